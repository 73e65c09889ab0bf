/*
 * Lists surah reciters, each row showing the name, a rounded portrait, a tick on the selected
 * reciter and a lock overlay on locked ones. onCreateViewHolder tints the tick and lock icons and
 * adds a CircleView sized from SplashActivity.MAIN_CONTAINER_HEIGHT and a 120dp width.
 * onBindViewHolder reflects each SurahReciter's selected and locked flags. setSelectedIndex moves
 * the selection flag inside dataList and refreshes only the two affected rows. selectedIndex is
 * shared state written both by binding and by setSelectedIndex.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SplashActivity;
import co.raldevex.qiblacompassarabic.model.SurahReciter;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.view.CircleView;

import java.util.List;

public class SurahReciterListAdapter extends RecyclerView.Adapter<SurahReciterListAdapter.ViewHolder> {

    /**
     * Static, so ViewHolders created after a later adapter is constructed use that adapter's
     * listener.
     */
    private static View.OnClickListener listener;
    private Context context;
    private CommonFunctions commonFunctions;
    private int selectedIndex;
    private DisplayMetrics displayMetrics;
    private Resources resources;
    private int tickColor;
    private Activity activity;

    private List<SurahReciter> dataList;

    /**
     * Constructor of the Adapter class
     */
    public SurahReciterListAdapter(Activity activity, List<SurahReciter> dataList,
                                   View.OnClickListener listener, int tickColor) {

        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
        this.tickColor = tickColor;
        this.commonFunctions = new CommonFunctions(activity);
        this.resources = context.getResources();
        try {
            this.displayMetrics = context.getResources().getDisplayMetrics();
        } catch (NullPointerException ex) {
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_surah_reciter, parent, false);
        //Inflating the custom font type
        Typeface typeface = this.commonFunctions.getAvenirBookFontType(activity);
        //Creating the view holder
        ViewHolder viewHolder = new ViewHolder(view, typeface);
        // Tinting is done once per holder, since the tick and lock icons never change color
        // between binds.
        this.commonFunctions.applyColorFilterToImageView(viewHolder.img_selected, this.tickColor);
        this.commonFunctions.applyColorFilterToImageView(viewHolder.img_lock, Color.WHITE);
        //Creating the semi-transparent circle behind the lock icon
        CircleView circleView = new CircleView(this.context);
        // Worked example: with MAIN_CONTAINER_HEIGHT 1200 and screen density 2, height is 140 and
        // width is 240. That gives strokeWidth 12 and r 120; d is 140*4.55/6 - 24 ≈ 82.17, and P ≈
        // 41.08. If MAIN_CONTAINER_HEIGHT is 0, d is -2*strokeWidth.
        float height = 0.11666666666666666666666f * SplashActivity.MAIN_CONTAINER_HEIGHT;
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, displayMetrics);
        // width is an int, so width / 20 and width / 2 are integer divisions whose remainders are
        // dropped before the value becomes a float.
        float strokeWidth = width / 20;
        circleView.setColor(Color.parseColor("#88000000"));
        float r = width / 2;
        float d = (height * 4.55f / 6) - (strokeWidth * 2);
        float P = d / 2;
        circleView.setMeasurements(r, strokeWidth + P, P);
        viewHolder.lyt_lock_background.addView(circleView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        //Getting the information according to the position
        SurahReciter reciter = dataList.get(i);
        viewHolder.currentPosition = i;
        viewHolder.lyt_main.setTag(i);
        //Setting the data to the views
        viewHolder.txt_name.setText(reciter.getName());
        // The cast requires each reciter image resource to decode to a BitmapDrawable; any other
        // drawable type throws ClassCastException.
        Bitmap icon = ((BitmapDrawable) resources.getDrawable(reciter.getImageId())).getBitmap();
        RoundedBitmapDrawable roundedIcon = RoundedBitmapDrawableFactory.create(resources, icon);
        roundedIcon.setCircular(true);
        // The radius is 100 times the larger bitmap side, far beyond half of either side, so the
        // corners are rounded as far as the drawable allows.
        roundedIcon.setCornerRadius(Math.max(icon.getWidth(), icon.getHeight()) * 100);
        viewHolder.img_reciter.setImageDrawable(roundedIcon);
        if (reciter.isSelected()) {
            viewHolder.img_selected.setVisibility(View.VISIBLE);
            // selectedIndex is learned when the selected row is bound; setSelectedIndex looks it up
            // in the data when that row has not been bound yet.
            selectedIndex = i;
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not a
            // row is selected.
            viewHolder.img_selected.setVisibility(View.INVISIBLE);
        }
        if (reciter.isLocked()) {
            viewHolder.img_lock.setVisibility(View.VISIBLE);
            viewHolder.lyt_lock_background.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_lock.setVisibility(View.INVISIBLE);
            viewHolder.lyt_lock_background.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Getting the data list
     */
    public List<SurahReciter> getDataList() {
        return dataList;
    }

    /**
     * Getting the item according to the given position
     */
    public SurahReciter getItem(int i) {
        if (i >= 0 && i < dataList.size()) {
            return dataList.get(i);
        } else {
            return null;
        }
    }

    /**
     * Setting the selected index
     */
    public void setSelectedIndex(int value) {
        // Finds the first row currently flagged selected. If none is flagged, selectedIndex keeps
        // its last value (0 before any bind).
        for (int j = 0; j < dataList.size(); j++) {
            if (dataList.get(j).isSelected()) {
                selectedIndex = j;
                break;
            }
        }
        // Example: with reciter 2 selected and value 5, row 2 is unflagged, row 5 flagged, both
        // rows redrawn, and selectedIndex becomes 5. A value outside dataList throws
        // IndexOutOfBoundsException.
        dataList.get(selectedIndex).setSelected(false);
        dataList.get(value).setSelected(true);
        notifyItemChanged(selectedIndex);
        selectedIndex = value;
        notifyItemChanged(selectedIndex);
    }

    /**
     * Checking the locked status
     */
    public boolean reciterIsLocked(int index) {
        // Out-of-range indices report unlocked instead of throwing.
        if (index >= 0 && index < dataList.size()) {
            return dataList.get(index).isLocked();
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        //Getting the data size
        return dataList.size();
    }

    /**
     * Defining the view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected int currentPosition;
        protected LinearLayout lyt_main;
        protected TextView txt_name;
        protected ImageView img_reciter;
        protected ImageView img_selected;
        protected ImageView img_lock;
        protected LinearLayout lyt_lock_background;

        /**
         * Constructor of the view holder
         */
        public ViewHolder(View view, Typeface typeface) {
            super(view);
            this.lyt_main = view.findViewById(R.id.surah_reciter_list_item_lyt_main);
            this.txt_name = view.findViewById(R.id.surah_reciter_list_item_txt_name);
            this.img_reciter = view.findViewById(R.id.surah_reciter_list_item_img_reciter);
            this.img_selected = view.findViewById(R.id.surah_reciter_list_item_img_selected);
            this.img_lock = view.findViewById(R.id.surah_reciter_list_item_img_lock);
            this.lyt_lock_background = view.findViewById(R.id.surah_reciter_list_item_lyt_lock_background);
            this.lyt_main.setOnClickListener(listener);
            this.txt_name.setTypeface(typeface);
        }

    }

}
