/*
 * Shows law questions as a searchable RecyclerView list, each row a fixed marker symbol followed
 * by the question title. dataList is what is displayed, and originalList keeps the full set. The
 * CustomFilter returned by getFilter always searches originalList and builds a new list, which
 * publishResults swaps into dataList before refreshing the view. Queries and titles pass through
 * the same character folding, so a plain-letter query can match accented titles. isFiltered
 * compares the sizes of the two lists.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.LawQuestion;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LawQuestionListAdapter extends RecyclerView.Adapter<LawQuestionListAdapter.ViewHolder> {

    /**
     * The list currently displayed. It starts as the same object as originalList and is replaced
     * by a fresh list on each filter result.
     */
    private List<LawQuestion> dataList;
    /**
     * The full unfiltered list, never reassigned after construction. Because of this, every search
     * starts from all questions instead of narrowing the previous result.
     */
    private List<LawQuestion> originalList;
    /**
     * Static so the static ViewHolder can attach it. Constructing another LawQuestionListAdapter
     * replaces it for every holder created afterward.
     */
    private static View.OnClickListener listener;
    private int bottomLineColor;
    private Context context;
    private Activity activity;
    private CommonFunctions commonFunctions;
    private int selectedLanguage;
    private CustomFilter mFilter;

    int borderPixelValue;
    int cornerRoundPixelValue;

    public LawQuestionListAdapter(Activity activity, List<LawQuestion> dataList, View.OnClickListener listener, int bottomLineColor) {
        this.dataList = dataList;
        this.originalList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        LawQuestionListAdapter.listener = listener;
        this.bottomLineColor = bottomLineColor;
        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        commonFunctions = new CommonFunctions(activity);
        try {
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        } catch (NullPointerException e){}
    }

    /**
     * Creates the filter on first call and returns that same instance on every later call.
     */
    public Filter getFilter(){
        if(mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(co.raldevex.qiblacompassarabic.R.layout.list_item_sermon, parent, false);

        // Language index 6 or 24 gives getArabicTextFontType; any other index gives
        // getGillSansFontType.
        Typeface fontTypeface = (selectedLanguage==6 || selectedLanguage == 24) ?
                commonFunctions.getArabicTextFontType(activity) :
                commonFunctions.getGillSansFontType(activity);

        ViewHolder holder = new ViewHolder(itemView, fontTypeface);
        // bottomLineColor is a color resource id, resolved here once per holder.
        holder.view_bottom_line.setBackgroundColor(ContextCompat.getColor(context, bottomLineColor));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int currentPosition) {
        LawQuestion current = dataList.get(currentPosition);
        holder.currentPosition = currentPosition;

        // Tags the row with the question's index minus one, e.g. index 5 gives tag 4. The tag
        // therefore follows the question, not its position in a filtered list.
        holder.lyt_main.setTag(current.getIndex()-1);
        holder.txt_date.setText("\u261e");
        // A literal backslash-n in a title becomes a space, keeping the title on one line, and the
        // text is forced to left alignment.
        holder.txt_title.setText(current.getTitle().replaceAll("\\\\n", " "));
        holder.txt_title.setGravity(Gravity.LEFT);
    }

    public List<LawQuestion> getDataList() {
        return dataList;
    }

    public LawQuestion getItem(int position) {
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
     * True only when the displayed list is shorter than the full list; a query that matches every
     * question reports false.
     */
    public boolean isFiltered(){
        return dataList.size() < originalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout lyt_main;
        protected TextView txt_title;
        protected TextView txt_date;
        protected View view_bottom_line;

        protected int currentPosition;

        public ViewHolder(View view, Typeface fontTypeface) {
            super(view);

            lyt_main = view.findViewById(co.raldevex.qiblacompassarabic.R.id.sermon_list_item_lyt_main);
            txt_title = view.findViewById(co.raldevex.qiblacompassarabic.R.id.sermon_list_item_txt_title);
            txt_date = view.findViewById(co.raldevex.qiblacompassarabic.R.id.sermon_list_item_txt_date);
            view_bottom_line = view.findViewById(co.raldevex.qiblacompassarabic.R.id.sermon_list_item_view_bottom_line);

            lyt_main.setOnClickListener(listener);

            txt_title.setTypeface(fontTypeface);
        }
    }

    private class CustomFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if(constraint != null && constraint.length() != 0){
                List<LawQuestion> filteredList = new ArrayList<>();

                // The query and each title are folded the same way. For example, the query "IST"
                // becomes "ist" and matches the title "Istanbul Guide", which folds to "istanbul
                // guide".
                String constraintString = changeCharacters(constraint.toString());

                for(LawQuestion lawQuestion: originalList){
                    if(changeCharacters(lawQuestion.getTitle()).contains(constraintString)){
                        filteredList.add(lawQuestion);
                    }
                }

                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            } else{
                // A null or empty query yields a copy of the full list, so clearing the search
                // restores every question.
                List<LawQuestion> filteredList = new ArrayList<>(originalList);

                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; swapping the reference and calling notifyDataSetChanged
            // redraws all rows.
            dataList = (List)results.values;
            notifyDataSetChanged();
        }

        /**
         * Trims, then maps each listed group of accented or dotless letters, plus the capitals I,
         * O and U, to one ASCII letter. It deletes apostrophe-like marks and hyphens, then
         * lowercases with a fixed US English locale so the result does not depend on the device
         * locale.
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
                    .replaceAll("['`\u2019\u02be\u02bf-]","")
                    .toLowerCase(new Locale("en", "US")));
        }
    }
}
