/*
 * Shows one ExtrasDetails passed in the intent. onCreate runs initWidgets first, because
 * mDispDetailScreen writes into the views it looks up. It then reads the extra, which the display
 * step and onClick both need. mDispDetailScreen fills the name and picture and hides each optional
 * section whose string is empty. onClick maps the four rows to closing the screen, the dialer, an
 * e-mail chooser and the maps app.
 */
package com.edu.dgdiary.Activities.Extras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ExtrasDetails;
import com.edu.dgdiary.utils.StaticUtils;
import com.squareup.picasso.Picasso;

/** One extra-curricular activity (extra "EXTRAS"): picture, description, contact, e-mail and venue. */
public class ExtrasScreenDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Set once from the "EXTRAS" extra in onCreate; mDispDetailScreen and every tap handler read
     * it.
     */
    private ExtrasDetails mExtrasDetails;
    /**
     * Clickable rows; hiding a row also removes its tap target.
     */
    private RelativeLayout mRelLayBack, mRellaycontact, mRellayemail, mRellayaddress;
    private LinearLayout mLinLayExtrasAbout, mLinLayExtrasVenue;
    private ImageView mIvExtrasImg;
    private TextView mTvExtrasName, mTvExtrasAbout, mTVcontactnumber, mTvEmail, mTVVenueAddress;
    private TextView mTvabouttitle, mTvcontatTitle, mTvVenueTitle, mTvMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras_detail);
        initWidgets();
        // getExtras() returns null for an intent without extras, so the caller must supply an
        // ExtrasDetails under "EXTRAS".
        mExtrasDetails = (ExtrasDetails) getIntent().getExtras().getSerializable("EXTRAS");
        mDispDetailScreen();
    }

    private void initWidgets() {
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRellaycontact = (RelativeLayout) findViewById(R.id.xRellaycontact);
        mRellayemail = (RelativeLayout) findViewById(R.id.xRellayemail);
        mRellayaddress = (RelativeLayout) findViewById(R.id.xRellayaddress);
        mLinLayExtrasAbout = (LinearLayout) findViewById(R.id.xLinLayExtrasAbout);
        mLinLayExtrasVenue = (LinearLayout) findViewById(R.id.xLinLayExtrasVenue);
        mIvExtrasImg = (ImageView) findViewById(R.id.xIvExtrasImg);
        mTvExtrasName = (TextView) findViewById(R.id.xTvExtrasName);
        mTvExtrasAbout = (TextView) findViewById(R.id.xTvExtrasAbout);
        mTVcontactnumber = (TextView) findViewById(R.id.xTVcontactnumber);
        mTvEmail = (TextView) findViewById(R.id.xTvEmail);
        mTVVenueAddress = (TextView) findViewById(R.id.xTVVenueAddress);
        mTvabouttitle = (TextView) findViewById(R.id.xTvabouttitle);
        mTvcontatTitle = (TextView) findViewById(R.id.xTvcontatTitle);
        mTvVenueTitle = (TextView) findViewById(R.id.xTvVenueTitle);
        mTvMap = (TextView) findViewById(R.id.xTvMap);
        mRelLayBack.setOnClickListener(this);
        mRellaycontact.setOnClickListener(this);
        mRellayemail.setOnClickListener(this);
        mRellayaddress.setOnClickListener(this);

        mTvabouttitle.setText(StaticUtils.mlang_menu.getExtras_about());
        mTvcontatTitle.setText(StaticUtils.mlang_menu.getExtras_contact_det());
        mTvVenueTitle.setText(StaticUtils.mlang_menu.getExtras_venue());
        mTvMap.setText(StaticUtils.mlang_menu.getExtras_map());
    }

    private void mDispDetailScreen() {
        mTvExtrasName.setText(mExtrasDetails.getExtraTitle());

        // Picasso rejects an empty path string but accepts null, so an empty URL becomes null and
        // the placeholder drawable is shown instead.
        Picasso.with(this)
                .load(mExtrasDetails.getExtraImageurl().isEmpty() ? null : mExtrasDetails.getExtraImageurl())
                .placeholder(R.drawable.img_dd_placeholder_image).error(R.drawable.img_dd_placeholder_image)
                .into(mIvExtrasImg);

        // Each optional block below is hidden when its string is empty. No heading is left over an
        // empty value.
        if (mExtrasDetails.getExtraDescription().equalsIgnoreCase("")) {
            mLinLayExtrasAbout.setVisibility(View.GONE);
        } else {
            mTvExtrasAbout.setText(mExtrasDetails.getExtraDescription());
        }

        // Hiding the whole contact row also removes the dial tap, so a dialer is never opened with
        // an empty number.
        if (mExtrasDetails.getExtraContact().equalsIgnoreCase("")) {
            mRellaycontact.setVisibility(View.GONE);
        } else {
            mTVcontactnumber.setText(mExtrasDetails.getExtraContact());
            // setPaintFlags here replaces the view's flags with the underline flag alone, rather
            // than adding it to the existing ones.
            mTVcontactnumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // Same rule for e-mail: an empty address hides the row and its chooser action.
        if (mExtrasDetails.getExtraEmail().equalsIgnoreCase("")) {
            mRellayemail.setVisibility(View.GONE);
        } else {
            mTvEmail.setText(mExtrasDetails.getExtraEmail());
            mTvEmail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        if (mExtrasDetails.getExtraAddress().equalsIgnoreCase("")) {
            mLinLayExtrasVenue.setVisibility(View.GONE);
        } else {
            mTVVenueAddress.setText(mExtrasDetails.getExtraAddress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xRelLayBack:
                finish();
                break;

            case R.id.xRellaycontact:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mExtrasDetails.getExtraContact())));
                break;

            case R.id.xRellayemail:
                // EXTRA_EMAIL expects a String array, hence the one-element array. The type
                // message/rfc822 narrows the chooser to apps that handle e-mail, and the chooser
                // title is the address itself.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mExtrasDetails.getExtraEmail()});
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, mExtrasDetails.getExtraEmail()));
                break;

            case R.id.xRellayaddress:
                // The address is URL-encoded into a geo search and pinned to the maps package.
                // resolveActivity returning null, because no such app is installed, leads to the
                // toast instead.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(mExtrasDetails.getExtraAddress())));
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
