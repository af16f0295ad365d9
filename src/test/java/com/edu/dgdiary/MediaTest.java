/*
 * Robolectric tests of the photos, documents, extras and contacts screens opened from the parent
 * home's tiles. They check what each screen lists from the fake server's tables and what downloads
 * write to the public Downloads folder. They also check how the screens behave when offline, when
 * the server has nothing for the child, when its answer cannot be read and when it fails. Static
 * helpers lay views out at a fixed width so list and grid children exist, grant runtime
 * permissions, find downloaded files and the server's source bytes, and poll until Picasso
 * delivers a picture. Most tests change server rows before signing in, so the screens load the
 * changed data.
 */
package com.edu.dgdiary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Contacts.ContactsActivity;
import com.edu.dgdiary.Activities.Documents.DocumentsActivity;
import com.edu.dgdiary.Activities.Extras.ExtrasScreen;
import com.edu.dgdiary.Activities.Extras.ExtrasScreenDetailActivity;
import com.edu.dgdiary.Activities.Photos.PhotosActivity;
import com.edu.dgdiary.utils.DDMessages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaTest extends ServerTest {

    static View laidOut(View root) {
        // Measures exactly 480 px wide and at most 4000 px tall, then lays out at the measured
        // height; without a layout pass, GridView and RecyclerView have no child views and
        // getChildAt returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        return root;
    }

    static void grant(String permission) {
        // Grants the permission on the application's shadow, so later permission checks in any
        // activity pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    static File downloaded(String name) {
        // Downloads are expected under their display name in the public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    static byte[] served(String name) throws Exception {
        // Reads the file the stub server serves, relative to the working directory, so a download
        // can be compared byte for byte.
        return Files.readAllBytes(new File("stubs/server/files/" + name).toPath());
    }

    /** Waits for Picasso (whose batches wait on the clock) to put a picture of the given width into the view; returns its height. */
    static int pictureHeight(ImageView view, int width) throws InterruptedException {
        // Makes up to 50 rounds; each advances the main looper by 250 ms of clock and then sleeps
        // 50 ms of real time for background decoding, so the helper waits about 2.5 s of real time
        // before failing.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Drawable d = view.getDrawable();
            // Only a BitmapDrawable of exactly the requested width counts, so a placeholder or a
            // picture loaded earlier is skipped.
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width) return ((BitmapDrawable) d).getBitmap().getHeight();
            Thread.sleep(50);
        }
        throw new AssertionError("no picture " + width + " wide in the view: " + view.getDrawable());
    }

    static RecyclerView list(Activity a, int id) {
        // Lays out the whole window, so the RecyclerView has bound its visible rows before it is
        // returned.
        laidOut(a.getWindow().getDecorView());
        return a.findViewById(id);
    }

    @Test
    public void photosShowTheSchoolsAlbumsAndTheGridDownloadSavesThePhotoItself() throws Exception {
        JSONObject gone = server.table("albums").getJSONObject(1).getJSONArray("photos").getJSONObject(0);
        // Points the first photo of the second album at a missing file, so the download of that
        // photo later in the test must fail.
        gone.put("photo", gone.getString("photo").replace("photo_sports1", "no_such_photo"));
        PhotosActivity photos = openHomeTile(signInParent("India", "9876543210"), "Photos");
        ViewGroup albums = (ViewGroup) laidOut(photos.findViewById(R.id.xlinlaPhotosygrid));
        // Children alternate between an album title and a group holding that album's grid, so four
        // children mean two albums, with Sports Day second.
        assertEquals(4, albums.getChildCount());
        assertEquals("Annual Day 2026", ((TextView) albums.getChildAt(0)).getText().toString());
        assertEquals("Sports Day", ((TextView) albums.getChildAt(2)).getText().toString());
        GridView sports = (GridView) ((ViewGroup) albums.getChildAt(3)).getChildAt(0);
        assertEquals(2, sports.getChildCount());
        // photo_sports2 must arrive 8 px wide and 6 px high in the grid cell.
        assertEquals(6, pictureHeight((ImageView) sports.getChildAt(1).findViewById(R.id.xIvgrid), 8));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sports.getChildAt(1).findViewById(R.id.xIvdwn).performClick();
        settle();
        // The second sports photo is saved as Img22.png with exactly the bytes the server holds
        // for it.
        assertArrayEquals(served("photo_sports2.png"), Files.readAllBytes(downloaded("Img22.png").toPath()));
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());

        // a photo the school no longer has is not reported downloaded
        sports.getChildAt(0).findViewById(R.id.xIvdwn).performClick();
        settle();
        // The failed download replaces the earlier "Download completed" toast with the generic
        // error toast.
        assertEquals(DDMessages.ERROR_OCCURED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoOpensFullScreenSwipesAndItsDownloadSavesThatPhoto() throws Exception {
        PhotosActivity photos = openHomeTile(signInParent("India", "9876543210"), "Photos");
        ViewGroup albums = (ViewGroup) laidOut(photos.findViewById(R.id.xlinlaPhotosygrid));
        GridView annual = (GridView) ((ViewGroup) albums.getChildAt(1)).getChildAt(0);
        // Tapping a grid picture opens a dialog whose pager holds every photo of that album,
        // starting at the tapped one.
        annual.getChildAt(0).findViewById(R.id.xIvgrid).performClick();
        settle();
        ViewPager pager = laidOut(dialog()).findViewById(R.id.xVWImgSlide);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The pager jumps without animation and is laid out again, so its scroll lands on page 1.
        pager.setCurrentItem(1, false);
        laidOut(dialog());
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager may keep neighbouring pages as children, so the page on screen is the one
            // whose left edge equals the pager's scroll position.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        assertEquals(24, pictureHeight((ImageView) shown.findViewById(R.id.imgDisplay), 32));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown.findViewById(R.id.btnDownload).performClick();
        settle();
        // The download button on the swiped page saves that page's photo, not the one first
        // tapped.
        assertArrayEquals(served("photo_annual2.png"), Files.readAllBytes(downloaded("Img12.png").toPath()));
    }

    @Test
    public void aPhotoDownloadAsksForStorageFirstAndExplainsWhenRefused() {
        PhotosActivity photos = openHomeTile(signInParent("India", "9876543210"), "Photos");
        ViewGroup albums = (ViewGroup) laidOut(photos.findViewById(R.id.xlinlaPhotosygrid));
        View first = ((GridView) ((ViewGroup) albums.getChildAt(1)).getChildAt(0)).getChildAt(0);
        // Without the storage permission, the download click only requests it.
        first.findViewById(R.id.xIvdwn).performClick();
        settle();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(photos).getLastRequestedPermission().requestedPermissions));
        // Replays the refusal: the result -1 is PackageManager.PERMISSION_DENIED, which must bring
        // up the storage explanation and write nothing.
        photos.onRequestPermissionsResult(70, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNotNull(find(dialog(), DDMessages.STORAGE_PERMISSION));
        assertFalse(downloaded("Img11.png").exists());
    }

    @Test
    public void documentsListTheChildsDocumentsAndOneDownloadsAndOpens() throws Exception {
        JSONObject gone = server.table("documents").getJSONObject(1);
        // Points the second document at a missing file, so its download later in the test must
        // fail.
        gone.put("documentUrl", gone.getString("documentUrl").replace("homework_class5", "no_such_file"));
        DocumentsActivity documents = openHomeTile(signInParent("India", "9876543210"), "Documents");
        RecyclerView list = list(documents, R.id.xListDoc);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Report card Arjun", text(list.getChildAt(0), R.id.xTvdocName));
        assertEquals("Fee circular 2026", text(list.getChildAt(2), R.id.xTvdocName));
        assertEquals("2026-12-01", text(list.getChildAt(2), R.id.xTvdocdate));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(2).findViewById(R.id.xdownloaddocimgid).performClick();
        settle();
        // The saved file is named after the document title plus ".pdf".
        File saved = downloaded("Fee circular 2026.pdf");
        assertArrayEquals(served("fee_circular_2026.pdf"), Files.readAllBytes(saved.toPath()));
        NotificationManager nm = (NotificationManager) documents.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The completion notification's content intent opens the saved file as a PDF with
        // ACTION_VIEW.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(saved.getAbsolutePath(), open.getData().getPath());
        assertEquals("application/pdf", open.getType());

        // a document the school no longer has is not reported downloaded, nor offered to open
        list.getChildAt(1).findViewById(R.id.xdownloaddocimgid).performClick();
        settle();
        assertEquals(DDMessages.ERROR_OCCURED, ShadowToast.getTextOfLatestToast());
        // The failed download adds no notification, so the count stays at one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void extrasListTheSchoolsExtrasAndATapShowsItsDetails() throws Exception {
        // Blanking the first extra's image makes its detail screen show the placeholder.
        server.table("extras").getJSONObject(0).put("extraImage", "");
        ExtrasScreen extras = openHomeTile(signInParent("India", "9876543210"), "Extras");
        RecyclerView list = list(extras, R.id.xListExtras);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Carnatic music", text(list.getChildAt(0), R.id.xTvextrasName));
        // Taps the row by its visible text and then opens the detail screen it starts.
        tap(list.getChildAt(1), "Swimming");
        ExtrasScreenDetailActivity detail = next(extras);
        View root = detail.getWindow().getDecorView();
        assertEquals("Swimming", text(root, R.id.xTvExtrasName));
        assertEquals("Coached swimming at the city pool, Tuesdays and Thursdays after school.", text(root, R.id.xTvExtrasAbout));
        assertEquals("Marina Aquatic Centre, Chennai", text(root, R.id.xTVVenueAddress));
        assertEquals("sports@greenvalley.example.com", text(root, R.id.xTvEmail));
        assertEquals("04423456791", text(root, R.id.xTVcontactnumber));
        // The Swimming picture must load 16 px wide and 16 px high.
        assertEquals(16, pictureHeight((ImageView) root.findViewById(R.id.xIvExtrasImg), 16));

        // one without a picture shows the placeholder
        tap(list.getChildAt(0), "Carnatic music");
        detail = next(extras);
        assertEquals(R.drawable.img_dd_placeholder_image, shadowOf(((ImageView) detail.findViewById(R.id.xIvExtrasImg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void extrasLeftWhileLoadingCloseTheirProgress() {
        // tapTile only returns the intent, so the screen can be built by hand inside the lock.
        Intent intent = tapTile(signInParent("India", "9876543210"), "Extras");
        // While the server's monitor is held, the stub cannot answer, so the progress dialog is
        // still showing when the activity is torn down, and destroy must dismiss it.
        synchronized (server) { // the school's answer is still on its way
            ActivityController<ExtrasScreen> c = Robolectric.buildActivity(ExtrasScreen.class, intent).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            c.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
        // Runs the held answer once the lock is released, after the screen is already destroyed.
        settle();
    }

    @Test
    public void contactsListTheSchoolsContactsAndCallAndEmailStartTheDialerAndMail() {
        ContactsActivity contacts = openHomeTile(signInParent("India", "9876543210"), "Contacts");
        RecyclerView list = list(contacts, R.id.xListContacts);
        assertEquals("Green Valley Public School", text(contacts.getWindow().getDecorView(), R.id.xTvconactSchoolName));
        assertEquals(3, list.getAdapter().getItemCount());
        View office = list.getChildAt(1);
        assertEquals("School office", text(office, R.id.xTvcontactname));

        // The first call tap only requests CALL_PHONE.
        office.findViewById(R.id.xlinlayphone).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(contacts).getLastRequestedPermission().requestedPermissions));
        // Clears the started activities, so the next one read is the call that follows the grant.
        shadowOf(contacts).clearNextStartedActivities();
        grant(Manifest.permission.CALL_PHONE);
        office.findViewById(R.id.xlinlayphone).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the office number directly.
        assertEquals("tel:04423456788", call.getDataString());

        office.findViewById(R.id.xlinlayemail).performClick();
        Intent mail = shadowOf(contacts).getNextStartedActivity();
        // Email starts ACTION_SEND with the contact's address as the only recipient.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"office@greenvalley.example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void eachScreenShowsTheNoInternetDialogWhenOffline() {
        HomeActivity home = signInParent("India", "9876543210");
        offline();
        for (String tile : new String[]{"Photos", "Documents", "Extras", "Contacts"}) {
            // Each screen is opened, checked, dismissed and finished in turn on the same home.
            Activity screen = openHomeTile(home, tile);
            assertNotNull(tile, find(dialog(), DDMessages.NO_INTERNET_HEADING));
            ShadowDialog.getLatestDialog().dismiss();
            screen.finish();
        }
    }

    @Test
    public void documentsAndExtrasSayTheyHaveNoneWhenTheSchoolsAnswerCannotBeRead() throws Exception {
        // Removing a required field makes that answer unreadable; the screen must then show its
        // "No documents" or "No extras" text instead of failing.
        server.table("documents").getJSONObject(0).remove("documentDate");
        server.table("extras").getJSONObject(0).remove("extraEmail");
        HomeActivity home = signInParent("India", "9876543210");
        for (String tile : new String[]{"Documents", "Extras"}) {
            Activity screen = openHomeTile(home, tile);
            assertNotNull(tile, find(screen.getWindow().getDecorView(), "No " + tile.toLowerCase()));
            screen.finish();
        }
    }

    @Test
    public void eachScreenShowsTheSchoolsMessageWhenItHasNothingForTheChild() throws Exception {
        // Emptying the four tables before sign-in leaves the server with nothing for the child on
        // any screen.
        for (String table : new String[]{"albums", "documents", "extras", "contacts"}) {
            JSONArray rows = server.table(table);
            while (rows.length() > 0) rows.remove(0);
        }
        HomeActivity home = signInParent("India", "9876543210");
        String[][] screens = {{"Photos", "No photos found"}, {"Documents", "No documents found"}, {"Extras", "No extras found"}, {"Contacts", "No contacts found"}};
        for (String[] s : screens) {
            Activity screen = openHomeTile(home, s[0]);
            assertNotNull(s[0], find(dialog(), s[1]));
            // The same message appears both in the dialog and in the latest toast.
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
            // Photos is skipped here because only the dialog and the toast are checked for it.
            if (!s[0].equals("Photos")) {
                assertTrue(s[0], find(screen.getWindow().getDecorView(), "No " + s[0].toLowerCase()) != null);
            }
            ShadowDialog.getLatestDialog().dismiss();
            screen.finish();
        }
    }

    @Test
    public void photosAndDocumentsLetGoOfTheirProgressWhenTheServerFails() {
        HomeActivity home = signInParent("India", "9876543210");
        // With both endpoints down, neither screen may leave its progress dialog showing.
        server.down.add("photos.php");
        server.down.add("document.php");
        for (String tile : new String[]{"Photos", "Documents"}) {
            Activity screen = openHomeTile(home, tile);
            assertFalse(tile, ShadowDialog.getLatestDialog().isShowing());
            screen.finish();
        }
    }
}
