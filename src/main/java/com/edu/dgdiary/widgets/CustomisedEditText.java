/*
 * An EditText subclass with no behaviour of its own: each of its three constructors passes its
 * arguments unchanged to the matching EditText constructor.
 */
package com.edu.dgdiary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomisedEditText extends EditText {
    public CustomisedEditText(Context context) {
        super(context);
    }

    public CustomisedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomisedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
