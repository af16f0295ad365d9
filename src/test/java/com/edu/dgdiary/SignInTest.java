/*
 * Robolectric tests of how a user gets into the app. They cover the first-start walkthrough and
 * the language choice, parent sign-in by mobile or email with a one-time code, registration of an
 * unknown number, staff sign-in with several schools, and what is shown for bad input, failing
 * services and no network. Each test drives the real screens by clicks and typing. It checks the
 * screens, the toasts and dialogs, and server tables such as sms and parents. The private helpers
 * at the end act out a new process starting (restart, then start), read field errors, count
 * no-internet dialogs and deliver an incoming SMS as a system broadcast.
 */
package com.edu.dgdiary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.edu.dgdiary.Activities.AdminScreens.AdminLogin;
import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Activities.Login_Registration_Activity.RegistrationActivity;
import com.edu.dgdiary.Activities.Login_Registration_Activity.Verification;
import com.edu.dgdiary.Activities.Splash.SplashScreen;
import com.edu.dgdiary.Activities.WalkThrough.WalkThroughScreen;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.StaticUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ServerTest {

    @Test
    public void firstStartShowsTheHelpPagesThenTheLanguagesThenSignInInThatLanguage() {
        // On a fresh install the splash screen leads to the walkthrough.
        WalkThroughScreen walk = start();
        assertEquals(3, ((ViewPager) walk.findViewById(R.id.xVPWalkthrough)).getAdapter().getCount());
        // Skipping the walkthrough opens the language list. Picking French makes the sign-in
        // screen show French labels.
        walk.findViewById(R.id.xTvSkip).performClick();
        settle();
        tap(dialog(), "Français");
        LoginScreen login = next(walk);
        assertEquals("Connexion", text(login, R.id.xPageTitle));
        assertEquals("Connexion enseignant", text(login, R.id.xTVadminlogin));
    }

    @Test
    public void parentSignsInByMobileWithTheCodeAndReachesHome() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        // The code goes to India's 91 joined to the number, with no plus sign: 91 + 9876543210
        // gives 919876543210.
        assertEquals("919876543210", lastSms().getString("to"));
        assertEquals("Ravi Kumar", text(home, R.id.xTvParentName));
    }

    @Test
    public void aWrongCodeIsRefusedAndANewCodeComesBySms() {
        Verification verification = askForCode("English", "United Arab Emirates", "501234567");
        // A code the server did not send is refused in a dialog, and no screen is started.
        type(verification, R.id.xETOtp, "0000");
        verification.findViewById(R.id.xTVContinue).performClick();
        settle();
        assertNotNull(find(dialog(), "The code is not right"));
        assertStartedNoScreen(verification);

        // Resend adds a second row to the sms table, so the count goes from one to two.
        verification.findViewById(R.id.xTvResend).performClick();
        settle();
        assertEquals("A new code has been sent", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("sms").length());
        // The incoming message carries the newest code. The screen reads it from the broadcast and
        // fills the code field by itself, which the next assertion checks.
        receiveSms("OTP for your login is: " + lastCode());
        assertEquals(lastCode(), text(verification, R.id.xETOtp));
        verification.findViewById(R.id.xTVContinue).performClick();
        settle();
        HomeActivity home = next(verification);
        assertEquals("Anita Desai", text(home, R.id.xTvParentName));
    }

    @Test
    public void parentSignsInByEmailWithNoCountryPicked() throws Exception {
        LoginScreen login = chooseLanguage("English");
        // With the email option chosen, the same field takes an address and no country is needed.
        // The sms row then records the address under email instead of a number under to.
        login.findViewById(R.id.radio_email).performClick();
        type(login, R.id.xETPhone, "meena.iyer@example.com");
        login.findViewById(R.id.xTVLogin).performClick();
        settle();
        Verification verification = next(login);
        assertEquals("meena.iyer@example.com", lastSms().getString("email"));
        assertEquals("Meena Iyer", text(enterCode(verification), R.id.xTvParentName));
    }

    @Test
    public void anUnknownNumberLeadsToRegistrationFilledInThenTheCodeThenHome() throws Exception {
        LoginScreen login = chooseLanguage("English");
        // The country picked here is carried into registration together with the number, and the
        // number field there is locked.
        login.findViewById(R.id.xTvCountrycode).performClick();
        tap(dialog(), "India");
        type(login, R.id.xETPhone, "9000011111");
        login.findViewById(R.id.xTVLogin).performClick();
        settle();
        RegistrationActivity registration = next(login);
        assertEquals("+91(India)", text(registration, R.id.xTvCountrycode));
        assertEquals("9000011111", text(registration, R.id.xETParentPhone));
        assertFalse(registration.findViewById(R.id.xETParentPhone).isEnabled());
        type(registration, R.id.xETParentName, "Sunita Rao");
        type(registration, R.id.xETParentEmail, "sunita.rao@example.com");
        registration.findViewById(R.id.xTvRegister).performClick();
        settle();
        Verification verification = next(registration);
        assertEquals("919000011111", lastSms().getString("to"));
        assertEquals(HomeActivity.class, enterCode(verification).getClass());
        // The new parent row keeps the bare number under parentContact, without the country
        // prefix.
        JSONObject parent = server.find("parents", "parentContact", "9000011111");
        assertEquals("Sunita Rao", parent.getString("parentName"));
        assertEquals("sunita.rao@example.com", parent.getString("parentEmail"));
    }

    @Test
    public void theRegisterLinkLoadsTheCountriesItselfWhenSignInCouldNotAndRegistersWithThePickedCountry() throws Exception {
        WalkThroughScreen walk = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        walk.findViewById(R.id.xTvSkip).performClick();
        settle();
        tap(dialog(), "English");
        // The active network is saved before going offline so it can be put back later.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        offline();
        LoginScreen login = next(walk);
        // Offline, the sign-in screen cannot load its data and shows exactly one no-internet
        // dialog.
        assertEquals(1, noInternetDialogs());
        shadowOf(connectivity()).setActiveNetworkInfo(network);

        login.findViewById(R.id.xRellayRegister).performClick();
        RegistrationActivity registration = next(login);
        // Sign-in has no country list, so the first tap makes registration fetch the list. After
        // settle, the second tap shows the picker.
        registration.findViewById(R.id.xTvCountrycode).performClick();
        settle();
        registration.findViewById(R.id.xTvCountrycode).performClick();
        tap(dialog(), "United Kingdom");
        assertEquals("+44(United Kingdom)", text(registration, R.id.xTvCountrycode));
        type(registration, R.id.xETParentName, "James Hall");
        type(registration, R.id.xETParentPhone, "7700900123");
        registration.findViewById(R.id.xTvRegister).performClick();
        settle();
        assertEquals(Verification.class, next(registration).getClass());
        // United Kingdom gives 44 + 7700900123 = 447700900123 for the SMS, and the parent row
        // keeps 44 as countryCode, also without a plus.
        assertEquals("447700900123", lastSms().getString("to"));
        assertEquals("44", server.find("parents", "parentName", "James Hall").getString("countryCode"));
    }

    @Test
    public void nextStartOpensHomeInTheSavedLanguage() {
        // Sign-in and French are chosen before the simulated new process. Home then opens directly
        // in French, so both survive outside memory.
        enterCode(askForCode("Français", "India", "9876543210"));

        restart();
        HomeActivity home = start();
        assertEquals("Paramètres", text(home, R.id.xTvsettings));
    }

    @Test
    public void nextStartOpensStaffHomeWhereAnotherSchoolsAccountCanBeAdded() {
        signInStaff("principal", "green123");
        restart();
        Admin_Home home = start();
        assertEquals("Green Valley Public School", text(home, R.id.xTVAdmin_school_name));

        // Tapping the school name opens the school list, whose Add new school entry leads to
        // another staff login.
        home.findViewById(R.id.xTVAdmin_school_name).performClick();
        tap(dialog(), "Add new school");
        AdminLogin admin = next(home);
        logIn(admin, "sunrise", "sun456");
        // The added login closes itself and opens a staff home for the added school.
        assertTrue(admin.isFinishing());
        assertEquals("Sunrise International School", text(next(admin), R.id.xTVAdmin_school_name));
    }

    @Test
    public void theSchoolRefusingShowsItsMessage() {
        LoginScreen login = chooseLanguage("English");
        login.findViewById(R.id.xRellayadminlogin).performClick();
        AdminLogin admin = next(login);
        // A wrong password shows the school's own refusal message, and no screen is started.
        logIn(admin, "principal", "green124");
        assertNotNull(find(dialog(), "Invalid user name or password"));
        assertStartedNoScreen(admin);

        // The sign-in screen under the admin screen is still used for the register link.
        login.findViewById(R.id.xRellayRegister).performClick();
        RegistrationActivity registration = next(login);
        type(registration, R.id.xETParentName, "Ravi Kumar");
        type(registration, R.id.xETParentEmail, "ravi.kumar@example.com");
        type(registration, R.id.xETParentPhone, "9876500000");
        registration.findViewById(R.id.xTvRegister).performClick();
        settle();
        // Details that match an existing parent are refused by the server with its message.
        assertNotNull(find(dialog(), "This number or email is already registered"));
        assertStartedNoScreen(registration);
    }

    @Test
    public void withNoNetworkEachStepSaysSo() {
        WalkThroughScreen walk = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        offline();
        walk.findViewById(R.id.xTvSkip).performClick();
        // Each blocked step shows one more no-internet dialog, so the count rises from 1 to 4
        // across the test.
        assertEquals(1, noInternetDialogs());
        shadowOf(connectivity()).setActiveNetworkInfo(network);

        LoginScreen login = chooseLanguage("English");
        login.findViewById(R.id.xTvCountrycode).performClick();
        tap(dialog(), "India");
        type(login, R.id.xETPhone, "9876543210");
        login.findViewById(R.id.xTVLogin).performClick();
        settle();
        Verification verification = next(login);
        // Going offline after the first code was sent: a second sign-in, the code check and the
        // staff login are each stopped, and only the one sms row exists.
        offline();
        login.findViewById(R.id.xTVLogin).performClick();
        assertEquals(2, noInternetDialogs());
        type(verification, R.id.xETOtp, lastCode());
        verification.findViewById(R.id.xTVContinue).performClick();
        assertEquals(3, noInternetDialogs());
        login.findViewById(R.id.xRellayadminlogin).performClick();
        AdminLogin admin = next(login);
        type(admin, R.id.xETUsername, "principal");
        type(admin, R.id.xETPassword, "green123");
        admin.findViewById(R.id.xTVLogin).performClick();
        assertEquals(4, noInternetDialogs());
        assertEquals(1, server.table("sms").length());
        assertStartedNoScreen(admin);
    }

    @Test
    public void emptyOrInvalidFieldsAreMarkedAndNothingIsSent() {
        LoginScreen login = chooseLanguage("English");
        login.findViewById(R.id.xTVLogin).performClick();
        // An empty phone number is flagged on the field itself.
        assertEquals("Please enter a valid mobile number", error(login, R.id.xETPhone));
        type(login, R.id.xETPhone, "9876543210");
        login.findViewById(R.id.xTVLogin).performClick();
        // A missing country shows up as a toast, not as a field error.
        assertEquals("Please select a valid country code", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.radio_email).performClick();
        type(login, R.id.xETPhone, "ravi.kumar@");
        login.findViewById(R.id.xTVLogin).performClick();
        assertEquals("Please enter a valid email id", error(login, R.id.xETPhone));

        login.findViewById(R.id.xRellayRegister).performClick();
        RegistrationActivity registration = next(login);
        type(registration, R.id.xETParentPhone, "9000011111");
        registration.findViewById(R.id.xTvRegister).performClick();
        assertNotNull(error(registration, R.id.xETParentName));
        type(registration, R.id.xETParentName, "Sunita Rao");
        type(registration, R.id.xETParentEmail, "sunita.rao@");
        registration.findViewById(R.id.xTvRegister).performClick();
        assertEquals("Please enter a valid email address", error(registration, R.id.xETParentEmail));
        settle();
        // settle runs any queued work, so a request sent by mistake would show up as an sms row
        // here.
        assertEquals(0, server.table("sms").length());
        assertStartedNoScreen(registration);
    }

    @Test
    public void aServiceThatFailsIsSaidAtEachStep() {
        // server.down makes the named service fail. Each step is tried with one service down, and
        // down is cleared before the next step.
        server.down.add("getLanguage.php");
        WalkThroughScreen walk = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        walk.findViewById(R.id.xTvSkip).performClick();
        settle();
        assertNotNull(find(dialog(), "Server not found"));
        server.down.clear();
        // getLanguage.php now works, so the list appears. The failure comes after a language is
        // picked, when the menu texts are fetched.
        server.down.add("multilingualMenu.php");
        walk.findViewById(R.id.xTvSkip).performClick();
        settle();
        tap(dialog(), "English");
        assertNotNull(find(dialog(), "Server not found"));
        server.down.clear();
        LoginScreen login = chooseLanguage("English");
        login.findViewById(R.id.xTvCountrycode).performClick();
        tap(dialog(), "India");
        type(login, R.id.xETPhone, "9876543210");
        server.down.add("login.php");
        login.findViewById(R.id.xTVLogin).performClick();
        settle();
        assertNotNull(find(dialog(), "Server not found"));
        assertStartedNoScreen(login);
    }

    @Test
    public void registrationAsksForTheAccountsOnceAndItsSpinnerGoesWhenLeftMidRequest() {
        LoginScreen login = chooseLanguage("English");
        login.findViewById(R.id.xRellayRegister).performClick();
        // The screen is built by hand from the recorded intent so the test holds its controller
        // and can pause and resume it.
        ActivityController<RegistrationActivity> c = Robolectric.buildActivity(RegistrationActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        // The request is answered with denials. After a pause and resume, the last request is
        // still the same object, so the screen did not ask again.
        c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        c.pause().resume();
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
        type(c.get(), R.id.xETParentName, "Sunita Rao");
        type(c.get(), R.id.xETParentPhone, "9000011111");
        c.get().findViewById(R.id.xTvRegister).performClick();
        // Leaving and coming back while the registration request is still queued must not leave
        // the progress spinner on screen.
        c.pause().resume();
        settle();
        assertFalse(spinning());
    }

    @Test
    public void aSignedInParentWhoseSavedMenuLacksATextChoosesTheLanguageAgain() throws Exception {
        Ddiarylangpreference lang = Ddiarylangpreference.GET_INSTANCE(signInParent("India", "9876543210"));
        JSONObject menu = new JSONObject(lang.sGetLangMenu());
        // Dropping the entry under key 146 makes the saved menu incomplete, so the next start goes
        // back to the walkthrough instead of Home.
        menu.remove("146");
        lang.sSetLangMenu(menu.toString());
        restart();
        assertTrue(start() instanceof WalkThroughScreen);
    }

    /**
     * Builds the splash screen as a launcher would, grants what allow grants, runs three seconds
     * of main-looper time, and returns the screen it moved to, with the type given by the caller.
     */
    private static <T extends android.app.Activity> T start() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        allow(splash);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash.get());
    }

    /** What a new process starts with: no menu texts in memory and no sign-in screen made. */
    private static void restart() {
        // This static field outlives the screens within a test, so clearing it makes the next
        // start fetch the menu texts again.
        StaticUtils.mlang_menu = null;
        // Clearing it lets the next start behave as if no sign-in screen had been made.
        LoginScreen.login_finish = null;
    }

    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Gives null when the field has no error, so both assertEquals on a message and
        // assertNotNull work with it.
        return error == null ? null : error.toString();
    }

    private static void assertStartedNoScreen(android.app.Activity activity) {
        // Takes every intent the screen recorded and requires each one to name no component. This
        // fails the test on any explicit screen start and empties the queue for later checks.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    /** The app's no-internet dialogs now showing. */
    private static long noInternetDialogs() {
        // Counts a shown dialog only if its view tree contains the no-internet subject text, so
        // other dialogs do not raise the count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> find(d.getWindow().getDecorView(), DDMessages.NO_INTERNET_SUBJECT) != null).count();
    }

    private static JSONObject lastSms() throws Exception {
        // Reads the newest sms row. On an empty table the index is -1 and getJSONObject throws a
        // JSONException.
        return server.table("sms").getJSONObject(server.table("sms").length() - 1);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Delivers a text message to the phone as the radio does (one UCS-2 PDU from sender 12345). */
    private static void receiveSms(String text) {
        // UTF-16BE gives two bytes per character, the byte order a UCS-2 body uses.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header is written as given. Its last byte must be the body's length in bytes, which
        // is why body is encoded first.
        pdu.write(new byte[]{0, 4, 5, (byte) 0x81, 0x21, 0x43, (byte) 0xF5, 0, 8, 0x62, 0x21, 0x11, 0x10, 0, 0, 0, (byte) body.length}, 0, 17);
        pdu.write(body, 0, body.length);
        // Sent as the platform SMS-received broadcast in 3gpp format so receivers parse it as a
        // GSM message. settle then lets what the receiver did reach the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        settle();
    }
}
