/*
 * Built through CREATE_DIALOG with a context and a listener. Each sShowDialog_Common call inflates
 * a new untitled dialog, fills or hides its texts, and wires both buttons to dismiss it. Each
 * button then reports D_TYPE_COMMON, the caller's tag and that button's flag to the listener.
 */
package com.edu.dgdiary.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;

/**
 * App-wide message dialog: subject, heading, body and up to two buttons reported back to an OnCustomDialogsListener.
 */
public class CustomDialogs {

    /**
     * The only dialog type this class reports; the listeners here compare against it before
     * reading the tag.
     */
    public static final int D_TYPE_COMMON = 1;

    private Context mContext;
    private OnCustomDialogsListener mListener;

    private CustomDialogs(Context context, OnCustomDialogsListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static CustomDialogs CREATE_DIALOG(Context context, OnCustomDialogsListener listener) {
        return new CustomDialogs(context, listener);
    }

    public void sShowDialog_Common(String subject, String heading, String body, String leftLabel, String rightLabel,
                                   final String tag, final boolean leftFlag, final boolean rightFlag) {
        // A Dialog needs an Activity window, so with any other context nothing is shown and the
        // listener is never called.
        if (!(mContext instanceof Activity)) {
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        // The back key and outside taps do not close it; the only dismiss calls are in the two
        // button handlers.
        dialog.setCancelable(false);

        setText((TextView) dialog.findViewById(R.id.xTvDialogSubject), subject);
        setText((TextView) dialog.findViewById(R.id.xTvDialogHeading), heading);
        setText((TextView) dialog.findViewById(R.id.xTvDialogBody), body);

        Button mBtnLeft = (Button) dialog.findViewById(R.id.xBtnDialogLeft);
        setText(mBtnLeft, leftLabel);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so a listener that finishes the Activity, as
                // the screens here do for "NoNw", finds the dialog already closed.
                dialog.dismiss();
                mListener.onDialogLeftBtnClicked(D_TYPE_COMMON, tag, leftFlag);
            }
        });

        Button mBtnRight = (Button) dialog.findViewById(R.id.xBtnDialogRight);
        setText(mBtnRight, rightLabel);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mListener.onDialogRightBtnClicked(D_TYPE_COMMON, tag, rightFlag);
            }
        });

        dialog.show();
    }

    private static void setText(TextView textView, String text) {
        // Null hides the view entirely, buttons included; an empty string still shows it, just
        // without text.
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
