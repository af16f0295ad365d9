/*
 * Callbacks for a two-button dialog, with its type, tag and flag.
 */
package com.edu.dgdiary.Listeners;

public interface OnCustomDialogsListener {

    void onDialogLeftBtnClicked(int dialogType, String tag, boolean flag);

    void onDialogRightBtnClicked(int dialogType, String tag, boolean flag);
}
