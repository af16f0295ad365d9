/*
 * A dialog that inflates the student-list layout and binds its RecyclerView, close icon and save
 * label. It takes its names from the static AlphabeticListViewAdapter.student_name. Only the close
 * icon has an effect: it dismisses the dialog. Views are bound in onCreate, which a Dialog runs on
 * its first show, so these fields stay null until then.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.Adapters.AdapterStudentName;
import com.edu.dgdiary.Adapters.AlphabeticListViewAdapter;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.NetworkStatus;

import java.util.ArrayList;

public class Student_Name_Dialog extends Dialog implements View.OnClickListener{

    Student_Name_Dialog mDialog;
    RecyclerView.LayoutManager mLayoutManager_dialog;
    RecyclerView recyclerView_dialog;
    AdapterStudentName adapterStudentName;
    ImageView img_View;
    TextView Tv_class_save;
    NetworkStatus networkStatus;
    /**
     * The empty list is replaced in onCreate by the shared static list object, so a change made
     * through either reference shows in both.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    private AttendanceActivity attendenceActivity;

    public Student_Name_Dialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        // Keeps a reference to this dialog instance in mDialog.
        mDialog=this;
        networkStatus = new NetworkStatus(getContext());

        recyclerView_dialog = (RecyclerView) findViewById(R.id.xStudent_List);

        img_View =findViewById(R.id.xTvCamLogoClose);
        Tv_class_save =    findViewById(R.id.xTv_class_save);

        arrayList = AlphabeticListViewAdapter.student_name;
        // Concatenation logs the list's toString, which prints its elements rather than just a
        // count.
        Log.e("string ", "size"+ arrayList);

       Tv_class_save.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       });

        img_View.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dismiss();

           }
       });


    }


    @Override
    public void onClick(View v) {

    }


}
