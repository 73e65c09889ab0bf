/*
 * Shows rows with a text label and an app icon, taking both from two lists matched by position.
 * The font, text size and click listener are applied once when a holder is created, and each row
 * is sized to a seventh of SplashActivity.MAIN_CONTAINER_HEIGHT. The text colour and the label
 * list can be changed later, and each change rebinds every row.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SplashActivity;

import java.util.List;

public class OtherAppsListAdapter extends RecyclerView
        .Adapter<OtherAppsListAdapter.ViewHolder> {

    private List<String> dataList;
    /**
     * Drawable resource ids matched to dataList by position, so it must have at least as many
     * entries as dataList.
     */
    private List<Integer> imageList;

    private Typeface font;
    private View.OnClickListener listener;
    private int textColor;
    private int textSize;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        protected int currentPosition;

        protected LinearLayout lyt_main;
        protected TextView txt_name;
        protected ImageView img_app;

        public ViewHolder(View v, Typeface tf, View.OnClickListener listener, int textSize) {
            super(v);

            lyt_main = (LinearLayout) v.findViewById(R.id.otherapps_list_item_lyt_main);
            txt_name = (TextView) v.findViewById(R.id.otherapps_list_item_txt_name);
            img_app = (ImageView) v.findViewById(R.id.otherapps_list_item_img_app);
            txt_name.setTypeface(tf);
            // textSize is taken as pixels, not sp.
            txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The same listener serves every row; it can read the position from the row's tag set
            // in onBindViewHolder.
            lyt_main.setOnClickListener(listener);
        }
    }

    public OtherAppsListAdapter(List<String> dataList, List<Integer> imageList, Typeface font, View.OnClickListener listener,  int textColor, int textSize) {
        this.dataList = dataList;
        this.imageList = imageList;
        this.listener = listener;
        this.font = font;
        this.textColor = textColor;
        this.textSize = textSize;
    }


    @Override
    public OtherAppsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_other_apps, parent, false);

        ViewHolder vh = new ViewHolder(v, font, listener, textSize);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Seven rows fill the main container's height: a height of 1400 gives rows of 200 pixels,
        // and integer division drops any remainder.
        frameLayoutParams.height = SplashActivity.MAIN_CONTAINER_HEIGHT / 7;
        vh.lyt_main.setLayoutParams(frameLayoutParams);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String item = dataList.get(position);
        int id = imageList.get(position);
        holder.currentPosition = position;

        holder.lyt_main.setTag(position);

        holder.txt_name.setText(item);
        holder.img_app.setImageResource(id);
        // The colour is applied on every bind, so a recycled row picks up a colour set through
        // setTextColor.
        holder.txt_name.setTextColor(textColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Replaces only the labels; imageList stays as it is and must still cover every position.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
