/*
 * Robolectric tests that drive the parent's notifications screen, reminders and incoming pushes
 * end to end against the school server that ServerTest starts. The helpers sign a parent in, open
 * the screen from its Home tile, and select tabs whose lists they lay out so that rows exist as
 * children. Other helpers set or cancel reminders through the bell's dialog, and inject pushes
 * through the push library's extension or the GCM listener service. Assertions read posted
 * notifications from the shadow NotificationManager, kept pushes from the app database, alarms
 * from ShadowAlarmManager, and reminder ids from the "pos" preferences. Each test starts as a
 * fresh install through ServerTest's @Before, and restoreZone puts back the default time zone
 * after each one.
 */
package com.edu.dgdiary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.Activities.AdminScreens.EnlargeView;
import com.edu.dgdiary.Activities.Notificaions.NotificationsActivity;
import com.edu.dgdiary.Activities.Settings.SettingsActivity;
import com.edu.dgdiary.services.DDGCMListener;
import com.edu.dgdiary.services.DgDiaryDataBase;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.pushwoosh.notification.NotificationServiceExtension;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends ServerTest {

    /**
     * Captured once, when the class loads, so it holds the JVM's zone from before any test changed
     * it; without restoring it, a zone set by one test would carry over into the tests after it.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    static NotificationsActivity openNotifications(HomeActivity home) {
        // The tile label comes from the menu strings of the chosen language, so it matches
        // whatever language sign-in picked; openHomeTile throws AssertionError when the tap starts
        // no activity.
        return openHomeTile(home, StaticUtils.mlang_menu.getHome_notificaton_title());
    }

    /** Selects the tab as a finger does and returns the rows of its list, laid out on screen. */
    static RecyclerView tab(NotificationsActivity screen, int position, int listId) {
        ((TabLayout) screen.findViewById(R.id.xTabLayout)).getTabAt(position).select();
        // Selecting a tab queues fragment and network work; settle lets the pager attach the
        // fragment and its list data arrive before the view is read.
        settle();
        ViewPager pager = screen.findViewById(R.id.xViewPager);
        // The list is searched inside the view of the adapter's fragment at the same position as
        // the selected tab.
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // A RecyclerView has no child rows until it is measured and laid out; a 4000-pixel-tall
        // exact size gives every row used here room, so getChildAt(i) lines up with adapter
        // position i unless the list is scrolled.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        // The school and personal tabs both use xRvschoolnotifications, while the class tab uses
        // xRvclassnotifications, as the callers pass.
        return root.findViewById(listId);
    }

    static int icon(View row, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so a bell can be
        // compared with R.drawable constants such as the filled or outline bell.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Home shown again, as when the user comes back to it. */
    static String badge(HomeActivity home) {
        // Pausing and resuming Home, then settling, gives it the chance to reload the counts
        // before the badge is read.
        comeBack(home);
        View count = home.findViewById(R.id.xTvCount);
        // A hidden badge reads as "", so "" means no badge; three categories at one each read as
        // "3".
        return count.getVisibility() == View.VISIBLE ? ((TextView) count).getText().toString() : "";
    }

    static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Titles are compared through String.valueOf, and the first match wins; the method
            // returns null when no posted notification has that title.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    static Bundle push(String title, String message, String subtitle, String attachment) throws Exception {
        Bundle b = new Bundle();
        // The payload is a Bundle whose "u" key holds a JSON string with title, message, subtitle
        // and attachment; callers pass "" as the attachment for a push without a picture.
        b.putString("u", new JSONObject().put("title", title).put("message", message).put("subtitle", subtitle).put("attachment", attachment).toString());
        return b;
    }

    /** A push of the school reaches the device (Pushwoosh hands it to the app), which then fetches the new counts. */
    static void schoolPush(Context c, String title) throws Exception {
        // The title doubles as the message; settle waits for the count fetch that follows
        // delivery.
        NotificationServiceExtension.deliverPush(c, push(title, title, "Green Valley Public School", ""));
        settle();
    }

    static int storedPushes(Context c) {
        Cursor cursor = DgDiaryDataBase.GET_DB_INSTANCE(c).getAllNotifications();
        int n = cursor.getCount();
        // Closing the cursor after reading its count releases it, since each call opens a new one.
        cursor.close();
        return n;
    }

    /** Sets a reminder on the row's notice for tomorrow, in the dialog of its bell; returns the time chosen. */
    static Calendar remind(View row) {
        row.findViewById(R.id.xIvRemainderId).performClick();
        // Tomorrow at the current time of day; only the date is changed in the dialog, and the
        // dialog's own time alone is refused as the current time, so moving one day ahead is what
        // makes the reminder valid.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) dialog().findViewById(R.id.dtp_date)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog().findViewById(R.id.btn_setalarm).performClick();
        // Returned so a caller can compare it with the scheduled alarm's trigger time.
        return tomorrow;
    }

    /** Long-presses the row's bell and answers Yes to cancelling its reminder. */
    static void cancelReminder(View row) {
        // A long press is the cancel gesture; it returns false when no listener takes it, which is
        // how a row without a reminder is detected.
        row.findViewById(R.id.xIvRemainderId).performLongClick();
        tap(dialog(), "Yes");
    }

    @Test
    public void tabsListTheChildsNoticesInLocalTimeWithAttachmentsAndClearTheirCounts() {
        // Fixing the zone makes the rendered time and day, "05:15 PM" and "05 Dec", the same on
        // any machine running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        HomeActivity home = signInParent("India", "9876543210");
        Ddiarypreference pref = Ddiarypreference.GET_INSTANCE(home);
        // Counts are kept per child id and per category; one each in general, class and personal
        // gives the badge "3".
        pref.sSetGeneralCountNotif("1001", "1");
        pref.sSetClassCountNotif("1001", "1");
        pref.sSetPersonalCountNotif("1001", "1");
        assertEquals("3", badge(home));

        NotificationsActivity screen = openNotifications(home);
        RecyclerView school = tab(screen, 0, R.id.xRvschoolnotifications);
        assertEquals(3, school.getAdapter().getItemCount());
        View video = school.getChildAt(0), pdf = school.getChildAt(1), picture = school.getChildAt(2);
        assertEquals("Watch the sports day highlights", text(video, R.id.xTvnotifName));
        assertEquals("Suresh Raman", text(video, R.id.xTvsenderName));
        assertEquals("05:15 PM", text(video, R.id.xTvnotiftime));
        assertEquals("05", text(video, R.id.xTvdate));
        assertEquals("Dec", text(video, R.id.xTvmonth).trim());
        assertEquals("PDF", text(pdf, R.id.xTvnotice));
        assertEquals(View.VISIBLE, picture.findViewById(R.id.xIvNoticeAttachment).getVisibility());
        // Opening the tab reports to the server that child 1001 has seen the notices, which the
        // server keeps as a "noticeseen" row.
        assertTrue(server.find("noticeseen", "childId", "1001") != null);

        video.findViewById(R.id.xLinLayVideoNewIconS).performClick();
        // The video icon starts EnlargeView, and its "array" extra carries the full URL of the
        // video file on the test server.
        EnlargeView player = next(screen);
        assertEquals(server.base + "files/notice_sportsday.mp4", player.getIntent().getStringExtra("array"));
        pdf.findViewById(R.id.xnotifdownloaddocimgid).performClick();
        settle();
        // The PDF is saved in the public Downloads folder under the notice text plus ".pdf"; a
        // non-zero length shows that bytes were written, not only that a file was created.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Term 3 fees are due by 15 December.pdf").length() > 0);

        RecyclerView personal = tab(screen, 2, R.id.xRvschoolnotifications);
        assertEquals(2, personal.getAdapter().getItemCount());
        assertEquals("Arjun did very well in the maths test", text(personal.getChildAt(1), R.id.xTvnotifName));
        RecyclerView classes = tab(screen, 1, R.id.xRvclassnotifications);
        assertEquals(2, classes.getAdapter().getItemCount());
        assertEquals("Class 5 A: photos of the field trip", text(classes.getChildAt(0), R.id.xTvnotifName));
        assertEquals("Kavita Nair", text(classes.getChildAt(0), R.id.xTvsenderName));

        // Back finishes the screen; once all three tabs have been seen, their counts are cleared,
        // so the badge on Home disappears.
        screen.findViewById(R.id.xRelLayBack).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", badge(home));
    }

    @Test
    public void aReminderSetOnANoticeFiresAtItsTimeAndItsBellClears() {
        HomeActivity home = signInParent("India", "9876543210");
        NotificationsActivity screen = openNotifications(home);
        RecyclerView school = tab(screen, 0, R.id.xRvschoolnotifications);
        Calendar tomorrow = remind(school.getChildAt(0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm Is Set on"));
        // The tab is laid out again so the row is bound anew and shows the bell as filled.
        school = tab(screen, 0, R.id.xRvschoolnotifications);
        assertEquals(R.drawable.ic_dd_notification_fill, icon(school.getChildAt(0), R.id.xIvRemainderId));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger may differ from the returned Calendar by the few milliseconds spent between
        // reading the clock and setting the alarm, hence the one-minute tolerance.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - tomorrow.getTimeInMillis()) < 60000);
        // Firing runs the alarm's PendingIntent; settle lets the app post a notification titled
        // with the app name and carrying the notice text.
        alarms.fireAlarm(alarm);
        settle();
        Notification reminder = notification(home.getString(R.string.app_name));
        assertEquals("Watch the sports day highlights", String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TEXT)));

        screen.finish();
        school = tab(openNotifications(home), 0, R.id.xRvschoolnotifications);
        // After firing, a newly opened screen shows the outline bell, so the reminder is cleared
        // once it has gone off.
        assertEquals(R.drawable.ic_dd_notification_outline, icon(school.getChildAt(0), R.id.xIvRemainderId));
    }

    @Test
    public void remindersOnNoticesWhoseIdsEndAlikeLeaveEachOthersIdsAlone() {
        HomeActivity home = signInParent("India", "9876543210");
        // The "pos" preferences keep reminder ids in "notify_id" as one string of ids, each
        // followed by a comma.
        SharedPreferences pos = home.getSharedPreferences("pos", Context.MODE_PRIVATE);
        pos.edit().putString("notify_id", "11,").commit(); // Priya's reminder on her notice 11, set while she was chosen
        NotificationsActivity screen = openNotifications(home);
        // The third row of the school tab is notice 1.
        remind(tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(2)); // notice 1
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        settle();
        // "11," contains "1," as a substring, so ids must be matched whole: firing notice 1's
        // reminder leaves "11,", setting it gives "11,1,", and cancelling it gives "11," again.
        assertEquals("11,", pos.getString("notify_id", ""));
        remind(tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(2));
        assertEquals("11,1,", pos.getString("notify_id", ""));
        cancelReminder(tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(2));
        assertEquals("11,", pos.getString("notify_id", ""));
    }

    @Test
    public void remindersInTwoTabsAreBothKeptAndACancelledOneStaysCancelled() {
        HomeActivity home = signInParent("India", "9876543210");
        NotificationsActivity screen = openNotifications(home);
        remind(tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(0)); // notice 4
        remind(tab(screen, 2, R.id.xRvschoolnotifications).getChildAt(0)); // notice 10
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        // One alarm per reminder, even though the two reminders were set in different tabs.
        assertEquals(2, alarms.getScheduledAlarms().size());
        RecyclerView personal = tab(screen, 2, R.id.xRvschoolnotifications);
        cancelReminder(personal.getChildAt(0));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The row is taken from the same list object, which was not laid out again after the
        // cancel.
        remind(personal.getChildAt(1)); // notice 9, the list not drawn again since the cancel
        // Notice 10's id is gone, while notices 4 and 9 are kept in the order they were set.
        assertEquals("4,9,", screen.getSharedPreferences("pos", Context.MODE_PRIVATE).getString("notify_id", ""));
    }

    @Test
    public void aRowScrolledOntoANoticeWithoutAReminderOffersNoCancel() {
        HomeActivity home = signInParent("India", "9876543210");
        NotificationsActivity screen = openNotifications(home);
        remind(tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(0)); // notice 4
        RecyclerView school = tab(screen, 0, R.id.xRvschoolnotifications);
        // With no item-view cache, a row that scrolls off is recycled straight away and reused for
        // the next position.
        school.setItemViewCacheSize(0);
        // A 50-pixel-high list holds only about one row, so scrolling 200 × 20 = 4000 pixels
        // reaches the last notice.
        school.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        school.layout(0, 0, 480, 50);
        View first = school.getChildAt(0);
        for (int i = 0; i < 200; i++) school.scrollBy(0, 20);
        View last = school.findViewHolderForAdapterPosition(2).itemView; // notice 1, shown in the row that showed notice 4
        // The same view object that showed notice 4, which has a reminder, now shows notice 1,
        // which has none.
        assertTrue(first == last);
        // Because the reused row now shows a notice without a reminder, its long press must not be
        // taken.
        assertFalse(last.findViewById(R.id.xIvRemainderId).performLongClick());
    }

    @Test
    public void aFailedAttachmentDownloadIsNotReportedAsDone() throws Exception {
        // Notices 2 and 10 on the server now point at a file the server does not have, so their
        // downloads fail.
        server.find("notices", "noticeId", "2").put("noticeAttachment", server.base + "files/missing.pdf");
        server.find("notices", "noticeId", "10").put("noticeAttachment", server.base + "files/missing.pdf");
        HomeActivity home = signInParent("India", "9876543210");
        NotificationsActivity screen = openNotifications(home);
        tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(1).findViewById(R.id.xnotifdownloaddocimgid).performClick();
        settle();
        assertEquals(DDMessages.ERROR_OCCURED, ShadowToast.getTextOfLatestToast());
        // Resetting makes the second assertion see a toast from the second download, not the one
        // left over from the first.
        ShadowToast.reset();
        tab(screen, 2, R.id.xRvschoolnotifications).getChildAt(0).findViewById(R.id.xnotifdownloaddocimgid).performClick();
        settle();
        assertEquals(DDMessages.ERROR_OCCURED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushPastFiftyStoredTrimsTheOldestOnly() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        // Fifty rows go straight into the app database through its insert method, without any
        // push.
        for (int i = 0; i < 50; i++) DgDiaryDataBase.GET_DB_INSTANCE(home).mInsertNotification("Old " + i, "Old " + i, "1");
        schoolPush(home, "Welcome");
        assertEquals(50, storedPushes(home));
        Cursor rows = DgDiaryDataBase.GET_DB_INSTANCE(home).getAllNotifications();
        rows.moveToLast();
        // The count stays at 50, and the last row read is "Old 2", so only rows at the old end are
        // dropped.
        assertEquals("Old 2", rows.getString(rows.getColumnIndex("_title")));
        rows.close();
    }

    @Test
    public void aPushShowsItsNotificationRaisesTheCountsAndIsKept() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        NotificationServiceExtension.deliverPush(home, push("Annual day", "All parents are welcome", "Green Valley Public School",
                server.base + "files/notice_annualday.png"));
        settle();
        Notification shown = notification("Annual day");
        assertEquals("All parents are welcome", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("Green Valley Public School", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        // A non-null EXTRA_PICTURE shows the attachment was fetched and set as the notification's
        // large picture.
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // After the push, the counts fetched from the server bring Home's badge to "3".
        assertEquals("3", ((TextView) home.findViewById(R.id.xTvCount)).getText().toString());
        assertEquals(2, storedPushes(home));
    }

    @Test
    public void aPushIsNotKeptWhenNotificationsAreOffInSettings() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        home.findViewById(R.id.xRelLaySettings).performClick();
        SettingsActivity settings = next(home);
        // Ticking the box turns notifications off; the notification is still posted, but nothing
        // is stored.
        settings.findViewById(R.id.xCbNotificationOnOff).performClick();
        NotificationServiceExtension.deliverPush(home, push("Fees", "Term 3 fees are due", "Green Valley Public School", ""));
        settle();
        assertNotNull(notification("Fees"));
        assertEquals(0, storedPushes(home));
    }

    /** A GCM message to class 5 A with the server's file as its picture, handed to the app's listener; waits until it is kept. */
    static void gcmPicture(HomeActivity home, String title, String body, String file) throws Exception {
        // This action is the one a GCM message arrives with, and its extras use the same "u" JSON
        // as the push bundle.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(push(title, body, "Class 5 A", server.base + "files/" + file));
        // startCommand calls the service's onStartCommand directly, as the system would on
        // delivery.
        Robolectric.buildService(DDGCMListener.class, message).create().startCommand(0, 1);
        // Polls until a push is stored, up to 100 settles, each bounded by settle's own time
        // limit.
        for (int i = 0; i < 100 && storedPushes(home) == 0; i++) settle();
    }

    @Test
    public void aGcmPictureMessageShowsItsTitleAndIsKept() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        gcmPicture(home, "Field trip", "Photos of the field trip", "notice_fieldtrip.png");
        Notification shown = notification("Field trip");
        assertEquals("Class 5 A", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        assertEquals("Photos of the field trip", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, storedPushes(home));
    }

    @Test
    public void aGcmPictureMessageWhosePictureCannotBeFetchedIsStillShownAndKept() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        gcmPicture(home, "Sports day", "Photos of sports day", "missing.png");
        // When the picture cannot be fetched, the notification is found under the title "DgDiary",
        // not the message's own title, yet it still carries the message's text.
        assertEquals("Photos of sports day", String.valueOf(notification("DgDiary").extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, storedPushes(home));
    }

    @Test
    public void withoutNetworkTheNoInternetDialogShowsAndNoClosesTheScreen() {
        HomeActivity home = signInParent("India", "9876543210");
        // With no active network, the screen shows its no-internet dialog as soon as it opens.
        offline();
        NotificationsActivity screen = openNotifications(home);
        tap(dialog(), "NO");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyOrRefusedListShowsTheNoNotificationsLabel() throws Exception {
        // This number signs in a parent whose personal tab has no notices.
        HomeActivity home = signInParent("India", "9123456780");
        NotificationsActivity screen = openNotifications(home);
        RecyclerView personal = tab(screen, 2, R.id.xRvschoolnotifications);
        assertEquals(View.VISIBLE, ((View) personal.getParent()).findViewById(R.id.xTvCenterLbl).getVisibility());

        // Moving child 1004 to another parent makes the server refuse this parent's list; the
        // adapter then stays null and only the label shows.
        server.find("children", "childId", "1004").put("parentId", "102");
        screen.finish();
        RecyclerView school = tab(openNotifications(home), 0, R.id.xRvschoolnotifications);
        assertNull(school.getAdapter());
        assertEquals(View.VISIBLE, ((View) school.getParent()).findViewById(R.id.xTvCenterLbl).getVisibility());
    }

    @Test
    public void aReminderForTheCurrentTimeIsRefused() {
        HomeActivity home = signInParent("India", "9876543210");
        NotificationsActivity screen = openNotifications(home);
        tab(screen, 0, R.id.xRvschoolnotifications).getChildAt(0).findViewById(R.id.xIvRemainderId).performClick();
        // The date is left as the dialog shows it, so the chosen time is the current one and is
        // refused.
        dialog().findViewById(R.id.btn_setalarm).performClick();
        assertEquals("Invalid Date/Time", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void aPushWhoseCountsTheServerRefusesIsShownButNotKept() throws Exception {
        // A bare Activity with no sign-in, so no child is known; the push is still shown, but
        // nothing is stored and the general count stays "0".
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationServiceExtension.deliverPush(app, push("Holiday", "School closed on Friday", "Green Valley Public School", ""));
        settle();
        assertNotNull(notification("Holiday"));
        assertEquals(0, storedPushes(app));
        assertEquals("0", Ddiarypreference.GET_INSTANCE(app).sGeneralCountNotif("1001"));
    }
}
