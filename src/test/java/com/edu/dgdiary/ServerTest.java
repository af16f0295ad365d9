package com.edu.dgdiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.edu.dgdiary.Activities.AdminScreens.AdminLogin;
import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Activities.Login_Registration_Activity.Verification;
import com.edu.dgdiary.Activities.WalkThrough.WalkThroughScreen;
import com.edu.dgdiary.models.DgDiaryAdminDataBase;
import com.edu.dgdiary.services.DgDiaryDataBase;
import com.edu.dgdiary.utils.DgDiaryDatabase;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.VolleySingleton;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import schoolserver.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app under Robolectric against the replacement school server of stubs/server, started here once on the
 * port that the build reserves and hands to the app as its server setting (pom.xml, surefire).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static SchoolServer server;

    static {
        try {
            // If the server cannot start, the class fails to initialize and every test in the run
            // fails with the cause.
            server = SchoolServer.start(Integer.getInteger("school.port"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each test is a new install on a server with its data as shipped: the app's preference, database and broadcast
     * singletons, which outlive a test in the static fields of their classes, go as they would with the app's process.
     */
    @Before
    public void newInstall() throws Exception {
        // Restores the server's shipped data before the app singletons are dropped, so nothing
        // cached from the last test is served again.
        server.reset();
        for (Class<?> c : new Class<?>[]{Ddiarypreference.class, Ddiarylangpreference.class, DgDiaryDatabase.class,
                DgDiaryDataBase.class, DgDiaryAdminDataBase.class, VolleySingleton.class, LocalBroadcastManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields of the class's own type, its singleton instances, are
                // cleared. Other static state survives between tests.
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Lets background work (AsyncTask, Volley, async-http, Picasso) finish and its results reach the main looper. */
    public static void settle() {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15);
        // Done only after three quiet checks in a row, about 120 ms with the 40 ms sleeps. Any
        // busy check starts the count again. After 15 seconds it stops waiting regardless.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // When interrupted, returns at once without the final idle of the main looper.
                return;
            }
            quiet = busy() ? 0 : quiet + 1;
        }
        // Runs whatever the last background result posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the activity that the given one started last, as Android would, and returns it. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The activity is built from the class named in the intent. setup() takes it through
            // create, start and resume with that intent.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen shown again, as when the user comes back to it from the one it opened. */
    public static void comeBack(Activity screen) {
        // A pause followed by a resume, so onResume work such as reloading counts runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        settle();
    }

    /** Answers each permission request of the activity as a user tapping Allow, and resumes it as Android does. */
    public static void allow(ActivityController<? extends Activity> c) {
        ShadowActivity.PermissionsRequest last = null, r;
        // getLastRequestedPermission keeps returning the same request until a new one is made. The
        // identity check ends the loop when no new request appears.
        while ((r = shadowOf(c.get()).getLastRequestedPermission()) != null && r != last) {
            last = r;
            shadowOf(c.get().getApplication()).grantPermissions(r.requestedPermissions);
            // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
            // permission.
            c.get().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
            c.pause().resume();
        }
    }

    /** The first start past the help pages: Skip, then the language picked from the list; returns the sign-in screen. */
    public static LoginScreen chooseLanguage(String language) {
        WalkThroughScreen walk = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        walk.findViewById(R.id.xTvSkip).performClick();
        settle();
        tap(dialog(), language);
        settle();
        return next(walk);
    }

    /** Signs a parent in by mobile number as a user does, typing the code that the school's SMS brought; returns Home. */
    public static HomeActivity signInParent(String country, String number) {
        return enterCode(askForCode("English", country, number));
    }

    /** On the sign-in screen in the language, the country picked and the number sent: returns the code screen. */
    public static Verification askForCode(String language, String country, String number) {
        LoginScreen login = chooseLanguage(language);
        login.findViewById(R.id.xTvCountrycode).performClick();
        tap(dialog(), country);
        type(login, R.id.xETPhone, number);
        login.findViewById(R.id.xTVLogin).performClick();
        settle();
        return next(login);
    }

    /** Types the code that the school's last SMS brought and continues: returns Home. */
    public static HomeActivity enterCode(Verification verification) {
        type(verification, R.id.xETOtp, lastCode());
        verification.findViewById(R.id.xTVContinue).performClick();
        settle();
        return next(verification);
    }

    /** Signs a staff member in from the sign-in screen's faculty link; returns the staff home screen. */
    public static <T extends Activity> T signInStaff(String user, String password) {
        LoginScreen login = chooseLanguage("English");
        login.findViewById(R.id.xRellayadminlogin).performClick();
        AdminLogin admin = next(login);
        logIn(admin, user, password);
        return next(admin);
    }

    /** Types the user name and password on the staff sign-in screen and taps Login. */
    public static void logIn(AdminLogin admin, String user, String password) {
        type(admin, R.id.xETUsername, user);
        type(admin, R.id.xETPassword, password);
        admin.findViewById(R.id.xTVLogin).performClick();
        settle();
    }

    /** Takes the device off the network, as NetworkStatus sees it. */
    public static void offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The code in the last SMS that the school's server sent. */
    public static String lastCode() {
        try {
            String text = server.table("sms").getJSONObject(server.table("sms").length() - 1).getString("text");
            // Every digit in the text is kept, so a message with other numbers would yield a wrong
            // code.
            return text.replaceAll("[^0-9]", "");
        } catch (Exception e) {
            throw new AssertionError("no SMS sent", e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a test cannot tap a dialog that already closed.
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shown");
        return d.getWindow().getDecorView();
    }

    /** Taps the view showing a text that starts with the given one (or its clickable parent), as a finger would. */
    public static void tap(View root, String text) {
        // Laid out first so that isShown() and the clicks work on views that were never drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** Whether one of the app's progress spinners (ProgressDialog) is still showing. */
    public static boolean spinning() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing());
    }

    public static View find(View v, String text) {
        // A prefix match, depth-first, returning the first view found. A shorter text can
        // therefore match a longer label that comes earlier in the tree.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tiles of Home's module grid as drawn: the grid's children, Home laid out on a 480×800 screen. */
    public static List<View> tiles(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        GridView grid = home.findViewById(R.id.xHomeGrid);
        List<View> tiles = new ArrayList<>();
        // The grid creates only the tiles that fit on the 480×800 screen, so tiles below it are
        // not listed.
        for (int i = 0; i < grid.getChildCount(); i++) tiles.add(grid.getChildAt(i));
        return tiles;
    }

    public static List<String> labels(HomeActivity home) {
        List<String> labels = new ArrayList<>();
        for (View tile : tiles(home)) labels.add(text(tile, R.id.grid_text));
        return labels;
    }

    public static View tile(HomeActivity home, String label) {
        for (View tile : tiles(home)) if (text(tile, R.id.grid_text).equals(label)) return tile;
        throw new AssertionError("no tile " + label);
    }

    /** Taps the Home tile with the label as a finger would; returns the screen it starts (not opened), or null. */
    public static Intent tapTile(HomeActivity home, String label) {
        GridView grid = home.findViewById(R.id.xHomeGrid);
        View tile = tile(home, label);
        int i = grid.getPositionForView(tile);
        // The position is passed as the item id too.
        grid.performItemClick(tile, i, i);
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the Home tile with the label and opens the screen it starts, as Android would. */
    public static <T extends Activity> T openHomeTile(HomeActivity home, String label) {
        Intent intent = tapTile(home, label);
        if (intent == null) throw new AssertionError("tile " + label + " started no activity");
        return open(intent);
    }

    private static boolean busy() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // An active or queued AsyncTask, or pending main-looper work, counts as busy.
        if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !ShadowLooper.shadowMainLooper().isIdle()) return true;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // Threads parked or waiting are skipped, so idle pool threads do not keep settle()
            // waiting, while a thread inside a blocking socket read is still RUNNABLE.
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement frame : t.getValue()) {
                // Only threads running code of the app or its Volley, async-http and Picasso
                // libraries count as busy.
                if (frame.getClassName().matches("(com\\.edu\\.dgdiary|com\\.android\\.volley|com\\.loopj|com\\.squareup\\.picasso)\\..*")) return true;
            }
        }
        return false;
    }
}
