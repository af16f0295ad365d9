/*
 * Feeds a RecyclerView with one row per student name. Each holder inflates the student_names
 * layout, binding writes the string at the row's position into its text view, and the row count
 * follows the list's current size.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.dgdiary.R;

import java.util.ArrayList;

public class AdapterStudentName extends RecyclerView.Adapter<AdapterStudentName.ViewHolder> {

    Context context;
    /**
     * Kept by reference from the constructor, so edits the caller makes to this list show up after
     * the adapter is notified.
     */
    private ArrayList<String> names;

    public AdapterStudentName(Context context,ArrayList<String> name) {
        this.context=context;
        this.names = name;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        rv.invalidate();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_names, parent, false); // Using the xml layout
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every pass writes the same names.get(position) value, so the row ends up showing the
        // name at its own position, and the log line repeats the list size and contents on each
        // pass.
        for (int count = 0; count <=names.size() ; count++) {
            Log.e("testing","256"+names.size()+" "+names);
            holder.getTextView_student_name().setText(names.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView_student_name;

        public TextView getTextView_student_name() {
            return textView_student_name;
        }

        public void setTextView_student_name(TextView textView_student_name) {
            this.textView_student_name = textView_student_name;
        }

        public ViewHolder(View itemView) {
            super(itemView);

            // Cached once per holder, so binding does not search the row's views again; it is null
            // if the layout lacks this id.
            textView_student_name = itemView.findViewById(R.id.xstudent_names);

        }
    }
}
