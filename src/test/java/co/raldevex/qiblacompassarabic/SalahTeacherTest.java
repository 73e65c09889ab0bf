/*
 * Exercises the how-to-pray screen under Robolectric. Opening it from the main menu downloads or
 * reuses the English lesson zips in the app's external files folder. The user then picks a prayer,
 * a part and a rakat to get a list of phases, which a player steps through with sounds and figure
 * images. Before each test the settings are reset, and every MediaPlayer reports one second of
 * sound and is recorded in creation order, so the timing checks can be traced exactly. Other tests
 * check that a higher data version in PermissionsInfo downloads the zips again, and that without a
 * network the screen uses zips already on disk or shows an alert.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.SalahTeacherListAdapter;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalahTeacherTest {
    /**
     * Players in creation order, filled by the create listener; the last entry is the sound
     * started most recently.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void freshSettingsAndSounds() throws Exception {
        AppHost.fresh();
        // Each sound lasts 1000 ms and prepares with no delay; the phase timings asserted below
        // are worked out from this length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // JUnit makes a new test instance for each test, so every test fills its own empty list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Adapter of the phase list, read again on each call so it reflects the current prayer and
     * mazhab.
     */
    private static SalahTeacherListAdapter phases(HowToSalahActivity salah) {
        return (SalahTeacherListAdapter) ((RecyclerView) salah.findViewById(R.id.salah_recyclerView_phases)).getAdapter();
    }

    /**
     * Returns the path the shown figure's bitmap was decoded from, so tests can tell which image
     * file is on screen by the end of its path.
     */
    private static String figure(HowToSalahActivity salah) {
        ImageView human = salah.findViewById(R.id.salah_img_prayer_human);
        return shadowOf(((BitmapDrawable) human.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    private static File salahFolder() {
        // The downloaded zips and their extracted contents both live under this folder.
        return new File(AppHost.context().getExternalFilesDir(""), "CompassData/HowToSalah");
    }

    /** Opens the screen from the main menu and waits for its prayers or its alert. */
    private static HowToSalahActivity open(MainActivity main) throws InterruptedException {
        AppHost.tapMenu(main, 21);
        HowToSalahActivity salah = AppHost.follow(main, HowToSalahActivity.class).get();
        // A successful load fills the prayer area, while a failure puts an alert in the header, so
        // this one wait covers both outcomes.
        Screens.waitFor(() -> ((ViewGroup) salah.findViewById(R.id.salah_lyt_stage_prayer_area)).getChildCount() > 0
                || Screens.text(salah, R.id.salah_txt_header_1).length() > 0);
        return salah;
    }

    private void assertPlays(String sound) {
        // Sounds are played from the extracted .ZipContents folder as .wav files named after the
        // phase.
        File soundFile = new File(salahFolder(), ".ZipContents/how_to_sounds/" + sound + ".wav");
        // Expects at least one player to have been created; with an empty list this throws instead
        // of asserting.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(soundFile.getAbsolutePath()), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    @Test
    public void downloadChoosePrayerPartRakatAndStepThroughPhases() throws Exception {
        HowToSalahActivity salah = open(AppHost.startMain().get());
        ViewGroup prayers = salah.findViewById(R.id.salah_lyt_stage_prayer_area);
        assertEquals(6, prayers.getChildCount());
        // The first opening downloads both mazhab zips and stores data version "1".
        assertTrue(new File(salahFolder(), "xeng_hanafi.zip").isFile() && new File(salahFolder(), "xeng_shafii.zip").isFile());
        assertEquals("1", SettingsInfo.getInstance(salah).getSalahTeacherEnDataVersion());
        assertEquals("Hanafi", Screens.text(salah, R.id.salah_btn_change_mazhab));

        // The second prayer button leads to Dhuhr, its third part is Last Sunnah, and that part
        // offers two rakat buttons.
        prayers.getChildAt(1).performClick();
        ViewGroup parts = salah.findViewById(R.id.salah_lyt_stage_prayer_part_area);
        assertEquals("Last Sunnah", ((TextView) parts.getChildAt(2)).getText().toString());
        parts.getChildAt(2).performClick();
        ViewGroup rakats = salah.findViewById(R.id.salah_lyt_stage_prayer_rakat_area);
        assertEquals(2, rakats.getChildCount());
        rakats.getChildAt(1).performClick();
        AppHost.idle();
        assertEquals("Dhuhr - Last Sunnah", Screens.text(salah, R.id.salah_txt_header_1));
        // Fourteen phases are listed, starting with the standing phase and its figure from the
        // Hanafi zip.
        assertEquals(14, phases(salah).getItemCount());
        assertEquals("Standing up", phases(salah).getItem(0).getMainLabel());
        assertTrue(figure(salah).endsWith("/xeng_hanafi/kiyam_man.png"));

        // Fastest speed: 300 ms after a phase's sounds; every test sound lasts 1 s.
        AppHost.tap(salah, "salah_txt_player_speed_3");
        // The third speed button stores index 2.
        assertEquals(2, SettingsInfo.getInstance(salah).getSalahPlayerSpeed());
        AppHost.tap(salah, "salah_btn_play");
        // Play starts on the opening sound.
        assertPlays("tekbir");
        // Each phase takes 1 s of sound plus 300 ms, so phase 1 starts at 1300 ms and phase 2 at
        // 2600 ms; after 2700 ms the highlight is on index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertEquals(2, phases(salah).getHighlightedIndex());
        assertEquals("Qul huwallahu ahad", Screens.text(salah, R.id.salah_txt_header_2));
        // At 4000 ms, phase 3 (Ruku) has started, since it begins at 3900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals("Ruku", phases(salah).getItem(phases(salah).getHighlightedIndex()).getMainLabel());
        assertPlays("ruku");
        assertTrue(figure(salah).endsWith("/ruku_man.png"));
        // Ruku's sound plays three times before the next phase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(3, phases(salah).getHighlightedIndex());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(4, phases(salah).getHighlightedIndex());
        // After stop, five more seconds pass and the highlight has not moved, so no further phase
        // was scheduled.
        AppHost.tap(salah, "salah_btn_stop");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(4, phases(salah).getHighlightedIndex());

        // The info panel shows phase 4's detail text, and the gender switch swaps in the woman's
        // figure for the same phase.
        AppHost.tap(salah, "salah_btn_show_info");
        assertEquals("Rise from the bowing saying Sami’allahu liman hamidah.", Screens.text(salah, R.id.salah_txt_info_detail));
        AppHost.tap(salah, "salah_btn_change_gender");
        assertTrue(figure(salah).endsWith("/kavme_woman.png"));

        // Switching the mazhab loads the Shafii data: the stored type becomes 0, this prayer has
        // one part and four rakats, and the first phase gets a different label.
        AppHost.tap(salah, "salah_btn_change_mazhab");
        Screens.waitFor(() -> "Shafii".equals(Screens.text(salah, R.id.salah_btn_change_mazhab)));
        assertEquals(0, SettingsInfo.getInstance(salah).getSalahMazhabType());
        assertEquals(1, parts.getChildCount());
        assertEquals(4, rakats.getChildCount());
        assertEquals("Opening Takbir", phases(salah).getItem(0).getMainLabel());
    }

    @Test
    public void newDataVersionDownloadsAgainAndSameVersionKeepsZips() throws Exception {
        MainActivity main = AppHost.startMain().get();
        // Raising the published data version makes the first opening download again and store "2".
        PermissionsInfo.getInstance().setSalahTeacherDataVersionEng("2");
        open(main);
        File zip = new File(salahFolder(), "xeng_hanafi.zip");
        assertEquals("2", SettingsInfo.getInstance(main).getSalahTeacherEnDataVersion());
        // A last-modified time of 0 marks the file, so a second opening at the same version can be
        // shown not to rewrite it while still listing six prayers.
        zip.setLastModified(0);
        assertEquals(6, ((ViewGroup) open(main).findViewById(R.id.salah_lyt_stage_prayer_area)).getChildCount());
        assertEquals(0, zip.lastModified());

        // Version 3 is higher than the stored one, so the zip is written again and its modified
        // time rises above 0.
        PermissionsInfo.getInstance().setSalahTeacherDataVersionEng("3");
        open(main);
        assertTrue(zip.lastModified() > 0);
        assertEquals("3", SettingsInfo.getInstance(main).getSalahTeacherEnDataVersion());
    }

    @Test
    public void offlineUsesZipsOnDiskOrShowsNetworkAlert() throws Exception {
        MainActivity main = AppHost.startMain().get();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline part.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network and nothing on disk, the screen shows the connection alert and no
        // prayers.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HowToSalahActivity salah = open(main);
        assertEquals("Please check your internet connection.", Screens.text(salah, R.id.salah_txt_header_1));
        assertEquals(0, ((ViewGroup) salah.findViewById(R.id.salah_lyt_stage_prayer_area)).getChildCount());

        // One opening while online puts the zips on disk; offline again, the next opening still
        // lists six prayers from them.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        open(main);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(6, ((ViewGroup) open(main).findViewById(R.id.salah_lyt_stage_prayer_area)).getChildCount());
    }
}
