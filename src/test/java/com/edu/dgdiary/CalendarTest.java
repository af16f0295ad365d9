/*
 * Drives CalendarActivity through its year and month spinners, day taps and tabs against the
 * server fixture. The tests check the event and holiday lists, the background drawables of day
 * cells, the monthly in/out report rows and the daily report dialog. Failure cases use records or
 * children removed from the fixture's tables, services marked down, leaving mid-load, and being
 * offline. The static helpers lay the window out at a fixed 480x800 and bind list rows directly,
 * so checks do not depend on what happens to be laid out on screen.
 */
package com.edu.dgdiary;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.edu.dgdiary.Activities.Calendar.CalendarActivity;
import com.edu.dgdiary.fragments.ReportsFragment;
import com.edu.dgdiary.utils.DDMessages;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class CalendarTest extends ServerTest {

    /** Picks the entry from the calendar's month or year spinner, as a user does from its list. */
    static void pick(CalendarActivity cal, int spinnerId, String entry) {
        Spinner spinner = cal.findViewById(spinnerId);
        // Every item equal to entry is selected, so the last match wins. No match leaves the
        // selection as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) spinner.setSelection(i);
        }
        // The looper is run, the views are laid out, and the looper is run again. This lets the
        // selection's work finish and any views created by it get measured before their own posted
        // work runs.
        settle();
        layout(cal);
        settle();
    }

    static View layout(CalendarActivity cal) {
        View root = cal.getWindow().getDecorView();
        // Exact 480x800 specs give the views a size without a real window, which the taps and cell
        // lookups need.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The cell of the given day in the month the calendar shows. */
    static View day(CalendarActivity cal, int day) {
        CaldroidFragment caldroid = (CaldroidFragment) cal.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // The fragment holds several page fragments, and a cell matches only if it belongs to the
        // shown month and year and has already been laid out as a child of its grid. If no page
        // has it, an AssertionError names the day.
        for (DateGridFragment page : caldroid.getFragments()) {
            for (int i = 0; i < page.getGridAdapter().getCount(); i++) {
                DateTime d = (DateTime) page.getGridAdapter().getItem(i);
                if (d.getMonth() == caldroid.getMonth() && d.getYear() == caldroid.getYear() && d.getDay() == day
                        && page.getGridView().getChildAt(i) != null) {
                    return page.getGridView().getChildAt(i);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** Taps the day in the calendar, as a finger would. */
    static void tapDay(CalendarActivity cal, int day) {
        View cell = day(cal, day);
        GridView grid = (GridView) cell.getParent();
        // Adding the first visible position turns the child index into an adapter position. It is
        // passed as both position and id, as a real tap would do.
        int position = grid.getFirstVisiblePosition() + grid.indexOfChild(cell);
        grid.performItemClick(cell, position, position);
        settle();
    }

    static int mark(CalendarActivity cal, int day) {
        // Returns the resource id the cell's background was created from, for comparison with the
        // border drawables.
        return shadowOf(day(cal, day).getBackground()).getCreatedFromResId();
    }

    /** The list row at the position, as the user sees it when scrolled to it. */
    static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound for the position on every call, whatever the list
        // has laid out. The returned view is never attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void monthEventsAreMarkedAndListedWithTheYearsHolidaysAndAnotherMonthLoadsItsEvents() {
        CalendarActivity cal = openHomeTile(signInParent("India", "9876543210"), "Calendar");
        pick(cal, R.id.sp_year, "2026");
        pick(cal, R.id.sp_month, "November");

        RecyclerView events = cal.findViewById(R.id.xRvEvents);
        assertEquals(3, events.getAdapter().getItemCount());
        assertEquals("06-11-2026, Friday", text(row(events, 0), R.id.xTvEventdate));
        assertEquals("Science fair in the main hall", text(row(events, 0), R.id.xTvEventdetail));
        // Day 6 and day 14 of November 2026 carry different border drawables, one green and one
        // red.
        assertEquals(R.drawable.calender_green_border, mark(cal, 6));
        assertEquals(R.drawable.calender_red_border, mark(cal, 14));

        // The root is laid out first so the tab label has bounds for the tap.
        tap(layout(cal), "Holidays of the year");
        RecyclerView holidays = cal.findViewById(R.id.xRvclassholidays);
        assertEquals(4, holidays.getAdapter().getItemCount());
        assertEquals("Children's Day", text(row(holidays, 2), R.id.xTvholidaydetail));

        // Changing only the month must load that month's events, so the list is looked up again
        // and December's two events are checked.
        pick(cal, R.id.sp_month, "December");
        events = cal.findViewById(R.id.xRvEvents);
        assertEquals(2, events.getAdapter().getItemCount());
        assertEquals("Annual day rehearsal", text(row(events, 0), R.id.xTvEventdetail));
        assertEquals(R.drawable.calender_green_border, mark(cal, 18));
        assertEquals(R.drawable.calender_red_border, mark(cal, 25));
    }

    @Test
    public void reportTabShowsTheChildsInAndOutRecordsOfTheMonthAndOfTheDayTapped() {
        CalendarActivity cal = openHomeTile(signInParent("India", "9876543210"), "Calendar");
        pick(cal, R.id.sp_year, "2026");
        pick(cal, R.id.sp_month, "November");

        RecyclerView report = cal.findViewById(R.id.xReportsRecyclerview);
        // The four rows cover, in order, a full day, a tardy day, an absent day and a day with no
        // report.
        assertEquals(4, report.getAdapter().getItemCount());
        View present = row(report, 0);
        assertEquals("2026-11-02", text(present, R.id.xMonthlyReportDate));
        // Each time is followed by a newline. A day with two entries therefore reads "08:25
        // AM\n11:40 AM\n", as the daily dialog below shows.
        assertEquals("08:05 AM\n", text(present, R.id.xMonthlyReportsTimeIn));
        assertEquals("03:10 PM\n", text(present, R.id.xMonthlyReportsTimeOut));
        assertEquals("Tardy : --", text(present, R.id.xMonthlyReportsTardy));
        assertEquals("Attendance : 8/8", text(present, R.id.xMonthlyReportsAttendance));
        assertEquals("Tardy :1", text(row(report, 1), R.id.xMonthlyReportsTardy));
        assertEquals(View.VISIBLE, row(report, 2).findViewById(R.id.xMonthlyReportAbsentTV).getVisibility());
        assertEquals(View.VISIBLE, row(report, 3).findViewById(R.id.xMonthlyReportNoReportTV).getVisibility());

        tapDay(cal, 3);
        View daily = dialog();
        assertEquals("2026-11-03", text(daily, R.id.xDailyReportDate));
        assertEquals("08:25 AM\n11:40 AM\n", text(daily, R.id.xDailyReportsTimeIn));
        assertEquals("11:10 AM\n03:05 PM\n", text(daily, R.id.xDailyReportsTimeOut));
        assertEquals("Tardy :1", text(daily, R.id.xDailyReportsTardy));
        assertEquals("Attendance : 7/8", text(daily, R.id.xDailyReportsAttendance));

        tapDay(cal, 6);
        daily = dialog();
        assertEquals("Science fair in the main hall", text(daily, R.id.xDailyReportEventContent));
        // On a day with an event, the dialog shows the event text and hides the in/out card.
        assertEquals(View.GONE, daily.findViewById(R.id.xDailyReportCard).getVisibility());

        // a month whose record the school sent short, then days the school does not answer for: no endless spinner
        server.find("rfid", "date", "2026-12-01").remove("time_in");
        pick(cal, R.id.sp_month, "December");
        assertEquals(View.GONE, cal.findViewById(R.id.xReportProgressBar).getVisibility());
        assertEquals("Some error occurred please try again after sometime", ShadowToast.getTextOfLatestToast());
        // With the first child removed from the fixture, tapping a day must dismiss the dialog and
        // show the second error message. Note that its spelling differs from the first.
        server.table("children").remove(0);
        tapDay(cal, 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Some error occured please try again later", ShadowToast.getTextOfLatestToast());
        // With rfidInfo.php marked down, the tap must still leave no dialog showing.
        server.down.add("rfidInfo.php");
        tapDay(cal, 9);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheCalendarBeforeItsReportComesIsQuiet() throws Exception {
        HomeActivity home = signInParent("India", "9876543210");
        ActivityController<CalendarActivity> c = Robolectric.buildActivity(CalendarActivity.class, tapTile(home, "Calendar")).setup();
        settle();
        // the school stops answering for the child; the user picks another month and leaves before its report comes
        server.table("children").remove(0);
        View shown = report(c.get());
        Spinner months = c.get().findViewById(R.id.sp_month);
        // Adding one modulo 12 moves to the next month and wraps December to January.
        months.setSelection((months.getSelectedItemPosition() + 1) % 12);
        // For up to 15 seconds of wall time, the loop runs one main-looper task at a time and
        // re-lays out after each pass. When the looper is idle it sleeps 10 ms so that responses
        // from other threads can arrive. It stops once the report tab shows a non-null view that
        // differs from the one captured.
        for (long end = System.currentTimeMillis() + 15000; (report(c.get()) == shown || report(c.get()) == null) && System.currentTimeMillis() < end; layout(c.get())) {
            if (shadowMainLooper().isIdle()) Thread.sleep(10);
            else shadowMainLooper().runOneTask();
        }
        assertNotSame(shown, report(c.get()));
        // The activity is destroyed and the looper is then run, so any late callbacks run against
        // the destroyed screen. The test passes if none of them throws.
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void calendarShowsTheSchoolsRefusalAndAsksForTheNetworkWhenOffline() {
        HomeActivity home = signInParent("India", "9876543210");
        // The removed child is kept so it can be put back before the next opening.
        Object arjun = server.table("children").remove(0);
        CalendarActivity cal = openHomeTile(home, "Calendar");
        layout(cal);
        assertEquals("This student is not with the school", text(cal, R.id.xTvCenterLbl));
        assertEquals("Some error occurred please try again after sometime", ShadowToast.getTextOfLatestToast());

        // the events service cannot be reached: the calendar's tabs still come
        server.table("children").put(arjun);
        // With events.php down, the tabs must still be built.
        server.down.add("events.php");
        cal = openHomeTile(home, "Calendar");
        assertNotNull(find(layout(cal), "Holidays of the year"));

        offline();
        cal = openHomeTile(home, "Calendar");
        assertNotNull(find(dialog(), DDMessages.NO_INTERNET_HEADING));
        // Answering NO on the no-internet dialog must finish the calendar.
        tap(dialog(), "NO");
        assertTrue(cal.isFinishing());
    }

    /** The view of the calendar's in/out report tab, once made. */
    static View report(CalendarActivity cal) {
        // Returns null until a ReportsFragment has been added.
        for (Fragment f : cal.getSupportFragmentManager().getFragments()) if (f instanceof ReportsFragment) return f.getView();
        return null;
    }

    static String text(CalendarActivity cal, int id) {
        // Lays the window out first, then searches only inside the calendar's view pager.
        return text(layout(cal).findViewById(R.id.cal_viewpager), id);
    }
}
