/*
 * Shows a month calendar for the selected child, marks its holidays and school events, lists them
 * in tabs, and opens a per-day dialog that can include an attendance report. Choosing a month or
 * year in the spinners rebuilds the calendar fragment and calls updateEvents. updateEvents stores
 * the month and year in preferences and starts a chain: HolidayService fetches holidays, its
 * result starts EventService, and EventService colours the dates and rebuilds the tab adapter.
 * Tapping a date rebuilds the date lookup lists from the two detail lists, compares the date with
 * today and fills the dialog. When the report flag from shared preferences is set, it hands the
 * dialog off to GetDailyReports. The holiday and event lists, the dialog views and the description
 * fields are activity state that these steps write and later steps read.
 */
package com.edu.dgdiary.Activities.Calendar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.fragments.CalendarEventsFragment;
import com.edu.dgdiary.fragments.CalendarHolidayslistFragment;
import com.edu.dgdiary.fragments.ReportsFragment;
import com.edu.dgdiary.models.CalendarEventDetails;
import com.edu.dgdiary.models.HolidayDetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the back button, both spinners and the no-network dialog buttons,
 * so each callback below tells its source apart by view id, adapter id or dialog tag.
 */
public class CalendarActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnCustomDialogsListener {

    private TabLayout mTablayout;
    private ViewPager mviewPager;
    private ViewPagerAdapter mAdapterTab;
    private Spinner spYear, spMonth;
    /**
     * The month is zero-based as in Calendar.MONTH, with 0 for January, and the year is the full
     * year. Every place that hands the month on, to CaldroidFragment or to updateEvents, adds 1
     * first.
     */
    int gbl_month = 0, gbl_year = 0;
    private JSONObject jsonObjevent;
    private JSONObject jsonObjholiday;
    /**
     * Filled by EventService from the server reply and cleared at the start of each usable reply,
     * so it holds only the events of the latest request.
     */
    private ArrayList<CalendarEventDetails> meventdetails;
    /**
     * Filled by HolidayService and cleared only when a reply arrives, so a failed request leaves
     * the previous holidays in place.
     */
    private ArrayList<HolidayDetails> mholidaydetails;
    private Ddiarypreference mDDPref;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mProgressDialog;
    /**
     * Public and static so other classes can read the message of the last event reply. It is reset
     * to empty whenever a spinner changes the month or year, before the new request starts.
     */
    public static String mEventMessage = "";
    /**
     * Replaced each time the month or year changes. setCustomResourceForDates decorates whichever
     * instance this field holds when the event reply arrives.
     */
    private CaldroidFragment caldroidFragment;

    private GoogleApiClient client;
    RelativeLayout mRelLayBack, mRelTab;
    /**
     * Created once in initCalendarFragment and attached again to every fragment that getcal
     * builds, so date taps behave the same after a month change.
     */
    CaldroidListener listener;
    Context mCont;
    /**
     * Overwritten in initWidgets by StaticUtils.getDeviceWidthHeight. Only deviceheight feeds the
     * tab height calculation; devicewidth is only logged.
     */
    int devicewidth = 1, deviceheight = 2;
    ProgressDialog progressDialog;
    TextView mDate, mHolidayHeader, mHolidayContent, mEventHeader, mEventContent, mReportHeader;
    /**
     * Rebuilt by onSelectDate on every tap. GetDailyReports shows and fills whichever dialog this
     * field and the view fields around it point at when its reply arrives.
     */
    Dialog dialog;
    LinearLayout mReportLinearLayout,mDailyReportTimeText,mDailyReportTimeTV;
    Button mOkTv;
    TextView mAbsentTV, mTimeIn, mTimeOut, mTotalTardy, mTotalAttendance;
    CardView cardView;
    ProgressBar mReportCardProgressbar;
    /**
     * Reassigned with a one-element list for each holiday while the dates are marked, so it ends
     * up holding at most the last holiday.
     */
    ArrayList<Date> mArrayListHolyday;
    SimpleDateFormat formatter;
    /**
     * Today's date as yyyy-MM-dd, used only for logging; the tap handler formats its own current
     * date for comparison.
     */
    String dateStr;
    /**
     * English day name of the last tapped date, written by onSelectDate and read by
     * GetDailyReports to skip reports on Sundays.
     */
    String day;
    /**
     * Read from shared preferences. When false, the report dialog hides the time-in and time-out
     * rows.
     */
    boolean RFID;
    /**
     * Descriptions matched for the tapped date. They are fields because the report path fills the
     * dialog later, in GetDailyReports.onPostExecute, after the tap handler has returned.
     */
    String mHolidayDes, mEventDes;

