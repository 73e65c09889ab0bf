/*
 * Shows a filterable list of Name entries with their text, description, a value label, and either
 * an Arabic name or a tinted picture, plus dhikr and sound buttons. The constructor stores the
 * listeners and flags; the inner ViewHolder reads them from its adapter when onCreateViewHolder
 * builds it, so the listeners are wired once per holder. onBindViewHolder fills in the text and
 * tags each clickable view with the item's own index rather than its position, so clicks still
 * find the right Name after filtering. Search goes through getFilter: CustomFilter matches against
 * the unfiltered originalList and swaps in a new dataList, then refreshes every row.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.Name;
import co.raldevex.qiblacompassarabic.reader.NamesReader;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NamesListAdapter extends RecyclerView
        .Adapter<NamesListAdapter.ViewHolder> {

    /**
     * Starts as the same list object as originalList; a filter run replaces it with a new list and
     * leaves originalList untouched.
     */
    private List<Name> dataList;
    private CustomFilter mFilter;
    private List<Name> originalList;

    private Context context;

    /**
     * These are written by the constructor. Each ViewHolder reads its own adapter's values when
     * it is created.
     */
    private View.OnClickListener listener;
    private View.OnClickListener imageViewListener;
    private View.OnClickListener ebcedListener;
    private View.OnClickListener soundListener;
    private boolean hasDetailView;
    private boolean enableDhikrButton;

    /**
     * Tint colour for the buttons and pictures, read from R.color.dhikr_text_yellow in the
     * constructor.
     */
    private static int imageMaskColor;

    private CommonFunctions commonFunctions;

    private Activity activity;
    int borderPixelValue;
    int cornerRoundPixelValue;

    private int selectedLanguage;
    /**
     * "1" selects the list_item_name_2 row layout; null or any other value keeps list_item_name.
     */
    private String listItemType;

    /**
     * Not static, so each holder reads the listeners and flags of the adapter that creates it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        protected int currentPosition;
        protected LinearLayout lyt_main;
        protected TextView txt_name;
        protected TextView txt_description;
        protected ImageButton btn_dhikr;
        protected ImageButton btn_play_sound;
        protected TextView txt_name_arabic;
        protected ImageView img_picture;
        protected TextView txt_ebced;

        public ViewHolder(Context context, View v, Typeface tf) {
            super(v);

            CommonFunctions commonFunctions = new CommonFunctions();

            lyt_main = (LinearLayout) v.findViewById(R.id.name_list_item_lyt_main);
            txt_name = (TextView) v.findViewById(R.id.name_list_item_txt_name);
            txt_description = (TextView) v.findViewById(R.id.name_list_item_txt_description);

            txt_name_arabic = (TextView) v.findViewById(R.id.name_list_item_txt_name_arabic);
            txt_ebced = (TextView) v.findViewById(R.id.name_list_item_txt_ebced);

            // Listeners are attached here, once per holder, not on each bind; a null listener
            // leaves that view without a click handler.
            if (ebcedListener != null) {
                txt_ebced.setOnClickListener(ebcedListener);
            }

            // Without a detail view the row itself ignores taps, but the dhikr button below can
            // still use the same listener.
            if (hasDetailView){
                lyt_main.setOnClickListener(listener);
            }

            txt_name.setTypeface(tf);
            txt_description.setTypeface(tf);

            btn_dhikr = (ImageButton) v.findViewById(R.id.name_list_item_btn_dhikr);
            commonFunctions.applyColorFilterToImageButton(btn_dhikr, imageMaskColor);

            // When disabled, the button is made INVISIBLE rather than GONE, so it still takes up
            // its space in the row.
            if (enableDhikrButton){
                btn_dhikr.setOnClickListener(listener);
            }else {
                btn_dhikr.setVisibility(View.INVISIBLE);
            }

            img_picture = (ImageView) v.findViewById(R.id.name_list_item_img_picture);

            if (imageViewListener != null) {
                img_picture.setOnClickListener(imageViewListener);
            }

            btn_play_sound = (ImageButton) v.findViewById(R.id.name_list_item_btn_play_sound);
            commonFunctions.applyColorFilterToImageButton(btn_play_sound, imageMaskColor);
            if (soundListener != null) {
                btn_play_sound.setOnClickListener(soundListener);
            }
        }
    }

    public NamesListAdapter(Activity activity, List<Name> dataList, View.OnClickListener listener, View.OnClickListener imageViewListener, boolean hasDetailView, boolean enableDhikrButton, String listItemType, View.OnClickListener ebcedListener, View.OnClickListener soundListener) {
        this.dataList = dataList;
        this.originalList = dataList;

        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        this.imageViewListener = imageViewListener;
        this.ebcedListener = ebcedListener;
        this.soundListener = soundListener;
        this.hasDetailView = hasDetailView;
        this.enableDhikrButton = enableDhikrButton;
        this.listItemType = listItemType;
        this.commonFunctions = new CommonFunctions(activity);
        this.imageMaskColor = context.getResources().getColor(R.color.dhikr_text_yellow);

        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();

        try {
            Resources r= activity.getApplicationContext().getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);

        } catch (NullPointerException e) {
        }
    }

    /**
     * Creates the filter on first use and returns the same instance after that.
     */
    public Filter getFilter() {
        if(mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }


    @Override
    public NamesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        int listItemResourceId = R.layout.list_item_name;
        if (listItemType != null && listItemType.equals("1")) {
            listItemResourceId = R.layout.list_item_name_2;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(listItemResourceId, parent, false);

        Typeface tf = commonFunctions.getFontType(activity);

        ViewHolder vh = new ViewHolder(context, v, tf);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Name item = dataList.get(position);

        holder.currentPosition = position;

        // Tags hold item.getIndex() instead of the position, so a listener finds the same Name
        // whether the list is filtered or not.
        holder.lyt_main.setTag(item.getIndex());
        holder.btn_dhikr.setTag(item.getIndex());
        holder.txt_ebced.setTag(item.getIndex());
        holder.btn_play_sound.setTag(item.getIndex());

        holder.txt_name.setText(item.getContent());
        holder.txt_description.setText(item.getDescription());

        holder.txt_ebced.setText(item.getEbcedValue());

        // Each branch sets the visibility of both the Arabic text and the picture, because a
        // recycled holder may have shown the other one.
        if (item.getArabicName() != null){
            holder.txt_name_arabic.setVisibility(View.VISIBLE);
            holder.img_picture.setVisibility(View.GONE);

            String arabicName = item.getArabicName();
            if (arabicName != null){
                holder.txt_name_arabic.setText(arabicName);
                // Rows whose Arabic text view is tagged "centered_view" keep their own text size;
                // the rest are sized by name length.
                if (!"centered_view".equals(holder.txt_name_arabic.getTag())) {
                    holder.txt_name_arabic.setTextSize(calculateTextSize(arabicName.length()));
                }
            }
        }else {
            holder.txt_name_arabic.setVisibility(View.GONE);
            holder.img_picture.setVisibility(View.VISIBLE);

            holder.img_picture.setTag(item.getIndex());

            // add colorfilter to image
            if (item.getImageSource() != null) {

                // The resource is set first so getDrawable returns it; the tinted copy then
                // replaces it.
                holder.img_picture.setImageResource(NamesReader.getResourceImageId(context, item.getImageSource()));
                Drawable modifiedDrawable = commonFunctions.applyColorFilter(holder.img_picture.getDrawable(), imageMaskColor);
                holder.img_picture.setImageDrawable(modifiedDrawable);
            }

            // Clears the Arabic text left over from a recycled row.
            holder.txt_name_arabic.setText("");
        }

        // Only indexes 0 and 1 get a description; any other index clears the dhikr button's
        // content description.
        String description = "";
        if (selectedLanguage == 0) {
            description = "Open dhikr page with " + item.getContent();
        } else if (selectedLanguage == 1) {
            description = item.getContent() + " ile zikir sayfasını aç";
        }
        holder.btn_dhikr.setContentDescription(description);
    }

    public List<Name> getDataList() {
        return dataList;
    }

    /**
     * Returns null for an index outside the current, possibly filtered, list.
     */
    public Name getItem(int index){
        if (index >= 0 && index < dataList.size()){
            return dataList.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Starts at 34, subtracts 2 per character beyond 5, then 1 more per character beyond 10, and
     * keeps the result between 10 and 36. For example, length 8 gives 34 - 3*2 = 28, and length 12
     * gives 34 - 14 - 2 = 18.
     */
    private float calculateTextSize(int nameLength){
        float textSize = 34.0f;

        if (nameLength >= 5){
            textSize = textSize - (nameLength - 5) * 2;
        }
        if (nameLength >= 10){
            textSize = textSize - (nameLength - 10) * 1;
        }
        if (nameLength >= 15){
            textSize = textSize - (nameLength - 15) * (int)(0.5);
        }
        if (nameLength >= 20){
            textSize = textSize - (nameLength - 20) * (int)(0.25);
        }
        if (textSize > 36){
            textSize = 36;
        }
        else if (textSize < 10){
            textSize = 10;
        }
        return textSize;
    }

    // for searching
    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint == null || constraint.length() == 0) {
                ArrayList<Name> collection = new ArrayList<Name>(originalList);
                results.values = collection;
                results.count = collection.size();
            }else {
                ArrayList<Name> collection = new ArrayList<Name>();
                String text = constraint.toString();
                text = changeCharacters(text);
                // Query and item text go through the same normalisation, so the match is a
                // case-insensitive substring test that ignores the listed letter variants and
                // apostrophe marks.
                for (Name member : originalList) {
                    String content = member.getContent();
                    content = changeCharacters(content);
                    if (content.contains(text)) {
                        collection.add(member);
                    }
                }
                results.values = collection;
                results.count = collection.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            dataList = (List<Name>) results.values;
            notifyDataSetChanged();
        }

        /**
         * Trims the text, replaces each bracketed group of characters with the single letter after
         * it, removes the apostrophe-like marks, and lowercases with a US locale so the result
         * does not depend on the device language.
         */
        private String changeCharacters(String text){
            text = text.trim();
            text = text.replaceAll("[\u0131\u0130\u00eeI\u012b]", "i");
            text = text.replaceAll("[\u00C7\u00e7]", "c");
            text = text.replaceAll("[\u00D6\u00f6O]", "o");
            text = text.replaceAll("[\u00fc\u00dcU\u016b\u00fb]", "u");
            text = text.replaceAll("[\u015f\u015e\u0161\u0160\u1e63\u1e62]", "s");
            text = text.replaceAll("[\u011e\u011f\u01e6\u01e7\u0120]", "g");
            text = text.replaceAll("[\u00e2\u0101\u00c2\u0100]", "a");
            text = text.replaceAll("[\u1e0d\u1e0c\u1e0f\u1e0e]", "d");
            text = text.replaceAll("[\u1e6c\u1e6d\u1e6f]", "t");
            text = text.replaceAll("[\u1e2b]", "h");
            text = text.replaceAll("['`\u2019\u02be\u02bf]", "");
            text = text.toLowerCase(new Locale("en", "US"));
            return text;
        }
    }
}
