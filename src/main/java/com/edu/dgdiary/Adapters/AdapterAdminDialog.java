/*
 * Shows one list in an admin picker dialog, either country names with their codes or language
 * names, using the same row layout for both. The mType string passed to the constructor picks the
 * data source in onBindViewHolder: "1" reads the parallel country lists and "2" reads the language
 * list. A tap on a row hands the chosen value back through the ListDialog listener. The row count
 * comes from mListSize, not from the lists, so positions are only valid while mListSize is no
 * larger than the list in use.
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

public class AdapterAdminDialog extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	//region variables
	private Context mContext;
	private ArrayList<String> mCountryCode,mCountryName;
	public ListDialog.myOnClickListener m_listener;
	/**
	 * Returned as the item count, so positions 0 to mListSize-1 index the lists directly; a larger
	 * value makes get() throw IndexOutOfBoundsException.
	 */
	private int mListSize;
	/**
	 * Compared case-insensitively against "1" and "2"; any other value binds nothing and leaves
	 * the row without a click listener, and a null value throws in onBindViewHolder.
	 */
	private String mType;
	private ArrayList<LanguagelistDetails> mlang;
    private Ddiarypreference mDDPref;
	//endregion

	//constructor for country codes
	public AdapterAdminDialog(Context mContext, ArrayList<String> mCountryName, ArrayList<String> mCountryCode, ListDialog.myOnClickListener listener,int mListSize, String mType)
	{
		// The name and code lists are read at the same position, so entry i of each must describe
		// the same country; mlang stays null on this path.
		this.mContext = mContext;
		this.mCountryName = mCountryName;
		this.mCountryCode = mCountryCode;
		this.m_listener = listener;
		this.mListSize = mListSize;
		this.mType = mType;
	}
	//constructor for language lists
	public AdapterAdminDialog(Context mContext, ArrayList<LanguagelistDetails> mlang, ListDialog.myOnClickListener listener,int mListSize, String mType)
	{
		// The country lists stay null on this path, so it only works with mType "2".
		this.mContext = mContext;
		this.mlang = mlang;
		this.m_listener = listener;
		this.mListSize = mListSize;
		this.mType = mType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialoglist_admin, parent, false);
			return new ViewHolderDocumentslist(view);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		recyclerView.invalidate();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		ViewHolderDocumentslist viewHolderDocumentslist = (ViewHolderDocumentslist) holder;

			//region binding the country code and its names to the list
			if(mType.equalsIgnoreCase("1")) {
				// Both parts are trimmed and joined with one space, so a name "India " and code "
				// +91" show as "India +91".
				viewHolderDocumentslist.getmTvDocName().setText(mCountryName.get(position).trim()+" "+mCountryCode.get(position).trim());
					viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the untrimmed code and an empty second argument, unlike the
							// language branch, which fills both.
							m_listener.onButtonClick(mCountryCode.get(position),"");
						}
					});
			//endregion

				//region binding the language list values to this view
			}else if(mType.equalsIgnoreCase("2")) {
				viewHolderDocumentslist.getmTvDocName().setText(mlang.get(position).getmLang_name());
                viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the language name first and its code second.
                        m_listener.onButtonClick(mlang.get(position).getmLang_name(),mlang.get(position).getmLang_code());
                    }
                });
			}
			//endregion
	}

	@Override
	public int getItemCount() {
		return mListSize;
	}

	/**
	 * Keeps the row's text view and clickable container so binding doesn't look them up again.
	 */
	public class  ViewHolderDocumentslist extends RecyclerView.ViewHolder{

		private TextView mTvDocName;
		private RelativeLayout mRelLayDocVwHolder;

		public TextView getmTvDocName() {
			return mTvDocName;
		}

		public RelativeLayout getmRelLayDocVwHolder()
		{
			return mRelLayDocVwHolder;
		}

		public ViewHolderDocumentslist(View itemView) {
			super(itemView);
			mTvDocName = (TextView) itemView.findViewById(R.id.xTvItemName);
			mRelLayDocVwHolder = (RelativeLayout)itemView.findViewById(R.id.xRelLayDocVwHolder);
		}
	}

}
