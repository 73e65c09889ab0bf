/*
 * Shows a list of language names with optional flag icons, padded with blank rows above and below.
 * Adapter positions and language indexes differ by the top padding count: onBindViewHolder
 * subtracts it to find the language, and setHighlightedIndex converts an adapter position and
 * clamps it. setVisibleItemCount must be called before binding for the padding to exist, and with
 * its default of 0 no blank rows appear. The highlighted language gets a coloured background and a
 * selection indicator, and every other language gets a transparency layer.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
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

public class SettingsLanguageListAdapter extends RecyclerView.Adapter<SettingsLanguageListAdapter.ViewHolder> {
	private String[] dataList;
	private int[] flagList;
	private Context context;
	/**
	 * highlightedIndex is a language index, not an adapter position. It starts at 0, so the first
	 * language is highlighted until setHighlightedIndex is called.
	 */
	private int highlightedIndex, highlightedColor, blackColor;
	private int textSize, topBlankElementCount, bottomBlankElementCount, visibleItemCount;
	private Activity activity;
	private CommonFunctions commonFunctions;
	/**
	 * Static, so every instance shares it. ViewHolder reads it in its constructor, so holders use
	 * the listener of the most recently constructed adapter.
	 */
	private static View.OnClickListener listener;

	// CONSTRUCTOR - Provide a suitable constructor (depends on the kind of dataset)
	public SettingsLanguageListAdapter(Activity activity, String[] myDataset, int[] flagList,
			View.OnClickListener listener, int highlightedColor) {
		dataList = myDataset;
		this.flagList = flagList;
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.listener = listener;
		commonFunctions = new CommonFunctions(activity);
		this.highlightedColor = highlightedColor;
		blackColor = Color.parseColor("#FF0000");

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 16sp is converted to pixels once here. ViewHolder applies the value in pixel units,
		// which gives the same size as 16sp.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics);
	}

	// Create new views (invoked by the RecyclerView)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_languages, parent, false);

		Typeface fontRegular = commonFunctions.getFontType(activity);

		return new ViewHolder(v, fontRegular, textSize);
	}

	// Replace the contents of a view (invoked by the LayoutManager)
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Checking if we are currently on a real row/item 
		// Or if this is a fake row that is supposed to be invisible
		if (position < topBlankElementCount || position >= dataList.length + topBlankElementCount) {
			// Padding rows are cleared completely, since a recycled holder may still show a
			// language. Tag -1 makes a tap on them select nothing.
			holder.lyt_main.setTag(-1);
			holder.txt_name.setText("");
			holder.img_flag.setVisibility(View.INVISIBLE);
			holder.lyt_transparency.setVisibility(View.INVISIBLE);
			holder.lyt_background.setVisibility(View.INVISIBLE);
			holder.lyt_selected_indicator.setVisibility(View.INVISIBLE);
		}
		else {
			// Example with topBlankElementCount 2: adapter position 5 shows language 3.
			int fixedPosition = position - topBlankElementCount;

			//GET AND SAVE THE VALUES FROM MODEL
			holder.lyt_main.setTag(fixedPosition + 1);
			String name = dataList[fixedPosition];
			int flagPic = flagList[fixedPosition];

			holder.currentPosition = fixedPosition;
			// The tag is the language index, which the click listener receives. Padding rows carry
			// -1 instead.
			holder.lyt_main.setTag(fixedPosition);
			holder.txt_name.setText(name);

			// A flag entry of 0 or less means there is no image, so the icon is hidden.
			if (flagPic > 0) {
				holder.img_flag.setVisibility(View.VISIBLE);
				holder.img_flag.setImageResource(flagPic);
			}
			else holder.img_flag.setVisibility(View.INVISIBLE);

			//Giving an item a highlighted background or not
			if (fixedPosition == highlightedIndex) {
				// Only the highlighted language shows the coloured background and the indicator,
				// and every other row shows the transparency layer. Both branches set all three
				// views, so a recycled holder is fully reset.
				holder.lyt_background.setBackgroundColor(highlightedColor);

				holder.lyt_transparency.setVisibility(View.INVISIBLE);
				holder.lyt_background.setVisibility(View.VISIBLE);
				holder.lyt_selected_indicator.setVisibility(View.VISIBLE);
			}
			else {
				holder.lyt_transparency.setVisibility(View.VISIBLE);
				holder.lyt_background.setVisibility(View.INVISIBLE);
				holder.lyt_selected_indicator.setVisibility(View.INVISIBLE);
			}
		}
	}

	public String[] getDataList() {
		return dataList;
	}

	@Override
	public int getItemCount() {
		// The total includes the padding. With 10 languages and visibleItemCount 5 the count is
		// 15: positions 0–1 are blank, 2–11 show languages 0–9, and 12–14 are blank, because
		// onBindViewHolder treats every position past the last language as padding.
		return dataList.length + visibleItemCount;
	}

	public int getHighlightedIndex() {
		return highlightedIndex;
	}

	public int getVisibleItemCount() {
		return visibleItemCount;
	}

	/**
	 * Top and bottom padding each get half the count, rounded down. Nothing is rebound here, so
	 * call this before the list is laid out or notify afterwards.
	 */
	public void setVisibleItemCount(int visibleItemCount) {
		this.visibleItemCount = visibleItemCount;
		topBlankElementCount = bottomBlankElementCount = visibleItemCount / 2;
	}

	/**
	 * Takes an adapter position and clamps it into the language range. With 10 languages and top
	 * padding 2, position 1 gives 0, position 12 gives 9 and position 5 gives 3. It does not
	 * notify, so rows keep their old backgrounds until the caller rebinds them.
	 */
	public void setHighlightedIndex(int indexToHighlight) {
		Log.e("LangList", "Sended: " + indexToHighlight);

		if (indexToHighlight < topBlankElementCount)
			highlightedIndex = 0;
		else if (indexToHighlight >= dataList.length + topBlankElementCount)
			highlightedIndex = dataList.length - 1;
		else highlightedIndex = indexToHighlight - topBlankElementCount;

		Log.e("LangList", "Assigned: " + highlightedIndex);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected int currentPosition;
		protected LinearLayout lyt_main, lyt_background, lyt_transparency;
		protected TextView txt_name;
		protected ImageView img_flag;
		protected FrameLayout lyt_selected_indicator;

		/**
		 * textSize arrives in pixels, so it is applied with COMPLEX_UNIT_PX. Applying it as SP
		 * would scale it a second time.
		 */
		public ViewHolder(View v, Typeface typeface, int textSize) {
			super(v);
			lyt_main				= (LinearLayout) v.findViewById(R.id.lang_list_item_lyt_main);
			txt_name				= (TextView) v.findViewById(R.id.lang_list_item_txt_name);
			img_flag				= (ImageView) v.findViewById(R.id.lang_list_item_img_flag);
			lyt_background			= (LinearLayout) v.findViewById(R.id.lang_list_item_lyt_background);
			lyt_transparency		= (LinearLayout) v.findViewById(R.id.lang_list_item_lyt_transparency);
			lyt_selected_indicator	= (FrameLayout) v.findViewById(R.id.lang_list_item_lyt_selected_indicator);

			lyt_main.setOnClickListener(listener);

			txt_name.setTypeface(typeface);
			txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}
}
