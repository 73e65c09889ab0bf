/*
 * Walks the user from a location list or a place search to a '*'-separated location string,
 * fetches that place's times on a background task and, once they include today, stores the string,
 * the day list as JSON and fresh alarms before showing them. Five panels share the screen, and
 * showArea keeps exactly one of them visible, while selectedCountry and selectedCountryName
 * remember how deep the location list has gone. The calculation and notification panels read the
 * stored string back, change a token or a setting, and go through the same fetch or alarm path
 * again. settingsInfo, permissionsInfo and commonFunctions are inherited from BaseActivity and
 * carry all persisted state.
 */
package co.raldevex.qiblacompassarabic;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.LocationElementListAdapter;
import co.raldevex.qiblacompassarabic.adapter.TimeTimeOffsetListAdapter;
import co.raldevex.qiblacompassarabic.fragment.TimeTableFragment;
import co.raldevex.qiblacompassarabic.model.IndonesiaLocElement;
import co.raldevex.qiblacompassarabic.model.LocationElement;
import co.raldevex.qiblacompassarabic.model.PrayerTimeConvention;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.model.PredictionLocElement;
import co.raldevex.qiblacompassarabic.model.PredictionLocSearchResult;
import co.raldevex.qiblacompassarabic.model.TimeFormatEnum;
import co.raldevex.qiblacompassarabic.reader.LocationFileReader;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Prayer times: the user picks a location (Diyanet's country/region/county lists, the Indonesia/Malaysia/India/
 * Canada lists, or a searched place), its times are fetched from the source of its type and saved as
 * "type*country*regionId|lat*label*lng*countryCode*convention*juristic" plus the day list that the main screen, the
 * widgets and StartUpActionManager's daily refresh read. Shows that day's times and the timetable, and holds the
 * calculation (convention, juristic, offset) and notification settings.
 */
public class PrayerTimeActivity extends BaseActivity {

    /**
     * The int values travel in the "LocationListType" extra.
     */
    public enum LocationListType {
        /**
         * onCreate compares the extra against these values, so they must stay distinct.
         */
        General(0),
        Indonesia_Malay(1),
        Search_Location(2);

        private final int value;

        LocationListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Alarm sound selection n (1-based) uses entry n-1. Selection 1 is the system default
     * notification sound, so entry 0 is never looked up.
     */
    public static int[] prayerAlarmSoundList = new int[]{R.raw.notification_sound, R.raw.pinring,
            R.raw.reminder_quiz_shortlow, R.raw.gong_sfx, R.raw.ezan2, R.raw.ezan4};

    /**
     * The General list: Diyanet's countries, as files under assets/region_names and ISO codes, in the same order.
     */
    private static final String[] generalCountryFiles = {"turkey", "germany", "usa", "australia", "austria",
            "azerbaijan", "belgium", "unitedkingdom", "bulgaria", "denmark", "finland", "france", "georgia",
            "netherlands", "iraq", "spain", "israel", "sweden", "switzerland", "italy", "kktc", "canada", "libya",
            "norway", "russia", "syria", "saudi-arabia", "ukraine", "newzealand", "greece"};
    /**
     * Position i here and in generalCountryFiles is the same country, so a flag label found here
     * by indexOf also selects the asset file; index 0 is the country whose counties come from
     * getTrCountyList.
     */
    private static final String[] generalCountryCodes = {"TR", "DE", "US", "AU", "AT", "AZ", "BE", "GB", "BG", "DK",
            "FI", "FR", "GE", "NL", "IQ", "ES", "IL", "SE", "CH", "IT", "CY", "CA", "LY", "NO", "RU", "SY", "SA", "UA",
            "NZ", "GR"};
    /**
     * The Indonesia_Malay list: LocationFileReader.getIndonesiaMalaysiaCountyList indexes; the saved type is index + 2.
     */
    private static final int[] otherCountryIndexes = {0, 1, 2, 5};
    /**
     * Parallel to otherCountryIndexes: code i opens reader index otherCountryIndexes[i], so
     * Canada, at reader index 5, is saved as type 7.
     */
    private static final String[] otherCountryCodes = {"ID", "MY", "IN", "CA"};

    /**
     * Conventions of a searched location, sent as Aladhan method numbers (saved token 6).
     */
    private static final String[] conventionMethods = {"3", "2", "5", "4", "1", "13", "17", "20", "11", "12"};
    /**
     * Row i of the convention list stands for conventionMethods[i], and a click writes
     * conventionMethods[index] into token 6, so both arrays must stay aligned.
     */
    private static final String[] conventionNames = {"Muslim World League", "Islamic Society of North America",
            "Egyptian General Authority of Survey", "Umm Al-Qura University, Makkah",
            "University of Islamic Sciences, Karachi", "Diyanet İşleri Başkanlığı, Turkey", "JAKIM, Malaysia",
            "Kementerian Agama, Indonesia", "Majlis Ugama Islam Singapura", "Union des Organisations Islamiques de France"};
    /**
     * Written into saved token 7; entry 0 is the default every new search starts with, and
     * juristicNames gives the row text at the same index.
     */
    private static final String[] juristicValues = {"Standart", "Hanafi"};
    private static final String[] juristicNames = {"Shafi, Maliki, Hanbali", "Hanafi"};
    /**
     * Row i stores offset i - 1, so the three rows map to -1, 0 and +1, and a stored offset o is
     * shown selected at row o + 1.
     */
    private static final String[] timeOffsetNames = {"-1", "0", "+1"};
    /**
     * Lead minutes offered for each alarm; spinner position p stores notifMinutes[p], e.g.
     * position 3 saves 15.
     */
    private static final int[] notifMinutes = {0, 5, 10, 15, 20, 30, 45, 60};
    /**
     * Headers of time1..time6 (fajr, sunrise, dhuhr, asr, maghrib, isha) and of the alarm slots 1..6 (slot 6 is
     * sunrise), as PrayerTimeAlarmManager orders them.
     */
    private static final int[] timeHeaders = {R.array.salaat_header_col_2, R.array.salaat_header_col_sunrise,
            R.array.salaat_header_col_3, R.array.salaat_header_col_4, R.array.salaat_header_col_5, R.array.salaat_header_col_6};
    private static final int[] alarmHeaders = {R.array.salaat_header_col_2, R.array.salaat_header_col_3,
            R.array.salaat_header_col_4, R.array.salaat_header_col_5, R.array.salaat_header_col_6, R.array.salaat_header_col_sunrise};
    /**
     * Indexed by the chosen background image, so it needs one entry for every background index the
     * settings can hold; every list adapter here takes its line colour from it.
     */
    private int[] lineColorList = {R.color.view_blue, R.color.gspace_line_color, R.color.lightGreen,
            R.color.view_blue, R.color.lightGreen};

