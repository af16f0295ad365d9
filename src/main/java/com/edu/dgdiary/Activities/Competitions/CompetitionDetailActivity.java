/*
 * Fills the club-detail layout from one SchoolcompetitionDetails passed in the intent. onCreate
 * reads the extra before initWidgets, because every view is filled from it. initWidgets sets the
 * localized section titles, hides sections whose strings are empty, loads the picture with
 * Picasso, adds one text row per schedule and registers the click targets. onClick turns those
 * taps into the dialer for either number, the maps app for the venue, or closing the screen.
 */
package com.edu.dgdiary.Activities.Competitions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ScheduleDetails;
import com.edu.dgdiary.models.SchoolcompetitionDetails;
import com.edu.dgdiary.utils.StaticUtils;
import com.squareup.picasso.Picasso;

/**
 * Detail page of one competition (extra "SCHOOLCOMP"); shares the club detail layout.
 */
public class CompetitionDetailActivity extends Activity implements View.OnClickListener {

    /**
     * The only state the screen has: set once in onCreate, then read by initWidgets and by
     * onClick.
     */
    private SchoolcompetitionDetails mCompDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_details);
        // getExtras() returns null when the intent has no extras, so callers must put a
        // SchoolcompetitionDetails under "SCHOOLCOMP".
        mCompDetails = (SchoolcompetitionDetails) getIntent().getExtras().getSerializable("SCHOOLCOMP");
        initWidgets();
    }

    private void initWidgets() {
        ((TextView) findViewById(R.id.xTvabouttitle)).setText(StaticUtils.mlang_menu.getComp_about());
        ((TextView) findViewById(R.id.xTvScheduletitle)).setText(StaticUtils.mlang_menu.getComp_schedule());
        ((TextView) findViewById(R.id.xTvcontatTitle)).setText(StaticUtils.mlang_menu.getComp_contact_det());
        ((TextView) findViewById(R.id.xTvVenueTitle)).setText(StaticUtils.mlang_menu.getComp_venue());
        ((TextView) findViewById(R.id.xTvMap)).setText(StaticUtils.mlang_menu.getComp_map());

        ((TextView) findViewById(R.id.xTvCompetitonName)).setText(mCompDetails.getCompName());
        ((TextView) findViewById(R.id.xTvCompetitonTitle)).setText(mCompDetails.getCompTitle());
        // An empty description hides the whole about block rather than showing an empty heading.
        if (mCompDetails.getCompAbout().equalsIgnoreCase("")) {
            findViewById(R.id.xLinLay_club_about).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.xTvcompetitonAbout)).setText(mCompDetails.getCompAbout());
        }
        ((TextView) findViewById(R.id.xTvcontactname)).setText(mCompDetails.getCompContactPerson());
        // Each number is shown or hidden together with its phone icon; see mShowNumber.
        mShowNumber(R.id.xTVcontactnumber, R.id.xIvcompetitionphone, mCompDetails.getCompContactNumber());
        mShowNumber(R.id.xTVcontactnumber2, R.id.xIvcompetitionphone2, mCompDetails.getCompContactNumber2());
        ((TextView) findViewById(R.id.xTVVenueAddress)).setText(mCompDetails.getCompVenue());

        Picasso.with(this)
                .load(mCompDetails.getCompImage())
                .placeholder(R.drawable.img_dd_placeholder_image).error(R.drawable.img_dd_placeholder_image)
                .into((ImageView) findViewById(R.id.xIvCompetitionImg));

        // The date block is hidden only when both ends are empty. From "12-03" with an empty To
        // still shows, as "12-03 - ".
        boolean mHasDates = !(mCompDetails.getCompFrom().equals("") && mCompDetails.getCompTo().equals(""));
        boolean mHasSchedules = mCompDetails.getSchedules().size() > 0;
        ((TextView) findViewById(R.id.xTvCompetitionDate)).setText(mCompDetails.getCompFrom() + " - " + mCompDetails.getCompTo());
        findViewById(R.id.xLinLay_club_date).setVisibility(mHasDates ? View.VISIBLE : View.GONE);
        findViewById(R.id.xLinLay_club_time).setVisibility(mHasSchedules ? View.VISIBLE : View.GONE);
        // The outer schedule section wraps both the date and the time blocks, so it stays visible
        // if either of them has content.
        findViewById(R.id.xLinLay_club_sche).setVisibility(mHasDates || mHasSchedules ? View.VISIBLE : View.GONE);
        LinearLayout mlinlaydateSchedule = (LinearLayout) findViewById(R.id.xlinlaydateSchedule);
        // Rows are appended to whatever xlinlaydateSchedule already contains. Each row is date,
        // two spaces, then timings, at 16sp in the 54% black colour.
        for (ScheduleDetails schedule : mCompDetails.getSchedules()) {
            TextView mTvSchedule = new TextView(this);
            mTvSchedule.setTextColor(getResources().getColor(R.color.color_black_opacity_54));
            mTvSchedule.setTextSize(16);
            mTvSchedule.setText(schedule.getScheduleDate() + "  " + schedule.getScheduleTimings());
            mlinlaydateSchedule.addView(mTvSchedule);
        }

        findViewById(R.id.xRelLayBack).setOnClickListener(this);
        // The first number is tappable anywhere on its contact row, while the second responds only
        // on its own text view.
        findViewById(R.id.xRellaycontact).setOnClickListener(this);
        findViewById(R.id.xTVcontactnumber2).setOnClickListener(this);
        findViewById(R.id.xRellayaddress).setOnClickListener(this);
    }

    /**
     * An empty number hides both the text and its icon. Otherwise the underline flag is ORed into
     * the existing paint flags, so the other text flags are kept.
     */
    private void mShowNumber(int textId, int iconId, String number) {
        TextView mTvNumber = (TextView) findViewById(textId);
        if (number.equalsIgnoreCase("")) {
            mTvNumber.setVisibility(View.GONE);
            findViewById(iconId).setVisibility(View.GONE);
        } else {
            mTvNumber.setText(number);
            mTvNumber.setPaintFlags(mTvNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xRelLayBack:
                finish();
                break;
            case R.id.xRellaycontact:
                // ACTION_DIAL only opens the dialer with the number filled in. No call is placed,
                // so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCompDetails.getCompContactNumber())));
                break;
            case R.id.xTVcontactnumber2:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCompDetails.getCompContactNumber2())));
                break;
            case R.id.xRellayaddress:
                // The venue text is URL-encoded into a geo query, where 0,0 with q= asks for an
                // address search. The intent is pinned to the maps package, so when that app is
                // missing resolveActivity returns null and only a toast appears.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(mCompDetails.getCompVenue())));
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
