/*
 * Binds a list of daily attendance report records into RecyclerView rows. A single rfidStatus
 * string, read from the "showreport" preferences at construction, picks one of two display modes
 * for the whole list, and the mode is not re-read afterwards. Within a mode, each record's diary
 * status, attendance status and tardy total decide which of the row's date, time, tardy,
 * attendance, absent and no-report views appear. The list is held by reference, and each position
 * gets its own view type and its own stable id.
 */
package com.edu.dgdiary.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ReportModelClass;

import java.util.ArrayList;

public class Reportsadapter extends RecyclerView.Adapter<Reportsadapter.ReportsViewHolder> {
    ArrayList<ReportModelClass> reportList;
    /**
     * True only when the stored string equals "true" exactly. A missing key reads as "" and gives
     * false.
     */
    boolean RFID ;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Public name of the preference file that the constructor reads rfidStatus from.
     */
    public static final String PREFS = "showreport";
    Activity activity;
    public Reportsadapter(ArrayList<ReportModelClass> reportsList, Activity activity){
        this.reportList=reportsList;
        this.activity = activity;
        settings = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.apply();
        String Rfids = settings.getString("rfidStatus", "");
        Log.e("rfidStatusADapter",Rfids);
        // equals is case-sensitive, so a stored "True" selects the non-RFID mode.
        if (Rfids.equals("true")){
            RFID =true;
        } else   RFID =false;
        // Stable ids rely on the getItemId override below, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public Reportsadapter.ReportsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity)
                              .inflate(R.layout.reports_tab,parent,false);
        return new ReportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Reportsadapter.ReportsViewHolder holder, int position) {
        ReportModelClass rmc = reportList.get(position);
        Log.e("ATTENDANCESTATUS",rmc.getAttendanceStatus());
        // Both time fields are cleared first, so branches that never set them show blanks rather
        // than text from an earlier bind of this holder.
        holder.mTimeIn.setText("");
        holder.mTimeOut.setText("");

        if(RFID){
            // Any diary status other than the exact string "true" falls through to the no-report
            // layout.
            if (rmc.getDgdiaryStatus().equals("true")) {
                // An absent day shows only the date and the absent label; the time, tardy and
                // attendance views are hidden.
                if (rmc.getAttendanceStatus().equals("absent")) {
                    holder.mDate.setText("" + rmc.getDate());
                    holder.mTimeTextLayout.setVisibility(View.GONE);
                    holder.mTimeTVLayout.setVisibility(View.GONE);
                    holder.mAbsent.setVisibility(View.VISIBLE);
                    holder.mTardy.setVisibility(View.GONE);
                    holder.mAttendance.setVisibility(View.GONE);
                } else {
                    holder.mTimeTextLayout.setVisibility(View.VISIBLE);
                    holder.mTimeTVLayout.setVisibility(View.VISIBLE);
                    // A tardy total of "0" is shown as "Tardy : --" instead of a number.
                    // Attendance is variance over total, so variance "20" and attendance "22" give
                    // "Attendance : 20/22".
                    if (rmc.getTotalTardy().equals("0")) {
                        holder.mDate.setText("" + rmc.getDate());
                        holder.mTardy.setVisibility(View.VISIBLE);
                        Log.e("TIME IN", rmc.getTimeIn()+" / "+position);
                        Log.e("TIME OUT", rmc.getTimeOut()+" / "+position);
                        holder.mTimeIn.setText(rmc.getTimeIn());
                        holder.mTimeOut.setText(rmc.getTimeOut());
                        holder.mTardy.setText("Tardy : --");
                        holder.mAttendance.setText("Attendance" + " : " + rmc.getTotalVariance() + "/" +
                                rmc.getTotalAttendance());

                    } else {
                        // A non-zero tardy such as "3" gives "Tardy :3". This branch sets no
                        // visibility on the tardy or attendance views, so they keep the state from
                        // inflation or an earlier bind.
                        holder.mDate.setText("" + rmc.getDate());
                        holder.mTardy.setText("Tardy :" + rmc.getTotalTardy());
                        holder.mTimeIn.setText(rmc.getTimeIn());
                        holder.mTimeOut.setText(rmc.getTimeOut());
                        holder.mAttendance.setText("Attendance" + " : " + rmc.getTotalVariance() + "/" +
                                rmc.getTotalAttendance());
                    }

                }
            }else { // RFID = true, diary status not "true"
                // In RFID mode a no-report row keeps the time heading layout visible but hides the
                // time values and shows the status message.
                holder.mDate.setText("" + rmc.getDate());
                holder.mTimeTextLayout.setVisibility(View.VISIBLE);
                holder.mTimeTVLayout.setVisibility(View.GONE);
                holder.mAbsent.setVisibility(View.GONE);
                holder.mTardy.setVisibility(View.GONE);
                holder.mAttendance.setVisibility(View.GONE);
                holder.mStatus.setVisibility(View.VISIBLE);
            }
        }else{ // RFID =  false
            if (rmc.getDgdiaryStatus().equals("true")) {
                // In non-RFID mode both time layouts are hidden for every diary row, so the time
                // texts set below stay out of view.
                holder.mTimeTextLayout.setVisibility(View.GONE);
                holder.mTimeTVLayout.setVisibility(View.GONE);
                if (rmc.getAttendanceStatus().equals("absent")) {
                    holder.mDate.setText("" + rmc.getDate());
                    holder.mAbsent.setVisibility(View.VISIBLE);
                    holder.mTardy.setVisibility(View.GONE);
                    holder.mAttendance.setVisibility(View.GONE);

                } else {
                    if (rmc.getTotalTardy().equals("0")) {

                        holder.mDate.setText("" + rmc.getDate());
                        holder.mTardy.setVisibility(View.VISIBLE);
                        holder.mTardy.setText("Tardy : --");
                        holder.mTimeIn.setText(rmc.getTimeIn());
                        holder.mTimeOut.setText(rmc.getTimeOut());
                        holder.mAttendance.setText("Attendance" + " : " + rmc.getTotalVariance() + "/" + rmc.getTotalAttendance());

                    } else {
                        holder.mDate.setText("" + rmc.getDate());
                        holder.mTardy.setText("Tardy :" + rmc.getTotalTardy());
                        holder.mTimeIn.setText(rmc.getTimeIn());
                        holder.mTimeOut.setText(rmc.getTimeOut());
                        holder.mAttendance.setText("Attendance" + " : " + rmc.getTotalVariance() + "/" + rmc.getTotalAttendance());

                    }

                }
            } else { // RFID = false, diary status not "true"
                // Unlike the RFID branch, both time layouts are hidden here, leaving only the date
                // and the status message.
                holder.mTimeTextLayout.setVisibility(View.GONE);
                holder.mTimeTVLayout.setVisibility(View.GONE);
                holder.mDate.setText("" + rmc.getDate());
                holder.mTimeTextLayout.setVisibility(View.GONE);
                holder.mTimeTVLayout.setVisibility(View.GONE);
                holder.mAbsent.setVisibility(View.GONE);
                holder.mTardy.setVisibility(View.GONE);
                holder.mAttendance.setVisibility(View.GONE);
                holder.mStatus.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        Log.e("REPORTLISTL",String.valueOf(reportList.size()));
        // The count is read from the shared list on each call, so callers that change the list
        // must notify the adapter themselves.
        return reportList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, which is what setHasStableIds(true) in the constructor
        // relies on.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /**
     * Looks up every row view once per holder, so onBindViewHolder only sets text and visibility.
     */
    public class ReportsViewHolder extends RecyclerView.ViewHolder{
        TextView mDate, mTimeOut, mTimeIn, mTardy, mAttendance, mAbsent,mStatus;
        ProgressBar mProgressbar;
        LinearLayout mTimeTextLayout,mTimeTVLayout;
        public ReportsViewHolder(View itemView) {
            super(itemView);
            mDate =(TextView)itemView.findViewById(R.id.xMonthlyReportDate);
            mTimeIn=(TextView)itemView.findViewById(R.id.xMonthlyReportsTimeIn);
            mTimeOut=(TextView)itemView.findViewById(R.id.xMonthlyReportsTimeOut);
            mTardy=(TextView)itemView.findViewById(R.id.xMonthlyReportsTardy);
            mAttendance=(TextView)itemView.findViewById(R.id.xMonthlyReportsAttendance);
            mAbsent=(TextView)itemView.findViewById(R.id.xMonthlyReportAbsentTV);
            mProgressbar=(ProgressBar)itemView.findViewById(R.id.xMonthlyReportProgressbar);
            mTimeTextLayout=(LinearLayout) itemView.findViewById(R.id.xMonthlyReportTimeTextLayout);
            mTimeTVLayout=(LinearLayout)itemView.findViewById(R.id.xMonthlyReportTimeLayout);
            mStatus=(TextView) itemView.findViewById(R.id.xMonthlyReportNoReportTV);

        }
    }
}
