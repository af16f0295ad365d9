/*
 * A title-less dialog that shows styled text supplied by the caller in one TextView. The
 * constructor accepts only a RegistrationActivity. The text is applied in onCreate, when the
 * dialog is first shown.
 */
package com.edu.dgdiary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Window;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Login_Registration_Activity.RegistrationActivity;
import com.edu.dgdiary.R;

public class Privacypolicydialog extends Dialog {

    public Dialog d;
    Context mcont;
    public TextView mTvprivacy;
    /**
     * The caller passes this already built as a Spanned, so its styling spans are kept when it is
     * set on the TextView.
     */
    Spanned mspanable;

    public Privacypolicydialog(RegistrationActivity registrationActivity, Spanned html) {
        super(registrationActivity);
        this.mcont = registrationActivity;
        this.mspanable = html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacypolicy_dialog);
        mTvprivacy = (TextView) findViewById(R.id.xTvprivacy);
        // This runs only once the layout has been set, because xTvprivacy exists only after
        // privacypolicy_dialog is inflated.
        mTvprivacy.setText(mspanable);
    }
}
