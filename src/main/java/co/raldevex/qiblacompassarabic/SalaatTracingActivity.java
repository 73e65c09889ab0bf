/*
 * Shows a scrolling table with one row per day of salaat marks, where each tap on a cell moves
 * that mark to its next state and updates four running totals. The totals are loaded from
 * SettingsInfo first, then createTracingList builds 27 rows centred on today from the strings
 * stored per day. Each row is keyed by its yyyyMMdd date, and a shared click listener finds the
 * tapped row through that key in the view tag. The page buttons and the scroll listener call
 * loadMore, which grows either end of the adapter's list one day at a time, starting from the edge
 * row's shown date. Save writes only the rows flagged as changed plus the four totals, then
 * disables the save controls until the next edit.
 */
package co.raldevex.qiblacompassarabic;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.SalaatTracingListAdapter;
import co.raldevex.qiblacompassarabic.model.SalaatDailyTracing;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Relies on members inherited from BaseActivity and used without qualification: copperplateFont,
 * mFirebaseAnalytics, openSubscriptionPage, createBannerAdView and createAppLovinBannerAdView.
 * onRemoveAdsActivated is overridden from the same base.
 */
public class SalaatTracingActivity extends BaseActivity
{
    /**
     * Created in onCreate and used for both the enter transition there and the exit transition in
     * onBackPressed, so it must exist before the back button can be used.
     */
    private ActivityAnimator activityAnimator;

    /**
     * Shared store for the per-day trace strings, the four totals, the selected language index and
     * the selected background index.
     */
    protected SettingsInfo settingsInfo;
    /**
     * Consulted only in createAdView to pick which banner network is created.
     */
    protected PermissionsInfo permissionsInfo;
    private CommonFunctions commonFunctions;

    private FrameLayout lyt_main_container;
    private TextView txt_save, txt_true_count, txt_false_count, txt_truefake_count, txt_womanspecial_count,
            txt_true_symbol, txt_false_symbol, txt_truefake_symbol, txt_womanspecial_symbol, txt_true, txt_false,
            txt_truefake, txt_womanspecial;
    private ImageButton btn_next_page, btn_pre_page, btn_back, btn_remove_ads;
    private ImageView btn_img_save;

    private RecyclerView recyclerView_salaatTracing;
    private TextView txt_col_header_1, txt_col_header_2, txt_col_header_3, txt_col_header_4,
                     txt_col_header_5, txt_col_header_6;

    /**
     * Number of days shown on each side of today in the first list, so the initial list covers 13
     * + 1 + 13 = 27 days.
     */
    private final int HALF_LIST_ELEMENT_COUNT = 13;
    /**
     * Page size used by the page buttons until the delayed post in createTracingList measures the
     * real number of visible rows.
     */
    private final int DEFAULT_VISIBLE_ITEM_COUNT = 10;
    /**
     * Format of the date shown on each row; loadMore parses it back from the edge row, so both
     * must use this same pattern.
     */
    private final String SHOWN_DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Storage key format for one day's traces and the date part of each cell's click tag; it
     * contains no '-', which the tag split in the click handler depends on.
     */
    private final String SAVED_DATE_FORMAT = "yyyyMMdd";

    /**
     * Separates the per-salaat values inside one day's stored string; the string is split on this
     * when rows are built.
     */
    public static final String COLUMN_DATA_SEPERATOR = ";";

    private SalaatTracingListAdapter tracingListAdapter;
    private LinearLayoutManager layoutManagerForTracingList;
    /**
     * True only while loadMore is inserting rows; onScrolled returns early while it is set, so
     * scroll callbacks during insertion do not start another load.
     */
    private boolean isLoadingMore;
    /**
     * Running totals across all days, loaded from and saved to SettingsInfo; they are changed only
     * by cell taps and are never recomputed from the rows.
     */
    private int salaatTraceTrueCount, salaatTraceFalseCount, salaatTraceTrueFakeCount, salaatTraceWomanSpecialityCount;

    /**
     * Header background per selected background image, indexed directly by
     * getSelectedBackgroundImage, so that value must stay within 0..4.
     */
    private int[] backgroundColorList =
    {
        R.color.time_table_blue,
        R.color.time_table_gspace,
        R.color.time_table_green,
        R.color.time_table_blue,
        R.color.time_table_green,
    };

    /**
     * Rows per page; it starts at the default and is replaced once the first layout is measured.
     */
    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;

