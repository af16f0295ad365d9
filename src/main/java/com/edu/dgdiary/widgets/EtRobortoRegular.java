/*
 * An EditText that, from each of its three constructors, loads the Roboto Regular font from
 * assets, sets a pixel text size from the edittext_txt_sz dimension, applies the color_edit_hint
 * hint colour and the color_edit_text text colour, and sets the background_edittext drawable.
 * Every constructor calls these after super, so any typeface, text size, colours or background
 * given in XML attributes are overridden. The version check only chooses how the colours are read;
 * both branches set the same background.
 */
package com.edu.dgdiary.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.edu.dgdiary.R;

/**
 * Loads edit texts with default font family roboto_regular
 */

public class EtRobortoRegular extends EditText {

    public EtRobortoRegular(Context context) {
        super(context);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
        // The dimension comes back already in pixels, which is why COMPLEX_UNIT_PX is passed; sp
        // would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_txt_sz));

        // API 23 and later read the colours through ContextCompat; older versions call the
        // single-argument Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(ContextCompat.getColor(context, R.color.color_edit_hint));
            setTextColor(ContextCompat.getColor(context, R.color.color_edit_text));
            // Replacing the background also replaces the default EditText underline drawable with
            // this resource.
            setBackgroundResource(R.drawable.background_edittext);
        } else {
            setHintTextColor(context.getResources().getColor(R.color.color_edit_hint));
            setTextColor(context.getResources().getColor(R.color.color_edit_text));
            setBackgroundResource(R.drawable.background_edittext);
        }
    }

    public EtRobortoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_txt_sz));
        // Same colour lookup split as in the first constructor, chosen by the running API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(ContextCompat.getColor(context, R.color.color_edit_hint));
            setTextColor(ContextCompat.getColor(context, R.color.color_edit_text));
            setBackgroundResource(R.drawable.background_edittext);
        } else {
            setHintTextColor(context.getResources().getColor(R.color.color_edit_hint));
            setTextColor(context.getResources().getColor(R.color.color_edit_text));
            setBackgroundResource(R.drawable.background_edittext);
        }
    }

    public EtRobortoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_txt_sz));

        // Runs after the defStyleAttr style has been applied, so these values override that style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(ContextCompat.getColor(context, R.color.color_edit_hint));
            setTextColor(ContextCompat.getColor(context, R.color.color_edit_text));
            setBackgroundResource(R.drawable.background_edittext);
        } else {
            setHintTextColor(context.getResources().getColor(R.color.color_edit_hint));
            setTextColor(context.getResources().getColor(R.color.color_edit_text));
            setBackgroundResource(R.drawable.background_edittext);
        }
    }
}
