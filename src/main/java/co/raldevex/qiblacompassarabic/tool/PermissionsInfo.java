/*
 * Keeps one shared, mutable set of app settings: mostly int flags, strings and a few booleans,
 * with a lazily created single instance. Callers reach it through getInstance, then read or write
 * values through getters and setters that mostly pass values straight through. Nothing here loads
 * or saves values, so each field keeps its Java default or its declared start value until a caller
 * sets it. A few accessors do more: the daily quote accessors check the index and skip empty
 * quotes, the interstitial timer accessors map four names onto one array, and the first-seen
 * setter turns any input into 0 or 1.
 */
package co.raldevex.qiblacompassarabic.tool;

import co.raldevex.qiblacompassarabic.model.DailyQuote;
import co.raldevex.qiblacompassarabic.model.DistributeType;

/**
 * The constructor is private, so the object handed out by getInstance is the only instance, and
 * every caller that changes a setting changes it for all other callers too.
 */
public class PermissionsInfo {
    /**
     * Stays null until the first getInstance call creates the object; after that the same
     * reference is returned for the life of the process.
     */
    private static PermissionsInfo permissionsInfo;
    private DistributeType availableService;
    /**
     * Starts true, so isAtStall reports true until a caller passes false to setAtStall; every
     * other boolean here starts false except useAladhanSource.
     */
    private boolean atStall = true;

    /**
     * Set to 0 explicitly, which is also the int default, so getMethodChoice returns 0 before any
     * setter call.
     */
    private int methodChoice = 0;
    private int distanceChoice;
    private int otherAppsCount;
    private int intersOpeningCount;
    private int intersOpeningTimeout;
    private String appId;
    private int livePageIntersTimeout;
    private String kaabaLiveVideoId;
    private String medinaLiveVideoId;
    private int advertisementFlag;
    /**
     * One slot per entry of RemoteConfigKeys.LOCALE_LIST_ENGLISH, all null at first, so
     * getDailyQuoteElement returns null for every index until slots are filled; a caller that
     * indexes quotes by position in that list gets the matching slot.
     */
    private DailyQuote[] dailyQuoteList =
            new DailyQuote[RemoteConfigKeys.LOCALE_LIST_ENGLISH.length];

    // first, second and third interstitial timers, then the offset applied to all of them
    private int[] intersTimer = new int[4];

    /**
     * These int flags are stored exactly as given, with no range check, so a value of 2 or -1 is
     * kept as is; only firstSeenFlag is reduced to 0 or 1.
     */
    private int allowHomeInters, permissionForRewarded;
    /**
     * Holds only 0 or 1, because setFirstSeenFlag maps every input other than 1 to 0.
     */
    private int firstSeenFlag;
    private int readSavedPrayerTimes, enablePrayerTimesAlarms, enablePrayerTimesPage;
    private int removeAllPrayerTimesAlarms, adaptToRamadan;

    /**
     * Ten separate int values with a matching getter and setter each, all 0 until set; the class
     * never reads them itself, so their meaning lies entirely with the callers.
     */
    private int letVakitlerRussia;
    private int letVakitlerEspanol;
    private int letVakitlerDeutsch;
    private int letVakitlerDutch;
    private int letVakitlerDanish;
    private int letVakitlerFinnish;
    private int letVakitlerNorwegian;
    private int letVakitlerSwedish;
    private int letVakitlerIndonMalay;
    private int letVakitlerCanada;

