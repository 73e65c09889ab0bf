/*
 * Base for menu pages that each show a grid of six circular buttons. Subclasses fill the protected
 * view arrays when they build their view, and the base then uses them to flip two neighbouring
 * buttons around the Y axis. Partway through that flip it swaps their icons for live-view images,
 * or puts the saved originals back. One flag blocks a new flip until the running one ends, and the
 * neighbour positions and saved drawables are kept in fields between the show and hide calls.
 * Helpers size buttons and text from the container size held by SplashActivity, and tint icons.
 */
package co.raldevex.qiblacompassarabic.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SplashActivity;
import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;

abstract public class BaseMenuFragment extends Fragment {

    /**
     * Set through setListener; subclasses check it for null before each use, so a page without a
     * listener still draws.
     */
    protected MenuPagerAdapter.IMainMenuListener listener;
    protected final int BASE_PHONE_HEIGHT = 1920;
    protected final int BASE_PHONE_WIDTH = 1080;
    protected final int STANDART_MENU_TEXT_CHAR_COUNT = 6;

    protected LinearLayout lyt_space1, lyt_space2, lyt_space3, lyt_space4, lyt_space5, lyt_space6, lyt_space7;
    /**
     * These four arrays are indexed by slot 0 to 5 and are filled by the subclass in onCreateView;
     * the runnables and flip methods read them with no null checks, so flips need a created view.
     */
    protected LinearLayout[] menuButtonLytArray = new LinearLayout[6];
    protected ImageView[] menuButtonImgArray = new ImageView[6];
    protected TextView[] menuButtonTextArray = new TextView[6];
    protected LinearLayout[] menuButtonEmptyLytArray = new LinearLayout[6];

    private final long FLIP_ANIMATION_DURATION = 700;

    /**
     * Set when a flip starts and cleared by an animation end action; while it is true, both
     * showLiveViewButtons and hideLiveViewButtons return false without doing anything.
     */
    private boolean flipAnimationIsProcessing;
    private Handler handler = new Handler();
    /**
     * The last pair of 1-based button positions; the runnables read it when they run, not when
     * they are posted.
     */
    private int[] neighbours;
    private Runnable showLiveViewOptionsRunnable;
    private Runnable hideLiveViewOptionsRunnable;
    /**
     * Slot 0 holds the drawable for neighbours[0] and slot 1 the one for neighbours[1], captured
     * by showLiveViewButtons; the hide runnable restores them, so a show must come before a hide.
     */
    private Drawable[] originalResources = new Drawable[2];

    /**
     * One icon per menu item, in the order of the listener's status and text lists; MenuFragment1
     * indexes this by item index, so it needs at least as many entries as there are statuses.
     */
    protected int[] menuButtonImages = new int[]{
            R.drawable.ic_menu_quran_green,
            R.drawable.ic_menu_muslim_hands_green,
            R.drawable.ic_menu_clock_green,
            R.drawable.ic_menu_esma_green,
            R.drawable.ic_menu_tesbih_green,
            R.drawable.ic_menu_namazkilan2_green,

            R.drawable.ic_menu_treble_clef_green,
            R.drawable.ic_menu_camibul_green,
            R.drawable.ic_menu_khutbahs,
            R.drawable.ic_menu_bell_green,
            R.drawable.ic_menu_kaaba,
            R.drawable.ic_menu_calendar_green,

            R.drawable.ic_menu_guide_green,
            R.drawable.ic_menu_islamic_calendar_green,
            R.drawable.ic_menu_dictionary,
            R.drawable.ic_menu_voting_green,
            R.drawable.ic_menu_moon_green,
            R.drawable.ic_menu_quiz_show_green,

            R.drawable.ic_menu_social_media,
            R.drawable.ic_menu_radio,
            R.drawable.ic_menu_islamic_law,
            R.drawable.ic_menu_howto_namaz
    };

    public BaseMenuFragment() {

        showLiveViewOptionsRunnable = new Runnable() {
            @Override
            public void run() {
                // Positions are 1-based, so subtracting 1 gives the array slot; the empty area is
                // shown and the label hidden so the live-view image stands alone.
                int index = neighbours[0] - 1;
                menuButtonImgArray[index].setImageResource(R.drawable.masjid_bright_200);
                menuButtonLytArray[index].setBackgroundResource(R.drawable.circular_menu_button_green);
                menuButtonEmptyLytArray[index].setVisibility(View.VISIBLE);
                menuButtonTextArray[index].setVisibility(View.INVISIBLE);

                index = neighbours[1] - 1;
                menuButtonImgArray[index].setImageResource(R.drawable.kaaba_bright_200);
                menuButtonLytArray[index].setBackgroundResource(R.drawable.circular_menu_button_green);
                menuButtonEmptyLytArray[index].setVisibility(View.VISIBLE);
                menuButtonTextArray[index].setVisibility(View.INVISIBLE);
            }
        };

        hideLiveViewOptionsRunnable = new Runnable() {
            @Override
            public void run() {
                int index = neighbours[0] - 1;
                menuButtonImgArray[index].setImageDrawable(originalResources[0]);
                menuButtonLytArray[index].setBackgroundResource(R.drawable.circular_menu_button);
                menuButtonTextArray[index].setVisibility(View.VISIBLE);
                // The empty area collapses only when the label has text; with an empty label it
                // stays visible.
                if(!"".equals(menuButtonTextArray[index].getText())){
                    menuButtonEmptyLytArray[index].setVisibility(View.GONE);
                }

                index = neighbours[1] - 1;
                menuButtonImgArray[index].setImageDrawable(originalResources[1]);
                menuButtonLytArray[index].setBackgroundResource(R.drawable.circular_menu_button);
                menuButtonTextArray[index].setVisibility(View.VISIBLE);
                if(!"".equals(menuButtonTextArray[index].getText())) {
                    menuButtonEmptyLytArray[index].setVisibility(View.GONE);
                }
            }
        };
    }

