/*
 * Shows survey choices as rows that either list plain choice text or, once results are on, show
 * each choice's vote count with a bar that animates to that choice's share of totalResult.
 * dataList and resultList are matched by index. The caller must supply row sizes through
 * setElementSizes and toggle results and the selection with setters, none of which refresh the
 * list themselves. Clicks go to a shared static listener, which reads the row position from the
 * tag on lyt_main.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class SurveyChoiceListAdapter extends RecyclerView.Adapter<SurveyChoiceListAdapter.ViewHolder> {

    /**
     * Static, so every ViewHolder uses the listener passed to the most recently constructed
     * adapter.
     */
    private static View.OnClickListener listener;
    private Context context;
    private CommonFunctions commonFunctions;
    /**
     * One-based: 0 means nothing chosen, and a value n highlights row n - 1 when results are
     * shown.
     */
    private int selectedIndex;
    private int selectedLanguage;
    private int elementWidth, elementHeight;
    private boolean showResults;
    private int blackColor, whiteColor;
    private Activity activity;

    private List<String> dataList;
    private List<Integer> resultList;
    private int totalResult;

    /**
     * Constructor of the Adapter class
     */
    public SurveyChoiceListAdapter(Activity activity, List<String> dataList, List<Integer> resultList,
                                   View.OnClickListener listener, int totalResult) {

        this.dataList = dataList;
        this.resultList = resultList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        this.totalResult = totalResult;
        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        this.commonFunctions = new CommonFunctions(activity);
        this.whiteColor = context.getResources().getColor(android.R.color.white);
        // The field is used only as the text color of the highlighted row in results mode.
        this.blackColor = Color.parseColor("#FFFF00");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_survey_choice, parent, false);
        //Inflating the custom font type
        Typeface typeface = this.commonFunctions.getGillSansFontType(activity);
        //Creating the view holder
        ViewHolder viewHolder = new ViewHolder(view, typeface);
        // Row height comes from elementHeight, so setElementSizes must be called before rows are
        // created. Otherwise every row gets height 0.
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                elementHeight);
        viewHolder.lyt_main.setLayoutParams(lParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        //Getting the information according to the position
        String choiceText = dataList.get(i);
        viewHolder.currentPosition = i;
        viewHolder.lyt_main.setTag(i);
        //Setting the data to the views
        if (showResults) {
            // resultList must hold an entry for every row index while results are shown, or get
            // throws IndexOutOfBoundsException.
            int result = resultList.get(i);
            viewHolder.txt_choice.setText(choiceText + ": " + result);
            viewHolder.lyt_background.setVisibility(View.VISIBLE);
            // Example: selectedIndex 3 gives row 2 the selected background and blackColor text.
            // Every other row gets the answered background with white text.
            if (selectedIndex != 0 && i == (selectedIndex - 1)) {
                viewHolder.lyt_background.setBackgroundResource(R.drawable.survey_choice_selected_background);
                viewHolder.txt_choice.setTextColor(blackColor);
            } else {
                viewHolder.lyt_background.setBackgroundResource(R.drawable.survey_choice_answered_background);
                viewHolder.txt_choice.setTextColor(whiteColor);
            }
            // Example: elementWidth 800, result 30 and totalResult 120 give a percent of 0.25 and
            // a bar of 200 px. With totalResult 0, a result of 0 gives NaN, which casts to 0,
            // while a positive result gives Infinity, which casts to Integer.MAX_VALUE.
            double percent = (double) result / (double) (totalResult);
            final int finalWidth = (int) (elementWidth * percent);
            final FrameLayout lyt_back = viewHolder.lyt_background;
            // A new animator starts on every bind, so a rebound or recycled row regrows its bar
            // from 0 to finalWidth over one second.
            ValueAnimator widthAnimation = ValueAnimator.ofInt(0, finalWidth);
            widthAnimation.setInterpolator(new LinearInterpolator());
            widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lParams = lyt_back.getLayoutParams();
                    lParams.width = value;
                    lyt_back.setLayoutParams(lParams);
                }
            });
            widthAnimation.setDuration(1000);
            widthAnimation.start();
        } else {
            viewHolder.txt_choice.setText(choiceText);
            viewHolder.txt_choice.setTextColor(whiteColor);
            // Hiding the bar here clears the bar a recycled row may still carry from results mode.
            viewHolder.lyt_background.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Setting the element sizes
     */
    public void setElementSizes(int elementHeight, int elementWidth) {
        // elementHeight is read when rows are created and elementWidth when they are bound, so
        // sizes set later only affect rows created or bound afterwards.
        this.elementHeight = elementHeight;
        this.elementWidth = elementWidth;
    }

    /**
     * Getting the data list
     */
    public List<String> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        //Getting the data size
        return dataList.size();
    }

    /**
     * Defining the show results flag
     */
    public void setShowResultsFlag(boolean flag) {
        // Does not notify the adapter. The caller must trigger a rebind for rows to switch between
        // plain and results display.
        showResults = flag;
    }

    /**
     * Getting the selected index
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Setting the selected index
     */
    public void setSelectedIndex(int value) {
        // Takes the one-based value as is, with no bounds check and no rebind.
        selectedIndex = value;
    }

    /**
     * Defining the view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;
        protected FrameLayout lyt_main;
        protected TextView txt_choice;
        protected FrameLayout lyt_background;

        /**
         * Constructor of the view holder
         */
        public ViewHolder(View view, Typeface typeface) {
            super(view);
            this.lyt_main = view.findViewById(R.id.sur_cho_list_item_lyt_main);
            this.txt_choice = view.findViewById(R.id.sur_cho_list_item_txt_choice);
            this.lyt_background = view.findViewById(R.id.sur_cho_list_item_lyt_background);
            this.lyt_main.setOnClickListener(listener);
            //Setting the custom font types
            this.txt_choice.setTypeface(typeface);
        }

    }

}
