/*
 * Checks at startup whether the saved prayer-time list and its alarms need refreshing, and when
 * they do, fetches new times from a source chosen by the saved location string. That string is
 * '*'-separated, and its first token picks the branch in createRequestForPrayerTimes. Each branch
 * starts an AsyncTask, or loads a page into MainActivity's web view, and its callback parses the
 * reply into PrayerTimeElement rows dated "dd.MM.yyyy". The callback then stores the rows as Gson
 * JSON through saveTimes and replaces the alarms with deleteOldAlarms followed by setNewAlarms.
 * The shared instance acts only after both setMainActivity and setRemoteConfigFlagsReadFlag, and
 * the check runs once per instance. The four-month request path shares a per-month result list and
 * four ready flags, and the combined list is built only when all four flags are set.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import co.raldevex.qiblacompassarabic.MainActivity;
import co.raldevex.qiblacompassarabic.WebService;
import co.raldevex.qiblacompassarabic.model.IndonesiaLocElement;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request state lives in instance fields that the async callbacks read later, so the object
 * must outlive the requests it starts; getInstance keeps one per process.
 */
public class StartUpActionManager {

    /**
     * Created lazily by getInstance and kept for the rest of the process, together with every
     * field below.
     */
    private static StartUpActionManager instance;
    /**
     * Persisted settings: the saved location string, the saved JSON time list, the last alarm
     * setup date, the alarms-refreshed flag, the language index and the chosen hour offset.
     */
    private SettingsInfo settingsInfo;
    private MainActivity mainActivity;
    /**
     * Context taken from the first getInstance call; passed to every PrayerTimeAlarmManager
     * created here and to AwsFileDownloader from a background task.
     */
    private Context context;
    /**
     * Remote switches read in checkPrayerTimeAlarms, createRequestForPrayerTimes and getTime;
     * startPrayerTimeControls waits for setRemoteConfigFlagsReadFlag before any of them is
     * consulted.
     */
    private PermissionsInfo permissionsInfo;
    /**
     * Set by setRemoteConfigFlagsReadFlag; one of the two gates checked in
     * startPrayerTimeControls.
     */
    private boolean remoteConfigFlagsAreRead;
    /**
     * Set by setMainActivity; the second gate checked in startPrayerTimeControls.
     */
    private boolean mainActivityIsSetted;
    /**
     * Replaced by a new manager each time a result or the stored list is applied; only the latest
     * one is held.
     */
    private PrayerTimeAlarmManager prayerTimeAlarmManager;
    /**
     * Turns checkPrayerTimeAlarms into a one-time action per instance; it is set before any branch
     * runs, so a later call returns at once even if the first call took no action.
     */
    private boolean arePrayerTimeAlarmsChecked;
    /**
     * Region id (token[2]) for the JSON, cloud-file and web view paths; the web view callback and
     * the null-result fallback in readResponse read it later, so it must be set before the page
     * loads.
     */
    private String lastUsedDiyanetRegionId;
    /**
     * Common day format for every stored PrayerTimeElement date and for the last alarm setup date;
     * the searches for today's row compare plain strings in this form, e.g. "07.03.yyyy".
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);

    /**
     * Reads the date cell of the HTML table in getTime: day, full month name, year and weekday
     * name, with Turkish-locale names.
     */
    private SimpleDateFormat diyanetDateFormat = new SimpleDateFormat("dd MMMM yyyy EEEEE", Locale.forLanguageTag("tr"));

    /**
     * Per-month results of the four-month request: position 0 only reserves a place (the first
     * month goes to indonesiaFirstMonthList), and positions 1 to 3 are replaced by
     * RequestIndonesiaTimeTask2 at its request order.
     */
    private List<List<PrayerTimeElement>> indonesiaMonthResponseList = new ArrayList<>();
    /**
     * Ready flags for the four month requests: index 0 is set by RequestIndonesiaTimeTask, 1 to 3
     * by RequestIndonesiaTimeTask2, and processIndonesiaTimes runs only once all four are true.
     */
    private boolean[] indonesiaResponsesAreReady = new boolean[4];
    /**
     * token[3] of the saved location; passed as the location name to setNewAlarms by every fetch
     * callback.
     */
    private String diyanetSelectedLocationSecondTag;
    /**
     * Parsed rows of the first month; cleared in RequestIndonesiaTimeTask.onPreExecute, and
     * processIndonesiaTimes does nothing while it is null.
     */
    private List<PrayerTimeElement> indonesiaFirstMonthList;
    /**
     * Country index passed to WebService.getIndonesiaPrayerTime when sendSpecificMuslimProRequest
     * is true; set to 0, 2 or 5 for source codes "2", "4" and "7".
     */
    private int savedCountryIndexForMuslimpro = 0;
    /**
     * Filled only on source code "8" from token[5], and sent through the longer
     * getIndonesiaPrayerTime overload.
     */
    private String savedCountryCode;
    /**
     * Filled only on source code "8" from token[1].
     */
    private String savedCountryName;
    /**
     * Filled only on source code "8" from token[6]; also passed to the year request overload.
     */
    private String savedConvention;
    /**
     * Filled only on source code "8" from token[7]; also passed to the year request overload.
     */
    private String savedJuristic;
    /**
     * Chooses the WebService overload in the month and year tasks: true on every request except
     * source code "8", which clears it so the country and method values above are sent.
     */
    private boolean sendSpecificMuslimProRequest;

