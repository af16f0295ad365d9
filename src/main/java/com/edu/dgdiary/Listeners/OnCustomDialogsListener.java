package com.edu.dgdiary.Listeners;

public interface OnCustomDialogsListener {

    void onDialogLeftBtnClicked(int dialog, String Type, boolean isAd);

    void onDialogRightBtnClicked(int dialog, String Type, boolean isAd);
}
