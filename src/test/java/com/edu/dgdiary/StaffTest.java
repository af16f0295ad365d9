/*
 * Robolectric tests of the staff side: the staff home and its four tiles, the school list,
 * sign-out, and sending general, class and single-student notices and attendance, including
 * failures. Each notice is checked twice. It is checked in the server's notices table, then by
 * signing a parent in afterwards and reading the newest row on the matching Notifications tab.
 * Static helpers tap grid tiles, lay views out at a fixed 480-pixel width so list rows exist, find
 * a row by the name it shows, and read attachments back through their URLs. Tests share the server
 * tables within a test, so counts are taken before and after an action.
 */
package com.edu.dgdiary;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.edu.dgdiary.Activities.AdminScreens.AdminLogin;
import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Activities.AdminScreens.AttendanceActivity;
import com.edu.dgdiary.Activities.AdminScreens.GeneralActivity;
import com.edu.dgdiary.Activities.AdminScreens.StudentNotification;
import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Activities.Notificaions.NotificationsActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StaffTest extends ServerTest {

    /** Taps the tile at the position of the staff home grid. */
    static void tile(Admin_Home home, int position) {
        GridView grid = home.findViewById(R.id.gridViewAdminHome);
        // The grid has no real layout here, so the item view is made from the adapter and passed
        // with the position as both position and id. settle then runs what the click started.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        settle();
    }

    static void layout(View root) {
        // A RecyclerView makes child rows only once measured and laid out. Exactly 480 wide and at
        // most 800 high gives rows that can be found by text and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // The measured height is used, so content shorter than 800 is not stretched.
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }

    @Test
    public void homeShowsTheStaffMemberAndSchoolAndItsTilesOpenTheFourScreens() {
        Admin_Home home = signInStaff("principal", "green123");
        assertEquals("Suresh Raman", text(home, R.id.xTVAdmin_user_name));
        assertEquals("Green Valley Public School", text(home, R.id.xTVAdmin_school_name));
        assertEquals("12 Lake Road, Chennai", text(home, R.id.xTvAdmin_school_address));
        GridView grid = home.findViewById(R.id.gridViewAdminHome);
        // Tile 3 is asked for with tile 0's view as the view to reuse. It must show the same text
        // as a freshly made tile 3, so a reused view is rebound and keeps none of tile 0's text.
        View reused = grid.getAdapter().getView(3, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals(text(grid.getAdapter().getView(3, null, grid), R.id.grid_admin_text), text(reused, R.id.grid_admin_text));
        tile(home, 0);
        // Tile 0 opens attendance, tiles 1 and 2 open the notice screen with notice extras "1" and
        // "2", and tile 3 opens the single-student screen.
        assertEquals(AttendanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tile(home, 1);
        Intent general = shadowOf(home).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("1", general.getStringExtra("notice"));
        tile(home, 2);
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("notice"));
        tile(home, 3);
        assertEquals(StudentNotification.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTeacherIsRefusedTheGeneralNotice() {
        Admin_Home home = signInStaff("teacher", "class5a");
        assertEquals("Kavita Nair", text(home, R.id.xTVAdmin_user_name));
        tile(home, 1);
        // The teacher account gets a refusal toast for tile 1, and nothing is started.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("you do not have the permission to send school notification"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theSchoolListAddsASchoolSwitchesBetweenThemAndRemovesOne() {
        Admin_Home home = signInStaff("principal", "green123");
        home.findViewById(R.id.xTVAdmin_school_name).performClick();
        // Before any school is added, the list holds one school.
        assertEquals(1, ((RecyclerView) dialog().findViewById(R.id.xRvSchoolName)).getAdapter().getItemCount());
        tap(dialog(), "Add new school");
        AdminLogin login = next(home);
        logIn(login, "sunrise", "sun456");
        Admin_Home second = next(login);
        assertEquals("Sunrise International School", text(second, R.id.xTVAdmin_school_name));

        second.findViewById(R.id.xTVAdmin_school_name).performClick();
        assertEquals(2, ((RecyclerView) dialog().findViewById(R.id.xRvSchoolName)).getAdapter().getItemCount());
        // Tapping a row switches the open home to that school and its staff member in place, with
        // no new screen.
        tap(dialog(), "Green Valley");
        assertEquals("Green Valley Public School", text(second, R.id.xTVAdmin_school_name));
        assertEquals("Suresh Raman", text(second, R.id.xTVAdmin_user_name));

        second.findViewById(R.id.xTVAdmin_school_name).performClick();
        View list = dialog();
        RecyclerView rows = list.findViewById(R.id.xRvSchoolName);
        // The dialog's rows exist only after layout, so the dialog is laid out before a row is
        // looked up by its text.
        layout(list);
        ((View) find(list, "Sunrise").getParent()).findViewById(R.id.xIvDelete).performClick();
        tap(dialog(), "OK");
        assertEquals(1, rows.getAdapter().getItemCount());
        // Removing the other school leaves the home on the school it was showing.
        assertEquals("Green Valley Public School", text(second, R.id.xTVAdmin_school_name));
    }

    /** From the staff home's parent-side school list, adds the staff account of another school; returns its home. */
    static Admin_Home addFromParentSide(Admin_Home home, String user, String password) {
        // Opens the list from the parent row of the staff home, then its add-new entry, which
        // leads to the staff login.
        home.findViewById(R.id.xRelRayParent).performClick();
        dialog().findViewById(R.id.xLinLayAddNew).performClick();
        AdminLogin login = next(home);
        logIn(login, user, password);
        return next(login);
    }

    @Test
    public void removingAnotherSchoolFromTheParentSideListKeepsTheCurrentOne() {
        HomeActivity ravi = signInParent("India", "9876543210");
        ravi.findViewById(R.id.xRelSwitch).performClick();
        AdminLogin login = next(ravi);
        logIn(login, "principal", "green123");
        // The parent switches to the staff side, then adds the teacher account and then the added
        // school's account, so three accounts are listed and the last one added is current.
        Admin_Home sunrise = addFromParentSide(addFromParentSide(next(login), "teacher", "class5a"), "sunrise", "sun456");
        assertEquals("Omar Haddad", text(sunrise, R.id.xTVAdmin_user_name));
        sunrise.findViewById(R.id.xRelRayParent).performClick();
        View list = dialog();
        RecyclerView rows = list.findViewById(R.id.xRvSchoolName);
        layout(list);
        // getChildCount counts rows that have been laid out, which is three here after layout.
        assertEquals(3, rows.getChildCount());
        // Deleting the third row leaves two rows, and the home still shows the current account and
        // school.
        rows.getChildAt(2).findViewById(R.id.xIvDelete).performClick();
        tap(dialog(), "OK");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Omar Haddad", text(sunrise, R.id.xTVAdmin_user_name));
        assertEquals("Sunrise International School", text(sunrise, R.id.xTVAdmin_school_name));
    }

    @Test
    public void theStaffMemberSignsOutAfterSayingYes() {
        Admin_Home home = signInStaff("principal", "green123");
        tap(home.getWindow().getDecorView(), "Logout");
        assertTrue(find(dialog(), "Are you sure want to logout") != null);
        tap(dialog(), "Yes");
        assertEquals(LoginScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // After Yes, the staff login flag in preferences is cleared as well as the screen being
        // finished.
        assertFalse(com.edu.dgdiary.utils.Ddiarypreference.GET_INSTANCE(home).sGetadminLoginstatus());
    }

    /** The notice rows the school's server keeps (see NoticeEndpoints), newest last. */
    static JSONObject lastNotice() throws Exception {
        JSONArray notices = server.table("notices");
        // On an empty table the index is -1 and getJSONObject throws a JSONException.
        return notices.getJSONObject(notices.length() - 1);
    }

    @Test
    public void aGeneralNoticeInTwoLanguagesWithAFileGoesToTheWholeSchool() throws Exception {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 1);
        GeneralActivity general = next(home);
        // The first language spinner offers two languages.
        assertEquals(2, ((Spinner) general.findViewById(R.id.spinner1)).getAdapter().getCount());
        assertEquals("280:characters limit", text(general, R.id.characterslimitTV));
        type(general, R.id.editText1, "Sports day on Friday");
        // The 20 characters of the English text leave 280 - 20 = 260.
        assertEquals("260 left", text(general, R.id.characterslimitTV));

        general.findViewById(R.id.textView1).performClick();
        assertEquals(View.VISIBLE, general.findViewById(R.id.linLin2).getVisibility());
        ((Spinner) general.findViewById(R.id.spinner2)).setSelection(0);
        type(general, R.id.editText2, "Fête du sport vendredi");
        // The 22 characters typed leave 93, so this second box counts against a limit of 115, not
        // 280.
        assertEquals("93 left", text(general, R.id.characterslimitTV1));

        // A file starting with a PDF header is written to the cache so the picker result can point
        // at it. Granting storage permission lets the attach tap go on to the picker.
        File pdf = new File(general.getCacheDir(), "sports-day.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 sports day".getBytes(StandardCharsets.UTF_8));
        shadowOf(general.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        general.findViewById(R.id.xIvIconAttach).performClick();
        // The picker intent recorded by the attach tap is answered with RESULT_OK and the file's
        // URI, as the system picker would answer.
        shadowOf(general).receiveResult(shadowOf(general).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("PDF", text(general, R.id.xTv_Attachment));

        general.findViewById(R.id.xTv_send_notification).performClick();
        settle();
        assertTrue(find(dialog(), "Notification sent") != null);
        JSONObject notice = lastNotice();
        assertEquals("1", notice.getString("noticeType"));
        assertEquals("1", notice.getString("schoolId"));
        assertEquals("Sports day on Friday", notice.getJSONObject("notices").getString("en"));
        assertEquals("Fête du sport vendredi", notice.getJSONObject("notices").getString("fr"));
        assertEquals("Suresh Raman", notice.getString("noticeSenderName"));
        // The saved attachment URL must serve back the exact bytes written, so the file itself was
        // uploaded and not only named.
        try (InputStream in = new URL(notice.getString("noticeAttachment")).openStream()) {
            assertEquals("%PDF-1.4 sports day", new String(readAll(in), StandardCharsets.UTF_8));
        }
        // The parent's tab 0, the school list, shows the notice with the PDF marker.
        View row = parentSees("9876543210", 0, R.id.xRvschoolnotifications);
        assertEquals("Sports day on Friday", ((TextView) row.findViewById(R.id.xTvnotifName)).getText().toString());
        assertEquals("PDF", ((TextView) row.findViewById(R.id.xTvnotice)).getText().toString());
    }

    @Test
    public void withoutNetworkTheStaffScreensShowTheNoInternetDialogAndNoClosesThem() {
        Admin_Home home = signInStaff("principal", "green123");
        offline();
        // Each of these tiles opens its screen, which shows the no-internet dialog, and answering
        // NO finishes that screen.
        for (int position : new int[]{0, 1, 3}) {
            tile(home, position);
            Activity screen = next(home);
            assertTrue(find(dialog(), "You have no internet connection") != null);
            tap(dialog(), "NO");
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aClassWithoutStudentsIsReportedByAttendanceAndTheSingleStudentNotice() {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 0);
        AttendanceActivity attendance = next(home);
        ((Spinner) attendance.findViewById(R.id.xSpinnerAdminClass)).setSelection(4);
        settle();
        attendance.findViewById(R.id.xTvClassOKbutton).performClick();
        settle();
        assertTrue(find(dialog(), "Students have not been added to this class.") != null);
        assertFalse(spinning());
        tile(home, 3);
        StudentNotification students = next(home);
        ((Spinner) students.findViewById(R.id.xSpinnerAdminClass)).setSelection(4);
        students.findViewById(R.id.xbuttonDone).performClick();
        settle();
        assertTrue(find(dialog(), "Students have not been added to this class.") != null);
        // With no students, the save button stays hidden.
        assertEquals(View.GONE, students.findViewById(R.id.xTv_class_save).getVisibility());
    }

    @Test
    public void anEmptyNoticeOrNoClassSubjectOrStudentChosenIsCaught() {
        // Counting from the table size at the start means notices already in the table do not
        // matter.
        int noticesAtStart = server.table("notices").length();
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 2);
        GeneralActivity general = next(home);
        general.findViewById(R.id.xTv_send_notification).performClick();
        // Tile 2 with no class chosen is refused first. Once a class is chosen, the empty message
        // is refused next.
        assertEquals("Please Select Class and Section", ShadowToast.getTextOfLatestToast());
        ((Spinner) general.findViewById(R.id.xSpinnerAdminClass)).setSelection(1);
        general.findViewById(R.id.xTv_send_notification).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        tile(home, 0);
        AttendanceActivity attendance = next(home);
        ((Spinner) attendance.findViewById(R.id.xSpinnerAdminClass)).setSelection(2);
        settle();
        // The subject button with no subject chosen is refused with a toast.
        attendance.findViewById(R.id.xSubjctOKbutton).performClick();
        assertEquals("Please Select Subject", ShadowToast.getTextOfLatestToast());

        tile(home, 3);
        StudentNotification students = next(home);
        ((Spinner) students.findViewById(R.id.xSpinnerAdminClass)).setSelection(2);
        students.findViewById(R.id.xbuttonDone).performClick();
        settle();
        // Saving with no student ticked is refused.
        students.findViewById(R.id.xTv_class_save).performClick();
        assertEquals("Please select alteast one student", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("notices").length() - noticesAtStart);
    }

    /** The newest notice on a tab of the Notifications screen of the parent (India) who signs in afterwards. */
    static View parentSees(String number, int tab, int listId) {
        // Signs a parent with an Indian number in during the same test and returns the first
        // laid-out row of the given tab's list. That row is null if the list is empty.
        HomeActivity home = signInParent("India", number);
        return NotificationsTest.tab(NotificationsTest.openNotifications(home), tab, listId).getChildAt(0);
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Copies only the n bytes read each time, and stops when read returns -1 at end of stream.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** The row of a list that shows the name, laid out as on the screen. */
    static View row(Activity a, String name) {
        // The whole window is laid out first so list rows exist. The row is then taken as the
        // direct parent of the view whose text is the name.
        layout(a.getWindow().getDecorView());
        return (View) find(a.getWindow().getDecorView(), name).getParent();
    }

    static int count(Activity a, int listId) {
        // Counts the adapter's items, not the rows laid out, so no layout is needed.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void aClassNoticeWithAGalleryPictureGoesToTheChosenClassOfTheTeacher() throws Exception {
        Admin_Home home = signInStaff("teacher", "class5a");
        tile(home, 2);
        GeneralActivity general = next(home);
        Spinner classes = general.findViewById(R.id.xSpinnerAdminClass);
        assertEquals(3, classes.getAdapter().getCount());
        // Classes are listed as class and section joined by two spaces. The saved notice has them
        // split into childClass 5 and childSection A.
        assertEquals("5  A", classes.getAdapter().getItem(1));
        classes.setSelection(1);
        type(general, R.id.editText1, "Class 5 A goes to the museum on Monday");
        File photo = new File(general.getCacheDir(), "museum.png");
        Files.write(photo.toPath(), "PNG museum".getBytes(StandardCharsets.UTF_8));
        // Camera permission is granted too, because the image button offers a camera choice as
        // well as the gallery.
        shadowOf(general.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        general.findViewById(R.id.xIvIconImage).performClick();
        android.app.AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose from Gallery", choice.getListView().getAdapter().getItem(1));
        // Picking item 1, the gallery, records a picker intent, which is answered with the file's
        // URI.
        shadowOf(choice).clickOnItem(1);
        shadowOf(general).receiveResult(shadowOf(general).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picture's preview area becomes visible once the result arrives.
        assertEquals(View.VISIBLE, general.findViewById(R.id.xLinLin3).getVisibility());
        general.findViewById(R.id.xTv_send_notification).performClick();
        settle();
        assertTrue(find(dialog(), "Notification sent") != null);
        JSONObject notice = lastNotice();
        assertEquals("2", notice.getString("noticeType"));
        assertEquals("5", notice.getString("childClass"));
        assertEquals("A", notice.getString("childSection"));
        assertEquals("Kavita Nair", notice.getString("noticeSenderName"));
        try (InputStream in = new URL(notice.getString("noticeAttachment")).openStream()) {
            assertEquals("PNG museum", new String(readAll(in), StandardCharsets.UTF_8));
        }
        // The parent with this number is in 5 A, so the notice shows on tab 1, the class list,
        // with the attachment icon.
        View row = parentSees("9123456780", 1, R.id.xRvclassnotifications);
        assertEquals("Class 5 A goes to the museum on Monday", ((TextView) row.findViewById(R.id.xTvnotifName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.xIvNoticeAttachment).getVisibility());
    }

    @Test
    public void aSingleStudentNoticeGoesToThePickedStudent() throws Exception {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 3);
        StudentNotification students = next(home);
        Spinner classes = students.findViewById(R.id.xSpinnerAdminClass);
        // For this account, 5 A is entry 2 in the class list, not entry 1 as for the teacher.
        assertEquals("5  A", classes.getAdapter().getItem(2));
        classes.setSelection(2);
        students.findViewById(R.id.xbuttonDone).performClick();
        settle();
        assertEquals(4, count(students, R.id.my_recycler_view));
        // Tapping a row's image picks that student. The confirm dialog then lists the name before
        // the notice screen opens.
        row(students, "Lakshmi Iyer").findViewById(R.id.attendence_Image).performClick();
        students.findViewById(R.id.xTv_class_save).performClick();
        layout(dialog());
        assertTrue(find(dialog(), "Lakshmi Iyer") != null);
        dialog().findViewById(R.id.xTv_class_save_next).performClick();
        GeneralActivity general = next(students);
        type(general, R.id.editText1, "Lakshmi won the drawing prize");
        general.findViewById(R.id.xTv_send_notification).performClick();
        settle();
        assertTrue(find(dialog(), "Notification sent") != null);
        JSONObject notice = lastNotice();
        assertEquals("3", notice.getString("noticeType"));
        // A type 3 notice carries the picked student's id, 1004, instead of a class.
        assertEquals("1004", notice.getString("childId"));
        View row = parentSees("9123456780", 2, R.id.xRvschoolnotifications);
        assertEquals("Lakshmi won the drawing prize", ((TextView) row.findViewById(R.id.xTvnotifName)).getText().toString());
    }

    @Test
    public void attendanceWithAbsentAndLateStudentsIsSubmittedOnceADay() throws Exception {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 0);
        AttendanceActivity attendance = next(home);
        ((Spinner) attendance.findViewById(R.id.xSpinnerAdminClass)).setSelection(2);
        settle();
        Spinner subjects = attendance.findViewById(R.id.xSpin_Subject);
        assertEquals("Mathematics", subjects.getAdapter().getItem(1));
        subjects.setSelection(1);
        attendance.findViewById(R.id.xSubjctOKbutton).performClick();
        settle();
        assertEquals(4, count(attendance, R.id.my_recycler_view));
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.InOut_text).getVisibility());
        ImageView card = row(attendance, "Lakshmi Iyer").findViewById(R.id.xRfidstatus);
        // The card status icon shows the checked-out image for this student.
        assertEquals(R.drawable.checkedout, shadowOf(card.getDrawable()).getCreatedFromResId());
        // The image tap marks a student absent and the tardy button marks a student late. The
        // saved row lists ids 1004 and 2002, giving the 1 absent, 1 late in the dialog.
        row(attendance, "Lakshmi Iyer").findViewById(R.id.attendence_Image).performClick();
        row(attendance, "Rohan Das").findViewById(R.id.tardy_radiobutton).performClick();
        attendance.findViewById(R.id.xTvAttendenceSubmit).performClick();
        layout(dialog());
        assertTrue(find(dialog(), "Lakshmi Iyer") != null);
        assertTrue(find(dialog(), "Rohan Das") != null);
        dialog().findViewById(R.id.xTv_class_save_next).performClick();
        settle();
        assertTrue(find(dialog(), "Attendance submitted: 1 absent, 1 late") != null);
        JSONObject saved = server.table("attendance").getJSONObject(0);
        assertEquals("[\"1004\"]", saved.getJSONArray("absent").toString());
        assertEquals("[\"2002\"]", saved.getJSONArray("late").toString());

        // A second try on the same day is refused even with another subject, so the once-a-day
        // rule is not tied to the subject.
        tile(home, 0);
        AttendanceActivity again = next(home);
        ((Spinner) again.findViewById(R.id.xSpinnerAdminClass)).setSelection(2);
        settle();
        ((Spinner) again.findViewById(R.id.xSpin_Subject)).setSelection(2);
        again.findViewById(R.id.xSubjctOKbutton).performClick();
        settle();
        assertEquals("Attendance already submitted for this date", ShadowToast.getTextOfLatestToast());
        // When refused, the student list stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.my_recycler_view).getVisibility());
    }

    @Test
    public void attendanceForClassAfterClassShowsEachOnesCardsAndSubjects() throws Exception {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 0);
        AttendanceActivity attendance = next(home);
        Spinner classes = attendance.findViewById(R.id.xSpinnerAdminClass);
        classes.setSelection(1);
        settle();
        // The class button loads the list without a subject. Class entry 1 has two students.
        attendance.findViewById(R.id.xTvClassOKbutton).performClick();
        settle();
        assertEquals(2, count(attendance, R.id.my_recycler_view));
        classes.setSelection(2);
        settle();
        ((Spinner) attendance.findViewById(R.id.xSpin_Subject)).setSelection(1);
        attendance.findViewById(R.id.xSubjctOKbutton).performClick();
        settle();
        ImageView card = row(attendance, "Arjun Kumar").findViewById(R.id.xRfidstatus);
        // In this class the card icon shows the online image.
        assertEquals(R.drawable.online_icon, shadowOf(card.getDrawable()).getCreatedFromResId());

        classes.setSelection(3);
        settle();
        attendance.findViewById(R.id.xTvClassOKbutton).performClick();
        settle();
        // Submitting with nothing marked still saves a row, reported as 0 absent, 0 late.
        attendance.findViewById(R.id.xTvAttendenceSubmit).performClick();
        settle();
        assertTrue(find(dialog(), "Attendance submitted: 0 absent, 0 late") != null);
        JSONObject saved = server.table("attendance").getJSONObject(0);
        assertEquals("B", saved.getString("section"));
        // Loaded through the class button, the saved row has an empty parameterId and section B.
        assertEquals("", saved.getString("parameterId"));
    }

    @Test
    public void aCardServiceThatFailsIsReportedAndLeavesNoWaitDialog() throws Exception {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 0);
        AttendanceActivity attendance = next(home);
        // Turning rfidStatus off after the screen opened but before a class is loaded makes the
        // card lookup report that the school has no RFID.
        server.table("schoolsettings").getJSONObject(0).put("rfidStatus", "false");
        ((Spinner) attendance.findViewById(R.id.xSpinnerAdminClass)).setSelection(1);
        settle();
        attendance.findViewById(R.id.xTvClassOKbutton).performClick();
        settle();
        assertTrue(find(dialog(), "No RFID in this school") != null);
        assertFalse(spinning());
    }

    @Test
    public void theSingleStudentScreenWithoutItsClassesAsksForAClass() {
        Admin_Home home = signInStaff("principal", "green123");
        // With getClasses.php down, the screen has no class list, and Done is refused with the
        // class prompt.
        server.down.add("getClasses.php");
        tile(home, 3);
        StudentNotification students = next(home);
        students.findViewById(R.id.xbuttonDone).performClick();
        assertEquals("Please Select Class and Section", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStaffHomeLeftAndResumedWhileLoadingIsNotLeftWaiting() {
        Admin_Home home = signInStaff("principal", "green123");
        // Pause and resume are driven through the instrumentation while the home is still loading.
        // After comeBack, no spinner may be left.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        comeBack(home);
        assertFalse(spinning());
    }

    @Test
    public void aNoticeWhoseServicesFailCanTakeASecondLanguageAndBeSentAgain() throws Exception {
        Admin_Home home = signInStaff("principal", "green123");
        // Both services fail on the first send.
        server.down.add("smsApiStatus.php");
        server.down.add("multilangNotice.php");
        tile(home, 1);
        GeneralActivity general = next(home);
        general.findViewById(R.id.textView1).performClick();
        assertEquals(View.VISIBLE, general.findViewById(R.id.linLin2).getVisibility());
        // The second-language panel is opened and then closed, so only the English text is sent.
        general.findViewById(R.id.xImg_closebutton2).performClick();
        type(general, R.id.editText1, "Library closed on Monday");
        general.findViewById(R.id.xTv_send_notification).performClick();
        settle();
        // After the failure the send button is enabled again, so the same notice can be sent once
        // the services are back.
        assertTrue(general.findViewById(R.id.xTv_send_notification).isEnabled());
        server.down.clear();
        general.findViewById(R.id.xTv_send_notification).performClick();
        settle();
        assertTrue(find(dialog(), "Notification sent") != null);
        assertEquals("Library closed on Monday", lastNotice().getJSONObject("notices").getString("en"));
    }

    @Test
    public void theCharacterLimitFollowsTheLanguageChosenLast() {
        Admin_Home home = signInStaff("principal", "green123");
        tile(home, 1);
        GeneralActivity general = next(home);
        Spinner first = general.findViewById(R.id.spinner1);
        first.setSelection(1);
        settle();
        // Choosing entry 1 and then entry 0 must bring the limit back to 280: 115 characters leave
        // 280 - 115 = 165.
        first.setSelection(0);
        settle();
        // Builds a string of 115 'a' characters by replacing the zero chars of a new array.
        type(general, R.id.editText1, new String(new char[115]).replace('\0', 'a'));
        assertEquals("165 left", text(general, R.id.characterslimitTV));
        // no "Only 115 characters" alert came up after the screen's last wait dialog
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    /** Types the notice in the home screen's panel and taps Send, as a user does. */
    private static void sendFromPanel(Admin_Home home, String notice) {
        type(home, R.id.xETNotificationbody, notice);
        home.findViewById(R.id.xTvSendNotification).performClick();
        settle();
    }

    @Test
    public void theHomePanelSendsTheSchoolANoticeAndATeachersClassOneThatOnlyItsParentsSee() throws Exception {
        Admin_Home principal = signInStaff("principal", "green123");
        // The school option is preselected for this account, and the body is cleared after
        // sending.
        assertTrue(((RadioButton) principal.findViewById(R.id.radio_school)).isChecked());
        sendFromPanel(principal, "School closes at noon on Friday");
        assertEquals("Notification sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(principal, R.id.xETNotificationbody));
        JSONObject school = lastNotice();
        assertEquals("1", school.getString("noticeType"));
        assertEquals("Suresh Raman", school.getString("noticeSenderName"));

        Admin_Home teacher = signInStaff("teacher", "class5a");
        // The teacher has no school option. The class option is checked, with one class, 5, and
        // two sections, A and B.
        assertEquals(View.GONE, teacher.findViewById(R.id.radio_school).getVisibility());
        assertTrue(((RadioButton) teacher.findViewById(R.id.radio_class)).isChecked());
        teacher.findViewById(R.id.radio_class).performClick();
        Spinner classes = teacher.findViewById(R.id.xSpinnerAdminClass), sections = teacher.findViewById(R.id.xSpinnerAdminSection);
        assertTrue(classes.isShown());
        assertEquals(1, classes.getAdapter().getCount());
        assertEquals("5", classes.getAdapter().getItem(0));
        assertEquals(2, sections.getAdapter().getCount());
        assertEquals("B", sections.getAdapter().getItem(1));
        int notices = server.table("notices").length();
        // An empty body sets the field error from the string resource and adds no notice.
        sendFromPanel(teacher, "");
        assertEquals(teacher.getString(R.string.admin_error_admin_home_notification_body),
                String.valueOf(((EditText) teacher.findViewById(R.id.xETNotificationbody)).getError()));
        assertEquals(notices, server.table("notices").length());
        // Class 5 with section A sends a type 2 notice for 5 A only.
        classes.setSelection(0);
        sections.setSelection(0);
        assertEquals("A", sections.getSelectedItem());
        sendFromPanel(teacher, "Class 5 A: bring crayons tomorrow");
        assertEquals("Notification sent", ShadowToast.getTextOfLatestToast());
        JSONObject notice = lastNotice();
        assertEquals("2", notice.getString("noticeType"));
        assertEquals("5", notice.getString("childClass"));
        assertEquals("A", notice.getString("childSection"));
        assertEquals("Kavita Nair", notice.getString("noticeSenderName"));

        NotificationsActivity lakshmi = NotificationsTest.openNotifications(signInParent("India", "9123456780"));
        // The parent in 5 A sees the school notice on tab 0 and the class notice on tab 1.
        View general = NotificationsTest.tab(lakshmi, 0, R.id.xRvschoolnotifications).getChildAt(0);
        assertEquals("School closes at noon on Friday", text(general, R.id.xTvnotifName));
        View classRow = NotificationsTest.tab(lakshmi, 1, R.id.xRvclassnotifications).getChildAt(0);
        assertEquals("Class 5 A: bring crayons tomorrow", text(classRow, R.id.xTvnotifName));

        HomeActivity ravi = signInParent("India", "9876543210");
        HomeTest.drawer(ravi).findViewById(R.id.xRelLayChild).performClick();
        ((LinearLayout) ravi.findViewById(R.id.xlinLayChilds)).getChildAt(1).performClick();
        settle();
        RecyclerView priya = NotificationsTest.tab(NotificationsTest.openNotifications(ravi), 1, R.id.xRvclassnotifications);
        // That child's class tab holds only its own 3 B notice, which was not sent in this test,
        // so the 5 A notice does not reach it.
        assertEquals(1, priya.getAdapter().getItemCount());
        assertEquals("Class 3 B: bring a plant for the garden", text(priya.getChildAt(0), R.id.xTvnotifName));
    }
}
