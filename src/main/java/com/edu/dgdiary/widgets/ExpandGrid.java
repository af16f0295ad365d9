/*
 * A GridView that, while its expanded flag is set, measures itself tall enough to show every row
 * rather than scrolling within a bounded height. The flag starts false and is read on each measure
 * pass.
 */
package com.edu.dgdiary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandGrid extends GridView {
    /**
     * Only onMeasure reads this flag. Changing it has no effect until the next measure pass.
     */
    boolean expanded = false;

    public ExpandGrid(Context context) {
        super(context);
    }

    public ExpandGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    // Expanded GridView
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if (isExpanded())
        {
            // Calculate entire height by providing a very large AT_MOST height hint.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry. With AT_MOST,
            // GridView reports the full height of all its rows.
            super.onMeasure(widthMeasureSpec, expandSpec);

            // This needs the view to already have layout params, which it gets once it is added to
            // a parent.
            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the params keeps the parent laying the grid out at
            // its full content height.
            params.height = getMeasuredHeight();
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This does not request a new layout, so callers set it before the grid is measured.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