    abstract public boolean showLiveViewOptions(int from);

    abstract public boolean hideLiveViewOptions(int from);

    protected boolean showLiveViewButtons(final int from) {
        if (flipAnimationIsProcessing) {
            return false;
        }

        flipAnimationIsProcessing = true;
        // Example: from 3 gives positions 1 and 6, which are slots 0 and 5.
        neighbours = getNeighbourButtonPositions(from);

        int index;
        // For an unknown from, both positions are 0, so nothing is animated or posted and the
        // method still returns true.
        if (neighbours[0] > 0) {
            index = neighbours[0] - 1;
            originalResources[0] = menuButtonImgArray[index].getDrawable();
            // Each of the two buttons turns a full circle, in opposite directions, and ends facing
            // as before; each end action clears the flag, so whichever finishes first allows the
            // next flip.
            menuButtonLytArray[index].animate().rotationYBy(360).setDuration(FLIP_ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    flipAnimationIsProcessing = false;
                }
            });

            index = neighbours[1] - 1;
            originalResources[1] = menuButtonImgArray[index].getDrawable();
            menuButtonLytArray[index].animate().rotationYBy(-360).setDuration(FLIP_ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    flipAnimationIsProcessing = false;
                }
            });

            // The swap runs 175 ms (700 / 4) into the 700 ms flip, so the icon changes while the
            // button is turning.
            handler.postDelayed(showLiveViewOptionsRunnable, FLIP_ANIMATION_DURATION / 4);
        }

        return true;
    }

    protected boolean hideLiveViewButtons(int from) {
        if (flipAnimationIsProcessing) {
            return false;
        }

        flipAnimationIsProcessing = true;
        neighbours = getNeighbourButtonPositions(from);
        int index;
        if (neighbours[0] > 0) {
            index = neighbours[0] - 1;
            // The rotation directions are the reverse of showLiveViewButtons, so each button turns
            // back the way it came.
            menuButtonLytArray[index].animate().rotationYBy(-360).setDuration(FLIP_ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    flipAnimationIsProcessing = false;
                }
            });

            index = neighbours[1] - 1;
            menuButtonLytArray[index].animate().rotationYBy(360).setDuration(FLIP_ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    flipAnimationIsProcessing = false;
                }
            });

            // The original drawables captured by the last show are restored after the same 175 ms
            // delay.
            handler.postDelayed(hideLiveViewOptionsRunnable, FLIP_ANIMATION_DURATION / 4);
        }

        return true;
    }

    /**
     * Maps a position from 0 to 5 to two 1-based button positions, e.g. 4 gives 2 and 5; any other
     * value gives 0 and 0, which the flip methods treat as nothing to animate.
     */
    public int[] getNeighbourButtonPositions(int from) {
        int[] neighbours = new int[2];

        switch (from) {
            case 0:
                neighbours[0] = 3;
                neighbours[1] = 5;
                break;
            case 1:
                neighbours[0] = 2;
                neighbours[1] = 3;
                break;
            case 2:
                neighbours[0] = 3;
                neighbours[1] = 5;
                break;
            case 3:
                neighbours[0] = 1;
                neighbours[1] = 6;
                break;
            case 4:
                neighbours[0] = 2;
                neighbours[1] = 5;
                break;
            case 5:
                neighbours[0] = 4;
                neighbours[1] = 6;
                break;
            default:
                neighbours[0] = 0;
                neighbours[1] = 0;
                break;
        }

        return neighbours;
    }

    public void setListener(MenuPagerAdapter.IMainMenuListener listener) {
        this.listener = listener;
    }

    // Smaller of the height-based and width-based button sizes
    protected int getButtonSize() {
        // Example for a 1920 by 1080 container: 1920 × 0.40833 = 784, and (int)(784 × 0.29412) =
        // 230; 1080 / 4 = 270, so the method returns 230.
        double mainHeight = SplashActivity.MAIN_CONTAINER_HEIGHT * 0.4083333333333334;
        double mainWidth = SplashActivity.MAIN_CONTAINER_WIDTH;
        int sizePerHeight = (int) (mainHeight * 0.29411764705882354);
        int sizePerWidth = (int) (mainWidth / 4.0);

        return sizePerHeight < sizePerWidth ? sizePerHeight : sizePerWidth;
    }

    protected float calculateFontSizeFactor() {
        // Width is cast to float before dividing, so no integer truncation happens; 1080 / 1920 =
        // 0.5625, and × 16/9 gives 1.0, while wider containers give values above 1.
        float verticalRatio = (float) SplashActivity.MAIN_CONTAINER_WIDTH / SplashActivity.MAIN_CONTAINER_HEIGHT;

        return verticalRatio * (16f / 9f);
    }

    protected Drawable applyColorFilter(Drawable image, int color) {
        // mutate keeps the filter from changing other drawables that share state loaded from the
        // same resource; SRC_IN keeps the icon's shape and fills it with the colour.
        image = image.mutate();
        image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return image;
    }
}
