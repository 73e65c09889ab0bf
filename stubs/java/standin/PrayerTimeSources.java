// Stand-in for the prayer-time sources the app reads over https (Diyanet page and Emushaf JSON by region id,
// MuslimPro search table, e-solat JSON by zone, urdupoint table by city, Aladhan calendar JSON by coordinates):
// answers in each source's format with times the adhan library computes for the place and dates asked. Region
// ids, zones and cities map to coordinates through stubs/data/prayer_places.txt; a place asked by coordinates
// gets its time zone from the served timeshape library.
package standin;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import net.iakovlev.timeshape.TimeZoneEngine;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

final class PrayerTimeSources {
    private static final DateTimeFormatter DOTTED = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.ENGLISH);
    private static Map<String, String[]> places;
    private static TimeZoneEngine zones;

    private PrayerTimeSources() {}

    /** The page or JSON for a prayer-time address, or null when the host is another one or the place is unknown. */
    static String answer(String host, String path, String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        LocalDate today = LocalDate.now();
        switch (host) {
            case "namazvakitleri.diyanet.gov.tr":
                String[] diyanet = place(path.substring(path.lastIndexOf('/') + 1));
                return diyanet == null ? null : diyanetPage(diyanet, today);
            case "ezanvakti.emushaf.net":
                String[] emushaf = place(path.substring(path.lastIndexOf('/') + 1));
                return emushaf == null ? null : emushafJson(emushaf, today);
            case "www.e-solat.gov.my":
                String[] zone = place(query.get("zone"));
                return zone == null ? null : eSolatJson(zone, today.getYear());
            case "www.urdupoint.com":
                String city = path.replaceFirst("^/islam/", "").replaceFirst("-prayer-timings\\.html$", "").replace('-', ' ');
                String[] pakistan = place(city);
                return pakistan == null ? null : urdupointPage(pakistan, today);
            case "prayer-times.muslimpro.com":
                String[] coordinates = query.getOrDefault("coordinates", "").split(",");
                String[] month = query.getOrDefault("date", today.getYear() + "-" + today.getMonthValue()).split("-");
                if (!path.endsWith("/search") || coordinates.length != 2) return null;
                return muslimProPage(near(coordinates[0], coordinates[1]), LocalDate.of(Integer.parseInt(month[0]), Integer.parseInt(month[1]), 1),
                        parameters(query.get("convention"), "Hanafi".equals(query.get("asrjuristic"))));
            case "api.aladhan.com":
                if (!path.startsWith("/v1/calendar/") || query.get("latitude") == null || query.get("longitude") == null) return null;
                return aladhanJson(near(query.get("latitude"), query.get("longitude")), Integer.parseInt(path.substring(13)),
                        parameters(query.get("method"), "1".equals(query.get("school"))));
            default:
                return null;
        }
    }

    /** Diyanet's page: a weekly and a monthly "table vakit-table" from today; date (Turkish), Hijri date, six times. */
    private static String diyanetPage(String[] place, LocalDate today) {
        DateTimeFormatter turkish = DateTimeFormatter.ofPattern("dd MMMM yyyy EEEE", new Locale("tr"));
        StringBuilder page = new StringBuilder("<html><body>");
        for (int days : new int[]{7, 30}) {
            page.append("<table class=\"table vakit-table\"><thead><tr><th>Miladi Tarih</th><th>Hicri Tarih</th><th>İmsak</th>"
                    + "<th>Güneş</th><th>Öğle</th><th>İkindi</th><th>Akşam</th><th>Yatsı</th></tr></thead><tbody>");
            for (int d = 0; d < days; d++) {
                LocalDate day = today.plusDays(d);
                page.append("<tr><td>").append(turkish.format(day)).append("</td><td>").append(DOTTED.format(HijrahDate.from(day))).append("</td>");
                for (String time : times(place, day, new CalculationParameters(18.0, 17.0), "HH:mm")) page.append("<td>").append(time).append("</td>");
                page.append("</tr>");
            }
            page.append("</tbody></table>");
        }
        return page.append("</body></html>").toString();
    }

    /** Emushaf's JSON: 30 days from today, MiladiTarihKisa "dd.MM.yyyy" and the six times. */
    private static String emushafJson(String[] place, LocalDate today) {
        String[] keys = {"Imsak", "Gunes", "Ogle", "Ikindi", "Aksam", "Yatsi"};
        StringBuilder json = new StringBuilder("[");
        for (int d = 0; d < 30; d++) {
            LocalDate day = today.plusDays(d);
            json.append(d > 0 ? "," : "").append("{\"MiladiTarihKisa\":\"").append(DOTTED.format(day)).append('"');
            String[] times = times(place, day, new CalculationParameters(18.0, 17.0), "HH:mm");
            for (int i = 0; i < 6; i++) json.append(",\"").append(keys[i]).append("\":\"").append(times[i]).append('"');
            json.append('}');
        }
        return json.append(']').toString();
    }

    /** e-solat's year JSON for a zone: "prayerTime" entries dated "dd-MMM-yyyy", times "HH:mm:ss" (JAKIM angles 20/18). */
    private static String eSolatJson(String[] place, int year) {
        String[] keys = {"fajr", "syuruk", "dhuhr", "asr", "maghrib", "isha"};
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
        StringBuilder json = new StringBuilder("{\"prayerTime\":[");
        for (LocalDate day = LocalDate.of(year, 1, 1); day.getYear() == year; day = day.plusDays(1)) {
            json.append(day.getDayOfYear() > 1 ? "," : "").append("{\"date\":\"").append(date.format(day)).append('"');
            String[] times = times(place, day, new CalculationParameters(20.0, 18.0), "HH:mm:ss");
            for (int i = 0; i < 6; i++) json.append(",\"").append(keys[i]).append("\":\"").append(times[i]).append('"');
            json.append('}');
        }
        return json.append("]}").toString();
    }

    /** urdupoint's page: the "names_tbl prayer_table" table, a header row, then 30 days "dd MMM yyyy" with "hh:mm am" times. */
    private static String urdupointPage(String[] place, LocalDate today) {
        CalculationParameters karachi = CalculationMethod.KARACHI.getParameters();
        karachi.madhab = Madhab.HANAFI;
        StringBuilder page = new StringBuilder("<html><body><table class=\"names_tbl prayer_table ltr arial fs14 lh22\"><tbody>"
                + "<tr><th>Date</th><th>Fajr</th><th>Sunrise</th><th>Dhuhr</th><th>Asr</th><th>Maghrib</th><th>Isha</th></tr>");
        for (int d = 0; d < 30; d++) {
            LocalDate day = today.plusDays(d);
            page.append("<tr><td>").append(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH).format(day)).append("</td>");
            for (String time : times(place, day, karachi, "hh:mm a")) page.append("<td>").append(time.toLowerCase(Locale.ENGLISH)).append("</td>");
            page.append("</tr>");
        }
        return page.append("</tbody></table></body></html>").toString();
    }

    /** MuslimPro's search page: a "prayer-times" table for the asked month, a header row, then "EEE d MMM" rows. */
    private static String muslimProPage(String[] place, LocalDate first, CalculationParameters parameters) {
        StringBuilder page = new StringBuilder("<html><body><table class=\"prayer-times\"><tbody>"
                + "<tr><th>Date</th><th>Fajr</th><th>Sunrise</th><th>Dhuhr</th><th>Asr</th><th>Maghrib</th><th>Isha'a</th></tr>");
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            page.append("<tr><td>").append(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH).format(day)).append("</td>");
            for (String time : times(place, day, parameters, "H:mm")) page.append("<td>").append(time).append("</td>");
            page.append("</tr>");
        }
        return page.append("</tbody></table></body></html>").toString();
    }

    /** Aladhan's calendar JSON for a year: "data" keyed "1".."12", each day's "timings" ("HH:mm (+03)") and gregorian date. */
    private static String aladhanJson(String[] place, int year, CalculationParameters parameters) {
        String[] keys = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        // The real Aladhan reply also carries code and status beside data; this one has data only.
        StringBuilder json = new StringBuilder("{\"data\":{");
        for (int month = 1; month <= 12; month++) {
            json.append(month > 1 ? "," : "").append('"').append(month).append("\":[");
            for (LocalDate day = LocalDate.of(year, month, 1); day.getMonthValue() == month; day = day.plusDays(1)) {
                json.append(day.getDayOfMonth() > 1 ? "," : "").append("{\"timings\":{");
                String[] times = times(place, day, parameters, "HH:mm (x)");
                for (int i = 0; i < 6; i++) json.append(i > 0 ? "," : "").append('"').append(keys[i]).append("\":\"").append(times[i]).append('"');
                // Real Aladhan days also list Imsak, Sunset and Midnight timings and give
                // readable, timestamp and hijri dates; here each day has the six times and the
                // gregorian date only.
                json.append("},\"date\":{\"gregorian\":{\"date\":\"").append(DateTimeFormatter.ofPattern("dd-MM-yyyy").format(day)).append("\"}}}");
            }
            json.append(']');
        }
        return json.append("}}").toString();
    }

    /** Fajr, sunrise, dhuhr, asr, maghrib and isha of the day at the place, in its time zone. */
    private static String[] times(String[] place, LocalDate day, CalculationParameters parameters, String pattern) {
        PrayerTimes times = new PrayerTimes(new Coordinates(Double.parseDouble(place[0]), Double.parseDouble(place[1])),
                new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), parameters);
        DateTimeFormatter format = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).withZone(ZoneId.of(place[2]));
        String[] result = new String[6];
        Date[] dates = {times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
        for (int i = 0; i < 6; i++) result[i] = format.format(dates[i].toInstant());
        return result;
    }

    /** Aladhan method numbers and MuslimPro convention names; others (and none) use the Muslim World League's. */
    private static CalculationParameters parameters(String method, boolean hanafi) {
        CalculationParameters parameters;
        switch (method == null ? "" : method) {
            case "1": case "Karachi": parameters = CalculationMethod.KARACHI.getParameters(); break;
            case "2": case "ISNA": parameters = CalculationMethod.NORTH_AMERICA.getParameters(); break;
            case "4": parameters = CalculationMethod.UMM_AL_QURA.getParameters(); break;
            case "5": parameters = CalculationMethod.EGYPTIAN.getParameters(); break;
            case "11": parameters = CalculationMethod.SINGAPORE.getParameters(); break;
            case "12": parameters = new CalculationParameters(12.0, 12.0); break;
            case "13": parameters = new CalculationParameters(18.0, 17.0); break;
            case "17": case "20": case "precalc": parameters = new CalculationParameters(20.0, 18.0); break;
            default: parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters(); break;
        }
        parameters.madhab = hanafi ? Madhab.HANAFI : Madhab.SHAFI;
        return parameters;
    }

    /** The given coordinates with the place's own time zone (out at sea: the nearest known place's). */
    private static String[] near(String latitude, String longitude) throws IOException {
        double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude), best = Double.MAX_VALUE;
        Optional<ZoneId> own = zones().query(lat, lng);
        if (own.isPresent()) return new String[]{latitude, longitude, own.get().getId()};
        String zone = "UTC";
        for (String[] place : places().values()) {
            double distance = Math.pow(lat - Double.parseDouble(place[0]), 2) + Math.pow(lng - Double.parseDouble(place[1]), 2);
            if (distance < best) {
                best = distance;
                zone = place[2];
            }
        }
        return new String[]{latitude, longitude, zone};
    }

    private static synchronized TimeZoneEngine zones() {
        if (zones == null) zones = TimeZoneEngine.initialize();
        return zones;
    }

    /** latitude, longitude and time zone of a place; null when unknown. */
    private static String[] place(String key) throws IOException {
        return key == null ? null : places().get(key.toLowerCase(Locale.ENGLISH));
    }

    private static synchronized Map<String, String[]> places() throws IOException {
        if (places == null) {
            Map<String, String[]> map = new HashMap<>();
            for (String line : Files.readAllLines(new File(System.getProperty("stubs.data"), "prayer_places.txt").toPath())) {
                String[] field = line.split(";");
                if (!line.startsWith("#") && field.length == 4) map.put(field[0].toLowerCase(Locale.ENGLISH), new String[]{field[1], field[2], field[3]});
            }
            places = map;
        }
        return places;
    }
}
