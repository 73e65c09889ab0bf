/*
 * Robolectric tests of the tasbeeh counter screen: counting with round and goal feedback, decrease
 * and reset, how field input is kept, the example dhikr cards, and opening it from a name's dhikr
 * button. Before each test the settings are reset, every media player shadow is collected as it is
 * created, and each sound reports a 60 s length, so started() can ask whether a given raw sound is
 * playing. The count button only exists after the first layout, so tests reach it through
 * counter(), and click() idles the looper once after its taps so sounds and text updates are
 * applied.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DhikrTest {
    /**
     * Filled by the create listener, so it holds every player the activity made, including ones it
     * has since released.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void freshSettingsAndSounds() throws Exception {
        AppHost.fresh();
        // A 60 s length keeps a started sound in the STARTED state while the checks run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static ActivityController<DhikrActivity> openTasbeeh() throws Exception {
        MainActivity main = AppHost.startMain().get();
        // Menu item 4 opens the tasbeeh screen.
        AppHost.tapMenu(main, 4);
        return AppHost.follow(main, DhikrActivity.class);
    }

    /** The count button is built once the first layout has its size. */
    private static View counter(DhikrActivity dhikr) throws InterruptedException {
        LinearLayout area = dhikr.findViewById(R.id.dhikr_lyt_count_button);
        Screens.waitFor(() -> area.getChildCount() > 0);
        return area.getChildAt(0);
    }

    private boolean started(int soundId) {
        for (ShadowMediaPlayer player : players)
            if (player.getSourceResId() == soundId && player.getState() == ShadowMediaPlayer.State.STARTED) return true;
        return false;
    }

    private void click(View counter, int times) {
        for (int i = 0; i < times; i++) counter.performClick();
        AppHost.idle();
    }

    @Test
    public void countRoundGoalDecreaseResetAndSavedSettings() throws Exception {
        ActivityController<DhikrActivity> controller = openTasbeeh();
        DhikrActivity dhikr = controller.get();
        View counter = counter(dhikr);
        Vibrator vibrator = (Vibrator) dhikr.getSystemService(Context.VIBRATOR_SERVICE);
        ((EditText) dhikr.findViewById(R.id.dhikr_etxt_round_number)).setText("3");
        ((EditText) dhikr.findViewById(R.id.dhikr_etxt_goal_number)).setText("5");
        assertEquals("/ 5", Screens.text(dhikr, R.id.dhikr_txt_goal));

        click(counter, 1);
        assertEquals("1", Screens.text(dhikr, R.id.dhikr_txt_count));
        // The vibrator shadow keeps only the length of the last vibration: 20 ms for an ordinary
        // count.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        assertEquals(true, started(R.raw.click));
        click(counter, 2);
        // With round 3, the third count ends a round, which gives 210 ms and starts the pinring
        // sound.
        assertEquals(210, shadowOf(vibrator).getMilliseconds());
        assertEquals(true, started(R.raw.pinring));
        // At the goal the code gives a long vibration only.
        click(counter, 2);
        assertEquals("5", Screens.text(dhikr, R.id.dhikr_txt_count));
        // At the goal of 5 the last vibration is 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        AppHost.tap(dhikr, "dhikr_btn_decrease");
        assertEquals("4", Screens.text(dhikr, R.id.dhikr_txt_count));
        AppHost.tap(dhikr, "dhikr_btn_reset");
        assertEquals("0", Screens.text(dhikr, R.id.dhikr_txt_count));

        AppHost.tap(dhikr, "dhikr_switch_volume");
        // Turns sound and vibration off before the last two counts, so the saved flags and the
        // saved count of 2 can both be checked.
        AppHost.tap(dhikr, "dhikr_switch_touch");
        click(counter, 2);
        controller.pause().stop();

        // Drops the static settings instance so getInstance builds another one, and the checks
        // then see what pause and stop left stored.
        ReflectionHelpers.setStaticField(SettingsInfo.class, "settingsInfo", null);
        SettingsInfo saved = SettingsInfo.getInstance(dhikr);
        assertEquals(3, saved.getDhikrRoundNumber());
        assertEquals(5, saved.getDhikrGoalNumber());
        assertEquals(false, saved.isSoundOn());
        assertEquals(false, saved.getVibrateOnDhikr());
        assertEquals(2, saved.getDhikrCount());
    }

    @Test
    public void emptyOrZeroRoundIsRefusedAndEmptyGoalBecomesZero() throws Exception {
        DhikrActivity dhikr = openTasbeeh().get();
        EditText round = dhikr.findViewById(R.id.dhikr_etxt_round_number);
        EditText goal = dhikr.findViewById(R.id.dhikr_etxt_goal_number);
        round.setText("7");
        round.setText("");
        round.setText("0");
        // An empty or zero round is ignored, so the round stays at 7, the last valid value.
        assertEquals(7, SettingsInfo.getInstance(dhikr).getDhikrRoundNumber());

        goal.setText("");
        // An empty goal is kept as 0 and shown as "/ 0".
        assertEquals(0, SettingsInfo.getInstance(dhikr).getDhikrGoalNumber());
        assertEquals("/ 0", Screens.text(dhikr, R.id.dhikr_txt_goal));
    }

    @Test
    public void exampleDhikrCardFromZip() throws Exception {
        DhikrActivity dhikr = openTasbeeh().get();
        // Advances at most 8 times, enough to reach card 1 from any starting card.
        for (int i = 0; i < 8 && !"1".equals(Screens.text(dhikr, R.id.dhikr_txt_example_index)); i++)
            AppHost.tap(dhikr, "dhikr_btn_example_next");
        assertEquals("1", Screens.text(dhikr, R.id.dhikr_txt_example_index));
        assertEquals("سُبْحَانَ اللَّهِ", Screens.text(dhikr, R.id.dhikr_txt_example_dhikr));
        AppHost.tap(dhikr, "dhikr_txt_example_pronunciation");
        assertEquals("Subhan Allah", Screens.text(dhikr, R.id.dhikr_txt_example_dhikr));
        AppHost.tap(dhikr, "dhikr_txt_example_meaning");
        assertEquals("Glory be to Allah.", Screens.text(dhikr, R.id.dhikr_txt_example_dhikr));
        AppHost.tap(dhikr, "dhikr_btn_example_pre");
        // Going back from card 1 wraps around to the last card, number 8.
        assertEquals("8", Screens.text(dhikr, R.id.dhikr_txt_example_index));
    }

    @Test
    public void esmaDhikrFromNameDhikrButton() throws Exception {
        NamesActivity names = NamesTest.openNames();
        NamesTest.list(names).getChildAt(0).findViewById(R.id.name_list_item_btn_dhikr).performClick();
        DhikrActivity dhikr = AppHost.follow(names, DhikrActivity.class).get();
        // The name's position goes to the screen as a string extra, and the first name has index
        // "0".
        assertEquals("0", dhikr.getIntent().getStringExtra(DhikrActivity.ESMAULHUSNA_INDEX_KEY));
        assertEquals("الرحمن", Screens.text(dhikr, R.id.dhikr_txt_example_dhikr));
        AppHost.tap(dhikr, "dhikr_txt_example_pronunciation");
        assertEquals("Ar-Rahman", Screens.text(dhikr, R.id.dhikr_txt_example_dhikr));

        // The name view keeps a working counter.
        click(counter(dhikr), 1);
        assertEquals("1", Screens.text(dhikr, R.id.dhikr_txt_count));
    }
}