    /**
     * The dd.MM.yyyy form every stored day uses. fromToday locks it because it runs both on the UI
     * thread and in RequestPrayerTimeTask's worker, and SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    private LocationListType locationListType = LocationListType.General;
    /**
     * Indexes used with showArea: 0 location list, 1 place search, 2 today's times, 3 calculation
     * settings, 4 notification settings.
     */
    private View[] areas;
    private EditText etxt_search_location_list;
    private EditText edit_region_search;
    private TextView txt_search_info;
    private TextView txt_location_name;
    private TextView[] txt_major_times = new TextView[6];
    private ProgressBar progress_bar;
    private ImageButton btn_remove_ads;
    private RecyclerView recyclerView_country;
    private RecyclerView recyclerView_place_predictions;
    private RecyclerView recyclerView_conventions;
    private RecyclerView recyclerView_juristics;
    private RecyclerView recyclerView_timeoffsets;
    private Switch switch_time_notification;
    private Switch[] switch_notifs = new Switch[6];
    private Spinner[] spinner_notif_times = new Spinner[6];
    private Spinner[] spinner_ezan_sounds = new Spinner[6];
    private LocationElementListAdapter locationAdapter;
    private LocationElementListAdapter predictionAdapter;
    private TimeTableFragment timeTableFragment;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;
    private Map<String, String> countryCodeMap;
    /**
     * Position in the shown country list, -1 while the countries themselves are shown.
     */
    private int selectedCountry = -1;
    /**
     * Name of the country row last opened; it becomes token 1 of every location built from a
     * deeper row.
     */
    private String selectedCountryName;
    private Geocoder geocoder;
    /**
     * Addresses of the latest accepted search, kept so a picked prediction can be turned back into
     * coordinates.
     */
    private List<Address> searchedAddresses;
    /**
     * Non-null only after showPrayerTimes found a day dated today; onBackPressed uses it to decide
     * whether there are times to return to.
     */
    private List<PrayerTimeElement> prayerTimeList;
    /**
     * Display toggles for the timetable that are not persisted: each opening starts without the
     * Hijri format and with Arabic digits enabled.
     */
    private boolean hijriFormatActivated;
    private boolean arabicNumbersAreActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_time);

        // A value that matches no constant leaves the General default in place.
        int listType = getIntent().getIntExtra("LocationListType", LocationListType.General.getValue());
        for (LocationListType type : LocationListType.values()) {
            if (type.getValue() == listType) locationListType = type;
        }
        // Maps ISO codes to country names; showLocationChoice labels every country row with it.
        countryCodeMap = LocationFileReader.getCountryCodeMap(this);
        // English locale, so searched place and country names come back in English.
        geocoder = new Geocoder(this, Locale.ENGLISH);

        areas = new View[]{findViewById(R.id.prayer_lyt_location_list), findViewById(R.id.prayer_lyt_search_area),
                findViewById(R.id.prayer_lyt_main_time_area), findViewById(R.id.prayer_lyt_convention_area),
                findViewById(R.id.prayer_lyt_notification_settings)};
        etxt_search_location_list = findViewById(R.id.prayer_etxt_search_location_list);
        edit_region_search = findViewById(R.id.prayer_edit_region_search);
        txt_search_info = findViewById(R.id.prayer_txt_search_info);
        txt_location_name = findViewById(R.id.prayer_txt_location_name);
        progress_bar = findViewById(R.id.prayer_progress_bar);
        btn_remove_ads = findViewById(R.id.prayer_btn_remove_ads);
        recyclerView_country = createRecyclerView(R.id.prayer_recyclerView_country);
        recyclerView_place_predictions = createRecyclerView(R.id.prayer_recyclerView_place_predictions);
        recyclerView_conventions = createRecyclerView(R.id.prayer_recyclerView_conventions);
        recyclerView_juristics = createRecyclerView(R.id.prayer_recyclerView_juristics);
        recyclerView_timeoffsets = createRecyclerView(R.id.prayer_recyclerView_timeoffsets);
        switch_time_notification = findViewById(R.id.prayer_switch_time_notification);
        switch_time_notification.setText(getLangText(R.array.prayer_time_notification_text));

