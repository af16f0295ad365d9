/*
 * A title-less dialog with a title view, a close area and a vertical RecyclerView whose contents
 * are chosen in onCreate by the mode string mtype. The modes are "1" and "3" for country name and
 * code lists, "2" for LanguagelistDetails entries, and "4" for plain account strings. Each data
 * constructor stores only the list for its own mode, and initWidgets hands that list, with the
 * caller's myOnClickListener, to Adapter_list_dialog. Tapping the close area dismisses the dialog.
 */
package com.edu.dgdiary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.dgdiary.Adapters.Adapter_list_dialog;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LanguagelistDetails;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog implements
        android.view.View.OnClickListener {

    Context mcont;
    ArrayList<String> country_name, country_code;
    private RelativeLayout mRelLayClose;
    /**
     * The dialog never invokes this listener itself. It passes it to the adapter, which reports
     * selections through it.
     */
    public myOnClickListener mListener;
    LinearLayoutManager layoutManager;
    private RecyclerView mList_country;
    Adapter_list_dialog adapterlist;
    TextView mTvListTitle;
    String mtype;
    ArrayList<LanguagelistDetails> mLang_code;
    List<String> accountlist;

    /**
     * Only the close area is registered with this listener. Any other id falls through the switch
     * and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xRelLayclose:
                dismiss();
                break;
        }
    }

    /**
     * Constructor for modes "1" and "3". mLang_code and accountlist stay null, so the mode must
     * match the data given.
     */
    public ListDialog(Context mcont, int theme, ArrayList<String> country_name,
                      ArrayList<String> country_code, myOnClickListener mListenr, String mtype) {
        super(mcont, theme);
        this.mcont = mcont;
        this.country_name = country_name;
        this.country_code = country_code;
        this.mListener = mListenr;
        this.mtype = mtype;
    }

    /**
     * Constructor for mode "2". The country lists and accountlist stay null.
     */
    public ListDialog(Context mcont, int theme,
                      ArrayList<LanguagelistDetails> mLang_code,
                      myOnClickListener mListenr, String mtype) {
        super(mcont, theme);
        this.mcont = mcont;
        this.mLang_code = mLang_code;
        this.mListener = mListenr;
        this.mtype = mtype;
    }

    /**
     * This constructor sets none of the fields: mcont, mtype and all lists are left null.
     */
    public ListDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before content is added, so this must precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        // initWidgets looks views up by id, so it has to run after setContentView has inflated
        // dialog_list.
        initWidgets();
    }

    private void initWidgets() {
        mTvListTitle = (TextView) findViewById(R.id.xPageTitle);
        mRelLayClose = (RelativeLayout) findViewById(R.id.xRelLayclose);
        mRelLayClose.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mcont);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mList_country = (RecyclerView) findViewById(R.id.xList_lang_countrycode);
        mList_country.setLayoutManager(layoutManager);

        // Any mtype other than "1" to "4" leaves the RecyclerView with no adapter, so the list
        // shows empty. Only modes 3 and 4 set a title; modes 1 and 2 keep whatever the layout
        // shows.
        if (mtype.equalsIgnoreCase("1")) {
            // The item count comes from country_code.size(). For example, 5 codes give 5 rows, so
            // country_name must hold at least as many entries.
            adapterlist = new Adapter_list_dialog(mcont, country_name,
                    country_code, mListener, country_code.size(), mtype);
            mList_country.setAdapter(adapterlist);
        } else if (mtype.equalsIgnoreCase("2")) {
            adapterlist = new Adapter_list_dialog(mcont, mLang_code,
                    mListener, mLang_code.size(), mtype);
            mList_country.setAdapter(adapterlist);
        } else if (mtype.equalsIgnoreCase("3")) {
            mTvListTitle.setText("Select Country");
            adapterlist = new Adapter_list_dialog(mcont, country_name,
                    country_code, mListener, country_code.size(), mtype);
            mList_country.setAdapter(adapterlist);
        } else if (mtype.equalsIgnoreCase("4")) {
            mTvListTitle.setText("Choose your account");
            adapterlist = new Adapter_list_dialog(mcont, accountlist,
                    mListener, accountlist.size(), mtype);
            mList_country.setAdapter(adapterlist);
        }

    }

    /**
     * Implemented by callers to receive the chosen entry as an id and a display name.
     */
    public interface myOnClickListener {
        void onButtonClick(String id, String Name);
    }

    /**
     * Constructor for mode "4". The country and language lists stay null.
     */
    public ListDialog(Context mcont, int theme, List<String> accountlist, myOnClickListener mListener, String mtype) {
        super(mcont, theme);
        this.mcont = mcont;
        this.accountlist = accountlist;
        this.mListener = mListener;
        this.mtype = mtype;
    }

}
