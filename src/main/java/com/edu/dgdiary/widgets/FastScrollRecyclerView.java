/*
 * Draws nothing itself. Before each draw it rebuilds the sorted letter list and the bar's position
 * from the adapter's map, and the touch methods use that same geometry to decide whether a touch
 * is on the bar. A touch that lands on the bar is claimed for the whole gesture, and the row under
 * the finger sets section and showLetter and scrolls the list to that letter's position. Lifting
 * or cancelling clears showLetter 100 ms later. All of this state is kept in public fields so that
 * drawing code outside the class can read it.
 */
package com.edu.dgdiary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.edu.dgdiary.Adapters.FastScrollRecyclerViewInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * RecyclerView with an A-Z index bar on its right edge, built from the adapter's getMapIndex()
 * (FastScrollRecyclerViewInterface). Touching a letter scrolls to its first row; the bar and the
 * big letter are drawn by FastScrollRecyclerViewItemDecoration from the public fields below.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private static final int INDEX_WIDTH_DP = 25;
    private static final int INDEX_HEIGHT_DP = 18;

    /**
     * Bar width and row height in pixels, converted from the dp constants at each draw.
     */
    public float scaledWidth;
    public float scaledHeight;
    public String[] sections = new String[0];
    public float sx;
    public float sy;
    public String section;
    public boolean showLetter = false;

    /**
     * Created on the thread that constructs the view, and used only to post the delayed hiding of
     * the letter.
     */
    private final Handler mHandler = new Handler();

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas c) {
        // The geometry is recomputed before every draw, so the bar follows size and adapter
        // changes. Until the first draw, sections is empty and every touch passes through to the
        // list.
        setupSections();
        super.onDraw(c);
    }

    private void setupSections() {
        ArrayList<String> listSection = new ArrayList<>();
        if (getAdapter() instanceof FastScrollRecyclerViewInterface) {
            listSection.addAll(((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex().keySet());
        }
        // Keys come from a HashMap in no set order, so they are sorted into natural String order,
        // with "A" before "B".
        Collections.sort(listSection);
        sections = listSection.toArray(new String[0]);

        float density = getResources().getDisplayMetrics().density;
        scaledWidth = INDEX_WIDTH_DP * density;
        scaledHeight = INDEX_HEIGHT_DP * density;
        // At density 2 the bar is 50 px wide, and sx sits 60 px in from the right padding.
        sx = getWidth() - getPaddingRight() - (float) (1.2 * scaledWidth);
        // sy vertically centres the stack of rows. With height 800, 26 letters and 36 px rows, the
        // stack is 936 px and sy is -68, so the bar overflows evenly at top and bottom.
        sy = (float) ((getHeight() - (scaledHeight * sections.length)) / 2.0);
    }

    private boolean isOnIndex(float x, float y) {
        // The hit area reaches from one bar width left of sx to the right edge, and spans the rows
        // shifted down by the top padding. With no sections nothing is ever hit.
        return sections.length > 0 && x >= sx - scaledWidth && y >= sy + getPaddingTop() && y <= sy + getPaddingTop() + scaledHeight * sections.length;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Claiming a DOWN on the bar keeps child views from taking the gesture, so onTouchEvent
        // receives the moves that follow.
        return (e.getAction() == MotionEvent.ACTION_DOWN && isOnIndex(e.getX(), e.getY())) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnIndex(x, y)) {
                    return super.onTouchEvent(event);
                }
                showSection(y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move only drives the bar after a DOWN on it has set showLetter. A drag that
                // starts in the list scrolls normally, even if it passes over the bar.
                if (!showLetter || !isOnIndex(x, y)) {
                    return super.onTouchEvent(event);
                }
                showSection(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hiding is posted even when the finger lifts off the bar, so the letter never
                // stays shown after a gesture ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLetter = false;
                        invalidate();
                    }
                }, 100);
                if (!isOnIndex(x, y)) {
                    return super.onTouchEvent(event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showSection(float y) {
        // For example, with top padding 0, sy 100, 36 px rows and y 190, floor(90 / 36) = 2 picks
        // the third letter. The clamp on the next line maps touches just above or below the rows
        // to the first or last letter.
        int currentPosition = (int) Math.floor((y - getPaddingTop() - sy) / scaledHeight);
        currentPosition = Math.max(0, Math.min(currentPosition, sections.length - 1));
        section = sections[currentPosition];
        showLetter = true;
        // This is reached only after isOnIndex found sections non-empty, and setupSections fills
        // sections only from a FastScrollRecyclerViewInterface adapter at the last draw.
        HashMap<String, Integer> mapIndex = ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex();
        if (mapIndex.containsKey(section)) {
            scrollToPosition(mapIndex.get(section));
        }
        invalidate();
    }
}
