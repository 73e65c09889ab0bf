/*
 * Runs a screen that lists dictionary articles with a search box and, when a row is tapped, swaps
 * the list for a detail area showing that word and its meaning. onCreate wires the widgets,
 * applies the saved text size, text color and language, loads the articles through
 * DictionaryReader, rebuilds per-article favourite flags from a stored string and hands both to a
 * list adapter that filters by search text or by favourites. The list and detail area share
 * selectedArticleIndex, isDictionaryListShown and favIndexlist, and Back leaves the detail area
 * for the list before it leaves the screen. onStop saves the text color and favourites, and a
 * banner ad from one of two providers is created at start-up and destroyed when ads are removed or
 * the screen is destroyed.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.DictionaryListAdapter;
import co.raldevex.qiblacompassarabic.model.DictionaryArticle;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.reader.DictionaryReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.view.CircleView;
import co.raldevex.qiblacompassarabic.view.JustifiedTextView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * Shows Dictionary of Islam
 */
public class DictionaryActivity extends BaseActivity {

    /**
     * Upper and lower limits, in pixels, for the meaning text; the size buttons stop at them, and
     * onCreate repeats the same 35..75 range as literals when it checks the saved size.
     */
    private final int MAX_DICTIONARY_MEANING_TEXT_SIZE = 75;
    private final int MIN_DICTIONARY_MEANING_TEXT_SIZE = 35;
    /**
     * Pixel size used when the saved size falls outside 35..75.
     */
    public static final int DEFAULT_DICTIONARY_MEANING_TEXT_SIZE = 42;

    // Widgets
    private FrameLayout lyt_main_container;
    private LinearLayout lyt_word_list;
    private LinearLayout lyt_meaning_area;
    private LinearLayout lyt_detail_text_color;
    private LinearLayout lyt_selected_word_background;
    private TextView txt_selected_word;
    private JustifiedTextView txt_meaning;
    private TextView txt_header;
    private EditText etxt_search;
    private RecyclerView recyclerView_dictionary;
    private ImageButton btn_back;
    private ImageButton btn_inc_text_size;
    private ImageButton btn_dec_text_size;
    private ImageButton btn_share;
    private ImageButton btn_remove_ads;
    private ImageButton btn_show_favs;
    private ImageButton btn_fav_add;
    private ScrollView scroll_meaning;
    // Banner Advertisement View
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    private ActivityAnimator activityAnimator;

    private List<DictionaryArticle> dictionaryList;
    /**
     * True while the word list is visible; onBackPressed reads it to decide between leaving the
     * screen and returning to the list.
     */
    private boolean isDictionaryListShown = true;

    /**
     * Index into detailTextColorArray, not a color value itself; restored from settings in
     * onCreate and saved back in onStop.
     */
    private int meaningCurrentTextColor = 0;
    private int[] detailTextColorArray;

    private DictionaryListAdapter dictionaryListAdapter;

    /**
     * Zero-based position of the article shown in the detail area, or -1 when none is shown; the
     * add-to-favourites button does nothing while it is -1.
     */
    private int selectedArticleIndex = -1;

    /**
     * Line color resource for the adapter, picked by the selected background image index, so its
     * five entries cover indices 0 to 4.
     */
    private int[] lineColorList = {R.color.view_blue, R.color.gspace_line_color, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};

    /**
     * True while the adapter shows only favourites; the show-favourites button flips it after each
     * switch.
     */
    private boolean isFavListShown;
    /**
     * One flag per article, indexed from zero in the same order as dictionaryList; stored in
     * settings as one-based numbers.
     */
    private boolean[] favIndexlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        createDictionaryOpenedFirebaseEvent();

        // Get widget references from XML layout
        lyt_main_container = findViewById(R.id.dict_lyt_main_container);
        lyt_word_list = findViewById(R.id.dict_lyt_word_list);
        lyt_meaning_area = findViewById(R.id.dict_lyt_meaning_area);
        lyt_detail_text_color = findViewById(R.id.dict_lyt_detail_text_color);
        lyt_selected_word_background = findViewById(R.id.dict_lyt_selected_word_background);
        txt_selected_word = findViewById(R.id.dict_txt_selected_word);
        txt_meaning = findViewById(R.id.dict_txt_meaning);
        txt_header = findViewById(R.id.dict_txt_header);
        etxt_search = findViewById(R.id.dict_etxt_search);
        btn_inc_text_size = findViewById(R.id.dict_btn_inc_text_size);
        btn_dec_text_size = findViewById(R.id.dict_btn_dec_text_size);
        btn_share = findViewById(R.id.dict_btn_share);
        scroll_meaning = findViewById(R.id.dict_scroll_meaning);
        btn_show_favs = findViewById(R.id.dict_btn_show_favs);
        btn_fav_add = findViewById(R.id.dict_btn_fav_add);

