/*
 * Opens a payment gateway page in a WebView for one transaction. The transaction id, amount,
 * description, digest and email come from intent extras, while the merchant id and currency come
 * from Ddiarypreference; each is URL-encoded into the query string. While a page loads, a progress
 * bar shows and the window ignores touches. When the page finishes, injected JavaScript makes
 * every element with both btn and btn-primary classes call boundMethod on the object registered as
 * ButtonRecognizer. Pressing back asks for confirmation before closing.
 */
package com.edu.dgdiary.FeeModule;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DrogonPayWebViewActivity extends AppCompatActivity {
    String txnId, amount, description, digestkey, from, email;
    ProgressBar mProgressBar;
    private Ddiarypreference mDDPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drogon_pay_web_view);
        Bundle extras = getIntent().getExtras();
        // Without extras, every field stays null.
        if (extras != null) {
            txnId = extras.getString("merchantTxnId");
            amount = extras.getString("amount");
            description = extras.getString("description");
            digestkey = extras.getString("digestkey");
            from = extras.getString("from");
            email = extras.getString("email");
        }
        Log.e("TXNid", txnId);
        Log.e("amount", amount);
        Log.e("description", description);
        Log.e("digestkey", digestkey);
        Log.e("payment email", email);
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        // encodeParam runs each value through String.valueOf, so a null becomes "null". URLEncoder
        // turns spaces into "+", so the description "Term fee" is sent as "Term+fee".
        String surl = "https://test.dragonpay.ph/Pay.aspx?merchantid=" + encodeParam(mDDPref.sGetMerchantId()) + "&txnid=" + encodeParam(txnId) + "&amount=" + encodeParam(amount) + "&ccy=" + encodeParam(mDDPref.sGetCurrencyCode()) + "&description=" + encodeParam(description) + "&email=" + encodeParam(email) + "&digest=" + encodeParam(digestkey);
        Log.e("URL", surl);
        WebView webView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.xProgressBar);
        // JavaScript must be on both for the injected javascript: script and for calls into the
        // registered interface.
        webView.getSettings().setJavaScriptEnabled(true);
        // The registered name must match the ButtonRecognizer object the injected onclick handlers
        // call.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "ButtonRecognizer");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself, so gateway
                // redirects stay inside this activity.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                showProgressBar(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Touches are enabled again before the button hooks are injected into the finished
                // page.
                showProgressBar(false);
                // hook the page's primary buttons to the ButtonRecognizer interface
                loadEvent(clickListener());
            }

            // Loading a javascript: URL runs the script in the current page rather than navigating
            // away.
            private void loadEvent(String script) {
                webView.loadUrl("javascript:" + script);
            }

            private String clickListener() {
                // getButtons must come first because its script declares the buttons variable that
                // the loop uses.
                return getButtons() +
                        "for(var i = 0; i < buttons.length; i++){\n" +

                        "\tbuttons[i].onclick = function(){ console.log('click worked.'); ButtonRecognizer.boundMethod('button clicked'); };\n" +

                        "}";
            }

            private String getButtons() {
                // A space-separated class string makes getElementsByClassName match only elements
                // that carry both classes.
                return "var buttons = document.getElementsByClassName('btn btn-primary'); console.log(buttons.length + ' buttons');\n";
            }


        });
        // Loading starts only after the client is set, so the first page also fires the progress
        // and injection callbacks.
        webView.loadUrl(surl);
    }

    private static String encodeParam(Object value) {
        try {
            // Java platforms must support UTF-8, so the catch branch below is not reached in
            // practice.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void showProgressBar(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE blocks input to the whole window until showProgressBar(false)
            // clears it when the page finishes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never steps through WebView history; it always opens the cancel dialog.
        showDialog();

    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Cancel payment")
                .setMessage("Are you sure you want to cancel this payment?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming closes the activity without setting a result here.
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog and leaves the payment page open.
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
