/*
 * Binds a list of document records to RecyclerView rows, showing each name and time with an icon
 * picked from the URL's file suffix. Tapping a row opens PDFs in a web dialog and images in an
 * enlarge dialog through EnlargeImageDialog, while word, text and spreadsheet suffixes only show a
 * toast. Tapping the download icon first calls the PermissionListeners callback, then reads
 * mStatus, which setPermissionResult stores. Only when that value is "0" does it pass the URL, the
 * public Downloads folder, the name and the extension to DocumentsActivity.mDownldFile.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Activities.Documents.DocumentsActivity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Docdetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.EnlargeImageDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AdapterDocumentlist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Docdetails> arraydoc;
    private Context mContext;
    private Ddiarypreference mDDPref;
    /**
     * Callback invoked at the start of every download tap, before mStatus is checked.
     */
    PermissionListeners mPermissionListener;

    /**
     * Last value given to setPermissionResult; null until the first call, and only "0" lets a
     * download start.
     */
    String mStatus;

    public AdapterDocumentlist(ArrayList<Docdetails> arraydoc, DocumentsActivity context, PermissionListeners mListener) {
        this.mContext = context;
        this.arraydoc = arraydoc;
        this.mPermissionListener = mListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.documentlistadapter, parent, false);
        return new ViewHolderDocumentslist(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.invalidate();
    }


    //for permission result
    public void setPermissionResult(String status) {
        // The stored value is read by later download taps; it stays until the next call replaces
        // it.
        mStatus = status;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderDocumentslist viewHolderDocumentslist = (ViewHolderDocumentslist) holder;

        viewHolderDocumentslist.getmTvDocName().setText(arraydoc.get(position).getmDocName());
        viewHolderDocumentslist.getmTvtime().setText(arraydoc.get(position).getmDocTime());


        // Suffix checks are case-sensitive and run in this order, so "scan.JPG" matches none of
        // them. In that case no icon is set and a recycled row keeps the icon from the item it
        // showed before.
        if (arraydoc.get(position).getmDocUrl().endsWith(".pdf")) {
            viewHolderDocumentslist.getmDoctypeimg().setImageResource(R.drawable.ic_dd_pdf);

        } else if (arraydoc.get(position).getmDocUrl().endsWith(".jpg") || arraydoc.get(position).getmDocUrl().endsWith(".jpeg") || arraydoc.get(position).getmDocUrl().endsWith(".png"))

        {
            viewHolderDocumentslist.getmDoctypeimg().setImageResource(R.drawable.ic_dd_image);

        } else if (arraydoc.get(position).getmDocUrl().endsWith(".doc") || arraydoc.get(position).getmDocUrl().endsWith(".docx") || arraydoc.get(position).getmDocUrl().endsWith(".txt")) {
            viewHolderDocumentslist.getmDoctypeimg().setImageResource(R.drawable.ic_dd_word);

        } else if (arraydoc.get(position).getmDocUrl().endsWith(".csv") || arraydoc.get(position).getmDocUrl().endsWith(".xlsx") || arraydoc.get(position).getmDocUrl().endsWith(".xls")) {
            viewHolderDocumentslist.getmDoctypeimg().setImageResource(R.drawable.ic_dd_xl);

        }


        //docwiseclick

        viewHolderDocumentslist.getmRelLayDocVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same suffix rules as the icon choice; a URL that matches none of them
                // does nothing on tap. PDF and image URLs are trimmed before they are opened, but
                // the suffix test runs on the untrimmed value.
                if (arraydoc.get(position).getmDocUrl().endsWith(".pdf")) {
                    getDocWeb(arraydoc.get(position).getmDocUrl().trim());

                } else if (arraydoc.get(position).getmDocUrl().endsWith(".jpg") || arraydoc.get(position).getmDocUrl().endsWith(".jpeg") || arraydoc.get(position).getmDocUrl().endsWith(".png")) {
                    getLargeImg(arraydoc.get(position).getmDocUrl().trim());

                } else if (arraydoc.get(position).getmDocUrl().endsWith(".doc") || arraydoc.get(position).getmDocUrl().endsWith(".docx") || arraydoc.get(position).getmDocUrl().endsWith(".txt")) {
                    Toast.makeText(mContext, "Please download the document to view it", Toast.LENGTH_SHORT).show();
                } else if (arraydoc.get(position).getmDocUrl().endsWith(".csv") || arraydoc.get(position).getmDocUrl().endsWith(".xlsx") || arraydoc.get(position).getmDocUrl().endsWith(".xls")) {
                    Toast.makeText(mContext, "Please download the document to view it", Toast.LENGTH_SHORT).show();
                }
            }
        });


        viewHolderDocumentslist.getMdownloaddoc().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //check for permission
                mPermissionListener.getPermissionStatus("Permission Check");

                // The listener is called first so that a result it delivers synchronously is
                // already in mStatus here. A null status or any value other than "0" skips the
                // download for this tap.
                if (mStatus != null && mStatus.equals("0")) {

                    File docsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Total space is only logged in readable form; it does not decide whether the
                    // download goes ahead.
                    long total_space = docsFolder.getTotalSpace();

                    Log.d("storage space", StaticUtils.readableFileSize(total_space));

                    File file = new File(docsFolder.getAbsolutePath());
                    // Creates the Downloads directory and any missing parents if it is absent, so
                    // the download has a target folder.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The extension comes from getFileExt, so "report.v2.pdf" passes "pdf".
                    DocumentsActivity.mDownldFile(mContext, arraydoc.get(position).getmDocUrl(), file, arraydoc.get(position).getmDocName(), getFileExt(arraydoc.get(position).getmDocUrl()));
                }
            }
        });


    }

    /**
     * Looks up the row's views once, when the holder is created, so that binding reuses them
     * through the getters.
     */
    public class ViewHolderDocumentslist extends RecyclerView.ViewHolder {

        private ImageView mDoctypeimg, mdownloaddoc;
        private TextView mTvDocName;
        private TextView mTvtime;
        private RelativeLayout mRelLayDocVwHolder;

        public ImageView getmDoctypeimg() {
            return mDoctypeimg;
        }


        public ImageView getMdownloaddoc() {
            return mdownloaddoc;
        }


        public TextView getmTvDocName() {
            return mTvDocName;
        }


        public TextView getmTvtime() {
            return mTvtime;
        }


        public RelativeLayout getmRelLayDocVwHolder() {
            return mRelLayDocVwHolder;
        }


        public ViewHolderDocumentslist(View itemView) {
            super(itemView);
            mDoctypeimg = (ImageView) itemView.findViewById(R.id.xdocimgid);
            mdownloaddoc = (ImageView) itemView.findViewById(R.id.xdownloaddocimgid);
            mTvDocName = (TextView) itemView.findViewById(R.id.xTvdocName);
            mTvtime = (TextView) itemView.findViewById(R.id.xTvdocdate);
            mRelLayDocVwHolder = (RelativeLayout) itemView.findViewById(R.id.xRelLayDocVwHolder);

        }
    }

    /**
     * Shows the image at the given URL in the image variant of EnlargeImageDialog.
     */
    public void getLargeImg(String mUrl) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mUrl).sShowEnlargeImageDialog();

    }


    public static String getFileExt(String url) {
        String ext = url;
        int i = ext.lastIndexOf(".");
        ext = ext.substring(i + 1, ext.length());
        return ext;
    }

    /**
     * Formats the current device time as two-digit day, month, four-digit year, an underscore,
     * then 24-hour hours, minutes and seconds. Locale.ENGLISH keeps the digits ASCII on every
     * device.
     */
    public static String getCurrentTime() {
        String DATE_FORMAT = "dd/MM/yyyy_HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        Calendar current_datetime = Calendar.getInstance();
        return sdf.format(current_datetime.getTime());
    }

    /**
     * Lets the owning screen run its permission check when a download is tapped.
     */
    public interface PermissionListeners {

        void getPermissionStatus(String mStatusper);
    }


    /**
     * Opens the URL in the web variant of EnlargeImageDialog; row taps on ".pdf" items use this.
     */
    public void getDocWeb(String mUrl) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mUrl).sShowEnlargewebDialog();

    }


    /**
     * Row count is the live size of the list passed to the constructor, so adding to that list
     * needs a notify call before it shows.
     */
    @Override
    public int getItemCount() {
        return arraydoc.size();
    }
}
