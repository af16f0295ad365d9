/*
 * Binds a list of names to rows, and records which rows the user has marked. Each row has an
 * attendance icon, a tardy icon and, optionally, an RFID status icon. Marks are kept per adapter
 * in save_value and tardy_value, keyed by the displayed name, and mirrored as ids and names in
 * public static lists that outlive any one adapter. A tap on either icon toggles the row in the
 * matching lists and calls notifyDataSetChanged, so every visible row is rebound. During
 * rebinding, flag decides which of checkAttendanceIcons and checkTardyIcons runs first, and the
 * first one removes the row from the other selection.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.AttendanceRfidStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlphabeticListViewAdapter extends RecyclerView.Adapter<AlphabeticListViewAdapter.ViewHolder> implements
        FastScrollRecyclerViewInterface {
    /**
     * Displayed names, one per row; its size is the item count.
     */
    private ArrayList<String> mDataset;
    /**
     * Ids as strings, parallel to mDataset by position; each must parse as an integer because the
     * click handlers convert it with Integer.valueOf.
     */
    private ArrayList<String> mDataId;
    /**
     * Section label to row position map handed out by getMapIndex for fast scrolling; this class
     * only stores it.
     */
    private HashMap<String, Integer> mMapIndex;
    /**
     * Names marked with the attendance icon in this adapter; membership is tested by name, so two
     * rows with the same text share one mark.
     */
    ArrayList<String> save_value = new ArrayList<>();
    /**
     * Names marked tardy, kept the same way as save_value.
     */
    ArrayList<String> tardy_value = new ArrayList<>();

    /**
     * Ids and names of marked rows, static so every instance shares them; this class adds and
     * removes entries but never clears them, so a new adapter starts with an empty save_value
     * while these lists may still hold earlier entries.
     */
    public static ArrayList<Integer> student_id = new ArrayList<Integer>();
    public static ArrayList<String> student_name = new ArrayList<String>();
    public static ArrayList<String> tardy_student_name = new ArrayList<String>();
    public static ArrayList<Integer> tardy_student_id = new ArrayList<Integer>();

    /**
     * RFID states indexed by the same position as mDataset; replaced only by the second
     * constructor, and only when isRfidPresent is true.
     */
    public static List<AttendanceRfidStatus> rfidStudentStatus = new ArrayList<>();
    /**
     * Which icon was tapped last: 0 for attendance (the default), 1 for tardy; it sets the order
     * of the check methods in onBindViewHolder.
     */
    int flag;
    Context context;
    /**
     * When 1, rows show only the attendance icon's on/off state; any other value, including the 0
     * left by the second constructor, takes the attendance-and-tardy path.
     */
    int studentvalue;
    boolean isFromNotifiction, isRfidPresent;

    /**
     * Used without RFID: isRfidPresent stays false, so binding always hides the RFID icon.
     */
    public AlphabeticListViewAdapter(ArrayList<String> mDataset, HashMap<String, Integer> mMapIndex, ArrayList<String> mDataId, int studentvalue, boolean isFromNotifiction) {
        this.mDataset = mDataset;
        this.mMapIndex = mMapIndex;
        this.mDataId = mDataId;
        this.studentvalue = studentvalue;
        this.isFromNotifiction = isFromNotifiction;
        Log.e("Alphebetic", "testingk 1" + studentvalue + " " + this.studentvalue);
    }

    /**
     * studentvalue stays 0 here, so binding takes the attendance-and-tardy branch; when RFID is
     * absent the static status list keeps whatever it held before.
     */
    public AlphabeticListViewAdapter(ArrayList<String> mDataset, HashMap<String, Integer> mMapIndex, ArrayList<String> mDataId,
                                     boolean isRfidPresent, List<AttendanceRfidStatus> rfidStudentStatusList) {
        this.mDataset = mDataset;
        this.mMapIndex = mMapIndex;
        this.mDataId = mDataId;
        this.isRfidPresent = isRfidPresent;
        if (isRfidPresent) {
            rfidStudentStatus = rfidStudentStatusList;
        }
    }


    /**
     * Requests a redraw of the RecyclerView once this adapter is detached from it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.invalidate();
    }

    @Override
    public AlphabeticListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabetic_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.getmTextView().setText(mDataset.get(position));
        Log.e("Alphebetic", "testingk 2 " + studentvalue);

        // Notification mode hides the tardy and RFID icons; the RFID icon is hidden again below
        // because this constructor leaves isRfidPresent false.
        if (isFromNotifiction) {
            viewHolder.getmRadiobutton().setVisibility(View.GONE);
            viewHolder.getmRfidStatusiv().setVisibility(View.GONE);
        }

        if (isRfidPresent) {
            viewHolder.getmRfidStatusiv().setVisibility(View.VISIBLE);
            // get(position) needs the static list to be at least as long as mDataset and in the
            // same order; a status other than "1" or "0" leaves the icon's current image, which on
            // a recycled view is what an earlier row set.
            AttendanceRfidStatus attendanceRfidStatus = rfidStudentStatus.get(position);
            if (attendanceRfidStatus.getRfidStatus().equals("1")) {
                viewHolder.getmRfidStatusiv().setImageResource(R.drawable.online_icon);
            } else if (attendanceRfidStatus.getRfidStatus().equals("0")) {
                viewHolder.getmRfidStatusiv().setImageResource(R.drawable.checkedout);
            }

            Log.e("AdapterRfid", attendanceRfidStatus.getStudentId() + position);
            Log.e("AdapterStudentName", mDataset.toString());
            Log.e("AdapterStudentId", mDataId.toString());
        } else {
            viewHolder.getmRfidStatusiv().setVisibility(View.GONE);
        }

        // In this mode a marked row shows the "on" image; the attendance-and-tardy branch below
        // uses the opposite images for the same list.
        if (studentvalue == 1) {
            if (save_value.size() > 0) {
                if (save_value.contains(mDataset.get(position))) {
                    viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_on);
                } else {
                    viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_off);
                }
            } else {
                viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_off);
            }
        } else {
            // The check for the icon tapped last runs first and wins by stripping the row from the
            // other selection. Example: a row is in save_value and its tardy icon is tapped, so
            // flag is 1; checkTardyIcons finds it in both lists and removes it from save_value,
            // student_id and student_name, so checkAttendanceIcons no longer sees it.
            if (flag == 0) {
                checkAttendanceIcons(viewHolder, position);
                checkTardyIcons(viewHolder, position);
            } else if (flag == 1) {
                checkTardyIcons(viewHolder, position);
                checkAttendanceIcons(viewHolder, position);
            }
        }

        // The listener captures the bind-time position; it stays correct because
        // notifyDataSetChanged rebinds every row and installs fresh listeners.
        viewHolder.getmRadiobutton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;

                // Toggle: a name already in tardy_value is removed from all three tardy lists,
                // otherwise added to them; the empty-list branch below does the same add.
                if (tardy_value.size() > 0) {
                    if (tardy_value.contains(mDataset.get(position))) {
                        tardy_value.remove(mDataset.get(position));
                        Log.e("pressed_tardy", "1");
                        Log.e("pressed_tardy", "1" + mDataId.get(position));
                        // Passing an Integer selects List.remove(Object), so the matching id value
                        // is removed, not the element at that index.
                        tardy_student_id.remove(Integer.valueOf(mDataId.get(position)));
                        tardy_student_name.remove(viewHolder.getmTextView().getText().toString());
                        notifyDataSetChanged();
                    } else {

                        tardy_value.add(mDataset.get(position));
                        Log.e("pressed_tardy", "2");
                        Log.e("pressed_tardy", "2" + mDataId.get(position));

                        tardy_student_id.add(Integer.valueOf(mDataId.get(position)));
                        tardy_student_name.add(viewHolder.getmTextView().getText().toString());
                        Log.e("press_tardy", "" + viewHolder.getmTextView().getText().toString());

                        notifyDataSetChanged();
                    }
                } else {
                    tardy_value.add(mDataset.get(position));
                    Log.e("pressed_tardy", "3 " + mDataId.get((position)));
                    Log.e("tardy_value", "" + tardy_value);
                    Log.e("press_tardy", "" + viewHolder.getmTextView().getText().toString());
                    tardy_student_id.add(Integer.valueOf(mDataId.get(position)));
                    tardy_student_name.add(viewHolder.getmTextView().getText().toString());
                    notifyDataSetChanged();
                }
            }
        });


        // Same toggle as the tardy icon, on save_value, student_id and student_name, with flag 0
        // so the attendance check runs first on rebind.
        viewHolder.getmImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;

                if (save_value.size() > 0) {
                    if (save_value.contains(mDataset.get(position))) {
                        save_value.remove(mDataset.get(position));
                        Log.e("pressed", "1");
                        Log.e("pressed", "1" + mDataId.get(position));
                        student_id.remove(Integer.valueOf(mDataId.get(position)));
                        student_name.remove(viewHolder.getmTextView().getText().toString());
                        notifyDataSetChanged();
                    } else {
                        save_value.add(mDataset.get(position));
                        Log.e("pressed", "2");
                        Log.e("pressed", "2" + mDataId.get(position));
                        student_id.add(Integer.valueOf(mDataId.get(position)));
                        student_name.add(viewHolder.getmTextView().getText().toString());
                        Log.e("press", "" + viewHolder.getmTextView().getText().toString());

                        notifyDataSetChanged();
                    }
                } else {
                    save_value.add(mDataset.get(position));
                    Log.e("pressed", "3 " + mDataId.get((position)));
                    Log.e("press", "" + viewHolder.getmTextView().getText().toString());
                    student_id.add(Integer.valueOf(mDataId.get(position)));
                    student_name.add(viewHolder.getmTextView().getText().toString());
                    notifyDataSetChanged();
                }
                for (int i = 0; i < student_id.size(); i++) {
                    System.out.println(student_id.get(i));

                    Log.e("testing", student_id.size() + " " + student_id);

                }
                for (int i = 0; i <= student_name.size(); i++) {
                    Log.e("testing", student_name.size() + " " + student_name);

                }
            }
        });
    }

    /**
     * Draws the tardy icon for one row. If the row is also marked for attendance, it shows the
     * image an unmarked attendance row gets and removes the row from save_value, student_id and
     * student_name. It therefore changes state as well as the view.
     */
    private void checkTardyIcons(ViewHolder viewHolder, int position) {
        if (tardy_value.size() > 0) {
            if (tardy_value.contains(mDataset.get(position))) {
                Log.e("checkicons2", "checkicons__a");
                Log.e("tardy_value2", tardy_value + "a");
                viewHolder.getmRadiobutton().setImageResource(R.drawable.latechecked);

                if (save_value.contains(mDataset.get(position))) {
                    Log.e("checkicons2", "checkicons__b");
                    Log.e("tardy_value2", tardy_value + "b");
                    viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_on);

                    save_value.remove(mDataset.get(position));
                    student_id.remove(Integer.valueOf(mDataId.get(position)));
                    student_name.remove(viewHolder.getmTextView().getText().toString());


                }

            } else {
                Log.e("checkicons2", "checkicons__c");
                Log.e("tardy_value2", tardy_value + "c");
                viewHolder.getmRadiobutton().setImageResource(R.drawable.late);


            }
        } else {
            viewHolder.getmRadiobutton().setImageResource(R.drawable.late);
        }
    }

    /**
     * Mirrors checkTardyIcons: a marked row gets ic_noticication_off and an unmarked one
     * ic_noticication_on. A row also in tardy_value gets the plain late icon and is removed from
     * the three tardy lists.
     */
    private void checkAttendanceIcons(ViewHolder viewHolder, int position) {
        if (save_value.size() > 0) {

            if (save_value.contains(mDataset.get(position))) {
                Log.e("checkicons1", "checkicons1__a");
                Log.e("tardy_value1", tardy_value + "a");
                viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_off);

                if (tardy_value.contains(mDataset.get(position))) {
                    Log.e("checkicons1", "checkicons1__b");
                    Log.e("tardy_value1", tardy_value + "b");
                    viewHolder.getmRadiobutton().setImageResource(R.drawable.late);
                    tardy_value.remove(mDataset.get(position));
                    tardy_student_id.remove(Integer.valueOf(mDataId.get(position)));
                    // Removed by the row's current text, which onBindViewHolder set from mDataset
                    // just before, so it matches the stored name.
                    tardy_student_name.remove(viewHolder.getmTextView().getText().toString());


                }

            } else {
                Log.e("checkicons1", "checkicons1__c");
                Log.e("tardy_value1", tardy_value + "c");

                viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_on);

            }
        } else {
            viewHolder.getmImg().setImageResource(R.drawable.ic_noticication_on);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the map passed to the constructor itself, not a copy.
     */
    @Override
    public HashMap<String, Integer> getMapIndex() {
        return mMapIndex;
    }

    // create ViewHolder class
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        CheckBox mcheckBox;

        ImageView mRadiobutton;

        public ImageView getmImg() {
            return mImg;
        }

        public void setmImg(ImageView mImg) {
            this.mImg = mImg;
        }

        ImageView mImg;

        ImageView mRfidStatusIV;

        public CheckBox getMcheckBox() {
            return mcheckBox;
        }

        public void setMcheckBox(CheckBox mcheckBox) {
            this.mcheckBox = mcheckBox;
        }

        public TextView getmTextView() {
            return mTextView;
        }

        public void setmTextView(TextView mTextView) {
            this.mTextView = mTextView;
        }

        public ImageView getmRadiobutton() {
            return mRadiobutton;
        }

        public ImageView getmRfidStatusiv() {
            return mRfidStatusIV;
        }
        public void setmRadiobutton(ImageView mRadiobutton) {
            this.mRadiobutton = mRadiobutton;
        }

        /**
         * Looks up the row views once so binding reuses them; each id must exist in the
         * alphabetic_adapter layout or its getter returns null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.attendance_txt);
            mRadiobutton = (ImageView) itemView.findViewById(R.id.tardy_radiobutton);
            mImg = (ImageView) itemView.findViewById(R.id.attendence_Image);
            mRfidStatusIV = (ImageView) itemView.findViewById(R.id.xRfidstatus);
        }
    }
}