    private int useMaarifTargetDate;
    /**
     * Plain strings stored and returned unparsed; each stays null until its setter runs, so
     * callers must handle null before treating one as a date.
     */
    private String maarifBackPageTargetDateTr;
    private String maarifBackPageTargetDateEn;
    private String maarifBackPageTargetDateBs;
    private String maarifBackPageTargetDateRu;
    private String maarifBackPageTargetDateAz;
    private String makkahLiveStreamChannel;
    private String guideVideoId;
    private String makkahLiveStreamParser;
    private String makkahLiveStreamSearcher;
    private int allowSearchLocInPrayerTime;
    private int allowInAppReview;
    private int enableMaarifButtonOnArabic;
    private int getSermonsFromFirebase;
    private int forceSendMuslimproOnMainPage;
    private int freezeMuslimproOnMainPage;
    private int forceSendDiyanetOnMainPage;
    private int freezeDiyanetOnMainPage;
    /**
     * The two time strings stay null and the two id ints stay 0 until set; the class does not link
     * a time to its id, so callers must set both halves of a pair themselves.
     */
    private String nextQuizShowTimeEng;
    private String nextQuizShowTimeTr;
    private int nextQuizShowIdTr;
    private int nextQuizShowIdEng;
    private int disableQuizShowWoutTicketTr;
    private int disableQuizShowWoutTicketEng;
    private int disableSermonPage;
    private String publishedAppVersion;
    /**
     * Like the other ints, these stay 0 until set and are never checked here against any allowed
     * set of values.
     */
    private int diyanetReqParseWithoutHicriColumn;
    /**
     * Starts as the string "0" rather than null, so getDiyanetReqParsingMethod returns a non-null
     * value even before any setter call, unless a caller later stores null.
     */
    private String diyanetReqParsingMethod = "0";
    private int diyanetReqSkipDayCount;

    private int hideRemoveAdsButton;
    private int enableMaarifForIndonesian;
    private boolean enableAppLovin;
    private boolean disableSocialMedia;
    private int trIntersShifter;
    private int diyanetReqSendingType;
    /**
     * The two link parts are kept as separate strings; the class never joins them, and each is
     * null until set.
     */
    private String muslimproLinkBase;
    private String muslimproLinkQuery;
    private int islamicLawDemoCoverCount;
    private int sermonDemoCoverCount;
    private String salahTeacherDataVersionTr;
    private String salahTeacherDataVersionEng;
    /**
     * Starts true, so isAladhanSourceEnable reports true until setUseAladhanSource(false) is
     * called; the getter's name differs from the field's.
     */
    private boolean useAladhanSource = true;
    private boolean backUpBucketDiyanet;
    private boolean enableEmushaf;
    /**
     * No accessor in this class reads or writes this field, so it keeps its null default.
     */
    private String diyanetReqColumnIndexes;


    private PermissionsInfo() {
    }

    /**
     * The first call builds the instance and stores it in the static field; every later call
     * returns that same object, so values set through one caller are seen by all others.
     */
    public static PermissionsInfo getInstance() {
        if (permissionsInfo == null)
            permissionsInfo = new PermissionsInfo();
        return permissionsInfo;
    }

    public DistributeType getAvailableService() {
        return availableService;
    }

    public void setAvailableService(DistributeType availableService) {
        this.availableService = availableService;
    }

    public boolean isAtStall() {
        return atStall;
    }

    public void setAtStall(boolean atStall) {
        this.atStall = atStall;
    }

    public int getMethodChoice() {
        return methodChoice;
    }

    public void setMethodChoice(int methodChoice) {
        this.methodChoice = methodChoice;
    }

    public int getDistanceChoice() {
        return distanceChoice;
    }

    public void setDistanceChoice(int distanceChoice) {
        this.distanceChoice = distanceChoice;
    }

    public int getOtherAppsCount() {
        return otherAppsCount;
    }

    public void setOtherAppsCount(int otherAppsCount) {
        this.otherAppsCount = otherAppsCount;
    }

    public int getIntersOpeningCount() {
        return intersOpeningCount;
    }

    public void setIntersOpeningCount(int intersOpeningCount) {
        this.intersOpeningCount = intersOpeningCount;
    }

    public int getIntersOpeningTimeout() {
        return intersOpeningTimeout;
    }

