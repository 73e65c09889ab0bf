/*
 * Binds a list of SalahTeacherPhase items to RecyclerView rows that show a row number, a main
 * label and a sublabel, with colours and fonts fixed when each row is created. A single
 * highlighted index shows progress: rows before it get the read background, the row itself gets
 * the reading background, and later rows stay idle. Callers move the highlight and show or hide
 * the sound icon through public methods, and each of these rebinds every row. Taps are handled
 * outside the adapter: every clickable view carries its row position as a tag for the shared click
 * listeners.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.SalahTeacherPhase;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class SalahTeacherListAdapter extends RecyclerView.Adapter<SalahTeacherListAdapter.ViewHolder> {
	/**
	 * -1 means no row is highlighted, and onBindViewHolder then shows every row as idle. Only
	 * showRowAsHighlighted and resetHighlightedIndex change it.
	 */
	private int highlightedIndex = -1;
	private int bottomLineColor = 0;

    private List<SalahTeacherPhase> dataList;
	private Context context;
	private Activity activity;
	private CommonFunctions commonFunctions;
	private int selectedLanguage;
	/**
	 * soundButtonWillBeHidden starts false, so the sound icon is shown until
	 * setSoundButtonVisible(false) is called.
	 */
	private boolean soundButtonWillBeHidden, makeIconsDarker;
	/**
	 * These are static, so every instance shares them. ViewHolder is a static nested class that
	 * reads them when it is built, so holders attach the listeners of the most recently
	 * constructed adapter.
	 */
	private static View.OnClickListener listener, infoButtonListener, soundButtonListener;
	/**
	 * Both arrays are read at indexes 0 to 2 in onCreateViewHolder, so each needs at least three
	 * entries.
	 */
	private int[] textColorArr, backgroundColorArr;

	public SalahTeacherListAdapter(Activity activity, List<SalahTeacherPhase> myDataset,
			View.OnClickListener listener, View.OnClickListener infoButtonListener,
			View.OnClickListener soundButtonListener, int[] textColorArr, int[] backgroundColorArr,
			boolean makeIconsDarker) {
		dataList = myDataset;
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.listener = listener;
		this.infoButtonListener = infoButtonListener;
		this.soundButtonListener = soundButtonListener;
		this.textColorArr = textColorArr;
		this.backgroundColorArr = backgroundColorArr;
		this.makeIconsDarker = makeIconsDarker;
		commonFunctions = new CommonFunctions(activity);
		// The language is read once here and decides the typeface of every holder this adapter
		// creates.
		selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_salah_teacher, parent, false);

		Typeface fontRegular;
		// Language index 5 gets the Gill Sans face and every other index gets the Arabic text
		// face. The chosen face goes to all three text views in the holder.
		if (selectedLanguage == 5)
			fontRegular = commonFunctions.getGillSansFontType(activity);
		else fontRegular = commonFunctions.getArabicTextFontType(activity);

		ViewHolder vh = new ViewHolder(v, fontRegular);

		// Text colours by index: 0 is the main label, 1 the sublabel and 2 the row number.
		vh.txt_main_label.setTextColor(textColorArr[0]);
		vh.txt_sublabel.setTextColor(textColorArr[1]);
		vh.txt_index.setTextColor(textColorArr[2]);

		// Background colours by index: 0 is idle, 1 read and 2 reading. All three layers are
		// coloured once here, and onBindViewHolder only switches which one is visible.
		vh.lyt_background_idle.setBackgroundColor(backgroundColorArr[0]);
		vh.lyt_background_read.setBackgroundColor(backgroundColorArr[1]);
		vh.lyt_background_reading.setBackgroundColor(backgroundColorArr[2]);

		// The grey filter is applied once per holder and stays through recycling, so binding never
		// needs to apply it again.
		if (makeIconsDarker) {
			int filterColor = Color.parseColor("#696969");
			commonFunctions.applyColorFilterToImageView(vh.img_sound, filterColor);
			commonFunctions.applyColorFilterToImageView(vh.img_info, filterColor);
			commonFunctions.applyColorFilterToImageView(vh.img_selection, filterColor);
			commonFunctions.applyColorFilterToImageView(vh.img_selection_circle, filterColor);
		}

		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		SalahTeacherPhase data = dataList.get(position);

		//GET AND SAVE THE VALUES FROM MODEL
		holder.lyt_main.setTag(position);
		// Each clickable view gets the adapter position as its tag, and the external listeners
		// read it to find the row. Tags are set again on every bind because recycled holders keep
		// their old tags.
		holder.img_selection.setTag(position);
		holder.img_sound.setTag(position);
		holder.img_info.setTag(position);

		holder.currentPosition = position;
		// Concatenating with an empty string turns the int into text. Passing the int directly to
		// setText would be taken as a string resource id.
		holder.txt_index.setText("" + data.getIndex());
		holder.txt_main_label.setText(data.getMainLabel());
		holder.txt_sublabel.setText(data.getSubLabel());

		// Visibility is set in both branches so a recycled holder never keeps the state of its
		// previous row.
		if (soundButtonWillBeHidden)
			holder.img_sound.setVisibility(View.INVISIBLE);
		else holder.img_sound.setVisibility(View.VISIBLE);

		// Showing an item as highlighted or not
		if (highlightedIndex == -1) {
			// Example with highlightedIndex 2: rows 0 and 1 show the read layer, row 2 the reading
			// layer, and rows 3 onward the idle layer. With -1, every row takes this idle branch.
			holder.lyt_background_idle.setVisibility(View.VISIBLE);
			holder.lyt_background_read.setVisibility(View.INVISIBLE);
			holder.lyt_background_reading.setVisibility(View.INVISIBLE);
		}
		else if (position == highlightedIndex) {
			holder.lyt_background_idle.setVisibility(View.INVISIBLE);
			holder.lyt_background_read.setVisibility(View.INVISIBLE);
			holder.lyt_background_reading.setVisibility(View.VISIBLE);
		}
		else if (position < highlightedIndex) {
			holder.lyt_background_idle.setVisibility(View.INVISIBLE);
			holder.lyt_background_read.setVisibility(View.VISIBLE);
			holder.lyt_background_reading.setVisibility(View.INVISIBLE);
		}
		else {
			holder.lyt_background_idle.setVisibility(View.VISIBLE);
			holder.lyt_background_read.setVisibility(View.INVISIBLE);
			holder.lyt_background_reading.setVisibility(View.INVISIBLE);
		}
	}

	public List<SalahTeacherPhase> getDataList() {
		return dataList;
	}

	/**
	 * Replaces the list without notifying the RecyclerView, so the caller has to call a notify
	 * method afterwards.
	 */
	public void setDataList(List<SalahTeacherPhase> myDataset) {
		dataList = myDataset;
	}

	/**
	 * Returns null instead of throwing when the position is outside the list.
	 */
	public SalahTeacherPhase getItem(int position) {
		if (position >= 0 && position < dataList.size())
			return dataList.get(position);

		return null;
    }

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public int getHighlightedIndex() {
		return highlightedIndex;
	}

	/**
	 * Clears the highlight and rebinds every row, which returns all of them to idle.
	 */
	public void resetHighlightedIndex() {
		highlightedIndex = -1;
		notifyDataSetChanged();
	}

	/**
	 * Out-of-range indexes, including -1, are ignored and leave the current highlight as it is. A
	 * valid index rebinds all rows because the read/reading split changes on both sides of it.
	 */
	public void showRowAsHighlighted(int indexToHighlight) {
		if (indexToHighlight < dataList.size() && indexToHighlight >= 0) {
			this.highlightedIndex = indexToHighlight;
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the inverse of the flag and rebinds all rows, so every visible sound icon changes at
	 * once.
	 */
	public void setSoundButtonVisible(boolean isVisible) {
		soundButtonWillBeHidden = !isVisible;
		notifyDataSetChanged();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected int currentPosition;
		protected FrameLayout lyt_main;
		protected FrameLayout lyt_background_idle;
		protected FrameLayout lyt_background_read;
		protected FrameLayout lyt_background_reading;
		protected TextView txt_index;
		protected TextView txt_main_label;
		protected TextView txt_sublabel;
		protected ImageView img_info;
		protected ImageView img_selection;
		protected ImageView img_selection_circle;
		protected ImageView img_sound;
		protected View view_bottom_line;

		/**
		 * Views are looked up once per holder, and the listeners and typeface are attached here.
		 * Binding then only updates text, tags and visibility.
		 */
		public ViewHolder(View v, Typeface typeface) {
			super(v);
			lyt_main					= (FrameLayout) v.findViewById(R.id.salah_teacher_list_item_lyt_main);
			txt_main_label				= (TextView) v.findViewById(R.id.salah_teacher_list_item_txt_main_label);
			txt_sublabel				= (TextView) v.findViewById(R.id.salah_teacher_list_item_txt_sublabel);
			txt_index					= (TextView) v.findViewById(R.id.salah_teacher_list_item_txt_index);
			img_info					= (ImageView) v.findViewById(R.id.salah_teacher_list_item_img_info);
			img_selection				= (ImageView) v.findViewById(R.id.salah_teacher_list_item_img_selection);
			img_selection_circle		= (ImageView) v.findViewById(R.id.salah_teacher_list_item_img_selection_circle);
			img_sound					= (ImageView) v.findViewById(R.id.salah_teacher_list_item_img_sound);
			view_bottom_line			= v.findViewById(R.id.salah_teacher_list_item_view_bottom_line);

			lyt_background_idle			= (FrameLayout) v.findViewById(R.id.salah_teacher_list_item_lyt_background_idle);
			lyt_background_read			= (FrameLayout) v.findViewById(R.id.salah_teacher_list_item_lyt_background_read);
			lyt_background_reading		= (FrameLayout) v.findViewById(R.id.salah_teacher_list_item_lyt_background_reading);

			img_selection.setOnClickListener(listener);
			img_info.setOnClickListener(infoButtonListener);
			img_sound.setOnClickListener(soundButtonListener);

			txt_main_label.setTypeface(typeface);
			txt_sublabel.setTypeface(typeface);
			txt_index.setTypeface(typeface);
		}
	}

}
