/*
 * Presents ReligiousDay entries as RecyclerView rows with a name, a Hijri date and a miladi date,
 * plus a bottom separator line coloured from a resource given to the constructor. The constructor
 * stores the list, the shared click listener and the language index, and converts two dp sizes
 * into pixels for the current screen density. onCreateViewHolder picks a typeface from the
 * language index and colours the separator; onBindViewHolder only fills the text and tags the row
 * with its position so the click listener can call getItem.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.ReligiousDay;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class ReligiousDaysListAdapter extends RecyclerView.Adapter<ReligiousDaysListAdapter.ViewHolder> {

    /**
     * Static, so it is shared by all instances and overwritten by each constructor call.
     */
    private static View.OnClickListener listener;
    private List<ReligiousDay> dataList;
    private Context context;
    private Activity activity;
    /**
     * A colour resource id, resolved with ContextCompat.getColor each time a holder is created.
     */
    private int bottomLineColor;
    private int selectedLanguage;

    private CommonFunctions commonFunctions;

    /**
     * Pixel equivalents of 10 dp and 60 dp computed in the constructor; they stay 0 if that
     * computation throws, and they are not read elsewhere in this class.
     */
    int borderPixelValue;
    int cornerRoundPixelValue;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;

        protected LinearLayout lyt_main;
        protected TextView txt_name;
        protected TextView txt_hijri_date;
        protected TextView txt_miladi_date;
        protected View view_bottom_line;

        public ViewHolder(View v, Typeface textTypeFont) {

            super(v);

            lyt_main = (LinearLayout) v.findViewById(R.id.relday_list_item_lyt_main);
            txt_name = (TextView) v.findViewById(R.id.relday_list_item_txt_name);
            txt_hijri_date = (TextView) v.findViewById(R.id.relday_list_item_txt_hijri_date);
            txt_miladi_date = (TextView) v.findViewById(R.id.relday_list_item_txt_miladi_date);
            view_bottom_line = v.findViewById(R.id.relday_list_item_view_bottom_line);

            // The listener must already be assigned by the constructor when holders are built, or
            // rows get a null listener.
            lyt_main.setOnClickListener(listener);

            txt_name.setTypeface(textTypeFont);
            txt_hijri_date.setTypeface(textTypeFont);
            txt_miladi_date.setTypeface(textTypeFont);
        }
    }

    public ReligiousDaysListAdapter(Activity activity, List<ReligiousDay> dataList,
                                    View.OnClickListener itemListener, int bottomLineColor) {

        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        listener = itemListener;
        this.bottomLineColor = bottomLineColor;

        this.commonFunctions = new CommonFunctions(activity);

        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();

        // calculating corner and border sizes depending on density per inch of the screen
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // applyDimension multiplies the dp value by the display density and the cast
            // truncates: at density 2.625, 10 dp gives 26.25, stored as 26, and 60 dp gives 157.5,
            // stored as 157.
            borderPixelValue =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);

            cornerRoundPixelValue =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
        } catch (NullPointerException e) {
        }

    }

    @Override
    public ReligiousDaysListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_religious_day, parent, false);

        Typeface textTypeFont;

        // Language index 5 selects the Gill Sans typeface; every other index uses the Alvenir one.
        if (selectedLanguage == 5) {
            textTypeFont =
                commonFunctions.getGillSansFontType(activity);
        }
        else {
            textTypeFont =
                    commonFunctions.getAlvenirFontType(activity);
        }

        ReligiousDaysListAdapter.ViewHolder viewHolder =
                new ReligiousDaysListAdapter.ViewHolder(v, textTypeFont);

        // The separator colour does not depend on the item, so it is set once per holder rather
        // than on every bind.
        viewHolder.view_bottom_line.setBackgroundColor(
                ContextCompat.getColor(context, bottomLineColor));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReligiousDaysListAdapter.ViewHolder holder, final int position) {

        //Get object in the data list
        ReligiousDay object = dataList.get(position);
        holder.currentPosition = position;

        //Populate the text views with data
        holder.lyt_main.setTag(position);

        // All three texts are set unconditionally on each bind, so a recycled row always shows its
        // own item.
        holder.txt_name.setText(object.getName());
        holder.txt_hijri_date.setText(object.getHijriDate());
        holder.txt_miladi_date.setText(object.getMiladiDate());
    }

    public List<ReligiousDay> getDataList() {

        return dataList;
    }

    /**
     * Swaps the list reference only; no notify call is made, so the caller must refresh the
     * adapter.
     */
    public void setDataList(List<ReligiousDay> dataList) {
        this.dataList = dataList;
    }

    /**
     * Out-of-range positions give null rather than an exception, so click handlers must check the
     * result.
     */
    public ReligiousDay getItem(int position) {

        if (0 <= position && position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
