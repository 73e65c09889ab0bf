/*
 * Builds and fills the third page of a six-slot menu, showing the visible menu entries that come
 * after the first twelve, with statuses, titles, icons and language taken from the shared
 * listener. onCreateView inflates the page, stores its views in the base class arrays, sizes
 * buttons and spacers from getButtonSize() and attaches one click handler to every slot. onResume
 * needs the views and defaultTextSize set up by onCreateView. It counts past the entries of
 * earlier pages, fills slots from what follows, hides unused slots and resizes each label by its
 * length.
 */
package co.raldevex.qiblacompassarabic.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.raldevex.qiblacompassarabic.R;

import java.util.List;

public class MenuFragment3 extends BaseMenuFragment {

    /**
     * Shown entries placed on earlier pages; marks where this page begins and offsets the index
     * sent on click.
     */
    private final int PREVIOUS_BUTTON_COUNT=12;
    /**
     * Pixel size of the first label as inflated; the fixed base for every rescale in onResume.
     */
    private float defaultTextSize;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menu3, container, false);

        menuButtonLytArray[0] = (LinearLayout) view.findViewById(R.id.menu3_lyt_button1);
        menuButtonLytArray[1] = (LinearLayout) view.findViewById(R.id.menu3_lyt_button2);
        menuButtonLytArray[2] = (LinearLayout) view.findViewById(R.id.menu3_lyt_button3);
        menuButtonLytArray[3] = (LinearLayout) view.findViewById(R.id.menu3_lyt_button4);
        menuButtonLytArray[4] = (LinearLayout) view.findViewById(R.id.menu3_lyt_button5);
        menuButtonLytArray[5] = (LinearLayout) view.findViewById(R.id.menu3_lyt_button6);

        lyt_space1 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space1);
        lyt_space2 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space2);
        lyt_space3 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space3);
        lyt_space4 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space4);
        lyt_space5 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space5);
        lyt_space6 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space6);
        lyt_space7 = (LinearLayout) view.findViewById(R.id.menu3_lyt_space7);

        menuButtonImgArray[0] = (ImageView) view.findViewById(R.id.menu3_img_button1);
        menuButtonImgArray[1] = (ImageView) view.findViewById(R.id.menu3_img_button2);
        menuButtonImgArray[2] = (ImageView) view.findViewById(R.id.menu3_img_button3);
        menuButtonImgArray[3] = (ImageView) view.findViewById(R.id.menu3_img_button4);
        menuButtonImgArray[4] = (ImageView) view.findViewById(R.id.menu3_img_button5);
        menuButtonImgArray[5] = (ImageView) view.findViewById(R.id.menu3_img_button6);

        menuButtonTextArray[0] = (TextView) view.findViewById(R.id.menu3_txt_button1);
        menuButtonTextArray[1] = (TextView) view.findViewById(R.id.menu3_txt_button2);
        menuButtonTextArray[2] = (TextView) view.findViewById(R.id.menu3_txt_button3);
        menuButtonTextArray[3] = (TextView) view.findViewById(R.id.menu3_txt_button4);
        menuButtonTextArray[4] = (TextView) view.findViewById(R.id.menu3_txt_button5);
        menuButtonTextArray[5] = (TextView) view.findViewById(R.id.menu3_txt_button6);

        menuButtonEmptyLytArray[0] = (LinearLayout) view.findViewById(R.id.menu3_lyt_empty_area1);
        menuButtonEmptyLytArray[1] = (LinearLayout) view.findViewById(R.id.menu3_lyt_empty_area2);
        menuButtonEmptyLytArray[2] = (LinearLayout) view.findViewById(R.id.menu3_lyt_empty_area3);
        menuButtonEmptyLytArray[3] = (LinearLayout) view.findViewById(R.id.menu3_lyt_empty_area4);
        menuButtonEmptyLytArray[4] = (LinearLayout) view.findViewById(R.id.menu3_lyt_empty_area5);
        menuButtonEmptyLytArray[5] = (LinearLayout) view.findViewById(R.id.menu3_lyt_empty_area6);

        // Captured before any rescaling, so later resumes do not compound the shrink.
        defaultTextSize = menuButtonTextArray[0].getTextSize();

        int buttonSize = getButtonSize();
        // One tenth of the button side, e.g. a 150 px button gives 15 px spacers.
        int spaceHeight = buttonSize / 10;

        // Shared params object: resized here, then assigned to all six containers, which all end
        // up the same square.
        ViewGroup.LayoutParams lytParam = menuButtonLytArray[0].getLayoutParams();
        lytParam.height = buttonSize;
        lytParam.width = buttonSize;

        // The seven spacers share this one params object with its new height.
        ViewGroup.LayoutParams spacePram = lyt_space1.getLayoutParams();
        spacePram.height = spaceHeight;
        lyt_space1.setLayoutParams(spacePram);
        lyt_space2.setLayoutParams(spacePram);
        lyt_space3.setLayoutParams(spacePram);
        lyt_space4.setLayoutParams(spacePram);
        lyt_space5.setLayoutParams(spacePram);
        lyt_space6.setLayoutParams(spacePram);
        lyt_space7.setLayoutParams(spacePram);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a click does nothing.
                if (listener != null) {
                    int index = (int) view.getTag();
                    // Slot index plus twelve, e.g. slot 0 is reported as 12.
                    listener.buttonClicked(index + PREVIOUS_BUTTON_COUNT);
                }
            }
        };

        for (int i = 0; i < 6; i++) {
            menuButtonLytArray[i].setLayoutParams(lytParam);

            // The tag and the handler sit on the icon's parent layout; onClick unboxes that tag as
            // the slot number.
            LinearLayout lytImage = (LinearLayout) menuButtonImgArray[i].getParent();
            lytImage.setTag(i);
            lytImage.setOnClickListener(onClickListener);
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            // False marks an entry that is shown; true entries get no slot on any page.
            boolean[] previousButtons = listener.getButtonStatuses();
            List<String> titleList = listener.getButtonTexts();
            boolean isButtonExpanded = listener.willButtonImagesBeExpanded();
            int previousButtonCount = 0, buttonCount = 0, changedFrom = 0;
            // Skip the buttons already shown on the previous menu pages
            for (int i = 0; i < previousButtons.length; i++) {
                // Counts until twelve shown entries are passed; buttonCount ends one past the
                // twelfth. E.g. with one true entry among the first thirteen, indices 0 to 12 are
                // counted and buttonCount is 13; if fewer than twelve exist, every slot below is
                // hidden.
                if (previousButtonCount < PREVIOUS_BUTTON_COUNT) {
                    if (!previousButtons[i]) {
                        previousButtonCount++;
                    }
                    buttonCount++;
                } else
                    break;
            }
            changedFrom = buttonCount;
            int j = 0;
            // j is the next free slot and grows only for shown entries; the loop breaks once six
            // are filled.
            for (int i = changedFrom; i < previousButtons.length; i++) {
                if (j < 6) {
                    if (!previousButtons[i]) {
                        menuButtonImgArray[j].setImageResource(menuButtonImages[i]);
                        // These five icons get the primary theme colour applied; all others keep
                        // the colours of their resource.
                        if (menuButtonImages[i] == R.drawable.ic_menu_kaaba ||
                                menuButtonImages[i] == R.drawable.ic_menu_social_media ||
                                menuButtonImages[i] == R.drawable.ic_menu_radio
                                || menuButtonImages[i] == R.drawable.ic_menu_islamic_law
                                || menuButtonImages[i] == R.drawable.ic_menu_howto_namaz) {
                            int color = getResources().getColor(R.color.colorPrimary, getActivity().getTheme());
                            Drawable drawable = applyColorFilter(menuButtonImgArray[j].getDrawable(), color);
                            menuButtonImgArray[j].setImageDrawable(drawable);
                        }
                        // titleList is indexed like the status list, so both must have matching
                        // order and length.
                        menuButtonTextArray[j].setText(titleList.get(i));
                        ((LinearLayout) menuButtonImgArray[j].getParent()).setVisibility(View.VISIBLE);
                        // The empty area follows the expanded setting; GONE takes it out of the
                        // layout.
                        if (isButtonExpanded)
                            menuButtonEmptyLytArray[j].setVisibility(View.VISIBLE);
                        else
                            menuButtonEmptyLytArray[j].setVisibility(View.GONE);
                        j++;
                    }
                } else
                    break;
            }
            // Unused slots keep their space as INVISIBLE, so a partly filled page keeps its grid.
            while (j < 6) {
                ((LinearLayout) menuButtonImgArray[j].getParent()).setVisibility(View.INVISIBLE);
                j++;
            }
        }
        float fontFactor = calculateFontSizeFactor();
        float factor = 0.030f;
        if (listener != null) {
            int currentLanguage = listener.getCurrentLanguage();
            // The two language codes 6 and 24 halve the shrink rate to 0.015.
            if (currentLanguage == 6 || currentLanguage == 24) {
                factor = 0.015f;
            }
        }
        for (int i = 0; i < 6; i++) {
            // Distance from six characters drives the shrink. E.g. 36 px base, factor 1, rate
            // 0.015: a 10-character label gives l = 4 and 33.84 px.
            int l = Math.abs(("" + menuButtonTextArray[i].getText()).length() - 6);
            float size = defaultTextSize * fontFactor;
            float newSize = size - l * size * factor;
            // Set in pixels to match the unit returned by getTextSize().
            menuButtonTextArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }

    }

    @Override
    public boolean showLiveViewOptions(int count) {
        // Forwards to the base class helper.
        return showLiveViewButtons(count);
    }

    @Override
    public boolean hideLiveViewOptions(int count) {
        // Forwards to the base class helper.
        return hideLiveViewButtons(count);
    }
}
