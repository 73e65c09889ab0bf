/*
 * Robolectric test of the adhan sound screen, opened from the main menu, that checks its list
 * holds only the two azan recordings and that taps start, replace and stop playback. A media info
 * provider installed before the screen opens records every data source a player is given, and the
 * last one recorded shows which raw resource a tap started. Play and pause icons are identified by
 * the resource id their drawable was made from.
 */
package co.raldevex.qiblacompassarabic;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AzanPlayerTest {

    @Test
    public void menuListsTheAzanSoundsAndPlaysTheTappedOne() throws Exception {
        MainActivity main = Screens.startMain();
        List<DataSource> opened = new ArrayList<>();
        // Installed before the screen is built, so every player it makes reports a 3000 ms clip
        // and has its source recorded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        AzanPlayerActivity azan = Screens.fromMenu(main, "ADHAN", AzanPlayerActivity.class).get();
        RecyclerView list = azan.findViewById(R.id.azanplayer_recyclerView);
        assertEquals(2, list.getChildCount());                   // the azan recordings only
        assertEquals("Azan 1", Screens.text(list.getChildAt(0), R.id.notsound_list_item_txt_name));

        list.getChildAt(0).performClick();                        // first: raw ezan2
        AppHost.idle();
        // The latest recorded source is compared, because earlier taps have already added entries.
        assertEquals(DataSource.toDataSource("android.resource://" + azan.getPackageName() + "/" + R.raw.ezan2), opened.get(opened.size() - 1));
        assertEquals(android.R.drawable.ic_media_pause, playIcon(list, 0));

        list.getChildAt(1).performClick();                        // another sound replaces it: raw ezan4
        AppHost.idle();
        assertEquals(DataSource.toDataSource("android.resource://" + azan.getPackageName() + "/" + R.raw.ezan4), opened.get(opened.size() - 1));
        // Starting the second sound switches the first row back to the play icon.
        assertEquals(android.R.drawable.ic_media_play, playIcon(list, 0));
        assertEquals(android.R.drawable.ic_media_pause, playIcon(list, 1));

        list.getChildAt(1).performClick();                        // the playing one again: stops
        AppHost.idle();
        assertEquals(android.R.drawable.ic_media_play, playIcon(list, 1));
    }

    private static int playIcon(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.notsound_list_item_img_play);
        // The drawable's creating resource id shows whether the row shows the play or the pause
        // icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