    /**
     * Only one of these two banner views is created, depending on the ad network chosen in
     * createAdView; the other stays null, which destroyBannerAd checks.
     */
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaat_tracing);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(SalaatTracingActivity.this);

        // Logged before any views are set up; it is skipped if mFirebaseAnalytics is null.
        createSaalatTracingOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(SalaatTracingActivity.this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(SalaatTracingActivity.this);

        lyt_main_container = (FrameLayout) findViewById(R.id.saltra_lyt_main_container);

        txt_save = (TextView) findViewById(R.id.saltra_txt_save);
        txt_true_count = (TextView) findViewById(R.id.saltra_txt_true_count);
        txt_false_count = (TextView) findViewById(R.id.saltra_txt_false_count);
        txt_truefake_count = (TextView) findViewById(R.id.saltra_txt_truefake_count);
        txt_womanspecial_count = (TextView) findViewById(R.id.saltra_txt_womanspecial_count);
        txt_true_symbol = (TextView) findViewById(R.id.saltra_txt_true_symbol);
        txt_false_symbol = (TextView) findViewById(R.id.saltra_txt_false_symbol);
        txt_truefake_symbol = (TextView) findViewById(R.id.saltra_txt_truefake_symbol);
        txt_womanspecial_symbol = (TextView) findViewById(R.id.saltra_txt_womanspecial_symbol);
        txt_true = (TextView) findViewById(R.id.saltra_txt_true);
        txt_false = (TextView) findViewById(R.id.saltra_txt_false);
        txt_truefake = (TextView) findViewById(R.id.saltra_txt_truefake);
        txt_womanspecial = (TextView) findViewById(R.id.saltra_txt_womanspecial);
        btn_next_page = (ImageButton) findViewById(R.id.saltra_btn_next_page);
        btn_pre_page = (ImageButton) findViewById(R.id.saltra_btn_pre_page);
        btn_img_save = (ImageView) findViewById(R.id.saltra_btn_img_save);
        txt_col_header_1 = (TextView) findViewById(R.id.saltra_txt_col_header_1);
        txt_col_header_2 = (TextView) findViewById(R.id.saltra_txt_col_header_2);
        txt_col_header_3 = (TextView) findViewById(R.id.saltra_txt_col_header_3);
        txt_col_header_4 = (TextView) findViewById(R.id.saltra_txt_col_header_4);
        txt_col_header_5 = (TextView) findViewById(R.id.saltra_txt_col_header_5);
        txt_col_header_6 = (TextView) findViewById(R.id.saltra_txt_col_header_6);

        recyclerView_salaatTracing = (RecyclerView) findViewById(R.id.saltra_recyclerView_tracing);
        // Lets RecyclerView skip re-measuring itself when rows are inserted at either end by
        // loadMore, since its own size does not depend on the list contents.
        recyclerView_salaatTracing.setHasFixedSize(true);

        btn_back = (ImageButton) findViewById(R.id.saltra_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        btn_remove_ads = (ImageButton) findViewById(R.id.saltra_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(SalaatTracingActivity.this);
            }
        });

        txt_save.setTypeface(copperplateFont);
        // Persists the edits made since the last save. Unchanged rows are skipped, so days that
        // were only scrolled past never create storage entries.
        txt_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SalaatDailyTracing salaatDailyTracing;

                List<SalaatDailyTracing> dataList = tracingListAdapter.getDataList();
                for (int i = 0; i < dataList.size(); i++)
                {
                    salaatDailyTracing = dataList.get(i);

                    // The flag is set by the cell click listener, so only days the user actually
                    // tapped are written back.
                    if (salaatDailyTracing.isChanged() == true)
                    {
                        settingsInfo.setSalaatTracingDailyData(salaatDailyTracing.getSavedDate(), salaatDailyTracing.getTraceListStr());

                        // Clearing the flag after writing means that a second save writes the row
                        // again only if it was tapped again in between.
                        salaatDailyTracing.setChanged(false);
                    }
                }

                // The totals are stored as whole values next to the per-day strings; they are not
                // derived from them when the page is opened.
                settingsInfo.setSalaatTraceTrueCount(salaatTraceTrueCount);
                settingsInfo.setSalaatTraceFalseCount(salaatTraceFalseCount);
                settingsInfo.setSalaatTraceTrueFakeCount(salaatTraceTrueFakeCount);
                settingsInfo.setSalaatTraceWomanSpecialityCount(salaatTraceWomanSpecialityCount);

                // Tracing data is saved. Disable 'SAVE' button
                setSaveButtonEnable(false);
            }
        });

        // Setting text and callback functions
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        // Each string array holds one entry per language and is indexed by the selected language,
        // so every array used here needs an entry at that index.
        String[] message_text = getResources().getStringArray(R.array.save_text);
        txt_save.setText(message_text[languageIndex]);

        // When the selected language has an empty save text, the image save control is shown
        // instead; otherwise it is hidden and the text control is used.
        if ("".equals(message_text[languageIndex]) == true)
        {
            btn_img_save.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_img_save.setVisibility(View.INVISIBLE);
        }

        message_text = getResources().getStringArray(R.array.salaat_true_text);
        txt_true.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_truefake_text);
        txt_truefake.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_false_text);
        txt_false.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_womanspecial_text);
        txt_womanspecial.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_header_col_1);
        txt_col_header_1.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_tracing_header_col_2);
        // For language indexes 1 and 3 the second header is set to a fixed literal instead of the
        // array entry.
        if ((languageIndex == 1) || (languageIndex == 3))
            txt_col_header_2.setText("Sabah");
        else
            txt_col_header_2.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_tracing_header_col_3);
        txt_col_header_3.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_tracing_header_col_4);
        txt_col_header_4.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_tracing_header_col_5);
        txt_col_header_5.setText(message_text[languageIndex]);

        message_text = getResources().getStringArray(R.array.salaat_tracing_header_col_6);
        txt_col_header_6.setText(message_text[languageIndex]);

        /* Set font style */
        txt_col_header_1.setTypeface(copperplateFont);
        txt_col_header_2.setTypeface(copperplateFont);
        txt_col_header_3.setTypeface(copperplateFont);
        txt_col_header_4.setTypeface(copperplateFont);
        txt_col_header_5.setTypeface(copperplateFont);
        txt_col_header_6.setTypeface(copperplateFont);

        // All six column headers share one background colour, picked by the selected background
        // image.
        int headerBgColorId = backgroundColorList[settingsInfo.getSelectedBackgroundImage()];
        txt_col_header_1.setBackgroundResource(headerBgColorId);
        txt_col_header_2.setBackgroundResource(headerBgColorId);
        txt_col_header_3.setBackgroundResource(headerBgColorId);
        txt_col_header_4.setBackgroundResource(headerBgColorId);
        txt_col_header_5.setBackgroundResource(headerBgColorId);
        txt_col_header_6.setBackgroundResource(headerBgColorId);

        // Overrides smooth scrolling so that the page buttons scroll at a speed set here instead
        // of the default.
        layoutManagerForTracingList = new LinearLayoutManager(SalaatTracingActivity.this)
        {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position)
            {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext())
                {
                    private static final float SPEED = 40f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
                    {
                        // Milliseconds per pixel fall as density rises, so the speed is the same
                        // in physical terms: at 480 dpi this gives 40 / 480 ≈ 0.083 ms per pixel,
                        // so a 1200 px scroll takes about 100 ms.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        recyclerView_salaatTracing.setLayoutManager(layoutManagerForTracingList);

        // Starts disabled because nothing has been edited yet; only a cell tap enables the save
        // controls.
        setSaveButtonEnable(false);

        // Create AdView if it is neccessary
        createAdView();

        /* Change background image */
        commonFunctions.changeBackgroundImage(lyt_main_container);

        /* Prepare talkback texts */
        prepareTalkBack();

        // Trace counts
        salaatTraceTrueCount = (settingsInfo.getSalaatTraceTrueCount());
        salaatTraceTrueFakeCount = (settingsInfo.getSalaatTraceTrueFakeCount());
        salaatTraceFalseCount = (settingsInfo.getSalaatTraceFalseCount());
        salaatTraceWomanSpecialityCount = (settingsInfo.getSalaatTraceWomanSpecialityCount());

        // Must run after the totals are loaded, because the click listener it installs adjusts
        // those fields, and before prepareCountTexts, which reads symbolList and colorList from
        // the adapter it creates.
        createTracingList();

        prepareCountTexts();

        printSalaatTraceCounts();

        // Moves forward by one page, or appends a page of new days when the next page would go
        // past the end of the list.
        btn_next_page.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Determine what is the first salaat tracing row which can be seen currently
                int firstVisibleItem = layoutManagerForTracingList.findFirstVisibleItemPosition();
                int totalItemCount = layoutManagerForTracingList.getItemCount();
                // Index of the first row of the next page; for example, with a first visible row
                // of 5 and 10 rows per page it is 15.
                int totalItemCountOnTheNextPage = firstVisibleItem + visibleItemCount;

                // Example: with 27 rows, a first visible row of 17 gives 27 >= 27, so 10 days are
                // appended and the list jumps to the end. A first visible row of 5 gives 15, which
                // is smaller, so the list smooth-scrolls to row 5 + 20 − 1 = 24. That target lies
                // below the screen, so it stops at the bottom edge and rows 15..24 become visible.
                if ((totalItemCountOnTheNextPage) >= totalItemCount)
                    loadMore(visibleItemCount, false, true);
                else
                    recyclerView_salaatTracing.smoothScrollToPosition(firstVisibleItem + visibleItemCount * 2 - 1);
            }
        });

        // Moves back by one page, or prepends a page of earlier days when fewer than a full page
        // of rows lies above.
        btn_pre_page.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Determine what is the first salaat tracing row which can be seen currently
                int firstVisibleItem = layoutManagerForTracingList.findFirstVisibleItemPosition();
                int totalItemCountOnThePreviousPage = firstVisibleItem - visibleItemCount;

                // Example with 10 rows per page: a first visible row of 12 scrolls up to row 2,
                // which lands at the top edge. A first visible row of 9 gives −1, so 10 earlier
                // days are inserted and the list jumps to row 0.
                if (totalItemCountOnThePreviousPage >= 0)
                    recyclerView_salaatTracing.smoothScrollToPosition(totalItemCountOnThePreviousPage);

                else
                    loadMore(visibleItemCount, true, true);
            }
        });

        // Save button(as an image) click listener
        btn_img_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The image control reuses the text control's listener, so both save paths run the
                // same code.
                txt_save.performClick();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases whichever banner was created when the activity goes away.
        destroyBannerAd();
    }

    @Override
    public void onBackPressed()
    {
        // The exit animation is applied after the default back handling.
        super.onBackPressed();

        activityAnimator.PullLeftPushRight(SalaatTracingActivity.this);
    }

    @Override
    public void onRemoveAdsActivated()
    {
        // Called through the BaseActivity override when ad removal becomes active; it removes the
        // banner and hides the button on this screen.
        hideAds();
    }

    /**
     * Builds the first 27 rows, installs the cell click listener and the adapter, and then, after
     * a short delay, measures the page size, centres the list and attaches the scroll listener
     * that loads more days.
     */
    private void createTracingList()
    {
        // Create calendar instance and set it to the date of the limit day(first day of the list)
        Calendar calendar = Calendar.getInstance();
        // Starts 13 days before today. Calendar.add with DAY_OF_YEAR also carries across month and
        // year boundaries, so the loop can keep adding single days.
        calendar.add(Calendar.DAY_OF_YEAR, -((HALF_LIST_ELEMENT_COUNT)));

        List<SalaatDailyTracing> tracings = new ArrayList<SalaatDailyTracing>();
        SalaatDailyTracing tracing;

        Date date;
        String zeicenShowDate, zeicenSaveDate;
        // A fixed English locale keeps the formatted digits, and therefore the storage keys, the
        // same on any device locale.
        SimpleDateFormat sdfShowDate = new SimpleDateFormat(SHOWN_DATE_FORMAT, Locale.ENGLISH);
        SimpleDateFormat sdfSaveDate = new SimpleDateFormat(SAVED_DATE_FORMAT, Locale.ENGLISH);

        // 13 * 2 + 1 = 27 rows, with today at index 13.
        int tracingCountLimit = HALF_LIST_ELEMENT_COUNT * 2 + 1;

        for (int i = 0; i < tracingCountLimit; i++)
        {
            date = calendar.getTime();

            zeicenShowDate = sdfShowDate.format(date);
            zeicenSaveDate = sdfSaveDate.format(date);

            // Read zeicen from storage
            String dailyZeicen = settingsInfo.getSalaatTracingDailyData(zeicenSaveDate);

            // Create Tracing object and add to the list
            tracing = new SalaatDailyTracing(zeicenShowDate, zeicenSaveDate);
            // The stored day string is split on the separator, giving one value per salaat column.
            tracing.setTraceList(dailyZeicen.split(COLUMN_DATA_SEPERATOR));
            tracings.add(tracing);

            // Add 1 day to the current date
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Shared by every cell. The tag has the form "<savedDate>-<column number>", where the
        // column number starts at 1. A tap moves the cell's value one step, shifts one unit
        // between the totals, marks the row as changed and enables save.
        View.OnClickListener onTracedClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Views without a tag are ignored, and so are tags with fewer than two parts after
                // the split.
                if (v.getTag() != null)
                {
                    Log.e("SermonList", "row clicked..");

                    // Get date of the current row, and index of the salaat (fajr-duha-...-yatsi)
                    String tag = (String) v.getTag();
                    // The saved date part is yyyyMMdd with no '-', so tags[0] is the whole date
                    // and tags[1] is the column number.
                    String tags[] = tag.split("-");

                    if ((tags != null) && (tags.length > 1))
                    {
                        // Fetch data row from adapter by date
                        List<SalaatDailyTracing> tracings = tracingListAdapter.getDataList();
                        SalaatDailyTracing salaatDailyTracing = null;
                        String savedDate = tags[0];
                        int adapterPositionOfTheTracing = 0;

                        // The loop does not break, so if two rows shared a date, the last one in
                        // the list would be edited.
                        for (int i = 0; i < tracings.size(); i++)
                        {
                            if (savedDate.equals(tracings.get(i).getSavedDate()))
                            {
                                salaatDailyTracing = tracings.get(i);
                                adapterPositionOfTheTracing = i;
                            }
                        }

                        if (salaatDailyTracing != null)
                        {
                            // Fetch the column index of the clicked salaat
                            int index_zeicen_col = 0;

                            try
                            {
                                // The tag column starts at 1, so tag column 2 maps to trace index
                                // 1. A non-numeric column is logged and the tap is dropped before
                                // any state changes.
                                index_zeicen_col = Integer.parseInt(tags[1]) - 1;
                            }
                            catch (NumberFormatException nfe)
                            {
                                Log.e("Salaat", "Row - column int parsing error: " + nfe.getMessage());
                                return;
                            }

                            try
                            {
                                // A null element leaves everything unchanged. A stored value that
                                // is not a number throws here and is caught by the outer catch, so
                                // no total moves.
                                String traceStr = salaatDailyTracing.getTraceListElement(index_zeicen_col);

                                if (traceStr != null)
                                {
                                    int trace = Integer.parseInt(traceStr);

                                    // Each branch moves one unit from the total of the current
                                    // state into the total of the state named in its comment. The
                                    // guards keep every total at zero or above. A value outside
                                    // 0..4 changes no total but still advances below.
                                    if (trace == 0) // 0 - after click, the trace will be counted as TRUE
                                    {
                                        salaatTraceTrueCount++;
                                    }
                                    else if (trace == 1) // 1 means TRUE - after click, the trace will be TRUE FAKE
                                    {
                                        if (salaatTraceTrueCount > 0) // Prevent negative count
                                            salaatTraceTrueCount--;

                                        salaatTraceTrueFakeCount++;
                                    }
                                    else if (trace == 2) // 2 means TRUE FAKE - after click, the trace will be FALSE
                                    {
                                        if (salaatTraceTrueFakeCount > 0) // Prevent negative count
                                            salaatTraceTrueFakeCount--;

                                        salaatTraceFalseCount++;
                                    }
                                    else if (trace == 3) // 3 means FALSE - after click, the trace will be WOMAN SPECIAL
                                    {
                                        if (salaatTraceFalseCount > 0) // Prevent negative count
                                            salaatTraceFalseCount--;

                                        salaatTraceWomanSpecialityCount++;
                                    }
                                    else if (trace == 4) // 4 means WOMAN SPECIAL - after click, the trace is not counted
                                    {
                                        if (salaatTraceWomanSpecialityCount > 0) // Prevent negative count
                                            salaatTraceWomanSpecialityCount--;
                                    }

                                    // The new value comes from the model, so the changes to the
                                    // totals above hold only while getNextTrace follows the order
                                    // the branch comments describe.
                                    int nextTrace = salaatDailyTracing.getNextTrace(trace);

                                    salaatDailyTracing.setTraceListElement(index_zeicen_col, "" + nextTrace);

                                    // Mark as changed if user change the value
                                    salaatDailyTracing.setChanged(true);

                                    // Only the tapped row is re-bound, using the position found in
                                    // the search loop.
                                    tracingListAdapter.notifyItemChanged(adapterPositionOfTheTracing);

                                    // Print total counts of the signs
                                    printSalaatTraceCounts();

                                    // New change is done and not saved. Enable 'SAVE' button
                                    setSaveButtonEnable(true);
                                }
                            }
                            catch (NumberFormatException nfe)
                            {
                                Log.e("Salaat", "Trace int parsing error: " + nfe.getMessage());
                            }
                        }
                    }
                }
            }
        };

        // Create recycler view elements(rows) according to data
        tracingListAdapter = new SalaatTracingListAdapter(SalaatTracingActivity.this, tracings, onTracedClickListener);
        // Set the adapter to recyclerview
        recyclerView_salaatTracing.setAdapter(tracingListAdapter);

        // First initialize visibleItemCount then set scroll position
        final Handler adapterHandler = new Handler();
        // Delayed so that the first layout has run and findLastVisibleItemPosition returns a real
        // index. Attaching the scroll listener only here also keeps the first layout and the
        // centring scroll from triggering loads too early.
        adapterHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Assumes the list starts at row 0 before any scroll, so the last visible index
                // plus 1 is the page size; for example, 10 visible rows give 9 + 1 = 10.
                visibleItemCount = layoutManagerForTracingList.findLastVisibleItemPosition() + 1;

                // Centres today's row: with 27 rows and 10 per page, (27 − 10) / 2 + 1 = 9, so
                // rows 9..18 show with today's row 13 among them.
                layoutManagerForTracingList.scrollToPositionWithOffset((tracingCountLimit - visibleItemCount) / 2 + 1, 0);

                recyclerView_salaatTracing.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);

                        // Skips the checks while loadMore is still adding rows.
                        if(isLoadingMore)
                            return;

                        int totalItemCount = layoutManagerForTracingList.getItemCount();
                        int lastVisibleItem = layoutManagerForTracingList.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManagerForTracingList.findFirstVisibleItemPosition();

                        // With 10 rows per page the threshold is 5. If the first visible row is 5
                        // or less, 5 earlier days are prepended; if 5 or fewer rows remain past
                        // the last visible one, 5 later days are appended. No scroll is forced
                        // afterwards.
                        if (firstVisibleItem <= (visibleItemCount / 2))
                        {
                            loadMore(visibleItemCount / 2, true, false);
                        }
                        else if ((totalItemCount - lastVisibleItem) <= (visibleItemCount / 2))
                        {
                            loadMore(visibleItemCount / 2, false, false);
                        }
                    }
                });
            }
        }, 100L);
    }

    /**
     * Adds the given number of consecutive days before the first row or after the last row. The
     * edge row's shown date is parsed back into a date, and the calendar steps one day per new
     * row, −1 when inserting at the beginning and +1 at the end. An empty list, or a shown date
     * that does not parse, adds nothing.
     */
    private void loadMore(int perRequestAddedItemCount, boolean insertToBegin, boolean scrollAfterLoad)
    {
        List<SalaatDailyTracing> tracings = tracingListAdapter.getDataList();

        if ((tracings != null) && (tracings.size() > 0))
        {
            int itemCount;
            SalaatDailyTracing salaatDailyTracing;

            if (insertToBegin == true)
            {
                // Earlier days continue from the current first row; later days continue from the
                // current last row.
                salaatDailyTracing = tracings.get(0);
                itemCount = -1;
            }
            else
            {
                salaatDailyTracing = tracings.get(tracings.size() - 1);
                itemCount = 1;
            }

            String todayzeicen = "";

            if (salaatDailyTracing != null)
                todayzeicen = salaatDailyTracing.getDate();

            Date date;
            String zeicenShowDate, zeicenSaveDate;
            SimpleDateFormat sdfShowDate = new SimpleDateFormat(SHOWN_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat sdfSaveDate = new SimpleDateFormat(SAVED_DATE_FORMAT, Locale.ENGLISH);
            try
            {
                // Parsing uses the shown format, which is why SHOWN_DATE_FORMAT must stay a
                // pattern that can be parsed back to the same day.
                date = sdfShowDate.parse(todayzeicen);
            }
            catch (ParseException e)
            {
                return; // Date format error
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Set only after the early return for a bad date, so a failed parse never leaves the
            // flag stuck at true.
            isLoadingMore = true;

            for (int i = 0; i < perRequestAddedItemCount; i++)
            {
                calendar.add(Calendar.DAY_OF_YEAR, itemCount);

                date = calendar.getTime();

                zeicenShowDate = sdfShowDate.format(date);
                zeicenSaveDate = sdfSaveDate.format(date);

                // Read the zeicen from storage
                String dailyZeicen = settingsInfo.getSalaatTracingDailyData(zeicenSaveDate);

                // Create Tracing object
                salaatDailyTracing = new SalaatDailyTracing(zeicenShowDate, zeicenSaveDate);
                salaatDailyTracing.setTraceList(dailyZeicen.split(COLUMN_DATA_SEPERATOR));

                if (insertToBegin == true)
                {
                    // Each new row goes to index 0. Starting from day D, three inserts give D−1,
                    // then D−2, then D−3 in front, so the list ends up in order D−3, D−2, D−1, D.
                    tracings.add(0, salaatDailyTracing);
                    tracingListAdapter.notifyItemInserted(0);
                }
                else
                {
                    tracings.add(salaatDailyTracing);
                    // The adapter count already includes the row just added, so count − 1 is its
                    // position.
                    tracingListAdapter.notifyItemInserted(tracingListAdapter.getItemCount() - 1);
                }
            }

            isLoadingMore = false;

            if (scrollAfterLoad == true)
            {
                if (insertToBegin == true)
                {
                    // After a page is prepended, the list jumps to the top so that the earliest
                    // new day is visible.
                    recyclerView_salaatTracing.scrollToPosition(0);
                }
                else
                {
                    // After a page is appended, the list moves to the last row, which is brought
                    // in at the bottom edge, so the newly added days are shown.
                    recyclerView_salaatTracing.scrollToPosition(tracingListAdapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Shows the in-memory totals; it is called after loading and after every tap, whether or not
     * the changes have been saved.
     */
    private void printSalaatTraceCounts()
    {
        txt_true_count.setText("" + salaatTraceTrueCount);
        txt_false_count.setText("" + salaatTraceFalseCount);
        txt_truefake_count.setText("" + salaatTraceTrueFakeCount);
        txt_womanspecial_count.setText("" + salaatTraceWomanSpecialityCount);
    }

    /**
     * Styles the legend so that each total uses the same symbol and colour as its cells. The
     * adapter arrays are read in the order true, true-fake, false, woman-special, so this needs
     * the adapter to exist already.
     */
    private void prepareCountTexts()
    {
        // Set html text / style
        txt_true_symbol.setText(Html.fromHtml(tracingListAdapter.symbolList[0], 0));
        txt_truefake_symbol.setText(Html.fromHtml(tracingListAdapter.symbolList[1], 0));
        txt_false_symbol.setText(Html.fromHtml(tracingListAdapter.symbolList[2], 0));
        txt_womanspecial_symbol.setText(Html.fromHtml(tracingListAdapter.symbolList[3], 0));

        // Set background color
        Resources resources = getResources();
        txt_true_symbol.setBackgroundColor(resources.getColor(tracingListAdapter.colorList[0]));
        txt_truefake_symbol.setBackgroundColor(resources.getColor(tracingListAdapter.colorList[1]));
        txt_false_symbol.setBackgroundColor(resources.getColor(tracingListAdapter.colorList[2]));
        txt_womanspecial_symbol.setBackgroundColor(resources.getColor(tracingListAdapter.colorList[3]));

        /* Set font style */
        txt_true_symbol.setTypeface(copperplateFont);
        txt_truefake_symbol.setTypeface(copperplateFont);
        txt_false_symbol.setTypeface(copperplateFont);
        txt_womanspecial_symbol.setTypeface(copperplateFont);

        /* Set explanation text font style */
        txt_true.setTypeface(copperplateFont);
        txt_truefake.setTypeface(copperplateFont);
        txt_false.setTypeface(copperplateFont);
        txt_womanspecial.setTypeface(copperplateFont);

        /* Set trace (sign) counts font style */
        txt_true_count.setTypeface(copperplateFont);
        txt_truefake_count.setTypeface(copperplateFont);
        txt_false_count.setTypeface(copperplateFont);
        txt_womanspecial_count.setTypeface(copperplateFont);

        // Change count texts color
        txt_true_count.setTextColor(resources.getColor(tracingListAdapter.colorList[0]));
        txt_truefake_count.setTextColor(resources.getColor(tracingListAdapter.colorList[1]));
        txt_false_count.setTextColor(resources.getColor(tracingListAdapter.colorList[2]));
        txt_womanspecial_count.setTextColor(resources.getColor(tracingListAdapter.colorList[3]));
    }

    /**
     * Disabled controls are dimmed to half opacity. Both the text and the image control are
     * updated, so whichever one is visible matches the save state.
     */
    private void setSaveButtonEnable(boolean isEnabled)
    {
        if (isEnabled == true)
        {
            txt_save.setEnabled(true);
            txt_save.setAlpha(1f);

            btn_img_save.setEnabled(true);
            btn_img_save.setAlpha(1f);
        }
        else
        {
            txt_save.setEnabled(false);
            txt_save.setAlpha(0.5f);

            btn_img_save.setEnabled(false);
            btn_img_save.setAlpha(0.5f);
        }
    }

    /**
     * Exactly one banner network is created per screen, chosen by the PermissionsInfo flag.
     */
    private void createAdView()
    {
        if (permissionsInfo.isEnableAppLovin() == true)
            createAppLovinAdView();
        else
            createGoogleAdView();
    }

    private void createGoogleAdView()
    {
        IBannerAdListener bannerAdListener = new IBannerAdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // The remove-ads button is offered only after a banner actually loads, and only if
                // ad removal was neither purchased nor earned.
                if ((settingsInfo.isRemoveAdsPurchased() == false) && (settingsInfo.isRemoveAdsEarnedFromQuizShow() == false))
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad()
            {
                // "Remove ads" button is not shown when the ad is not loaded..
            }
        };

        // The banner is placed into the advertisement layout of this screen.
        LinearLayout injectedLayout = (LinearLayout) findViewById(R.id.saltra_lyt_advertisement);
        bannerAdView = createBannerAdView(SalaatTracingActivity.this, injectedLayout, bannerAdListener);
    }

    private void createAppLovinAdView()
    {
        IBannerAdListener bannerAdListener = new IBannerAdListener()
        {
            @Override
            public void onAdLoaded()
            {
                if ((settingsInfo.isRemoveAdsPurchased() == false) && (settingsInfo.isRemoveAdsEarnedFromQuizShow() == false))
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad()
            {
                // "Remove ads" button is not shown when the ad is not loaded..
            }
        };

        LinearLayout injectedLayout = (LinearLayout) findViewById(R.id.saltra_lyt_advertisement);
        appLovinBannerAdView = createAppLovinBannerAdView(SalaatTracingActivity.this, injectedLayout, bannerAdListener);
    }

    /**
     * Removes the banner, hides the remove-ads button and logs the purchase event for this screen.
     */
    private void hideAds()
    {
        // Destroy the ads
        destroyBannerAd();

        // And hide "Remove ads" button
        changeVisibilityOfRemoveAdsButton(false);

        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Each destroy is wrapped separately, so an exception from one banner neither stops the other
     * nor propagates. The fields keep their references, so a later call, for example from
     * onDestroy after hideAds, runs destroy again under the same guards.
     */
    private void destroyBannerAd()
    {
        if (bannerAdView != null)
        {
            try
            {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
            catch (Exception ignore) {}
        }

        if (appLovinBannerAdView != null)
        {
            try
            {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }
            catch (Exception ignore) {}
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean isVisible)
    {
        if (isVisible == true)
        {
            // Showing the button also requires CommonFunctions to allow it; hiding it has no such
            // condition.
            if (commonFunctions.checkRemoveAdsVisibilityStatus() == true)
                btn_remove_ads.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    /********************************************/
    /* Firebase analytic event creation methods */
    /********************************************/
    private void createRemoveAdsPurchasedFirebaseEvent()
    {
        // Each event is skipped when analytics is not available; the event names carry a suffix
        // for this screen.
        if (mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_salaattra", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent()
    {
        if (mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_salaattra", bundle);
        }
    }

    private void createSaalatTracingOpenedFirebaseEvent()
    {
        if (mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "salaat_tracing_opened");
            mFirebaseAnalytics.logEvent("salaat_tracing_opened", bundle);
        }
    }

    /**
     * Sets the accessibility labels for the back and remove-ads buttons. Only language indexes 0
     * and 1 have texts here; for any other index the labels are set to the initial empty strings.
     */
    private void prepareTalkBack()
    {
        String backStr = "";
        String removeAdsStr = "";

        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        if (languageIndex == 0) // English
        {
            backStr = "Back";
            removeAdsStr = "Remove Ads";
        }
        else if (languageIndex == 1) // Turkish
        {
            backStr = "Geri";
            removeAdsStr = "Reklamları Kaldır";
        }

        btn_back.setContentDescription(backStr);
        btn_remove_ads.setContentDescription(removeAdsStr);
    }
}
