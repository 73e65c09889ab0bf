/*
 * Shows one page of a six-button menu grid whose icons and labels come from a host listener.
 * onCreateView binds the views, sizes buttons and spacers from getButtonSize, and wires each
 * button to report a menu-wide index. onResume passes over the first 18 available entries in the
 * listener's status list, fills up to six slots with the entries after them, hides unused slots,
 * and then shrinks each label's font according to its length. The live-view show and hide hooks
 * hand off to the base class helpers.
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

public class MenuFragment4 extends BaseMenuFragment {
    /**
     * Count of available (status false) entries that come before this page; it offsets both the
     * click index and the starting point of onResume's scan.
     */
    private final int PREVIOUS_BUTTON_COUNT = 18;
    /**
     * Text size of the first label as inflated, in pixels; onResume always scales from this value,
     * so repeated resumes do not compound the shrinking.
     */
    private float defaultTextSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu4, container, false);

        menuButtonLytArray[0] = (LinearLayout) view.findViewById(R.id.menu4_lyt_button1);
        menuButtonLytArray[1] = (LinearLayout) view.findViewById(R.id.menu4_lyt_button2);
        menuButtonLytArray[2] = (LinearLayout) view.findViewById(R.id.menu4_lyt_button3);
        menuButtonLytArray[3] = (LinearLayout) view.findViewById(R.id.menu4_lyt_button4);
        menuButtonLytArray[4] = (LinearLayout) view.findViewById(R.id.menu4_lyt_button5);
        menuButtonLytArray[5] = (LinearLayout) view.findViewById(R.id.menu4_lyt_button6);

        lyt_space1 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space1);
        lyt_space2 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space2);
        lyt_space3 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space3);
        lyt_space4 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space4);
        lyt_space5 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space5);
        lyt_space6 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space6);
        lyt_space7 = (LinearLayout) view.findViewById(R.id.menu4_lyt_space7);

        menuButtonImgArray[0] = (ImageView) view.findViewById(R.id.menu4_img_button1);
        menuButtonImgArray[1] = (ImageView) view.findViewById(R.id.menu4_img_button2);
        menuButtonImgArray[2] = (ImageView) view.findViewById(R.id.menu4_img_button3);
        menuButtonImgArray[3] = (ImageView) view.findViewById(R.id.menu4_img_button4);
        menuButtonImgArray[4] = (ImageView) view.findViewById(R.id.menu4_img_button5);
        menuButtonImgArray[5] = (ImageView) view.findViewById(R.id.menu4_img_button6);

        menuButtonTextArray[0] = (TextView) view.findViewById(R.id.menu4_txt_button1);
        menuButtonTextArray[1] = (TextView) view.findViewById(R.id.menu4_txt_button2);
        menuButtonTextArray[2] = (TextView) view.findViewById(R.id.menu4_txt_button3);
        menuButtonTextArray[3] = (TextView) view.findViewById(R.id.menu4_txt_button4);
        menuButtonTextArray[4] = (TextView) view.findViewById(R.id.menu4_txt_button5);
        menuButtonTextArray[5] = (TextView) view.findViewById(R.id.menu4_txt_button6);

        menuButtonEmptyLytArray[0] = (LinearLayout) view.findViewById(R.id.menu4_lyt_empty_area1);
        menuButtonEmptyLytArray[1] = (LinearLayout) view.findViewById(R.id.menu4_lyt_empty_area2);
        menuButtonEmptyLytArray[2] = (LinearLayout) view.findViewById(R.id.menu4_lyt_empty_area3);
        menuButtonEmptyLytArray[3] = (LinearLayout) view.findViewById(R.id.menu4_lyt_empty_area4);
        menuButtonEmptyLytArray[4] = (LinearLayout) view.findViewById(R.id.menu4_lyt_empty_area5);
        menuButtonEmptyLytArray[5] = (LinearLayout) view.findViewById(R.id.menu4_lyt_empty_area6);

        defaultTextSize = (menuButtonTextArray[0]).getTextSize();

        // Spacer height is a tenth of the button side, e.g. a 300 px button gives 30 px gaps.
        int btnSize = getButtonSize();
        int space = btnSize / 10;

        // This one LayoutParams object, from the first button, is assigned to all six buttons in
        // the loop below, so they share one width and height.
        ViewGroup.LayoutParams buttonParams = menuButtonLytArray[0].getLayoutParams();
        buttonParams.height = btnSize;
        buttonParams.width = btnSize;

        // The first spacer's params object is reused for all seven spacers; only its height is
        // changed, so its other settings carry over to the rest.
        ViewGroup.LayoutParams bodyParams = lyt_space1.getLayoutParams();
        bodyParams.height = space;
        lyt_space1.setLayoutParams(bodyParams);
        lyt_space2.setLayoutParams(bodyParams);
        lyt_space3.setLayoutParams(bodyParams);
        lyt_space4.setLayoutParams(bodyParams);
        lyt_space5.setLayoutParams(bodyParams);
        lyt_space6.setLayoutParams(bodyParams);
        lyt_space7.setLayoutParams(bodyParams);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The tag is the slot position 0 to 5 set in the loop below; adding the offset
                    // gives the listener an index from 18 to 23.
                    int index = (int) view.getTag();
                    listener.buttonClicked(index + PREVIOUS_BUTTON_COUNT);
                }
            }
        };

        for (int i = 0; i < 6; i++) {
            menuButtonLytArray[i].setLayoutParams(buttonParams);
            // The click target is the image's parent layout, and the same parent is made visible
            // or invisible in onResume.
            LinearLayout btn = (LinearLayout) menuButtonImgArray[i].getParent();
            btn.setTag(i);
            btn.setOnClickListener(onClickListener);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listener != null) {
            boolean[] menuStatusList = listener.getButtonStatuses();
            List<String> menuTextList = listener.getButtonTexts();
            boolean isMenuImgsBeExpanded = listener.willButtonImagesBeExpanded();
            int availableMenuCnt = 0;

            // Skip the buttons already shown on the previous menu pages
            int i = 0;
            // Only entries with a false status count toward the 18; when it ends, i is just past
            // the 18th available entry, or at the end of the list if there are fewer.
            for (; i < menuStatusList.length && availableMenuCnt < PREVIOUS_BUTTON_COUNT; i++) {
                if (!menuStatusList[i])
                    availableMenuCnt++;
            }
            int j = 0;
            for (; i < menuStatusList.length; i++) {
                // Entries with a true status are passed over, and once six slots are filled any
                // later available entries are ignored.
                if (j < 6 && !menuStatusList[i]) {
                    menuButtonImgArray[j].setImageResource(menuButtonImages[i]);
                    // These five icons are redrawn with a colour filter in the theme's primary
                    // colour; all other icons keep their own colours.
                    if (menuButtonImages[i] == R.drawable.ic_menu_kaaba || menuButtonImages[i] == R.drawable.ic_menu_social_media || menuButtonImages[i] == R.drawable.ic_menu_radio || menuButtonImages[i] == R.drawable.ic_menu_islamic_law || menuButtonImages[i] == R.drawable.ic_menu_howto_namaz) {
                        int color = getResources().getColor(R.color.colorPrimary, getActivity().getTheme());
                        Drawable drawable = menuButtonImgArray[j].getDrawable();
                        drawable = applyColorFilter(drawable, color);
                        menuButtonImgArray[j].setImageDrawable(drawable);
                    }
                    menuButtonTextArray[j].setText(menuTextList.get(i));
                    LinearLayout btn = (LinearLayout) menuButtonImgArray[j].getParent();
                    btn.setVisibility(View.VISIBLE);

                    // The empty area beside each shown button is visible only when the listener
                    // says images will be expanded.
                    if (isMenuImgsBeExpanded)
                        menuButtonEmptyLytArray[j].setVisibility(View.VISIBLE);
                    else
                        menuButtonEmptyLytArray[j].setVisibility(View.GONE);

                    j++;
                }
            }

            // Slots left over are made INVISIBLE rather than GONE, so they keep their space and
            // the grid layout does not shift.
            for (; j < 6; j++) {
                LinearLayout btn = (LinearLayout) menuButtonImgArray[j].getParent();
                btn.setVisibility(View.INVISIBLE);

            }
        }

        float factor = calculateFontSizeFactor();
        // Fraction of the font size taken off for each character a label differs from six; for
        // language codes 6 and 24 the step is halved.
        float textSizeReductionFactor = 0.03f;

        if (listener != null) {
            int currentLanguage = listener.getCurrentLanguage();

            if (currentLanguage == 6 || currentLanguage == 24)
                textSizeReductionFactor = 0.015f;
        }


        for (int i = 0; i < 6; i++) {

            String buttonText = "" + menuButtonTextArray[i].getText();
            // Labels of six characters keep the full size. For example, with a 30 px default,
            // factor 1 and a 16 character label: 30 - 10 * 30 * 0.03 = 21 px. An empty label
            // differs by 6, so it gets 30 - 6 * 0.9 = 24.6 px.
            int linesNumberFactor = Math.abs(buttonText.length() - 6);
            float textSize = defaultTextSize * factor;
            menuButtonTextArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - linesNumberFactor * textSize * textSizeReductionFactor);
        }
    }

    @Override
    public boolean showLiveViewOptions(int motionEvent) {
        return showLiveViewButtons(motionEvent);
    }

    @Override
    public boolean hideLiveViewOptions(int motionEvent) {
        return hideLiveViewButtons(motionEvent);
    }
}
