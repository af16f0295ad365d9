/*
 * An EditText that applies one fixed look in each of its three constructors: the Roboto-Regular
 * font from the app's assets, a pixel text size taken from a dimension resource, hint and text
 * colours from colour resources, and a background drawable. The same setup is repeated in every
 * constructor, so the look applies however the view is created. Each constructor picks a colour
 * lookup based on the API level.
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

public class EtRobortoRegularMedium extends EditText {

    /**
     * Used when a default style attribute is supplied. The setup runs after super, so it replaces
     * any font, text size, colours or background given in XML attributes or that style.
     */
    public EtRobortoRegularMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface edittextTextFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(edittextTextFace);
        // getDimension already returns pixels scaled for the screen density, so the unit must be
        // COMPLEX_UNIT_PX. The default sp unit would scale the value a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_medium_txt_sz));
        // On API 23 (M) and above, colours come from ContextCompat.getColor. Older versions use
        // Resources.getColor. The background is set the same way in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setHintTextColor(ContextCompat.getColor(context, R.color.color_edit_hint));
            this.setTextColor(ContextCompat.getColor(context, R.color.color_edit_text));
            this.setBackgroundResource(R.drawable.background_edittext);
        } else {
            this.setHintTextColor(context.getResources().getColor(R.color.color_edit_hint));
            this.setTextColor(context.getResources().getColor(R.color.color_edit_text));
            this.setBackgroundResource(R.drawable.background_edittext);
        }
    }

    /**
     * This two-argument form is the one layout inflation calls. Its setup matches the
     * three-argument constructor.
     */
    public EtRobortoRegularMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface edittextTextFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(edittextTextFace);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_medium_txt_sz));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setHintTextColor(ContextCompat.getColor(context, R.color.color_edit_hint));
            this.setTextColor(ContextCompat.getColor(context, R.color.color_edit_text));
            this.setBackgroundResource(R.drawable.background_edittext);
        } else {
            this.setHintTextColor(context.getResources().getColor(R.color.color_edit_hint));
            this.setTextColor(context.getResources().getColor(R.color.color_edit_text));
            this.setBackgroundResource(R.drawable.background_edittext);
        }
    }

    /**
     * Used when the view is built in code with no attributes. Its setup matches the other two
     * constructors.
     */
    public EtRobortoRegularMedium(Context context) {
        super(context);
        Typeface edittextTextFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(edittextTextFace);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_medium_txt_sz));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setHintTextColor(ContextCompat.getColor(context, R.color.color_edit_hint));
            this.setTextColor(ContextCompat.getColor(context, R.color.color_edit_text));
            this.setBackgroundResource(R.drawable.background_edittext);
        } else {
            this.setHintTextColor(context.getResources().getColor(R.color.color_edit_hint));
            this.setTextColor(context.getResources().getColor(R.color.color_edit_text));
            this.setBackgroundResource(R.drawable.background_edittext);
        }
    }
}
