/*
 * Binds a list of title strings into cover cards in a RecyclerView, each card showing a title over
 * a default background and, when enabled, a cover image fetched with Picasso. The constructor
 * captures the click listener, default background resource and remote-image flag.
 * onCreateViewHolder copies them into static fields just before building each holder, because the
 * static ViewHolder reads them in its constructor. onBindViewHolder then fills the title and tag
 * and, when remote loading is on, requests that row's image.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageCoverListAdapter extends RecyclerView.Adapter<ImageCoverListAdapter.ViewHolder> {

    /**
     * Backs getItemCount and getItem directly; the adapter keeps the caller's list reference
     * rather than a copy.
     */
    private List<String> dataList;
    private Picasso picasso;
    /**
     * These three are static so the static ViewHolder can read them. Each adapter sets them from
     * its own values right before it creates a holder.
     */
    private static boolean loadImageFromRemote;
    private static View.OnClickListener listener;
    private int bottomLineColor;
    private Context context;
    private Activity activity;
    /**
     * Number of remote cover images. Positions at or beyond it get no download, and it also
     * reverses the image numbering in onBindViewHolder.
     */
    private int totalListCount;
    private String imageBaseName;
    private CommonFunctions commonFunctions;
    /**
     * Language index read once at construction, so a later language change only shows in a newly
     * built adapter.
     */
    private int selectedLanguage;
    private View.OnClickListener ownListener;
    private int ownDefaultImageId;
    private boolean ownLoadImageFromRemote;

    int borderPixelValue;
    int cornerRoundPixelValue;

    private static int defaultImageId;

    public ImageCoverListAdapter(Activity activity, List<String> dataList, View.OnClickListener listener,
                                 int defaultImageId, int bottomLineColor, boolean loadImageFromRemote, String imageBaseName, int totalListCount) {
        this.dataList = dataList;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        ImageCoverListAdapter.listener = listener;
        this.bottomLineColor = bottomLineColor;
        ImageCoverListAdapter.defaultImageId = defaultImageId;
        ImageCoverListAdapter.loadImageFromRemote = loadImageFromRemote;
        // These instance copies let onCreateViewHolder put this adapter's values back into the
        // shared statics, since another adapter may have overwritten them in the meantime.
        this.ownListener = listener;
        this.ownDefaultImageId = defaultImageId;
        this.ownLoadImageFromRemote = loadImageFromRemote;
        this.totalListCount = totalListCount;
        this.imageBaseName = imageBaseName;
        this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
        commonFunctions = new CommonFunctions(activity);
        this.picasso = Picasso.get();
        try {
            // Converts 10 dp and 60 dp to whole pixels for the current density; at density 2.0
            // they become 20 and 120. If a NullPointerException is thrown, both stay 0.
            borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        } catch (NullPointerException e) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(co.raldevex.qiblacompassarabic.R.layout.list_item_list_cover, parent, false);

        // Language index 6 or 24 selects getArabicTextFontType; any other index uses
        // getCanelaRegularFontType. The font is fixed when the holder is created, not on each
        // bind.
        Typeface fontTypeface = (selectedLanguage==6 || selectedLanguage == 24) ?
                commonFunctions.getArabicTextFontType(activity) :
                commonFunctions.getCanelaRegularFontType(activity);

        ImageCoverListAdapter.listener = ownListener;
        ImageCoverListAdapter.defaultImageId = ownDefaultImageId;
        ImageCoverListAdapter.loadImageFromRemote = ownLoadImageFromRemote;
        ViewHolder holder = new ViewHolder(itemView, fontTypeface);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int currentPosition) {
        String current = dataList.get(currentPosition);
        holder.currentPosition = currentPosition;

        // Stores the adapter position as the row's tag, the only per-row value attached to the
        // clickable layout.
        holder.lyt_main.setTag(currentPosition);
        if (current != null) {
            // The regex matches a literal backslash followed by n, so a stored two-character "\n"
            // becomes a real line break. A null item shows as empty text.
            holder.txt_title.setText(current.replaceAll("\\\\n", "\n"));
        } else {
            holder.txt_title.setText("");
        }

        // Images are numbered in reverse order. With totalListCount 10, position 0 loads file 10
        // and position 9 loads file 1, built as base URL + imageBaseName + number + ".jpg".
        // Positions 10 and above skip loading.
        if(ownLoadImageFromRemote && totalListCount > currentPosition){
            Log.e("SermonUrl", "I: " + "https://cover-images.example" + imageBaseName + (totalListCount-currentPosition) + ".jpg");
            picasso.setLoggingEnabled(true);
            picasso.load("https://cover-images.example" + imageBaseName + (totalListCount-currentPosition) + ".jpg").into(holder.img_background);
        }
    }

    public List<String> getDataList() {
        return dataList;
    }

    public String getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout lyt_main;
        protected FrameLayout lyt_background;
        protected ImageView img_background;
        protected TextView txt_title;
        protected View view_bottom_line;

        protected int currentPosition;

        public ViewHolder(View view, Typeface fontTypeface) {
            super(view);

            lyt_main = view.findViewById(co.raldevex.qiblacompassarabic.R.id.cover_list_item_lyt_main);
            lyt_background = view.findViewById(co.raldevex.qiblacompassarabic.R.id.cover_list_item_lyt_background);
            img_background = view.findViewById(co.raldevex.qiblacompassarabic.R.id.cover_list_item_img_background);
            txt_title = view.findViewById(co.raldevex.qiblacompassarabic.R.id.cover_list_item_txt_title);

            // listener, defaultImageId and loadImageFromRemote here are the statics, so they hold
            // whatever the adapter assigned right before this constructor ran.
            lyt_main.setOnClickListener(listener);

            lyt_background.setBackgroundResource(defaultImageId);

            txt_title.setTypeface(fontTypeface);
            // When remote loading is off, the image view is removed from layout, leaving only the
            // default background.
            if(loadImageFromRemote){
                img_background.setVisibility(View.VISIBLE);
            } else{
               img_background.setVisibility(View.GONE);
            }
        }
    }

}
