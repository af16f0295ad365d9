/*
 * Shows three swipeable help pages, each an image with a title and a body, under a circle
 * indicator. onCreate fills the title and body arrays from the language menu, then sets an inner
 * PagerAdapter that builds each page from them and from the drawable ids. As page listener, the
 * activity relabels the button on the last page.
 */
package com.edu.dgdiary.Activities.WalkThrough;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.StaticUtils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Help pages opened from Settings: the three walkthrough pages with texts from the language menu; Skip/Done closes.
 */
public class WalkThroughSettingScreen extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView mTvSkip;
    /**
     * Sets the page count; mTextname and mTextbody are read by the same position, so all three
     * arrays need the same length and order.
     */
    private int[] mResources = {R.drawable.ic_help_screen_1, R.drawable.ic_help_screen_2,
            R.drawable.ic_help_screen_3};
    private String[] mTextname, mTextbody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through_screen);
        mTextname = new String[]{StaticUtils.mlang_menu.getWalk_title1(), StaticUtils.mlang_menu.getWalk_title2(),
                StaticUtils.mlang_menu.getWalk_title3()};
        mTextbody = new String[]{StaticUtils.mlang_menu.getWalk_desc1(), StaticUtils.mlang_menu.getWalk_desc2(),
                StaticUtils.mlang_menu.getWalk_desc3()};
        ViewPager mVPWalkthrough = findViewById(R.id.xVPWalkthrough);
        mVPWalkthrough.addOnPageChangeListener(this);
        mVPWalkthrough.setAdapter(new SettingPagerAdapter(this));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mVPWalkthrough);
        mTvSkip = findViewById(R.id.xTvSkip);
        mTvSkip.setText(StaticUtils.mlang_menu.getWalk_skip());
        mTvSkip.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 2 is the last of the three page indexes: reaching it shows Done, and going back to 0 or
        // 1 restores Skip. A change in the page count has to change this number.
        mTvSkip.setText(position == 2 ? StaticUtils.mlang_menu.getWalk_done() : StaticUtils.mlang_menu.getWalk_skip());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Only mTvSkip is given this listener, so Skip and Done both simply close the screen.
        finish();
    }

    private class SettingPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        SettingPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added once below, so the same view is both in
            // the container and the returned key.
            View itemView = mLayoutInflater.inflate(R.layout.layout_walk_through_items, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            // Picasso loads the drawable in the background, showing the placeholder meanwhile and
            // also if loading fails.
            Picasso.with(mContext).load(mResources[position]).placeholder(R.drawable.img_dd_placeholder_image)
                    .error(R.drawable.img_dd_placeholder_image).into(imageView);
            ((TextView) itemView.findViewById(R.id.WTtvname)).setText(mTextname[position]);
            ((TextView) itemView.findViewById(R.id.WTtvbody)).setText(mTextbody[position]);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager drops leave the
            // container.
            container.removeView((View) object);
        }
    }
}
