/*
 * Binds a list of QuranWbw word entries into RecyclerView rows, each showing the Arabic text, the
 * getTurkishText value and the root text. The constructor reads the selected language index once
 * from SettingsInfo, and onCreateViewHolder uses it to decide whether the root line also gets the
 * Arabic font. Row clicks go to one shared listener, and each row's main layout carries its
 * adapter position as a tag so the listener can look up the item, for example through getItem.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.QuranWbw;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class QuranWbwListAdapter extends RecyclerView.Adapter<QuranWbwListAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter; each constructor call replaces
     * it, and holders created afterwards attach the newest listener.
     */
    private static View.OnClickListener listener;
    private List<QuranWbw> dataList;
    private Context context;
    private Activity activity;
    private CommonFunctions commonFunctions;
    /**
     * Read once in the constructor, so a language change made later is not seen by an adapter that
     * already exists.
     */
    private int selectedLanguage;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;
        protected LinearLayout lyt_main;
        protected TextView txt_arabian;
        protected TextView txt_text;
        protected TextView txt_root;

        /**
         * The typeface argument is not used here; onCreateViewHolder applies it to the views after
         * the holder is built.
         */
        public ViewHolder(View v, Typeface textTypeFont) {

            super(v);

            lyt_main = (LinearLayout) v.findViewById(R.id.surah_wbw_list_item_lyt_main);
            txt_arabian = (TextView) v.findViewById(R.id.surah_wbw_list_item_txt_arabian);
            txt_text = (TextView) v.findViewById(R.id.surah_wbw_list_item_txt_text);
            txt_root = (TextView) v.findViewById(R.id.surah_wbw_list_item_txt_root);

            // Relies on the adapter constructor having set the static listener before any holder
            // is created.
            lyt_main.setOnClickListener(listener);
        }
    }

    public QuranWbwListAdapter(Activity activity, List<QuranWbw> dataList, View.OnClickListener itemListener) {

        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        listener = itemListener;
        this.commonFunctions = new CommonFunctions(activity);

        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
    }

    @Override
    public QuranWbwListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_surah_wbw, parent, false);

        // The font is fetched once per created holder, not on every bind.
        Typeface textTypeFont = commonFunctions.getArabicTextFontType(activity);
        QuranWbwListAdapter.ViewHolder viewHolder = new QuranWbwListAdapter.ViewHolder(v, textTypeFont);
        viewHolder.txt_arabian.setTypeface(textTypeFont);
        // The root line uses the Arabic font only when the stored language index is 1; for every
        // other index it keeps the layout's default typeface.
        if (selectedLanguage == 1){
            viewHolder.txt_root.setTypeface(textTypeFont);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final QuranWbwListAdapter.ViewHolder holder, final int position) {

        //Get object in the data list
        QuranWbw object = dataList.get(position);
        // Stored on the holder but not read anywhere in this class.
        holder.currentPosition = position;

        //Populate the text views with data
        holder.lyt_main.setTag(position);

        // A null field becomes an empty string, so a recycled row never keeps the text of the item
        // it showed before.
        String textArabian = object.getArabianText();
        if (textArabian == null)
            holder.txt_arabian.setText("");
        else
            holder.txt_arabian.setText(textArabian);

        String textText = object.getTurkishText();
        if (textText == null)
            holder.txt_text.setText("");
        else
            holder.txt_text.setText(textText);

        String textRoot = object.getRootText();
        if (textRoot == null)
            holder.txt_root.setText("");
        else
            holder.txt_root.setText(textRoot);


    }

    public List<QuranWbw> getDataList() {

        return dataList;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for visible rows to
     * refresh.
     */
    public void setDataList(List<QuranWbw> dataList) {
        this.dataList = dataList;
    }

    /**
     * Returns null instead of throwing for out-of-range positions such as -1 or size(), so callers
     * must check the result.
     */
    public QuranWbw getItem(int position) {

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
