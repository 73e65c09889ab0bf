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
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        AzanPlayerActivity azan = Screens.fromMenu(main, "ADHAN", AzanPlayerActivity.class).get();
        RecyclerView list = azan.findViewById(R.id.azanplayer_recyclerView);
        assertEquals(PrayerTimeActivity.prayerAlarmSoundList.length, list.getChildCount());
        assertEquals("Azan 5", Screens.text(list.getChildAt(4), R.id.notsound_list_item_txt_name));

        list.getChildAt(4).performClick();                        // fifth sound: raw ezan2
        AppHost.idle();
        assertEquals(DataSource.toDataSource("android.resource://" + azan.getPackageName() + "/" + R.raw.ezan2), opened.get(opened.size() - 1));
        assertEquals(android.R.drawable.ic_media_pause, playIcon(list, 4));

        list.getChildAt(5).performClick();                        // another sound replaces it: raw ezan4
        AppHost.idle();
        assertEquals(DataSource.toDataSource("android.resource://" + azan.getPackageName() + "/" + R.raw.ezan4), opened.get(opened.size() - 1));
        assertEquals(android.R.drawable.ic_media_play, playIcon(list, 4));
        assertEquals(android.R.drawable.ic_media_pause, playIcon(list, 5));

        list.getChildAt(5).performClick();                        // the playing one again: stops
        AppHost.idle();
        assertEquals(android.R.drawable.ic_media_play, playIcon(list, 5));
    }

    private static int playIcon(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.notsound_list_item_img_play);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
