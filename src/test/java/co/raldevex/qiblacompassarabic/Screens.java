package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Steps the screen tests of the menu's tools share: English app, menu taps, waiting for background work. */
final class Screens {
    private Screens() {}

    /** Starts the app in English (language index 0) with sounds that can be prepared, as a device has them. */
    static MainActivity startMain() throws Exception {
        SettingsInfo settings = SettingsInfo.getInstance(AppHost.context());
        settings.setSelectedLanguageIndex(0);
        settings.setSelectedLanguageTag("en");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        return AppHost.startMain().get();
    }

    /** Finds the menu button with the given label on the menu pages, taps it and starts the screen it asks for. */
    static <T extends Activity> ActivityController<T> fromMenu(MainActivity main, String label, Class<T> expected) {
        ViewPager pager = main.findViewById(R.id.main_pager_menu);
        for (int page = 1; page <= 4; page++) {
            pager.setCurrentItem(page - 1, false);
            AppHost.idle();
            for (int button = 1; button <= 6; button++) {
                TextView text = main.findViewById(id(main, "menu" + page + "_txt_button" + button));
                if (text != null && label.contentEquals(text.getText())) {
                    ((View) main.findViewById(id(main, "menu" + page + "_img_button" + button)).getParent()).performClick();
                    AppHost.idle();
                    return AppHost.follow(main, expected);
                }
            }
        }
        throw new AssertionError("no menu button " + label);
    }

    /** Runs the main looper until background work (a thread, an https request) has reported back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            AppHost.idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lays the list out tall enough to bind every row, as a scrolled-through screen shows them. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
