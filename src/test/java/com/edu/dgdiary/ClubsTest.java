/*
 * Checks that the clubs tile opens a list of the fixture's clubs and that tapping a name opens
 * ClubDetailsActivity. The detail screen must show the name, title, about text, date range,
 * schedule rows, contacts and venue, and hide the sections whose values are empty. A second test
 * covers a child removed from the fixture, clubs.php marked down, and being offline. Layout,
 * visibility and text checks reuse the static helpers of CompetitionsTest.
 */
package com.edu.dgdiary;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Clubs.ClubDetailsActivity;
import com.edu.dgdiary.Activities.Clubs.ClubsActvity;
import com.edu.dgdiary.utils.DDMessages;

import org.junit.Test;

import static com.edu.dgdiary.CompetitionsTest.screen;
import static com.edu.dgdiary.CompetitionsTest.shown;
import static com.edu.dgdiary.CompetitionsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ClubsTest extends ServerTest {

    @Test
    public void listsTheSchoolsClubsAndATapOpensTheClubsDetails() {
        ClubsActvity clubs = openHomeTile(signInParent("India", "9876543210"), "Clubs");
        // The fixture holds two clubs for this parent's child.
        assertEquals(2, ((RecyclerView) clubs.findViewById(R.id.xListClubs)).getAdapter().getItemCount());

        tap(screen(clubs), "Chess club");
        ClubDetailsActivity detail = next(clubs);
        assertEquals("Chess club", text(detail, R.id.xTvCompetitonName));
        assertEquals("Think ahead", text(detail, R.id.xTvCompetitonTitle));
        assertEquals("Weekly games and puzzles for all levels.", text(detail, R.id.xTvcompetitonAbout));
        assertEquals("01-07-2026 - 31-03-2027", text(detail, R.id.xTvCompetitionDate));
        LinearLayout schedules = detail.findViewById(R.id.xlinlaydateSchedule);
        // One child view per schedule entry. The second one holds both the day text and the time
        // range.
        assertEquals(2, schedules.getChildCount());
        assertNotNull(find(schedules.getChildAt(1), "Every Friday"));
        assertNotNull(find(schedules.getChildAt(1), "03:30 PM - 05:00 PM"));
        assertEquals("Mr. Raghav", text(detail, R.id.xTvcontactname));
        assertEquals("9840055555", text(detail, R.id.xTVcontactnumber));
        assertEquals("9840066666", text(detail, R.id.xTVcontactnumber2));
        assertEquals("Library, Green Valley Public School", text(detail, R.id.xTVVenueAddress));

        // what the school left empty is left out
        tap(screen(clubs), "Robotics club");
        detail = next(clubs);
        assertEquals("Robotics club", text(detail, R.id.xTvCompetitonName));
        // shown lays the window out first, and isShown is false if the view or any of its
        // ancestors is not visible.
        assertFalse(shown(detail, R.id.xLinLay_club_about));
        assertFalse(shown(detail, R.id.xLinLay_club_sche));
        assertFalse(shown(detail, R.id.xTVcontactnumber2));
    }

    @Test
    public void clubsShowTheSchoolsRefusalAndAskForTheNetworkWhenOffline() {
        HomeActivity home = signInParent("India", "9876543210");
        server.table("children").remove(0);
        ClubsActvity clubs = openHomeTile(home, "Clubs");
        // A removed child gives a dialog with the refusal text, and the list area reads "No
        // clubs".
        assertNotNull(find(dialog(), "This student is not with the school"));
        assertEquals("No clubs", text(clubs, R.id.xTvCenterLbl));

        // When the service is down, the same label appears, and no dialog is asserted.
        server.down.add("clubs.php");
        clubs = openHomeTile(home, "Clubs");
        assertEquals("No clubs", text(clubs, R.id.xTvCenterLbl));

        offline();
        clubs = openHomeTile(home, "Clubs");
        assertNotNull(find(dialog(), DDMessages.NO_INTERNET_HEADING));
        // NO on the no-internet dialog must finish the clubs screen.
        tap(dialog(), "NO");
        assertTrue(clubs.isFinishing());
    }
}
