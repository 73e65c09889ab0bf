/*
 * Adapter that feeds a RecyclerView table of prayer times: one row per PrayerTimeElement with a
 * date cell and six time cells, capped at thirty rows. The constructor caches settings, colour
 * values, pixel sizes and the month-name array, and onCreateViewHolder inflates each row, sizes
 * its text and rereads the chosen hour format. onBindViewHolder then formats the date (Hijri, day
 * plus month name, or day.month) and the six times (12-hour conversion, Arabic or Persian digits),
 * shows or hides the period badges and colours odd rows. findHighlightedTime then marks the
 * current and next column on the first row only. The fonts, hour format and two scratch arrays
 * live in adapter fields shared by every row, and the public setters other than setDataList redraw
 * all rows through notifyDataSetChanged.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.HourInfo;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.model.TimeFormatEnum;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Rows are drawn from the first getItemCount entries of dataList; every row shows exactly six time
 * columns, matching the six getTimeN getters of PrayerTimeElement.
 */
public class PrayerTimeTableListAdapter extends RecyclerView.Adapter<PrayerTimeTableListAdapter.ViewHolder>{

    /**
     * Holds the views of one row so binding does not repeat findViewById; the four arrays are
     * parallel, and index k in each refers to column k+1 of the layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected FrameLayout lyt_main;
        protected FrameLayout lyt_background;
        protected TextView txt_date;
        /**
         * The six time cells, filled with formatted times and used as the target of the green and
         * yellow highlight backgrounds.
         */
        protected TextView[] img_column_list;
        protected TextView[] txt_hour_format;
        protected LinearLayout[] lyt_hour_format_light;
        protected LinearLayout[] lyt_hour_format_dark;
        /**
         * Written with the bound adapter position on every bind.
         */
        protected int currentPosition;

        /**
         * Every array has six entries, and the bind and highlight loops index them 0 to 5, so
         * adding a column means extending all four arrays and all those loops together.
         */
        public ViewHolder(View itemView, Typeface textFont) {
            super(itemView);

            lyt_main = (FrameLayout) itemView.findViewById(R.id.pratime_list_item_lyt_main);
            lyt_background = (FrameLayout) itemView.findViewById(R.id.pratime_list_item_lyt_background);
            txt_date = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_date);

