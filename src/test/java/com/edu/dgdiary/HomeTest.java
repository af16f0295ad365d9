/*
 * Robolectric tests of the parent home screen. Each test starts from signInParent and then checks
 * the home's views, the saved preferences and the fake server's tables. The tests drive the home
 * through its drawer, tiles and dialogs, and call settle so queued work finishes before they
 * assert. To steer what the app sees, they edit server state: adding albums, removing parent rows
 * and marking endpoints as down in server.down.
 */
package com.edu.dgdiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.edu.dgdiary.Activities.AdminScreens.AdminLogin;
import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Activities.Calendar.CalendarActivity;
import com.edu.dgdiary.Activities.Clubs.ClubsActvity;
import com.edu.dgdiary.Activities.Competitions.CompetitionsActivity_new;
import com.edu.dgdiary.Activities.Contacts.ContactsActivity;
import com.edu.dgdiary.Activities.Documents.DocumentsActivity;
import com.edu.dgdiary.Activities.Extras.ExtrasScreen;
import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Activities.Notificaions.NotificationsActivity;
import com.edu.dgdiary.Activities.Photos.PhotosActivity;
import com.edu.dgdiary.Activities.TimeTable.TimeTableActivity;
import com.edu.dgdiary.FeeModule.FeeModuleActivity;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.DDMessages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTest {

    /**
     * Clicks the menu button and settles before returning the drawer layout, so callers can find
     * and click drawer rows; without the settle, the click's effects may not have landed when rows
     * are looked up.
     */
    static View drawer(HomeActivity home) {
        home.findViewById(R.id.xRelLayMenu).performClick();
        settle();
        return home.findViewById(R.id.drawer_layout);
    }

    /**
     * Reads a raw string from the named SharedPreferences file of the test application and returns
     * null for a key that was never written; the home's flags under HomeActivity.PREFS are checked
     * this way instead of through Ddiarypreference.
     */
    static String saved(String file, String key) {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void homeShowsTheParentTheSchoolTheChildrenAndTheModulesTheSchoolHasOn() {
        // The first child, Arjun, is selected after sign-in, so the saved child id is 1001 and the
        // school id is 1.
        HomeActivity home = signInParent("India", "9876543210");
        assertEquals("Ravi Kumar", text(home.getWindow().getDecorView(), R.id.xTvParentName));
        assertEquals("Green Valley Public School", text(home.getWindow().getDecorView(), R.id.xhome_school_name));
        assertEquals("12 Lake Road, Chennai", text(home.getWindow().getDecorView(), R.id.xhome_school_address));
        Spinner children = home.findViewById(R.id.xSpinnerViewChild);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals("Arjun", children.getSelectedItem());
        LinearLayout drawerChildren = home.findViewById(R.id.xlinLayChilds);
        // The drawer lists the same two children as the spinner, and each row carries the child's
        // name as its tag.
        assertEquals(2, drawerChildren.getChildCount());
        assertEquals("Priya", drawerChildren.getChildAt(1).getTag());
        // Tiles follow the order of the school's enabled modules; eachTileOpensItsScreen pairs
        // this list with its screens array index by index, so the two must change together.
        assertEquals(Arrays.asList("Notifications", "Calendar", "Competitions", "Time Table", "Clubs", "Photos", "Documents",
                "Extras", "Fees", "Contacts"), labels(home));
        assertEquals("1001", Ddiarypreference.GET_INSTANCE(home).sGetChildId());
        assertEquals("1", Ddiarypreference.GET_INSTANCE(home).sGetSchoolId());
        // Both flags are stored as the strings "true" or "false", not as booleans.
        assertEquals("true", saved(HomeActivity.PREFS, "showReport"));
        assertEquals("true", saved(HomeActivity.PREFS, "rfidStatus"));
    }

    @Test
    public void choosingAnotherChildInTheDrawerMovesTheSavedIdsTheReportFlagsAndTheBadges() {
        HomeActivity home = signInParent("India", "9876543210");
        // The photo alert is set for child 1002 while Arjun is selected, so Arjun's tile must stay
        // dark; this shows that badges are read for the selected child only.
        Ddiarypreference.GET_INSTANCE(home).sSetPhotoalert("1002", "1");
        assertEquals(View.GONE, tile(home, "Photos").findViewById(R.id.xIvAlertIcon).getVisibility());
        // xRelLayChild expands the children inside the drawer; row 1 of xlinLayChilds is Priya,
        // and its first child view holds the name.
        drawer(home).findViewById(R.id.xRelLayChild).performClick();
        View priya = ((LinearLayout) home.findViewById(R.id.xlinLayChilds)).getChildAt(1);
        assertEquals("Priya", ((TextView) ((android.view.ViewGroup) priya).getChildAt(0)).getText().toString());
        priya.performClick();
        // Settling lets the switch finish before the spinner, the saved ids, the flags and the
        // badge are read.
        settle();
        assertEquals("Priya", ((Spinner) home.findViewById(R.id.xSpinnerViewChild)).getSelectedItem());
        assertEquals("1002", Ddiarypreference.GET_INSTANCE(home).sGetChildId());
        // Priya's flags are false, so switching children rewrites both flags rather than keeping
        // Arjun's true values.
        assertEquals("false", saved(HomeActivity.PREFS, "showReport"));
        assertEquals("false", saved(HomeActivity.PREFS, "rfidStatus"));
        assertEquals(View.VISIBLE, tile(home, "Photos").findViewById(R.id.xIvAlertIcon).getVisibility());
    }

    @Test
    public void aPushAfterNewAlbumsAtTheChildsSchoolLightsItsPhotosTileAndOneAtAnotherSchoolDoesNot() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        // The first push, with the seeded albums, lights both Photos and Clubs.
        NotificationsTest.schoolPush(home, "Welcome");
        assertEquals(View.VISIBLE, tile(home, "Photos").findViewById(R.id.xIvAlertIcon).getVisibility());
        assertEquals(View.VISIBLE, tile(home, "Clubs").findViewById(R.id.xIvAlertIcon).getVisibility());
        // Opening Photos clears its badge; comeBack returns to the home so the tile is redrawn
        // before it is checked.
        openHomeTile(home, "Photos").finish();
        comeBack(home);
        assertEquals(View.GONE, tile(home, "Photos").findViewById(R.id.xIvAlertIcon).getVisibility());
        // This album belongs to school 2, not the child's school 1, so the next push must leave
        // the Photos badge off.
        server.table("albums").put(new JSONObject().put("albumId", "8").put("schoolId", "2").put("eventName", "Sunrise art day").put("photos", new JSONArray()));
        NotificationsTest.schoolPush(home, "Sunrise art day");
        assertEquals(View.GONE, tile(home, "Photos").findViewById(R.id.xIvAlertIcon).getVisibility());
        // Two albums at school 1 make the following push light the badge again.
        server.table("albums").put(new JSONObject().put("albumId", "9").put("schoolId", "1").put("eventName", "Science fair").put("photos", new JSONArray()));
        server.table("albums").put(new JSONObject().put("albumId", "10").put("schoolId", "1").put("eventName", "Sports day").put("photos", new JSONArray()));
        NotificationsTest.schoolPush(home, "Two new albums");
        assertEquals(View.VISIBLE, tile(home, "Photos").findViewById(R.id.xIvAlertIcon).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreenAndTheFeeTileLeavesTheExtrasBadge() {
        HomeActivity home = signInParent("India", "9876543210");
        Class<?>[] screens = {NotificationsActivity.class, CalendarActivity.class, CompetitionsActivity_new.class,
                TimeTableActivity.class, ClubsActvity.class, PhotosActivity.class, DocumentsActivity.class,
                ExtrasScreen.class, FeeModuleActivity.class, ContactsActivity.class};
        // The Extras alert for child 1001 is set before the loop, which skips Extras so the alert
        // survives every other tap; the final Extras tap is then the one that must reset it from
        // "1" to "0".
        Ddiarypreference.GET_INSTANCE(home).sSetExtrasalert("1001", "1");
        List<String> labels = labels(home);
        for (int i = 0; i < screens.length; i++) {
            if (labels.get(i).equals("Extras")) continue;
            // labels.get(i) doubles as the failure message, so a mismatch names the tile whose
            // screen was wrong.
            assertEquals(labels.get(i), screens[i].getName(), tapTile(home, labels.get(i)).getComponent().getClassName());
        }
        assertEquals("1", Ddiarypreference.GET_INSTANCE(home).sGetExtrasAlert("1001"));
        assertEquals(ExtrasScreen.class.getName(), tapTile(home, "Extras").getComponent().getClassName());
        assertEquals("0", Ddiarypreference.GET_INSTANCE(home).sGetExtrasAlert("1001"));
    }

    @Test
    public void aSchoolWithoutTheFeeModuleShowsItsOwnTilesAndTheFeeTileOnlySaysSo() {
        // This parent belongs to another school, whose list lacks Competitions, Clubs and Extras.
        HomeActivity home = signInParent("United Arab Emirates", "501234567");
        assertEquals("Sunrise International School", text(home.getWindow().getDecorView(), R.id.xhome_school_name));
        assertEquals(Arrays.asList("Notifications", "Calendar", "Time Table", "Photos", "Documents", "Fees", "Contacts"), labels(home));
        // A null intent from tapTile means tapping Fees started no screen; the tile stays in the
        // grid and only shows the toast.
        assertNull(tapTile(home, "Fees"));
        assertEquals("Fee module has not been enabled for this school", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutFromTheDrawerEndsTheSessionAndShowsTheSignInScreen() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        drawer(home).findViewById(R.id.xRelLayLogout).performClick();
        // OK confirms sign-out; the home then finishes, the login flag clears and the login screen
        // is started.
        tap(dialog(), "OK");
        assertTrue(home.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Ddiarypreference.GET_INSTANCE(home).sGetLoginstatus());
        // Signing out also removes deviceToken from parent 101's row on the server.
        assertFalse(server.find("parents", "parentId", "101").has("deviceToken"));
    }

    @Test
    public void withoutNetworkHomeAndSignOutSayThereIsNoInternet() {
        HomeActivity home = signInParent("India", "9876543210");
        offline();
        drawer(home).findViewById(R.id.xRelLayLogout).performClick();
        tap(dialog(), "OK");
        // When offline, confirming sign-out shows the no-internet dialog instead, and the home and
        // the session both stay.
        assertEquals(DDMessages.NO_INTERNET_HEADING, text(dialog(), R.id.xTvDialogHeading));
        assertFalse(home.isFinishing());
        assertTrue(Ddiarypreference.GET_INSTANCE(home).sGetLoginstatus());
        // A fresh home started while offline shows the same dialog on start, and answering NO
        // finishes it.
        HomeActivity again = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        assertEquals(DDMessages.NO_INTERNET_HEADING, text(dialog(), R.id.xTvDialogHeading));
        tap(dialog(), "NO");
        assertTrue(again.isFinishing());
    }

    @Test
    public void whenTheFeeStatusFailsHomeIsNotLeftBehindASpinnerAndAFailedSignOutIsSaid() {
        // The payment-detail endpoint is down before sign-in, so the home must still hide its
        // progress spinner after that call fails.
        server.down.add("getschool_payment_detail.php");
        HomeActivity home = signInParent("India", "9876543210");
        assertFalse(spinning());
        // With logout.php down, confirming sign-out reports "Server not found" and leaves the home
        // open.
        server.down.add("logout.php");
        drawer(home).findViewById(R.id.xRelLayLogout).performClick();
        tap(dialog(), "OK");
        assertEquals("Server not found", text(dialog(), R.id.xTvDialogHeading));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aModuleAnsweringThatTheParentIsSignedOutSignsTheAppOut() {
        HomeActivity home = signInParent("India", "9876543210");
        // Removing the first parents row makes the server no longer know the signed-in parent.
        server.table("parents").remove(0);
        Activity contacts = openHomeTile(home, "Contacts");
        assertEquals("You are no longer registered with the school. Please sign in again", text(dialog(), R.id.xTvLogoutHeading));
        tap(dialog(), "OK");
        assertFalse(Ddiarypreference.GET_INSTANCE(home).sGetLoginstatus());
        // Confirming the dialog signs out and finishes both the contacts screen and the home
        // beneath it, and the login screen is started from contacts.
        assertTrue(home.isFinishing() && contacts.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aParentTheSchoolNoLongerKnowsIsToldSoAtHomeAndOnSignOut() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        server.table("parents").remove(0);
        drawer(home).findViewById(R.id.xRelLayLogout).performClick();
        tap(dialog(), "OK");
        // Sign-out reports "Unknown parent" and keeps the home; a home rebuilt afterwards shows
        // the same heading on start.
        assertEquals("Unknown parent", text(dialog(), R.id.xTvDialogHeading));
        assertFalse(home.isFinishing());
        org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertEquals("Unknown parent", text(dialog(), R.id.xTvDialogHeading));
    }

    @Test
    public void theDrawersSwitchSignsStaffInForTheSchoolAndLaterGoesStraightToTheStaffHome() {
        HomeActivity home = signInParent("India", "9876543210");
        drawer(home).findViewById(R.id.xRelSwitch).performClick();
        // The switch starts AdminLogin with the extra "switch" set to "1".
        Intent switching = shadowOf(home).peekNextStartedActivity();
        assertEquals(AdminLogin.class.getName(), switching.getComponent().getClassName());
        assertEquals("1", switching.getStringExtra("switch"));
        AdminLogin login = next(home);
        logIn(login, "principal", "green123");
        Admin_Home staff = next(login);
        assertEquals("Green Valley Public School", text(staff.getWindow().getDecorView(), R.id.xTVAdmin_school_name));
        // On the staff home, xRelRayParent followed by the "Parent" choice finishes the staff home
        // and returns to the parent home.
        staff.findViewById(R.id.xRelRayParent).performClick();
        tap(dialog(), "Parent");
        assertTrue(staff.isFinishing());
        // After one staff sign-in, the same switch goes straight to Admin_Home without asking for
        // the staff login again.
        home.findViewById(R.id.xRelSwitch).performClick();
        assertEquals(Admin_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
