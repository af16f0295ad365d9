/*
 * Runs the parent registration screen: it collects a name, an optional email, a dialing code and a
 * phone number, validates them, and posts them as JSON to the registration URL on a background
 * task. onCreate sets up the country-picker callback and the rendered terms text, and asks for the
 * accounts permission. onResume rebinds every view, fills the email suggestions from device
 * accounts once that permission is granted, and can prefill and lock the code and phone from
 * intent extras. The dialing-code list lives in shared static lists in StaticUtils and is
 * downloaded by GetCountryCode only while it is empty. mselectedcode and jsonObjReg carry state
 * from the UI thread into the request, and a reply flagged "501" moves on to Verification with the
 * ids the server returns.
 */
package com.edu.dgdiary.Activities.Login_Registration_Activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.Listeners.OnPermissionRequestListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.edu.dgdiary.widgets.ListDialog;
import com.edu.dgdiary.widgets.Privacypolicydialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, for the buttons of CustomDialogs, for
 * permission requests made through PermissionManager and for touches on the email suggestion
 * field.
 */
public class RegistrationActivity extends Activity implements View.OnClickListener,
        OnCustomDialogsListener, OnPermissionRequestListener, View.OnTouchListener {
    private TextView mPageTitle;
    private EditText mETParentName, mETParentEmail, mETParentPhone;
    private TextView mBtnRegister;
    private TextView mTvTerms;
    /**
     * Copied into the name and email fields by initWidgets; they hold values only after
     * initObjects has read them from the intent extras.
     */
    private String parentName, mailId;
    /**
     * Request body built on the UI thread by addJsonValues just before RegisterService starts, and
     * read by that task's background step.
     */
    private JSONObject jsonObjReg;
    private RelativeLayout mRelLayBack;
    private InputMethodManager mInputManager;
    /**
     * Progress dialog created anew in each initWidgets call; RegisterService keeps its own
     * reference to the instance it shows.
     */
    private ProgressDialog mDialog;
    PermissionManager mPermissionManager;
    private Ddiarypreference mDDPref;
    private Ddiarylangpreference mDDlangPref;
    private NetworkStatus mNetworkStatus;
    /**
     * Filled in getUserAccountDetails; only account names that look like email addresses are
     * copied into mAccountList.
     */
    Account[] mAccounts;
    Pattern mPattern;
    /**
     * Suggestions for the email field; replaced by a new empty list in every initWidgets call, so
     * repeated resumes do not add the same account twice.
     */
    List<String> mAccountList;
    AutoCompleteTextView mEmailList;
    EditText mETCountryCode;
    /**
     * The country picker currently on screen; myListener dismisses this instance after a pick.
     */
    ListDialog mlistdialog;
    /**
     * Created in onCreate, before any click can open the country dialog, because onClick passes
     * this field to ListDialog.
     */
    public ListDialog.myOnClickListener myListener;
    /**
     * Dialing code sent to the server, stored without a leading plus; it starts as "91" and is
     * replaced by a pick in the country dialog or by the "selectedcountry_code" extra.
     * privacypolicy holds the terms HTML set in onCreate.
     */
    String mselectedcode = "91",privacypolicy;
    /**
     * Terms text converted once from HTML in onCreate and handed to Privacypolicydialog each time
     * the terms link is tapped.
     */
    Spanned spanned;
    /**
     * Set by the first checkPermission call so the system permission request is made at most once
     * per activity instance, even though both onCreate and onResume run the check.
     */
    boolean mAccountsAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_screen);
        myListener = new ListDialog.myOnClickListener() {
            @Override
            public void onButtonClick(String countryCode, String countryname) {
                Log.d("dialog regis test","country code"+countryCode);
                // Only the first plus is removed, so a picked code "+44" is stored as "44" while
                // the field shows "+44" followed by the country name in parentheses.
                mselectedcode = countryCode.replaceFirst("[+]", "");
                mETCountryCode.setText(countryCode + "(" + countryname + ")");
                mlistdialog.dismiss();
            }
        };
        // Terms and privacy text kept as inline HTML; it is only rendered for display and never
        // sent to the server.
        privacypolicy = "<html><body><p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>Example Services Co.&rsquo;s services agreement </strong></span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>1. Your privacy </strong></span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'><strong>Your privacy is important to us. </strong></span><span style='font-size: medium;'>Please read the Example Services Co. Privacy Statement, (collectively 'Privacy Statements') as they describe the types of data we collect from you and your devices ('Data') and how we use your Data. The Privacy Statements also describe how Example Services Co. uses your content, which is your communications with others; postings or feedback submitted by you to Example Services Co. via the Services; and the files, photos, documents, audio, digital works, and videos that you upload, store or share through the Services ('Your Content'). By using the Services or agreeing to these Terms, you consent to Example Services Co.&rsquo;s collection, use and disclosure of Your Content and Data as described in the Privacy Statements. </span><span style='font-size: medium;'><strong>DGDiary will not share your data with any third party or advertisers.</strong></span><span style='font-size: medium;'> DGDiary uses de-identified data to provide relevant contextual information at different points in time. </span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'><strong>2. Your content. </strong></span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Many of our Services allow you to share Your Content or receive material from others.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>We don&rsquo;t claim ownership of Your Content.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Your Content remains Your Content and you are responsible for it.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>You represent and warrant that for the duration of these Terms, you have (and will have) all the rights necessary for Your Content that is uploaded, stored or shared on or through the Services and that the collection, use, and retention of Your Content will not violate any law or rights of others. </span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>Example Services Co. cannot be held responsible for Your Content.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'><strong>3. Code of conduct</strong></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'><strong>A. By agreeing to these Terms, you&rsquo;re agreeing that, when using the Services, you will follow these rules:</strong></span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t do anything illegal.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t engage in any activity that exploits, harms, or threatens to harm children.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t send spam. Spam is unwanted or unsolicited bulk email, postings, contact requests, SMS (text messages), emails, or instant messages.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t publicly display or use the Services to share inappropriate Content or material (involving, for example, nudity, bestiality, pornography, graphic violence, or criminal activity).</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t engage in activity that is false or misleading (e.g., asking for money under false pretenses, impersonating someone else, manipulating the Services to increase play count, or affect rankings, ratings, or comments).</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t circumvent any restrictions on access to or availability of the Services.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t engage in activity that is harmful to you, the Services, or others (e.g., transmitting viruses, stalking, communicating hate speech, or advocating violence against others).</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t infringe upon the rights of others.</span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t engage in activity that violates the privacy of others.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Don&rsquo;t help others break these rules.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>B. Enforcement. <br /> </strong></span></span><span style='color: #000000;'><span style='font-size: medium;'>If you violate these Terms, we may stop providing Services to you or we may close your Example Services Co. account. We may also block delivery of a communication (like email or instant message) to or from the Services in an effort to enforce these Terms or we may remove or refuse to publish Your Content for any reason. When investigating alleged violations of these Terms, Example Services Co. reserves the right to review Your Content in order to resolve the issue. However, we cannot monitor the entire Services and make no attempt to do so.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>4. Example Services Co. Account:<br /> </strong></span></span><span style='color: #000000;'><span style='font-size: medium;'>You&rsquo;ll need a Example Services Co. account number to access the Services. Your account lets you sign in to the mobile app and services provided by Example Services Co..</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'><strong>If your services are canceled or your Example Services Co. account is closed (whether by you or us), a few things happen. </strong></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>First, your right to use the Services stops immediately and your license to use the software related to the Services ends.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Second, we&rsquo;ll delete Data or Your Content. You should have a regular backup plan as Example Services Co. won&rsquo;t be able to retrieve Your Content or Data once your account is closed. </span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Third, you may lose access to material or products you&rsquo;ve acquired.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'><strong>5. Additional equipment/data plans</strong></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Payment terms: If you purchase a Service, then these payment terms apply to your purchase and you agree to them.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Charges.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>If there is a charge associated with a portion of the Services, you agree to pay that charge.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>The price stated for the Services excludes all applicable taxes. You are solely responsible for paying such taxes or other charges. Taxes are calculated based on your location at the time your order was registered. </span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>We may suspend or cancel the Services if we do not receive an on time, full payment from you. Suspension or cancellation of the Services for non-payment could result in a loss of access to and use of your account and its content.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Your billing account.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>To pay the charges for a Service, you will be asked to provide a payment method at the time you sign up for that Service.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Additionally, you agree to permit Example Services Co. to use any updated account information regarding your selected payment method provided by your issuing bank or the applicable payment network. You agree to keep your billing account and contact information current at all times. Changes made to your billing account will not affect charges we submit to your billing account before we could reasonably act on your changes to your billing account.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Billing. By providing Example Services Co. with a payment method, you (i) represent that you are authorized to use the payment method that you provided and that any payment information you provide is true and accurate; (ii) authorize Example Services Co. to charge you for the Services or available content using your payment method; and (iii) authorize Example Services Co. to charge you for any paid feature of the Services that you choose to sign up for or use while these Terms are in force. We may bill you (a) in advance; (b) at the time of purchase; (c) shortly after purchase; or (d) on a recurring basis for subscription Services. Also, we may charge you up to the amount you have approved, and we will notify you in advance of any change in the amount to be charged for recurring subscription Services. We may bill you at the same time for more than one of your prior billing periods for amounts that haven't previously been processed.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Refund policy. </span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>All purchases are final and non-refundable. </span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>If you believe that Example Services Co. has charged you in error, you must contact us within 90 days of such charge. No refunds will be given for any charges more than 90 days old. We reserve the right to issue refunds or credits at our sole discretion. If we issue a refund or credit, we are under no obligation to issue the same or similar refund in the future. This refund policy does not affect any statutory rights that may apply.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='font-size: medium;'>Canceling of Services<br /> Canceling the services. You may cancel a Service at any time, with or without cause. Please send an email to support@company.example for details on the cancellation process &amp; formalities prevailing at that time. You should refer back to the offer describing the Services as (i) you may not receive a refund at the time of cancellation; (ii) you may be obligated to pay cancellation charges; (iii) you may be obligated to pay all charges made to your billing account for the Services before the date of cancellation; or (iv) you may lose access to and use of your account when you cancel the Services. If you cancel, your access to the Services ends at the end of your current Service period or, if we bill your account on a periodic basis, at the end of the period in which you canceled.</span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>6. Price and terms changes.</strong></span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>We may change the price of the Services at any time and</span></span><span style='color: #000000;'><span style='font-size: medium;'><strong> we will notify you by email at least 15 days before the price change.</strong></span></span><span style='color: #000000;'><span style='font-size: medium;'> If you do not agree to the price change, you must cancel and stop using the Services before the price change takes effect. If there is a fixed term and price for your Service offer, that price will remain in force for the fixed term.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>We may change these Terms at any time, and </span></span><span style='color: #000000;'><span style='font-size: medium;'><strong>we&rsquo;ll tell you when we do</strong></span></span><span style='color: #000000;'><span style='font-size: medium;'>. Using the Services after the changes become effective means you agree to the new terms. If you don&rsquo;t agree to the new terms, you must stop using the Services.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>Sometimes you&rsquo;ll need software updates to keep using the Services. We may automatically check your version of the software and download software updates or configuration changes, including those that prevent you from accessing the Services, or using unauthorized hardware peripheral devices. You may also be required to update the software to continue using the Services. Such updates are subject to these Terms unless other terms accompany the updates, in which case, those other terms apply. Example Services Co. isn&rsquo;t obligated to make any updates available and we don&rsquo;t guarantee that we will support the version of the system for which you licensed the software.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>Additionally, there may be times when we need to remove or change features or functionality of the Service.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>7. Software license.</strong></span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>If you comply with these Terms, we grant you the right to install and/or use one copy of the software per device one person at a time as part of your use of the Services. The software or website that is part of the Services may include third-party code. Any third-party scripts or code, linked to or referenced from the software or website, are licensed to you by the third parties that own such code, not by Example Services Co. . Notices, if any, for the third-party code are included for your information only.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>The software is licensed, not sold, and Example Services Co. reserves all rights to the software not expressly granted by Example Services Co., whether by implication, estoppel, or otherwise. This license does not give you any right to, and you may not:</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>circumvent or bypass any technological protection measures in or relating to the software or Services; </span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>disassemble, decompile, decrypt, hack, emulate, exploit, or reverse engineer any software or other aspect of the Services that is included in or accessible through the Services, except and only to the extent that the applicable copyright law expressly permits doing so;</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>separate components of the software or Services for use on different devices;</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>publish, copy, rent, lease, sell, export, import, distribute, or lend the software or the Services, unless Example Services Co. expressly authorizes you to do so;</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>transfer the software, any software licenses, or any rights to access or use the Services;</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>use the Services in any unauthorized way that could interfere with anyone else&rsquo;s use of them or gain access to any service, data, account, or network;</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>enable access to the Services or modify any Example Services Co. -authorized products by unauthorized third-party applications.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>Contracting entity:<br /> For use of free as well as paid, consumer DGDiary branded Services, you're contracting with, and all references to 'Example Services Co.' in these Terms shall mean, Example Services Co. based at 12, 9TH Example Road, Sample Nagar, Sample City - 00.</span></span></p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'>Choice of law and place to resolve disputes:<br /> You and we irrevocably consent to the exclusive jurisdiction and venue of the state or federal courts in Bangalore, Karnataka, INDIA, for all disputes arising out of or relating to these Terms or the Services that are heard in court (including arbitration and small claims court).</span></span></p>\n" +
        "<p style='margin-bottom: 0in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>Mail a notice of dispute first. If you have a dispute and our customer service representatives can&rsquo;t resolve it, send a Notice of Dispute by registered post to Example Services Co., ATTN: CEO, 12, 9</strong></span></span><span style='color: #000000;'><sup><span style='font-size: medium;'><strong>th</strong></span></sup></span><span style='color: #000000;'><span style='font-size: medium;'><strong> Example Road, Sample Nagar, Sample City - 00. </strong></span></span></p>\n" +
        "<p style='text-indent: 0.17in; margin-bottom: 0in; line-height: 100%;'>&nbsp;</p>\n" +
        "<p style='margin-bottom: 0.08in; line-height: 100%;'><span style='color: #000000;'><span style='font-size: medium;'><strong>Tell us your name, address, how to contact you, what the problem is, and what you want. We&rsquo;ll do the same if we have a dispute with you. After 60 days, you or we may start arbitration if the dispute is unresolved.</strong></span></span></p>\n" +
        "<p style='margin-bottom: 0.14in; line-height: 115%;'>&nbsp;</p></body></html>";
        // Parsed with no image getter and no tag handler, so only the markup Html handles on its
        // own affects the result.
        spanned = Html.fromHtml(privacypolicy,null,null);
        // This first call makes the permission request if needed; its result is only logged, and
        // loading the accounts waits for the check in onResume.
        Log.d("check permission",String.valueOf(checkPermission()));

    }

    private void getUserAccountDetails(){
        mPattern = Patterns.EMAIL_ADDRESS;
        try {
            // Only accounts of type "com.google" are read.
            mAccounts = AccountManager.get(this).getAccountsByType("com.google");

            Log.e("my account",String.valueOf(mAccounts.length));
            for(Account account : mAccounts){
                Log.e("my account",account.name);
                if(mPattern.matcher(account.name).matches()){
                    mAccountList.add(account.name);
                }
            }

            // Prefill happens only when at least one account passed the pattern; otherwise the
            // field keeps what it had.
            if(mAccountList.size() > 0){
                mEmailList.setText(mAccountList.get(0));
                Log.e("Email",mAccountList.get(0));
            }

            ArrayAdapter autoCompleteAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mAccountList);
            mEmailList.setAdapter(autoCompleteAdapter);
            // A threshold of 1 shows matching suggestions after a single typed character.
            mEmailList.setThreshold(1);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("some exception occured","true");
        }
    }

    /**
     * Runs on first start and on every return to the screen, including after the system permission
     * dialog closes, so a newly granted permission fills the email suggestions here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds views and recreates the dialog, preferences and account list every time, so it
        // must come before the account lookup and the extras handling below, which use them.
        initWidgets();
        if(checkPermission() == 0){
            getUserAccountDetails();
        }

        Bundle mBundle = getIntent().getExtras();
        // When the screen is opened with extras, the code and phone come from the caller and both
        // fields are locked; the shown code gets a plus added, while mselectedcode takes the
        // separate "selectedcountry_code" value.
        if (mBundle != null) {
            mETCountryCode.setText("+" + mBundle.getString("country_code"));
            mETCountryCode.setEnabled(false);
            mETParentPhone.setText(mBundle.getString("mobilenumber"));
            mETParentPhone.setEnabled(false);
            mselectedcode = mBundle.getString("selectedcountry_code");
            Log.e("mobile number",mETParentPhone.getText().toString());
        }

    }

    /**
     * Reads the parent name and email from the intent extras into the fields that initWidgets
     * copies; it expects extras to be present, since a null bundle would throw here.
     */
    private void initObjects() {
        Bundle b = getIntent().getExtras();
        parentName = b.getString(StaticUtils.PARENTNAME);
        mailId = b.getString(StaticUtils.EMAIL);
    }

    /**
     * Binds all views, wires the click and touch listeners to this activity and builds the helpers
     * that validation and the tasks use, ending with the localized labels.
     */
    public void initWidgets() {
        mPageTitle = (TextView) findViewById(R.id.xPageTitle);
        mETParentName = (EditText) findViewById(R.id.xETParentName);
        mETParentName.setText(parentName);
        mETParentEmail = (EditText) findViewById(R.id.xETParentEmail);
        mETParentEmail.setText(mailId);
        mETParentPhone = (EditText) findViewById(R.id.xETParentPhone);
        mBtnRegister = (TextView) findViewById(R.id.xTvRegister);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mETCountryCode = (EditText) findViewById(R.id.xTvCountrycode);
        // With no key listener the country field cannot be typed into; it only reacts to clicks,
        // which open the picker.
        mETCountryCode.setKeyListener(null);
        mETCountryCode.setOnClickListener(this);
        mRelLayBack.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvTerms = (TextView)findViewById(R.id.xTvTerms);
        mTvTerms.setOnClickListener(this);

        // Network availability for both the register button and the country download is checked
        // through this instance.
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the wait dialog while a registration request
        // is running.
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");

        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mDDlangPref = Ddiarylangpreference.GET_INSTANCE(this);

        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A fresh list per call keeps the suggestions from growing across resumes.
        mAccountList = new ArrayList<String>();
        mEmailList = (AutoCompleteTextView) findViewById(R.id.xATEmailList);
        mEmailList.setOnClickListener(this);
        mEmailList.setOnTouchListener(this);
        // Called last because it writes to views bound above.
        UpdateScreen_Menu();
    }

    /**
     * Applies the title, hints and button label from the shared language menu in StaticUtils,
     * which must be loaded before this screen is shown.
     */
    public void UpdateScreen_Menu() {
        mPageTitle.setText(StaticUtils.mlang_menu.getReg_title());
        mETParentName.setHint(StaticUtils.mlang_menu.getReg_parent_name());
        mETParentEmail.setHint(StaticUtils.mlang_menu.getReg_email_id());
        mETParentPhone.setHint(StaticUtils.mlang_menu.getReg_mob_num());
        mBtnRegister.setText(StaticUtils.mlang_menu.getReg_btn_title());
    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled anew on each call.
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Returns 0 when GET_ACCOUNTS is granted, otherwise the account request code. A new
     * PermissionManager is built on each call; the request itself is issued only on the first
     * ungranted check, and later ungranted checks just return the code.
     */
    private int checkPermission() {
        mPermissionManager = new PermissionManager(this, this);
        if (!mPermissionManager.isPermissionGranted(Manifest.permission.GET_ACCOUNTS)) {
            if (!mAccountsAsked) mPermissionManager.requestPermission(Manifest.permission.GET_ACCOUNTS, PermissionManager.PERMISSION_GET_ACCOUNT_REQUEST_CODE);
            mAccountsAsked = true;
            return PermissionManager.PERMISSION_GET_ACCOUNT_REQUEST_CODE;
        }
        return 0;
    }

    /**
     * Accepts any trimmed phone text of five or more characters: "1234" is rejected with the
     * localized error and focus, "12345" passes. On success it also saves the number, without the
     * dialing code, through sSetRegisteredNum, so validating has that side effect.
     */
    private boolean mValidateMobileNumber() {
        if (mETParentPhone.getText().toString().trim().length() <= 0) {
            mETParentPhone.setError(StaticUtils.mlang_menu.getReg_valid_mob_num());
            StaticUtils.REQUEST_FOCUS(mETParentPhone, mInputManager);
            return false;
        } else if (mETParentPhone.getText().toString().trim().length() < 5) {
            mETParentPhone.setError(StaticUtils.mlang_menu.getReg_valid_mob_num());
            StaticUtils.REQUEST_FOCUS(mETParentPhone, mInputManager);
            return false;
        } else {
            // Saved only after both length checks have passed.
            mDDPref.sSetRegisteredNum(mETParentPhone.getText().toString().trim());
            return true;
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, so at most one field shows an
     * error and takes focus per tap. The name must be non-blank; the email may be blank but, if
     * given, must pass StaticUtils.isValidEmail; the phone must be non-blank and then pass
     * mValidateMobileNumber.
     */
    public boolean mValidateFields() {
        if (mETParentName.getText().toString().trim().length() <= 0) {
            mETParentName.setError(StaticUtils.mlang_menu.getReg_valid_parent_name());
            StaticUtils.REQUEST_FOCUS(mETParentName, mInputManager);
            return false;
        }
        if (mETParentEmail.getText().toString().trim().length() > 0) {
            Log.e("test1", "" + mETParentEmail.getText().toString().trim().length());
            if (!StaticUtils.isValidEmail(mETParentEmail.getText().toString().trim())) {
                mETParentEmail.setError("Please enter a valid email address");
                StaticUtils.REQUEST_FOCUS(mETParentEmail, mInputManager);
                return false;
            }
        }
        else{
            Log.e("test2", "" + mETParentEmail.getText().toString().trim().length());
        }
        if (mETParentPhone.getText().toString().trim().length() <= 0) {
            mETParentPhone.setError(StaticUtils.mlang_menu.getReg_valid_mob_num());
            StaticUtils.REQUEST_FOCUS(mETParentPhone, mInputManager);
            return false;
        }

        // Reached only with non-blank phone text, so the result is whatever mValidateMobileNumber
        // returns, including its saving of the number.
        if (mETParentPhone.getText().toString().trim().length() > 0) {
            return mValidateMobileNumber();
        }

        return true;
    }

    /**
     * Routes taps on the back area, country field, register button and terms link by view id;
     * other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xRelLayBack:
                finish();
                break;
            case R.id.xTvCountrycode:
                // The picker is shown only when the shared list is already loaded; otherwise a
                // download starts, and the user taps again once it has filled the list.
                if (StaticUtils.Country_names.size() > 0) {
                    // The picker gets the shared names and codes with myListener, so a pick
                    // updates mselectedcode and the field text.
                    mlistdialog = new ListDialog(RegistrationActivity.this,0,StaticUtils.Country_names, StaticUtils.Country_codes,myListener,"3");
                    mlistdialog.show();
                } else {
                    get_CountryCode();
                }
                break;
            case R.id.xTvRegister:
                // Validation runs before the network check, so field errors appear even offline;
                // the request is built and sent only when both pass.
                if (mValidateFields()) {
                    if (mNetworkStatus.isNetworkAvailable()) {
                        addJsonValues();
                    } else {
                        // The no-internet dialog uses tag "NoNw", which the dialog callbacks below
                        // use to open Settings or close the screen.
                        CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, true);
                    }
                }
                break;
            case R.id.xTvTerms:
                // A new dialog is built per tap from the rendered terms text and can be cancelled
                // by the user.
                Privacypolicydialog customdialog = new Privacypolicydialog(RegistrationActivity.this,spanned);
                customdialog.setCancelable(true);
                customdialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the country list download only while the shared list is empty and the device is
     * online; offline, it shows the "NoNw" dialog with a different final flag than the register
     * path uses.
     */
    public void get_CountryCode() {
        if (StaticUtils.Country_names.size() <= 0) {
            if (mNetworkStatus.isNetworkAvailable()) {
                new GetCountryCode().execute();
            } else {
                CustomDialogs.CREATE_DIALOG(this,
                        this).sShowDialog_Common(
                        DDMessages.NO_INTERNET_SUBJECT,
                        DDMessages.NO_INTERNET_HEADING,
                        DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true,
                        false);
            }
        }
    }

    /**
     * Builds the registration body from the trimmed fields and the stored code, then starts
     * RegisterService, which reads jsonObjReg. parentContact joins code and number with no
     * separator: code "44" and phone "7000000000" give "447000000000", while countryCode carries
     * "44" on its own.
     */
    private void addJsonValues() {
        jsonObjReg = new JSONObject();
        try {
            jsonObjReg.put("parentName", mETParentName.getText().toString().trim());
            jsonObjReg.put("parentContact", mselectedcode+mETParentPhone.getText().toString().trim());
            jsonObjReg.put("parentEmail", mETParentEmail.getText().toString().trim());
            // The device token and language come from the two preference stores set up in
            // initWidgets.
            jsonObjReg.put("deviceToken", mDDPref.sGetGCMToken());
            jsonObjReg.put("deviceLang", mDDlangPref.sGetPreferedLanguage());
            jsonObjReg.put("countryCode", mselectedcode);
            jsonObjReg.put("deviceType", "A");
            // Started inside the try, so the task runs only after every field has been put.
            new RegisterService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the common dialog tagged "NoNw", the left button closes the screen only when cancelFlag
     * is true; other tags, such as "RB", are ignored.
     */
    @Override
    public void onDialogLeftBtnClicked(int dialogType, String tag, boolean cancelFlag) {
        if (dialogType == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw") && cancelFlag) {
                finish();
            }
        }
    }

    /**
     * The right button of a "NoNw" dialog opens the system Settings screen so the user can turn on
     * a network; the activity stays open underneath.
     */
    @Override
    public void onDialogRightBtnClicked(int dialogType, String tag, boolean cancelFlag) {
        if (dialogType == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw")) {
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        }
    }

    /*JSON Parser for Country Code*/
    private class GetCountryCode extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloads the country list from StaticUtils.COUNTRYCODE_URL off the UI thread; any
         * exception becomes the string "Error", which onPostExecute treats as a failed fetch.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String mstrUrl = StaticUtils.COUNTRYCODE_URL;
                URL url = new URL(mstrUrl);
                Log.d("Countrycode url:", "" + url);
                Log.e("Countrycode_REQUEST_URL", "" + StaticUtils.COUNTRYCODE_URL);
                DdiaryUrlconnection urlConfig = new DdiaryUrlconnection();
                String Countrycode_RES = urlConfig.mEstablishConnection(url);

                Log.e("Countrycode_RESPONSE", "" + Countrycode_RES);
                return Countrycode_RES;
            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
        }

        /**
         * Expects a JSON object keyed "0", "1" and so on up to its length minus one, each value
         * holding countryName and countryCode, and appends them to the shared lists in key order
         * so index i of the names matches index i of the codes. With entries under "0" and "1",
         * both lists grow by two. A null, "Error" or empty reply shows a "Server not found" dialog
         * tagged "RB".
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Countrycode_RES", "" + result);
            JSONObject countrycodelst_res;

            try {
                if (result != null && !result.equalsIgnoreCase("Error")) {
                    countrycodelst_res = new JSONObject(result);
                    if (countrycodelst_res.length() > 0) {
                        for (int i = 0; i < countrycodelst_res.length(); i++) {
                            // A gap in the keys or an absent field throws; the exception is caught
                            // below, and entries added before it stay in the shared lists.
                            JSONObject lstcountrycode = countrycodelst_res.getJSONObject(String.valueOf(i));

                            String countryName = (lstcountrycode.getString("countryName"));
                            String countryCode = (lstcountrycode.getString("countryCode"));
                            // The lists are static, so later instances of this screen reuse them
                            // without another download.
                            StaticUtils.Country_names.add(countryName);
                            StaticUtils.Country_codes.add(countryCode);
                        }

                    } else
                        CustomDialogs.CREATE_DIALOG(RegistrationActivity.this,
                                RegistrationActivity.this).sShowDialog_Common(
                                RegistrationActivity.this.getString(R.string.app_name),
                                "Server not found",
                                null, null, "OK", "RB", false, false);
                } else
                    CustomDialogs.CREATE_DIALOG(RegistrationActivity.this,
                            RegistrationActivity.this).sShowDialog_Common(
                            RegistrationActivity.this.getString(R.string.app_name),
                            "Server not found",
                            null, null, "OK", "RB", false, false);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*JSON Parser for Registration*/
    private class RegisterService extends AsyncTask<String, Void, String> {
        /**
         * Sends jsonObjReg to the registration URL and opens Verification on success. The dialog
         * reference is taken when the task is created, because onResume replaces mDialog and the
         * task must dismiss the same dialog it showed.
         */
        private final ProgressDialog mShownDialog = mDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background step starts; being non-cancelable, it
            // stays until onPostExecute.
            mShownDialog.show();
        }

        /**
         * Wraps the JSON text under the key "json" in ContentValues and sends that object's string
         * form through mEstablishConnectionJSON; any exception returns "Error".
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                ContentValues values = new ContentValues();
                values.put("json", "" + jsonObjReg);
                Log.e("Registration_REQUEST", "" + values);
                Log.e("RegistartionREQUEST_URL", "" + StaticUtils.REGISTRATION_URL);
                DdiaryUrlconnection urlConfig = new DdiaryUrlconnection();
                String mResponse = urlConfig.mEstablishConnectionJSON(StaticUtils.REGISTRATION_URL, "" + values);
                Log.e("Registrtion_RESPONSE", "" + mResponse);
                return mResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the wait dialog closes on every outcome, including unparsable
            // replies.
            mShownDialog.dismiss();
            Log.d("REG_RES", "" + result);

            String msg, errorFlg, mobileNo, emailId, parentId,deviceId;
            JSONObject jo;
            try {
                // "Error", null or non-JSON text throws here; the catch below only logs, so the
                // user sees the dialog close with no message.
                jo = new JSONObject(result);
                msg = jo.getString("msg");
                errorFlg = jo.getString("errorFlg");

                // "501" is compared as text and is the only flag treated as success; the reply
                // must then also carry mobileNo, emailId, parentId and deviceId, or the lookup
                // throws and nothing further happens.
                if (errorFlg.equalsIgnoreCase("501")) {
                    mobileNo = jo.getString("mobileNo");
                    emailId = jo.getString("emailId");
                    parentId = jo.getString("parentId");
                    deviceId = jo.getString("deviceId");
                    Log.d("Registration", msg + errorFlg + result);
                    Intent intent = new Intent(RegistrationActivity.this, Verification.class);
                    // The device id is saved in the language preferences before moving on.
                    mDDlangPref.sSetDeviceId(deviceId);
                    intent.putExtra(StaticUtils.PARENTID, parentId);
                    intent.putExtra(StaticUtils.MOBILENO, mobileNo);
                    intent.putExtra(StaticUtils.EMAIL, emailId);
                    startActivity(intent);
                    // Finishing removes the registration screen from the back stack once
                    // Verification starts.
                    finish();
                } else {
                    // Any other flag shows the server's msg both in a dialog tagged "RB" and as a
                    // short toast; the user stays on the form.
                    CustomDialogs.CREATE_DIALOG(RegistrationActivity.this,
                            RegistrationActivity.this).sShowDialog_Common(
                            "Ddiary", msg, null, null, "OK", "RB", false, false);
                    Toast.makeText(RegistrationActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Whether or not the permission was denied before, requests it together with READ_CONTACTS
     * under the supplied request code; both branches make the same request.
     */
    @Override
    public void onPermissionRequest(String permission_name, boolean is_previously_denied, int requestCode) {
        if (is_previously_denied) {
            ActivityCompat.requestPermissions(this, new String[]{permission_name,
                    Manifest.permission.READ_CONTACTS}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission_name,
                    Manifest.permission.READ_CONTACTS}, requestCode);
        }
    }

    /**
     * Opens the suggestion list on every touch of the email field, even before typing; returning
     * false lets the field handle the touch normally, so focus and the cursor still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId()==R.id.xATEmailList){
            mEmailList.showDropDown();
        }
        return false;
    }

}
