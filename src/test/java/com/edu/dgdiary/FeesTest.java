/*
 * Exercises the fee screen against the server fixture. The due-fee tab must list cards, sum the
 * selected cards into the pay button, and open the payment page with the expected query and
 * digest. The tests also cover a fee's detail, cancelling a pending payment, the payment-history
 * tab and its details, leaving and returning mid-load, and refused or unreachable payment
 * requests. card lays the window out taller than the other suites do so that every due card has a
 * view holder.
 */
package com.edu.dgdiary;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.edu.dgdiary.FeeModule.DrogonPayWebViewActivity;
import com.edu.dgdiary.FeeModule.DuePaymentsDescription;
import com.edu.dgdiary.FeeModule.FeeModuleActivity;
import com.edu.dgdiary.FeeModule.HashShaClass;
import com.edu.dgdiary.FeeModule.PaymentHistoryDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeesTest extends ServerTest {

    /**
     * The fixed start of the expected payment page URL. Each test appends the amount and the rest
     * of the query.
     */
    static final String PAGE = "https://test.dragonpay.ph/Pay.aspx?merchantid=GVPS1001&txnid=GVPS1001-1003&amount=";

    /** Signs the parent in and taps Home's Fees tile; returns the fee screen, its tabs loaded. */
    static ActivityController<FeeModuleActivity> openFees(String number) {
        // The intent from tapping Home's tile starts the fee screen, so it receives the same
        // extras, and settle lets both tabs load.
        ActivityController<FeeModuleActivity> c = Robolectric.buildActivity(FeeModuleActivity.class, tapTile(signInParent("India", number), "Fees")).setup();
        settle();
        return c;
    }

    static View card(FeeModuleActivity fees, int position) {
        View root = fees.getWindow().getDecorView();
        // A 1600 px height lets all three due cards lay out. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        RecyclerView list = fees.findViewById(R.id.xDuePaymentRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String url(DrogonPayWebViewActivity page) {
        // Returns the URL the activity last asked the WebView to load, as recorded by its shadow.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static String digest(String amount, String description) throws Exception {
        // The expected digest is SHA1 over colon-joined fields in the order the URL lists them,
        // followed by a key.
        return HashShaClass.SHA1("GVPS1001:GVPS1001-1003:" + amount + ":INR:" + description + ":ravi.kumar@example.com:gvps-test-secret");
    }

    @Test
    public void dueFeesAreListedAndSeveralArePaidOnTheGatewayPage() throws Exception {
        FeeModuleActivity fees = openFees("9876543210").get();
        assertEquals(3, ((RecyclerView) fees.findViewById(R.id.xDuePaymentRecyclerView)).getAdapter().getItemCount());
        assertNotNull(find(card(fees, 0), "Tuition fee (Term 3)"));
        assertNotNull(find(card(fees, 0), "₹4500"));
        assertNotNull(find(card(fees, 1), "Due date is on 2026-11-30"));
        // Checking cards 0 and 1 adds 4500 to the second card's amount, so the button reads "Pay
        // ₹7500".
        card(fees, 0).findViewById(R.id.xDuePaymentCardCheckboxLayout).performClick();
        card(fees, 1).findViewById(R.id.xDuePaymentCardCheckboxLayout).performClick();
        Button pay = fees.findViewById(R.id.xDuePaymentPayButton);
        assertEquals("Pay ₹7500", pay.getText().toString());
        pay.performClick();
        settle();
        DrogonPayWebViewActivity page = next(fees);
        // The amount carries two decimals ("7500.00"), several fees share one description, and the
        // email's @ is percent-encoded as %40.
        assertEquals(PAGE + "7500.00&ccy=INR&description=Multiple+fee+payment&email=ravi.kumar%40example.com&digest="
                + digest("7500.00", "Multiple fee payment"), url(page));
        assertEquals("", Ddiarypreference.GET_INSTANCE(fees).sGetSecretKey());
    }

    @Test
    public void aFeesDetailShowsItsBreakdownIsMarkedSeenAndPaysIt() throws Exception {
        FeeModuleActivity fees = openFees("9876543210").get();
        card(fees, 0).findViewById(R.id.xDuePaymentCardReadMore).performClick();
        DuePaymentsDescription detail = next(fees);
        View root = detail.getWindow().getDecorView();
        assertEquals("Tuition fee", ((TextView) detail.findViewById(R.id.xPageTitle)).getText().toString());
        assertEquals("Due amount(Term 3) = ₹4500", ((TextView) detail.findViewById(R.id.xDueFeeDescDueAmount)).getText().toString());
        for (String row : new String[]{"Library", "₹1500", "Total", "₹18000"}) assertNotNull(row, find(root, row));
        // Opening the detail must mark fee 5001 as seen on the server.
        assertEquals("1", server.find("fees", "assignfee_id", "5001").getString("seen_status"));
        tap(root, "pay ₹4500");
        DrogonPayWebViewActivity page = next(detail);
        assertEquals(PAGE + "4500.00&ccy=INR&description=Tuition+fee+payment&email=ravi.kumar%40example.com&digest="
                + digest("4500.00", "Tuition fee payment"), url(page));
    }

    @Test
    public void aPendingOnlinePaymentIsCancelledAndTheFeeIsDueAgain() throws Exception {
        ActivityController<FeeModuleActivity> c = openFees("9876543210");
        assertNotNull(find(card(c.get(), 2), "Pending"));
        card(c.get(), 2).findViewById(R.id.xDuePaymentCardReadMore).performClick();
        DuePaymentsDescription detail = next(c.get());
        View root = detail.getWindow().getDecorView();
        assertNotNull(find(root, "GVPS1001-1002"));
        tap(root, "Cancel transaction");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(detail.isFinishing());
        // Pausing and resuming reloads the list, and card 2 must now show its due date instead of
        // "Pending".
        c.pause().resume();
        settle();
        assertNull(find(card(c.get(), 2), "Pending"));
        assertNotNull(find(card(c.get(), 2), "Due date is on 2026-12-20"));
        assertEquals("V", server.find("payments", "txnid", "GVPS1001-1002").getString("status"));
    }

    @Test
    public void paymentHistoryListsThePaidFeesAndOpensTheirDetails() throws Exception {
        FeeModuleActivity fees = openFees("9876543210").get();
        View history = fees.getWindow().getDecorView();
        ((android.support.design.widget.TabLayout) fees.findViewById(R.id.xFeeModuleTabLayout)).getTabAt(1).select();
        settle();
        assertEquals("Total amount paid ₹6200", ((TextView) fees.findViewById(R.id.xPaymentHistoryTtlAmtPaidTv)).getText().toString());
        assertEquals(2, ((RecyclerView) fees.findViewById(R.id.xPaymentHistoryRecyclerView)).getAdapter().getItemCount());
        assertNotNull(find(history, "Tuition fee(Term 1)"));
        tap(history, "View details");
        PaymentHistoryDetails details = next(fees);
        View root = details.getWindow().getDecorView();
        assertEquals("Sports fee", ((TextView) details.findViewById(R.id.xPageTitle)).getText().toString());
        for (String row : new String[]{"Coaching", "Kit", "Total fee", "2026-07-02", "DragonPay", "GVPS1001-1001", "Payment successful"}) {
            assertNotNull(row, find(root, row));
        }
        // The collected amount changes to a fractional value. After coming back, the total reads
        // 6200.50, so it is recomputed and keeps the fraction.
        server.find("fees", "assignfee_id", "5004").put("collected_fee", "1500.50");
        comeBack(fees);
        assertEquals("Total amount paid ₹6200.50", ((TextView) fees.findViewById(R.id.xPaymentHistoryTtlAmtPaidTv)).getText().toString());
    }

    @Test
    public void leavingAndComingBackBeforeTheFeesArriveLeavesNoSpinnerAndNoNewRequestQueue() {
        ActivityController<FeeModuleActivity> c = openFees("9876543210");
        // Counts Volley's network dispatcher threads before the screen is paused and resumed
        // twice. Any new request queue would add threads and change the count.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        c.pause().resume().pause().resume();
        settle();
        assertFalse(spinning());
        assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void payingFailsWhenTheServerRefusesOrTheNetworkIsDown() throws Exception {
        FeeModuleActivity fees = openFees("9876543210").get();
        card(fees, 1).findViewById(R.id.xDuePaymentCardCheckboxLayout).performClick();
        // The fee is marked paid on the server after it was selected, so the pay request is
        // refused. The user sees a toast, and no activity starts.
        server.find("fees", "assignfee_id", "5002").put("payment_status", "1");
        fees.findViewById(R.id.xDuePaymentPayButton).performClick();
        settle();
        assertEquals("Something went wrong try again later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fees).getNextStartedActivity());
        String address = StaticUtils.GET_DIGEST_KEY_MULTIPLE_ASSIGN_FEE;
        // Port 1 on loopback makes the digest request fail to connect. The finally block restores
        // the address so later tests use the real one.
        StaticUtils.GET_DIGEST_KEY_MULTIPLE_ASSIGN_FEE = "http://127.0.0.1:1/";
        try {
            ShadowToast.reset();
            fees.findViewById(R.id.xDuePaymentPayButton).performClick();
            settle();
        } finally {
            StaticUtils.GET_DIGEST_KEY_MULTIPLE_ASSIGN_FEE = address;
        }
        assertEquals("Something went wrong try again later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fees).getNextStartedActivity());
    }

    @Test
    public void aPendingFeeCannotBeSelectedAndAChildWithoutFeesSeesEmptyTabs() {
        FeeModuleActivity fees = openFees("9876543210").get();
        // A card whose payment is pending cannot be checked. Tapping it shows a toast, and the
        // button keeps its idle text.
        card(fees, 2).findViewById(R.id.xDuePaymentCardCheckboxLayout).performClick();
        assertEquals("Please wait for the transaction status to get updated", ShadowToast.getTextOfLatestToast());
        assertEquals("SELECT TO PAY", ((Button) fees.findViewById(R.id.xDuePaymentPayButton)).getText().toString());
        // The second number signs in a parent whose child has no fees, so both tabs show their
        // empty views.
        fees = openFees("9123456780").get();
        assertEquals(View.VISIBLE, fees.findViewById(R.id.xDuePaymentNoPayment).getVisibility());
        assertEquals(View.VISIBLE, fees.findViewById(R.id.xPaymentHistoryNoPayment).getVisibility());
    }
}
