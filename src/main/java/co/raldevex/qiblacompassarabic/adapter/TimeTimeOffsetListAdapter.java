/*
 * Backs a RecyclerView list of PrayerTimeConvention items, inflating list_item_time_convention
 * rows that share one type icon, one selection icon and one bottom-line color given at
 * construction. Binding writes each row's position into its main layout's tag and shows the
 * selection icon only for items whose isSelected() is true. The click listener passed in is
 * attached to every row and can read the tapped position from that tag. setSelectedIndex clears
 * all items, marks one item as selected and redraws the list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.PrayerTimeConvention;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;

import java.util.List;

public class TimeTimeOffsetListAdapter extends RecyclerView.Adapter<TimeTimeOffsetListAdapter.ViewHolder> {

	/**
	 * Static so the static ViewHolder constructor can attach it to each row; it holds the listener
	 * of the most recently constructed adapter, and holders created after that use it.
	 */
	private static View.OnClickListener listener;

	private List<PrayerTimeConvention> dataList;

	private Context context;
	private Activity activity;

	/**
	 * This is set during binding from the item whose isSelected() is true. setSelectedIndex clears
	 * every selected item before marking the new one.
	 */
	private int currentSelectedIndex;

	private int bottomLineColor;
	private int typeImage;
	private int selectionImage;

	/** Border and corner radius values in pixel */
	int borderPixelValue;
	int cornerRoundPixelValue;

	public TimeTimeOffsetListAdapter(Activity activity, List<PrayerTimeConvention> dataList, View.OnClickListener listener, int bottomLineColor, int typeImage, int selectionImage) {
		this.dataList = dataList;
		// Colors are resolved against the application context, while the font helper in
		// onCreateViewHolder is given the activity itself.
		this.context = activity.getApplicationContext();
		this.activity = activity;
		TimeTimeOffsetListAdapter.listener = listener;
		this.bottomLineColor = bottomLineColor;
		this.typeImage = typeImage;
		this.selectionImage = selectionImage;

		//Calculate border and corner radius in Pixel
		try{
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			// Converts density-independent units to pixels; at a density of 2.0, 10dp gives 20 and
			// 60dp gives 120, truncated by the int cast.
			borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
			cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
		} catch (NullPointerException e) {}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_time_convention, parent, false);

		Typeface typeface = new CommonFunctions(activity).getFontType(activity);
		ViewHolder viewHolder = new ViewHolder(view, typeface);

		// bottomLineColor is a color resource id, resolved here to a color value, and both icons
		// are drawable resource ids; they are set once per holder because every row uses the same
		// ones.
		viewHolder.view_bottom_line.setBackgroundColor(ContextCompat.getColor(context, bottomLineColor));

		viewHolder.img_type.setImageResource(typeImage);
		viewHolder.img_selection.setImageResource(selectionImage);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int currentPosition) {

		PrayerTimeConvention data = dataList.get(currentPosition);

		holder.currentPosition = currentPosition;
		// Stored as a String, so position 3 becomes the tag "3" and a click handler must parse it
		// back to an int.
		holder.lyt_main.setTag(currentPosition + "");

		holder.txt_text.setText(data.getText());

		// Both branches set visibility because holders are recycled; INVISIBLE keeps the icon's
		// space, so row text does not move between selected and unselected rows.
		if (data.isSelected()) {
			holder.img_selection.setVisibility(View.VISIBLE);
			currentSelectedIndex = currentPosition;
		} else {
			holder.img_selection.setVisibility(View.INVISIBLE);
		}
	}

	public List<PrayerTimeConvention> getDataList() {
		return dataList;
	}

	public void setDataList(List<PrayerTimeConvention> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Returns null rather than throwing for an index outside 0 to size-1.
	 */
	public PrayerTimeConvention getItem(int index) {
		if (index >= 0 && index < dataList.size()) {
			return dataList.get(index);
		}
		return null;
	}

	/**
	 * Acts only on an index below the list size, and does nothing when that item is already
	 * selected, so a repeated tap causes no redraw. Otherwise every item is cleared first so
	 * exactly one stays selected, then the whole list is redrawn.
	 */
	public void setSelectedIndex(int index) {
		if (index < dataList.size()) {
			if (!dataList.get(index).isSelected()) {
				for (PrayerTimeConvention item : dataList) {
					item.setSelected(false);
				}
				currentSelectedIndex = index;
				dataList.get(index).setSelected(true);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected LinearLayout lyt_main;
		protected TextView txt_text;
		protected ImageView img_type;
		protected ImageView img_selection;
		protected View view_bottom_line;
		protected int currentPosition;

		public ViewHolder(View view, Typeface typeface) {
			super(view);

			lyt_main = (LinearLayout) view.findViewById(R.id.conv_list_item_lyt_main);
			txt_text = (TextView) view.findViewById(R.id.conv_list_item_txt_text);
			img_type = (ImageView) view.findViewById(R.id.conv_list_item_img_type);
			img_selection = (ImageView) view.findViewById(R.id.conv_list_item_img_selection);
			view_bottom_line = view.findViewById(R.id.conv_list_item_view_bottom_line);

			// Attaches whatever the static listener holds at the moment this holder is created.
			lyt_main.setOnClickListener(listener);
			txt_text.setTypeface(typeface);
		}
	}
}
