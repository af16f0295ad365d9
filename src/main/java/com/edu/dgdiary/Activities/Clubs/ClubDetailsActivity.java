/*
 * Shows one club's details, received as a Serializable Clubdetails under the "CLUBS" extra.
 * initWidgets binds all views and click listeners and then calls mGetClubDetails, which reads the
 * extra and has mDispDetailScreen fill the texts, hide sections whose fields are empty, load the
 * image and build one row per schedule. UpdateMenuScreen then sets the section headings from the
 * shared language object in StaticUtils. Clicks finish the screen from the back layout, place a
 * call to the first contact number from the contact layout, or open a map search for the venue
 * from the address layout.
 */
package com.edu.dgdiary.Activities.Clubs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Clubdetails;
import com.edu.dgdiary.models.ScheduleDetails;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.TvRobortoRegular;
import com.squareup.picasso.Picasso;

public class ClubDetailsActivity extends Activity implements View.OnClickListener{

    private RelativeLayout mRelLayBack;
    private ImageView mIvcompImg, mIvcompetitionphone2, mIvcompetitionphone, mIvcompetitionMap;
    private TextView mTvCompName, mTvCompTitle, mTvcompAbout, mTvCompDate,
            mTvcontactname, mTVcontactnumber, mTvVenueAddress, mTVcontactnumber2;
    /**
     * Set once in mGetClubDetails and read later by both mDispDetailScreen and onClick, which rely
     * on it being non-null.
     */
    private Clubdetails mClubDetails;
    private RelativeLayout mRellaycontact, mRellayaddress;
    private LinearLayout mLinLay_club_about, mLinLay_club_sche, mLinLay_club_time, mLinLay_club_date, mlinlaydateSchedule;
    TextView mTvabouttitle, mTvScheduletitle, mTvcontatTitle, mTvVenueTitle, mTvMap;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_details);
        initWidgets();
    }

    private void initWidgets() {
        mTVcontactnumber2 = (TextView) findViewById(R.id.xTVcontactnumber2);
        mIvcompetitionphone2 = (ImageView) findViewById(R.id.xIvcompetitionphone2);
        mTvabouttitle = (TextView) findViewById(R.id.xTvabouttitle);
        mTvScheduletitle = (TextView) findViewById(R.id.xTvScheduletitle);
        mTvcontatTitle = (TextView) findViewById(R.id.xTvcontatTitle);
        mTvVenueTitle = (TextView) findViewById(R.id.xTvVenueTitle);
        mTvMap = (TextView) findViewById(R.id.xTvMap);
        mTvCompName = (TextView) findViewById(R.id.xTvCompetitonName);
        mTvCompTitle = (TextView) findViewById(R.id.xTvCompetitonTitle);
        mTvcompAbout = (TextView) findViewById(R.id.xTvcompetitonAbout);
        mlinlaydateSchedule = (LinearLayout) findViewById(R.id.xlinlaydateSchedule);
        mTvCompDate = (TextView) findViewById(R.id.xTvCompetitionDate);
        mTvcontactname = (TextView) findViewById(R.id.xTvcontactname);
        mTVcontactnumber = (TextView) findViewById(R.id.xTVcontactnumber);
        mTvVenueAddress = (TextView) findViewById(R.id.xTVVenueAddress);
        mIvcompImg = (ImageView) findViewById(R.id.xIvCompetitionImg);
        mIvcompetitionphone = (ImageView) findViewById(R.id.xIvcompetitionphone);
        mIvcompetitionMap = (ImageView) findViewById(R.id.xIvcompetitionMap);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRellaycontact = (RelativeLayout) findViewById(R.id.xRellaycontact);
        mRellayaddress = (RelativeLayout) findViewById(R.id.xRellayaddress);
        mLinLay_club_about = (LinearLayout) findViewById(R.id.xLinLay_club_about);
        mLinLay_club_sche = (LinearLayout) findViewById(R.id.xLinLay_club_sche);
        mLinLay_club_date = (LinearLayout) findViewById(R.id.xLinLay_club_date);
        mLinLay_club_time = (LinearLayout) findViewById(R.id.xLinLay_club_time);
        mRelLayBack.setOnClickListener(this);
        mRellaycontact.setOnClickListener(this);
        mRellayaddress.setOnClickListener(this);
        // Must run after every findViewById above, because filling the screen writes straight into
        // these views.
        mGetClubDetails();
        UpdateMenuScreen();

    }

    /**
     * Heading texts come from StaticUtils.mlang_menu, which must already be loaded when this
     * screen opens or these calls fail.
     */
    public void UpdateMenuScreen() {
        mTvabouttitle.setText(StaticUtils.mlang_menu.getClub_about());
        mTvScheduletitle.setText(StaticUtils.mlang_menu.getClub_schedule());
        mTvcontatTitle.setText(StaticUtils.mlang_menu.getClub_contact_det());
        mTvVenueTitle.setText(StaticUtils.mlang_menu.getClub_venue());
        mTvMap.setText(StaticUtils.mlang_menu.getClub_map());
    }


    /**
     * Get the selected clubs data from intent extra...
     */
    private void mGetClubDetails() {
        // Requires the launching intent to carry a Clubdetails under "CLUBS"; getExtras() returns
        // null when no extras were supplied, and the call on it then throws.
        mClubDetails = (Clubdetails) getIntent().getExtras().getSerializable("CLUBS");
        mDispDetailScreen();
    }

    private void mDispDetailScreen() {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.app_blue));
        mTvCompName.setText(mClubDetails.getClubName());
        mTvCompTitle.setText(mClubDetails.getClubTitle());


        // equalsIgnoreCase("") matches only an empty string, so the model must return "" rather
        // than null for absent fields, or these checks throw.
        if (mClubDetails.getClubAbout().equalsIgnoreCase("")){
            mLinLay_club_about.setVisibility(View.GONE);
        }
        else {
            mLinLay_club_about.setVisibility(View.VISIBLE);
            mTvcompAbout.setText(mClubDetails.getClubAbout());
        }


        mTvcontactname.setText(mClubDetails.getClubContactPerson());

        // The second number and its phone icon are shown or hidden together. setPaintFlags
        // replaces all flags, so the second call leaves the underline flag as the one in effect.
        if (mClubDetails.getClubContactNumber2().equalsIgnoreCase("")) {
            mTVcontactnumber2.setVisibility(View.GONE);
            mIvcompetitionphone2.setVisibility(View.GONE);
        } else {
            mTVcontactnumber2.setVisibility(View.VISIBLE);
            mIvcompetitionphone2.setVisibility(View.VISIBLE);
            mTVcontactnumber2.setText(mClubDetails.getClubContactNumber2());
            mTVcontactnumber2.setPaintFlags(paint.getColor());
            mTVcontactnumber2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // Same show or hide rule as the second number; this is also the number the contact click
        // dials.
        if (mClubDetails.getClubContactNumber().equalsIgnoreCase("")) {
            mTVcontactnumber.setVisibility(View.GONE);
            mIvcompetitionphone.setVisibility(View.GONE);
        } else {
            mIvcompetitionphone.setVisibility(View.VISIBLE);
            mTVcontactnumber.setVisibility(View.VISIBLE);
            mTVcontactnumber.setText(mClubDetails.getClubContactNumber());
            mTVcontactnumber.setPaintFlags(paint.getColor());
            mTVcontactnumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        mTvVenueAddress.setText(mClubDetails.getClubVenue());


        // Picasso shows the placeholder while loading and the same drawable if the load fails.
        Picasso.with(ClubDetailsActivity.this)
                .load(mClubDetails.getClubImage())
                .placeholder(R.drawable.img_dd_placeholder_image).error(R.drawable.img_dd_placeholder_image)
                .into(mIvcompImg);


        // Inside the else branch, the date row shows "from - to" unless both dates are empty. The
        // later size check then decides the schedule section on its own: any schedules show it
        // along with the time rows, and none hides both. For example, dates present with zero
        // schedules still ends with the section hidden.
        if (mClubDetails.getClubFrom().equals("") && mClubDetails.getSchedules().size() < 0) {
            mLinLay_club_sche.setVisibility(View.GONE);
        } else {
            if (mClubDetails.getClubFrom().equals("") && mClubDetails.getClubTo().equalsIgnoreCase("")) {
                mLinLay_club_date.setVisibility(View.GONE);
                mLinLay_club_sche.setVisibility(View.GONE);
            } else {
                mLinLay_club_date.setVisibility(View.VISIBLE);
                mLinLay_club_sche.setVisibility(View.VISIBLE);
                mTvCompDate.setText(mClubDetails.getClubFrom() + " - " + mClubDetails.getClubTo());
            }
            if (mClubDetails.getSchedules().size() > 0) {
                mLinLay_club_sche.setVisibility(View.VISIBLE);
                mLinLay_club_time.setVisibility(View.VISIBLE);
                // Each schedule adds one row to mlinlaydateSchedule. Rows already there are not
                // removed first, so running this again would add a second copy of each row.
                for (int iCnt = 0; iCnt < mClubDetails.getSchedules().size(); iCnt++) {

                    mlinlaydateSchedule.addView(add_view_tv(mClubDetails.getSchedules().get(iCnt).getScheduleDate(), mClubDetails.getSchedules().get(iCnt).getScheduleTimings(), mClubDetails.getSchedules().get(iCnt).getScheduleId()));
                }
            } else {
                mLinLay_club_time.setVisibility(View.GONE);
                mLinLay_club_sche.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Builds one horizontal row holding the date text and then the timings text, which has a 10 px
     * left margin; the text size of 16 is in sp. The schedule id is parsed as an int and used as
     * the id of the row and both texts, and as the row's tag, so id "12" gives all three views id
     * 12. An id that is not numeric throws NumberFormatException.
     */
    @SuppressLint("WrongConstant")
    private LinearLayout add_view_tv(String scheduleDate, String scheduleTimings, String scheduleId) {
        //Now, create the dynamic LinearLayout,TextView and Define Layout parameters
        int DynamicTvId = Integer.parseInt(scheduleId);

        LinearLayout linearLayout = new LinearLayout(ClubDetailsActivity.this);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutWrap.setMargins(10, 0, 0, 0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutparams);
        linearLayout.setId(DynamicTvId);
        linearLayout.setTag(DynamicTvId);


        TvRobortoRegular mTvScheduleDate = new TvRobortoRegular(ClubDetailsActivity.this);
        mTvScheduleDate.setId(DynamicTvId);
        mTvScheduleDate.setTextColor(getResources().getColor(R.color.color_black_opacity_54));
        mTvScheduleDate.setTextSize(16);
        mTvScheduleDate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvScheduleDate.setText(scheduleDate);

        TvRobortoRegular mTvScheduleTimings = new TvRobortoRegular(ClubDetailsActivity.this);
        mTvScheduleTimings.setId(DynamicTvId);
        mTvScheduleTimings.setTextColor(getResources().getColor(R.color.color_black_opacity_54));
        mTvScheduleTimings.setTextSize(16);
        mTvScheduleTimings.setLayoutParams(linearLayoutWrap);
        mTvScheduleTimings.setText(scheduleTimings);


        linearLayout.addView(mTvScheduleDate);
        linearLayout.addView(mTvScheduleTimings);

        return linearLayout;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xRelLayBack:
                finish();
                break;

            case R.id.xRellaycontact:
                // ACTION_CALL places the call directly instead of opening the dialer, and it
                // always uses the first contact number.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+mClubDetails.getClubContactNumber()));

                // Without the CALL_PHONE permission the click returns and nothing happens; no
                // permission request is made from here.
                if (ActivityCompat.checkSelfPermission(ClubDetailsActivity.this, android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                break;

            case R.id.xRellayaddress:
                try {
                    // The venue text is appended to the query as it is; the 0,0 centre lets the
                    // search text set the location.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + mClubDetails.getClubVenue());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricting the intent to the maps package means resolveActivity returns
                    // null when that app is missing, and the toast is shown instead of starting
                    // anything.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
        }
    }

}
