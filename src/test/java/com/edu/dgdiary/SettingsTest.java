/*
 * Robolectric tests of the parent's Settings screen, which is reached from the home drawer. They
 * cover the notification switch, the help pages, switching the app language, and changing the
 * parent's email address. Every test first signs a parent in. The static helpers chain the drawer
 * to Settings and Settings to the edit-profile screen, so a test can open a screen again and check
 * that a saved value is read back. Results are checked on the screens, in preferences and in the
 * server's parents table.
 */
package com.edu.dgdiary;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.edu.dgdiary.Activities.EditProfile.EditProfileActivity;
import com.edu.dgdiary.Activities.Settings.SettingsActivity;
import com.edu.dgdiary.Activities.Splash.SplashScreen;
import com.edu.dgdiary.Activities.WalkThrough.WalkThroughSettingScreen;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.Ddiarypreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ServerTest {

    /**
     * Opens Settings by clicking the settings row in the home drawer. Calling it again on the same
     * home opens Settings anew, and the tests rely on this to see what a freshly opened screen
     * reads from saved state.
     */
    static SettingsActivity settings(HomeActivity home) {
        HomeTest.drawer(home).findViewById(R.id.xRelLaySettings).performClick();
        return next(home);
    }

    /**
     * Needs a Settings screen that is already open, because the edit row lives on it.
     */
    static EditProfileActivity editProfile(SettingsActivity settings) {
        settings.findViewById(R.id.xLinlayEdit).performClick();
        return next(settings);
    }

    /**
     * Returns the email field as it stands now: either what the screen loaded or what the test
     * typed over it.
     */
    static String email(EditProfileActivity edit) {
        return ((EditText) edit.findViewById(R.id.xETEmail)).getText().toString();
    }

    @Test
    public void notificationsTurnedOffStayOffAndHelpOpensTheHelpPages() {
        HomeActivity home = signInParent("India", "9876543210");
        SettingsActivity settings = settings(home);
        CheckBox notifications = settings.findViewById(R.id.xCbNotificationOnOff);
        // A parent who has just signed in starts with notifications switched on.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertEquals("Notifications off", notifications.getText().toString());
        // The click alone writes the preference, with no separate save step, and the switch label
        // changes to match.
        assertFalse(Ddiarypreference.GET_INSTANCE(home).sGetNotificationOnOffStatus());
        // A new Settings screen must read the off state back from preferences instead of falling
        // back to on.
        assertFalse(((CheckBox) settings(home).findViewById(R.id.xCbNotificationOnOff)).isChecked());
        settings.findViewById(R.id.xLinlayHelp).performClick();
        WalkThroughSettingScreen help = next(settings);
        // Help opened from Settings shows the same three-page walkthrough as the first start.
        assertEquals(3, ((android.support.v4.view.ViewPager) help.findViewById(R.id.xVPWalkthrough)).getAdapter().getCount());
    }

    @Test
    public void anotherLanguageRestartsTheAppIntoHomeInThatLanguage() {
        HomeActivity home = signInParent("India", "9876543210");
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.xLinlayLang).performClick();
        settle();
        tap(dialog(), "Français");
        // Choosing another language finishes both Settings and the Home under it, so no screen is
        // left with the old texts.
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // Robolectric only records started intents and does not launch them, so the restart intent
        // is taken and fed by hand into a splash screen built here.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, restart).setup();
        allow(splash);
        // Advancing the main looper three seconds lets the splash screen move on to Home.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HomeActivity again = next(splash.get());
        // Both the first drawer label and the home title now appear in French.
        assertEquals("Avis", labels(again).get(0));
        assertEquals("Accueil", text(again.getWindow().getDecorView(), R.id.xTvHomeview));
    }

    @Test
    public void aNewEmailIsSavedAndShownNextTime() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        EditProfileActivity edit = editProfile(settings(home));
        // The field is filled in beforehand with the address stored for this mobile number.
        assertEquals("ravi.kumar@example.com", email(edit));
        type(edit, R.id.xETEmail, "ravi.k@example.org");
        edit.findViewById(R.id.xTVUpdate).performClick();
        settle();
        assertEquals("Your email id has been updated", text(dialog(), R.id.xTvDialogHeading));
        tap(dialog(), "OK");
        assertTrue(edit.isFinishing());
        // Parent 101's row on the server holds the new address, so the change was sent and not
        // kept only on the device.
        assertEquals("ravi.k@example.org", server.find("parents", "parentId", "101").getString("parentEmail"));
        assertEquals("ravi.k@example.org", email(editProfile(settings(home))));
        // A Home built with no intent extras still leads to the new address, so the value does not
        // depend on the screens that were already open.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        assertEquals("ravi.k@example.org", email(editProfile(settings(restarted))));
    }

    @Test
    public void theSameAWrongOrAnotherParentsEmailIsRefusedAndNoNetworkIsSaid() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        EditProfileActivity edit = editProfile(settings(home));
        // Submitting the address unchanged is refused with a toast straight away, before any
        // settle.
        edit.findViewById(R.id.xTVUpdate).performClick();
        assertEquals("Already updated this email Id", ShadowToast.getTextOfLatestToast());
        // An address with no domain ending fails the check on the device.
        type(edit, R.id.xETEmail, "ravi.kumar@example");
        edit.findViewById(R.id.xTVUpdate).performClick();
        assertEquals("Please provide a valid email id to recieve notifications", ShadowToast.getTextOfLatestToast());
        // A well-formed address is accepted locally. The server then refuses it because another
        // parent already uses it, and the dialog leaves the screen open.
        type(edit, R.id.xETEmail, "anita.desai@example.com");
        edit.findViewById(R.id.xTVUpdate).performClick();
        settle();
        assertEquals("This email id is used by another parent", text(dialog(), R.id.xTvDialogHeading));
        tap(dialog(), "OK");
        assertFalse(edit.isFinishing());
        assertEquals("ravi.kumar@example.com", server.find("parents", "parentId", "101").getString("parentEmail"));
        // Marking updateEmailId.php as down makes the request fail, which shows the generic
        // server-not-found dialog and not the success dialog.
        server.down.add("updateEmailId.php");
        type(edit, R.id.xETEmail, "ravi.k@example.org");
        edit.findViewById(R.id.xTVUpdate).performClick();
        settle();
        assertEquals("Server not found", text(dialog(), R.id.xTvDialogHeading));
        tap(dialog(), "OK");
        assertFalse(edit.isFinishing());
        // The no-internet dialog appears without settle, so connectivity is checked before any
        // request goes out.
        offline();
        type(edit, R.id.xETEmail, "ravi.k@example.org");
        edit.findViewById(R.id.xTVUpdate).performClick();
        assertEquals(DDMessages.NO_INTERNET_HEADING, text(dialog(), R.id.xTvDialogHeading));
    }
}
