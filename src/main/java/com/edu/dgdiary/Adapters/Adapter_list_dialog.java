/*
 * Shows one of several pick lists inside a dialog's RecyclerView: countries with dialing codes,
 * languages, or account entries, chosen by a type string. The tapped row is reported through the
 * dialog's click listener. Each constructor fills only the list for its kind and leaves the others
 * null, so the type must match it: "1" or "3" with the country constructor, "2" with the language
 * one, "4" with the account one. onBindViewHolder branches on that type to set the row text and a
 * click handler on the row's layout. The row count comes from the size given at construction, not
 * from any list.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LanguagelistDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class Adapter_list_dialog extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mCountryName, mCountryCode;
    private List<String> mAccountDetails;
    private ArrayList<LanguagelistDetails> mlang;
    /**
     * Returned by getItemCount. It must not exceed the size of the list in use, or get(position)
     * in onBindViewHolder throws IndexOutOfBoundsException.
     */
    private int mListSize;
    private Ddiarypreference mDDPref;
    /**
     * Compared case-insensitively with "1" to "4". A null value makes onBindViewHolder throw
     * NullPointerException.
     */
    private String mType;
    public ListDialog.myOnClickListener m_listener;

    // Constructor for Country List
    public Adapter_list_dialog(Context context, ArrayList<String> countryName, ArrayList<String> countryCode, ListDialog.myOnClickListener listener, int mListSize, String type) {
        this.mContext = context;
        this.mCountryName = countryName;
        this.mCountryCode = countryCode;
        this.m_listener = listener;
        this.mListSize = mListSize;
        this.mType = type;
    }

    // Constructor for Language List
    public Adapter_list_dialog(Context context, ArrayList<LanguagelistDetails> languages, ListDialog.myOnClickListener listener, int mListSize, String type) {
        this.mContext = context;
        this.mlang = languages;
        this.m_listener = listener;
        this.mListSize = mListSize;
        this.mType = type;
    }

    // Constructor for Account List
    public Adapter_list_dialog(Context context, List<String> accountDetails, ListDialog.myOnClickListener listener, int mListSize, String type) {
        this.mContext = context;
        this.mAccountDetails = accountDetails;
        this.m_listener = listener;
        this.mListSize = mListSize;
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type uses this same layout and holder class.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialoglist, parent, false); // Using the xml layout
        return new ViewHolderDocumentslist(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        rv.invalidate();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderDocumentslist viewHolderDocumentslist = (ViewHolderDocumentslist) holder;
        // Country row: name and code are trimmed and joined with a space, so "Name " and " +1"
        // display as "Name +1". The click hands back the untrimmed code first and the name second.
        if (mType.equalsIgnoreCase("1")) {
            viewHolderDocumentslist.getmTvDocName().setText(mCountryName.get(position).trim() + " " + mCountryCode.get(position).trim());
            viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    m_listener.onButtonClick(mCountryCode.get(position), mCountryName.get(position));
                }
            });
        } else if (mType.equalsIgnoreCase("2")) {
            // Language rows pass the name first and the code second, the reverse of the country
            // order.
            viewHolderDocumentslist.getmTvDocName().setText(mlang.get(position).getmLang_name());
            viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    m_listener.onButtonClick(mlang.get(position).getmLang_name(),
                            mlang.get(position).getmLang_code());
                }
            });
        } else if (mType.equalsIgnoreCase("3")) {
            // Shows the same text as type "1", but the name handed to the listener on click is
            // trimmed.
            viewHolderDocumentslist.getmTvDocName().setText(mCountryName.get(position).trim() + " " + mCountryCode.get(position).trim());
            viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    m_listener.onButtonClick(mCountryCode.get(position), mCountryName.get(position).trim());
                }
            });
        } else if (mType.equalsIgnoreCase("4")) {
            // Account rows have no second value, so the listener gets an empty string in its
            // place.
            viewHolderDocumentslist.getmTvDocName().setText(mAccountDetails.get(position));
            viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    m_listener.onButtonClick(mAccountDetails.get(position),
                            "");
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Independent of the backing lists, so the caller keeps this size and the list in step.
        return mListSize;
    }

    public class ViewHolderDocumentslist extends RecyclerView.ViewHolder {

        private TextView mTvDocName;

        public TextView getmTvDocName() {
            return mTvDocName;
        }

        private RelativeLayout mRelLayDocVwHolder;

        public RelativeLayout getmRelLayDocVwHolder() {
            return mRelLayDocVwHolder;
        }

        public ViewHolderDocumentslist(View itemView) {
            super(itemView);

            mTvDocName = (TextView) itemView.findViewById(R.id.xTvItemName);

            // The whole row layout, not just the text, is the click target set during binding.
            mRelLayDocVwHolder = itemView.findViewById(R.id.xRelLayDocVwHolder);


        }
    }
}
