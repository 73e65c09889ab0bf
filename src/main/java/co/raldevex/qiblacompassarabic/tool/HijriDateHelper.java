/*
 * Converts Gregorian dates to Hijri dates with Time4J and formats them as text in the app's
 * selected language. It uses either the Umm al-Qura variant or the western Islamic civil
 * algorithm. The chosen method is read from SettingsInfo when the shared instance is built and
 * written back through setSelectedMethodIndex. The language tag stored there picks the month names
 * and any Arabic or Persian conversion of the result. The public getters all funnel into one
 * findHijriDate, which picks one of three layouts.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.time4j.PlainDate;
import net.time4j.calendar.HijriAlgorithm;
import net.time4j.calendar.HijriCalendar;
import net.time4j.format.OutputContext;
import net.time4j.format.TextWidth;

public class HijriDateHelper {

    private static HijriDateHelper instance;
    /**
     * Each list is ordered by HijriMethodType value, so index 0 names the civil method and index 1
     * names Umm al-Qura.
     */
    private List<String> methodNameListTr = Arrays.asList("İslami Sivil", "Umm al-Qura");
    private List<String> methodNameListEn = Arrays.asList("Islamic Civil", "Umm al-Qura");
    private List<String> methodNameListFr = Arrays.asList("Civil Islâmique", "Oumm al Qoura");
    private List<String> methodNameListAr = Arrays.asList("Islamic Civil", "أم القرى");
    private SettingsInfo settingsInfo;
    private HijriMethodType selectedMethod;
    private CommonFunctions commonFunctions;

    public enum HijriMethodType {
        ISLAMIC_CIVIL(0),
        UMMAL_QURA(1);

        private final int value;

         HijriMethodType(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps only 0 and 1; any other value yields null, which callers treat as invalid.
         */
        public static HijriMethodType getEnum(int value) {
            if(value == 1) {
                return UMMAL_QURA;
            } else if (value == 0) {
                return ISLAMIC_CIVIL;
            }
            return null;
        }
    }


    /**
     * An unknown stored index falls back to ISLAMIC_CIVIL without rewriting the setting.
     */
    public HijriDateHelper(Context context) {
        settingsInfo = SettingsInfo.getInstance(context);
        commonFunctions = new CommonFunctions(context);
        selectedMethod = HijriMethodType.getEnum(settingsInfo.getSelectedHijriMethod());
        if(selectedMethod == null) {
            selectedMethod = HijriMethodType.ISLAMIC_CIVIL;
        }
    }

    /**
     * Keeps the first context it is given; later calls return that same instance even when passed
     * a different context.
     */
    public static HijriDateHelper getInstance(Context context) {
        if(instance == null) {
            instance = new HijriDateHelper(context);
        }
        return instance;
    }


    public String getTodayString() {
        return getTodayString(false);
    }

    public String getTodayStringIn3Row() {
        return getTodayString(true);
    }

    public String getGivenDayShortString(int y, int m, int d) {
        return findHijriDate(y, m, d, false, true);
    }

    private String getTodayString(boolean isThreeRow) {
        Calendar cal = Calendar.getInstance();
        // Calendar months run from 0 and PlainDate months from 1, so March (2) becomes 3.
        return findHijriDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH), isThreeRow);
    }

    public int getSelectedMethodIndex() {
        return selectedMethod.getValue();
    }

    /**
     * An index other than 0 or 1 is ignored, and neither the field nor the stored setting changes.
     */
    public void setSelectedMethodIndex(int index) {
        HijriMethodType _selectedMethod = HijriMethodType.getEnum(index);
        if(_selectedMethod != null) {
            selectedMethod = _selectedMethod;
            settingsInfo.setSelectedHijriMethod(index);
        }
    }

    public List<String> getMethodNameList() {
        // Language indexes 1 and 3 share the Turkish-labelled list, 6 and 24 share the Arabic one,
        // 2 gets the French one, and every other index gets the English one.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 1:
            case 3:
                return methodNameListTr;
            case 2:
                return methodNameListFr;
            case 6:
            case 24:
                return methodNameListAr;
            default:
                return methodNameListEn;
        }
    }

    private String findHijriDate(int y, int m, int d, boolean isThreeRow) {
        return findHijriDate(y, m, d, isThreeRow, false);
    }

    private String findHijriDate(int y, int m, int d, boolean isThreeRow, boolean isShort) {
        try {
            PlainDate date = PlainDate.of(y, m, d);
            HijriCalendar hijriDate;
            // Value 1 selects Umm al-Qura; 0 uses the western civil algorithm.
            if(selectedMethod.getValue() == 1) {
                hijriDate = date.transform(HijriCalendar.class, HijriCalendar.VARIANT_UMALQURA);
            } else {
                hijriDate = date.transform(HijriCalendar.class, HijriAlgorithm.WEST_ISLAMIC_CIVIL);
            }
            String dateString;
            // Three-row wins over short when both are set. With day 5 and year 1445 the layouts
            // are "5\n<month>\n1445", "5.<short month>" with no year, and "5 <month>, 1445".
            if(isThreeRow) {
                dateString = hijriDate.getDayOfMonth() +
                        "\n" + hijriDate.getMonth().getDisplayName(Locale.forLanguageTag(settingsInfo.getSelectedLanguageTag())) +
                        "\n" + hijriDate.getYear();
            } else if(isShort) {
                dateString = hijriDate.getDayOfMonth() +
                        "." + hijriDate.getMonth().getDisplayName(Locale.forLanguageTag(settingsInfo.getSelectedLanguageTag()), TextWidth.SHORT, OutputContext.FORMAT);
            } else {
                dateString = hijriDate.getDayOfMonth() +
                        " " + hijriDate.getMonth().getDisplayName(Locale.forLanguageTag(settingsInfo.getSelectedLanguageTag())) +
                        ", " + hijriDate.getYear();
            }
            String language = settingsInfo.getSelectedLanguageTag();
            // Only the exact tags ar and fa are passed to CommonFunctions for conversion; other
            // tags return the text unchanged.
            if (language != null && "ar".equals(language)) {
                return commonFunctions.getArabianText(dateString);
            } else if (language != null && "fa".equals(language)) {
                return commonFunctions.getPersianText(dateString);
            } else {
                return dateString;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