    public void setIntersOpeningTimeout(int intersOpeningTimeout) {
        this.intersOpeningTimeout = intersOpeningTimeout;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getLivePageIntersTimeout() {
        return livePageIntersTimeout;
    }

    public void setLivePageIntersTimeout(int livePageIntersTimeout) {
        this.livePageIntersTimeout = livePageIntersTimeout;
    }

    public String getKaabaLiveVideoId() {
        return kaabaLiveVideoId;
    }

    public void setKaabaLiveVideoId(String kaabaLiveVideoId) {
        this.kaabaLiveVideoId = kaabaLiveVideoId;
    }

    public String getMedinaLiveVideoId() {
        return medinaLiveVideoId;
    }

    public void setMedinaLiveVideoId(String medinaLiveVideoId) {
        this.medinaLiveVideoId = medinaLiveVideoId;
    }

    public int getAdvertisementFlag() {
        return advertisementFlag;
    }

    public void setAdvertisementFlag(int advertisementFlag) {
        this.advertisementFlag = advertisementFlag;
    }

    /**
     * Returns the stored array itself, so writing into the returned array changes the state seen
     * through getDailyQuoteElement.
     */
    public DailyQuote[] getDailyQuoteList() {
        return dailyQuoteList;
    }

    /**
     * Replaces the whole array. A shorter array narrows the valid index range, a longer one widens
     * it, and null makes getDailyQuoteElement always return null and setDailyQuoteElement do
     * nothing.
     */
    public void setDailyQuoteList(DailyQuote[] dailyQuoteList) {
        this.dailyQuoteList = dailyQuoteList;
    }

    /**
     * Returns the quote only if the array exists, the index is inside it, the slot is not null,
     * and at least one of owner or content is neither null nor empty. For example, with 3 slots,
     * index -1 or 3 gives null; a quote with owner "" and content "Hi" is returned; a quote with
     * owner null and content "" gives null.
     */
    public DailyQuote getDailyQuoteElement(int index) {
        if (dailyQuoteList != null)
            if (dailyQuoteList.length > index && index >= 0)
                if (dailyQuoteList[index] != null)
                    if ((dailyQuoteList[index].getOwner() != null &&
                            !"".equals(dailyQuoteList[index].getOwner())) ||
                            (dailyQuoteList[index].getContent() != null &&
                            !"".equals(dailyQuoteList[index].getContent())))
                        return dailyQuoteList[index];
        return null;
    }

    /**
     * An index outside 0 to length-1, or a null array, is ignored with no error. Null or empty
     * quotes are stored as given; the getter filters them out later.
     */
    public void setDailyQuoteElement(int index, DailyQuote dailyQuote) {
        if (dailyQuoteList != null)
            if (dailyQuoteList.length > index && index >= 0)
                dailyQuoteList[index] = dailyQuote;

    }

    /**
     * Writes index 0 of intersTimer; like the other three timer setters it stores the raw value
     * without a check.
     */
    public void setFirstIntersTimer(int floorTimer) {
        intersTimer[0] = floorTimer;
    }

    /**
     * Writes index 1 of intersTimer.
     */
    public void setSecondIntersTimer(int ceilTimer) {
        intersTimer[1] = ceilTimer;

    }

    /**
     * Writes index 2 of intersTimer.
     */
    public void setThirdIntersTimer(int dailyQuoteTimer) {
        intersTimer[2] = dailyQuoteTimer;
    }

    /**
     * Stores the offset in index 3 only; no getter adds it to the other timers, so callers must
     * apply it themselves.
     */
    public void setAllIntersTimerOffset(int allIntersTimerOffset) {
        intersTimer[3] = allIntersTimerOffset;
    }

    /**
     * Returns the raw value at index 0, which is 0 until setFirstIntersTimer runs; the offset is
     * not included.
     */
    public int getFirstIntersTimer() {
        return intersTimer[0];
    }

    /**
     * Returns the raw value at index 1, with no offset added.
     */
    public int getSecondIntersTimer() {
        return intersTimer[1];
    }

    /**
     * Returns the raw value at index 2, with no offset added.
     */
    public int getThirdIntersTimer() {
        return intersTimer[2];
    }

    /**
     * Returns index 3, the offset stored by setAllIntersTimerOffset, or 0 if it was never set.
     */
    public int getAllIntersTimerOffset() {
        return intersTimer[3];
    }

    public int getAllowHomeInters() {
        return allowHomeInters;
    }

    public void setAllowHomeInters(int allowHomeInters) {
        this.allowHomeInters = allowHomeInters;
    }

    public int getPermissionForRewarded() {
        return permissionForRewarded;
    }

    public void setPermissionForRewarded(int permissionForRewarded) {
        this.permissionForRewarded = permissionForRewarded;
    }

    /**
     * Any input other than 1 is stored as 0; for example 1 gives 1, while 2 and -1 both give 0, so
     * only an exact 1 marks the flag.
     */
    public void setFirstSeenFlag(int firstSeenFlag) {
        if (firstSeenFlag == 1)
            this.firstSeenFlag = 1;
        else
            this.firstSeenFlag = 0;
    }

    /**
     * Takes an int in the setter but returns a boolean here, true only when the stored value is 1;
     * before any setter call it returns false.
     */
    public boolean getFirstSeenFlag() {
        return firstSeenFlag == 1;
    }

    /**
     * The prayer-time ints from here to setAdaptToRamadan are stored and returned unchanged; 0
     * until set.
     */
    public int getReadSavedPrayerTimes() {
        return readSavedPrayerTimes;
    }

    public void setReadSavedPrayerTimes(int readSavedPrayerTimes) {
        this.readSavedPrayerTimes = readSavedPrayerTimes;
    }

    public int getEnablePrayerTimesAlarms() {
        return enablePrayerTimesAlarms;
    }

    public void setEnablePrayerTimesAlarms(int enablePrayerTimesAlarms) {
        this.enablePrayerTimesAlarms = enablePrayerTimesAlarms;
    }

    public int getEnablePrayerTimesPage() {
        return enablePrayerTimesPage;
    }

    public void setEnablePrayerTimesPage(int enablePrayerTimesPage) {
        this.enablePrayerTimesPage = enablePrayerTimesPage;
    }

    public int getRemoveAllPrayerTimesAlarms() {
        return removeAllPrayerTimesAlarms;
    }

    public void setRemoveAllPrayerTimesAlarms(int removeAllPrayerTimesAlarms) {
        this.removeAllPrayerTimesAlarms = removeAllPrayerTimesAlarms;
    }

    public int getAdaptToRamadan() {
        return adaptToRamadan;
    }

    public void setAdaptToRamadan(int adaptToRamadan) {
        this.adaptToRamadan = adaptToRamadan;
    }

    /**
     * The ten getters and setters from here to setLetVakitlerCanada read and write the matching
     * int fields with no check.
     */
    public int getLetVakitlerRussia() {
        return letVakitlerRussia;
    }

    public void setLetVakitlerRussia(int letVakitlerRussia) {
        this.letVakitlerRussia = letVakitlerRussia;
    }

    public int getLetVakitlerEspanol() {
        return letVakitlerEspanol;
    }

    public void setLetVakitlerEspanol(int letVakitlerEspanol) {
        this.letVakitlerEspanol = letVakitlerEspanol;
    }

    public int getLetVakitlerDeutsch() {
        return letVakitlerDeutsch;
    }

    public void setLetVakitlerDeutsch(int letVakitlerDeutsch) {
        this.letVakitlerDeutsch = letVakitlerDeutsch;
    }

    public int getLetVakitlerDanish() {
        return letVakitlerDanish;
    }

    public void setLetVakitlerDanish(int letVakitlerDanish) {
        this.letVakitlerDanish = letVakitlerDanish;
    }

    public int getLetVakitlerDutch() {
        return letVakitlerDutch;
    }

    public void setLetVakitlerDutch(int letVakitlerDutch) {
        this.letVakitlerDutch = letVakitlerDutch;
    }

    public int getLetVakitlerFinnish() {
        return letVakitlerFinnish;
    }

    public void setLetVakitlerFinnish(int letVakitlerFinnish) {
        this.letVakitlerFinnish = letVakitlerFinnish;
    }

    public int getLetVakitlerNorwegian() {
        return letVakitlerNorwegian;
    }

    public void setLetVakitlerNorwegian(int letVakitlerNorwegian) {
        this.letVakitlerNorwegian = letVakitlerNorwegian;
    }

    public int getLetVakitlerSwedish() {
        return letVakitlerSwedish;
    }

    public void setLetVakitlerSwedish(int letVakitlerSwedish) {
        this.letVakitlerSwedish = letVakitlerSwedish;
    }

    public int getLetVakitlerIndonMalay() {
        return letVakitlerIndonMalay;
    }

    public void setLetVakitlerIndonMalay(int letVakitlerIndonMalay) {
        this.letVakitlerIndonMalay = letVakitlerIndonMalay;
    }

    public int getLetVakitlerCanada() {
        return letVakitlerCanada;
    }

    public void setLetVakitlerCanada(int letVakitlerCanada) {
        this.letVakitlerCanada = letVakitlerCanada;
    }

    /**
     * An int that is 0 until set; the class does not tie it to the date strings below.
     */
    public int getUseMaarifTargetDate() {
        return useMaarifTargetDate;
    }

    public void setUseMaarifTargetDate(int useMaarifTargetDate) {
        this.useMaarifTargetDate = useMaarifTargetDate;
    }

    public String getMaarifBackPageTargetDateTr() {
        return maarifBackPageTargetDateTr;
    }

    public void setMaarifBackPageTargetDateTr(String maarifBackPageTargetDateTr) {
        this.maarifBackPageTargetDateTr = maarifBackPageTargetDateTr;
    }

    public String getMaarifBackPageTargetDateEn() {
        return maarifBackPageTargetDateEn;
    }

    public void setMaarifBackPageTargetDateEn(String maarifBackPageTargetDateEn) {
        this.maarifBackPageTargetDateEn = maarifBackPageTargetDateEn;
    }

    public String getMaarifBackPageTargetDateBs() {
        return maarifBackPageTargetDateBs;
    }

    public void setMaarifBackPageTargetDateBs(String maarifBackPageTargetDateBs) {
        this.maarifBackPageTargetDateBs = maarifBackPageTargetDateBs;
    }

    public String getMaarifBackPageTargetDateRu() {
        return maarifBackPageTargetDateRu;
    }

    public void setMaarifBackPageTargetDateRu(String maarifBackPageTargetDateRu) {
        this.maarifBackPageTargetDateRu = maarifBackPageTargetDateRu;
    }

    public String getMaarifBackPageTargetDateAz() {
        return maarifBackPageTargetDateAz;
    }

    public void setMaarifBackPageTargetDateAz(String maarifBackPageTargetDateAz) {
        this.maarifBackPageTargetDateAz = maarifBackPageTargetDateAz;
    }

    /**
     * The live stream, guide video and stream parser strings are plain values that stay null until
     * set.
     */
    public String getMakkahLiveStreamChannel() {
        return makkahLiveStreamChannel;
    }

    public void setMakkahLiveStreamChannel(String makkahLiveStreamChannel) {
        this.makkahLiveStreamChannel = makkahLiveStreamChannel;
    }

    public String getGuideVideoId() {
        return guideVideoId;
    }

    public void setGuideVideoId(String guideVideoId) {
        this.guideVideoId = guideVideoId;
    }

    public String getMakkahLiveStreamParser() {
        return makkahLiveStreamParser;
    }

    public void setMakkahLiveStreamParser(String makkahLiveStreamParser) {
        this.makkahLiveStreamParser = makkahLiveStreamParser;
    }

    public String getMakkahLiveStreamSearcher() {
        return makkahLiveStreamSearcher;
    }

    public void setMakkahLiveStreamSearcher(String makkahLiveStreamSearcher) {
        this.makkahLiveStreamSearcher = makkahLiveStreamSearcher;
    }

    public int getAllowSearchLocInPrayerTime() {
        return allowSearchLocInPrayerTime;
    }

    public void setAllowSearchLocInPrayerTime(int allowSearchLocInPrayerTime) {
        this.allowSearchLocInPrayerTime = allowSearchLocInPrayerTime;
    }

    public int getAllowInAppReview() {
        return allowInAppReview;
    }

    public void setAllowInAppReview(int allowInAppReview) {
        this.allowInAppReview = allowInAppReview;
    }

    public int getEnableMaarifButtonOnArabic() {
        return enableMaarifButtonOnArabic;
    }

    public void setEnableMaarifButtonOnArabic(int enableMaarifButtonOnArabic) {
        this.enableMaarifButtonOnArabic = enableMaarifButtonOnArabic;
    }

    /**
     * This getter reads the field named getSermonsFromFirebase, while its setter is named
     * setGetSermonsFromFirebase.
     */
    public int getSermonsFromFirebase() {
        return getSermonsFromFirebase;
    }

    public void setGetSermonsFromFirebase(int getSermonsFromFirebase) {
        this.getSermonsFromFirebase = getSermonsFromFirebase;
    }

    /**
     * The four main-page ints from here to setFreezeDiyanetOnMainPage are independent of one
     * another; setting one does not change any other.
     */
    public int getForceSendMuslimproOnMainPage() {
        return forceSendMuslimproOnMainPage;
    }

    public void setForceSendMuslimproOnMainPage(int forceSendMuslimproOnMainPage) {
        this.forceSendMuslimproOnMainPage = forceSendMuslimproOnMainPage;
    }

    public int getFreezeMuslimproOnMainPage() {
        return freezeMuslimproOnMainPage;
    }

    public void setFreezeMuslimproOnMainPage(int freezeMuslimproOnMainPage) {
        this.freezeMuslimproOnMainPage = freezeMuslimproOnMainPage;
    }

    public int getForceSendDiyanetOnMainPage() {
        return forceSendDiyanetOnMainPage;
    }

    public void setForceSendDiyanetOnMainPage(int forceSendDiyanetOnMainPage) {
        this.forceSendDiyanetOnMainPage = forceSendDiyanetOnMainPage;
    }

    public int getFreezeDiyanetOnMainPage() {
        return freezeDiyanetOnMainPage;
    }

    public void setFreezeDiyanetOnMainPage(int freezeDiyanetOnMainPage) {
        this.freezeDiyanetOnMainPage = freezeDiyanetOnMainPage;
    }

    public String getNextQuizShowTimeTr() {
        return nextQuizShowTimeTr;
    }

    public void setNextQuizShowTimeTr(String nextQuizShowTimeTr) {
        this.nextQuizShowTimeTr = nextQuizShowTimeTr;
    }

    public String getNextQuizShowTimeEng() {
        return nextQuizShowTimeEng;
    }

    public void setNextQuizShowTimeEng(String nextQuizShowTimeEng) {
        this.nextQuizShowTimeEng = nextQuizShowTimeEng;
    }

    public int getNextQuizShowIdTr() {
        return nextQuizShowIdTr;
    }

    public void setNextQuizShowIdTr(int nextQuizShowIdTr) {
        this.nextQuizShowIdTr = nextQuizShowIdTr;
    }

    public int getNextQuizShowIdEng() {
        return nextQuizShowIdEng;
    }

    public void setNextQuizShowIdEng(int nextQuizShowIdEng) {
        this.nextQuizShowIdEng = nextQuizShowIdEng;
    }

    public int getDisableQuizShowWoutTicketTr() {
        return disableQuizShowWoutTicketTr;
    }

    public void setDisableQuizShowWoutTicketTr(int disableQuizShowWoutTicketTr) {
        this.disableQuizShowWoutTicketTr = disableQuizShowWoutTicketTr;
    }

    public int getDisableQuizShowWoutTicketEng() {
        return disableQuizShowWoutTicketEng;
    }

    public void setDisableQuizShowWoutTicketEng(int disableQuizShowWoutTicketEng) {
        this.disableQuizShowWoutTicketEng = disableQuizShowWoutTicketEng;
    }

    public int getDisableSermonPage() {
        return disableSermonPage;
    }

    public void setDisableSermonPage(int disableSermonPage) {
        this.disableSermonPage = disableSermonPage;
    }

    /**
     * Returned exactly as stored, null until set; the class does no version comparison.
     */
    public String getPublishedAppVersion() {
        return publishedAppVersion;
    }

    public void setPublishedAppVersion(String publishedAppVersion) {
        this.publishedAppVersion = publishedAppVersion;
    }

    public int getDiyanetReqParseWithoutHicriColumn() {
        return diyanetReqParseWithoutHicriColumn;
    }

    public void setDiyanetReqParseWithoutHicriColumn(int diyanetReqParseWithoutHicriColumn) {
        this.diyanetReqParseWithoutHicriColumn = diyanetReqParseWithoutHicriColumn;
    }

    public String getDiyanetReqParsingMethod() {
        return diyanetReqParsingMethod;
    }

    public void setDiyanetReqParsingMethod(String diyanetReqParsingMethod) {
        this.diyanetReqParsingMethod = diyanetReqParsingMethod;
    }

    public int getDiyanetReqSkipDayCount() {
        return diyanetReqSkipDayCount;
    }

    public void setDiyanetReqSkipDayCount(int diyanetReqSkipDayCount) {
        this.diyanetReqSkipDayCount = diyanetReqSkipDayCount;
    }

    public int getHideRemoveAdsButton() {
        return hideRemoveAdsButton;
    }

    public void setHideRemoveAdsButton(int hideRemoveAdsButton) {
        this.hideRemoveAdsButton = hideRemoveAdsButton;
    }

    /**
     * Starts false, like the other booleans apart from atStall and useAladhanSource.
     */
    public boolean isEnableAppLovin() {
        return enableAppLovin;
    }

    public void setEnableAppLovin(boolean enableAppLovin) {
        this.enableAppLovin = enableAppLovin;
    }

    public boolean isDisableSocialMedia() {
        return disableSocialMedia;
    }

    public void setDisableSocialMedia(boolean disableSocialMedia) {
        this.disableSocialMedia = disableSocialMedia;
    }

    /**
     * Stored as a plain int that is 0 until set; no accessor here combines it with intersTimer.
     */
    public int getTrIntersShifter() {
        return trIntersShifter;
    }

    public void setTrIntersShifter(int trIntersShifter) {
        this.trIntersShifter = trIntersShifter;
    }

    public int getDiyanetReqSendingType() {
        return diyanetReqSendingType;
    }

    public void setDiyanetReqSendingType(int diyanetReqSendingType) {
        this.diyanetReqSendingType = diyanetReqSendingType;
    }

    public String getMuslimproLinkBase() {
        return muslimproLinkBase;
    }

    public void setMuslimproLinkBase(String muslimproLinkBase) {
        this.muslimproLinkBase = muslimproLinkBase;
    }

    public String getMuslimproLinkQuery() {
        return muslimproLinkQuery;
    }

    public void setMuslimproLinkQuery(String muslimproLinkQuery) {
        this.muslimproLinkQuery = muslimproLinkQuery;
    }

    public int getEnableMaarifForIndonesian() {
        return enableMaarifForIndonesian;
    }

    public void setEnableMaarifForIndonesian(int enableMaarifForIndonesian) {
        this.enableMaarifForIndonesian = enableMaarifForIndonesian;
    }

    /**
     * The two demo cover counts are not checked, so a negative or zero value is kept as given.
     */
    public int getIslamicLawDemoCoverCount() {
        return islamicLawDemoCoverCount;
    }

    public void setIslamicLawDemoCoverCount(int islamicLawDemoCoverCount) {
        this.islamicLawDemoCoverCount = islamicLawDemoCoverCount;
    }

    public int getSermonDemoCoverCount() {
        return sermonDemoCoverCount;
    }

    public void setSermonDemoCoverCount(int sermonDemoCoverCount) {
        this.sermonDemoCoverCount = sermonDemoCoverCount;
    }

    /**
     * The two data version strings are kept separately and are null until set.
     */
    public String getSalahTeacherDataVersionTr() {
        return salahTeacherDataVersionTr;
    }

    public void setSalahTeacherDataVersionTr(String salahTeacherDataVersionTr) {
        this.salahTeacherDataVersionTr = salahTeacherDataVersionTr;
    }

    public String getSalahTeacherDataVersionEng() {
        return salahTeacherDataVersionEng;
    }

    public void setSalahTeacherDataVersionEng(String salahTeacherDataVersionEng) {
        this.salahTeacherDataVersionEng = salahTeacherDataVersionEng;
    }

    /**
     * Reads useAladhanSource, which starts true; the getter's name differs from the field's.
     */
    public boolean isAladhanSourceEnable() {
        return useAladhanSource;
    }

    public void setUseAladhanSource(boolean useAladhanSource) {
        this.useAladhanSource = useAladhanSource;
    }

    /**
     * Starts false until setBackUpBucketDiyanet(true) is called.
     */
    public boolean isBackUpBucketDiyanet() {
        return backUpBucketDiyanet;
    }

    public void setBackUpBucketDiyanet(boolean backUpBucketDiyanet) {
        this.backUpBucketDiyanet = backUpBucketDiyanet;
    }

    /**
     * Starts false until setEnableEmushaf(true) is called.
     */
    public boolean isEnableEmushaf() {
        return enableEmushaf;
    }

    public void setEnableEmushaf(boolean enableEmushaf) {
        this.enableEmushaf = enableEmushaf;
    }
}
