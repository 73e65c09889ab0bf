/*
 * Lists locations in a RecyclerView, each row showing a name, a flag image or text label, and an
 * arrow, with text search through filter. onBindViewHolder styles each row by element type:
 * Malaysia elements, Indonesia elements (with prediction results checked inside that branch), and
 * all others. It also stores either a code-and-name tag or a position tag on the clickable row.
 * Filtering works as a CustomFilter that scans originalList and whose publishResults swaps the
 * result into dataList. setDataList replaces both lists, and setPredictionImageIds changes the
 * icons used on the next bind.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.IndonesiaLocElement;
import co.raldevex.qiblacompassarabic.model.LocationElement;
import co.raldevex.qiblacompassarabic.model.MalaysiaLocElement;
import co.raldevex.qiblacompassarabic.model.PredictionLocElement;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationElementListAdapter extends RecyclerView.Adapter<LocationElementListAdapter.ViewHolder> {

    /**
     * Separates the parts of a row tag, so code that reads the tag must split on this same
     * character.
     */
    public static final String TAG_SEPERATOR = "+";

    private List<LocationElement> dataList;
    private List<LocationElement> originalList;
    /**
     * Kept per instance and passed into each holder, so several of these adapters do not overwrite
     * each other's listener.
     */
    private View.OnClickListener listener;
    private int bottomLineColor;
    private Context context;
    private Activity activity;
    private CommonFunctions commonFunctions;
    private int selectedLanguage;
    private CustomFilter mFilter;

    /**
     * Zero means unset; onBindViewHolder then falls back to the built-in pin and arrow drawables.
     */
    private int predictionPinImageId;
    private int predictionArrowImageId;
    /**
     * The last text passed to filter, returned by getFilterText.
     */
    private String filterText;

    int borderPixelValue;
    int cornerRoundPixelValue;

    public LocationElementListAdapter(Activity activity, List<LocationElement> dataList, View.OnClickListener listener, int bottomLineColor) {
        this.dataList = dataList;
        this.originalList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        this.bottomLineColor = bottomLineColor;
        commonFunctions = new CommonFunctions(activity);
        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        try {
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        } catch (NullPointerException e) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_location_element, parent, false);

        // The font comes from CommonFunctions.getFontType, with no language check in this adapter.
        Typeface fontTypeface = new CommonFunctions(activity).getFontType(activity);

        ViewHolder holder = new ViewHolder(itemView, fontTypeface, listener);
        holder.view_bottom_line.setBackgroundColor(ContextCompat.getColor(context, bottomLineColor));

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int currentPosition) {
        LocationElement current = dataList.get(currentPosition);
        holder.currentPosition = currentPosition;

        // Holders are recycled, so alpha, arrow image and the text flag are reset before each
        // bind. Without this, a dimmed row or a prediction arrow would carry over to unrelated
        // rows.
        holder.txt_location.setAlpha(1f);
        holder.img_arrow.setImageDrawable(holder.defaultArrowDrawable);
        holder.txt_flag.setVisibility(View.GONE);

        if (current instanceof MalaysiaLocElement) {
            ((LinearLayout.LayoutParams) holder.txt_location.getLayoutParams()).weight = 5;
            holder.txt_location.setText("- " + current.getLocationName());

            // A non-selectable Malaysia element is styled as a header: header background, with
            // arrow, bottom line and flag hidden. Selectable ones set the transparent background
            // back, since the recycled holder may have been a header before.
            if (!((MalaysiaLocElement) current).isSelectable()) {
                holder.img_arrow.setVisibility(View.INVISIBLE);
                holder.lyt_main.setBackgroundColor(ContextCompat.getColor(context, R.color.prayertime_location_header_background));
                holder.view_bottom_line.setVisibility(View.INVISIBLE);
                holder.img_flag.setVisibility(View.INVISIBLE);
            } else {
                holder.img_arrow.setVisibility(View.VISIBLE);
                holder.lyt_main.setBackgroundColor(Color.TRANSPARENT);
                holder.view_bottom_line.setVisibility(View.VISIBLE);
                if (current.hasFlagImage()) {
                    holder.img_flag.setVisibility(View.VISIBLE);
                    holder.img_flag.setImageResource(current.getFlagId());
                } else {
                    holder.img_flag.setVisibility(View.INVISIBLE);
                }
            }
        } else if (current instanceof IndonesiaLocElement) {
            // Indonesia headers get the same header styling. Other Indonesia rows show a flag
            // image only when the element has one.
            if (((IndonesiaLocElement) current).isHeader()) {
                holder.img_arrow.setVisibility(View.INVISIBLE);
                holder.lyt_main.setBackgroundColor(ContextCompat.getColor(context, R.color.prayertime_location_header_background));
                holder.view_bottom_line.setVisibility(View.INVISIBLE);
                holder.img_flag.setVisibility(View.INVISIBLE);
            } else {
                holder.img_arrow.setVisibility(View.VISIBLE);
                holder.lyt_main.setBackgroundColor(Color.TRANSPARENT);
                holder.view_bottom_line.setVisibility(View.VISIBLE);
                if (current.hasFlagImage()) {
                    holder.img_flag.setVisibility(View.VISIBLE);
                    holder.img_flag.setImageResource(current.getFlagId());
                } else {
                    holder.img_flag.setVisibility(View.INVISIBLE);
                }
            }

            // A prediction element reaches this check only when it is also an IndonesiaLocElement.
            // It shows its long name and always shows a pin in the flag slot, using the custom pin
            // and arrow ids when they are nonzero.
            if (current instanceof PredictionLocElement) {
                holder.txt_location.setText(((PredictionLocElement) current).getLongName());
                if (predictionPinImageId != 0) {
                    holder.img_flag.setImageResource(predictionPinImageId);
                } else {
                    holder.img_flag.setImageResource(R.drawable.pin_icon_blue);
                }

                holder.img_flag.setVisibility(View.VISIBLE);
                if (predictionArrowImageId != 0) {
                    holder.img_arrow.setImageResource(predictionArrowImageId);
                } else {
                    holder.img_arrow.setImageResource(R.drawable.whiteblue_next_icon);
                }

            } else {
                // Non-prediction Indonesia rows use the plain location name and weight 5.
                holder.txt_location.setText(current.getLocationName());
                ((LinearLayout.LayoutParams) holder.txt_location.getLayoutParams()).weight = 5;
            }

        } else {
            ((LinearLayout.LayoutParams) holder.txt_location.getLayoutParams()).weight = 4;

            // All other elements use weight 4 and show the arrow, a transparent background and the
            // bottom line.
            holder.txt_location.setText(current.getLocationName());
            holder.img_arrow.setVisibility(View.VISIBLE);
            holder.lyt_main.setBackgroundColor(Color.TRANSPARENT);
            holder.view_bottom_line.setVisibility(View.VISIBLE);
            if (current.hasFlagImage()) {
                holder.img_flag.setVisibility(View.VISIBLE);
                holder.img_flag.setImageResource(current.getFlagId());
                // The element whose flag resource is flag_93 is drawn at 30% opacity. The reset at
                // the start of the bind gives every other row full opacity.
                if (current.getFlagId() == R.drawable.flag_93) {
                    holder.txt_location.setAlpha(0.3f);
                }
            } else {
                // Without a flag image, the element's flag label is shown as text in the image's
                // place.
                holder.img_flag.setVisibility(View.INVISIBLE);
                // Renders the label's HTML and keeps only the plain text, so "&amp;" shows as "&".
                holder.txt_flag.setText(Html.fromHtml(current.getFlagLabel(), Html.FROM_HTML_MODE_LEGACY).toString());
                holder.txt_flag.setVisibility(View.VISIBLE);
            }
        }
        // An element with a code and no regions gets a tag such as "A1+Town+TOWN": code, location
        // name, then getLocationNameForFazilet. Any other element gets its position as a string,
        // e.g. "7". A name that itself contains "+" yields extra fields when the tag is split.
        if (current.getLocationCode() != null && !current.hasRegions()) {
            holder.lyt_main.setTag(current.getLocationCode() + TAG_SEPERATOR + current.getLocationName() + TAG_SEPERATOR + current.getLocationNameForFazilet());
        } else {
            holder.lyt_main.setTag(currentPosition + "");
        }
    }

    public List<LocationElement> getDataList() {
        return dataList;
    }

    /**
     * Replaces both lists, dropping any active filter. It does not call notifyDataSetChanged
     * itself.
     */
    public void setDataList(List<LocationElement> dataList){
        this.originalList = dataList;
        this.dataList = dataList;
    }

    public LocationElement getItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * filterText is stored before the asynchronous filtering starts, so getFilterText returns the
     * new query even before results are published.
     */
    public void filter(String text) {
        if (mFilter == null) {
            mFilter = new CustomFilter();
        }
        filterText = text;
        mFilter.filter(text);
    }

    /**
     * True only when the displayed list is shorter than the full list.
     */
    public boolean isFiltered(){
        return dataList.size() < originalList.size();
    }

    public String getFilterText() {
        return filterText;
    }

    /**
     * Pass 0 for either id to use the default drawable. A change shows only when a row is next
     * bound.
     */
    public void setPredictionImageIds(int predictionPinImageId, int predictionArrowImageId){
        this.predictionPinImageId = predictionPinImageId;
        this.predictionArrowImageId = predictionArrowImageId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout lyt_main;
        protected TextView txt_location;
        protected ImageView img_flag;
        protected TextView txt_flag;
        protected ImageView img_arrow;
        protected View view_bottom_line;
        protected Drawable defaultArrowDrawable;

        protected int currentPosition;

        public ViewHolder(View view, Typeface fontTypeface, View.OnClickListener listener) {
            super(view);

            lyt_main = view.findViewById(R.id.location_list_item_lyt_main);
            txt_location = view.findViewById(R.id.location_list_item_txt_location);
            img_flag = view.findViewById(R.id.location_list_item_img_flag);
            txt_flag = view.findViewById(R.id.location_list_item_txt_flag);
            img_arrow = view.findViewById(R.id.location_list_item_img_arrow);
            view_bottom_line = view.findViewById(R.id.location_list_item_view_bottom_line);
            // Captures the layout's original arrow drawable so onBindViewHolder can put it back
            // after a prediction row has replaced it.
            defaultArrowDrawable = img_arrow.getDrawable();

            lyt_main.setOnClickListener(listener);

            txt_location.setTypeface(fontTypeface);
        }
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                List<LocationElement> filteredList = new ArrayList<>();

                String constraintString = changeCharacters(constraint.toString());

                // Matches on getLocationName only, not on a prediction's long name, after folding
                // both sides with changeCharacters. The scan always starts from originalList.
                for (LocationElement location : originalList) {
                    if (changeCharacters(location.getLocationName()).contains(constraintString)) {
                        filteredList.add(location);
                    }
                }

                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            } else {
                // Null or empty text restores a copy of the full list.
                List<LocationElement> filteredList = new ArrayList<>(originalList);

                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result on the UI thread and redraws every row.
            dataList = (List) results.values;
            notifyDataSetChanged();
        }

        /**
         * Same folding as the question list: trims, then maps the listed accented letters and the
         * capitals I, O and U to single ASCII letters. It then removes apostrophe-like marks and
         * hyphens and lowercases in a fixed US English locale.
         */
        private String changeCharacters(String value) {
            return (value.trim()
                    .replaceAll("[\u0131\u0130\u00eeI\u012b]", "i")
                    .replaceAll("[\u00c7\u00e7]", "c")
                    .replaceAll("[\u00d6\u00f6O]", "o")
                    .replaceAll("[\u00fc\u00dcU\u016b\u00fb]", "u")
                    .replaceAll("[\u015f\u015e\u0161\u0160\u1e63\u1e62]", "s")
                    .replaceAll("[\u011e\u011f\u01e6\u01e7\u0120]", "g")
                    .replaceAll("[\u00e2\u0101\u00c2\u0100]", "a")
                    .replaceAll("[\u1e0d\u1e0c\u1e0f\u1e0e]", "d")
                    .replaceAll("[\u1e6c\u1e6d\u1e6f]", "t")
                    .replaceAll("[\u1e2b]", "h")
                    .replaceAll("['`\u2019\u02be\u02bf-]", "")
                    .toLowerCase(new Locale("en", "US")));
        }
    }

}
