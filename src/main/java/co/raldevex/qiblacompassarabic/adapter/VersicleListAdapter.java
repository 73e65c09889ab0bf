/*
 * Backs a RecyclerView whose rows show Arabic text with a row number, an optional pronunciation
 * line and an optional meaning line, taken from parallel string arrays indexed by row, plus an
 * optional array of image resources. Display state kept in fields (visible lines, font choice,
 * text size, highlighted row, tafsir icon) is applied only in onBindViewHolder. The change methods
 * call notifyDataSetChanged, while the plain setters wait for the next rebind. Text size is
 * persisted through SettingsInfo, and the highlighted row supplies the text returned by the
 * slideshow getters.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SurahActivity;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

public class VersicleListAdapter extends RecyclerView.Adapter<VersicleListAdapter.ViewHolder> {

	private static boolean hasDetailView;
	/**
	 * Static so the static ViewHolder constructor can attach them; holders use the listeners of
	 * the most recently constructed adapter.
	 */
	private static View.OnClickListener listener;
	private static View.OnClickListener tafsirBookListener;
	
	private boolean willPronunciationRowVisible = true;
	private boolean willMeaningRowVisible = true;
	
	/** -1 means nothing will be highlighted else the value will be row index highlight */
	private int highlightedIndex = -1;

	/**
	 * Parallel by row: dataList holds the Arabic text and sets the item count, dataList2 the
	 * meanings, dataList3 the pronunciations and dataList4 image resource ids. The last three may
	 * be null.
	 */
	private String[] dataList;
	private String[] dataList2;
	private String[] dataList3;
	private int[] dataList4;

	private Context context;
	private Activity activity;

	private int selectedLanguage;

	private int bottomLineColor;
	private Typeface typeface;
	private Typeface uthmanicFont;
	private int tafsirBookImageId;
	private boolean showTafsirBookIcon;
	private boolean isUthmanicFontEnable;
	private int textSize;
	
	private SettingsInfo settingsInfo;
	private CommonFunctions commonFunctions;

	/** Border and corner radius values in pixel */
	int borderPixelValue;
	int cornerRoundPixelValue;

	public VersicleListAdapter (Activity activity, String[] dataList, String[] dataList2, String[] dataList3, int[] dataList4, View.OnClickListener listener, View.OnClickListener tafsirBookListener, int bottomLineColor, Typeface typeface, int tafsirBookImageId) {

		this.dataList = dataList;
		this.dataList2 = dataList2;
		this.dataList3 = dataList3;
		this.dataList4 = dataList4;

		this.context = activity.getApplicationContext();
		this.activity = activity;
		VersicleListAdapter.listener = listener;
		VersicleListAdapter.tafsirBookListener = tafsirBookListener;

		this.bottomLineColor = bottomLineColor;
		this.typeface = typeface;
		this.tafsirBookImageId = tafsirBookImageId;
		
		this.commonFunctions = new CommonFunctions(activity);
		// Read once here, so the digit style used for row numbers follows the language selected
		// when the adapter was built.
		this.selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
		this.settingsInfo = SettingsInfo.getInstance(activity);
		this.uthmanicFont = commonFunctions.getUthmanicFontType(activity);

		//Calculate border and corner radius in Pixel
		try{
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
			cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
		} catch (NullPointerException e) {}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_versicle, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.view_bottom_line.setBackgroundColor(bottomLineColor);
		
		// A stored size of 0 means none has been saved yet, so the layout's meaning text size in
		// pixels is saved as the starting value. Every holder then reloads textSize from the
		// stored value.
		if (settingsInfo.getVersicleListItemTextSize() == 0 )
			saveTextSize((int) viewHolder.txt_meaning.getTextSize());
		
		textSize = settingsInfo.getVersicleListItemTextSize();

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int currentPosition) {

		String arabic = dataList[currentPosition];
		// dataList2 may be null or shorter than dataList; missing entries become null and get the
		// placeholder below.
		String meaning = dataList2 != null && dataList2.length > currentPosition
				? dataList2[currentPosition] : null;
		
		holder.currentPosition = currentPosition;
		// Both tags hold the position as an Integer, so click handlers can cast it back to find
		// the row.
		holder.lyt_main.setTag(currentPosition);
		holder.img_tafsir_book.setTag(currentPosition);
		holder.view_bottom_line.setBackgroundColor(bottomLineColor);

		String arianNumberText;
		String plainNumberText;
		// Language index 24 uses the Persian digit helper and 6 the Arabic one for both the Arabic
		// and meaning lines. Any other index keeps the Arabic digit helper after the Arabic text
		// but plain digits in the meaning line, so row 0 shows "1".
		if (selectedLanguage == 24)	{
			arianNumberText = commonFunctions.getPersianNumberText(currentPosition + 1);
			plainNumberText = arianNumberText;
		} else if (selectedLanguage == 6) {
			arianNumberText = commonFunctions.getArabianNumberText(currentPosition + 1);
			plainNumberText = arianNumberText;
		} else	{
			arianNumberText = commonFunctions.getArabianNumberText(currentPosition + 1);
			plainNumberText = currentPosition + 1 + "";
		}

		//if there's only a sura to be shown, then no need to show versicle number
		if (dataList.length == 1) {
			if (dataList4 != null && "".equals(arabic) && dataList4[currentPosition] != 0) {
				holder.txt_arabic.setText("");
				holder.img_arabic.setVisibility(View.VISIBLE);
				holder.img_arabic.setImageResource(dataList4[currentPosition]);
			} else {
				holder.txt_arabic.setText(arabic);
				holder.img_arabic.setVisibility(View.GONE);
			}
		} else {
			// With the Uthmanic font, two spaces separate text and number; otherwise the number is
			// wrapped between the two escaped bracket characters.
			if (isUthmanicFontEnable) {
				holder.txt_arabic.setText(arabic + "  " + arianNumberText);
			} else {
				holder.txt_arabic.setText(arabic + " \ufd3f" + arianNumberText + "\ufd3e");
			}
			holder.img_arabic.setVisibility(View.GONE);
		}
		
		// The tafsir icon takes the place of the meaning, so the meaning text is blanked, although
		// the meaning row may still be shown empty.
		if (showTafsirBookIcon) {
			holder.img_tafsir_book.setVisibility(View.VISIBLE);
			meaning = "";
		}
		else 
		{
			if (willMeaningRowVisible) {
				// A missing meaning becomes a placeholder. At position 4 with several rows, an
				// empty meaning gives "(5) ..." and a meaning "X" gives "(5) X".
				if (("".equals(meaning) || meaning == null)) {
					// if there's only a sura to be shown, then no need to show versicle number
					if (dataList.length == 1)
						meaning = "...";
					else
						meaning = "(" + plainNumberText + ") ...";
				} else {
					// if there's only a sura to be shown, then no need to show versicle number
					if (dataList.length != 1)
						meaning = "(" + plainNumberText + ") " + meaning;
				}
			} else {
				meaning = "";
			}

			holder.img_tafsir_book.setVisibility(View.GONE);
		}
				
		// Visibility is set on every bind because holders are recycled and would otherwise keep
		// the previous row's state.
		if (willMeaningRowVisible) {
			holder.txt_meaning.setText(meaning);	
			holder.txt_meaning.setVisibility(View.VISIBLE);			
		} else {
			holder.txt_meaning.setVisibility(View.GONE);
		}
		
		// The line is hidden when no pronunciation array was given or the line is switched off.
		// Otherwise dataList3 is indexed directly, so it needs an entry for every row.
		if (dataList3 != null && willPronunciationRowVisible) {
			holder.txt_pronunciation.setText(dataList3[currentPosition]);
			holder.txt_pronunciation.setVisibility(View.VISIBLE);			
		} else {
			holder.txt_pronunciation.setVisibility(View.GONE);
		}
		
		// Rows before the highlighted one get the read background, the highlighted one gets the
		// reading background, and later rows get neither. With highlightedIndex 2, rows 0 and 1
		// are read, row 2 is reading and row 3 onward is plain.
		if (highlightedIndex == -1) {
			holder.lyt_background_read.setVisibility(View.INVISIBLE);
			holder.lyt_background_reading.setVisibility(View.INVISIBLE);
		} else {
			if (currentPosition == highlightedIndex) {
				holder.lyt_background_read.setVisibility(View.INVISIBLE);
				holder.lyt_background_reading.setVisibility(View.VISIBLE);
			} else if (currentPosition < highlightedIndex) {
				holder.lyt_background_read.setVisibility(View.VISIBLE);
				holder.lyt_background_reading.setVisibility(View.INVISIBLE);
			} else {
				holder.lyt_background_read.setVisibility(View.INVISIBLE);
				holder.lyt_background_reading.setVisibility(View.INVISIBLE);
			}
		}
		
		if (isUthmanicFontEnable) {
			holder.txt_arabic.setTypeface(uthmanicFont);
		} else {
			holder.txt_arabic.setTypeface(typeface);
		}
		holder.txt_pronunciation.setTypeface(typeface);
		holder.txt_meaning.setTypeface(typeface);

		configureTextSizes(holder);
	}
	
	/**
	 * Sizes are in pixels and the Arabic line is enlarged; a textSize of 40 gives 58 with the
	 * Uthmanic font and 46 without.
	 */
	private void configureTextSizes(ViewHolder holder) {
		if (isUthmanicFontEnable) {
			holder.txt_arabic.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.45F);
		} else {
			holder.txt_arabic.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.15F);
		}

		holder.txt_pronunciation.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);			
		holder.txt_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);			
	}

	public String[] getDataList() {
		return dataList;
	}

	/**
	 * Does not redraw; the caller must notify the adapter after replacing the arrays.
	 */
	public void setDataList(String[] dataList, String[] dataList2, String[] dataList3, int[] dataList4) {
		this.dataList = dataList;
		this.dataList2 = dataList2;
		this.dataList3 = dataList3;
		this.dataList4 = dataList4;
	}
	
	public String[] getMeaningList() {
		return dataList2;
	}
	
	public void setMeaningList(String[] dataList2) {
		this.dataList2 = dataList2;
	}
	
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		notifyDataSetChanged();
	}
	
	public void changeUthmanicFontStatus(boolean value) {
		// Starts false, so the regular typeface and bracketed numbers are used until this is
		// called.
		this.isUthmanicFontEnable = value;
		notifyDataSetChanged();
	}

	public boolean isShowTafsirBookIcon() {
		return showTafsirBookIcon;
	}

	/**
	 * Like the two visibility setters below, this takes effect only at the next rebind, whereas
	 * the changeVisibility methods redraw at once.
	 */
	public void setShowTafsirBookIcon(boolean showTafsirBookIcon) {
		this.showTafsirBookIcon = showTafsirBookIcon;
	}
	
	public void setWillPronunciationRowVisible(boolean value) {
		this.willPronunciationRowVisible = value;
	}

	public void setWillMeaningRowVisible(boolean value) {
		this.willMeaningRowVisible = value;
	}
	
	public void setLineColor(int color) {
		this.bottomLineColor = color;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return dataList.length;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected FrameLayout lyt_main;
		protected TextView txt_arabic;
		protected ImageView img_arabic;
		protected TextView txt_pronunciation;
		protected TextView txt_meaning;
		protected View view_bottom_line;
		protected FrameLayout lyt_background_read;
		protected FrameLayout lyt_background_reading;
		protected ImageView img_tafsir_book;
		protected int currentPosition;

		public ViewHolder(View view) {
			super(view);

			lyt_main = (FrameLayout) view.findViewById(R.id.versicle_list_item_lyt_main);
			txt_arabic = (TextView) view.findViewById(R.id.versicle_list_item_txt_arabic);
			img_arabic = (ImageView) view.findViewById(R.id.versicle_list_item_img_arabic);
			txt_pronunciation = (TextView) view.findViewById(R.id.versicle_list_item_txt_pronunciation);
			txt_meaning = (TextView) view.findViewById(R.id.versicle_list_item_txt_meaning);
			view_bottom_line = view.findViewById(R.id.versicle_list_item_view_bottom_line);
			lyt_background_read = (FrameLayout) view.findViewById(R.id.versicle_list_item_lyt_background_read);
			lyt_background_reading = (FrameLayout) view.findViewById(R.id.versicle_list_item_lyt_background_reading);
			img_tafsir_book = (ImageView) view.findViewById(R.id.versicle_list_item_img_tafsir_book);

			lyt_main.setOnClickListener(listener);
			img_tafsir_book.setOnClickListener(tafsirBookListener);
		}
	}
	
	/**
	 * Steps up by 2 pixels while below 66, so 64 becomes 66 and stops there. The new size is saved
	 * before the redraw.
	 */
	public void incrementTextSize() {
		// upper text size limit in pixels
		if (66 > textSize) {
			textSize = textSize + 2;		
			
			saveTextSize(textSize);
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Steps down by 2 while above 25, so 27 becomes 25 and 26 becomes 24, each then being the
	 * floor.
	 */
	public void decrementTextSize() {
		// lower text size limit in pixels
		if (25 < textSize) {
			textSize = textSize - 2;

			saveTextSize(textSize);

			notifyDataSetChanged();
		} 
	}

	private void saveTextSize (int textSize) {
		settingsInfo.setVersicleListItemTextSize(textSize);
	}
	
	public void changeVisibilityOfPronunciationRow(boolean newValue) {
		willPronunciationRowVisible = newValue;
		notifyDataSetChanged();
	}

	public void changeVisibilityOfMeaningRow(boolean newValue) {
		willMeaningRowVisible = newValue;
		notifyDataSetChanged();
	}
	
	/**
	 * Indexes outside the row range are ignored and the previous highlight stays.
	 */
	public void showRowAsHighlighted (int index) {
		if (index < dataList.length && index >= 0)
		{
			highlightedIndex = index;
			notifyDataSetChanged();
		}
	}
	
	public int getHighlightedIndex() {
		return highlightedIndex;
	}
	
	/**
	 * Does not redraw, so bound rows keep their read and reading backgrounds until they are next
	 * bound.
	 */
	public void resetHighlightedIndex() {
		highlightedIndex = -1;
	}

	/**
	 * Returns an empty string when nothing is highlighted or when the chosen array is null or too
	 * short for the highlighted index.
	 */
	public String getHighlightedRowText (SurahActivity.SlideShowTextType slideShowTextType) {
		if (highlightedIndex >= 0)
		{
			switch (slideShowTextType) {
				case Arabic:
					if (dataList != null) {
						if (highlightedIndex < dataList.length)
							return dataList[highlightedIndex];
					}
					break;

				case Meaning:
					if (dataList2 != null) {
						if (highlightedIndex < dataList2.length)
							return dataList2[highlightedIndex];
					}
					break;

				case Pronunciation:
					if (dataList3 != null) {
						if (highlightedIndex < dataList3.length)
							return dataList3[highlightedIndex];
					}
					break;
			}
		}
		
		return "";
	}

	/** Returns the first row's text when no row is highlighted, otherwise the highlighted row's text */
	public String getFirstRowText (SurahActivity.SlideShowTextType slideShowTextType) {
		// With no highlight, row 0 is read straight from the chosen array, so that array must be
		// non-null and non-empty.
		if (highlightedIndex < 0) {
			switch (slideShowTextType) {
				case Arabic:
					return dataList[0];
				case Meaning:
					return dataList2[0];
				case Pronunciation:
					return dataList3[0];
				default:
					return "";
			}
		}
		return getHighlightedRowText(slideShowTextType);
	}
}