    /**
     * Used only to log the background-request event.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Fetches the settings and permissions singletons once; the stored context is used later,
     * including from async callbacks.
     */
    public StartUpActionManager(Context context) {
        this.context = context;
        settingsInfo = SettingsInfo.getInstance(context);
        permissionsInfo = PermissionsInfo.getInstance();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    /**
     * Lazy singleton: the Context passed on the first call is kept for the life of the instance,
     * and arguments of later calls are ignored.
     */
    public static StartUpActionManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartUpActionManager(context);
        }
        return instance;
    }


    /**
     * Stores the activity used to load the web view page and to refresh labels, and marks one of
     * the two preconditions of startPrayerTimeControls.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mainActivityIsSetted = true;
    }


    /**
     * Marks that the PermissionsInfo switches have been read, the other precondition of
     * startPrayerTimeControls.
     */
    public void setRemoteConfigFlagsReadFlag() {
        remoteConfigFlagsAreRead = true;
    }


    /**
     * Can be called after each setter in any order; only a call made once both flags are true
     * reaches checkPrayerTimeAlarms, and that method itself runs at most once.
     */
    public void startPrayerTimeControls() {
        if (remoteConfigFlagsAreRead & mainActivityIsSetted) {
            checkPrayerTimeAlarms();
        }
    }


    /**
     * Chooses among deleting all alarms, re-arming from the stored list without a request
     * (createNewPrayerTimeAlarms) and fetching fresh times (createRequestForPrayerTimes). The
     * second block below can still re-arm from the stored list after a fetch has started, and the
     * fetch callback replaces those alarms when its result arrives.
     */
    private void checkPrayerTimeAlarms() {
        if (!arePrayerTimeAlarmsChecked) {
            arePrayerTimeAlarmsChecked = true;
            // Prayer time alarm refresh management
            if (!settingsInfo.getPrayerMainAlarmStatus() || permissionsInfo.getRemoveAllPrayerTimesAlarms() == 1) {
                // A local manager is used here; the field keeps only managers that set new alarms.
                PrayerTimeAlarmManager alarmManager = new PrayerTimeAlarmManager(context);
                alarmManager.deleteOldAlarms();
            } else if (permissionsInfo.getEnablePrayerTimesAlarms() == 1 &&
                    settingsInfo.getPrayerMainAlarmStatus() &&
                    settingsInfo.getPrayerTimeSavedLoc() != null) {
                // These two flags drive the force and freeze switches below.
                boolean isCountryDiyanet = false;
                boolean isCountryHasSpecificMethod = false;
                String savedLoc = settingsInfo.getPrayerTimeSavedLoc();
                if (savedLoc != null) {
                    // Location format is '*'-separated: token[0] is the source code and token[3]
                    // the alarm location name. With fewer than four tokens both flags stay false
                    // and the default path is taken.
                    String[] token = savedLoc.split("\\*");
                    if (token.length > 3) {
                        // Codes "2", "4", "7" and "8" are the branches of
                        // createRequestForPrayerTimes that use the month or year requests; code
                        // "1" is checked just below.
                        if ("2".equals(token[0]) ||
                                "4".equals(token[0]) ||
                                "7".equals(token[0]) ||
                                "8".equals(token[0])) {
                            isCountryHasSpecificMethod = true;
                        }
                        if ("1".equals(token[0])) {
                            isCountryDiyanet = true;
                        }
                    }
                }
                // A remote force switch for the matching source requests new times whatever the
                // age of the last alarm setup.
                if (isCountryDiyanet && permissionsInfo.getForceSendDiyanetOnMainPage() == 1) {
                    // Mevcut takvimi güncelle/oluştur
                    createRequestForPrayerTimes();
                } else if (isCountryHasSpecificMethod && permissionsInfo.getForceSendMuslimproOnMainPage() == 1) {
                    // Mevcut takvimi güncelle/oluştur
                    createRequestForPrayerTimes();
                } else {                   // Bütün konumlar için default davranış.
                    // A missing setup date leads to a request.
                    String lastPrayerAlarmSetupDate = settingsInfo.getLastPrayerTimeAlarmSetupDate();
                    if (lastPrayerAlarmSetupDate == null) {
                        // Mevcut takvimi güncelle/oluştur
                        createRequestForPrayerTimes();
                    } else {
                        // The reference point is midnight 15 days ago, with milliseconds left as
                        // they were. For example, on day 20 of a month the reference is day 5, so
                        // a setup date of day 4 takes the refresh path while day 6 leaves the
                        // first block with nothing to do.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_MONTH, -15);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        Date referenceDate = calendar.getTime();
                        Date lastAlarmSetupDate = null;
                        try {
                            // A parse error is swallowed, and the null date that remains leads to
                            // a request just below.
                            lastAlarmSetupDate = generalDateFormat.parse(lastPrayerAlarmSetupDate);
                        } catch (Exception e) {
                        }
                        if (lastAlarmSetupDate == null) {
                            // Mevcut takvimi güncelle/oluştur
                            createRequestForPrayerTimes();
                        } else if (referenceDate.compareTo(lastAlarmSetupDate) > 0) {
                            // For code "1", the freeze switch re-arms from the stored list instead
                            // of asking for new times.
                            if (isCountryDiyanet) {
                                if (permissionsInfo.getFreezeDiyanetOnMainPage() == 1) {
                                    // Yeni takvimi oluştur
                                    createNewPrayerTimeAlarms(true);
                                } else {
                                    // Mevcut takvimi güncelle/oluştur
                                    createRequestForPrayerTimes();
                                }
                            } else if (isCountryHasSpecificMethod) {
                                // For codes "2", "4", "7" and "8", the freeze switch likewise
                                // re-arms from the stored list.
                                if (permissionsInfo.getFreezeMuslimproOnMainPage() == 1) {
                                    // Yeni takvimi oluştur
                                    createNewPrayerTimeAlarms(true);
                                } else {
                                    // Otherwise the stored list is re-armed only if it still
                                    // covers more than 30 days from today; every other case falls
                                    // back to a request.
                                    boolean newAlarmsAreCreated = false;
                                    String savedTimes = settingsInfo.getPrayerSavedTime();
                                    if (savedTimes != null) {
                                        List<PrayerTimeElement> list = convertJsontoList(savedTimes);
                                        if (list != null && list.size() > 0) {
                                            int indexOfStartDate = 0;
                                            // Today is formatted in the same "dd.MM.yyyy" form as
                                            // the stored entries, so a plain string match finds
                                            // its index.
                                            Calendar today = Calendar.getInstance();
                                            today.set(Calendar.SECOND, 0);
                                            today.set(Calendar.MILLISECOND, 0);
                                            Date date = today.getTime();
                                            String todayDate = generalDateFormat.format(date);
                                            boolean equalityCheck = false;
                                            for (int i = 0; i < list.size(); i++) {
                                                if (todayDate.equals(list.get(i).getDate())) {
                                                    equalityCheck = true;
                                                    indexOfStartDate = i;
                                                    break;
                                                }
                                            }
                                            // When today is not in the saved list, no days count
                                            // as remaining.
                                            if (!equalityCheck) {
                                                indexOfStartDate = list.size();
                                            }
                                            // Remaining days are the list size minus today's
                                            // index. For example, 60 stored days with today at
                                            // index 20 leave 40, more than 30, so alarms are
                                            // re-armed locally; with today at index 35 only 25
                                            // remain and a request is made.
                                            if (list.size() - indexOfStartDate > 30) {
                                                // Yeni takvimi oluştur
                                                createNewPrayerTimeAlarms(true);
                                                newAlarmsAreCreated = true;
                                            }
                                        }
                                    }
                                    if (!newAlarmsAreCreated) {
                                        // Mevcut takvimi güncelle/oluştur
                                        createRequestForPrayerTimes();
                                    }
                                }
                            } else {
                                // Mevcut takvimi güncelle/oluştur
                                createRequestForPrayerTimes();
                            }
                        }
                    }
                }
            }
            // Second pass, independent of the outcome above: when settings report the alarms as
            // not yet refreshed, the stored list is armed and the refreshed flag is set through
            // createNewPrayerTimeAlarms(true).
            if (permissionsInfo.getRemoveAllPrayerTimesAlarms() != 1 &&
                    !settingsInfo.isPrayerAlarmsRefreshed() &&
                    permissionsInfo.getEnablePrayerTimesAlarms() == 1 &&
                    settingsInfo.getPrayerSavedTime() != null &&
                    settingsInfo.getPrayerTimeSavedLoc() != null) {
                    createNewPrayerTimeAlarms(true);
            } else if (permissionsInfo.getRemoveAllPrayerTimesAlarms() != 1 &&
                    permissionsInfo.getEnablePrayerTimesAlarms() == 1 &&
                    settingsInfo.getPrayerSavedTime() != null &&
                    settingsInfo.getPrayerTimeSavedLoc() != null &&
                    settingsInfo.getSelectedLanguageIndex() == 6) {
                // For language index 6, and only while today is before a fixed end date, the
                // stored list is re-armed without touching the refreshed flag; any parse error
                // skips this step.
                try {
                    Date today = Calendar.getInstance().getTime();
                    String dateString = "19.05.2020";
                    SimpleDateFormat formatter =
                            new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
                    Date endDate = formatter.parse(dateString);
                    if (today.before(endDate)) {
                        createNewPrayerTimeAlarms(false);
                    }
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Re-arms alarms from the stored JSON list, with token[3] as the location name; needs at least
     * four location tokens and non-empty JSON. Only when createAlarm is true is the refreshed flag
     * set, so the language-specific call in checkPrayerTimeAlarms leaves that flag unchanged.
     */
    private void createNewPrayerTimeAlarms(boolean createAlarm) {
        String selectedLocation = settingsInfo.getPrayerTimeSavedLoc();
        if (selectedLocation != null) {
            String[] token = selectedLocation.split("\\*");
            if (token.length > 3) {
                String prayerTimeJson = settingsInfo.getPrayerSavedTime();
                if (prayerTimeJson != null && !"".equals(prayerTimeJson)) {
                    parseSavedPrayerTimes(token[3], prayerTimeJson);
                    if (createAlarm) {
                        settingsInfo.setPrayerAlarmsRefreshed(true);
                    }
                }
            }
        }
    }


    /**
     * Old alarms are deleted before new ones are set, so each refresh replaces the schedule
     * instead of adding to it; a null Gson result leaves the existing alarms in place.
     */
    private void parseSavedPrayerTimes(String selectedLocationName, String savedData) {
        List<PrayerTimeElement> list = convertJsontoList(savedData);
        if (list != null) {
            prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
            prayerTimeAlarmManager.deleteOldAlarms();
            prayerTimeAlarmManager.setNewAlarms(list, selectedLocationName, false);
        }
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson builds PrayerTimeElement
     * objects rather than maps; JSON text "null" yields null.
     */
    private List<PrayerTimeElement> convertJsontoList(String jsonData) {
        Gson gson = new Gson();
        Type listOfMyClassObject = new TypeToken<List<PrayerTimeElement>>() {
        }.getType();
        return gson.fromJson(jsonData, listOfMyClassObject);
    }


    /**
     * Called after each month task finishes. The combined list waits for all four flags, so
     * whichever task completes last, in any order, triggers processIndonesiaTimes.
     */
    private void checkIndonesiaResponsesStatus() {
        boolean allResponsesAreReady = true;
        for (int i = 0; i < indonesiaResponsesAreReady.length; i++) {
            if (!indonesiaResponsesAreReady[i]) {
                allResponsesAreReady = false;
                break;
            }
        }
        if (allResponsesAreReady) {
            processIndonesiaTimes();
        }
    }


    /**
     * Builds one run of consecutive days: the first month's rows from today onward, then rows from
     * index 1 onward of the three later months. Every row is re-dated from a running calendar into
     * "dd.MM.yyyy". The loop stops at the first later month whose result is null, and whatever was
     * collected is saved and armed.
     */
    private void processIndonesiaTimes() {
        if (indonesiaFirstMonthList != null) {
            boolean firstDateIsObtained = false;
            // The month pages label rows in this short English form (weekday, day, month), so
            // today must be formatted the same way to find the starting row.
            SimpleDateFormat indonesiaDateFormat = new SimpleDateFormat("EEE d MMM", Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            Date todayDate = calendar.getTime();
            String requestDateString = generalDateFormat.format(todayDate);
            String currentDate = indonesiaDateFormat.format(todayDate);
            List<PrayerTimeElement> preparedResponseList = new ArrayList<>();
            Date date;
            for (int i = 0; i < indonesiaFirstMonthList.size(); i++) {
                PrayerTimeElement thisItem = indonesiaFirstMonthList.get(i);
                // On the first match the calendar steps back one day, so the increment just below
                // dates this row as today and each later row gets the next day. Rows before today
                // are dropped. If today never matches, no first-month rows are kept and the later
                // months are dated from tomorrow.
                if (!firstDateIsObtained && currentDate.equals(thisItem.getDate())) {
                    firstDateIsObtained = true;
                    thisItem.setDate(requestDateString);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                }
                if (firstDateIsObtained) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    date = calendar.getTime();
                    thisItem.setDate(generalDateFormat.format(date));
                    preparedResponseList.add(thisItem);
                }
            }
            // Dates keep running from the calendar, so the source's own labels on later months are
            // never read.
            for (int i = 1; i <= 3; i++) {
                List<PrayerTimeElement> monthList = indonesiaMonthResponseList.get(i);
                if (monthList == null) {
                    break;
                }
                // Row 0 of each later month is not added; counting starts at index 1.
                for (int t = 1; t < monthList.size(); t++) {
                    PrayerTimeElement thisItem = monthList.get(t);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    date = calendar.getTime();
                    thisItem.setDate(generalDateFormat.format(date));
                    preparedResponseList.add(thisItem);
                }
            }
            // The list is saved before alarms are set, so the stored list and the armed alarms
            // come from the same data.
            saveTimes(preparedResponseList);
            prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
            prayerTimeAlarmManager.deleteOldAlarms();
            prayerTimeAlarmManager.setNewAlarms(preparedResponseList, diyanetSelectedLocationSecondTag, false);
        }
    }


    /**
     * Logs the analytics event, parses the saved location and starts the request for token[0]'s
     * source. Every branch is asynchronous: results are handled later in the tasks' onPostExecute
     * or in readWebViewHtml, which save times and replace alarms themselves. Codes not listed
     * below start nothing.
     */
    private void createRequestForPrayerTimes() {
        createPrayerTimesBackgroundRequestFirebaseEvent();

        String selectedLocation = settingsInfo.getPrayerTimeSavedLoc();
        if (selectedLocation != null) {
            String[] token = selectedLocation.split("\\*");
            if (token.length > 3) {
                // Kept in a field because the async callbacks pass it to setNewAlarms once their
                // results arrive.
                diyanetSelectedLocationSecondTag = token[3];  // Bu alanı alarm programlama i√ßin kullanacaƒüƒ±z
                // token[4] is optional; when absent, an empty longitude is sent.
                String longitude;
                if (token.length > 4) {
                    longitude = token[4];
                } else {
                    longitude = "";
                }
                // Reset on every request and cleared only by code "8", so the country values saved
                // by an earlier "8" request are not sent by other branches.
                sendSpecificMuslimProRequest = true;
                // Code "1": the sending-type switch selects the direct HTML task; otherwise the
                // JSON task or the cloud-file task, or else the page is loaded into MainActivity's
                // web view.
                if ("1".equals(token[0])) {
                    // Diyanet
                    if (permissionsInfo.getDiyanetReqSendingType() == 1) {
                        new RequestPrayerTimeTask().execute(token[2]);
                    } else if (permissionsInfo.isEnableEmushaf() ||
                            permissionsInfo.isBackUpBucketDiyanet()) {
                        // Stored before the task starts, because readResponse's null-result
                        // fallback and the web view callback read it later.
                        lastUsedDiyanetRegionId = token[2];
                        if (permissionsInfo.isEnableEmushaf()) {
                            new RequestEmushafDiyanetTask().execute(lastUsedDiyanetRegionId);
                        } else {
                            new RequestDiyanetBucketTask().execute(lastUsedDiyanetRegionId);
                        }
                    } else {
                        lastUsedDiyanetRegionId = token[2];
                        // The page is loaded in the web view and read by readWebViewHtml
                        String webViewUrl = new WebService().getDiyanetPrayerTimeUrl(lastUsedDiyanetRegionId);
                        // With no activity attached or no URL, nothing is loaded and no times
                        // arrive on this path.
                        if (mainActivity != null && webViewUrl != null) {
                            mainActivity.setWebViewUrl(webViewUrl);
                        }
                    }
                } else if ("2".equals(token[0])) {
                    // Muslimpro source
                    savedCountryIndexForMuslimpro = 0;
                    // Codes "2", "4", "7" and "8" build the same element: token[3] as location
                    // name, token[2] as latitude, token[4] as longitude, and an empty place id.
                    // With the year source switch on, one year request is sent; otherwise four
                    // month requests.
                    IndonesiaLocElement npaElement = new IndonesiaLocElement(token[3], token[2],
                            longitude, "");
                    if (permissionsInfo.isAladhanSourceEnable()) {
                        new RequestAladhanTimeTask().execute(npaElement);
                    } else {
                        // Four month requests: the current month through RequestIndonesiaTimeTask
                        // (order 0) and the next three through RequestIndonesiaTimeTask2 (orders 1
                        // to 3). Dates are "year-month" with no zero padding, and passing December
                        // bumps the year, e.g. starting at year Y month 11 gives Y-11, Y-12,
                        // (Y+1)-1 and (Y+1)-2.
                        Calendar calendar = Calendar.getInstance();
                        int lastYear = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        npaElement.setRequestDate(lastYear + "-" + month);
                        // Flag 0 is cleared before its task starts so the combined list cannot be
                        // built from an older first-month result.
                        indonesiaResponsesAreReady[0] = false;
                        new RequestIndonesiaTimeTask().execute(npaElement);
                        // A placeholder is appended so positions 1 to 3 exist when
                        // RequestIndonesiaTimeTask2 calls set with its request order.
                        indonesiaMonthResponseList.add(null);
                        for (int i = 1; i <= 3; i++) {
                            if (month == 12) {
                                lastYear++;
                                month = 1;
                            } else {
                                month++;
                            }
                            IndonesiaLocElement npaElement2 = new IndonesiaLocElement(
                                    npaElement.getLocationName(), npaElement.getLatitude(),
                                    npaElement.getLongitude(),
                                    npaElement.getPlaceId());
                            // Each copy gets its own month and an order from 1 to 3, which later
                            // indexes both the result list and the ready flags.
                            npaElement2.setRequestDate(lastYear + "-" + month);
                            npaElement2.setRequestOrder(i);
                            // The slot is appended before the task runs, so set(requestOrder) in
                            // onPostExecute has a position to replace.
                            indonesiaMonthResponseList.add(null);
                            new RequestIndonesiaTimeTask2().execute(npaElement2);
                        }
                    }
                } else if ("3".equals(token[0])) {
                    // Malezya
                    new RequestMalaysiaTimeTask().execute(token[2]);
                } else if ("4".equals(token[0])) {
                    // Muslimpro source
                    savedCountryIndexForMuslimpro = 2;
                    // Same element and month split as code "2"; only the country index differs.
                    IndonesiaLocElement npaElement = new IndonesiaLocElement(token[3], token[2],
                            longitude, "");
                    if (permissionsInfo.isAladhanSourceEnable()) {
                        new RequestAladhanTimeTask().execute(npaElement);
                    } else {
                        // Same four-month sequence and year rollover as in the code "2" branch.
                        Calendar calendar = Calendar.getInstance();
                        int lastYear = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        npaElement.setRequestDate(lastYear + "-" + month);
                        indonesiaResponsesAreReady[0] = false;
                        new RequestIndonesiaTimeTask().execute(npaElement);
                        indonesiaMonthResponseList.add(null);
                        for (int i = 1; i <= 3; i++) {
                            if (month == 12) {
                                lastYear++;
                                month = 1;
                            } else {
                                month++;
                            }
                            IndonesiaLocElement npaElement2 = new IndonesiaLocElement(
                                    npaElement.getLocationName(), npaElement.getLatitude(),
                                    npaElement.getLongitude(),
                                    npaElement.getPlaceId());
                            npaElement2.setRequestDate(lastYear + "-" + month);
                            npaElement2.setRequestOrder(i);
                            indonesiaMonthResponseList.add(null);
                            new RequestIndonesiaTimeTask2().execute(npaElement2);
                        }
                    }
                } else if ("5".equals(token[0])) {
                    // Pakistan
                    new RequestPakistanTimeTask().execute(token[3]);
                } else if ("7".equals(token[0])) {
                    // Muslimpro source
                    savedCountryIndexForMuslimpro = 5;
                    // Same element and month split as code "2", with country index 5.
                    IndonesiaLocElement npaElement = new IndonesiaLocElement(token[3], token[2],
                            longitude, "");
                    if (permissionsInfo.isAladhanSourceEnable()) {
                        new RequestAladhanTimeTask().execute(npaElement);
                    } else {
                        // Same four-month sequence and year rollover as in the code "2" branch.
                        Calendar calendar = Calendar.getInstance();
                        int lastYear = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        npaElement.setRequestDate(lastYear + "-" + month);
                        indonesiaResponsesAreReady[0] = false;
                        new RequestIndonesiaTimeTask().execute(npaElement);
                        indonesiaMonthResponseList.add(null);
                        for (int i = 1; i <= 3; i++) {
                            if (month == 12) {
                                lastYear++;
                                month = 1;
                            } else {
                                month++;
                            }
                            IndonesiaLocElement npaElement2 = new IndonesiaLocElement(
                                    npaElement.getLocationName(), npaElement.getLatitude(),
                                    npaElement.getLongitude(),
                                    npaElement.getPlaceId());
                            npaElement2.setRequestDate(lastYear + "-" + month);
                            npaElement2.setRequestOrder(i);
                            indonesiaMonthResponseList.add(null);
                            new RequestIndonesiaTimeTask2().execute(npaElement2);
                        }
                    }
                } else if ("8".equals(token[0])) {
                    // Muslimpro source with country code, convention and juristic method
                    IndonesiaLocElement npaElement = new IndonesiaLocElement(token[3], token[2],
                            longitude, "");
                    // Code "8" uses extra tokens: token[5] country code, token[1] country name,
                    // token[6] convention and token[7] juristic method; missing tokens become
                    // empty strings.
                    if (token.length > 5) {
                        savedCountryCode = token[5];
                    } else {
                        savedCountryCode = "";
                    }
                    savedCountryName = token[1];
                    sendSpecificMuslimProRequest = false;
                    if (token.length > 6) {
                        savedConvention = token[6];
                        // A convention longer than two characters is replaced by "3" before it is
                        // sent.
                        if (savedConvention != null && savedConvention.length() > 2) {
                            savedConvention = "3";
                        }
                    } else {
                        savedConvention = "";
                    }
                    if (token.length > 7) {
                        savedJuristic = token[7];
                    } else {
                        savedJuristic = "";
                    }
                    if (permissionsInfo.isAladhanSourceEnable()) {
                        new RequestAladhanTimeTask().execute(npaElement);
                    } else {
                        // Same four-month sequence as the other branches, but with
                        // sendSpecificMuslimProRequest false, so the tasks send the country and
                        // method values.
                        Calendar calendar = Calendar.getInstance();
                        int lastYear = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        npaElement.setRequestDate(lastYear + "-" + month);
                        indonesiaResponsesAreReady[0] = false;
                        new RequestIndonesiaTimeTask().execute(npaElement);
                        indonesiaMonthResponseList.add(null);
                        for (int i = 1; i <= 3; i++) {
                            if (month == 12) {
                                lastYear++;
                                month = 1;
                            } else {
                                month++;
                            }
                            IndonesiaLocElement npaElement2 = new IndonesiaLocElement(
                                    npaElement.getLocationName(), npaElement.getLatitude(),
                                    npaElement.getLongitude(),
                                    npaElement.getPlaceId());
                            npaElement2.setRequestDate(lastYear + "-" + month);
                            npaElement2.setRequestOrder(i);
                            indonesiaMonthResponseList.add(null);
                            new RequestIndonesiaTimeTask2().execute(npaElement2);
                        }
                    }
                }
            }
        }
    }


    /**
     * Fetches the region's HTML directly in the background; the reply is parsed by getTime on the
     * UI thread, trimmed, saved and armed. A null reply only logs, leaving stored times and alarms
     * as they were.
     */
    class RequestPrayerTimeTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // urls[0] is the region id from token[2]; any exception becomes a null result.
                return new WebService().getDiyanetPrayerTime(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("RequestPryrTime-MainPg", "Response null");
                return;
            }
            List<PrayerTimeElement> list = getTime(result);
            if (list != null && list.size() > 0) {
                boolean firstDateIsObtained = false;
                // The scan starts at index 1 and keeps rows from the first later row whose date
                // equals row 0's date. If no later row repeats that date, list2 stays empty, and
                // an empty list is saved and armed.
                String requestDate1 = list.get(0).getDate();
                List<PrayerTimeElement> list2 = new ArrayList<>();
                for (int i = 1; i < list.size(); i++) {
                    PrayerTimeElement thisItem = list.get(i);
                    if (!firstDateIsObtained && requestDate1.equals(thisItem.getDate())) {
                        firstDateIsObtained = true;
                    }
                    if (firstDateIsObtained) {
                        list2.add(thisItem);
                    }
                }
                saveTimes(list2);
                prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
                prayerTimeAlarmManager.deleteOldAlarms();
                prayerTimeAlarmManager.setNewAlarms(list2, diyanetSelectedLocationSecondTag, false);
            }
        }
    }


    /**
     * Stores the list as Gson JSON and skips storing only when serialization gives null or empty
     * text; an empty list serializes to "[]" and is stored.
     */
    private void saveTimes(List<PrayerTimeElement> list) {
        String jsonData = convertToJsonString(list);
        if (jsonData == null || "".equals(jsonData)) {
            return;
        }
        settingsInfo.setPrayerSavedTime(jsonData);
    }


    private String convertToJsonString(List<PrayerTimeElement> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    /**
     * Cleans the HTML with HtmlCleaner and selects the body rows of the table with the given class
     * by XPath. It picks a column layout from remote switches and parses at most 37 rows, starting
     * at the remote skip count. It returns null only when XPath fails, and otherwise a list that
     * may be empty.
     */
    public List<PrayerTimeElement> getTime(String html_string) {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);
        TagNode node = cleaner.clean(html_string);
        Object[] tableRows = null;
        try {
            tableRows = node.evaluateXPath("//table[@class='table vakit-table']//tbody//tr");
        } catch (XPatherException e) {
            e.printStackTrace();
        }
        List<PrayerTimeElement> list = null;
        PrayerTimeElement npaElement = null;
        if (tableRows != null) {
            list = new ArrayList<>();
            int parsingMethod = 0;  // 0 = general fallback, 1 = withoutHicri, 2 = specificMethod
            int[] requiredColumns = null;
            int maxCol = 0;
            // The switch for the seven-column layout wins. Otherwise a comma list with at least
            // seven column indexes selects layout 2: "0,2,3,4,5,6,7" puts the date in column 0,
            // times in columns 2 to 7 and sets maxCol to 7. A non-number among the first seven
            // entries drops back to layout 0, and entries past the seventh are ignored.
            if (permissionsInfo.getDiyanetReqParseWithoutHicriColumn() == 1) {
                parsingMethod = 1;
            } else if (!"0".equals(permissionsInfo.getDiyanetReqParsingMethod())) {
                String[] cols = permissionsInfo.getDiyanetReqParsingMethod().split(",");
                if (cols.length >= 7) {
                    requiredColumns = new int[7];
                    // maxCol is the highest configured index; rows with that many cells or fewer
                    // go to the fallback layout in parseDiyanetTimeByDay.
                    maxCol = -1;
                    parsingMethod = 2;
                    for (int i = 0; i < requiredColumns.length; i++) {
                        try {
                            requiredColumns[i] = Integer.parseInt(cols[i]);
                            if (requiredColumns[i] > maxCol) {
                                maxCol = requiredColumns[i];
                            }
                        } catch (Exception e) {
                            parsingMethod = 0;
                            break;
                        }
                    }
                }
            }
            // At most 37 rows are read. A negative skip count counts as 0, and a skip count at or
            // past the limit yields an empty list.
            int rowIndexLimit = (tableRows.length < 37) ? tableRows.length : 37;
            int indexStart = permissionsInfo.getDiyanetReqSkipDayCount();
            if (indexStart < 0) {
                indexStart = 0;
            }
            for (int index = indexStart; index < rowIndexLimit; index++) {
                npaElement = parseDiyanetTimeByDay((TagNode) tableRows[index], parsingMethod, requiredColumns, maxCol);
                if (npaElement != null) {
                    list.add(npaElement);
                }
            }
        }
        return list;
    }


    /**
     * Parses one row of the Diyanet prayer time table.
     */
    private PrayerTimeElement parseDiyanetTimeByDay(TagNode tableRow, int parsingMethod,
                                                    int[] requiredColumns, int maxCol) {
        // Layout 1 reads the date and six times from columns 0 to 6, and layout 2 reads the
        // configured columns. If the chosen layout does not fit the row, or layout 0 was chosen,
        // the fallback takes the date from column 0 and times from columns 2 to 7 and needs at
        // least 8 cells. A row that fits none of them returns null and is dropped by getTime.
        if (tableRow != null && tableRow.hasChildren()) {
            String tagValue;
            boolean generalFixRequired = false;
            List<TagNode> childTags = tableRow.getChildTagList();
            if (parsingMethod == 1) {
                if (childTags == null || childTags.size() < 7) {
                    generalFixRequired = true;
                } else {
                    PrayerTimeElement element = new PrayerTimeElement();
                    // Appending "" turns the cell text into a String before it is converted to
                    // "dd.MM.yyyy".
                    tagValue = childTags.get(0).getText() + "";
                    element.setDate(convertDateText(tagValue));
                    element.setTime1(childTags.get(1).getText() + "");
                    element.setTime2(childTags.get(2).getText() + "");
                    element.setTime3(childTags.get(3).getText() + "");
                    element.setTime4(childTags.get(4).getText() + "");
                    element.setTime5(childTags.get(5).getText() + "");
                    element.setTime6(childTags.get(6).getText() + "");
                    return element;
                }
            } else if (parsingMethod == 2) {
                if (childTags == null || childTags.size() <= maxCol || requiredColumns.length < 7) {
                    generalFixRequired = true;
                } else {
                    PrayerTimeElement element = new PrayerTimeElement();
                    tagValue = childTags.get(requiredColumns[0]).getText() + "";
                    element.setDate(convertDateText(tagValue));
                    element.setTime1(childTags.get(requiredColumns[1]).getText() + "");
                    element.setTime2(childTags.get(requiredColumns[2]).getText() + "");
                    element.setTime3(childTags.get(requiredColumns[3]).getText() + "");
                    element.setTime4(childTags.get(requiredColumns[4]).getText() + "");
                    element.setTime5(childTags.get(requiredColumns[5]).getText() + "");
                    element.setTime6(childTags.get(requiredColumns[6]).getText() + "");
                    return element;
                }
            } else {
                generalFixRequired = true;
            }
            if (generalFixRequired && childTags != null && childTags.size() >= 8) {
                PrayerTimeElement element = new PrayerTimeElement();
                tagValue = childTags.get(0).getText() + "";
                element.setDate(convertDateText(tagValue));
                // Load Prayer Times Data
                // Column 1 is skipped, times start at column 2.
                String prayerTime = childTags.get(2).getText() + "";
                element.setTime1(prayerTime);
                element.setTime2(childTags.get(3).getText() + "");
                element.setTime3(childTags.get(4).getText() + "");
                element.setTime4(childTags.get(5).getText() + "");
                element.setTime5(childTags.get(6).getText() + "");
                element.setTime6(childTags.get(7).getText() + "");
                return element;
            }
        }
        return null;
    }


    /**
     * Decodes HTML entities with Html.fromHtml, parses the text with the Turkish-locale table
     * format and returns it as "dd.MM.yyyy". On a parse failure the decoded text is returned
     * unchanged, so such a row carries a date that the "dd.MM.yyyy" string matches elsewhere will
     * not find.
     */
    private String convertDateText(String txtDate) {
        try {
            txtDate = Html.fromHtml(txtDate, Html.FROM_HTML_MODE_LEGACY).toString();
            Date resultDate = diyanetDateFormat.parse(txtDate);
            return generalDateFormat.format(resultDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txtDate;
    }


    /**
     * Request for the current month (order 0).
     */
    class RequestIndonesiaTimeTask extends AsyncTask<IndonesiaLocElement, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the previous first-month list so a stale list cannot be combined with newly
            // fetched months.
            indonesiaFirstMonthList = null;
        }

        @Override
        protected String doInBackground(IndonesiaLocElement... npa) {
            try {
                // The overload is chosen when the task runs, from the fields set by
                // createRequestForPrayerTimes.
                if (sendSpecificMuslimProRequest) {
                    return new WebService().getIndonesiaPrayerTime(npa[0], savedCountryIndexForMuslimpro);
                } else {
                    return new WebService().getIndonesiaPrayerTime(npa[0], savedCountryCode,
                            savedCountryName, savedConvention, savedJuristic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("ReqIndTimeTask-MainPg", "Response null");
                indonesiaFirstMonthList = null;
            } else {
                indonesiaFirstMonthList = getIndonesiaTime(result);
            }
            // Flag 0 is set whether or not a reply arrived; a null first-month list then makes
            // processIndonesiaTimes skip saving and arming entirely.
            indonesiaResponsesAreReady[0] = true;
            checkIndonesiaResponsesStatus();
        }
    }


    /**
     * Request for one of the three following months, which can complete in any order relative to
     * the others.
     */
    class RequestIndonesiaTimeTask2 extends AsyncTask<IndonesiaLocElement, String, String> {

        private IndonesiaLocElement npaElement;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(IndonesiaLocElement... npa) {
            // The element is stored during doInBackground so onPostExecute can read its request
            // order.
            npaElement = npa[0];
            try {
                if (sendSpecificMuslimProRequest) {
                    return new WebService().getIndonesiaPrayerTime(npa[0], savedCountryIndexForMuslimpro);
                } else {
                    return new WebService().getIndonesiaPrayerTime(npa[0], savedCountryCode,
                            savedCountryName, savedConvention, savedJuristic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // requestOrder (1 to 3) indexes both the result list and the ready flags. A null reply
            // stores null, and processIndonesiaTimes stops adding months at that position.
            int requestOrder = npaElement.getRequestOrder();
            if (result == null) {
                Log.e("ReqIndTimeTask2-MainPg", "2->Response null: " + requestOrder);
                indonesiaMonthResponseList.set(requestOrder, null);
            } else {
                indonesiaMonthResponseList.set(requestOrder, getIndonesiaTime(result));
            }
            indonesiaResponsesAreReady[requestOrder] = true;
            checkIndonesiaResponsesStatus();
        }
    }


    /**
     * Fetches JSON for token[2] and turns its "prayerTime" array into at most 30 days starting
     * today. Rows before today are skipped, and if today's row is missing an empty list is saved
     * and armed. A null reply or a JSON error leaves the stored data as it was.
     */
    class RequestMalaysiaTimeTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return new WebService().getMalaysiaPrayerTime(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("ReqMalyTimeTask-MainPg", "Response null");
                return;
            }
            // Today's date in this English "dd-MMM-yyyy" form finds the starting row; dates stored
            // afterwards come from the calendar, not from the reply.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Calendar dateCalendar = Calendar.getInstance();
            String requestDate = dateFormat.format(dateCalendar.getTime());
            PrayerTimeElement npaElement;
            JSONObject mainJsonObject = null;
            List<PrayerTimeElement> list = new ArrayList<>();
            boolean firstDateIsFound = false;
            try {
                mainJsonObject = new JSONObject(result);
                JSONArray jsonArray = mainJsonObject.getJSONArray("prayerTime");
                int validResultIndex = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String str_date = jsonObject.getString("date");
                    if (!firstDateIsFound && requestDate.equals(str_date)) {
                        firstDateIsFound = true;
                        // Bugünü de ekle
                        dateCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    }
                    if (!firstDateIsFound) {
                        continue;
                    }
                    dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    npaElement = new PrayerTimeElement();
                    npaElement.setDate(generalDateFormat.format(dateCalendar.getTime()));
                    // Each time loses its last three characters, e.g. "05:47:00" becomes "05:47";
                    // a value of three characters or fewer becomes empty.
                    String prTime = jsonObject.getString("fajr");
                    if (prTime != null && prTime.length() > 3) {
                        prTime = prTime.substring(0, prTime.length() - 3);
                    } else {
                        prTime = "";
                    }
                    npaElement.setTime1(prTime);
                    prTime = jsonObject.getString("syuruk");
                    if (prTime != null && prTime.length() > 3) {
                        prTime = prTime.substring(0, prTime.length() - 3);
                    } else {
                        prTime = "";
                    }
                    npaElement.setTime2(prTime);
                    prTime = jsonObject.getString("dhuhr");
                    if (prTime != null && prTime.length() > 3) {
                        prTime = prTime.substring(0, prTime.length() - 3);
                    } else {
                        prTime = "";
                    }
                    npaElement.setTime3(prTime);
                    prTime = jsonObject.getString("asr");
                    if (prTime != null && prTime.length() > 3) {
                        prTime = prTime.substring(0, prTime.length() - 3);
                    } else {
                        prTime = "";
                    }
                    npaElement.setTime4(prTime);
                    prTime = jsonObject.getString("maghrib");
                    if (prTime != null && prTime.length() > 3) {
                        prTime = prTime.substring(0, prTime.length() - 3);
                    } else {
                        prTime = "";
                    }
                    npaElement.setTime5(prTime);
                    prTime = jsonObject.getString("isha");
                    if (prTime != null && prTime.length() > 3) {
                        prTime = prTime.substring(0, prTime.length() - 3);
                    } else {
                        prTime = "";
                    }
                    npaElement.setTime6(prTime);
                    list.add(npaElement);
                    validResultIndex++;
                    // Only the first 30 days from today are kept.
                    if (validResultIndex >= 30) {
                        break;
                    }
                }
                saveTimes(list);
                prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
                prayerTimeAlarmManager.deleteOldAlarms();
                prayerTimeAlarmManager.setNewAlarms(list, diyanetSelectedLocationSecondTag, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches HTML for token[3] and parses it with getPakistanTime; a null reply or a missing
     * table stops without saving or touching alarms.
     */
    class RequestPakistanTimeTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return new WebService().getPakistanPrayerTime(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("ReqPakTimeTask-MainPg", "Response null");
                return;
            }
            List<PrayerTimeElement> list = getPakistanTime(result);
            if (list == null) {
                return;
            }
            saveTimes(list);
            prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
            prayerTimeAlarmManager.deleteOldAlarms();
            prayerTimeAlarmManager.setNewAlarms(list, diyanetSelectedLocationSecondTag, false);
        }
    }


    /**
     * One request for the whole current year; the longer overload also sends the saved convention
     * and juristic values. The reply is parsed by getAladhanTime, and a null result stops without
     * saving.
     */
    class RequestAladhanTimeTask extends AsyncTask<IndonesiaLocElement, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(IndonesiaLocElement... npa) {
            try {
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                if (sendSpecificMuslimProRequest) {
                    return new WebService().getAladhanPrayerTime(npa[0], currentYear + "");
                } else {
                    return new WebService().getAladhanPrayerTime(npa[0], currentYear + "",
                            savedConvention, savedJuristic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("ReqAladhanTimeTask-MainPg", "Response null");
                return;
            }
            Log.e("ReqAladhanTimeTask-MainPg", "Response exists");
            List<PrayerTimeElement> list = getAladhanTime(result);
            if (list == null) {
                return;
            }
            saveTimes(list);
            prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
            prayerTimeAlarmManager.deleteOldAlarms();
            prayerTimeAlarmManager.setNewAlarms(list, diyanetSelectedLocationSecondTag, false);
        }
    }


    /**
     * Selects the body rows of the "prayer-times" table; each row with at least seven cells
     * becomes an element. The date cell text is kept as shown, and processIndonesiaTimes later
     * re-dates the rows. Returns null only when XPath fails.
     */
    public List<PrayerTimeElement> getIndonesiaTime(String html_string) {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);
        TagNode node = cleaner.clean(html_string);
        Object[] tableRows = null;
        try {
            tableRows = node.evaluateXPath("//table[@class='prayer-times']//tbody//tr");
        } catch (XPatherException e) {
            e.printStackTrace();
        }
        List<PrayerTimeElement> list = null;
        PrayerTimeElement npaElement = null;
        if (tableRows != null) {
            list = new ArrayList<>();
            for (int index = 0; index < tableRows.length; index++) {
                npaElement = parseTimeByDay((TagNode) tableRows[index]);
                if (npaElement != null) {
                    list.add(npaElement);
                }
            }
        }
        return list;
    }


    /**
     * Column 0 holds the date text and columns 1 to 6 the six times, each passed through
     * checkPrayerTimeHour; rows with fewer than seven cells give null.
     */
    private PrayerTimeElement parseTimeByDay(TagNode tableRow) {
        if (tableRow != null && tableRow.hasChildren()) {
            List<TagNode> childTags = tableRow.getChildTagList();
            if (childTags == null || childTags.size() < 7) {
                return null;
            }
            PrayerTimeElement element = new PrayerTimeElement();
            element.setDate(childTags.get(0).getText() + "");
            element.setTime1(checkPrayerTimeHour(childTags.get(1).getText() + ""));
            element.setTime2(checkPrayerTimeHour(childTags.get(2).getText() + ""));
            element.setTime3(checkPrayerTimeHour(childTags.get(3).getText() + ""));
            element.setTime4(checkPrayerTimeHour(childTags.get(4).getText() + ""));
            element.setTime5(checkPrayerTimeHour(childTags.get(5).getText() + ""));
            element.setTime6(checkPrayerTimeHour(childTags.get(6).getText() + ""));
            return element;
        }
        return null;
    }


    /**
     * Pads a time whose trimmed length is four with a leading zero, so "5:30" becomes "05:30". The
     * user's hour offset is then applied only when it is exactly -1 or +1; any other offset
     * returns the padded text unchanged.
     */
    private String checkPrayerTimeHour(String prayerTime) {
        if (prayerTime != null && prayerTime.trim().length() == 4) {
            prayerTime = "0" + prayerTime;
        }
        if (settingsInfo.getChosenTimeOffset() != -1 && settingsInfo.getChosenTimeOffset() != 1) {
            return prayerTime;
        }
        return updateTimeOffsetData(prayerTime, settingsInfo.getChosenTimeOffset());
    }


    /**
     * Shifts the hour by the offset and wraps around midnight: offset 1 on "23:40" gives hour 24,
     * wrapped to 0, so "00:40"; offset -1 on "00:15" gives "23:15". Only the text between the
     * first and second colons follows the hour, so "05:30:00" comes out as "06:30" with offset 1.
     * No colon, or a non-numeric hour, gives null.
     */
    private String updateTimeOffsetData(String timeData, int offset) {
        String updatedTime;
        String[] token = timeData.split(":");
        if (token == null || token.length <= 1) {
            return null;
        }
        int hour;
        try {
            hour = Integer.parseInt(token[0]) + offset;
            if (hour < 0) {
                hour = hour + 24;
            } else if (hour >= 24) {
                hour = hour - 24;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (hour < 10) {
            updatedTime = "0" + hour + ":" + token[1];          // token[1]: DakÁka ve saniye
        } else {
            updatedTime = hour + ":" + token[1];                // token[1]: DakÁka ve saniye
        }
        return updatedTime;
    }


    /**
     * Reads the year JSON's "data" object, keyed by month numbers "1" to "12", and collects days
     * from today to the end of the year. Days before today in the current month are skipped, and
     * later months start at their first day. For example, on day 10 of month 11 it reads items
     * from index 9 of "11", then all of "12". Any missing key or JSON error discards everything
     * and returns null.
     */
    public List<PrayerTimeElement> getAladhanTime(String jsonResult) {
        List<PrayerTimeElement> npaList = new ArrayList<>();
        JSONObject mainJsonObject;
        JSONArray jsonArray;
        try {
            Calendar calendar = Calendar.getInstance();
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            mainJsonObject = new JSONObject(jsonResult);
            JSONObject dataJsonObject = mainJsonObject.getJSONObject("data");
            JSONObject jsonItem2, jsonItem3, jsonItem4;
            for (int month = currentMonth; month <= 12; month++) {
                jsonArray = dataJsonObject.getJSONArray("" + month);
                for (int i = currentDayIndex; i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    PrayerTimeElement npaElement = null;
                    if (jsonItem != null) {
                        jsonItem2 = jsonItem.getJSONObject("timings");
                        if (jsonItem2 != null) {
                            jsonItem3 = jsonItem.getJSONObject("date");
                            if (jsonItem3 != null) {
                                jsonItem4 = jsonItem3.getJSONObject("gregorian");
                                if (jsonItem4 != null) {
                                    npaElement = new PrayerTimeElement();
                                    // Each time is cut to its clock part by parseAladhanTime, then
                                    // padded and offset by checkPrayerTimeHour.
                                    npaElement.setTime1(checkPrayerTimeHour(parseAladhanTime(jsonItem2.getString("Fajr"))));
                                    npaElement.setTime2(checkPrayerTimeHour(parseAladhanTime(jsonItem2.getString("Sunrise"))));
                                    npaElement.setTime3(checkPrayerTimeHour(parseAladhanTime(jsonItem2.getString("Dhuhr"))));
                                    npaElement.setTime4(checkPrayerTimeHour(parseAladhanTime(jsonItem2.getString("Asr"))));
                                    npaElement.setTime5(checkPrayerTimeHour(parseAladhanTime(jsonItem2.getString("Maghrib"))));
                                    npaElement.setTime6(checkPrayerTimeHour(parseAladhanTime(jsonItem2.getString("Isha"))));
                                    npaElement.setDate(convertAladhanDateText(jsonItem4.getString("date")));
                                }
                            }
                        }
                    }
                    if (npaElement != null) {
                        npaList.add(npaElement);
                    }
                }
                // Resetting the index makes every month after the current one start at its first
                // day.
                currentDayIndex = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return npaList;
    }


    /**
     * Keeps at most the first six characters, trimmed, so anything after the clock is dropped,
     * e.g. "05:12 xyz" becomes "05:12"; text shorter than five characters gives "".
     */
    private String parseAladhanTime(String time) {
        if (time == null || time.length() < 5) {
            return "";
        } else {
            return time.substring(0, Math.min(6, time.length())).trim();
        }
    }


    /**
     * Dashes become dots, so a dd-MM-yyyy date matches the "dd.MM.yyyy" form used by every other
     * source.
     */
    private String convertAladhanDateText(String date) {
        if (date != null) {
            return date.replaceAll("-", ".");
        }
        return date;
    }


    /**
     * Selects tables by class, using the second match when there are two or more and the first
     * otherwise. Rows are the children of the table's first child element, and row 0 is skipped.
     * Returns null when no table is found, and otherwise a list that may be empty.
     */
    private List<PrayerTimeElement> getPakistanTime(String html_string) {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);
        TagNode node = cleaner.clean(html_string);
        Object[] returnList = null;
        try {
            returnList = node.evaluateXPath("//table[@class='names_tbl prayer_table ltr arial fs14 lh22']");
        } catch (XPatherException e) {
            e.printStackTrace();
        }
        TagNode table_node = null;
        if (returnList != null && returnList.length > 1) {
            table_node = (TagNode) returnList[1];
        } else if (returnList != null && returnList.length > 0){
            table_node = (TagNode) returnList[0];
        }
        List<PrayerTimeElement> list = null;
        if (table_node != null) {
            list = new ArrayList<>();
            List<TagNode> tableRow = table_node.getChildTagList();
            if (tableRow != null && tableRow.get(0) != null) {
                tableRow = tableRow.get(0).getChildTagList();
                if (tableRow != null) {
                    // Row 0 is skipped
                    for (int i = 1; i < tableRow.size(); i++) {
                        PrayerTimeElement element = parsePakistanTimeByDay(tableRow.get(i));
                        if (element != null) {
                            list.add(element);
                        }
                    }
                }
            }
        }
        return list;
    }


    /**
     * Reads cells 0 to 6. A date text longer than 11 characters, the length of "dd MMM yyyy",
     * loses its first character before parsing. The date is then re-emitted as "dd.MM.yyyy", and
     * an unparseable date drops the row.
     */
    private PrayerTimeElement parsePakistanTimeByDay(TagNode tableRow) {
        if (tableRow != null && tableRow.hasChildren()) {
            List<TagNode> childTags = tableRow.getChildTagList();
            if (childTags == null || childTags.size() < 7) {
                return null;
            }
            String date = childTags.get(0).getText() + "";
            if (date.length() > 11) {
                date = date.substring(1);
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            try {
                Date date_2 = dateFormat.parse(date.trim());
                if (date_2 == null) {
                    return null;
                } else {
                    date = generalDateFormat.format(date_2);
                }
            } catch (ParseException e) {
                return null;
            }
            PrayerTimeElement element = new PrayerTimeElement();
            element.setDate(date);
            element.setTime1(convertPakistanTimeTo24h(childTags.get(1).getText() + ""));
            element.setTime2(convertPakistanTimeTo24h(childTags.get(2).getText() + ""));
            element.setTime3(convertPakistanTimeTo24h(childTags.get(3).getText() + ""));
            element.setTime4(convertPakistanTimeTo24h(childTags.get(4).getText() + ""));
            element.setTime5(convertPakistanTimeTo24h(childTags.get(5).getText() + ""));
            element.setTime6(convertPakistanTimeTo24h(childTags.get(6).getText() + ""));
            return element;
        }
        return null;
    }


    /**
     * Converts to 24-hour time using the first five characters: with "am" the "hh:mm" text is
     * kept, and with "pm" 12 is added to any hour but 12, so "05:30 pm" becomes "17:30" while
     * "12:15 pm" stays "12:15". Text with neither marker is returned unchanged. The substrings
     * assume a two-digit hour.
     */
    private String convertPakistanTimeTo24h(String time) {
        if (time == null || "".equals(time)) {
            return "";
        } else if (time.contains("am")) {
            return time.substring(0,5);
        } else if (time.contains("pm")) {
            String hour = time.substring(0,2);
            if ("12".equals(hour)) {
                return time.substring(0, 5);
            } else {
                hour = (Integer.parseInt(hour)+12) + time.substring(2, 5);
                return hour;
            }
        }
        return time;
    }


    /**
     * Logs one event, under a fixed name, at the start of each createRequestForPrayerTimes call.
     */
    private void createPrayerTimesBackgroundRequestFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                    "pryrtime_background_req_sent_homepage");
            mFirebaseAnalytics.logEvent("pryrtime_background_req_sent_homepage", bundle);
        }
    }

    // Reads the rendered HTML of the web view and parses the Diyanet prayer times from it
    public void readWebViewHtml(WebView webView) {
        webView.evaluateJavascript(
                "(function() { return ('<html>'+document.getElementsByTagName('html'" +
                    ")[0].innerHTML+'</html>'); })();",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value != null) {
                            try {
                                String html = value.substring(1, value.length() - 1)
                                        .replaceAll("\\\\u003C", "<")
                                        .replaceAll("\\\\\"", "\"");
                                // lastUsedDiyanetRegionId is read when the callback runs, so the
                                // region of the latest request is used.
                                readResponse(html, lastUsedDiyanetRegionId);
                            } catch (Exception e) {
                                readResponse(value, lastUsedDiyanetRegionId);
                            }
                        }
                    }
                });
    }


    /**
     * A null result falls back to the cloud-file task for the same region. Otherwise the rows are
     * parsed, saved and armed as in RequestPrayerTimeTask, and MainActivity's labels are
     * refreshed.
     */
    private void readResponse(String result, String regionId) {
        if (result == null) {
           Log.e("RequestPrayerTimeTask", "Response null");
            new RequestDiyanetBucketTask().execute(regionId);
        } else {
           Log.e("RequestPrayerTimeTask", "Response: " + result);
            List<PrayerTimeElement> list = getTime(result);
            if (list != null && list.size() > 0) {
                boolean firstDateIsObtained = false;
                String requestDate1 = list.get(0).getDate();
                List<PrayerTimeElement> list2 = new ArrayList<>();
                // The scan starts at index 0, and row 0's date matches itself, so list2 holds
                // every parsed row.
                for (int i = 0; i < list.size(); i++) {
                    PrayerTimeElement thisItem = list.get(i);
                    if (!firstDateIsObtained && requestDate1.equals(thisItem.getDate())) {
                        firstDateIsObtained = true;
                    }
                    if (firstDateIsObtained) {
                        list2.add(thisItem);
                    }
                }
                saveTimes(list2);
                prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
                prayerTimeAlarmManager.deleteOldAlarms();
                prayerTimeAlarmManager.setNewAlarms(list2, diyanetSelectedLocationSecondTag, false);
                if (mainActivity != null) {
                    mainActivity.refreshPrayerTimeLabels();
                }
            }
        }
    }


    /**
     * Downloads a per-year, per-region JSON file named "dib_<year>_region_<id>.json" through
     * AwsFileDownloader, then builds the list from today to the end of the file's days.
     */
    class RequestDiyanetBucketTask extends AsyncTask<String, String, String> {

        String regionId;

        @Override
        protected String doInBackground(String... ids) {
            regionId = ids[0];
            try {
                Calendar calendar = Calendar.getInstance();
                //	dib_2022_region_nat.json
                String requestName = "dib_" + calendar.get(Calendar.YEAR) + "_region_" + regionId + ".json";
                return AwsFileDownloader.getInstance(context).downloadFile(requestName, "/deneme_diy_upload");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("RequestDiyanetBucketTask", "Response null");
            } else {
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    JSONArray timesArray = obj.getJSONArray("prayerTimes");
                    int totalDays = obj.getInt("totalDays");
                    Calendar calendar = Calendar.getInstance();
                    // The array is indexed by day of the year from 0: on day 32 it reads from
                    // index 31 up to totalDays. Dates are generated from today forward, so the
                    // file must hold one entry per day from the first day of the year.
                    int currentDayIndex = calendar.get(Calendar.DAY_OF_YEAR) - 1;
                    List<PrayerTimeElement> list = new ArrayList<>();
                    for (int i = currentDayIndex; i < totalDays; i++) {
                        JSONObject jsonObject = timesArray.getJSONObject(i);
                        PrayerTimeElement element = new PrayerTimeElement();
                        element.setDate(generalDateFormat.format(calendar.getTime()));
                        element.setTime1(jsonObject.getString("sabah"));
                        element.setTime2(jsonObject.getString("gunes"));
                        element.setTime3(jsonObject.getString("ogle"));
                        element.setTime4(jsonObject.getString("ikindi"));
                        element.setTime5(jsonObject.getString("aksam"));
                        element.setTime6(jsonObject.getString("yatsi"));
                        list.add(element);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    // An empty list, e.g. when today's index is past totalDays, changes neither
                    // the stored times nor the alarms.
                    if (list.size() > 0) {
                        saveTimes(list);
                        prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
                        prayerTimeAlarmManager.deleteOldAlarms();
                        prayerTimeAlarmManager.setNewAlarms(list, diyanetSelectedLocationSecondTag, false);
                        if (mainActivity != null) {
                            mainActivity.refreshPrayerTimeLabels();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads a JSON array whose "MiladiTarihKisa" field holds "dd.MM.yyyy" dates. The list starts
     * at the entry matching today's date string, and dates are stored as received. If no entry
     * matches, nothing is saved and alarms are unchanged.
     */
    class RequestEmushafDiyanetTask extends AsyncTask<String, String, String> {

        String regionId;

        @Override
        protected String doInBackground(String... ids) {
            regionId = ids[0];
            try {
                // A failure is logged with its message and turns into a null result, which
                // onPostExecute only logs.
                return new WebService().getEmushafDiyanetPrayerTime(regionId);
            } catch (Exception e) {
                Log.e("RequestEmushafPrayerTimeTask", "Error: " + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                Log.e("RequestEmushafDiyanetTask", "Response null");
            } else {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(result);
                    Calendar calendar = Calendar.getInstance();
                    String currentDate = generalDateFormat.format(calendar.getTime());
                    int firstElementIndex = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);
                        if (currentDate.equals(childJSONObject.getString("MiladiTarihKisa"))) {
                            firstElementIndex = i;
                            break;
                        }
                    }
                    if (firstElementIndex >= 0) {
                        List<PrayerTimeElement> list = new ArrayList<>();
                        // Every entry from today's to the end of the array is kept, with no day
                        // limit.
                        for (int i = firstElementIndex; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PrayerTimeElement element = new PrayerTimeElement();
                            element.setDate(jsonObject.getString("MiladiTarihKisa"));
                            element.setTime1(jsonObject.getString("Imsak"));
                            element.setTime2(jsonObject.getString("Gunes"));
                            element.setTime3(jsonObject.getString("Ogle"));
                            element.setTime4(jsonObject.getString("Ikindi"));
                            element.setTime5(jsonObject.getString("Aksam"));
                            element.setTime6(jsonObject.getString("Yatsi"));
                            list.add(element);
                        }
                        saveTimes(list);
                        prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
                        prayerTimeAlarmManager.deleteOldAlarms();
                        prayerTimeAlarmManager.setNewAlarms(list, diyanetSelectedLocationSecondTag, false);
                        if (mainActivity != null) {
                            mainActivity.refreshPrayerTimeLabels();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
