/*
 * First page of the main menu: six circular buttons plus a remove-ads button, sized from the
 * container. View lookup, sizing and click wiring happen in onCreateView. Icons, labels, slot
 * visibility and text sizes are recomputed from the listener in each onResume. Clicks pass the
 * slot index, or a remove-ads event, to the listener, and live-view flips are handed to the base
 * class.
 */
package co.raldevex.qiblacompassarabic.fragment;

import android.graphics.Typeface;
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
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class MenuFragment1 extends BaseMenuFragment {

    private SettingsInfo settingsInfo;
    /**
     * The label size in pixels, read once per view before any resizing; onResume always scales
     * from this value, so repeated resumes do not shrink the text further.
     */
    private float defaultTextSize;
    private LinearLayout lyt_buttonad;
    private TextView txt_buttonad;

    public MenuFragment1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu1, container, false);

        menuButtonLytArray[0] = rootView.findViewById(R.id.menu1_lyt_button1);
        menuButtonLytArray[1] = rootView.findViewById(R.id.menu1_lyt_button2);
        menuButtonLytArray[2] = rootView.findViewById(R.id.menu1_lyt_button3);
        menuButtonLytArray[3] = rootView.findViewById(R.id.menu1_lyt_button4);
        menuButtonLytArray[4] = rootView.findViewById(R.id.menu1_lyt_button5);
        menuButtonLytArray[5] = rootView.findViewById(R.id.menu1_lyt_button6);
        lyt_buttonad = rootView.findViewById(R.id.menu1_lyt_buttonad);
        lyt_space1 = rootView.findViewById(R.id.menu1_lyt_space1);
        lyt_space2 = rootView.findViewById(R.id.menu1_lyt_space2);
        lyt_space3 = rootView.findViewById(R.id.menu1_lyt_space3);
        lyt_space4 = rootView.findViewById(R.id.menu1_lyt_space4);
        lyt_space5 = rootView.findViewById(R.id.menu1_lyt_space5);
        lyt_space6 = rootView.findViewById(R.id.menu1_lyt_space6);
        lyt_space7 = rootView.findViewById(R.id.menu1_lyt_space7);

        menuButtonImgArray[0] = rootView.findViewById(R.id.menu1_img_button1);
        menuButtonImgArray[1] = rootView.findViewById(R.id.menu1_img_button2);
        menuButtonImgArray[2] = rootView.findViewById(R.id.menu1_img_button3);
        menuButtonImgArray[3] = rootView.findViewById(R.id.menu1_img_button4);
        menuButtonImgArray[4] = rootView.findViewById(R.id.menu1_img_button5);
        menuButtonImgArray[5] = rootView.findViewById(R.id.menu1_img_button6);

        menuButtonTextArray[0] = rootView.findViewById(R.id.menu1_txt_button1);
        menuButtonTextArray[1] = rootView.findViewById(R.id.menu1_txt_button2);
        menuButtonTextArray[2] = rootView.findViewById(R.id.menu1_txt_button3);
        menuButtonTextArray[3] = rootView.findViewById(R.id.menu1_txt_button4);
        menuButtonTextArray[4] = rootView.findViewById(R.id.menu1_txt_button5);
        menuButtonTextArray[5] = rootView.findViewById(R.id.menu1_txt_button6);

        menuButtonEmptyLytArray[0] = rootView.findViewById(R.id.menu1_lyt_empty_area1);
        menuButtonEmptyLytArray[1] = rootView.findViewById(R.id.menu1_lyt_empty_area2);
        menuButtonEmptyLytArray[2] = rootView.findViewById(R.id.menu1_lyt_empty_area3);
        menuButtonEmptyLytArray[3] = rootView.findViewById(R.id.menu1_lyt_empty_area4);
        menuButtonEmptyLytArray[4] = rootView.findViewById(R.id.menu1_lyt_empty_area5);
        menuButtonEmptyLytArray[5] = rootView.findViewById(R.id.menu1_lyt_empty_area6);

        // Read before the loop in onResume changes sizes, so it holds the layout's own label size.
        defaultTextSize = menuButtonTextArray[0].getTextSize();

        CommonFunctions commonFunctions = new CommonFunctions(getActivity());

        txt_buttonad = rootView.findViewById(R.id.menu1_txt_buttonad);

        // Example: a button size of 230 gives a spacer height of 23.
        int buttonSize = getButtonSize();
        int space = buttonSize / 10;
        // A single LayoutParams object, taken from the first button, is set on the ad button and
        // on all six buttons, so they all share its width and height.
        ViewGroup.LayoutParams layoutParams = menuButtonLytArray[0].getLayoutParams();
        layoutParams.height = buttonSize;
        layoutParams.width = buttonSize;
        lyt_buttonad.setLayoutParams(layoutParams);

        // All seven spacers likewise share one LayoutParams whose height alone is changed.
        ViewGroup.LayoutParams spaceParams = lyt_space1.getLayoutParams();
        spaceParams.height = space;
        lyt_space1.setLayoutParams(spaceParams);
        lyt_space2.setLayoutParams(spaceParams);
        lyt_space3.setLayoutParams(spaceParams);
        lyt_space4.setLayoutParams(spaceParams);
        lyt_space5.setLayoutParams(spaceParams);
        lyt_space6.setLayoutParams(spaceParams);
        lyt_space7.setLayoutParams(spaceParams);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tag is the slot index 0 to 5 set below, not the menu item index, so the
                    // listener gets a position on this page.
                    int tag = (int) v.getTag();
                    listener.buttonClicked(tag);
                }
            }
        };

        Typeface typeface = commonFunctions.getFontType(getActivity());
        for (int i = 0; i < 6; i++) {
            menuButtonLytArray[i].setLayoutParams(layoutParams);
            // The tag and click handler go on the image's parent, the same view onResume shows or
            // hides per slot.
            LinearLayout parent = (LinearLayout) menuButtonImgArray[i].getParent();
            parent.setTag(i);
            parent.setOnClickListener(clickListener);

            menuButtonTextArray[i].setTypeface(typeface);
        }

        txt_buttonad.setTypeface(typeface);
        lyt_buttonad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.removeAdsClicked();
                }
            }
        });
        // The ad button stays hidden until showButtonAd is called.
        lyt_buttonad.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a listener the slots keep their layout content, and only the text sizes below
        // are recomputed.
        if (listener != null) {
            boolean[] buttonStatuses = listener.getButtonStatuses();
            List<String> menuTexts = listener.getButtonTexts();
            boolean willButtonImagesBeExpanded = listener.willButtonImagesBeExpanded();

            int index = 0;
            // Each item whose status is false fills the next free slot until six are used, and
            // later items are skipped; e.g. statuses false, true, false put items 0 and 2 in slots
            // 0 and 1.
            for (int i = 0; i < buttonStatuses.length; i++) {
                if (index < 6) {
                    if (!buttonStatuses[i]) {
                        menuButtonImgArray[index].setImageResource(menuButtonImages[i]);
                        // Only the kaaba icon is tinted with the primary colour; other icons keep
                        // their resource colours.
                        if (menuButtonImages[i] == R.drawable.ic_menu_kaaba) {
                            int primaryColor = getResources().getColor(R.color.colorPrimary, getActivity().getTheme());
                            Drawable drawable = menuButtonImgArray[index].getDrawable();
                            drawable = applyColorFilter(drawable, primaryColor);
                            menuButtonImgArray[index].setImageDrawable(drawable);
                        }
                        menuButtonTextArray[index].setText(menuTexts.get(i));
                        ((LinearLayout) menuButtonImgArray[index].getParent()).setVisibility(View.VISIBLE);
                        // When images are to be expanded, each filled slot shows its empty area;
                        // otherwise that area takes no space.
                        if (willButtonImagesBeExpanded) {
                            menuButtonEmptyLytArray[index].setVisibility(View.VISIBLE);
                        } else {
                            menuButtonEmptyLytArray[index].setVisibility(View.GONE);
                        }

                        index++;
                    }
                }
            }

            // Leftover slots are made invisible rather than gone, so the filled buttons keep their
            // grid positions.
            for (int i = index; i < 6; i++) {
                ((LinearLayout) menuButtonImgArray[i].getParent()).setVisibility(View.INVISIBLE);
            }

            txt_buttonad.setText(listener.getRemoveAdsText());
        }

        float fontSizeFactor = calculateFontSizeFactor();
        float lengthFactor;
        if (listener != null) {
            // Language codes 6 and 24 halve the per-character shrink.
            switch (listener.getCurrentLanguage()) {
                case 6:
                case 24:
                    lengthFactor = 0.015f;
                    break;
                default:
                    lengthFactor = 0.03f;
            }
        } else {
            lengthFactor = 0.03f;
        }

        int diff;
        String changingText;
        for (int i = 0; i < 6; i++) {
            changingText = "" + menuButtonTextArray[i].getText();
            // The absolute value makes labels shorter than six characters shrink as well; e.g.
            // with a base of 40 px and factor 1.0, eight characters give 40 − 2 × 40 × 0.03 = 37.6
            // px, and three give 36.4 px.
            diff = Math.abs(changingText.length() - STANDART_MENU_TEXT_CHAR_COUNT);

            float textSize = defaultTextSize * fontSizeFactor;
            menuButtonTextArray[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - (diff * textSize * lengthFactor));
        }
        float textSize = defaultTextSize * fontSizeFactor;
        // The ad label is one fifth larger than the base; 40 px × 1.0 gives 48 px.
        txt_buttonad.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + textSize / 5f);
    }

    public void hideButtonAd() {
        // lyt_buttonad is null until onCreateView has run, so the call does nothing before the
        // view exists.
        if (lyt_buttonad != null) {
            lyt_buttonad.setVisibility(View.INVISIBLE);
        }
    }

    public void showButtonAd() {
        if (lyt_buttonad != null) {
            lyt_buttonad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean showLiveViewOptions(int from) {
        // Returns false while a flip is still running.
        return showLiveViewButtons(from);
    }

    @Override
    public boolean hideLiveViewOptions(int from) {
        return hideLiveViewButtons(from);
    }
}
