/*
 * Shows a searchable list of surahs, one row each, with order, revelation (nuzul) order, verse
 * count and an optional info button, laid out per the language index from SettingsInfo. The
 * constructor stores the full list twice: as originalList, the search source, and as dataList, the
 * visible list. getFilter's CustomFilter builds a new visible list from originalList and swaps it
 * into dataList. onCreateViewHolder fixes the font and column weights once per row view.
 * onBindViewHolder then fills the texts, and tags each row with its position in the current
 * dataList so the click listeners can resolve it through getItem.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.Surah;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SurahListAdapter extends RecyclerView.Adapter<SurahListAdapter.ViewHolder> implements Filterable {

    /**
     * Static, so every ViewHolder reads whichever listener the most recently constructed adapter
     * assigned, not one tied to its own adapter instance.
     */
    private static View.OnClickListener listener;
    private static View.OnClickListener infoButtonlistener;
    private Context context;
    private int listContentType;
    int cornerRoundPixelValue, borderPixelValue;
    private int selectedLanguage;
    private CommonFunctions commonFunctions;
    private int bottomLineColor;
    private CustomFilter mFilter;
    private Activity activity;

    /**
     * The list the rows are drawn from. After a search it is a new filtered list, while
     * originalList keeps the unfiltered source.
     */
    private List<Surah> dataList;
    private List<Surah> originalList;

    /**
     * Constructor of the Adapter class
     */
    public SurahListAdapter(Activity activity, List<Surah> dataList,
                            View.OnClickListener listener, View.OnClickListener infoButtonlistener,
                            int bottomLineColor, int listContentType) {
        this.dataList = dataList;
        // Both fields start as the same list. Filtering only reads originalList and assigns new
        // lists to dataList, so originalList is never narrowed by a search.
        this.originalList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        this.infoButtonlistener = infoButtonlistener;
        this.bottomLineColor = bottomLineColor;
        this.listContentType = listContentType;
        this.commonFunctions = new CommonFunctions(activity);
        // Read only here, so the row layout and digits chosen below stay fixed for the life of
        // this adapter.
        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
        } catch (NullPointerException ex) {
        }

    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every getFilter call returns the same CustomFilter
        // instance.
        if (mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }

    private class CustomFilter extends Filter {

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores everything as a fresh copy of originalList, so later
            // filtering never aliases the source list.
            if (constraint == null || constraint.length() == 0) {
                List<Surah> tempList = new ArrayList<>(originalList);
                results.values = tempList;
                results.count = tempList.size();
            } else {
                List<Surah> filterList = new ArrayList();
                // Query and surah name go through the same folding, so matching is accent- and
                // case-insensitive and finds the query anywhere inside the name.
                String text = changeCharacters(constraint.toString());
                for (Surah surah : originalList) {
                    if (changeCharacters(surah.getName()).contains(text)) {
                        filterList.add(surah);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here on getItemCount, getItem and getDataList reflect the filtered list, and
            // the position tags set in onBindViewHolder index into it.
            dataList = (List) results.values;
            notifyDataSetChanged();
        }

        /**
         * Trims, maps accented and dotted letters to plain ones, drops apostrophes, hamza/ain
         * marks and hyphens, then lowercases with a US locale. For example, "Âl-i İmrân" becomes
         * "Âl-i imrân", then "al-i imran", then "ali imran". Capital I, O and U are mapped before
         * lowercasing, so locale-specific case rules never apply to them.
         */
        private String changeCharacters(String term) {
            return term.trim().replaceAll("[ıİîIī]", "i").
                    replaceAll("[Çç]", "c").
                    replaceAll("[ÖöO]", "o").
                    replaceAll("[üÜUūû]", "u").
                    replaceAll("[şŞšŠṣṢ]", "s").
                    replaceAll("[ĞğǦǧĠ]", "g").
                    replaceAll("[âāÂĀ]", "a").
                    replaceAll("[ḍḌḏḎ]", "d").
                    replaceAll("[Ṭṭṯ]", "t").
                    replaceAll("[ḫ]", "h").
                    replaceAll("['`’ʾʿ-]", "").
                    toLowerCase(new Locale("en", "US"));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_surah, parent, false);
        //Inflating the custom font type
        Typeface typeface;
        // Index 5 gets the Gill Sans font and every other index the Arabic text font. The typeface
        // is applied once in the ViewHolder constructor, not on each bind.
        if (selectedLanguage == 5) {
            typeface = this.commonFunctions.getGillSansFontType(activity);
        } else {
            typeface = this.commonFunctions.getArabicTextFontType(activity);
        }
        //Creating the view holder
        ViewHolder viewHolder = new ViewHolder(view, typeface);
        // Set at creation and again on every bind, so rows recycled after setLineColor also pick
        // up the new color.
        viewHolder.view_bottom_line.setBackgroundColor(bottomLineColor);
        //Changing the weights in Arabic and Persian
        if (selectedLanguage == 6 || selectedLanguage == 24) {
            // Swaps the layout weights of txt_name and txt_count: weights a and b become b and a.
            // For these indices onBindViewHolder puts the surah name into txt_count, so the name
            // keeps the wider share of the row.
            float weight = ((LinearLayout.LayoutParams) viewHolder.txt_name.getLayoutParams()).weight;
            ((LinearLayout.LayoutParams) viewHolder.txt_name.getLayoutParams()).weight
                    = ((LinearLayout.LayoutParams) viewHolder.txt_count.getLayoutParams()).weight;
            ((LinearLayout.LayoutParams) viewHolder.txt_count.getLayoutParams()).weight = weight;
            viewHolder.txt_count.setGravity(Gravity.RIGHT);
        } else if (selectedLanguage==0||selectedLanguage==1|| selectedLanguage==3) {
            ((LinearLayout.LayoutParams) viewHolder.txt_name.getLayoutParams()).weight = 3;
            viewHolder.btn_info.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        //Getting the information according to the position
        Surah surah = dataList.get(i);
        // The tags carry the adapter position, and the shared click listeners read them back to
        // find the clicked surah and its info button.
        viewHolder.currentPosition = i;
        viewHolder.lyt_main.setTag(i);
        viewHolder.btn_info.setTag(i);
        viewHolder.view_bottom_line.setBackgroundColor(bottomLineColor);
        //Down arrow symbol shown after the nuzul order
        String arrowSymbol = Html.fromHtml("\u2b07", Html.FROM_HTML_MODE_LEGACY).toString();
        //Setting the data to the views
        if (selectedLanguage == 6 || selectedLanguage == 24) {
            String order, nuzulOrder, versicleCount;
            if (selectedLanguage == 6) {
                order = this.commonFunctions.getArabianNumberText(surah.getOrder());
                // getNuzulOrder returns a String, so a non-numeric value throws
                // NumberFormatException here. The default branch below prints the string as is.
                nuzulOrder = this.commonFunctions.getArabianNumberText(Integer.parseInt(surah.getNuzulOrder()));
                versicleCount = this.commonFunctions.getArabianNumberText(surah.getVersicleCount());
            } else {
                order = this.commonFunctions.getPersianNumberText(surah.getOrder());
                nuzulOrder = this.commonFunctions.getPersianNumberText(Integer.parseInt(surah.getNuzulOrder()));
                versicleCount = this.commonFunctions.getPersianNumberText(surah.getVersicleCount());
            }
            viewHolder.txt_versicle_count.setText("- " + order + " #");
            viewHolder.txt_count.setText(surah.getName());
            // listContentType 1 is the compact form. The nuzul and verse columns are cleared and
            // removed, and the name column is widened to weight 5.9. Because listContentType never
            // changes, every row takes the same form.
            if (listContentType == 1) {
                viewHolder.txt_name.setText("");
                viewHolder.txt_order.setText("");
                viewHolder.txt_name.setVisibility(View.GONE);
                viewHolder.txt_order.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) viewHolder.txt_count.getLayoutParams()).weight = 5.9f;
            } else {
                viewHolder.txt_name.setText(nuzulOrder + " " + arrowSymbol);
                viewHolder.txt_order.setText(" <" + versicleCount + ">");
            }
        } else if (selectedLanguage == 22) {
            // Index 22 keeps the default column order but formats the three numbers with
            // getThaiNumberText.
            String order = this.commonFunctions.getThaiNumberText(surah.getOrder());
            String nuzulOrder = this.commonFunctions.getThaiNumberText(Integer.parseInt(surah.getNuzulOrder()));
            String versicleCount = this.commonFunctions.getThaiNumberText(surah.getVersicleCount());
            viewHolder.txt_order.setText("#" + order + " -");
            viewHolder.txt_name.setText(surah.getName());
            viewHolder.txt_count.setText(nuzulOrder + " " + arrowSymbol);
            viewHolder.txt_versicle_count.setText("< " + versicleCount + " > ");
            if (listContentType == 1) {
                viewHolder.txt_count.setVisibility(View.GONE);
                viewHolder.txt_versicle_count.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) viewHolder.txt_name.getLayoutParams()).weight = 6f;
            }
        } else {
            // Remaining indices print the numbers unconverted, e.g. "#2 -" and "< 286 > ".
            viewHolder.txt_order.setText("#" + surah.getOrder() + " -");
            viewHolder.txt_name.setText(surah.getName());
            viewHolder.txt_count.setText(surah.getNuzulOrder() + " " + arrowSymbol);
            viewHolder.txt_versicle_count.setText("< " + surah.getVersicleCount() + " > ");
            if (listContentType == 1) {
                viewHolder.txt_count.setVisibility(View.GONE);
                viewHolder.txt_versicle_count.setVisibility(View.GONE);
                // Only this branch also hides the info button in the compact form.
                viewHolder.btn_info.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) viewHolder.txt_name.getLayoutParams()).weight = 6f;
            }
        }
    }

    /**
     * Getting the data list
     */
    public List<Surah> getDataList() {
        return dataList;
    }

    /**
     * Getting the item according to the given position
     */
    public Surah getItem(int i) {
        // Returns null, not an exception, for any position outside the current (possibly filtered)
        // list.
        if (i >= 0 && i < dataList.size()) {
            return dataList.get(i);
        } else {
            return null;
        }
    }

    /**
     * Setting the line color
     */
    public void setLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
        // A full rebind is needed because existing rows only take the color in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        //Getting the data size
        return dataList.size();
    }

    /**
     * Defining the view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;
        protected LinearLayout lyt_main;
        protected TextView txt_name;
        protected TextView txt_count;
        protected TextView txt_order;
        protected TextView txt_versicle_count;
        protected LinearLayout btn_info;
        protected View view_bottom_line;

        /**
         * Constructor of the view holder
         */
        public ViewHolder(View view, Typeface typeface) {
            super(view);
            this.lyt_main = view.findViewById(R.id.surah_list_item_lyt_main);
            this.txt_name = view.findViewById(R.id.surah_list_item_txt_name);
            this.txt_order = view.findViewById(R.id.surah_list_item_txt_order);
            this.txt_count = view.findViewById(R.id.surah_list_item_txt_count);
            this.txt_versicle_count = view.findViewById(R.id.surah_list_item_txt_versicle_count);
            this.btn_info = view.findViewById(R.id.surah_list_item_btn_info);
            this.view_bottom_line = view.findViewById(R.id.surah_list_item_view_bottom_line);
            // Listeners are attached once per holder from the static fields. The row identity
            // comes from the tag set on bind.
            this.lyt_main.setOnClickListener(listener);
            this.btn_info.setOnClickListener(infoButtonlistener);
            //Setting the custom font types
            this.txt_name.setTypeface(typeface);
            this.txt_order.setTypeface(typeface);
            this.txt_count.setTypeface(typeface);
            this.txt_versicle_count.setTypeface(typeface);
        }

    }

}
