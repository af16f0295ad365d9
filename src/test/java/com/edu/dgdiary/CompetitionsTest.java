/*
 * Checks the competitions screen's two lists, one for the school's own competitions and one for
 * other schools', along with the detail screen and the alert badge on Home's Competitions tile.
 * The badge must show after a sync brings new competitions and clear once the screen has been
 * visited. The static helpers screen, shown and badge lay the window out at 480x800 before reading
 * it, and ClubsTest imports them.
 */
package com.edu.dgdiary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Competitions.CompetitionDetailActivity;
import com.edu.dgdiary.Activities.Competitions.CompetitionsActivity_new;
import com.edu.dgdiary.utils.DDMessages;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CompetitionsTest extends ServerTest {

    /**
     * Lays out the decor view at exactly 480x800 and returns it, so finds and taps see views that
     * have bounds.
     */
    static View screen(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /**
     * isShown checks the view and every ancestor, so a view inside a hidden section counts as not
     * shown.
     */
    static boolean shown(Activity a, int id) {
        screen(a);
        return a.findViewById(id).isShown();
    }

    static int badge(HomeActivity home) {
        // Returns the visibility of the alert icon on Home's Competitions tile. The tests expect
        // VISIBLE or GONE.
        return tile(home, "Competitions").findViewById(R.id.xIvAlertIcon).getVisibility();
    }

    @Test
    public void listsTheSchoolsOwnAndOtherSchoolsCompetitionsWithTheirDetailsAndClearsTheBadge() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        NotificationsTest.schoolPush(home, "Welcome");
        assertEquals(View.VISIBLE, badge(home)); // at the first sync every competition is new
        openHomeTile(home, "Competitions").finish();
        // Returning to Home after the visit must leave the badge GONE.
        comeBack(home);
        assertEquals(View.GONE, badge(home));
        // the school adds a competition of its own and pushes
        server.table("competitions").put(new JSONObject(server.find("competitions", "compId", "2").toString()).put("compId", "7").put("compName", "Quiz bowl"));
        NotificationsTest.schoolPush(home, "Quiz bowl");
        assertEquals(View.VISIBLE, badge(home));

        CompetitionsActivity_new comps = openHomeTile(home, "Competitions");
        RecyclerView own = comps.findViewById(R.id.xRvschoolcompetitions);
        RecyclerView other = comps.findViewById(R.id.xRvothercompetitions);
        // The new competition brings the school's own list to three.
        assertEquals(3, own.getAdapter().getItemCount());
        assertEquals(2, other.getAdapter().getItemCount());
        assertNotNull(find(screen(comps), "Quiz bowl"));
        assertNull(find(screen(comps), "Debate league"));

        // The "Inter school" label is tapped before the competition name, and only then does the
        // name lead to the detail screen.
        tap(screen(comps), "Inter school");
        tap(screen(comps), "Football cup");
        CompetitionDetailActivity detail = next(comps);
        assertEquals("Football cup", text(detail, R.id.xTvCompetitonName));
        assertEquals("Inter-school football cup", text(detail, R.id.xTvCompetitonTitle));
        assertEquals("Teams of eleven from every school in the city.", text(detail, R.id.xTvcompetitonAbout));
        assertEquals("10-01-2027 - 14-01-2027", text(detail, R.id.xTvCompetitionDate));
        LinearLayout schedules = detail.findViewById(R.id.xlinlaydateSchedule);
        assertEquals(1, schedules.getChildCount());
        // A schedule row reads as the date, two spaces, then the time range.
        assertEquals("10-01-2027  08:00 AM - 05:00 PM", ((TextView) schedules.getChildAt(0)).getText().toString());
        assertEquals("Coach Omar", text(detail, R.id.xTvcontactname));
        assertEquals("501112222", text(detail, R.id.xTVcontactnumber));
        assertEquals("Sunrise International School ground, Dubai", text(detail, R.id.xTVVenueAddress));

        // what the school left empty is left out
        tap(screen(comps), "Intra school");
        tap(screen(comps), "Spelling bee");
        detail = next(comps);
        assertEquals("Spelling bee", text(detail, R.id.xTvCompetitonName));
        // About, schedule and second contact number must all be hidden for a competition with
        // those fields empty.
        assertTrue(!shown(detail, R.id.xLinLay_club_about) && !shown(detail, R.id.xLinLay_club_sche) && !shown(detail, R.id.xTVcontactnumber2));

        comps.finish();
        comeBack(home);
        // The badge must still be GONE after this second visit.
        assertEquals(View.GONE, badge(home));
    }

    @Test
    public void listsShowTheSchoolsRefusalAndAskForTheNetworkWhenOffline() {
        HomeActivity home = signInParent("India", "9876543210");
        server.table("children").remove(0);
        CompetitionsActivity_new comps = openHomeTile(home, "Competitions");
        // The label is found through the root view of the school's list.
        assertEquals("No competitions", ((TextView) comps.findViewById(R.id.xRvschoolcompetitions).getRootView().findViewById(R.id.xTvCenterLbl)).getText().toString());
        assertNotNull(find(screen(comps), "No competitions"));

        // the school's service cannot be reached: both lists say they have none
        server.down.add("competitions.php");
        comps = openHomeTile(home, "Competitions");
        for (int list : new int[]{R.id.xRvschoolcompetitions, R.id.xRvothercompetitions}) {
            // Each list's parent holds its own label, so both lists are checked separately.
            assertEquals("No competitions", text((View) comps.findViewById(list).getParent(), R.id.xTvCenterLbl));
        }

        offline();
        comps = openHomeTile(home, "Competitions");
        assertNotNull(find(dialog(), DDMessages.NO_INTERNET_HEADING));
        tap(dialog(), "NO");
        // NO on the no-internet dialog must finish the screen.
        assertTrue(comps.isFinishing());
    }
}
