/*
 * Every constructor calls through to TextView and then loads the typeface from the app's assets,
 * so views built in code and views inflated from XML layouts get the same font.
 */
package com.edu.dgdiary.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view in the Roboto Regular font.
 */
public class TvRobortoRegular extends TextView {

    public TvRobortoRegular(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    public TvRobortoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view creates its own Typeface from the asset; nothing is cached between instances.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    public TvRobortoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
    }
}
