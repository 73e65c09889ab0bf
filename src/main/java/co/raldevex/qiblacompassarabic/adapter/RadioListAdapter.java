/*
 * Shows RadioInfo entries as RecyclerView rows with a name, a definition line, a type icon and a
 * repeat button, and can mark one row as highlighted. Two static listeners, one for row taps and
 * one for the repeat icon, are wired into every holder when it is created; both views carry the
 * row position as a tag so the handlers can index getDataList. showRowAsHighlighted stores an
 * index and redraws all rows, and onBindViewHolder shows the selected background only on that row.
 * resetHighlightedIndex clears the stored index without redrawing.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.RadioIconTypeEnum;
import co.raldevex.qiblacompassarabic.model.RadioInfo;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.ViewHolder> {

    /**
     * Both listeners are static and shared by all instances; the latest constructor call decides
     * which listeners newly created holders attach.
     */
    private static View.OnClickListener listener;
    private static View.OnClickListener repeatListener;
    private List<RadioInfo> dataList;
    private Activity activity;
    private CommonFunctions commonFunctions;
    private int selectedLanguage;
    private int backgroundColor;
    /**
     * -1 means no row is highlighted; any other value was within 0 to size-1 when
     * showRowAsHighlighted accepted it.
     */
    private int highlightedIndex = -1;

    /**
     * A non-static inner class because its constructor uses the enclosing adapter's
     * commonFunctions.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;
        protected LinearLayout lyt_main;
        protected LinearLayout lyt_background;
        protected LinearLayout lyt_selected_background;
        protected TextView txt_text;
        protected TextView txt_subtext;
        protected ImageView img_type;
        protected ImageView img_repeat;

        /**
         * backgroundColor is passed to setBackgroundResource, so callers must supply a resource
         * id, not a packed ARGB colour value.
         */
        public ViewHolder(View v, Typeface textTypeFont, int backgroundColor) {

            super(v);

            lyt_main = (LinearLayout) v.findViewById(R.id.radio_list_item_lyt_main);
            lyt_background = (LinearLayout) v.findViewById(R.id.radio_list_item_lyt_background);
            lyt_selected_background =
                (LinearLayout) v.findViewById(R.id.radio_list_item_lyt_selected_background);
            txt_text = (TextView) v.findViewById(R.id.radio_list_item_txt_text);
            txt_subtext = (TextView) v.findViewById(R.id.radio_list_item_txt_subtext);
            img_type = (ImageView) v.findViewById(R.id.radio_list_item_img_type);
            img_repeat = (ImageView) v.findViewById(R.id.radio_list_item_img_repeat);

            // The repeat icon is tinted white once per holder and is not changed during binding.
            commonFunctions.applyColorFilterToImageView(img_repeat, Color.WHITE);

            lyt_background.setBackgroundResource(backgroundColor);
            lyt_main.setOnClickListener(listener);
            img_repeat.setOnClickListener(repeatListener);

            txt_text.setTypeface(textTypeFont);
            txt_subtext.setTypeface(textTypeFont);
        }
    }

    public RadioListAdapter(Activity activity, List<RadioInfo> dataList, int backgroundColor,
                            View.OnClickListener itemListener,
                            View.OnClickListener itemRepeatListener) {

        this.dataList = dataList;
        this.activity = activity;
        this.backgroundColor = backgroundColor;
        listener = itemListener;
        repeatListener = itemRepeatListener;

        commonFunctions = new CommonFunctions(activity);

        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
    }

    @Override
    public RadioListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_radio, parent, false);

        // Always the Arial typeface; selectedLanguage is stored by the constructor but not read in
        // this class.
        Typeface textTypeFont = commonFunctions.getArialFontType(activity);
        RadioListAdapter.ViewHolder viewHolder =
                new RadioListAdapter.ViewHolder(v, textTypeFont, backgroundColor);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RadioListAdapter.ViewHolder holder, final int position) {

        //Get object in the data list
        RadioInfo object = dataList.get(position);
        holder.currentPosition = position;

        //Populate the text views with data
        holder.lyt_main.setTag(position);
        // The repeat icon gets the same position tag so the repeat listener can tell which row was
        // tapped.
        holder.img_repeat.setTag(position);
        holder.txt_text.setText(object.getName());
        holder.txt_subtext.setText(object.getDefinition());

        // Both branches set visibility on every bind, so a recycled holder that was highlighted
        // gets cleared. With highlightedIndex 2, row 2 is VISIBLE and rows 0, 1 and 3 are
        // INVISIBLE, which still keeps their layout space.
        if ((highlightedIndex >= 0) && (position == highlightedIndex)){
            holder.lyt_selected_background.setVisibility(View.VISIBLE);
        }
        else{
            holder.lyt_selected_background.setVisibility(View.INVISIBLE);
        }

        // Only the drawable differs between the two types; both icons get the same light grey
        // tint.
        if (object.getType() == RadioIconTypeEnum.STREAM) {
            holder.img_type.setImageResource(R.drawable.icon_signal);
            commonFunctions.applyColorFilterToImageView(holder.img_type,
                Color.parseColor("#F5F5F5"));
        }
        else {
            holder.img_type.setImageResource(R.drawable.icon_radio);
            commonFunctions.applyColorFilterToImageView(holder.img_type,
                Color.parseColor("#F5F5F5"));
        }

    }

    public List<RadioInfo> getDataList() {

        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    // Out-of-range indexes are ignored; use resetHighlightedIndex() to clear the highlight.
    public void showRowAsHighlighted(int index) {
        // With 5 items, index 4 is accepted while 5 or -1 are ignored; notifyDataSetChanged
        // rebinds every row so the previous highlight disappears.
        if (index < dataList.size() && index >= 0) {
            highlightedIndex = index;
            this.notifyDataSetChanged();
        }
    }

    public int getHighlightedIndex(){
        return highlightedIndex;
    }

    public void resetHighlightedIndex(){
        // Does not notify the adapter, so the old highlight stays on screen until rows are
        // rebound, for example by a data change or a later showRowAsHighlighted.
        highlightedIndex = -1;
    }

}