    /**
     * SharedPreferences
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Name of the shared preferences file that initWidgets reads for the showReport and rfidStatus
     * keys.
     */
    public static final String PREFS = "showreport";
    ArrayList<Date> holidayarray;
    /**
     * When true, past and current dates fetch a daily report, and the tab adapter puts an IN-OUT
     * Report page first.
     */
    boolean showReport;
    /**
     * Dates with commas and weekday names removed, rebuilt from the two detail lists on every date
     * tap so they follow the latest replies. They are compared with the tapped date formatted as
     * dd-MM-yyyy.
     */
    ArrayList<String> holidaysDate;
    ArrayList<String> eventsDate;


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPauseACT", "onPauseACT");

    }


    /**
     * Order matters here. initWidgets must run first because the logging below and every later
     * request read mDDPref. meventdetails must exist before initMonth_Year_Spinner starts the
     * request chain, whose event reply and adapter read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        mCont = this;
        initWidgets();

        dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Log.e("Date", dateStr);
        Log.e("StudentId", mDDPref.sGetChildId());


        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        meventdetails = new ArrayList<>();

        ArrayList<String> arrMonth = new ArrayList<>();
        ArrayList<String> arrYear = new ArrayList<>();

        // Month names are added in calendar order, so a spinner position equals the Calendar.MONTH
        // value kept in gbl_month.
        arrMonth.add("January");
        arrMonth.add("February");
        arrMonth.add("March");
        arrMonth.add("April");
        arrMonth.add("May");
        arrMonth.add("June");
        arrMonth.add("July");
        arrMonth.add("August");
        arrMonth.add("September");
        arrMonth.add("October");
        arrMonth.add("November");
        arrMonth.add("December");

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // Three years, last year to next year. Position 1 is therefore the current year, which
        // initMonth_Year_Spinner selects.
        for (int i = currentYear - 1; i <= currentYear + 1; i++) {
            arrYear.add("" + i);
        }
        initMonth_Year_Spinner(arrMonth, arrYear);
    }

    /**
     * Binds views and reads settings. It must run before anything that touches mDDPref,
     * mNetworkStatus, mholidaydetails, progressDialog or the report flags.
     */
    public void initWidgets() {

        progressDialog = new ProgressDialog(this);
        // An English-locale pattern keeps the month abbreviation in the long-press toast
        // independent of the device language.
        formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        spMonth = (Spinner) findViewById(R.id.sp_month);
        spYear = (Spinner) findViewById(R.id.sp_year);
        mTablayout = (TabLayout) findViewById(R.id.cal_tabs);
        mviewPager = (ViewPager) findViewById(R.id.cal_viewpager);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);

        mRelTab = (RelativeLayout) findViewById(R.id.xRelTab);

        // The preference file is private to the app. The two flags read below come from this file,
        // not from Ddiarypreference.
        settings = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.apply();
        mRelLayBack.setOnClickListener(this);
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mNetworkStatus = new NetworkStatus(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);
        mholidaydetails = new ArrayList<>();
        devicewidth = StaticUtils.getDeviceWidthHeight(mCont, 1);
        deviceheight = StaticUtils.getDeviceWidthHeight(mCont, 2);
        // The integer division happens before the multiplication. With a height of 1920 px, 1920 /
        // 31 = 61, and 61 times 10 gives 610.
        int mHeight = deviceheight / 31 * 10;

        final float scale = getResources().getDisplayMetrics().density;

        // Converting dp value to pixels at runtime
        if (scale > 2) {
            // Density is capped at 2 here. A 610 result on a density-3 screen gives (int)(610 *
            // 2.0 + 0.5) = 1220 px rather than 1830.
            int pixels = (int) (mHeight * 2.0 + 0.5);
            mRelTab.getLayoutParams().height = pixels;
            Log.d("", "height " + pixels + "width " + devicewidth);
        } else {
            // At density 1.5, 610 becomes (int)(610 * 1.5 + 0.5) = 915 px. The + 0.5 rounds to the
            // nearest pixel before the cast truncates.
            int pixels = (int) (mHeight * scale + 0.5f);
            mRelTab.getLayoutParams().height = pixels;
            Log.d("", "height " + pixels + "width " + devicewidth);
        }
        /**
         * FOR SHOWING IN AND OUT REPORT TAB
         */
        String mShowReport = settings.getString("showReport", ""); //getting from sharedpreference key-showReport
        Log.e("REPORT_SHOW", mShowReport);
        // Only the exact text "true" turns the report on. A missing key returns "" and leaves it
        // off.
        if(mShowReport.equals("true")){
            showReport =true;
        }else
            showReport =false;

        String rfid = settings.getString("rfidStatus", ""); //getting from sharedpreference key-rfidStatus
        // Same rule as showReport: anything other than "true", including a missing key, turns RFID
        // off.
        if(rfid.equals("true")){
            RFID =true;
        }else
            RFID =false;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.sp_month) {
            TextView textView = (TextView) adapterView.getChildAt(0);
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
                // The position equals Calendar.MONTH because arrMonth is in calendar order.
                gbl_month = i;
                Log.e("Testing", "" + spMonth.getTag());
                // Cleared so the previous month's event message is not kept while the new request
                // runs.
                mEventMessage = "";

                // Rebuilds the calendar for the new month and reloads holidays and events. Each
                // change makes a full round of both requests.
                getcal();
            }
        } else if (adapterView.getId() == R.id.sp_year) {
            TextView textView = (TextView) adapterView.getChildAt(0);
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
                // The year spinner holds year text, so the value is parsed from the item rather
                // than taken from the position.
                gbl_year = Integer.parseInt(adapterView.getItemAtPosition(i).toString().trim());

                mEventMessage = "";

                getcal();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds the App Indexing view action. onStart reports it as started and onStop reports it as
     * ended. Each call builds an equal action from the same fixed name and URL.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Calendar Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();


        // Paired with onStop: here the client connects and then starts the action; there the
        // action ends and then the client disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();


        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Fills both spinners, selects the current year and month, and seeds gbl_year and gbl_month
     * from today's date. It then builds the first calendar, which starts the first data load.
     */
    private void initMonth_Year_Spinner(ArrayList<String> arrMonth, ArrayList<String> arrYear) {

        ArrayAdapter<String> spYearAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner, arrYear);
        spYearAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        spYear.setAdapter(spYearAdapter);
        // Position 1 is the current year because arrYear runs from last year to next year.
        spYear.setSelection(1, false);
        spYear.setOnItemSelectedListener(this);
        Calendar calendar = Calendar.getInstance();
        gbl_year = calendar.get(Calendar.YEAR);
        gbl_month = calendar.get(Calendar.MONTH);
        Log.e("glbal_month", gbl_month + "-" + gbl_year);

        ArrayAdapter<String> spMonthAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner, arrMonth);
        spMonthAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        spMonth.setAdapter(spMonthAdapter);
        // Calendar.MONTH is zero-based and matches the month spinner's positions directly.
        spMonth.setSelection(calendar.get(Calendar.MONTH), false);
        spMonth.setOnItemSelectedListener(this);
        initCalendarFragment(calendar);
    }
    /**
     * Appends to eventsDate rather than replacing it, so onSelectDate creates a fresh list before
     * each call. Each entry loses its commas and the seven English weekday names and is then
     * trimmed: "dd-MM-yyyy, Monday" becomes "dd-MM-yyyy".
     */
    public void getEventsDate(){
        Log.e("getEvents","getEvents");
        for (int i = 0; i < meventdetails.size(); i++) {
            String mOldString =    meventdetails.get(i).getEventDate();
            String removed_string2 = mOldString.replaceAll(",", "");
            String removed_string3 = removed_string2.replaceAll("Monday", "");
            String removed_string4 = removed_string3.replaceAll("Tuesday", "");
            String removed_string5 = removed_string4.replaceAll("Wednesday", "");
            String removed_string6 = removed_string5.replaceAll("Thursday", "");
            String removed_string7 = removed_string6.replaceAll("Friday", "");
            String removed_string8 = removed_string7.replaceAll("Saturday", "");
            String removed_string9 = removed_string8.replaceAll("Sunday", "");
            String removed_string = removed_string9.trim();
            Log.e("removed_string2",removed_string);

            eventsDate.add(removed_string);
        }
    }
    /**
     * Cleans holiday dates the same way getEventsDate cleans event dates and appends them to
     * holidaysDate. onSelectDate resets that list before calling.
     */
    public void getHolidayDate(){
        Log.e("getHolidays","getHolidays");
        for (int i = 0; i < mholidaydetails.size(); i++) {
            String mOldString1 = mholidaydetails.get(i).getHolidayDate();
            String removed_string22 = mOldString1.replaceAll(",", "");
            String removed_string33 = removed_string22.replaceAll("Monday", "");
            String removed_string44 = removed_string33.replaceAll("Tuesday", "");
            String removed_string55 = removed_string44.replaceAll("Wednesday", "");
            String removed_string66 = removed_string55.replaceAll("Thursday", "");
            String removed_string77 = removed_string66.replaceAll("Friday", "");
            String removed_string88 = removed_string77.replaceAll("Saturday", "");
            String removed_string99 = removed_string88.replaceAll("Sunday", "");
            String removed_string11 = removed_string99.trim();
            Log.e("removed_string1",removed_string11);

            holidaysDate.add(removed_string11);

        }
    }
    /**
     * Shows the calendar for the given month, creates the shared date listener, and starts the
     * holiday and then event requests through updateEvents.
     */
    private void initCalendarFragment(Calendar calendar) {
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        // Caldroid takes a one-based month, so Calendar.MONTH is shifted by one.
        args.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));
        // Swipe and arrows are off and onChangeMonth is empty. The month therefore changes only
        // through the spinners, which rebuild the fragment in getcal.
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        args.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, false);
        args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidDefaultDark);

        caldroidFragment.setArguments(args);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