        // Spinner texts are built once and shared by all six rows, in the order of notifMinutes
        // and prayerAlarmSoundList so a position maps straight back; minute 15 is shown as -15'.
        String[] minuteTexts = new String[notifMinutes.length];
        for (int i = 0; i < notifMinutes.length; i++) minuteTexts[i] = "-" + notifMinutes[i] + "'";
        String[] soundTexts = new String[prayerAlarmSoundList.length];
        for (int i = 0; i < prayerAlarmSoundList.length; i++) soundTexts[i] = getResources().getResourceEntryName(prayerAlarmSoundList[i]);
        for (int i = 0; i < 6; i++) {
            // Views are looked up by the generated names ..._1 to ..._6, so the layout must define
            // all six of each kind or the lookup returns null and the next call throws.
            txt_major_times[i] = findViewById(getResources().getIdentifier("prayer_txt_major_time" + (i + 1), "id", getPackageName()));
            txt_major_times[i].setTypeface(copperplateFont);
            switch_notifs[i] = findViewById(getResources().getIdentifier("prayer_switch_notif" + (i + 1), "id", getPackageName()));
            // Alarm switches are labelled with alarmHeaders, whose sixth slot is sunrise, while
            // the time texts use timeHeaders in day order.
            switch_notifs[i].setText(getLangText(alarmHeaders[i]));
            spinner_notif_times[i] = findViewById(getResources().getIdentifier("prayer_spinner_notif_time" + (i + 1), "id", getPackageName()));
            spinner_notif_times[i].setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, minuteTexts));
            spinner_ezan_sounds[i] = findViewById(getResources().getIdentifier("prayer_spinner_ezan_sound" + (i + 1), "id", getPackageName()));
            spinner_ezan_sounds[i].setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, soundTexts));
        }
        txt_location_name.setTypeface(copperplateFont);

        timeTableFragment = new TimeTableFragment();
        // The fragment is added here and only gets data later from showPrayerTimes; the format
        // buttons below talk to it directly.
        getSupportFragmentManager().beginTransaction().replace(R.id.prayer_lyt_timetable, timeTableFragment).commit();

        findViewById(R.id.prayer_btn_back).setOnClickListener(v -> onBackPressed());
        btn_remove_ads.setOnClickListener(v -> openSubscriptionPage(PrayerTimeActivity.this));
        findViewById(R.id.prayer_btn_change_location).setOnClickListener(v -> showLocationChoice());
        findViewById(R.id.prayer_btn_search_region).setOnClickListener(v -> searchLocation(edit_region_search.getText().toString().trim()));
        findViewById(R.id.prayer_btn_request_settings).setOnClickListener(v -> showConventionSettings());
        findViewById(R.id.prayer_btn_open_notif_settings).setOnClickListener(v -> showNotificationSettings());
        findViewById(R.id.prayer_btn_img_notif_save).setOnClickListener(v -> saveNotificationSettings());
        findViewById(R.id.prayer_img_change_hour_format).setOnClickListener(v -> {
            // Toggles the stored hour format between 12 and 24 hours and passes the new enum to
            // the timetable.
            settingsInfo.setChosenTimeFormat(settingsInfo.getChosenTimeFormat() == TimeFormatEnum.Hour12.getValue() ?
                    TimeFormatEnum.Hour24.getValue() : TimeFormatEnum.Hour12.getValue());
            timeTableFragment.updateHourFormat(TimeFormatEnum.getEnum(settingsInfo.getChosenTimeFormat()));
        });
        findViewById(R.id.prayer_img_change_date_format).setOnClickListener(v -> {
            hijriFormatActivated = !hijriFormatActivated;
            timeTableFragment.updateHijriFormatStatus(hijriFormatActivated);
        });
        // Toggling Arabic digits also rebuilds today's six texts, because showPrayerTimes applies
        // the flag to them.
        findViewById(R.id.prayer_btn_change_arabic_number).setOnClickListener(v -> {
            arabicNumbersAreActive = !arabicNumbersAreActive;
            timeTableFragment.updateStatusOfArabicNumbers(arabicNumbersAreActive);
            showPrayerTimes();
        });
        etxt_search_location_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the shown country or county list as the user types; before the first
                // list is built there is no adapter to filter.
                if (locationAdapter != null) locationAdapter.filter(s.toString());
            }
        });

        commonFunctions.changeBackgroundImage(findViewById(R.id.prayer_lyt_main_container));
        createAdView();

        // Opened with a saved location (the main screen's counter, the menu) the times are shown first.
        if (settingsInfo.getPrayerTimeSavedLoc() != null) {
            showPrayerTimes();
        } else {
            showLocationChoice();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a list or a settings panel returns to the shown times when there are any.
        if (prayerTimeList != null && areas[2].getVisibility() != View.VISIBLE) {
            showArea(2);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only one of the two banners is ever created, so each is destroyed only when present.
        if (bannerAdView != null) bannerAdView.destroy();
        if (appLovinBannerAdView != null) appLovinBannerAdView.destroy();
    }

    /**
     * Both banners are torn down and hidden, and the upgrade button becomes INVISIBLE, keeping its
     * space in the layout.
     */
    @Override
    public void onRemoveAdsActivated() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView.setVisibility(View.GONE);
        }
        if (appLovinBannerAdView != null) {
            appLovinBannerAdView.destroy();
            appLovinBannerAdView.setVisibility(View.GONE);
        }
        btn_remove_ads.setVisibility(View.INVISIBLE);
    }

    private RecyclerView createRecyclerView(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    /**
     * Every index other than the given one goes to GONE, so exactly one panel is visible.
     */
    private void showArea(int index) {
        for (int i = 0; i < areas.length; i++) areas[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
    }

    private String getLangText(int arrayId) {
        String[] texts = getResources().getStringArray(arrayId);
        int lang = settingsInfo.getSelectedLanguageIndex();
        // A language index past the end of a string array falls back to its first entry, e.g.
        // index 6 against a four-entry array returns texts[0].
        return texts[lang < texts.length ? lang : 0];
    }

    // region Location choice

    /**
     * The search field for Search_Location, otherwise the country list of the list type.
     */
    private void showLocationChoice() {
        // Search mode has no country list: the search panel is shown with whatever it last held.
        if (locationListType == LocationListType.Search_Location) {
            showArea(1);
            return;
        }
        // Country rows carry their ISO code as flag label; the click listener finds the country
        // again by looking that code up in the same array.
        List<LocationElement> countries = new ArrayList<>();
        for (String code : locationListType == LocationListType.General ? generalCountryCodes : otherCountryCodes) {
            LocationElement country = new LocationElement(countryCodeMap.get(code));
            country.setFlagLabel(code);
            countries.add(country);
        }
        // Reset so the next row click is treated as a country choice, not a region.
        selectedCountry = -1;
        showLocationList(countries);
    }

    private void showLocationList(List<LocationElement> list) {
        // A reader returning null leaves the current list and panel on screen.
        if (list == null) return;
        for (LocationElement element : list) {
            // The adapter shows the label of a row without a flag image.
            if (element.getFlagLabel() == null) element.setFlagLabel("");
        }
        locationAdapter = new LocationElementListAdapter(this, list, locationClickListener,
                lineColorList[settingsInfo.getSelectedBackgroundImage()]);
        recyclerView_country.setAdapter(locationAdapter);
        // The filter box is emptied so a new list starts unfiltered.
        etxt_search_location_list.setText("");
        showArea(0);
    }

    /**
     * A row tag is "code+name+..." for a leaf with a code (a Diyanet region id, an e-solat zone), otherwise the row's
     * position: a country, a region with counties, or an Indonesia/India/Canada place with coordinates.
     */
    private final View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The separator is escaped because split takes a regular expression; more than one
            // part means the row carries a code and a name.
            String[] tag = ((String) v.getTag()).split("\\" + LocationElementListAdapter.TAG_SEPERATOR);
            if (tag.length > 1) {
                // General leaves are Diyanet regions (type 1), and a coded leaf of the other list
                // is saved as type 3; e.g. General tag "A+B" under country N gives "1*N*A*B".
                String type = locationListType == LocationListType.General ? "1" : "3";
                requestPrayerTimes(type + "*" + selectedCountryName + "*" + tag[0] + "*" + tag[1]);
                return;
            }
            int position = Integer.parseInt(tag[0]);
            LocationElement element = locationAdapter.getItem(position);
            if (selectedCountry < 0) {
                // indexOf gives the country's place in the array whose codes were shown, so it
                // indexes generalCountryFiles for General and otherCountryIndexes otherwise;
                // selectedCountry stays set while counties are shown.
                selectedCountry = locationListType == LocationListType.General ?
                        Arrays.asList(generalCountryCodes).indexOf(element.getFlagLabel()) : Arrays.asList(otherCountryCodes).indexOf(element.getFlagLabel());
                selectedCountryName = element.getLocationName();
                showLocationList(locationListType == LocationListType.General ?
                        LocationFileReader.getOtherCountryList(PrayerTimeActivity.this, generalCountryFiles[selectedCountry]) :
                        LocationFileReader.getIndonesiaMalaysiaCountyList(PrayerTimeActivity.this, otherCountryIndexes[selectedCountry]));
            } else if (element instanceof IndonesiaLocElement) {
                IndonesiaLocElement place = (IndonesiaLocElement) element;
                // Header rows only group places and start no fetch.
                if (!place.isHeader()) {
                    // The saved type is the reader index plus 2, e.g. India at index 2 becomes
                    // type 4; the place's latitude, name and longitude fill tokens 2 to 4.
                    requestPrayerTimes((otherCountryIndexes[selectedCountry] + 2) + "*" + selectedCountryName + "*" +
                            place.getLatitude() + "*" + place.getLocationName() + "*" + place.getLongitude());
                }
            } else if (element.hasRegions()) {
                // Country 0 reads its counties with its own reader, the others from the country's
                // asset file; a row without a code tag, coordinates or regions does nothing.
                showLocationList(selectedCountry == 0 ?
                        LocationFileReader.getTrCountyList(PrayerTimeActivity.this, element.getLocationCode()) :
                        LocationFileReader.getCountyList(PrayerTimeActivity.this, generalCountryFiles[selectedCountry], element.getLocationCode()));
            }
        }
    };

    /**
     * Looks the typed place up with the geocoder; its results are the predictions to pick from.
     */
    private void searchLocation(String text) {
        txt_search_info.setVisibility(View.GONE);
        // An empty query goes straight to showPredictions with no results, which empties the list
        // and shows the info text.
        if (text.isEmpty()) {
            showPredictions(new PredictionLocSearchResult(text, new ArrayList<>()), null);
            return;
        }
        hideKeyboard();
        progress_bar.setVisibility(View.VISIBLE);
        // From API 33 the geocoder answers through a listener, before that the blocking call runs
        // on a plain thread; either way at most 5 addresses are asked for and the result reaches
        // showPredictions on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> showPredictions(createPredictions(text, addresses), addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    // A geocoder error is shown like a search without results.
                    runOnUiThread(() -> showPredictions(createPredictions(text, null), null));
                }
            });
        } else {
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(text, 5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException leaves addresses null, which createPredictions turns into an
                // empty list; the copy gives the lambda an effectively final variable.
                List<Address> result = addresses;
                runOnUiThread(() -> showPredictions(createPredictions(text, result), result));
            }).start();
        }
    }

    /**
     * The place id of a prediction is the index of its address.
     */
    private PredictionLocSearchResult createPredictions(String text, List<Address> addresses) {
        List<PredictionLocElement> predictions = new ArrayList<>();
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            Address address = addresses.get(i);
            // Locality is preferred as the short name, feature name otherwise; the long name is
            // the first address line or, for an address without lines, the name plus the country.
            String name = address.getLocality() != null ? address.getLocality() : address.getFeatureName();
            String longName = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name + ", " + address.getCountryName();
            predictions.add(new PredictionLocElement(name, longName, i + ""));
        }
        return new PredictionLocSearchResult(text, predictions);
    }

    /**
     * Results of an older query are dropped; no result shows the search info message.
     */
    private void showPredictions(PredictionLocSearchResult result, List<Address> addresses) {
        // The field is compared with the query, so a late answer to an earlier query is dropped
        // and the progress bar stays until the matching answer arrives.
        if (!result.getSearchedText().equals(edit_region_search.getText().toString().trim())) return;
        progress_bar.setVisibility(View.GONE);
        // Stored together with the new adapter so predictionClickListener can resolve a place id
        // to its address.
        searchedAddresses = addresses;
        if (result.getPredictionList().isEmpty()) {
            txt_search_info.setText(getLangText(R.array.prayer_time_search_info));
            txt_search_info.setVisibility(View.VISIBLE);
        }
        predictionAdapter = new LocationElementListAdapter(this, new ArrayList<>(result.getPredictionList()),
                predictionClickListener, lineColorList[settingsInfo.getSelectedBackgroundImage()]);
        recyclerView_place_predictions.setAdapter(predictionAdapter);
    }

    private final View.OnClickListener predictionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row tag is the adapter position; the prediction found there holds the address
            // index.
            PredictionLocElement prediction = (PredictionLocElement) predictionAdapter.getItem(Integer.parseInt((String) v.getTag()));
            Address address = searchedAddresses.get(Integer.parseInt(prediction.getPlaceId()));
            // Builds the full eight-token form: type 8, country, latitude, row name, longitude,
            // ISO code, then the first convention method and juristic value as defaults the
            // calculation panel can change later.
            requestPrayerTimes("8*" + address.getCountryName() + "*" + address.getLatitude() + "*" + prediction.getLocationName()
                    + "*" + address.getLongitude() + "*" + address.getCountryCode() + "*" + conventionMethods[0] + "*" + juristicValues[0]);
        }
    };

    // endregion

    // region Times

    private void requestPrayerTimes(String savedLoc) {
        hideKeyboard();
        // Each call starts a new task and none is cancelled, so when several overlap, the last one
        // to succeed is the one left saved.
        new RequestPrayerTimeTask().execute(savedLoc);
    }

    /**
     * Fetches the times of a location from the source its type uses in StartUpActionManager's daily refresh, and reads
     * them with StartUpActionManager's parsers (Diyanet page, MuslimPro table, Aladhan JSON) or here (e-solat JSON).
     * The location and its times are saved only when the fetch gives times from today on.
     */
    class RequestPrayerTimeTask extends AsyncTask<String, Void, List<PrayerTimeElement>> {
        /**
         * Set in doInBackground and read in onPostExecute, which saves exactly the string that was
         * fetched.
         */
        private String savedLoc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<PrayerTimeElement> doInBackground(String... locations) {
            savedLoc = locations[0];
            // Token 0 picks the source: 1 a Diyanet region, 3 an e-solat zone, any other value
            // MuslimPro or Aladhan by coordinates.
            String[] token = savedLoc.split("\\*");
            StartUpActionManager parser = StartUpActionManager.getInstance(getApplicationContext());
            WebService webService = new WebService();
            Calendar calendar = Calendar.getInstance();
            // this thread's own formatter of the activity's date pattern
            SimpleDateFormat generalDateFormat = new SimpleDateFormat(PrayerTimeActivity.this.generalDateFormat.toPattern(), Locale.ENGLISH);
            // Starts empty, so a source that yields no rows still reaches fromToday, which turns
            // it into null.
            List<PrayerTimeElement> list = new ArrayList<>();
            try {
                if ("1".equals(token[0])) {
                    list = parser.getTime(webService.getDiyanetPrayerTime(token[2]));
                } else if ("3".equals(token[0])) {
                    // The e-solat answer is parsed here: each prayerTime entry's date goes from
                    // day-monthname-year to dd.MM.yyyy and its six times are cut to HH:mm by
                    // createElement.
                    JSONArray days = new JSONObject(webService.getMalaysiaPrayerTime(token[2])).getJSONArray("prayerTime");
                    SimpleDateFormat malaysiaDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    for (int i = 0; i < days.length(); i++) {
                        JSONObject day = days.getJSONObject(i);
                        list.add(createElement(generalDateFormat.format(malaysiaDateFormat.parse(day.getString("date"))),
                                day.getString("fajr"), day.getString("syuruk"), day.getString("dhuhr"),
                                day.getString("asr"), day.getString("maghrib"), day.getString("isha")));
                    }
                } else {
                    // Tokens 3, 2 and 4 of the coordinate forms build the place both coordinate
                    // sources are asked with.
                    IndonesiaLocElement place = new IndonesiaLocElement(token[3], token[2], token[4], "");
                    boolean searched = "8".equals(token[0]);
                    // permissionsInfo chooses Aladhan; a searched place sends its saved method and
                    // juristic tokens, a listed place only the place and year.
                    if (permissionsInfo.isAladhanSourceEnable()) {
                        String year = calendar.get(Calendar.YEAR) + "";
                        list = parser.getAladhanTime(searched ? webService.getAladhanPrayerTime(place, year, token[6], token[7]) :
                                webService.getAladhanPrayerTime(place, year));
                    } else {
                        // MuslimPro: this month and the next; its rows are dated "EEE d MMM".
                        SimpleDateFormat muslimProDateFormat = new SimpleDateFormat("EEE d MMM yyyy", Locale.ENGLISH);
                        // calendar.add runs after each pass, so the second pass asks for the next
                        // month, with its year read again so December rolls into the next year's
                        // January.
                        for (int month = 0; month < 2; month++, calendar.add(Calendar.MONTH, 1)) {
                            String year = calendar.get(Calendar.YEAR) + "";
                            // The month is 1-based and not zero-padded, so the third month is sent
                            // as year-3.
                            place.setRequestDate(year + "-" + (calendar.get(Calendar.MONTH) + 1));
                            // A searched place sends its ISO code, country, method and juristic
                            // tokens; a listed place sends its reader index back as type minus 2,
                            // e.g. type 7 sends 5.
                            for (PrayerTimeElement element : parser.getIndonesiaTime(searched ?
                                    webService.getIndonesiaPrayerTime(place, token[5], token[1], token[6], token[7]) :
                                    webService.getIndonesiaPrayerTime(place, Integer.parseInt(token[0]) - 2))) {
                                try {
                                    // Rows carry no year, so the requested month's year is
                                    // appended before parsing; a row that does not parse is
                                    // dropped.
                                    element.setDate(generalDateFormat.format(muslimProDateFormat.parse(element.getDate() + " " + year)));
                                    list.add(element);
                                } catch (ParseException e) {
                                    // the header row
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, whether network, JSON, date parsing or a time shorter than five
                // characters, gives null, and onPostExecute then shows the dialog without saving
                // anything.
                e.printStackTrace();
                return null;
            }
            // A list without a row dated today also becomes null here and is handled like a failed
            // fetch.
            return fromToday(list);
        }

        @Override
        protected void onPostExecute(List<PrayerTimeElement> list) {
            super.onPostExecute(list);
            progress_bar.setVisibility(View.GONE);
            if (list == null) {
                showNetworkFailureDialog();
                return;
            }
            // The location and times are saved before showPrayerTimes, which reads both back from
            // settingsInfo.
            settingsInfo.setPrayerTimeSavedLoc(savedLoc);
            settingsInfo.setPrayerSavedTime(new Gson().toJson(list));
            // Sets the static flag MainActivity reads for its saved counter times.
            MainActivity.willUpdateSavedCounterTimes = true;
            PrayerTimeAlarmManager alarmManager = new PrayerTimeAlarmManager(PrayerTimeActivity.this);
            // Earlier alarms are removed before those of the new list are set; token 3, the
            // location label, is passed along with them.
            alarmManager.deleteOldAlarms();
            alarmManager.setNewAlarms(list, savedLoc.split("\\*")[3], false);
            showPrayerTimes();
        }
    }

    private PrayerTimeElement createElement(String date, String... times) {
        PrayerTimeElement element = new PrayerTimeElement();
        element.setDate(date);
        // Each time needs at least five characters; the first five keep HH:mm, e.g. "05:12:00"
        // becomes "05:12".
        element.setTime1(times[0].substring(0, 5));
        element.setTime2(times[1].substring(0, 5));
        element.setTime3(times[2].substring(0, 5));
        element.setTime4(times[3].substring(0, 5));
        element.setTime5(times[4].substring(0, 5));
        element.setTime6(times[5].substring(0, 5));
        return element;
    }

    /**
     * The days from today on, each date once (Diyanet's page holds a weekly and a monthly table); null without today.
     */
    private List<PrayerTimeElement> fromToday(List<PrayerTimeElement> list) {
        Map<String, PrayerTimeElement> days = new LinkedHashMap<>();
        String today;
        synchronized (generalDateFormat) {
            today = generalDateFormat.format(new Date());
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            // Rows before the first one dated today are skipped, every later row is kept, and a
            // repeated date keeps its first row; e.g. days 01, 02 (today), 03, 02, 03 yield 02,
            // 03.
            if (today.equals(list.get(i).getDate()) || !days.isEmpty()) {
                if (!days.containsKey(list.get(i).getDate())) days.put(list.get(i).getDate(), list.get(i));
            }
        }
        return days.isEmpty() ? null : new ArrayList<>(days.values());
    }

    private List<PrayerTimeElement> getSavedTimes() {
        // Gson maps the stored JSON back to the day list; with nothing stored it gives null, which
        // fromToday treats as no times.
        return new Gson().fromJson(settingsInfo.getPrayerSavedTime(), new TypeToken<List<PrayerTimeElement>>() {
        }.getType());
    }

    /**
     * Today's six times and the timetable of the saved location; without times for today they are fetched again
     * over the location choice.
     */
    private void showPrayerTimes() {
        // Requires a saved location; token 3 is its label.
        String[] token = settingsInfo.getPrayerTimeSavedLoc().split("\\*");
        prayerTimeList = fromToday(getSavedTimes());
        if (prayerTimeList == null) {
            showLocationChoice();
            // The stored days no longer reach today, so the location choice is shown and, when the
            // saved string has a label token, the same location is fetched again; a successful
            // fetch returns here with fresh days.
            if (token.length > 3) requestPrayerTimes(settingsInfo.getPrayerTimeSavedLoc());
            return;
        }
        // fromToday puts today first, so row 0 holds today's times.
        PrayerTimeElement today = prayerTimeList.get(0);
        String[] times = {today.getTime1(), today.getTime2(), today.getTime3(), today.getTime4(), today.getTime5(), today.getTime6()};
        // Arabic digits apply only with language index 6 and the toggle on.
        boolean arabic = arabicNumbersAreActive && settingsInfo.getSelectedLanguageIndex() == 6;
        for (int i = 0; i < 6; i++) {
            txt_major_times[i].setText(getLangText(timeHeaders[i]) + "\n" + (arabic ? commonFunctions.getArabianText(times[i]) : times[i]));
        }
        txt_location_name.setText(token[3]);
        // the calculation settings (the offset list) only for the sources whose times take the offset
        findViewById(R.id.prayer_btn_request_settings).setVisibility(
                Arrays.asList("2", "4", "7", "8").contains(token[0]) ? View.VISIBLE : View.GONE);
        // The timetable gets the same list, starting today.
        timeTableFragment.setDataList(prayerTimeList);
        timeTableFragment.notitfyAdapter(this);
        showArea(2);
    }

    /**
     * Shown for any failed or empty fetch; its only button dismisses it.
     */
    private void showNetworkFailureDialog() {
        AlertDialog networkAlert = new AlertDialog.Builder(this).create();
        networkAlert.setMessage(getLangText(R.array.network_alert));
        networkAlert.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(settingsInfo.getSelectedLanguageIndex()),
                (dialog, which) -> dialog.dismiss());
        networkAlert.show();
    }

    // endregion

    // region Calculation settings

    /**
     * Convention and juristic method go with a searched location (tokens 6, 7); the offset (hours) applies to the
     * MuslimPro and Aladhan times (types 2, 4, 7, 8), the only ones that open this. Each choice fetches the times again.
     */
    private void showConventionSettings() {
        String[] token = settingsInfo.getPrayerTimeSavedLoc().split("\\*");
        // Only searched locations with all eight tokens get the convention and juristic lists;
        // other types see only the offset list.
        boolean searched = "8".equals(token[0]) && token.length > 7;
        recyclerView_conventions.setVisibility(searched ? View.VISIBLE : View.GONE);
        recyclerView_juristics.setVisibility(searched ? View.VISIBLE : View.GONE);
        if (searched) {
            // A saved value missing from the arrays gives -1, and createConventionAdapter then
            // marks row 0.
            createConventionAdapter(recyclerView_conventions, conventionNames, Arrays.asList(conventionMethods).indexOf(token[6]));
            createConventionAdapter(recyclerView_juristics, juristicNames, Arrays.asList(juristicValues).indexOf(token[7]));
        }
        // A stored offset of -1, 0 or +1 becomes row 0, 1 or 2.
        createConventionAdapter(recyclerView_timeoffsets, timeOffsetNames, settingsInfo.getChosenTimeOffset() + 1);
        showArea(3);
    }

    /**
     * PrayerTimeConvention has no setter for its text: the rows are made from JSON.
     */
    private void createConventionAdapter(RecyclerView recyclerView, String[] texts, int selectedIndex) {
        List<PrayerTimeConvention> list = new ArrayList<>();
        for (String text : texts) {
            JsonObject row = new JsonObject();
            row.addProperty("text", text);
            list.add(new Gson().fromJson(row, PrayerTimeConvention.class));
        }
        // An out-of-range selection marks the first row instead.
        list.get(selectedIndex >= 0 && selectedIndex < texts.length ? selectedIndex : 0).setSelected(true);
        recyclerView.setAdapter(new TimeTimeOffsetListAdapter(this, list, conventionClickListener,
                lineColorList[settingsInfo.getSelectedBackgroundImage()], R.drawable.ic_menu_clock_green,
                R.drawable.survey_choice_selected_background));
    }

    /**
     * TimeTimeOffsetListAdapter keeps one listener for all its lists, so the list is told by the row's parent.
     */
    private final View.OnClickListener conventionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row index within whichever list was clicked.
            int index = Integer.parseInt((String) v.getTag());
            // Relies on the row view being a direct child of its RecyclerView; the adapter then
            // moves the selection mark.
            RecyclerView list = (RecyclerView) v.getParent();
            ((TimeTimeOffsetListAdapter) list.getAdapter()).setSelectedIndex(index);
            String[] token = settingsInfo.getPrayerTimeSavedLoc().split("\\*");
            if (list == recyclerView_timeoffsets) {
                // Row 0, 1 or 2 stores offset -1, 0 or +1; the token array is left unchanged, so
                // the fetch below runs again for the same location.
                settingsInfo.setChosenTimeOffset(index - 1);
            } else if (list == recyclerView_conventions) {
                // Reachable only for searched eight-token locations, because these two lists are
                // hidden otherwise.
                token[6] = conventionMethods[index];
            } else {
                token[7] = juristicValues[index];
            }
            // Rejoining with '*' keeps the saved layout; the changed string is stored only if its
            // fetch succeeds.
            requestPrayerTimes(TextUtils.join("*", token));
        }
    };

    // endregion

    // region Notification settings

    private void showNotificationSettings() {
        // The six stored settings are gathered into arrays so one loop can fill the six rows.
        boolean[] status = {settingsInfo.getPrayerAlarm1Status(), settingsInfo.getPrayerAlarm2Status(),
                settingsInfo.getPrayerAlarm3Status(), settingsInfo.getPrayerAlarm4Status(),
                settingsInfo.getPrayerAlarm5Status(), settingsInfo.getPrayerAlarm6Status()};
        int[] minutes = {settingsInfo.getPrayerNotif1AlarmTime(), settingsInfo.getPrayerNotif2AlarmTime(),
                settingsInfo.getPrayerNotif3AlarmTime(), settingsInfo.getPrayerNotif4AlarmTime(),
                settingsInfo.getPrayerNotif5AlarmTime(), settingsInfo.getPrayerNotif6AlarmTime()};
        int[] sounds = {settingsInfo.getPrayerAlarm1SoundSelection(), settingsInfo.getPrayerAlarm2SoundSelection(),
                settingsInfo.getPrayerAlarm3SoundSelection(), settingsInfo.getPrayerAlarm4SoundSelection(),
                settingsInfo.getPrayerAlarm5SoundSelection(), settingsInfo.getPrayerAlarm6SoundSelection()};
        switch_time_notification.setChecked(settingsInfo.getPrayerMainAlarmStatus());
        for (int i = 0; i < 6; i++) {
            switch_notifs[i].setChecked(status[i]);
            for (int m = 0; m < notifMinutes.length; m++) {
                // A stored minute missing from notifMinutes leaves that spinner on its previous
                // selection.
                if (notifMinutes[m] == minutes[i]) spinner_notif_times[i].setSelection(m);
            }
            // Stored selections are 1-based: s maps to position min(s, 6) - 1, floored at 0, e.g.
            // 3 gives 2, 9 gives 5, 0 gives 0.
            spinner_ezan_sounds[i].setSelection(Math.max(0, Math.min(sounds[i], prayerAlarmSoundList.length) - 1));
        }
        showArea(4);
    }

    /**
     * Saves the switches, lead minutes and sounds, and sets the alarms of the saved times again with them.
     */
    private void saveNotificationSettings() {
        settingsInfo.setPrayerMainAlarmStatus(switch_time_notification.isChecked());
        settingsInfo.setPrayerAlarm1Status(switch_notifs[0].isChecked());
        settingsInfo.setPrayerAlarm2Status(switch_notifs[1].isChecked());
        settingsInfo.setPrayerAlarm3Status(switch_notifs[2].isChecked());
        settingsInfo.setPrayerAlarm4Status(switch_notifs[3].isChecked());
        settingsInfo.setPrayerAlarm5Status(switch_notifs[4].isChecked());
        settingsInfo.setPrayerAlarm6Status(switch_notifs[5].isChecked());
        // Spinner positions map back through notifMinutes, so only listed minutes can be stored.
        settingsInfo.setPrayerNotif1AlarmTime(notifMinutes[spinner_notif_times[0].getSelectedItemPosition()]);
        settingsInfo.setPrayerNotif2AlarmTime(notifMinutes[spinner_notif_times[1].getSelectedItemPosition()]);
        settingsInfo.setPrayerNotif3AlarmTime(notifMinutes[spinner_notif_times[2].getSelectedItemPosition()]);
        settingsInfo.setPrayerNotif4AlarmTime(notifMinutes[spinner_notif_times[3].getSelectedItemPosition()]);
        settingsInfo.setPrayerNotif5AlarmTime(notifMinutes[spinner_notif_times[4].getSelectedItemPosition()]);
        settingsInfo.setPrayerNotif6AlarmTime(notifMinutes[spinner_notif_times[5].getSelectedItemPosition()]);
        // Sound positions are stored plus 1 to keep the 1-based selection that
        // showNotificationSettings subtracts again.
        settingsInfo.setPrayerAlarm1SoundSelection(spinner_ezan_sounds[0].getSelectedItemPosition() + 1);
        settingsInfo.setPrayerAlarm2SoundSelection(spinner_ezan_sounds[1].getSelectedItemPosition() + 1);
        settingsInfo.setPrayerAlarm3SoundSelection(spinner_ezan_sounds[2].getSelectedItemPosition() + 1);
        settingsInfo.setPrayerAlarm4SoundSelection(spinner_ezan_sounds[3].getSelectedItemPosition() + 1);
        settingsInfo.setPrayerAlarm5SoundSelection(spinner_ezan_sounds[4].getSelectedItemPosition() + 1);
        settingsInfo.setPrayerAlarm6SoundSelection(spinner_ezan_sounds[5].getSelectedItemPosition() + 1);

        PrayerTimeAlarmManager alarmManager = new PrayerTimeAlarmManager(this);
        // All alarms are cleared first, so they are set again only when a location exists.
        alarmManager.deleteOldAlarms();
        if (settingsInfo.getPrayerTimeSavedLoc() != null) {
            // Alarms are built from the whole stored day list with the saved label, token 3.
            alarmManager.setNewAlarms(getSavedTimes(), settingsInfo.getPrayerTimeSavedLoc().split("\\*")[3], true);
            showPrayerTimes();
        } else {
            // Without a saved location the user is sent to pick one.
            showLocationChoice();
        }
    }

    // endregion

    // banner reklamin olusturuldugu metod
    private void createAdView() {
        // The remove-ads button appears only after a banner loads and commonFunctions allows it; a
        // failed load changes nothing.
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                    btn_remove_ads.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        LinearLayout adContainer = findViewById(R.id.prayer_lyt_advertisement);
        // One ad network is used, chosen by permissionsInfo; onDestroy and onRemoveAdsActivated
        // handle whichever banner was created.
        if (permissionsInfo.isEnableAppLovin()) {
            appLovinBannerAdView = createAppLovinBannerAdView(this, adContainer, listener);
        } else {
            bannerAdView = createBannerAdView(this, adContainer, listener);
        }
    }
}
