/*
 * Shows sermon titles in a RecyclerView and narrows them with a text filter that ignores case,
 * surrounding spaces, a set of accented letters and apostrophe-like marks. Two list references are
 * kept: originalList holds the full set passed in, and dataList holds what is displayed and is
 * replaced by the filter's publish step. Each row is tagged with its sermon's own index, so the
 * shared click listener can identify a sermon wherever filtering placed it.
 */
package co.raldevex.qiblacompassarabic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.Sermon;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SermonListAdapter extends RecyclerView.Adapter<SermonListAdapter.ViewHolder> {
	private List<Sermon> dataList;
	private Context context;
	int borderPixelValue = 0;
	int cornerRoundPixelValue = 0;
    private List<Sermon> originalList;
	private int bottomLineColor = 0;

	private CommonFunctions commonFunctions;
	private int selectedLanguage;
	private Activity activity;
	private View.OnClickListener listener;
	private CustomFilter mFilter;

	public SermonListAdapter(Activity activity, List<Sermon> myDataset, View.OnClickListener listener, int bottomLineColor) {
		// Both references start at the same list. The filter later points dataList at a new list
		// and never modifies originalList.
		dataList = originalList = myDataset;
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.listener = listener;
		this.bottomLineColor = bottomLineColor;
		selectedLanguage = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();
		commonFunctions = new CommonFunctions(activity);

		// If the display metrics lookup throws a NullPointerException, both pixel values stay 0.
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			borderPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
			cornerRoundPixelValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
		}
		catch (NullPointerException npe) {}
	}

	// Return the filter class
	public Filter getFilter() {
		// The filter is created on first request and reused, so repeated calls return the same
		// Filter instance.
		if (mFilter == null) {
			mFilter = new CustomFilter();
		}
		return mFilter;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_sermon, parent, false);

		Typeface fontRegular;
		// Language indexes 6 and 24 use the Arabic text face, and every other index uses the
		// general face.
		if (selectedLanguage == 6 || selectedLanguage == 24)
			fontRegular = commonFunctions.getArabicTextFontType(activity);
		else fontRegular = commonFunctions.getFontType(activity);

		ViewHolder vh = new ViewHolder(v, fontRegular);
		vh.lyt_main.setOnClickListener(listener);

		// bottomLineColor is a colour resource id, resolved here through ContextCompat, not a
		// colour value.
		vh.view_bottom_line.setBackgroundColor(ContextCompat.getColor(context, bottomLineColor));

		return vh;
	}


	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Sermon data = dataList.get(position);

		//GET AND SAVE THE VALUES FROM MODEL
        holder.currentPosition = position;
        // The tag is getIndex() - 1 rather than the row position. A sermon whose getIndex() is 5
        // is tagged 4 whether it sits in row 4 of the full list or row 0 of a filtered one.
        holder.lyt_main.setTag(data.getIndex() - 1);

		holder.txt_date.setText("☞");
		holder.txt_title.setText(data.getTitle());
		holder.txt_title.setGravity(Gravity.LEFT);
	}

	// Return the size of the dataList
	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public List<Sermon> getDataList() {
		return dataList;
	}

	public Sermon getItem(int position) {
		if (position >= 0 && position < dataList.size())
			return dataList.get(position);

		return null;
	}

	/**
	 * True only while a filter result has fewer items than the full list. An empty query yields a
	 * full copy, so this returns false again.
	 */
	public boolean isFiltered() {
		return dataList.size() < originalList.size();
	}

	private class CustomFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence charSequence) {
			FilterResults filterResults = new FilterResults();

			// No constraint, so the whole original list is returned
			if (charSequence == null || charSequence.length() == 0) {
				// This is a copy, not originalList itself, so the displayed list and the full list
				// stay separate objects.
				List<Sermon> filtered = new ArrayList<>(originalList);
				filterResults.values = filtered;
				filterResults.count = filtered.size();
			}
			else {
				List<Sermon> filtered = new ArrayList<>();
				String tempFilter = charSequence.toString();
				// The query and each title go through the same normalisation, so matching becomes
				// a plain substring test.
				tempFilter = changeCharacters(tempFilter);

				for (Sermon item : originalList) {
					String tempItem = changeCharacters(item.getTitle());

					// Example: the query "sukur" matches the title " Şükür ", because that title
					// normalises to "sukur".
					if (tempItem.contains(tempFilter))
						filtered.add(item);
				}

				filterResults.values = filtered;
				filterResults.count = filtered.size();
			}

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence phrase, FilterResults filterResults) {
			// Runs on the UI thread. Swapping the list and calling notifyDataSetChanged rebinds
			// every row from the new results.
			dataList = (List<Sermon>) filterResults.values;
			notifyDataSetChanged();
		}

		// WORKS IN THE PHASES OF FILTERING
		private String changeCharacters(String source) {
			// Trims the text, maps the listed accented and capital letters to plain lowercase
			// letters, and drops apostrophes, backticks, ʾ, ʿ and hyphens. It then lowercases the
			// rest with a US English locale, so Turkish dotted and dotless i rules do not apply.
			// Trace: " Şükür " becomes "Şükür", then "Şukur", then "sukur".
			return source.trim()
					.replaceAll("[ıİîIī]", "i")
					.replaceAll("[Çç]", "c")
					.replaceAll("[ÖöO]", "o")
					.replaceAll("[üÜUūû]", "u")
					.replaceAll("[şŞšŠṣṢ]", "s")
					.replaceAll("[ĞğǦǧĠ]", "g")
					.replaceAll("[âāÂĀ]", "a")
					.replaceAll("[ḍḌḏḎ]", "d")
					.replaceAll("[Ṭṭṯ]", "t")
					.replaceAll("[ḫ]", "h")
					.replaceAll("['`’ʾʿ-]", "")
					.toLowerCase(new Locale("en", "US"));
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected int currentPosition;
		protected LinearLayout lyt_main;
		protected TextView txt_title;
		protected TextView txt_date;
		protected View view_bottom_line;

		/**
		 * Both text views share the typeface chosen by language in onCreateViewHolder. The click
		 * listener is attached by the adapter, not here.
		 */
		public ViewHolder(View v, Typeface typeface) {
			super(v);
			lyt_main			= (LinearLayout) v.findViewById(R.id.sermon_list_item_lyt_main);
			txt_title			= (TextView) v.findViewById(R.id.sermon_list_item_txt_title);
			txt_date			= (TextView) v.findViewById(R.id.sermon_list_item_txt_date);
			view_bottom_line	= v.findViewById(R.id.sermon_list_item_view_bottom_line);

			txt_title.setTypeface(typeface);
			txt_date.setTypeface(typeface);
		}
	}

}