// Rebuilt on each tap so the lookups reflect the lists from the latest replies. Both lists must
// exist before getEventsDate and getHolidayDate append to them.
holidaysDate = new ArrayList<>();
                eventsDate = new ArrayList<>();
                getEventsDate();
                getHolidayDate();



                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives the 0
                // to 6 index getday expects, so a Sunday maps to 0 and then to "Sunday".
                int n = c.get(Calendar.DAY_OF_WEEK)-1;
                day =   getday(n);

                Log.e("DAY",day);
                Log.e("holidaysDate",holidaysDate.toString());
                Log.e("eventsDate",eventsDate.toString());

                // yyyy-MM-dd is the form shown in the dialog, sent as the report date and compared
                // with today. The dd-MM-yyyy form below matches the cleaned server dates in the
                // lookup lists.
                String dateClicked = new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH).format(date);
                Log.e("dateClicked", dateClicked);
                String dateClickedCheck = new SimpleDateFormat("dd-MM-yyyy",  Locale.ENGLISH).format(date);
                Log.e("dateClicked", dateClicked);
                Log.e("dateClickedCheck", dateClickedCheck);
                String dateCurrent = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                Log.e("dateCurrent", dateCurrent);
                // Returns "before", "equal" or "after". A parse failure returns "", which matches
                // neither branch below, so no dialog opens.
                String datecheck = CheckDates(dateClicked,dateCurrent);
                Log.e("datecheck", datecheck);

                // Each tap gets a new dialog, and the view fields below are reassigned to its
                // views.
                dialog = new Dialog(mCont);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.daily_report);

                mDate = (TextView) dialog.findViewById(R.id.xDailyReportDate);
                mDate.setText(dateClicked);
                mHolidayHeader = (TextView) dialog.findViewById(R.id.xDailyReportHolidayHeader);
                mHolidayContent = (TextView) dialog.findViewById(R.id.xDailyReportHolidayContent);
                mEventHeader = (TextView) dialog.findViewById(R.id.xDailyReportEventHeader);
                mEventContent = (TextView) dialog.findViewById(R.id.xDailyReportEventContent);
                mReportHeader = (TextView) dialog.findViewById(R.id.xDailyReportHeader);
                mOkTv = (Button) dialog.findViewById(R.id.xDailyReportOkTv);
                mReportLinearLayout = (LinearLayout) dialog.findViewById(R.id.xDailyReportLinearLayout);
                mAbsentTV = (TextView) dialog.findViewById(R.id.xDailyReportAbsentTV);
                cardView = (CardView) dialog.findViewById(R.id.xDailyReportCard);
                mReportCardProgressbar = (ProgressBar) dialog.findViewById(R.id.xDailyReportProgressbar);
                mTimeIn = (TextView) dialog.findViewById(R.id.xDailyReportsTimeIn);
                mTimeOut = (TextView) dialog.findViewById(R.id.xDailyReportsTimeOut);
                mTotalTardy = (TextView) dialog.findViewById(R.id.xDailyReportsTardy);
                mTotalAttendance = (TextView) dialog.findViewById(R.id.xDailyReportsAttendance);
                mDailyReportTimeText = (LinearLayout) dialog.findViewById(R.id.xDailyReportTimeTextLayout);
                mDailyReportTimeTV = (LinearLayout) dialog.findViewById(R.id.xDailyReportTimeLayout);

                /**
                 * CASE 1 PAST OR CURRENT DATE
                 */
                if (datecheck.equals("before")|| datecheck.equals("equal")) {
                    // The report header and card start hidden and are revealed only when
                    // showReport is set. The progress bar then shows and the details layout stays
                    // hidden until GetDailyReports fills it.
                    mReportHeader.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    if(showReport) {
                        mReportHeader.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                        mReportCardProgressbar.setVisibility(View.VISIBLE);
                        mReportLinearLayout.setVisibility(View.GONE);
                    }
                    // The four branches cover every combination of the tapped date being in the
                    // holiday list and the event list.
                    if ((holidaysDate.contains(dateClickedCheck)) && (eventsDate.contains(dateClickedCheck))) {
                        Log.e("Both holiday and event", "Both there");
                        // Cleans each holiday date again the same way getHolidayDate does.
                        // mHolidayDes keeps the details of the last entry that matches the tapped
                        // date.
                        for (int i = 0; i < mholidaydetails.size(); i++) {
                            String mOldString2 = mholidaydetails.get(i).getHolidayDate();
                            String removed_string22 = mOldString2.replaceAll(",", "");
                            String removed_string33 = removed_string22.replaceAll("Monday", "");
                            String removed_string44 = removed_string33.replaceAll("Tuesday", "");
                            String removed_string55 = removed_string44.replaceAll("Wednesday", "");
                            String removed_string66 = removed_string55.replaceAll("Thursday", "");
                            String removed_string77 = removed_string66.replaceAll("Friday", "");
                            String removed_string88 = removed_string77.replaceAll("Saturday", "");
                            String removed_string99 = removed_string88.replaceAll("Sunday", "");
                            String removed_string = removed_string99.trim();
                            String dateconversionForm = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);
                            if (removed_string.equalsIgnoreCase(dateconversionForm)) {
                                mHolidayDes = mholidaydetails.get(i).getHolidayDetails();
                            }
                        }
                        // Same matching for events. mEventDes keeps the details of the last event
                        // on the tapped date.
                        for (int i = 0; i < meventdetails.size(); i++) {


                            String mOldString3 = meventdetails.get(i).getEventDate();
                            String removed_string222 = mOldString3.replaceAll(",", "");
                            String removed_string333 = removed_string222.replaceAll("Monday", "");
                            String removed_string443 = removed_string333.replaceAll("Tuesday", "");
                            String removed_string553 = removed_string443.replaceAll("Wednesday", "");
                            String removed_string663 = removed_string553.replaceAll("Thursday", "");
                            String removed_string773 = removed_string663.replaceAll("Friday", "");
                            String removed_string883 = removed_string773.replaceAll("Saturday", "");
                            String removed_string993 = removed_string883.replaceAll("Sunday", "");
                            String removed_string1 = removed_string993.trim();
                            String dateconversionForm1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);


                            if (removed_string1.equalsIgnoreCase(dateconversionForm1)) {
                                mEventDes = meventdetails.get(i).getEventDetails();

                            }
                        }
                        // With reports on, GetDailyReports shows the dialog after the reply, and
                        // the flag tells it which descriptions to copy in. Otherwise the dialog is
                        // filled and shown now.
                        if(showReport) {
                           new GetDailyReports().execute(dateClicked, "both");
                            progressDialog.show();
                            progressDialog.setMessage("Getting report");
                        } else {
                            mHolidayContent.setText(mHolidayDes);
                            mEventContent.setText(mEventDes);
                            dialog.show();
                        }
                    } else if ((holidaysDate.contains(dateClickedCheck)) && !(eventsDate.contains(dateClickedCheck))) {
                        // Only a holiday: the event rows are hidden before the holiday description
                        // is matched.
                        Log.e("Both holiday and event", "Only holiday there");
                        mEventHeader.setVisibility(View.GONE);
                        mEventContent.setVisibility(View.GONE);
                        for (int i = 0; i < mholidaydetails.size(); i++) {



                            String mOldString2 = mholidaydetails.get(i).getHolidayDate();
                            String removed_string22 = mOldString2.replaceAll(",", "");
                            String removed_string33 = removed_string22.replaceAll("Monday", "");
                            String removed_string44 = removed_string33.replaceAll("Tuesday", "");
                            String removed_string55 = removed_string44.replaceAll("Wednesday", "");
                            String removed_string66 = removed_string55.replaceAll("Thursday", "");
                            String removed_string77 = removed_string66.replaceAll("Friday", "");
                            String removed_string88 = removed_string77.replaceAll("Saturday", "");
                            String removed_string99 = removed_string88.replaceAll("Sunday", "");
                            String removed_string = removed_string99.trim();
                            String dateconversionForm = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);


                            if (removed_string.equalsIgnoreCase(dateconversionForm)) {
                                mHolidayDes = mholidaydetails.get(i).getHolidayDetails();

                            }
                        }
                        if(showReport) {
                            new GetDailyReports().execute(dateClicked, "only_holiday");
                            progressDialog.show();
                            progressDialog.setMessage("Getting report");
                        } else {
                            mHolidayContent.setText(mHolidayDes);
                            dialog.show();
                        }
                    } else if ((eventsDate.contains(dateClickedCheck)) && !(holidaysDate.contains(dateClickedCheck))) {
                        // Only an event: the holiday rows are hidden before the event description
                        // is matched.
                        Log.e("Both holiday and event", "Only event there");
                        mHolidayHeader.setVisibility(View.GONE);
                        mHolidayContent.setVisibility(View.GONE);
                        for (int i = 0; i < meventdetails.size(); i++) {

                            String mOldString2 = meventdetails.get(i).getEventDate();
                            String removed_string2 = mOldString2.replaceAll(",", "");
                            String removed_string3 = removed_string2.replaceAll("Monday", "");
                            String removed_string4 = removed_string3.replaceAll("Tuesday", "");
                            String removed_string5 = removed_string4.replaceAll("Wednesday", "");
                            String removed_string6 = removed_string5.replaceAll("Thursday", "");
                            String removed_string7 = removed_string6.replaceAll("Friday", "");
                            String removed_string8 = removed_string7.replaceAll("Saturday", "");
                            String removed_string9 = removed_string8.replaceAll("Sunday", "");
                            String removed_string = removed_string9.trim();
                            String dateconversionForm = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);
                            Log.e("removed_string",removed_string+ " and "+dateconversionForm);

                            if (removed_string.equalsIgnoreCase(dateconversionForm)) {
                                mEventDes = meventdetails.get(i).getEventDetails();
                                Log.e("MEVENtDES",mEventDes);

                            }
                        }
                        if(showReport) {
                            new GetDailyReports().execute(dateClicked, "only_event");
                            progressDialog.show();
                            progressDialog.setMessage("Getting report");
                        } else {
                            mEventContent.setText(mEventDes);
                            dialog.show();
                        }
                    } else if (!(eventsDate.contains(dateClickedCheck)) && !(holidaysDate.contains(dateClickedCheck))) {
                        // Neither list has the date, so all description rows are hidden and only
                        // the report can fill the dialog. Without showReport, no dialog opens for
                        // such a date.
                        Log.e("Both holiday and event", "Not there");
                        mHolidayHeader.setVisibility(View.GONE);
                        mHolidayContent.setVisibility(View.GONE);
                        mEventHeader.setVisibility(View.GONE);
                        mEventContent.setVisibility(View.GONE);
                        if(showReport) {
                            new GetDailyReports().execute(dateClicked, "none");
                            progressDialog.show();
                            progressDialog.setMessage("Getting report");
                        }
                    }
                    // Set after the branches, so the OK button dismisses this tap's dialog whether
                    // it is shown now or later by GetDailyReports.
                    mOkTv.setOnClickListener(view1 -> dialog.dismiss());


                } else if (datecheck.equals("after")) {
                    // Future dates never request a report. Each branch that opens the dialog hides
                    // the report header and card first.
                    if ((holidaysDate.contains(dateClickedCheck)) && (eventsDate.contains(dateClickedCheck))) {
                        mReportHeader.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        // The dialog text is set straight from the matching entry, and show is
                        // called inside the loop. The contains check above means the list has at
                        // least one entry, so the dialog does open.
                        for (int i = 0; i < mholidaydetails.size(); i++) {
                            String mOldString2 = mholidaydetails.get(i).getHolidayDate();
                            String removed_string22 = mOldString2.replaceAll(",", "");
                            String removed_string33 = removed_string22.replaceAll("Monday", "");
                            String removed_string44 = removed_string33.replaceAll("Tuesday", "");
                            String removed_string55 = removed_string44.replaceAll("Wednesday", "");
                            String removed_string66 = removed_string55.replaceAll("Thursday", "");
                            String removed_string77 = removed_string66.replaceAll("Friday", "");
                            String removed_string88 = removed_string77.replaceAll("Saturday", "");
                            String removed_string99 = removed_string88.replaceAll("Sunday", "");
                            String removed_string = removed_string99.trim();
                            String dateconversionForm = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);


                            if (removed_string.equalsIgnoreCase(dateconversionForm)) {

                                mHolidayContent.setText(mholidaydetails.get(i).getHolidayDetails());
                            }
                            dialog.show();

                        }
                        // The event loop works the same way. Calling show again on the dialog that
                        // is already open keeps the single dialog on screen.
                        for (int i = 0; i < meventdetails.size(); i++) {


                            String mOldString3 = meventdetails.get(i).getEventDate();
                            String removed_string222 = mOldString3.replaceAll(",", "");
                            String removed_string333 = removed_string222.replaceAll("Monday", "");
                            String removed_string443 = removed_string333.replaceAll("Tuesday", "");
                            String removed_string553 = removed_string443.replaceAll("Wednesday", "");
                            String removed_string663 = removed_string553.replaceAll("Thursday", "");
                            String removed_string773 = removed_string663.replaceAll("Friday", "");
                            String removed_string883 = removed_string773.replaceAll("Saturday", "");
                            String removed_string993 = removed_string883.replaceAll("Sunday", "");
                            String removed_string1 = removed_string993.trim();
                            String dateconversionForm1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);


                            if (removed_string1.equalsIgnoreCase(dateconversionForm1)) {
                                mEventContent.setText(meventdetails.get(i).getEventDetails());


                            }
                            dialog.show();
                        }
                    } else if ((holidaysDate.contains(dateClickedCheck)) && !(eventsDate.contains(dateClickedCheck))) {
                        // Only a holiday on a future date: the event rows and the report rows are
                        // hidden.
                        mEventHeader.setVisibility(View.GONE);
                        mEventContent.setVisibility(View.GONE);
                        mReportHeader.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        for (int i = 0; i < mholidaydetails.size(); i++) {



                            String mOldString2 = mholidaydetails.get(i).getHolidayDate();
                            String removed_string22 = mOldString2.replaceAll(",", "");
                            String removed_string33 = removed_string22.replaceAll("Monday", "");
                            String removed_string44 = removed_string33.replaceAll("Tuesday", "");
                            String removed_string55 = removed_string44.replaceAll("Wednesday", "");
                            String removed_string66 = removed_string55.replaceAll("Thursday", "");
                            String removed_string77 = removed_string66.replaceAll("Friday", "");
                            String removed_string88 = removed_string77.replaceAll("Saturday", "");
                            String removed_string99 = removed_string88.replaceAll("Sunday", "");
                            String removed_string = removed_string99.trim();
                            String dateconversionForm = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);


                            if (removed_string.equalsIgnoreCase(dateconversionForm)) {
                                mHolidayContent.setText(mholidaydetails.get(i).getHolidayDetails());

                            }
                            dialog.show();
                        }
                    } else if ((eventsDate.contains(dateClickedCheck)) && !(holidaysDate.contains(dateClickedCheck))) {
                        // Only an event on a future date: the holiday rows and the report rows are
                        // hidden.
                        mHolidayHeader.setVisibility(View.GONE);
                        mHolidayContent.setVisibility(View.GONE);
                        mReportHeader.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        for (int i = 0; i < meventdetails.size(); i++) {

                            String mOldString2 = meventdetails.get(i).getEventDate();
                            String removed_string2 = mOldString2.replaceAll(",", "");
                            String removed_string3 = removed_string2.replaceAll("Monday", "");
                            String removed_string4 = removed_string3.replaceAll("Tuesday", "");
                            String removed_string5 = removed_string4.replaceAll("Wednesday", "");
                            String removed_string6 = removed_string5.replaceAll("Thursday", "");
                            String removed_string7 = removed_string6.replaceAll("Friday", "");
                            String removed_string8 = removed_string7.replaceAll("Saturday", "");
                            String removed_string9 = removed_string8.replaceAll("Sunday", "");
                            String removed_string = removed_string9.trim();
                            String dateconversionForm = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);


                            if (removed_string.equalsIgnoreCase(dateconversionForm)) {
                                mEventContent.setText(meventdetails.get(i).getEventDetails());

                            }
                            dialog.show();
                        }
                    } else if (!(eventsDate.contains(dateClickedCheck)) && !(holidaysDate.contains(dateClickedCheck))) {
                        // A future date with no entries shows nothing, except a toast when reports
                        // are enabled.
                        if(showReport)
                            Toast.makeText(mCont, "No reports", Toast.LENGTH_SHORT).show();
                    }
                    mOkTv.setOnClickListener(view12 -> dialog.dismiss());
                }
            }


            @Override
            public void onChangeMonth(int month, int year) {
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                // A long press only shows the date in dd MMM yyyy form.
                Toast.makeText(getApplicationContext(),
                        "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

        };

        // Attached once the listener exists. getcal reuses the same listener for every later
        // fragment.
        caldroidFragment.setCaldroidListener(listener);
        // Starts the first data load for the month shown. The month is one-based, as it is stored
        // in preferences and sent in the event request.
        updateEvents(gbl_month + 1, gbl_year);
    }


    /**
     * Compare date from yyyy-MM-dd format
     *
     * @param dateClicked
     * @return before,after,equal
     */
    public static String CheckDates(String dateClicked,String dateCurrent) {

        // No locale is given, so the default locale parses both strings, which must be yyyy-MM-dd.
        // Each parses to midnight of its day, so the same day gives "equal" and a later day gives
        // "after".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            if (sdf.parse(dateClicked).before(sdf.parse(dateCurrent))) {
                return "before";
            } else if (sdf.parse(dateClicked).equals(sdf.parse(dateCurrent))) {
                return "equal";
            } else {
                return "after";
            }

        } catch (java.text.ParseException e) {
            e.printStackTrace();
            // An unparseable input yields an empty string rather than an exception. The tap
            // handler treats it as no match.
            return "";
        }
    }

    /**
     * Stores the month and year through Ddiarypreference, where addJsonEventValues reads them back
     * for the event request. It then starts the holiday request, whose reply leads to the event
     * request. The holiday request itself carries no month or year.
     */
    public void updateEvents(int month, int year) {
        mDDPref.sSetmonthdetails(String.valueOf(month));
        mDDPref.sSetyeardetails(String.valueOf(year));
        mGetHolidaylist();
    }

    /**
     * Builds a fresh calendar for gbl_month and gbl_year with the same settings as
     * initCalendarFragment and the shared listener. It replaces the old calendar in the container
     * and then reloads holidays and events for that month.
     */
    public void getcal() {
        Log.e("Testing", "" + gbl_month + gbl_year);

        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        args.putInt(CaldroidFragment.MONTH, gbl_month + 1);
        args.putInt(CaldroidFragment.YEAR, gbl_year);
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        args.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, false);
        args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidDefaultDark);

        caldroidFragment.setArguments(args);
        // The listener must already exist. initCalendarFragment, called from onCreate, creates it
        // before any spinner change reaches this method.
        caldroidFragment.setCaldroidListener(listener);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        updateEvents((gbl_month + 1), gbl_year);
    }

    /**
     * Set custom resources for a list of dates
     *
     * @param meventdetails
     * @param mholidaydetails
     */
    private void setCustomResourceForDates(ArrayList<CalendarEventDetails> meventdetails, ArrayList<HolidayDetails> mholidaydetails) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 10);
        cal.getTime();

        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.DATE, 0);
        // Adding zero days leaves the current date and time of day, which is used as today's cell.
        Date todaysDate = cal1.getTime();

        ArrayList<Date> dateeventArrayList = new ArrayList<Date>();
        for (int i = 0; i < meventdetails.size(); i++) {
            Log.d("date", "" + meventdetails.get(i).getEventDate());

            String st = meventdetails.get(i).getEventDate().trim();
            // Only the part before the first comma is used, and a fixed time is appended so one
            // pattern parses it: "dd-MM-yyyy, Monday" becomes "dd-MM-yyyyT09:27:37Z". The 'Z' is a
            // quoted literal, so the time is read in the device's default time zone.
            String[] parts = st.split(",");
            String part1 = parts[0];
            String mTOTAL = part1 + "T09:27:37Z";
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss'Z'",  Locale.ENGLISH);

            Date eventDate = format.parse(mTOTAL);


            dateeventArrayList.add(eventDate);

        }
        // Rebuilt on each event reply from the current holiday list.
        holidayarray = new ArrayList<Date>();
        for (int i = 0; i < mholidaydetails.size(); i++) {
            Log.d("date", "" + mholidaydetails.get(i).getHolidayDate());

            String st = mholidaydetails.get(i).getHolidayDate().trim();
            String[] parts = st.split(",");
            String part1 = parts[0];
            String mTOTAL = part1 + "T09:27:37Z";
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss'Z'",  Locale.ENGLISH);

            Date holidayDate = format.parse(mTOTAL);


            holidayarray.add(holidayDate);




        }
        SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);

        try {
            String sampleDateText = "2016-9-16T09:27:37Z";
            Date sampleDate = sdfsource.parse(sampleDateText);
            System.out.println(sampleDate + "  ");

        } catch (ParseException e) {
            e.printStackTrace();
        }

        /**
         * Set Events and Holidays Dates
         */


        if (caldroidFragment != null) {
            Drawable blueDrawable = getResources().getDrawable(R.drawable.calender_blue_border);

            Drawable greenDrawable = getResources().getDrawable(R.drawable.calender_green_border);
            Drawable redDrawable = getResources().getDrawable(R.drawable.calender_red_border);

            // Today's cell gets the blue border and white text. A holiday or event on today's date
            // is marked later and replaces this.
            caldroidFragment.setBackgroundDrawableForDate(blueDrawable, todaysDate);
            caldroidFragment.setTextColorForDate(R.color.app_white, todaysDate);
            if (holidayarray.size() > 0) {
                for (int i = 0; i < holidayarray.size(); i++) {
                    // Holiday cells get a red border and black text.
                    caldroidFragment.setBackgroundDrawableForDate(redDrawable, holidayarray.get(i));
                    caldroidFragment.setTextColorForDate(R.color.app_black, holidayarray.get(i));
                    mArrayListHolyday = new ArrayList<>();
                    mArrayListHolyday.add(holidayarray.get(i));
                    Log.e("priniting ", "" + mArrayListHolyday);
                }
            }
            if (dateeventArrayList.size() > 0) {
                for (int i = 0; i < dateeventArrayList.size(); i++) {
                    // Events are marked after holidays, so on a date in both lists the green event
                    // drawable is the last one applied.
                    caldroidFragment.setBackgroundDrawableForDate(greenDrawable, dateeventArrayList.get(i));
                    caldroidFragment.setTextColorForDate(R.color.app_black, dateeventArrayList.get(i));
                }
            }
            // Caldroid applies the new drawables and colours only after refreshView.
            caldroidFragment.refreshView();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back layout registers this listener, and it closes the activity.
        switch (view.getId()) {
            case R.id.xRelLayBack:
                finish();
                break;
        }
    }

    /**
     * Called only from HolidayService.onPostExecute, so events are always fetched after holidays.
     * Without a network, it shows the no-network dialog tagged "NoNw" instead.
     */
    private void mGetEvents() {
        if (mNetworkStatus.isNetworkAvailable())
            addJsonEventValues();
        else {
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    /**
     * Add json posting values
     */
    private void addJsonEventValues() {
        // Each call makes a new request body. The month and year come from the values updateEvents
        // stored, not straight from the spinners.
        jsonObjevent = new JSONObject();
        try {
            Log.d("", mDDPref.sGetmonthdetails() + "year" + mDDPref.sGetyeardetails());
            jsonObjevent.put("childId", mDDPref.sGetChildId());
            jsonObjevent.put("parentId", mDDPref.sGetParentId());
            jsonObjevent.put("schoolId", mDDPref.sGetSchoolId());
            jsonObjevent.put("month", mDDPref.sGetmonthdetails());
            jsonObjevent.put("year", mDDPref.sGetyeardetails());
            new EventService().execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    /**
     * Start of the load chain. Its no-network dialog uses the same "NoNw" tag that both dialog
     * callbacks handle.
     */
    private void mGetHolidaylist() {
        if (mNetworkStatus.isNetworkAvailable())
            addJsonholidayValues();
        else {
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }

    }

    /**
     * Add Values to json object holidays
     */
    private void addJsonholidayValues() {
        // Identifies child, parent and school only; this request is not narrowed to a month.
        jsonObjholiday = new JSONObject();
        try {
            jsonObjholiday.put("childId", mDDPref.sGetChildId());
            jsonObjholiday.put("parentId", mDDPref.sGetParentId());
            jsonObjholiday.put("schoolId", mDDPref.sGetSchoolId());

            new HolidayService().execute();


        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    @Override
    public void onDialogLeftBtnClicked(int dialogType, String TAG, boolean status) {

        // For the "NoNw" dialog, a true status finishes the activity. Other tags and dialog types
        // are ignored.
        if (dialogType == CustomDialogs.D_TYPE_COMMON) {
            /**
             * DIALOG BOX FOR NO NETWORK
             */
            if (TAG.equalsIgnoreCase("NoNw")) {
                if (status)
                    finish();
            }

        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialogType, String TAG, boolean status) {
        // Mirrors onDialogLeftBtnClicked, so either button finishes the activity under the same
        // conditions.
        if (dialogType == CustomDialogs.D_TYPE_COMMON) {
            /**
             * DIALOG BOX FOR NO NETWORK
             */
            if (TAG.equalsIgnoreCase("NoNw")) {
                if (status)
                    finish();
            }

        }
    }



    /**
     * Posts jsonObjholiday as a "json" form value and parses the holiday list on the main thread.
     * addJsonholidayValues must set that object before execute.
     */
    private class HolidayService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                ContentValues values = new ContentValues();
                // The JSON object's text becomes the "json" value. ContentValues.toString then
                // renders it as key=value text for mEstablishConnectionJSON.
                values.put("json", String.valueOf(jsonObjholiday));
                Log.e("HOLIDAYS_URL", "" + values);
                Log.e("HOLIDAYS_URL", "" + StaticUtils.HOLIDAYS_URL);

                DdiaryUrlconnection mDdiaryUrlconnection = new DdiaryUrlconnection();
                String response = mDdiaryUrlconnection.mEstablishConnectionJSON(StaticUtils.HOLIDAYS_URL, String.valueOf(values));
                Log.e("HOLIDAYS_response", "" + response);

                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception turns into the text "Error", which onPostExecute treats as no reply.
            return "Error";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("REG_RES", "" + s);
            try {
                // For a null or "Error" result nothing further runs, so neither the event request
                // nor the calendar marking follows.
                if (s != null && !s.equalsIgnoreCase("Error")) {
                    mholidaydetails.clear();
                    JSONObject jsonObject = new JSONObject(s);

                    String msg = jsonObject.getString("msg");
                    String errorFlag = jsonObject.getString("errorFlg");

                    // For errorFlg "501", each holiday is copied into mholidaydetails, and events
                    // are requested next even when the list is empty.
                    if (errorFlag.equalsIgnoreCase("501")) {

                        JSONArray holidaylist = jsonObject.getJSONArray("holidays");
                        if (holidaylist.length() > 0) {
                            for (int i = 0; i < holidaylist.length(); i++) {
                                HolidayDetails mholidaylistarray = new HolidayDetails();
                                JSONObject jsonObject1 = holidaylist.getJSONObject(i);

                                String holidayId = jsonObject1.getString("holidayId");
                                String holidayDate = jsonObject1.getString("holidayDate");
                                String holidayDetails = jsonObject1.getString("holidayDetails");

                                Log.d("response", "" + s);
                                mholidaylistarray.setHolidayId(holidayId);
                                mholidaylistarray.setHolidayDate(holidayDate);
                                mholidaylistarray.setHolidayDetails(holidayDetails);
                                mholidaydetails.add(mholidaylistarray);
                                Log.d("holidays", msg + errorFlag);

                            }
                            mGetEvents();
                        }
                        else
                            mGetEvents();
                    } else if (errorFlag.equalsIgnoreCase("502")) {
                        // For "502", the app logs out through StaticUtils.mLogOutApp with the
                        // server message, and no event request is made.
                        StaticUtils.mLogOutApp(CalendarActivity.this, msg, mDDPref, HomeActivity.homeActivity);
                        Log.d("notification log out", "" + errorFlag);
                    } else {
                        // Any other flag still requests events, with the holiday list left
                        // cleared.
                        mGetEvents();
                    }

                }

            } catch (Exception e) {
                // A malformed reply or a missing key ends here, after the list was cleared, and no
                // event request is made.
                e.printStackTrace();

            }

        }
    }

    /**
     * Posts jsonObjevent. Except for "502" and parse errors, every path then marks the calendar
     * and rebuilds the tabs from both lists.
     */
    private class EventService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            try {
                ContentValues values = new ContentValues();
                values.put("json", String.valueOf(jsonObjevent));
                Log.e("EVENTS_URL", "" + values);
                Log.e("EVENTS_URL", "" + StaticUtils.CALENDAR_EVENTS_URL);

                DdiaryUrlconnection mDdiaryUrlconnectionevent = new DdiaryUrlconnection();
                String response = mDdiaryUrlconnectionevent.mEstablishConnectionJSON(StaticUtils.CALENDAR_EVENTS_URL, String.valueOf(values));
                Log.e("EVENTS_response", "" + response);

                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("EVENT_RES", "" + s);
            try {

                if (s != null && !s.equalsIgnoreCase("Error")) {

                    meventdetails.clear();
                    // The old adapter reference is dropped before parsing. Each path that
                    // continues sets a new adapter.
                    mAdapterTab = null;
                    JSONObject jsonObject = new JSONObject(s);

                    String msg = jsonObject.getString("msg");
                    // Kept in the static mEventMessage for readers outside this activity.
                    mEventMessage = msg;
                    String errorFlag = jsonObject.getString("errorFlg");

                    if (errorFlag.equalsIgnoreCase("501")) {

                        JSONArray eventslist = jsonObject.getJSONArray("events");

                        // Both branches do the same work, so an empty list still refreshes the
                        // marks and the tabs.
                        if (eventslist.length() > 0) {
                            for (int i = 0; i < eventslist.length(); i++) {
                                CalendarEventDetails meventlistarray = new CalendarEventDetails();
                                JSONObject jsonObject1 = eventslist.getJSONObject(i);
                                String eventId = jsonObject1.getString("eventId");
                                String eventDate = jsonObject1.getString("eventDate");
                                String eventDetails = jsonObject1.getString("eventDetails");

                                Log.d("response", "" + s);
                                meventlistarray.setEventId(eventId);
                                meventlistarray.setEventDate(eventDate);
                                meventlistarray.setEventDetails(eventDetails);

                                meventdetails.add(meventlistarray);
                                Log.d("events", msg + errorFlag);

                            }
                            setCustomResourceForDates(meventdetails, mholidaydetails);
                            mAdapterTab = new ViewPagerAdapter(getSupportFragmentManager());
                            mviewPager.setAdapter(mAdapterTab);
                            mTablayout.setupWithViewPager(mviewPager);
                        } else {
                            setCustomResourceForDates(meventdetails, mholidaydetails);
                            mAdapterTab = new ViewPagerAdapter(getSupportFragmentManager());
                            mviewPager.setAdapter(mAdapterTab);
                            mTablayout.setupWithViewPager(mviewPager);
                        }

                    } else if (errorFlag.equalsIgnoreCase("502")) {
                        // A logout reply leaves the calendar and tabs as they were.
                        StaticUtils.mLogOutApp(CalendarActivity.this, msg, mDDPref, HomeActivity.homeActivity);
                        Log.d("calendar log out", "" + errorFlag);
                    } else {
                        // Unknown flags keep the cleared event list and refresh the calendar and
                        // tabs with it.
                        setCustomResourceForDates(meventdetails, mholidaydetails);
                        mAdapterTab = new ViewPagerAdapter(getSupportFragmentManager());
                        mviewPager.setAdapter(mAdapterTab);
                        mTablayout.setupWithViewPager(mviewPager);
                    }

                } else {


                    // With no usable reply the event list is not cleared, so the calendar and tabs
                    // are rebuilt from the previous data.
                    setCustomResourceForDates(meventdetails, mholidaydetails);
                    mAdapterTab = new ViewPagerAdapter(getSupportFragmentManager());
                    mviewPager.setAdapter(mAdapterTab);
                    mTablayout.setupWithViewPager(mviewPager);


                }

            } catch (Exception e) {
                // A parse error in the reply or in setCustomResourceForDates stops here, and the
                // tabs keep the old pager adapter.
                e.printStackTrace();


            }

        }
    }

    /**
     * Builds its pages once in the constructor from the current lists and the showReport flag.
     * EventService creates a new adapter after each reply instead of updating this one.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages and titles are added in the same order, so a position indexes both lists for the
         * same tab.
         */
        public final List<Fragment> mFragmentTab = new ArrayList<>();
        private final List<String> mFragmentTabTitle = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager mfm) {
            super(mfm);
            Log.d("", "events" + meventdetails.size() + "holidays" + mholidaydetails.size());
            CalendarEventsFragment mEeventslist = new CalendarEventsFragment();
            Bundle bEvent = new Bundle();
            // The lists go into the fragments' arguments under the keys "CAL_EVENTS" and
            // "CAL_HOLIDAYS".
            bEvent.putSerializable("CAL_EVENTS", meventdetails);
            mEeventslist.setArguments(bEvent);

            CalendarHolidayslistFragment mHolidaylist = new CalendarHolidayslistFragment();
            Bundle bHoliday = new Bundle();
            bHoliday.putSerializable("CAL_HOLIDAYS", mholidaydetails);
            mHolidaylist.setArguments(bHoliday);


            /**
             * IN OUT report tab only when enabled
             */
            if(showReport)
            {   mFragmentTab.add(new ReportsFragment());
                // Added first, so the report is the first tab, with its title added at the same
                // time to keep positions aligned.
                mFragmentTabTitle.add("IN-OUT Report");
            }

            mFragmentTab.add(mEeventslist);
            mFragmentTab.add(mHolidaylist);

            // Event and holiday titles come from the language strings in StaticUtils.mlang_menu
            // and follow any report title.
            mFragmentTabTitle.add(StaticUtils.mlang_menu.getCalender_events_month());
            mFragmentTabTitle.add(StaticUtils.mlang_menu.getCalender_holidays_year());

        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and ranges from 0 to getCount() - 1.
            return mFragmentTab.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentTab.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTabTitle.get(position);
        }
    }

    /**
     * Takes the date as yyyy-MM-dd and a flag naming which descriptions belong in the dialog:
     * "both", "only_holiday", "only_event" or "none". The tap handler shows progressDialog before
     * execute, and the result paths below dismiss it.
     */
    private class GetDailyReports extends AsyncTask<String, Void, String> {
        String shoeDialogFlag, data;

        @Override
        protected String doInBackground(String... strings) {
            try {
                Log.e("strings",strings[0]);
                Log.e("FlagDialog",strings[1]);

                // Stored so onPostExecute knows which descriptions to copy into the dialog.
                shoeDialogFlag = strings[1];
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("studentId", mDDPref.sGetChildId());
                jsonObject.put("date", strings[0]);
                jsonObject.put("schoolId", mDDPref.sGetSchoolId());

                ContentValues contentValues = new ContentValues();
                contentValues.put("json", String.valueOf(jsonObject));
                DdiaryUrlconnection dUrl = new DdiaryUrlconnection();
                String result = dUrl.mEstablishConnectionJSON(StaticUtils.RFID_REPORT_URL, String.valueOf(contentValues));
                Log.e("ReportDailyURL", StaticUtils.RFID_REPORT_URL);
                Log.e("ChildID", mDDPref.sGetChildId());
                return result;
            } catch (Exception e) {
                Log.e("Reports_URL", "" + e.getMessage());
                // The exception message becomes the result. A null message takes the generic error
                // path, and any other text fails JSON parsing and gets the same toast.
                return e.getMessage();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                try {
                    Log.e("ldf", s);
                    JSONObject jsonObject = new JSONObject(s);
                    String succ = jsonObject.getString("success");
                    String errorFlag = jsonObject.getString("errorFlg");
                    // Reads the report only when success is "true" and errorFlg is "501". Anything
                    // else gives the generic error toast.
                    if (errorFlag.equals("501") && succ.equals("true")) {
                        Log.e("SUCC ERR", succ + " " + errorFlag);
                        String error = jsonObject.getString("data");
                        // Compared as exact text. When it matches, data holds this message instead
                        // of a report array, and the else branch shows descriptions only.
                        if (!error.equals("This school information dosn't exits for this month")) {
                            progressDialog.dismiss();
                            /**
                             * Dont show daily reports for sunday
                             */
                            if(!day.equals("Sunday")) {
                                // The dialog opens before it is filled, and its views update while
                                // it is on screen.
                                dialog.show();
                                // data is itself JSON array text, and only its first element is
                                // read.
                                JSONArray jsonArrayData = new JSONArray(jsonObject.getString("data"));
                                Log.e("sTATUSCHECk", jsonArrayData.get(0).toString());

                                JSONObject mJsonObjectStatus = jsonArrayData.getJSONObject(0);
                                data = mJsonObjectStatus.getString("attendance");
                                // "absent" swaps the progress bar for the absent label, and
                                // "present" shows the details. Any other value leaves the progress
                                // bar showing.
                                if (data.equals("absent")) {
                                    mReportCardProgressbar.setVisibility(View.GONE);
                                    mAbsentTV.setVisibility(View.VISIBLE);
                                } else if (data.equals("present")) {
                                    mReportLinearLayout.setVisibility(View.VISIBLE);


                                    JSONArray mJAray_TimeIn = mJsonObjectStatus.getJSONArray("time_in");
                                    JSONArray mJAray_TimeOut = mJsonObjectStatus.getJSONArray("time_out");
                                    String mStrTotDlay = mJsonObjectStatus.getString("totalTardy");
                                    String mStrTotAttnd = mJsonObjectStatus.getString("totalAttendance");
                                    String mStrTotClssPres = mJsonObjectStatus.getString("totalVariance");

                                    Log.e("time_in_array", mJAray_TimeIn.toString());
                                    Log.e("time_out_array", mJAray_TimeOut.toString());
                                    Log.e("total_tardy", mStrTotDlay);
                                    Log.e("total_attendance", mStrTotAttnd);
                                    Log.e("total_classes_present", mStrTotClssPres);
                                    String timeIn = "", timeOut = "";
                                    /**
                                     * Time in and time out
                                     */
                                    if(RFID){
                                    // Each time gets its own line with a trailing newline, so two
                                    // entries read as two lines.
                                    for (int i = 0; i < mJAray_TimeIn.length(); i++) {
                                        timeIn = timeIn + mJAray_TimeIn.getString(i) + "\n";
                                    }
                                    for (int i = 0; i < mJAray_TimeOut.length(); i++) {
                                        timeOut = timeOut + mJAray_TimeOut.getString(i) + "\n";
                                    }
                                    }else {
                                        // Without RFID, the time rows are hidden and both strings
                                        // stay empty.
                                        mDailyReportTimeText.setVisibility(View.GONE);
                                        mDailyReportTimeTV.setVisibility(View.GONE);
                                    }

                                    if (mReportCardProgressbar.getVisibility() == View.VISIBLE)
                                        mReportCardProgressbar.setVisibility(View.GONE);


                                    /**
                                     * Total tardy
                                     */
                                    if (mStrTotDlay.equals("null")) {
                                        mTotalTardy.setVisibility(View.GONE);
                                    } else {
                                        mTotalTardy.setText("Tardy :" + mStrTotDlay);
                                    }
                                    /**
                                     * Total attendance
                                     */
                                    if (!mStrTotClssPres.isEmpty()) {
                                        // Shown as totalVariance/totalAttendance, and only when
                                        // totalVariance is non-empty.
                                        mTotalAttendance.setText("Attendance : " + mStrTotClssPres + "/" + mStrTotAttnd);
                                    }


                                    /**
                                     * Time in and out
                                     */
                                    mTimeIn.setText(timeIn);
                                    mTimeOut.setText(timeOut);

                                    // The descriptions are copied in here, together with the
                                    // report. For "none" nothing is copied, since those rows were
                                    // hidden at tap time.
                                    if (shoeDialogFlag.equals("both")) {
                                        mHolidayContent.setText(mHolidayDes);
                                        mEventContent.setText(mEventDes);
                                    } else if (shoeDialogFlag.equals("only_holiday")) {
                                        mHolidayContent.setText(mHolidayDes);
                                    } else if (shoeDialogFlag.equals("only_event")) {
                                        mEventContent.setText(mEventDes);
                                    }

                                    Log.e("TIMEIN", timeIn);
                                    Log.e("TIMEOUT", timeOut);
                                }
                            }
                            else
                                Toast.makeText(mCont, "No Reports", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            /**
                             * NO SCHOOL INFORMATION FOR THIS MONTH
                             */
                            if (shoeDialogFlag.equals("both")) {
                                mReportHeader.setVisibility(View.GONE);
                                cardView.setVisibility(View.GONE);
                                mReportCardProgressbar.setVisibility(View.GONE);
                                mReportLinearLayout.setVisibility(View.GONE);
                                mHolidayContent.setText(mHolidayDes);
                                mEventContent.setText(mEventDes);
                                dialog.show();
                            }  else if (shoeDialogFlag.equals("only_holiday")) {
                                mReportHeader.setVisibility(View.GONE);
                                cardView.setVisibility(View.GONE);
                                mReportCardProgressbar.setVisibility(View.GONE);
                                mReportLinearLayout.setVisibility(View.GONE);
                                mHolidayContent.setText(mHolidayDes);
                                dialog.show();
                            } else if (shoeDialogFlag.equals("only_event")) {
                                mReportHeader.setVisibility(View.GONE);
                                cardView.setVisibility(View.GONE);
                                mReportCardProgressbar.setVisibility(View.GONE);
                                mReportLinearLayout.setVisibility(View.GONE);
                                Log.e("EventDES","jdgf");
                                mEventContent.setText(mEventDes);
                                dialog.show();
                            }
                            else {
                                Toast.makeText(mCont, "No Reports", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // The server answered but not with a usable report, so the progress dialog
                        // closes with a generic error.
                        progressDialog.dismiss();
                        Toast.makeText(mCont, "Some error occured please try again later", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Unparseable text, or a missing key or array element, ends in the same
                    // generic error.
                    progressDialog.dismiss();
                    Toast.makeText(mCont, "Some error occured please try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else {
                // A null result, for example from an exception without a message, is reported the
                // same way.
                progressDialog.dismiss();
                Toast.makeText(mCont, "Some error occured please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps 0 to 6 to English day names starting with Sunday, matching DAY_OF_WEEK - 1 from
     * onSelectDate. Any other value gives the text "null".
     */
    private String getday(int n) {

        if (n == 0) {
            return "Sunday";
        } else if (n == 1) {
            return "Monday";
        } else if (n == 2) {
            return "Tuesday";
        } else if (n == 3) {
            return "Wednesday";
        } else if (n == 4) {
            return "Thursday";
        } else if (n == 5) {
            return "Friday";
        } else if (n == 6) {
            return "Saturday";
        }

        return "null";
    }
}