        // Set font types for textViews
        etxt_search.setTypeface(courgetteFont);
        txt_header.setTypeface(copperplateFont);
        txt_meaning.setTypeFace(copperplateFont);
        // Arabic and Persian meaning text is drawn right-aligned, every other language
        // left-aligned.
        if ("ar".equals(settingsInfo.getSelectedLanguageTag()) || "fa".equals(settingsInfo.getSelectedLanguageTag())) {
            txt_meaning.setSelfAlignment(Paint.Align.RIGHT);
        } else {
            txt_meaning.setSelfAlignment(Paint.Align.LEFT);
        }
        txt_meaning.setLineSpacing(6);

        // Set arabic font type for dictionary title textView
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        Typeface arabicFontType;
        // Language index 5 uses the Gill Sans typeface for the word title, every other index uses
        // the Arabic text typeface.
        if (selectedLanguageIndex == 5) {
            // gill tipografi ile yazilir
            arabicFontType = commonFunctions.getGillSansFontType(this);
        } else {
            arabicFontType = commonFunctions.getArabicTextFontType(this);
        }
        txt_selected_word.setTypeface(arabicFontType);

        // Set listeners of text size buttons
        btn_inc_text_size.setOnClickListener(textSizeClickListener);
        btn_dec_text_size.setOnClickListener(textSizeClickListener);