            img_column_list = new TextView[6];
            img_column_list[0] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_column_1);
            img_column_list[1] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_column_2);
            img_column_list[2] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_column_3);
            img_column_list[3] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_column_4);
            img_column_list[4] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_column_5);
            img_column_list[5] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_column_6);

            txt_hour_format = new TextView[6];
            txt_hour_format[0] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_hour_format_1);
            txt_hour_format[1] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_hour_format_2);
            txt_hour_format[2] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_hour_format_3);
            txt_hour_format[3] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_hour_format_4);
            txt_hour_format[4] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_hour_format_5);
            txt_hour_format[5] = (TextView) itemView.findViewById(R.id.pratime_list_item_txt_hour_format_6);

            lyt_hour_format_light = new LinearLayout[6];
            lyt_hour_format_light[0] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_light_1);
            lyt_hour_format_light[1] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_light_2);
            lyt_hour_format_light[2] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_light_3);
            lyt_hour_format_light[3] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_light_4);
            lyt_hour_format_light[4] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_light_5);
            lyt_hour_format_light[5] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_light_6);

            lyt_hour_format_dark = new LinearLayout[6];
            lyt_hour_format_dark[0] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_dark_1);
            lyt_hour_format_dark[1] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_dark_2);
            lyt_hour_format_dark[2] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_dark_3);
            lyt_hour_format_dark[3] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_dark_4);
            lyt_hour_format_dark[4] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_dark_5);
            lyt_hour_format_dark[5] = (LinearLayout) itemView.findViewById(R.id.pratime_list_item_lyt_hour_dark_6);
        }
    }

    /**
     * getItemCount never reports more than this many rows, however long dataList is.
     */
    private final int MAX_ITEM_COUNT = 30;

    private static View.OnClickListener listener;
    private List<PrayerTimeElement> dataList;
    private Context context;
    private Activity activity;
    private Typeface textFont;
    private Typeface arabicTextFont;
    /**
     * A colour resource id, not a colour value; it is resolved through ContextCompat.getColor when
     * a row is created.
     */
    private int dateTextColor;
    /**
     * Language index read once in the constructor; it picks the month-name array, and values 6 and
     * 24 switch digits to the getArabianText and getPersianText forms while arabicNumbersAreActive
     * is true.
     */
    private int selectedLanguage;

    /**
     * On by default, so languages 6 and 24 start with native digits until
     * updateStatusOfArabicNumbers turns this off.
     */
    private boolean arabicNumbersAreActive = true;
    private boolean hijriFormatActivated;

    /**
     * Applied to each row's background layer when the row is created, not on every bind.
     */
    private float backgroundAlpha;
    private int lineBackgroundColorForEvens;
    private int lineBackgroundColorForOdds;

    private CommonFunctions commonFunctions;
    private HijriDateHelper hijriDateHelper;
    private int defaultTextColor;
    private int highlightedTextColor;
    private int nextHighlightedTextColor;
    /**
     * Uses an English locale so the current time comes out with ASCII digits and two-digit fields,
     * letting findHighlightedTime compare it with element times as plain strings.
     */
    private SimpleDateFormat timeFormat;

    //cache values
    private int borderPixelValue;
    private int cornerRoundPixelValue;
    /**
     * Text sizes kept in pixels and applied with COMPLEX_UNIT_PX, so the dip/sp scaling done in
     * the constructor is not applied a second time.
     */
    private int timeTextSize;
    private int formatTextSize;

    /**
     * Each month array has twelve entries, indexed by month number minus one when a date is built.
     */
    private String[] TurkishMonthNamesArr = {"Ocak", "Şub", "Mart", "Nis", "May", "Haz", "Tem", "Ağu", "Eyl", "Ekim", "Kas", "Ara"};
    private String[] EnglishMonthNamesArr = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private String[] FrenchMonthNamesArr = {"Jan", "Fev", "Mars", "Avr", "Mai", "Juin", "Jul", "Août", "Sep", "Oct", "Nov", "Déc"};
    private String[] AzerMonthNamesArr = {"Yan", "Fev", "Mart", "Apr", "May", "İyun", "İyul", "Avq", "Sent", "Okt", "Noy", "Dek"};
    private String[] BosnMonthNamesArr = {"Jan", "Feb", "Mart", "Apr", "Maj", "Juni", "Juli", "Avg", "Sep", "Okt", "Nov", "Dec"};
    private String[] RusMonthNamesArr = {"Янв", "Фев", "Март", "aпрель", "май", "Июнь", "Июль", "Авг", "cент", "Окт", "Ноя", "Дек"};
    private String[] IndonesiaMonthNamesArr = {"Jan", "Feb", "Mar", "Apr", "Mei", "Juni", "Juli", "Agus", "Sep", "Okt", "Nov", "Des"};
    private String[] MalaysiaMonthNamesArr = {"Jan", "Feb", "Mac", "Apr", "Mei", "Jun", "Jul", "Ogos", "Sep", "Okt", "Nov", "Dis"};
    private String[] KazakhMonthNamesArr = {"қаң", "ақп", "наур", "сәу", "мам", "маус", "шіл", "там", "қыр", "қаз", "қар", "желт"};
    /**
     * Stays null when the language has no array; showMonthNames is then false, so this array is
     * never read.
     */
    private String[] currentMonthNames;
    private boolean showMonthNames = true;

    /**
     * Scratch arrays reused by every bind: each bind overwrites all six entries before reading
     * them, and no row keeps a reference to them.
     */
    private String[] time = new String[6];
    private HourInfo[] convertedInfo = new HourInfo[6];
    /**
     * Set from settings each time a row is created and by setHourFormat; Hour12 turns on the
     * 12-hour conversion and period badges, any other value keeps 24-hour text.
     */
    private TimeFormatEnum chosenHourFormat;

    /**
     * Colour arguments are resource ids; the application context serves resource lookups, while
     * the activity goes to the settings, font and helper objects.
     */
    public PrayerTimeTableListAdapter(Activity activity, List<PrayerTimeElement> dataList, int dateTextColor, int lineBackgroundColorForEvens, int lineBackgroundColorForOdds, float backgroundAlpha) {
        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.dateTextColor = dateTextColor;
        // Read only here, so a later language change is not seen by this adapter instance.
        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        this.lineBackgroundColorForEvens = lineBackgroundColorForEvens;
        this.lineBackgroundColorForOdds = lineBackgroundColorForOdds;
        this.backgroundAlpha = backgroundAlpha;
        commonFunctions = new CommonFunctions(activity);
        hijriDateHelper = HijriDateHelper.getInstance(context);
        defaultTextColor = activity.getResources().getColor(android.R.color.white);
        highlightedTextColor = activity.getResources().getColor(R.color.prayer_time_green);
        nextHighlightedTextColor = activity.getResources().getColor(R.color.dhikr_yellow);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        // Must run after selectedLanguage is assigned, since the switch reads it to choose the
        // month names.
        findMonthNameList();

        // If display metrics are missing the NullPointerException is swallowed and all four sizes
        // stay 0.
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // applyDimension scales by density and the cast truncates; at density 2.0, 10 dip
            // gives 20 px, and 14 sp at font scale 1.0 gives 28 px.
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
            timeTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics);
            formatTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, displayMetrics);
        } catch (NullPointerException nex) {

        }
    }

    /**
     * textFont and arabicTextFont are loaded here into adapter fields, so onBindViewHolder, which
     * reads them, relies on at least one row having been created first.
     */
    @NonNull
    @Override
    public PrayerTimeTableListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_prayer_timetable, viewGroup, false);
        textFont = commonFunctions.getFontType(activity);
        arabicTextFont = commonFunctions.getArabicTextFontType(activity);
        PrayerTimeTableListAdapter.ViewHolder vh = new PrayerTimeTableListAdapter.ViewHolder(view, textFont);

        vh.txt_date.setTextColor(ContextCompat.getColor(context, dateTextColor));

        vh.lyt_background.setAlpha(backgroundAlpha);
        // Rereads the stored setting whenever a row is created, replacing any value passed earlier
        // to setHourFormat.
        chosenHourFormat = TimeFormatEnum.getEnum(SettingsInfo.getInstance(context).getChosenTimeFormat());

        int col = 0;
        while (col < 6) {
            vh.img_column_list[col].setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
            vh.txt_hour_format[col].setTextSize(TypedValue.COMPLEX_UNIT_PX, formatTextSize);
            col++;
        }
        vh.txt_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);

        return vh;
    }

    /**
     * The whole row is reset on every bind, including visibility and backgrounds, because holders
     * are recycled and would otherwise keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(@NonNull PrayerTimeTableListAdapter.ViewHolder viewHolder, int i) {

        PrayerTimeElement prayerTimeElement = dataList.get(i);
        Typeface fontType;
        viewHolder.currentPosition = i;

        // The date string is read by fixed positions: day at 0-2, month at 3-5, year at 6-10, e.g.
        // "05.03.2024" gives day 5, month 3, year 2024.
        String txtDate = prayerTimeElement.getDate();

        // Any parse or conversion failure is swallowed and the full original date string is shown
        // unchanged.
        if (hijriFormatActivated) {
            try {
                int day = Integer.parseInt(txtDate.substring(0, 2));
                int month = Integer.parseInt(txtDate.substring(3, 5));
                int year = Integer.parseInt(txtDate.substring(6, 10));

                txtDate = hijriDateHelper.getGivenDayShortString(year, month, day);
            } catch (Exception ee) {

            }
        } else {
            // With English names "05.03.2024" becomes "05" and then "05.Mar"; a date of two
            // characters or fewer is shown as it is.
            if (showMonthNames) {
                if (txtDate.length() > 2) {
                    txtDate = txtDate.substring(0, 2);
                    if (prayerTimeElement.getDate().length() > 5) {
                        try {
                            int monthIndex = Integer.parseInt(prayerTimeElement.getDate().substring(3, 5));

                            // A month above twelve leaves just the day, e.g. "05"; month 0 makes
                            // the index -1, which throws and is handled by the catch below.
                            if (monthIndex <= currentMonthNames.length) {
                                txtDate = txtDate + "." + currentMonthNames[monthIndex - 1];
                            }
                        } catch (Exception ex) {
                            // Falls back to the first five characters, e.g. "05.xx.2024" becomes
                            // "05.xx".
                            txtDate = prayerTimeElement.getDate().substring(0, 5);
                        }
                    }
                }
            } else {
                // Without month names "05.03.2024" is cut to "05.03".
                if (txtDate.length() > 5) {
                    txtDate = txtDate.substring(0, 5);
                }
            }
        }

        // convert24hTo12h returns, for each time, the display text, a period label and a period
        // index; the index decides which badge is drawn.
        if (chosenHourFormat == TimeFormatEnum.Hour12) {
            convertedInfo[0] = commonFunctions.convert24hTo12h(prayerTimeElement.getTime1());
            convertedInfo[1] = commonFunctions.convert24hTo12h(prayerTimeElement.getTime2());
            convertedInfo[2] = commonFunctions.convert24hTo12h(prayerTimeElement.getTime3());
            convertedInfo[3] = commonFunctions.convert24hTo12h(prayerTimeElement.getTime4());
            convertedInfo[4] = commonFunctions.convert24hTo12h(prayerTimeElement.getTime5());
            convertedInfo[5] = commonFunctions.convert24hTo12h(prayerTimeElement.getTime6());

            // The date is converted as well as the times, so the whole row uses one digit style
            // and the same font.
            if (arabicNumbersAreActive && selectedLanguage == 6) {
                txtDate = commonFunctions.getArabianText(txtDate);

                for (int i2 = 0; i2 < 6; i2++) {
                    time[i2] = commonFunctions.getArabianText(convertedInfo[i2].time);
                }
                fontType = arabicTextFont;

            } else if (arabicNumbersAreActive && selectedLanguage == 24) {
                txtDate = commonFunctions.getPersianText(txtDate);

                for (int i2 = 0; i2 < 6; i2++) {
                    time[i2] = commonFunctions.getPersianText(convertedInfo[i2].time);
                }
                fontType = arabicTextFont;
            } else {
                for (int i2 = 0; i2 < 6; i2++) {
                    time[i2] = convertedInfo[i2].time;
                }
                fontType = textFont;
            }

            // The period label is always shown in 12-hour mode; index 1 shows the dark badge and
            // any other value the light one, and exactly one of the two is visible.
            for (int i2 = 0; i2 < 6; i2++) {
                viewHolder.txt_hour_format[i2].setText(convertedInfo[i2].hourPeriod);
                viewHolder.txt_hour_format[i2].setVisibility(View.VISIBLE);

                if (convertedInfo[i2].hourPeriodIndex == 1) {
                    viewHolder.lyt_hour_format_light[i2].setVisibility(View.INVISIBLE);
                    viewHolder.lyt_hour_format_dark[i2].setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lyt_hour_format_light[i2].setVisibility(View.VISIBLE);
                    viewHolder.lyt_hour_format_dark[i2].setVisibility(View.INVISIBLE);
                }
            }

        } else {
            if (arabicNumbersAreActive && selectedLanguage == 6) {
                txtDate = commonFunctions.getArabianText(txtDate);
                time[0] = commonFunctions.getArabianText(prayerTimeElement.getTime1());
                time[1] = commonFunctions.getArabianText(prayerTimeElement.getTime2());
                time[2] = commonFunctions.getArabianText(prayerTimeElement.getTime3());
                time[3] = commonFunctions.getArabianText(prayerTimeElement.getTime4());
                time[4] = commonFunctions.getArabianText(prayerTimeElement.getTime5());
                time[5] = commonFunctions.getArabianText(prayerTimeElement.getTime6());
                fontType = arabicTextFont;
            } else if (arabicNumbersAreActive && selectedLanguage == 24) {
                txtDate = commonFunctions.getPersianText(txtDate);
                time[0] = commonFunctions.getPersianText(prayerTimeElement.getTime1());
                time[1] = commonFunctions.getPersianText(prayerTimeElement.getTime2());
                time[2] = commonFunctions.getPersianText(prayerTimeElement.getTime3());
                time[3] = commonFunctions.getPersianText(prayerTimeElement.getTime4());
                time[4] = commonFunctions.getPersianText(prayerTimeElement.getTime5());
                time[5] = commonFunctions.getPersianText(prayerTimeElement.getTime6());
                fontType = arabicTextFont;
            } else {
                fontType = textFont;
                time[0] = (prayerTimeElement.getTime1());
                time[1] = (prayerTimeElement.getTime2());
                time[2] = (prayerTimeElement.getTime3());
                time[3] = (prayerTimeElement.getTime4());
                time[4] = (prayerTimeElement.getTime5());
                time[5] = (prayerTimeElement.getTime6());
            }

            // All badges and labels are hidden here because a recycled holder may still show them
            // from a 12-hour bind.
            for (int i2 = 0; i2 < 6; i2++) {
                viewHolder.txt_hour_format[i2].setVisibility(View.INVISIBLE);
                viewHolder.lyt_hour_format_light[i2].setVisibility(View.INVISIBLE);
                viewHolder.lyt_hour_format_dark[i2].setVisibility(View.INVISIBLE);
            }
        }

        viewHolder.txt_date.setText(txtDate);
        // The date cell uses the same font as the time cells, but italic.
        viewHolder.txt_date.setTypeface(fontType, Typeface.ITALIC);

        for (int i2 = 0; i2 < 6; i2++) {
            viewHolder.img_column_list[i2].setText(time[i2]);
            viewHolder.img_column_list[i2].setTypeface(fontType);
        }

        // Runs on every row so a recycled holder loses old highlights, even though only position 0
        // gets new ones.
        findHighlightedTime(viewHolder, i, prayerTimeElement);

        // Both branches set a colour so a recycled row never keeps the other parity's background;
        // the odd colour is a resource id resolved here.
        if (i % 2 == 0) {
            viewHolder.lyt_background.setBackgroundColor(Color.TRANSPARENT);
        }else {
            viewHolder.lyt_background.setBackgroundColor(ContextCompat.getColor(context, lineBackgroundColorForOdds));
        }
    }

    /**
     * Only row 0 is compared with the device clock; e.g. times 05:10, 06:40, 12:30, 15:45, 18:20,
     * 19:50 at 13:00 give column 2 green and column 3 yellow. The string comparison is right only
     * when both sides are zero-padded HH:mm text.
     */
    private void findHighlightedTime(ViewHolder viewHolder, int i, PrayerTimeElement element) {

        int j, columnIndex = -1, nextColumnIndex = -1;

        // Backgrounds are cleared first so a recycled holder shows no highlight unless this call
        // sets one.
        for (j = 0; j < viewHolder.img_column_list.length; j++) {
            viewHolder.img_column_list[j].setBackground(null);
        }

        if (i == 0) {
            boolean breakFlag = false;
            Calendar calendar = Calendar.getInstance();
            String currentTime = timeFormat.format(calendar.getTime());

            // Each check runs only while all earlier times have passed; the first time not yet
            // reached sets breakFlag and stops the chain, so columnIndex ends at the last passed
            // time in order.
            if (currentTime.compareTo(element.getTime1()) > 0) {
                columnIndex = 0;
            } else {
                breakFlag = true;
            }

            if (!breakFlag && currentTime.compareTo(element.getTime2()) > 0) {
                columnIndex = 1;
            } else {
                breakFlag = true;
            }

            if (!breakFlag && currentTime.compareTo(element.getTime3()) > 0) {
                columnIndex = 2;
            } else {
                breakFlag = true;
            }

            if (!breakFlag && currentTime.compareTo(element.getTime4()) > 0) {
                columnIndex = 3;
            } else {
                breakFlag = true;
            }

            if (!breakFlag && currentTime.compareTo(element.getTime5()) > 0) {
                columnIndex = 4;
            } else {
                breakFlag =true;
            }

            if (!breakFlag && currentTime.compareTo(element.getTime6()) > 0) {
                columnIndex = 5;
            }

            // Before the first time columnIndex stays -1 and nothing turns green.
            if (columnIndex >= 0) {
                viewHolder.img_column_list[columnIndex].setBackgroundResource(R.drawable.prayer_time_table_green_highlight);
            }

            // With columnIndex -1 the next column is 0, so the first time turns yellow; after the
            // last time it is 6, out of range, so no yellow is drawn.
            nextColumnIndex = columnIndex + 1;

            if (nextColumnIndex < 6 && nextColumnIndex >= 0) {
                viewHolder.img_column_list[nextColumnIndex].setBackgroundResource(R.drawable.prayer_time_table_yellow_highlight);
            }
        }
    }

    /**
     * Redraws every row so the date and times switch digit style at once.
     */
    public void updateStatusOfArabicNumbers(boolean arabicNumbersAreActive) {
        this.arabicNumbersAreActive = arabicNumbersAreActive;
        notifyDataSetChanged();
    }

    /**
     * Holds only until a new row is created, which rereads the hour format from settings.
     */
    public void setHourFormat(TimeFormatEnum chosenHourFormat) {
        this.chosenHourFormat = chosenHourFormat;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<PrayerTimeElement> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list without notifying observers, so rows on screen keep their current content
     * until a later notify call.
     */
    public void setDataList(List<PrayerTimeElement> dataList) {
        this.dataList = dataList;
    }

    /**
     * E.g. 45 elements give 30 rows and 10 elements give 10 rows.
     */
    @Override
    public int getItemCount() {

        if (dataList.size() > MAX_ITEM_COUNT) {
            return MAX_ITEM_COUNT;
        } else {
            return dataList.size();
        }
    }

    /**
     * When on, dates are passed to HijriDateHelper on the next bind instead of being cut or given
     * month names.
     */
    public void updateHijriFormatStatus(boolean hijriFormatActivated) {
        this.hijriFormatActivated = hijriFormatActivated;
        notifyDataSetChanged();
    }

    /**
     * Maps the language index to a month array; only nine indexes have one.
     */
    private void findMonthNameList() {
        switch (selectedLanguage) {

            case 0:
                currentMonthNames = EnglishMonthNamesArr;
                break;

            case 1:
                currentMonthNames = TurkishMonthNamesArr;
                break;

            case 2:
                currentMonthNames = FrenchMonthNamesArr;
                break;

            case 3:
                currentMonthNames = AzerMonthNamesArr;
                break;

            case 4:
                currentMonthNames = BosnMonthNamesArr;
                break;

            case 5:
                currentMonthNames = RusMonthNamesArr;
                break;

            case 13:
                currentMonthNames = IndonesiaMonthNamesArr;
                break;

            case 17:
                currentMonthNames = MalaysiaMonthNamesArr;
                break;

            case 28:
                currentMonthNames = KazakhMonthNamesArr;
                break;

            // Every other language shows the numeric day.month form, since currentMonthNames stays
            // null.
            default:
                showMonthNames = false;
                break;
        }
    }
}
