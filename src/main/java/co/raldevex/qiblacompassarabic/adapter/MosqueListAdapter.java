/*
 * Shows a list of Mosque entries in a RecyclerView, one row per item with its name and its
 * distance in kilometres. The constructor reads the selected language index once, and both
 * callbacks rely on it: onCreateViewHolder picks the font and, for indexes 6 and 24, swaps the
 * widths of the two text columns, while onBindViewHolder puts the matching text in each column.
 * One row at a time can be highlighted through showRowAsHighlighted, whose stored index is checked
 * on every later bind. Row clicks go to the caller's listener, which can read the row position
 * from the tag on the row layout.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.Mosque;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;
import java.util.Locale;

public class MosqueListAdapter extends RecyclerView
        .Adapter<MosqueListAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear only after a notify call.
     */
    private List<Mosque> dataList;
    private Context context;
    /**
     * Attached to each ViewHolder's row when this adapter creates the holder.
     */
    private View.OnClickListener listener;
    /**
     * Read once here, so a language change reaches this list only when a new adapter is built.
     */
    private int selectedLanguage;
    private CommonFunctions commonFunctions;

    private Activity activity;
    /**
     * Pixel sizes computed from 10dp and 60dp in the constructor; both stay 0 if that conversion
     * throws NullPointerException.
     */
    int borderPixelValue;
    int cornerRoundPixelValue;
    /**
     * A colour resource id, not a colour value; ContextCompat.getColor resolves it for each new
     * row.
     */
    private int bottomLineColor;

    // -1 --> [no highlights]
    private int highlightedIndex = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Position of the item last bound to this holder; rewritten on every bind because holders
         * are recycled.
         */
        protected int currentPosition;

        protected FrameLayout lyt_main;
        protected TextView txt_name;
        protected TextView txt_distance;
        protected View view_bottom_line;
        protected FrameLayout lyt_background_highlighted;

        /**
         * Finds the row's views once per holder so later binds do not search the view tree again.
         */
        public ViewHolder(View v, Typeface tf) {
            super(v);

            lyt_main = (FrameLayout) v.findViewById(R.id.mosque_list_item_lyt_main);
            txt_name = (TextView) v.findViewById(R.id.mosque_list_item_txt_name);
            txt_distance = (TextView) v.findViewById(R.id.mosque_list_item_txt_distance);
            view_bottom_line = v.findViewById(R.id.mosque_list_item_view_bottom_line);
            lyt_background_highlighted = (FrameLayout)v.findViewById(R.id.mosque_list_item_lyt_background_highlighted);

            txt_name.setTypeface(tf);
            txt_distance.setTypeface(tf);
        }
    }

    public MosqueListAdapter(Activity activity, List<Mosque> dataList, View.OnClickListener listener,  int bottomLineColor) {
        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        this.bottomLineColor = bottomLineColor;

        selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        commonFunctions = new CommonFunctions(activity);
        try {
            Resources r= activity.getApplicationContext().getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            // applyDimension multiplies by the screen density: at density 2.0 these become 20 and
            // 120 pixels, and the int cast drops any fraction.
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);

        } catch (NullPointerException e) {
        }
    }


    @Override
    public MosqueListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mosque, parent, false);

        // Default font, replaced for language indexes 6 and 24.
        Typeface tf = commonFunctions.getFontType(activity);
        if (selectedLanguage == 6 || selectedLanguage == 24){
            tf = commonFunctions.getArabicTextFontType(activity);
        }

        ViewHolder vh = new ViewHolder(v, tf);

        // Set once per holder. The holder is reused for other positions, so the listener must read
        // the position from the tag set in onBindViewHolder.
        vh.lyt_main.setOnClickListener(listener);

        vh.view_bottom_line.setBackgroundColor(ContextCompat.getColor(context, bottomLineColor));

        if (selectedLanguage == 6 || selectedLanguage == 24){
            // Swaps the layout weights of the two text views so each column's width follows the
            // text bind places in it. The distance view is then right-aligned.
            float tempWeight = ((LinearLayout.LayoutParams)vh.txt_name.getLayoutParams()).weight;
            ((LinearLayout.LayoutParams)vh.txt_name.getLayoutParams()).weight = ((LinearLayout.LayoutParams)vh.txt_distance.getLayoutParams()).weight;
            ((LinearLayout.LayoutParams)vh.txt_distance.getLayoutParams()).weight = tempWeight;
            vh.txt_distance.setGravity(Gravity.RIGHT);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Mosque item = dataList.get(position);

        holder.currentPosition = position;

        // The click listener reads this tag to learn which list position was tapped.
        holder.lyt_main.setTag(position);

        // The distance is divided by 1000 and printed with two decimals; Locale.ENGLISH keeps the
        // decimal point a dot. For example, 2500 becomes "2.50".
        String distance =  String.format(Locale.ENGLISH, "%.2f", item.getDistance()/1000.0);

        // Indexes 6 and 24 put the converted distance in txt_name and the name in txt_distance,
        // matching the weights swapped in onCreateViewHolder, and add no unit.
        if (selectedLanguage == 6){
            // arabic digits
            distance = commonFunctions.getArabianText(distance);

            holder.txt_name.setText(distance);
            holder.txt_distance.setText(item.getName());
        }else if(selectedLanguage == 24){
            // persian digits
            distance = commonFunctions.getPersianText(distance);

            holder.txt_name.setText(distance);
            holder.txt_distance.setText(item.getName());
        }else {
            holder.txt_name.setText(item.getName());
            holder.txt_distance.setText(distance + " km");
        }

        // Both branches set visibility because a recycled holder may still show the highlight from
        // an earlier position.
        if (position == highlightedIndex){
            holder.lyt_background_highlighted.setVisibility(View.VISIBLE);
        }else {
            holder.lyt_background_highlighted.setVisibility(View.INVISIBLE);
        }
    }

    public List<Mosque> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Out-of-range indexes are ignored and the old highlight stays. Otherwise every row is
     * rebound, so the previous row loses its highlight and the new one gains it.
     */
    public void showRowAsHighlighted(int index){
        if (index < dataList.size() && index >= 0) {
            highlightedIndex = index;
            notifyDataSetChanged();
        }
    }

    public void resetHighlightedIndex(){
        // Does not notify the adapter, so rows on screen keep their highlight until they are bound
        // again.
        highlightedIndex = -1;
    }
}
