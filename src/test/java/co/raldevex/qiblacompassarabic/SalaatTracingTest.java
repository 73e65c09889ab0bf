/*
 * Drives the prayer-tracking screen under Robolectric the way a user reaches it from the main
 * menu. The menu opens a jump screen, which finishes and hands over to the tracking screen, and
 * taps on a day's prayer cells change their marks and the counters. Saving writes the day's marks
 * into SettingsInfo. The paging buttons add days to the adapter's list at either end, and a newly
 * built tracking screen reads the saved counts back. The helpers find the next calendar day, look
 * up a day by its saved date, and check that each bound row shows its own day.
 */
package co.raldevex.qiblacompassarabic;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.SalaatTracingListAdapter;
import co.raldevex.qiblacompassarabic.model.SalaatDailyTracing;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalaatTracingTest {

    @Test
    public void menuOpensTrackingWhereMarksCountSaveAndPagesLoadMoreDays() throws Exception {
        MainActivity main = Screens.startMain();
        SalaatTracingJumpActivity jump = Screens.fromMenu(main, "SALAH TRACKING", SalaatTracingJumpActivity.class).get();
        // The jump screen is finishing once it has started the tracking screen, which is followed
        // next.
        assertTrue(jump.isFinishing());
        SalaatTracingActivity tracing = AppHost.follow(jump, SalaatTracingActivity.class).get();
        // The list is filled after a short delay, so 200 ms of main-looper time lets the rows bind
        // before any cell is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView list = tracing.findViewById(R.id.saltra_recyclerView_tracing);
        // Cell tags use this same yyyyMMdd form, followed by a dash and the prayer's position
        // starting at 1.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        list.findViewWithTag(today + "-1").performClick();     // fajr: prayed
        list.findViewWithTag(today + "-2").performClick();     // dhuhr: prayed, then a second tap: prayed late
        list.findViewWithTag(today + "-2").performClick();
        // After one tap on prayer 1 and two taps on prayer 2, the counters should show one prayed
        // and one prayed late.
        AppHost.idle();
        assertEquals("1", Screens.text(tracing, R.id.saltra_txt_true_count));
        assertEquals("1", Screens.text(tracing, R.id.saltra_txt_truefake_count));
        assertEquals("\u2714", ((TextView) list.findViewWithTag(today + "-1")).getText().toString());
        // Unsaved changes turn the save button on.
        assertTrue(tracing.findViewById(R.id.saltra_txt_save).isEnabled());

        AppHost.tap(tracing, "saltra_txt_save");
        SettingsInfo settings = SettingsInfo.getInstance(tracing);
        // The saved day holds five ';'-separated numbers in cell order: 1 for prayer 1 (prayed), 2
        // for prayer 2 (prayed late) and 0 for the three untouched prayers.
        assertEquals("1;2;0;0;0", settings.getSalaatTracingDailyData(today));
        // The stored total counts only the prayed mark, so it stays 1 and does not include the
        // late one.
        assertEquals(1, settings.getSalaatTraceTrueCount());
        // After saving, the button stays off until the next change.
        assertFalse(tracing.findViewById(R.id.saltra_txt_save).isEnabled());

        // The loops below read this same list after each page tap and stop as soon as its last or
        // first day changes.
        List<SalaatDailyTracing> days = ((SalaatTracingListAdapter) list.getAdapter()).getDataList();
        String lastDay = days.get(days.size() - 1).getSavedDate();
        // Up to 20 taps, each followed by 1 s of looper time, so a page that never loads ends the
        // loop instead of hanging the test.
        for (int i = 0; i < 20 && lastDay.equals(days.get(days.size() - 1).getSavedDate()); i++) {   // page down to added days
            AppHost.tap(tracing, "saltra_btn_next_page");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The entry right after the old last day must be the next calendar day, which shows that
        // paging down appends consecutive dates.
        assertEquals(nextDay(lastDay), days.get(days.indexOf(day(days, lastDay)) + 1).getSavedDate());
        assertRowsShowTheirDays(list, days);

        String firstDay = days.get(0).getSavedDate();
        for (int i = 0; i < 20 && firstDay.equals(days.get(0).getSavedDate()); i++) {                // page up to added days
            AppHost.tap(tracing, "saltra_btn_pre_page");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Going the other way, the entry right before the old first day must be the calendar day
        // before it.
        assertEquals(firstDay, nextDay(days.get(days.indexOf(day(days, firstDay)) - 1).getSavedDate()));
        assertRowsShowTheirDays(list, days);

        // This screen is built directly rather than from the menu, so the late count of 1 can only
        // come from the saved settings.
        SalaatTracingActivity again = Robolectric.buildActivity(SalaatTracingActivity.class).setup().get();
        assertEquals("1", Screens.text(again, R.id.saltra_txt_truefake_count));
    }

    @Test
    public void aFingerOnAnEmptyCellMarksThatPrayer() throws Exception {
        SalaatTracingJumpActivity jump = Screens.fromMenu(Screens.startMain(), "SALAH TRACKING", SalaatTracingJumpActivity.class).get();
        SalaatTracingActivity tracing = AppHost.follow(jump, SalaatTracingActivity.class).get();
        // The same 200 ms delay as above lets the first rows bind before the cell tag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the cell a touch by this id lands on: fajr of the first row on the screen
        String tag = (String) tracing.findViewById(R.id.saltra_list_item_txt_column_1).getTag();
        // The count is read before the touch because the first row may already hold marks, so the
        // check is relative: it must rise by one.
        int prayed = Integer.parseInt(Screens.text(tracing, R.id.saltra_txt_true_count));
        // A touch event is sent, not a direct click call, so the cell's touch handling is what
        // gets tested.
        AppHost.touch(tracing, "saltra_list_item_txt_column_1");
        RecyclerView list = tracing.findViewById(R.id.saltra_recyclerView_tracing);
        // The cell found by the tag read earlier now shows the check mark.
        assertEquals("\u2714", ((TextView) list.findViewWithTag(tag)).getText().toString());
        assertEquals(String.valueOf(prayed + 1), Screens.text(tracing, R.id.saltra_txt_true_count));
    }

    /**
     * Parses the date in the English locale, adds one day and formats it again; Calendar carries
     * month and year, so the last day of a month gives the first day of the next.
     */
    private static String nextDay(String yyyyMMdd) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(yyyyMMdd));
        day.add(Calendar.DAY_OF_YEAR, 1);
        return format.format(day.getTime());
    }

    /**
     * Searches the list linearly by saved date. If the date is absent it throws with that date as
     * the message, so the indexOf calls above never get -1 and then index a neighbour by mistake.
     */
    private static SalaatDailyTracing day(List<SalaatDailyTracing> days, String savedDate) {
        for (SalaatDailyTracing day : days) if (day.getSavedDate().equals(savedDate)) return day;
        throw new AssertionError(savedDate);
    }

    /**
     * Only the attached children are checked. Each row's adapter position picks the day whose
     * display date must match the row's date text, which catches rows bound to the wrong day after
     * paging.
     */
    private static void assertRowsShowTheirDays(RecyclerView list, List<SalaatDailyTracing> days) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(days.get(list.getChildAdapterPosition(row)).getDate(), Screens.text(row, R.id.saltra_list_item_txt_date));
        }
    }
}
