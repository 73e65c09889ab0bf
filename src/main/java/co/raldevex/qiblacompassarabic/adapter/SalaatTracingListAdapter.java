/*
 * Renders SalaatDailyTracing days as RecyclerView rows: a date label and five clickable cells, one
 * per trace element. Each cell's state character, "1" to "4" or anything else, picks a background
 * colour, text colour and HTML symbol from the parallel colorList and symbolList arrays. The date
 * label may be converted through getArabianText or getPersianText and shown in the Arabic font,
 * depending on the stored language index. Every cell is tagged with its saved date and a 1-based
 * column number joined by TAG_SEPERATOR, which is how the shared click listener knows which day
 * and which cell was tapped.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.SalaatDailyTracing;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class SalaatTracingListAdapter extends RecyclerView.Adapter<SalaatTracingListAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance; each constructor replaces it and holders created
     * later use the newest value.
     */
    private static View.OnClickListener listener;

    private List<SalaatDailyTracing> dataList;
    private Context context;
    private Activity activity;
    private int selectedLanguage;

    /**
     * Both typefaces are reloaded whenever a holder is created and read during binding, so
     * onBindViewHolder depends on onCreateViewHolder having run at least once.
     */
    private Typeface textFont;
    private Typeface arabicTextFont;

    /**
     * Joins saved date and column number in cell tags: saved date D and the third cell give D +
     * "-" + "3". The column number is always the text after the last separator.
     */
    public static final String TAG_SEPERATOR = "-";

    private CommonFunctions commonFunctions;

    /**
     * 10 dp and 60 dp converted to pixels for the screen density; they stay 0 if the conversion
     * throws and are not read in this class.
     */
    int borderPixelValue;
    int cornerRoundPixelValue;

    /**
     * Indexed by state minus one, so "1" maps to green and "4" to blue; it must keep the same
     * length and order as symbolList.
     */
    public int[] colorList = {
            R.color.salaattracing_symbol_back_green,
            R.color.salaattracing_symbol_back_yellow,
            R.color.salaattracing_symbol_back_red,
            R.color.salaattracing_symbol_back_blue
    };

    /**
     * HTML numeric character references that Html.fromHtml turns into glyphs in onBindViewHolder;
     * states 1 and 2 share the same symbol and differ only in colour.
     */
    public String[] symbolList = {
            "&#x2714", //✔
            "&#x2714", //✔
            "&#x2718", //✘
            "&#x1F9D5"
    };

    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;

        protected FrameLayout lyt_main;
        protected TextView txt_date;
        protected TextView[] img_column_list;

        public ViewHolder(View v, Typeface textTypeFont) {

            super(v);

            lyt_main = (FrameLayout) v.findViewById(R.id.saltra_list_item_lyt_main);
            txt_date = (TextView) v.findViewById(R.id.saltra_list_item_txt_date);

            // Fixed at five cells; the loops in this constructor and in onBindViewHolder also
            // assume five, and the layout must define all five ids.
            img_column_list = new TextView[5];
            img_column_list[0] = (TextView) v.findViewById(R.id.saltra_list_item_txt_column_1);
            img_column_list[1] = (TextView) v.findViewById(R.id.saltra_list_item_txt_column_2);
            img_column_list[2] = (TextView) v.findViewById(R.id.saltra_list_item_txt_column_3);
            img_column_list[3] = (TextView) v.findViewById(R.id.saltra_list_item_txt_column_4);
            img_column_list[4] = (TextView) v.findViewById(R.id.saltra_list_item_txt_column_5);

            for (int elementCounter = 0; elementCounter < 5; elementCounter++)
                img_column_list[elementCounter].setOnClickListener(listener);
        }
    }

    public SalaatTracingListAdapter
            (Activity activity, List<SalaatDailyTracing> dataList, View.OnClickListener itemListener) {

        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        listener = itemListener;

        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        this.commonFunctions = new CommonFunctions(activity);

        // calculating corner and border sizes depending on density per inch of the screen
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            borderPixelValue =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);

            cornerRoundPixelValue =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public SalaatTracingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_salaat_tracing, parent, false);

        textFont =
                commonFunctions.getScienceFairFontType(activity);

        arabicTextFont =
                commonFunctions.getArabicTextFontType(activity);

        SalaatTracingListAdapter.ViewHolder viewHolder =
                new SalaatTracingListAdapter.ViewHolder(v, textFont);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SalaatTracingListAdapter.ViewHolder holder, final int position) {

        //Get dataList object to be populated

        SalaatDailyTracing object =
                dataList.get(position);
        holder.currentPosition = position;

        String txtDate = object.getDate();

        Typeface currentTypeFont;
        // Index 6 converts the date through getArabianText and 24 through getPersianText, and both
        // then use the Arabic font; any other index keeps the date unchanged in the ScienceFair
        // font.
        if (selectedLanguage == 6) {    // Arabian
            txtDate = commonFunctions.getArabianText(txtDate);
            currentTypeFont = arabicTextFont;
        }
        else if (selectedLanguage == 24) {
            txtDate = commonFunctions.getPersianText(txtDate);
            currentTypeFont = arabicTextFont;
        }
        else {
            currentTypeFont = textFont;
        }

        holder.txt_date.setText(txtDate);
        holder.txt_date.setTypeface(currentTypeFont);

        String savedDate = object.getSavedDate();
        for (int elementCounter = 0; elementCounter < 5; elementCounter++) {
            TextView textView = holder.img_column_list[elementCounter];
            // For elementCounter 0 the tag is savedDate + "-1", so tags number the columns 1 to 5
            // while trace elements are read at 0 to 4.
            textView.setTag(savedDate + TAG_SEPERATOR + (elementCounter + 1));

            String currentChar = object.getTraceListElement(elementCounter);
            int backImageId;
            int fontColorId;
            String htmlAsString;

            // Calling equals on the literal lets a null element fall through to the last branch
            // instead of throwing.
            if ("1".equals(currentChar)) {
                backImageId = colorList[0];
                // Only state 1 gets white text; states 2 to 4 and the empty state use black.
                fontColorId = R.color.white;
                htmlAsString = symbolList[0];
            }
            else if ("2".equals(currentChar)) {
                backImageId = colorList[1];
                fontColorId = R.color.black;
                htmlAsString = symbolList[1];
            }
            else if ("3".equals(currentChar)){
                backImageId = colorList[2];
                fontColorId = R.color.black;
                htmlAsString = symbolList[2];
            }
            else if ("4".equals(currentChar)){
                backImageId = colorList[3];
                fontColorId = R.color.black;
                htmlAsString = symbolList[3];
            }
            else {
                // Any other value, including null or an empty string, clears the cell with a
                // transparent background and no symbol, so a recycled cell never keeps an old
                // mark.
                backImageId = android.R.color.transparent;
                fontColorId = R.color.black;
                htmlAsString = "";
            }
            holder.img_column_list[elementCounter].setText(
                    Html.fromHtml(htmlAsString, Html.FROM_HTML_MODE_LEGACY));
            // Resources.getColor without a theme resolves the colour resource's plain value.
            holder.img_column_list[elementCounter].setTextColor(
                    activity.getResources().getColor(fontColorId));
            holder.img_column_list[elementCounter]
                    .setBackgroundColor(activity.getResources().getColor(backImageId));
        }
    }

    public List<SalaatDailyTracing> getDataList() {
        return dataList;
    }

    public void setDataList(List<SalaatDailyTracing> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
