/*
 * A TextView label that, from any of its three constructors, loads Roboto Regular from assets,
 * takes its pixel text size from the edittext_small_lbl_sz dimension, sets 10 pixels of bottom
 * padding and uses the color_edit_lbl text colour. These calls run after super has applied layout
 * attributes, so they override XML text size, padding, typeface and colour. Apart from the smaller
 * size dimension, it matches the medium label.
 */
package com.edu.dgdiary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.edu.dgdiary.R;

/**
 * Loads text views with default font family roboto_regular
 */

public class EditTextLblSmall extends TextView {

    public EditTextLblSmall(Context context) {
        super(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
        // getDimension yields pixels, hence COMPLEX_UNIT_PX; any other unit would convert the
        // number again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_small_lbl_sz));
        // Pixel padding replaces every side, leaving only a 10 pixel gap below the text.
        setPadding(0, 0, 0, 10);

        // API 23 and newer go through ContextCompat.getColor; earlier versions call
        // Resources.getColor with only the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(ContextCompat.getColor(context, R.color.color_edit_lbl));
        } else {
            setTextColor(context.getResources().getColor(R.color.color_edit_lbl));
        }
    }

    public EditTextLblSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_small_lbl_sz));
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
        setPadding(0, 0, 0, 10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(ContextCompat.getColor(context, R.color.color_edit_lbl));
        } else {
            setTextColor(context.getResources().getColor(R.color.color_edit_lbl));
        }
    }

    public EditTextLblSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_small_lbl_sz));
        setPadding(0, 0, 0, 10);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(ContextCompat.getColor(context, R.color.color_edit_lbl));
        } else {
            setTextColor(context.getResources().getColor(R.color.color_edit_lbl));
        }
    }

    /**
     * Only delegates to TextView; no custom drawing happens.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