        // Set dictionary text size
        if (settingsInfo.getDictionaryTextSize() >= 35 && settingsInfo.getDictionaryTextSize() <= 75) {
            // The saved size is applied in pixels, the same unit the size buttons use, so a saved
            // 44 shows as 44 px.
            txt_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsInfo.getDictionaryTextSize());
        } else {
            txt_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, DEFAULT_DICTIONARY_MEANING_TEXT_SIZE);
        }

        // Set onClick listener of back button
        btn_back = findViewById(R.id.dict_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so that the button also returns from the detail
                // area to the list instead of always leaving.
                onBackPressed();
            }
        });

        // Set onClick listener of share button
        btn_share = findViewById(R.id.dict_btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDictionaryWord();
            }
        });

        // Set onClick listener of remove ads button
        btn_remove_ads = findViewById(R.id.dict_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(DictionaryActivity.this);
            }
        });

        // Set onClick listener of add word to favourites button
        btn_fav_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works only while an article is open; after toggling, the icon is set from the
                // new flag so it matches the adapter row.
                if (selectedArticleIndex >= 0) {
                    changeFavStatus(selectedArticleIndex);
                    if (favIndexlist[selectedArticleIndex]) {
                        btn_fav_add.setImageResource(R.drawable.ic_favfilled_orange);
                    } else {
                        btn_fav_add.setImageResource(R.drawable.ic_favempty_orange);
                    }
                }
            }
        });

        // Set onClick listener of show favourites button
        btn_show_favs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dictionaryListAdapter != null) {
                    // Closing the favourites view brings back the full list and re-runs the
                    // current search keyword against it.
                    if (isFavListShown) {
                        dictionaryListAdapter.closeFavouriteList();
                        if (!"".equals(etxt_search.getText())) {
                            notifyListViewForFiltering(etxt_search.getText() + "");
                        }
                        btn_show_favs.setImageResource(R.drawable.ic_favempty_orange);
                    } else {
                        // Opening the favourites view clears the search text; setText fires the
                        // TextWatcher below, which filters again with the new text.
                        dictionaryListAdapter.showOnlyFavourites();
                        if (!"".equals(etxt_search.getText())) {
                            etxt_search.setText("");
                        }
                        btn_show_favs.setImageResource(R.drawable.ic_favfilled_orange);
                    }
                    isFavListShown = !isFavListShown;
                }
            }
        });

        // Create a layout manager for recyclerView
        recyclerView_dictionary = findViewById(R.id.dict_recyclerView_words);
        // Layout manager whose smooth scrolls use a custom scroller instead of the default one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(DictionaryActivity.this.getApplicationContext()) {
                    private static final float SPEED = 35.0f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel, so SPEED is milliseconds per inch; at
                        // 420 dpi a pixel takes 35 / 420, about 0.083 ms, and a larger SPEED makes
                        // the scroll slower.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView_dictionary.setLayoutManager(layoutManager);

        Resources resources = getResources();

        // Set hint of search editText
        String[] searchHintTexts = resources.getStringArray(R.array.search_hint_text);
        // The hint array is indexed by language index, so it needs an entry for each language
        // index in use.
        etxt_search.setHint(searchHintTexts[selectedLanguageIndex]);

        // Set text change listener for search edittext
        etxt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText calls made by this class, runs the adapter filter
                // with the full current text.
                notifyListViewForFiltering(s.toString());
            }
        });


        // Set dictionary header text
        String dictionaryHeader;
        // Indices 1, 2, 3 and 5 have their own header text; any other index falls back to the
        // English header.
        switch (selectedLanguageIndex) {
            case 1: dictionaryHeader = "D\u00ceN\u0130 S\u00d6ZL\u00dcK"; break;            // turkish
            case 2: dictionaryHeader = "VOCABULAIRE DE L'ISLAM"; break;     // french
            case 3: dictionaryHeader = "D\u00ceN\u0130 L\u00dc\u011e\u018fT"; break;   // azerbaijani
            case 5: dictionaryHeader = "Исламские термины"; break;      // russian
            default: dictionaryHeader = "GLOSSARY OF ISLAM"; break;
        }
        txt_header.setText(dictionaryHeader);

        // Set text colors of dictionary texts
        detailTextColorArray = new int[4];
        detailTextColorArray[0] = Color.WHITE;
        detailTextColorArray[1] = resources.getColor(R.color.surah_yellow);
        detailTextColorArray[2] = resources.getColor(R.color.lightPink);
        detailTextColorArray[3] = Color.BLACK;

        meaningCurrentTextColor = settingsInfo.getDictionaryTextColor();

        // Set text color change listener
        lyt_detail_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps to the next color; setDetailTextColor wraps the index, so stepping past
                // black comes back to white.
                int newTextColor = meaningCurrentTextColor + 1;
                setDetailTextColor(newTextColor);
            }
        });

        // Configure selected theme color background
        configureThemeChanges();

        // Create banner ad view
        createAdView();

        // Prepare talkback info of the screen
        prepareTalkBack();

        // Create the list of dictionary articles
        List<DictionaryArticle> dictionaryList = DictionaryReader.getDictionaryList(this);
        // The favourite flags are built before createDictionaryList because the adapter receives
        // favIndexlist when it is constructed.
        if (dictionaryList != null) {
            int dictionarySize = dictionaryList.size();
            getFavouriteList(dictionarySize);
        }
        createDictionaryList(dictionaryList);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the background image each time the screen resumes, so a change made on another
        // screen shows here too.
        commonFunctions.changeBackgroundImage(lyt_main_container);
    }

    @Override
    protected void onStart() {
        // Builds the color circle inside lyt_detail_text_color; this runs on every start, so an
        // older circle is removed first.
        super.onStart();

        (new Thread() {
            @Override
            public void run() {
                try {
                    // Waits 400 ms on a background thread so the layout has been measured before
                    // its width and height are read on the UI thread.
                    sleep(400);
                    DictionaryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int width = lyt_detail_text_color.getMeasuredWidth();
                            int height = lyt_detail_text_color.getMeasuredHeight();
                            if (circleView != null) {
                                lyt_detail_text_color.removeView(circleView);
                            }
                            circleView = new CircleView(DictionaryActivity.this);
                            // The radius is 9/20 of the smaller side with integer division, e.g.
                            // 100 x 80 px gives 80 * 9 / 20 = 36 px, so the circle fits inside the
                            // layout with a margin.
                            float radius = (width < height) ?  width*9/20 : height*9/20;
                            circleView.setMeasurements(width/2, height/2, radius);
                            lyt_detail_text_color.addView(circleView);
                            // Paints the new circle and the meaning text with the current color
                            // index.
                            setDetailTextColor(meaningCurrentTextColor);
                        }
                    });
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Writes the color index only when it differs from the stored one.
        if (settingsInfo.getDictionaryTextColor() != meaningCurrentTextColor) {
            settingsInfo.setDictionaryTextColor(meaningCurrentTextColor);
        }

        if (favIndexlist != null) {
            // Favourites are written as one-based numbers each followed by a semicolon, e.g. flags
            // at indices 0 and 4 become "1;5;", stored under the current language index.
            StringBuilder favListStr = new StringBuilder();
            for (int i = 0; i < favIndexlist.length; i++) {
                if (favIndexlist[i]) {
                    favListStr.append(i + 1).append(";");
                }
            }
            settingsInfo.setDictionaryFavList(favListStr.toString(), settingsInfo.getSelectedLanguageIndex());
        }
    }

    @Override
    public void onBackPressed() {
        // From the list the screen closes with a slide animation; from the detail area Back only
        // returns to the list.
        if (isDictionaryListShown) {
            super.onBackPressed();
            activityAnimator.PullLeftPushRight(DictionaryActivity.this);
        } else {
            showDictionaryList();
        }
    }

    @Override
    public void onRemoveAdsActivated() {
        // Called when remove-ads is granted while this screen is open.
        hideAds();
    }

    private void setDetailTextColor(int newTextColor) {

        // Wraps indices at or past the end, e.g. 4 with four colors gives 0 (white); values
        // already inside 0..3 pass unchanged.
        if (newTextColor >= detailTextColorArray.length) {
            newTextColor %= detailTextColorArray.length;
        }

        txt_meaning.setTextColor(detailTextColorArray[newTextColor]);
        meaningCurrentTextColor = newTextColor;
        // The circle is null until the delayed task in onStart has run, so before that only the
        // text color changes.
        if (circleView != null) {
            circleView.setColor(detailTextColorArray[newTextColor]);
        }
    }

    // View.OnClickListener for text size buttons
    View.OnClickListener textSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sizes are read and set in pixels and change in steps of 2; a step that would pass a
            // limit is skipped whole, e.g. at 74 px the increase is ignored because 76 exceeds 75.
            float currentSize = txt_meaning.getTextSize();
            if (view.getId() == R.id.dict_btn_inc_text_size) {    // If increase text size button
                // Each step is saved at once as a whole number of pixels, and only within the limits.
                if (currentSize + 2 <= MAX_DICTIONARY_MEANING_TEXT_SIZE) {
                    currentSize += 2;
                    txt_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
                    Log.e("TextSize", "T:" + currentSize);
                    saveMeaningTextSize();
                }
            } else if (view.getId() == R.id.dict_btn_dec_text_size) {     // If decrease text size button
                if (currentSize - 2 >= MIN_DICTIONARY_MEANING_TEXT_SIZE) {
                    currentSize -= 2;
                    txt_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
                    Log.e("TextSize", "T:" + currentSize);
                    saveMeaningTextSize();
                }
            }
        }
    };

    /**
     * Stores the size truncated to whole pixels, so a size of 43.5 px is saved as 43.
     */
    private void saveMeaningTextSize() {
        float currentTextSize = txt_meaning.getTextSize();
        settingsInfo.setDictionaryTextSize((int) currentTextSize);
    }

    // Show only dictionary list
    private void showDictionaryList() {
        // Reverses showMeaningArea: the list and show-favourites button come back, and sharing is
        // hidden since no article is open.
        lyt_meaning_area.setVisibility(View.INVISIBLE);
        lyt_word_list.setVisibility(View.VISIBLE);
        isDictionaryListShown = true;
        btn_show_favs.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.INVISIBLE);
    }

    // Show the meaning of selected word and change layout settings
    private void showMeaningArea(int articleIndex) {
        // An out-of-range index or a missing list clears the selection and leaves the visible
        // layout as it is.
        if (dictionaryList == null || articleIndex >= dictionaryList.size() || articleIndex < 0) {
            selectedArticleIndex = -1;
            return;
        }

        selectedArticleIndex = articleIndex;

        lyt_word_list.setVisibility(View.INVISIBLE);
        lyt_meaning_area.setVisibility(View.VISIBLE);

        isDictionaryListShown = false;

        btn_show_favs.setVisibility(View.INVISIBLE);
        btn_share.setVisibility(View.VISIBLE);

        DictionaryArticle article = dictionaryList.get(articleIndex);
        // A null article shows placeholder text instead of failing.
        if (article != null) {
            txt_selected_word.setText(article.getWord());
            txt_meaning.setText(article.getMeaning());
        } else {
            txt_selected_word.setText("****");
            txt_meaning.setText("....");
        }
        // Scrolls back to the top so a newly opened meaning starts at its first line.
        scroll_meaning.scrollTo(0, 0);

        // Sets the favourite icon from this article's flag.
        if (favIndexlist[selectedArticleIndex]) {
            btn_fav_add.setImageResource(R.drawable.ic_favfilled_orange);
        } else {
            btn_fav_add.setImageResource(R.drawable.ic_favempty_orange);
        }
    }

    // Configure selected theme color on dictionary screen
    private void configureThemeChanges() {
        // Get selected theme background index
        int backgroundIndex = settingsInfo.getSelectedBackgroundImage();

        // Configure selected theme color background
        switch (backgroundIndex) {
            // Index 0, 3 and any unlisted index use the blue background, 2 and 4 green, and 1
            // gray.
            case 0:
            case 3:
            default:
                lyt_selected_word_background.setBackgroundResource(R.drawable.rounded_quote_blue_background);
                break;
            case 2:
            case 4:
                lyt_selected_word_background.setBackgroundResource(R.drawable.rounded_quote_green_background);
                break;
            case 1:
                lyt_selected_word_background.setBackgroundResource(R.drawable.rounded_quote_gray_background);
                break;
        }
    }

    // Create word articles for dictionary list
    private void createDictionaryList(List<DictionaryArticle> articlesList) {

        // Stores the list in the field read by showMeaningArea and resets to list mode.
        dictionaryList = articlesList;
        isDictionaryListShown = true;

        if (dictionaryList != null) {

            View.OnClickListener articleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        Log.e("DictionaryList", "row clicked..");
                        hideKeyboard();
                        // Row tags are treated as one-based article numbers, so tag 1 opens the
                        // article at index 0.
                        int articleIndex = (int) view.getTag();
                        showMeaningArea(articleIndex - 1);
                    }
                }
            };

            View.OnClickListener favClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        // Favourite icon tags are passed straight to changeFavStatus as zero-based
                        // indices, unlike the row tags above.
                        int articleIndex = (int) view.getTag();
                        changeFavStatus(articleIndex);
                    }
                }
            };

            // The adapter receives the articles, both click listeners, the theme line color and
            // the favourite flags.
            dictionaryListAdapter = new DictionaryListAdapter(this, dictionaryList, articleClickListener, favClickListener, lineColorList[settingsInfo.getSelectedBackgroundImage()], favIndexlist);
            recyclerView_dictionary.setAdapter(dictionaryListAdapter);
        }
    }

    /**
     * Toggles one article's flag, pushes the new value to the adapter and redraws the whole list;
     * indices outside the flag array are ignored.
     */
    public void changeFavStatus(int articleIndex) {
        if (articleIndex >= 0 && articleIndex < favIndexlist.length) {
            if (favIndexlist[articleIndex]) {
                favIndexlist[articleIndex] = false;
            } else {
                favIndexlist[articleIndex] = true;
            }
            dictionaryListAdapter.setFavStatus(articleIndex, favIndexlist[articleIndex]);
            dictionaryListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds favIndexlist from the stored string for the current language, e.g. "1;5;" splits
     * into "1" and "5" and marks indices 0 and 4.
     */
    public void getFavouriteList(int dictionarySize) {
        if (dictionarySize > 0) {
            favIndexlist = new boolean[dictionarySize];
            String favListStr = settingsInfo.getDictionaryFavList(settingsInfo.getSelectedLanguageIndex());
            if (favListStr != null) {
                String[] favListArr = favListStr.split(";");
                if (favListArr != null && favListArr.length > 0) {
                    for (int i = 0; i < favListArr.length; i++) {
                        try {
                            // Entries that are not numbers are skipped by the empty catch, and
                            // numbers outside 1..dictionarySize are dropped by the range check.
                            int favIndex = Integer.parseInt(favListArr[i]) - 1;
                            if (favIndex < dictionarySize && favIndex >= 0) {
                                favIndexlist[favIndex] = true;
                            }
                        } catch (NumberFormatException ex) { }
                    }
                }
            }
        }
    }

    // Notify adapter when search keyword changes
    public void notifyListViewForFiltering(String keyword) {
        if (dictionaryListAdapter != null) {
            // The filter runs through the adapter's Filter, which does its filtering off the
            // calling thread and then updates the list.
            dictionaryListAdapter.getFilter().filter(keyword);    // Filter list items
        }
    }

    // Share the meaning of selected word via various apps
    private void shareDictionaryWord() {
        String linkToApp;
        // The store link follows the distribution service in use: AppGallery for Huawei services,
        // otherwise Google Play with this package name.
        if (permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES) {
            linkToApp = "iQibla - http://appgallery.huawei.com/#/app/<APPGALLERY_APP_ID>";
        } else {
            linkToApp = "iQibla - http://play.google.com/store/apps/details?id=" + getPackageName();
        }
        // The shared text is the word between tilde lines, a blank line, the meaning and the store
        // link.
        String shareBody = "~~~~~" + txt_selected_word.getText() + "~~~~~\n\n"
                + txt_meaning.getText() + "\n\n" + linkToApp;

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // Sends plain text through a chooser so the user picks the receiving app.
        safedk_DictionaryActivity_startActivity(this,Intent.createChooser(sharingIntent, ".."));
    }

    private void createAdView() {
        // Create AppLovin or Admob banner ad view
        if (permissionsInfo.isEnableAppLovin()) {
            createAppLovinAdView();
        } else {
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {
        IBannerAdListener adLoadStatusListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button is offered only after an ad loads and only if ads were
                // neither bought nor earned from the quiz.
                if (!settingsInfo.isRemoveAdsPurchased() &&
                        !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        // Create advertisement banner view
        bannerAdView = createBannerAdView(DictionaryActivity.this, findViewById(R.id.dict_lyt_advertisement), adLoadStatusListener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener adLoadStatusListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Same rule as the AdMob listener: show the remove-ads button only after a load,
                // and only when ads are neither bought nor earned.
                if (!settingsInfo.isRemoveAdsPurchased() &&
                        !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        // Create advertisement banner view
        appLovinBannerAdView = createAppLovinBannerAdView(DictionaryActivity.this, findViewById(R.id.dict_lyt_advertisement), adLoadStatusListener);
    }

    // Hide the advertisements
    private void hideAds() {
        // Removes whichever banner exists, hides the remove-ads button and logs the purchase
        // event.
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the base class finishes destroying the activity.
        destroyBannerAd();
        super.onDestroy();
    }

    private void destroyBannerAd() {
        // Each banner is destroyed and hidden on its own, and any exception from either step is
        // swallowed, so a failure in one does not stop the other.
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }
    }

    // Change the visibility of Remove Ads Button
    private void changeVisibilityOfRemoveAdsButton(boolean ifAdsLoaded) {
        // Showing also needs the common remove-ads check to pass; hiding always applies.
        if (ifAdsLoaded) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    private void createRemoveAdsPurchasedFirebaseEvent() {
        // Each analytics event is logged only when the Firebase instance exists, with the item
        // name as the single parameter.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_dictionary", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_dictionary", bundle);
        }
    }

    private void createDictionaryOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "dictionary_opened");
            mFirebaseAnalytics.logEvent("dictionary_opened", bundle);
        }
    }

    // Prepare talkback texts of the screen
    private void prepareTalkBack() {
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        String backBtnTalkback = "";
        String removeAdsBtnTalkback = "";
        String incTextSizeBtnTalkback = "";
        String decTextSizeBtnTalkback = "";
        // Only English (0) and Turkish (1) get spoken labels; other language indices leave the
        // four descriptions as empty strings.
        if (selectedLanguageIndex == 0) {       // If language is english
            backBtnTalkback = "Back";
            removeAdsBtnTalkback = "Remove Ads";
            incTextSizeBtnTalkback = "Increase Font Size";
            decTextSizeBtnTalkback = "Decrease Font Size";
        } else if (selectedLanguageIndex == 1) {        // If language is turkish
            backBtnTalkback = "Geri";
            removeAdsBtnTalkback = "Reklamları Kaldır";
            incTextSizeBtnTalkback = "Yazı Büyüklüğünü Artır";
            decTextSizeBtnTalkback = "Yazı Büyüklüğünü Azalt";
        }

        // Set content descriptions
        btn_back.setContentDescription(backBtnTalkback);
        btn_remove_ads.setContentDescription(removeAdsBtnTalkback);
        btn_inc_text_size.setContentDescription(incTextSizeBtnTalkback);
        btn_dec_text_size.setContentDescription(decTextSizeBtnTalkback);
    }

    // Hide keyboard from screen
    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // With no focused view a new, unattached View stands in so that hideSoftInputFromWindow
        // still has a view to ask for a window token.
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Starts the given intent, logging the call for SafeDK
    public static void safedk_DictionaryActivity_startActivity(DictionaryActivity activity, Intent intent) {
        // Logs the call before starting anything; a null intent returns after logging without
        // starting an activity.
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/DictionaryActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Circle that previews the current meaning text color; created and replaced in onStart and
     * recolored by setDetailTextColor.
     */
    private CircleView circleView;

}
