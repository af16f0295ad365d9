/*
 * Draws the fast-scroll overlay on top of a FastScrollRecyclerView, reading layout and state from
 * the view's public fields rather than computing them. While a non-empty section is active and
 * showLetter is set, it dims the whole list and paints the section letter large in the middle. It
 * then draws the index column of section labels on every frame: the active one in bold white with
 * a bullet beside it, the rest in light gray.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.edu.dgdiary.R;
import com.edu.dgdiary.widgets.FastScrollRecyclerView;

public class FastScrollRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    public FastScrollRecyclerViewItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // The decoration must be added only to a FastScrollRecyclerView; any other parent makes
        // this cast throw ClassCastException.
        FastScrollRecyclerView rv = (FastScrollRecyclerView) parent;

        float scaledW = rv.scaledWidth;
        float sx = rv.sx;
        float scaledH = rv.scaledHeight;
        float sy = rv.sy;

        String[] sectionsArrayS = rv.sections;
        String section = rv.section;
        boolean showLetter = rv.showLetter;

        Log.e("letter", "" + showLetter);

        // A null or empty section skips the overlay; the null test comes before equals, so a null
        // section never reaches it.
        if ((section != null) & (showLetter) && (!section.equals(""))) {
            // dim the list behind the section letter
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.GRAY);
            backgroundPaint.setAlpha(100);
            canvas.drawRect(0, 0, parent.getWidth(), parent.getHeight(), backgroundPaint);

            float textSize = mContext.getResources().getDimension(R.dimen.fast_scroll_overlay_text_size);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            paint.setFakeBoldText(true);
            paint.setStyle(Paint.Style.FILL);

            // Text width is approximated by the text size: with a 1080-pixel canvas and 200-pixel
            // text, x is (1080 - 200) / 2 = 440 by integer division. The y term shifts the
            // baseline by half of ascent plus descent, so the glyphs rather than the baseline sit
            // at mid-height.
            float centerX = (canvas.getWidth() - (int) textSize) / 2;
            float centerY = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

            canvas.drawText(section.toUpperCase(), centerX, centerY, paint);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < sectionsArrayS.length; i++) {
            if ((section != null) & (showLetter) && (!section.equals("")) && (section != null) && (sectionsArrayS[i].toUpperCase().equals(section.toUpperCase()))) {
                paint.setColor(Color.WHITE);
                paint.setAlpha(255);
                paint.setFakeBoldText(true);
                paint.setTextSize(scaledW / 2);

                // Label i sits on the bottom edge of its slot: with sy 10, no top padding and
                // scaledH 40, labels 0 and 1 land at y 50 and 90; x is sx plus a quarter of
                // scaledW.
                canvas.drawText(sectionsArrayS[i].toUpperCase(), sx + (paint.getTextSize() / 2), sy + parent.getPaddingTop() + ((i + 1) * scaledH), paint);

                paint.setTextSize(scaledW);
                canvas.drawText("\u2022", sx - (paint.getTextSize() / 3), sy + parent.getPaddingTop() + ((i + 1) * scaledH) + (scaledH / 3), paint);
            } else {
                paint.setColor(Color.LTGRAY);
                paint.setAlpha(200);
                paint.setFakeBoldText(false);
                paint.setTextSize(scaledW / 2);

                canvas.drawText(sectionsArrayS[i].toUpperCase(), sx + (paint.getTextSize() / 2), sy + parent.getPaddingTop() + ((i + 1) * scaledH), paint);
            }
        }
    }
}
