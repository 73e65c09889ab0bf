/*
 * Shows a list of prayer time entries in a RecyclerView whose smooth scrolling has been slowed.
 * The adapter is created once the fragment has both a RecyclerView and a data list, so setDataList
 * may be called before or after onCreateView, and notitfyAdapter creates the adapter if it is
 * still missing. The row colour and height fraction given to the adapter depend on the background
 * setting. The update methods pass display options on to the adapter and do nothing before it
 * exists.
 */
package co.raldevex.qiblacompassarabic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.adapter.PrayerTimeTableListAdapter;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.model.TimeFormatEnum;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import java.util.List;

public class TimeTableFragment extends Fragment {

    private Activity activity;
    private RecyclerView recyclerView;
    private List<PrayerTimeElement> dataList;
    private PrayerTimeTableListAdapter timeTableListAdapter;
    private int[] lineColorList = {R.color.view_blue, R.color.view_blue, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prayer_time_table, container, false);
        activity = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
                    private static final float SPEED = 40f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel; 40 is larger than LinearSmoothScroller's default
                        // of 25, so scrolling is slower. At 480 dpi each pixel takes about 0.083
                        // ms, so 1000 px takes about 83 ms.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // An adapter kept from an earlier view is attached to the new RecyclerView instead of
        // being rebuilt; otherwise createAdapter is tried, and it does nothing if no data list has
        // been set yet.
        if (timeTableListAdapter != null)
            recyclerView.setAdapter(timeTableListAdapter);
        else
            createAdapter(activity);
        return view;
    }

    private void createAdapter(Activity activity) {
        // Each precondition is needed: never create twice, need a RecyclerView to attach to, and
        // need data to show.
        if (timeTableListAdapter == null && recyclerView != null && dataList != null) {
            // Default colour and height fraction, used for every background value other than 1, 2
            // and 4.
            float height = 0.5325f;
            int resId = R.color.app_blue;

            int selectedBkg = SettingsInfo.getInstance(activity).getSelectedBackgroundImage();
            switch (selectedBkg) {
                case 1:
                    resId = R.color.time_table_gspace;
                    height = 0.35f;
                    break;
                case 2:
                    resId = R.color.time_table_green;
                    height = 0.65f;
                    break;
                case 4:
                    resId = R.color.app_green;
                    height = 0.65f;
                    break;
                default:
                    break;
            }

            // The height fraction and colour chosen above come last; the row header colour and 0
            // are the same for every background.
            timeTableListAdapter = new PrayerTimeTableListAdapter(activity
                    , dataList
                    , R.color.prayer_time_table_row_header_color
                    , 0
                    , resId
                    , height);
            recyclerView.setAdapter(timeTableListAdapter);
        }
    }

    /**
     * The list is always stored for a later createAdapter, but it is only passed to the adapter
     * when the adapter already exists; this method never creates one.
     */
    public void setDataList(List<PrayerTimeElement> list) {
        dataList = list;
        if (timeTableListAdapter != null)
            timeTableListAdapter.setDataList(list);
    }

    /**
     * Either refreshes the existing adapter or tries to build one from the stored list, so calling
     * it after setDataList makes the table appear even if the view came first.
     */
    public void notitfyAdapter(Activity activity) {
        if (timeTableListAdapter != null)
            timeTableListAdapter.notifyDataSetChanged();
        else
            createAdapter(activity);
    }

    public void updateStatusOfArabicNumbers(boolean isArabicNumbers) {
        if (timeTableListAdapter != null)
            timeTableListAdapter.updateStatusOfArabicNumbers(isArabicNumbers);
    }

    public void updateHourFormat(TimeFormatEnum hourFormat) {
        if (timeTableListAdapter != null)
            timeTableListAdapter.setHourFormat(hourFormat);
    }

    public void updateHijriFormatStatus(boolean isHijriFormat) {
        if (timeTableListAdapter != null)
            timeTableListAdapter.updateHijriFormatStatus(isHijriFormat);
    }
}
