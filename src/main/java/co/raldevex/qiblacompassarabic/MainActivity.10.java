package co.raldevex.qiblacompassarabic;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import co.raldevex.qiblacompassarabic.model.UserLocationData;
import co.raldevex.qiblacompassarabic.reader.LocationFileReader;
import co.raldevex.qiblacompassarabic.tool.DataHolder;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

/**
 * Main screen. It picks menu labels and visible buttons from the selected language index, and
 * fetches the hijri date, live video id, qibla bearing and distance in background tasks.
 */
public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher, ActivityCompat.OnRequestPermissionsResultCallback, MainActivityReceiver.IMainActitiyReceiver {

    //region | *********** VARIABLES *************
    private boolean updateMenuButtons, displayHicriDateOnMainPage;
    private boolean[] menuButtonHideArray;
    private ImageButton btn_open_guide_video;
    private LinearLayout lyt_times_left_area;
    private TextView txt_hicri_date;
    private List<String> menuButtonTexts;
    private List<String> menuButtonNames_tr;
    private List<String> menuButtonNames_az;
    private List<String> menuButtonNames_en;
    private List<String> menuButtonNames_fr;
    private List<String> menuButtonNames_bs;
    private List<String> menuButtonNames_de;
    private List<String> menuButtonNames_id;
    private List<String> menuButtonNames_ms;
    private List<String> menuButtonNames_ru;
    private List<String> menuButtonNames_ar;
    private List<String> menuButtonNames_nl;
    private List<String> menuButtonNames_it;
    private List<String> menuButtonNames_sv;
    private List<String> menuButtonNames_kk;
    private List<String> menuButtonNames_es;
    private List<String> menuButtonNames_pt;
    private List<String> menuButtonNames_th;
    private List<String> menuButtonNames_NONE;

    private double latitude, longitude;
    private Location location;
    private Double kaabaDegree, kaabaDistance;
    private Map<String, String> countryCodeMap;

    private PrayerTimeActivity.LocationListType prayerTimeLocationListType;

    private boolean expandMenuButtonImages;
    private String countryCode, guideVideoId;
    private boolean geoCodeIsChecked;
    //endregion

    private void changeMenuButtons() {
        expandMenuButtonImages = false;
        // Maps the language index to a label list. Indices not listed fall to menuButtonNames_NONE
        // and turn on expandMenuButtonImages.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0: menuButtonTexts = menuButtonNames_en; break;
            case 1: menuButtonTexts = menuButtonNames_tr; break;
            case 3: menuButtonTexts = menuButtonNames_az; break;
            case 4: menuButtonTexts = menuButtonNames_bs; break;
            case 5: menuButtonTexts = menuButtonNames_ru; break;
            case 6: menuButtonTexts = menuButtonNames_ar; break;
            case 9: menuButtonTexts = menuButtonNames_nl; break;
            case 2: menuButtonTexts = menuButtonNames_fr; break;
            case 11: menuButtonTexts = menuButtonNames_de; break;
            case 13: menuButtonTexts = menuButtonNames_id; break;
            case 14: menuButtonTexts = menuButtonNames_it; break;
            case 17: menuButtonTexts = menuButtonNames_ms; break;
            case 28: menuButtonTexts = menuButtonNames_kk; break;
            case 19: menuButtonTexts = menuButtonNames_pt; break;
            case 20: menuButtonTexts = menuButtonNames_es; break;
            case 21: menuButtonTexts = menuButtonNames_sv; break;
            case 22: menuButtonTexts = menuButtonNames_th; break;
            default:
                menuButtonTexts = menuButtonNames_NONE;
                expandMenuButtonImages = true;
                break;
        }
    }


    private void checkGuideVideoStatus() {
        // Only indices 0, 1 and 3 have a guide video. The early return hides the button and leaves
        // guideVideoId unchanged.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0: guideVideoId = "TV1axhXW4Bk"; break;
            case 1:
            case 3:
                guideVideoId = "wka9qcdVzEY";
                break;
            default:
                btn_open_guide_video.setVisibility(View.INVISIBLE);
                return;
        }

        btn_open_guide_video.setVisibility(View.VISIBLE);
    }

    private void checkPrayerTimeButtonStatus() {
        boolean menuStatus = false;

        // Indices 1, 3 and 11 use the General list and 13 and 17 the Indonesia_Malay list without
        // any lookup. Every other index decides by the country code geocoded from the current
        // location.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 1:
            case 3:
            case 11:
                prayerTimeLocationListType = PrayerTimeActivity.LocationListType.General;
                menuStatus = true;
                break;

            case 13:
            case 17:
                prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Indonesia_Malay;
                menuStatus = true;
                break;

            default:
                if (location != null) {
                    if (!geoCodeIsChecked) {
                        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
                        try {
                            UserLocationData userLocationData = UserLocationData.getInstance();
                            // Blocks until the geocoder answers and throws IOException when the
                            // lookup cannot be made. Only the first result is requested.
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null && addresses.size() > 0) {
                                Address address = addresses.get(0);
                                Log.e("Loc", "Code:" + address.getCountryCode());
                                Log.e("Loc", "Country:" + address.getCountryName());
                                Log.e("Loc", "AA:" + address.getAdminArea());
                                Log.e("Loc", "SubA:" + address.getSubAdminArea());
                                Log.e("Loc", "L:" + address.getLocality());
                                Log.e("Loc", "SubL:" + address.getSubLocality());
                                Log.e("Loc", "F:" + address.getFeatureName());
                                Log.e("Loc", "P:" + address.getPremises());
                                Log.e("Loc", "T:" + address.getThoroughfare());
                                Log.e("Loc", "SubT:" + address.getSubThoroughfare());
                                Log.e("Loc", "Locale:" + address.getLocale());
                                Log.e("Loc", "**************");

                                countryCode = address.getCountryCode();
                                if (countryCode != null) {
                                    // Uppercasing with Locale.ENGLISH keeps codes like "id" as
                                    // "ID". Under a Turkish default locale, 'i' would become a
                                    // dotted capital and miss both the map keys and the checks
                                    // below.
                                    countryCode = countryCode.toUpperCase(Locale.ENGLISH);
                                    if (countryCodeMap == null) {
                                        countryCodeMap = LocationFileReader.getCountryCodeMap(this);
                                    }

                                    userLocationData.setLatitude(latitude);
                                    userLocationData.setLongitude(longitude);
                                    userLocationData.setCountryCode(countryCode);

                                    String countryName = countryCodeMap.get(countryCode);
                                    userLocationData.setCountryName(countryName);

                                    String cityName;
                                    // Falls back to the admin area when no locality is given.
                                    // Example: sub-locality "Fatih", locality "Istanbul" and
                                    // mapped name "Turkey" give "Fatih, Istanbul, Turkey".
                                    if (address.getLocality() != null) cityName = address.getLocality();
                                    else cityName = address.getAdminArea();

                                    String addressText = cityName;
                                    if (address.getSubLocality() != null) addressText = address.getSubLocality() + ", " + addressText;
                                    addressText += ", " + countryName;
                                    userLocationData.setCityName(cityName);
                                    userLocationData.setAddressText(addressText);

                                }
                            } else {
                                userLocationData.setCountryCode(null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Set even after an IOException or an empty result, so the geocoder is not
                        // queried again while this flag stays true.
                        geoCodeIsChecked = true;
                    }

                    // When the lookup returned no address, countryCode keeps whatever value it
                    // held before this call.
                    if (countryCode != null) {
                        if ("TR".equals(countryCode) || "AZ".equals(countryCode) || "DE".equals(countryCode)) {
                            prayerTimeLocationListType = PrayerTimeActivity.LocationListType.General;
                        } else if ("ID".equals(countryCode) || "MY".equals(countryCode) || "CA".equals(countryCode)
                                    || "PK".equals(countryCode) || "IN".equals(countryCode)) {
                            prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Indonesia_Malay;
                        } else {
                            prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Search_Location;
                        }
                    } else {
                        prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Search_Location;
                    }
                } else {
                    prayerTimeLocationListType = PrayerTimeActivity.LocationListType.Search_Location;
                }

                // A Search_Location list shows the prayer-times area only when the permission
                // value is nonzero. The other list types always show it.
                if (prayerTimeLocationListType != PrayerTimeActivity.LocationListType.Search_Location || permissionsInfo.getAllowSearchLocInPrayerTime() != 0) {
                    menuStatus = true;
                }

                break;
        }

        if (menuStatus) {
            lyt_times_left_area.setVisibility(View.VISIBLE);
        } else {
            lyt_times_left_area.setVisibility(View.INVISIBLE);
        }

        // The array holds "hidden" flags, so the entry is the inverse of menuStatus.
        // updateMenuButtons is raised only when that flag actually changes.
        if (menuButtonHideArray[MenuButtonType.Prayer_Times.getValue()] != !menuStatus) updateMenuButtons = true;
        menuButtonHideArray[MenuButtonType.Prayer_Times.getValue()] = !menuStatus;
    }

    private void checkMaarifButtonStatus() {
        boolean enable;

        // Index 6 enables Maarif only when the permission value equals exactly 1.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 13:
                enable = true;
                break;

            case 6:
                if (permissionsInfo.getEnableMaarifButtonOnArabic() == 1) { enable = true; }
                else { enable = false; }
                break;

            default:
                enable = false;
                break;
        }

        if (enable) {
            // Same rule as for prayer times: a menu refresh is flagged only when the hidden state
            // flips.
            if (menuButtonHideArray[MenuButtonType.Maarif.getValue()]) updateMenuButtons = true;
            menuButtonHideArray[MenuButtonType.Maarif.getValue()] = false;
        } else {
            if (!menuButtonHideArray[MenuButtonType.Maarif.getValue()]) updateMenuButtons = true;
            menuButtonHideArray[MenuButtonType.Maarif.getValue()] = true;
        }
    }

    private void getHicriDate() {
        new RequestHicriDateFromTurkTakvimTask().execute();
    }

    private void msg(String msg) {
        Log.e("MainAct", msg);
    }

    private void showComingSoonDialog() {
        int index = settingsInfo.getSelectedLanguageIndex();
        String msg = "Coming soon..!";
        // Only index 1 has a translated message; every other index shows the English text.
        switch (index) {
            case 1:
                msg = "Çok yakında..!";
                break;
        }

        AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
        alert.setMessage(msg);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getOkeyText(index),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    private void getMakkahVideoId() {
        String makkahVideoChannelUrl = permissionsInfo.getMakkahLiveStreamChannel();
        // The task starts only for a non-empty channel URL.
        if (makkahVideoChannelUrl != null && !"".equals(makkahVideoChannelUrl)) {
            new RequestKaabaVideoIdTask().execute(makkahVideoChannelUrl);
        }
    }

    private void log(String tag, String msg) {
    }

    /**
     * Logs the call and drops a null Intent instead of passing it to startActivity.
     */
    public static void safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(MainActivity p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }

    @Override
    public void onRemoveAdsActivated() {
    }

    /**
     * Values run from 0 to 17 without gaps and index menuButtonHideArray, so that array needs at
     * least 18 entries.
     */
    public enum MenuButtonType {
        Quran(0),
        Dua(1),
        Prayer_Times(2),
        Names(3),
        Dhikr(4),
        Salaat_Tracing(5),
        Azan_Player(6),
        Nearest_Mosques(7),
        Sermons(8),
        Daily_Quote(9),
        Live_Kaaba(10),
        Maarif(11),
        Guide(12),
        Hijri_Convertor(13),
        Dictionary(14),
        Survey(15),
        QuizShow(16),
        SocialMedia(17);

        private final int value;
        MenuButtonType(int val){ this.value = val; }

        public int getValue() { return this.value; }
    }

    class RequestHicriDateFromTurkTakvimTask extends AsyncTask<Void, Void, String> {

        private String link;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            link = "http://www.turktakvim.com/index.php?dil=";
            String currentLanguage = settingsInfo.getSelectedLanguageTag();
            // "fr" is sent as "en". Other tags go unchanged, e.g. "de" gives a query ending in
            // "dil=de".
            if ("fr".equals(currentLanguage)) {
                currentLanguage = "en";
            }
            link += currentLanguage;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return new WebService().getHicriDate(link);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            DataHolder dataHolder = DataHolder.getInstance();

            String hicriDate = "";
            // Reset before every parse so a failed request clears the main-page text, while
            // DataHolder gets "-" instead.
            displayHicriDateOnMainPage = false;
            if (response == null) {
                Log.e("ReqHicriFromTurkTakvim", "Response null");
                dataHolder.setMaarifHicriDate("-");
            } else {
                HtmlCleaner cleaner = new HtmlCleaner();
                CleanerProperties props = cleaner.getProperties();
                props.setAllowHtmlInsideAttributes(true);
                props.setAllowMultiWordAttributes(true);
                props.setRecognizeUnicodeChars(true);
                props.setOmitComments(true);
                TagNode node = cleaner.clean(response);

                Object[] nodes = null;
                try {
                    // Matches only divs whose class attribute is exactly "hicri". The text of the
                    // first match is used.
                    nodes = node.evaluateXPath("//div[@class='hicri']");
                } catch (XPatherException e1) {
                    e1.printStackTrace();
                }

                if (nodes != null && nodes.length > 0) {
                    TagNode n = (TagNode) nodes[0];
                    hicriDate += n.getText();
                    dataHolder.setMaarifHicriDate(hicriDate);
                    displayHicriDateOnMainPage = true;
                } else {
                    dataHolder.setMaarifHicriDate("-");
                }
            }

            // Recorded on every outcome, including "-", so the stored date is tagged with the
            // language it was requested in.
            dataHolder.setMaarifHicriDataLangTag(settingsInfo.getSelectedLanguageTag());

            if (displayHicriDateOnMainPage) txt_hicri_date.setText(hicriDate);
            else txt_hicri_date.setText("");
        }
    }

    class RequestKaabaVideoIdTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                return new WebService().getKaabaVideoId(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // A null response ends here with no failure event. Only a response that cannot be
            // parsed reports one.
            if (response != null) {
                String parser = permissionsInfo.getMakkahLiveStreamParser();
                // Empty or missing remote values fall back to these defaults.
                if (parser == null || parser.length() <= 0) {
                    parser = "i.ytimg.com/vi";
                }

                String searcher = permissionsInfo.getMakkahLiveStreamSearcher();
                if (searcher == null  || searcher.length() <= 0) {
                    searcher = "default.jpg";
                }

                String videoId = "";
                // String.split takes a regular expression, so each '.' in the parser matches any
                // character. The first piece containing the searcher is kept, and its text before
                // the first '/' is taken as the video id.
                String[] responseArray = response.split(parser);
                if (responseArray != null && responseArray.length > 0) {
                    String videoSub = null;
                    for (int i = 0; i < responseArray.length; i++) {
                        if (responseArray[i] != null && responseArray[i].contains(searcher)) {
                            videoSub = responseArray[i];
                            break;
                        }
                    }
                    if (videoSub != null) {
                        String[] videoSubArray = videoSub.split("/");
                        if (videoSubArray != null && videoSubArray.length > 0) {
                            videoId = videoSubArray[0];
                            // Only a non-empty id replaces the stored live video id; otherwise the
                            // previous id stays.
                            if (videoId != null && !"".equals(videoId)) {
                                permissionsInfo.setKaabaLiveVideoId(videoSubArray[0]);
                            } else {
                                createKaabaVideoFailureFirebaseEvent();
                            }
                        } else {
                            createKaabaVideoFailureFirebaseEvent();
                        }
                    } else {
                        createKaabaVideoFailureFirebaseEvent();
                    }
                } else {
                    createKaabaVideoFailureFirebaseEvent();
                }
            }
        }
    }

    class RetrieveKaabaDegreeFromMuslimPro extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread and writes kaabaDegree from there.
            kaabaDegree = getKabeAngleFromMuslimPro();

            if (kaabaDegree == -999) { // If it can't retrieve data from Muslimpro
                kaabaDegree = commonFunctions.getKabeAngleByFormula(latitude, longitude);
            }

            // Any value beyond a full turn in either direction is replaced by the formula result.
            // The small margin over 360 lets exactly ±360 pass.
            if (kaabaDegree < -360.1 || kaabaDegree > 360.1) {
                kaabaDegree = commonFunctions.getKabeAngleByFormula(latitude, longitude);
            }

            if (kaabaDegree < 0) {
                // Shifts a negative bearing into the positive range, e.g. -45 becomes 314.999999.
                kaabaDegree += 359.999999;
            }
            return null;
        }
    }

    class RetrieveDistanceToKaaba extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String distanceText = "";
            try {
                distanceText = getDistanceToKabe();
            } catch (Exception e) {}

            // An empty text, including one left when getDistanceToKabe throws, clears
            // kaabaDistance instead of being parsed.
            if (!"".equals(distanceText)) {
                kaabaDistance = Double.parseDouble(distanceText.trim());

                // doInBackground runs on a worker thread, so the display update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printDistanceToKaaba();
                    }
                });
            } else {
                kaabaDistance = null;
            }
            return null;
        }
    }
}
