/*
 * Robolectric tests sign in as a parent, open the home screen's Time Table tile, and edit the test
 * server's timetables table between openings to change what the screen receives. The first test
 * checks the image view and download button. It then checks that a download saves the served file
 * under Downloads and toasts its path, and that a missing file gives an error toast. The second
 * test checks the dialog and label shown when no row exists, and the offline prompt, whose NO
 * closes the screen.
 */
package com.edu.dgdiary;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.edu.dgdiary.Activities.TimeTable.TimeTableActivity;
import com.edu.dgdiary.utils.DDMessages;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.edu.dgdiary.CompetitionsTest.shown;
import static com.edu.dgdiary.CompetitionsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimeTableTest extends ServerTest {

    @Test
    public void showsTheTimeTableOfTheChildsClassAndDownloadsIt() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        TimeTableActivity tt = openHomeTile(home, "Time Table");
        assertTrue(shown(tt, R.id.xIvTT));
        assertFalse(shown(tt, R.id.xTTweb));
        assertTrue(shown(tt, R.id.xIvdownloadid));

        // The storage permission is granted through the shadow application before the click that
        // writes to public storage.
        shadowOf(tt.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tt.findViewById(R.id.xIvdownloadid).performClick();
        settle();
        // The toast is expected to carry the full path of this saved file.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TimeTable5.png");
        assertEquals(saved.toString(), ShadowToast.getTextOfLatestToast());
        // The bytes must equal the fixture the stub server serves, so the image is stored
        // unchanged.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/timetable_5A.png").toPath()), Files.readAllBytes(saved.toPath()));

        // a time table whose file the school no longer has is not reported downloaded, nor offered to open
        server.table("timetables").getJSONObject(0).put("timetable", server.base + "files/no_such_timetable.png");
        // The tile is opened again so that a new activity reads the edited row.
        tt = openHomeTile(home, "Time Table");
        tt.findViewById(R.id.xIvdownloadid).performClick();
        settle();
        assertEquals(DDMessages.ERROR_OCCURED, ShadowToast.getTextOfLatestToast());
        // Only the notification from the first download remains, so the failed download posts none
        // of its own.
        assertEquals(1, shadowOf((NotificationManager) tt.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void timeTableShowsTheSchoolsAnswerWhenThereIsNoneAndAsksForTheNetworkWhenOffline() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        // With row 0 removed, the child's class has no time table on the server.
        server.table("timetables").remove(0);
        TimeTableActivity tt = openHomeTile(home, "Time Table");
        // The school's own message is shown in a dialog, and the screen falls back to a centred
        // label.
        assertNotNull(find(dialog(), "The time table of class 5 A is not out yet"));
        assertEquals("No time table", text(tt, R.id.xTvCenterLbl));
        assertFalse(shown(tt, R.id.xIvdownloadid));

        offline();
        tt = openHomeTile(home, "Time Table");
        assertNotNull(find(dialog(), DDMessages.NO_INTERNET_HEADING));
        tap(dialog(), "NO");
        // Answering NO ends the screen instead of showing it without data.
        assertTrue(tt.isFinishing());
    }
}
