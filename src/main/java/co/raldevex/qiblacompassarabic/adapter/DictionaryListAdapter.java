/*
 * Shows a searchable RecyclerView list of dictionary articles, each row holding the word and a
 * favourite icon. dataList is the displayed list. It is swapped between originalList, a
 * favourites-only list built from favIndexList, and the results of CustomFilter, and each swap
 * ends in notifyDataSetChanged. favIndexList is the caller's array, indexed by article index minus
 * one, and is read both when binding rows and when building the favourites list. Click listeners
 * are held statically and attached when each ViewHolder is created; the row and its button
 * identify their item through view tags.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.DictionaryArticle;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DictionaryListAdapter extends RecyclerView.Adapter<DictionaryListAdapter.ViewHolder> implements Filterable {

    /**
     * The list bound to rows; it starts as the same reference as originalList.
     */
    private List<DictionaryArticle> dataList;
    private List<DictionaryArticle> originalList;
    /**
     * Static, so constructing another adapter replaces the listeners used by every ViewHolder
     * created after that.
     */
    private static View.OnClickListener listener;
    private static View.OnClickListener favButtonlistener;
    private int bottomLineColor;
    private Context context;
    private Activity activity;
    /**
     * Shared with the caller, not copied: entry i flags the article whose getIndex() is i + 1.
     */
    private boolean[] favIndexList;
    private List<DictionaryArticle> favList;
    private boolean isFavListShowing;
    private CustomFilter mFilter;
    private Drawable favEmptyIcon;
    private Drawable favFilledIcon;
    private CommonFunctions commonFunctions;
    private int selectedLanguage;

    //Border radius ve kenar çizgi tanımlamaları
    int borderPixelValue, cornerRoundPixelValue;

    public DictionaryListAdapter(Activity currentActivity, List<DictionaryArticle> dataList,
                                 View.OnClickListener listener, View.OnClickListener favButtonlistener,
                                 int bottomLineColor, boolean[] favIndexList) {
        this.dataList = dataList;
        this.originalList = dataList;
        this.context = currentActivity.getApplicationContext();
        this.activity = currentActivity;
        DictionaryListAdapter.listener = listener;
        DictionaryListAdapter.favButtonlistener = favButtonlistener;
        this.bottomLineColor = bottomLineColor;
        this.favIndexList = favIndexList;
        commonFunctions = new CommonFunctions(currentActivity);
        selectedLanguage = SettingsInfo.getInstance(currentActivity).getSelectedLanguageIndex();

        try {
            // dp değerleri piksele çevriliyor.
            Resources r = context.getResources();
            // Converts 10 dp and 60 dp to pixels; at density 2.0 they become 20 and 120, and the
            // cast truncates any fractional pixels.
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    r.getDisplayMetrics());
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    r.getDisplayMetrics());
        } catch (NullPointerException npe) {

        }
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }

    /**
     * Rebuilds favList from scratch on each call, so it reflects favIndexList at that moment and
     * drops any search filter.
     */
    public void showOnlyFavourites() {
        if (this.favList == null) {
            this.favList = new ArrayList<>();
        } else {
            this.favList.clear();
        }

        //Yeni filtered list oluştur. Bu listede boolean status da var true olanları listeye ekliyoruz.
        if (favIndexList != null && favIndexList.length > 0) {
            for (int i = 0; i < favIndexList.length; i++) {
                // Uses i as a position in originalList. This relies on article i + 1 sitting at
                // position i and on originalList holding at least favIndexList.length entries.
                if (favIndexList[i])
                    favList.add(originalList.get(i));
            }
        }

        isFavListShowing = true;
        dataList = favList;
        notifyDataSetChanged();
    }

    public void closeFavouriteList() {
        isFavListShowing = false;
        // Restores the full list and discards any active search filter.
        dataList = originalList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dictionary, parent, false);

        Typeface typeface;
        // Language index 5 uses Gill Sans; every other index uses the Arabic font.
        if (selectedLanguage == 5) {
            // Gill Sans
            typeface = commonFunctions.getGillSansFontType(activity);
        } else {
            // Arapça yazı tipi
            typeface = commonFunctions.getArabicTextFontType(activity);
        }

        Resources resources = context.getResources();
        // Fav icon
        favEmptyIcon = resources.getDrawable(R.drawable.ic_favempty_orange_small);
        favFilledIcon = resources.getDrawable(R.drawable.ic_favfilled_orange_small);

        ViewHolder viewHolder = new DictionaryListAdapter.ViewHolder(contactView, typeface);
        // Alt list çizgi rengi
        viewHolder.view_bottom_line.setBackgroundColor(ContextCompat.getColor(context, bottomLineColor));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        DictionaryArticle dictionaryArticle = dataList.get(position);
        viewHolder.currentPosition = position;

        // Fav button binding işleminde index boolean kontrolü için kullanılıyor.
        int favIndex = dictionaryArticle.getIndex() - 1;

        // Seçilen elementin index bilgisi kullanılacak
        viewHolder.lyt_main.setTag(dictionaryArticle.getIndex());
        viewHolder.btn_fav.setTag(favIndex);

        // Fav ImageView Control
        if (favIndexList != null && favIndex < favIndexList.length) {
            if (favIndexList[favIndex]) {
                viewHolder.btn_fav.setImageDrawable(favFilledIcon);
            } else {
                viewHolder.btn_fav.setImageDrawable(favEmptyIcon);
            }
        } else {
            viewHolder.btn_fav.setImageDrawable(favEmptyIcon);
        }

        viewHolder.txt_word.setText(dictionaryArticle.getWord());
    }

    /**
     * @return Composed data list
     */
    public List<DictionaryArticle> getDataList() {
        return this.dataList;
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public DictionaryArticle getItem(int position) {
        if (position >= 0 && position < this.dataList.size())
            return this.dataList.get(position);
        else
            return null;
    }

    /**
     * Only updates the array, and an index past its end is ignored. No rows are refreshed, so the
     * icon changes only after the caller notifies the adapter or the row is bound again.
     */
    public void setFavStatus(int index, boolean isFav) {
        if (favIndexList != null && index < favIndexList.length)
            favIndexList[index] = isFav;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout lyt_main;
        protected ImageView btn_fav;
        protected TextView txt_word;
        protected View view_bottom_line;
        protected int currentPosition;

        public ViewHolder(View itemView, Typeface typeface) {
            super(itemView);
            lyt_main = (LinearLayout) itemView.findViewById(R.id.dict_list_item_lyt_main);
            txt_word = (TextView) itemView.findViewById(R.id.dict_list_item_txt_word);
            view_bottom_line = itemView.findViewById(R.id.dict_list_item_view_bottom_line);
            btn_fav = (ImageView) itemView.findViewById(R.id.dict_list_item_btn_fav);

            // Define click listeners for the ViewHolder's views
            lyt_main.setOnClickListener(listener);
            btn_fav.setOnClickListener(favButtonlistener);
            txt_word.setTypeface(typeface);
        }
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns a copy of the whole base list.
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                List<DictionaryArticle> tempList;
                if (isFavListShowing)
                    tempList = new ArrayList<>(favList);
                else
                    tempList = new ArrayList<>(originalList);
                results.values = tempList;
                results.count = tempList.size();
            } else {
                // We perform filtering operation
                List<DictionaryArticle> tempList;
                if (isFavListShowing)
                    tempList = new ArrayList<>(favList);
                else
                    tempList = new ArrayList<>(originalList);
                List<DictionaryArticle> filteredList = new ArrayList<>();
                // The query and each word are normalised the same way, so a match is a substring
                // match after folding; for example "sukur" finds "Şükür".
                String filterData = changeCharacters(constraint.toString());
                for (DictionaryArticle item : tempList) {
                    if (changeCharacters(item.getWord()).contains(filterData)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //Now we have to inform the adapter about the new list filtered
            dataList = (List<DictionaryArticle>) results.values;
            notifyDataSetChanged();
        }

        /**
         * Trims the text, maps the listed Turkish and transliteration letters to ASCII, removes
         * apostrophes, hyphens and similar marks, then lowercases with a US locale. Dotted and
         * dotless i are replaced before lowercasing, so locale-specific i rules never apply. For
         * example, "Dar'ul-İslam" becomes "Dar'ul-islam", then "Darulislam", then "darulislam".
         */
        private String changeCharacters(String input) {
            return input.trim()
                    .replaceAll("[\u0131\u0130\u00eeI\u012b]", "i")
                    .replaceAll("[Çç]", "c")
                    .replaceAll("[ÖöO]", "o")
                    .replaceAll("[üÜUūû]", "u")
                    .replaceAll("[şŞšŠṣṢ]", "s")
                    .replaceAll("[ĞğǦǧĠ]", "g")
                    .replaceAll("[\u00e2\u0101\u00c2\u0100]", "a")
                    .replaceAll("[ḍḌḏḎ]", "d")
                    .replaceAll("[Ṭṭṯ]", "t")
                    .replaceAll("[ḫ]", "h")
                    .replaceAll("['`\u2019\u02be\u02bf-]", "")
                    .toLowerCase(new Locale("en", "US"));
        }
    }
}
