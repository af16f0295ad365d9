/*
 * A title-less dialog with a close area and a vertical RecyclerView listing country name and code
 * pairs through AdapterAdminDialog. It reuses ListDialog's myOnClickListener for selections.
 * Unlike ListDialog, it has one constructor using the default theme, no mode switch and no title
 * text. mtype is passed straight to the adapter.
 */
package com.edu.dgdiary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.edu.dgdiary.Adapters.AdapterAdminDialog;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LanguagelistDetails;

import java.util.ArrayList;

public class ListDialogsAdmin extends Dialog implements
        View.OnClickListener {
    Context mcont;
    ArrayList<String> country_name, country_code;
    private RelativeLayout mRelLayClose;
    /**
     * Selections are reported through the same callback type that ListDialog uses, so one
     * implementation can serve both dialogs.
     */
    public ListDialog.myOnClickListener mListener;

    LinearLayoutManager layoutManager;

    private RecyclerView mList_country;

    AdapterAdminDialog adapterlist;
    String mtype;

    /**
     * No constructor or method here assigns this list.
     */
    ArrayList<LanguagelistDetails> mLang_code;

    public ListDialogsAdmin(Context context, ArrayList<String> country_name, ArrayList<String> country_code,
                            ListDialog.myOnClickListener mListener, String mtype) {
        super(context);
        this.mcont = context;
        this.country_name = country_name;
        this.country_code = country_code;
        this.mListener = mListener;
        this.mtype = mtype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView adds the activity_dialog_admin
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_admin);

        initWidgits();
    }

    private void initWidgits() {
        mRelLayClose = (RelativeLayout) findViewById(R.id.xRelLayclose);
        mRelLayClose.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mcont);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mList_country = (RecyclerView) findViewById(R.id.xList_lang_countrycode);
        mList_country.setLayoutManager(layoutManager);

        // The row count is country_code.size(). Both lists must be non-null, and country_name must
        // be at least as long as the codes.
        adapterlist = new AdapterAdminDialog(mcont, country_name,
                country_code, mListener, country_code.size(), mtype);
        mList_country.setAdapter(adapterlist);
    }

    @Override
    public void onClick(View v) {
        // Only the close area is wired to this handler. It dismisses the dialog.
        switch (v.getId()) {
            case R.id.xRelLayclose:
                dismiss();
                break;
        }
    }
}
