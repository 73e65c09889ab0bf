/*
 * Fetches prayer-time pages and JSON from several public sources, plus a Hijri date page, a
 * YouTube channel page and a nearby-venue search, and returns each response body as a String. Each
 * public getter builds a URL from its arguments and the URL constants, opens a connection, and
 * passes the body through readStream. Most getters return null early when their key argument is
 * null or empty. Constructing an instance installs a process-wide default SSL socket factory built
 * by getSslSocketFactory, so it affects every HttpsURLConnection opened afterward, including those
 * outside this class. Two MuslimPro builders check the PermissionsInfo singleton for an overriding
 * base URL.
 */
package co.raldevex.qiblacompassarabic;

import android.util.Log;

import co.raldevex.qiblacompassarabic.model.IndonesiaLocElement;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WebService {

    /**
     * Fazilet pages are addressed as IHYA_URL + city + "/" + town + IHYA_URL_POSTFIX, as built in
     * getFaziletPrayerTime.
     */
    public final String IHYA_URL = "https://takvim.ihya.org/";
    private final String IHYA_URL_POSTFIX = "-namaz-vakitleri.html";
    /**
     * Fallback MuslimPro search endpoint, used when PermissionsInfo does not supply both a
     * non-empty base and a non-empty query.
     */
    public final String MUSLIMPRO_URL = "https://prayer-times.muslimpro.com/en/search";
    public final String MALAYSIA_URL = "https://www.e-solat.gov.my/index.php";
    public final String PAKISTAN_URL = "https://www.urdupoint.com/islam/";
    public final String ALADHAN_URL = "https://api.aladhan.com/v1/calendar/";
    public final String EMUSHAF_URL = "https://ezanvakti.emushaf.net/";
    public final String GOOGLE_URL = "https://www.google.com/search";
    /**
     * Home-page fallback; when PermissionsInfo gives a base, MUSLIMPRO_HOME_PAGE_URL_QUERY is
     * appended to that base instead.
     */
    public final String MUSLIMPRO_HOME_PAGE_URL = "https://prayer-times.muslimpro.com/prayer-times";
    public final String MUSLIMPRO_HOME_PAGE_URL_QUERY = "prayer-times";

    /**
     * setDefaultSSLSocketFactory is static, so each new instance installs a fresh factory for the
     * whole process; if building it fails, the null check leaves the existing default in place.
     */
    public WebService() {
        // HTTPS bağlantıları için varsayılan SSL socket factory ayarlanıyor.
        SSLSocketFactory sslSocketFactory = getSslSocketFactory();
        if (sslSocketFactory != null)
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
    }

    // *****************************************************************
    // region DİYANET
    // *****************************************************************
    public final String DIYANET_URL = "https://namazvakitleri.diyanet.gov.tr/tr-TR/";

    /**
     * Fetches the Diyanet start page itself; no id is appended.
     */
    public String getCityListFromDiyanet() throws Exception {
        URL url = new URL(DIYANET_URL);
        HttpURLConnection conn =
                (HttpURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    /**
     * A null or empty id returns null without any network access. The id is appended directly to
     * DIYANET_URL, so it must already be a valid path segment; the cast to HttpsURLConnection
     * holds because DIYANET_URL is https.
     */
    public String getDiyanetPrayerTime(String diyanetId) throws Exception {
        if (diyanetId == null || "".equals(diyanetId))
            return null;
        URL url = new URL(DIYANET_URL + diyanetId);
        HttpsURLConnection conn =
                (HttpsURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setDoOutput(false);
        conn.setDoInput(true);
        return readStream(conn.getInputStream());
    }

    /**
     * Returns the same URL that getDiyanetPrayerTime requests, without connecting; a null or empty
     * id gives null.
     */
    public String getDiyanetPrayerTimeUrl(String diyanetId) {
        if (diyanetId == null || "".equals(diyanetId))
            return null;
        return DIYANET_URL + diyanetId;
    }

    /**
     * Uses the emushaf service under "vakitler/" with the same Diyanet id, and returns null for a
     * null or empty id.
     */
    public String getEmushafDiyanetPrayerTime(String diyanetId) throws Exception {
        if (diyanetId == null || "".equals(diyanetId))
            return null;
        URL url = new URL(EMUSHAF_URL + "vakitler/" + diyanetId);
        HttpsURLConnection conn =
                (HttpsURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Content-Type", "application/json");
        return readStream(conn.getInputStream());
    }

    // endregion

    // *****************************************************************
    // region Fazilet
    // *****************************************************************

    public String getFaziletPrayerTime(String prayerSearchCity, String prayerSearchTown) throws Exception {

        // Both city and town are required; either one null or empty returns null. They are
        // inserted unencoded, so they must already be path segments in the form the site uses.
        if (prayerSearchCity == null || prayerSearchCity.equals("") || prayerSearchTown == null || prayerSearchTown.equals(""))
            return null;

        URL url = new URL(IHYA_URL + prayerSearchCity + "/" + prayerSearchTown + IHYA_URL_POSTFIX);
        HttpURLConnection conn =
                (HttpURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    // endregion

    // *****************************************************************
    // region Endonezya ya da Muslim Pro
    // *****************************************************************
    public String getIndonesiaPrayerTime(IndonesiaLocElement locElement, String countryCode, String countryName, String convention, String asrjuristic) throws Exception {

        if (locElement == null)
            return null;

        if (convention == null)
            convention = "";
        // Anything other than exactly "Hanafi" is sent as "Standart", including null or "hanafi"
        // in another letter case.
        if (asrjuristic == null || (asrjuristic != null && !"Hanafi".equals(asrjuristic)))
            asrjuristic = "Standart";

        PermissionsInfo permissionsInfo = PermissionsInfo.getInstance();
        String urlString;
        // The override is used only when base and query are both non-empty. They are joined with
        // no separator, so the base must end where the query path begins; otherwise MUSLIMPRO_URL
        // is used.
        if (permissionsInfo.getMuslimproLinkBase() != null &&
                permissionsInfo.getMuslimproLinkQuery() != null &&
                permissionsInfo.getMuslimproLinkBase().length() > 0 &&
                permissionsInfo.getMuslimproLinkQuery().length() > 0)
            urlString = permissionsInfo.getMuslimproLinkBase() + permissionsInfo.getMuslimproLinkQuery();
        else
            urlString = MUSLIMPRO_URL;

        // Query values are concatenated without URL encoding, so names reach the URL exactly as
        // given; the date comes from the location element.
        URL url = new URL(urlString +
                "?coordinates=" + locElement.getLatitude() + "," + locElement.getLongitude() +
                "&country_code=" + countryCode +
                "&country_name=" + countryName +
                "&city_name=" + locElement.getLocationName() +
                "&date=" + locElement.getRequestDate() +
                "&convention=" + convention +
                "&asrjuristic=" + asrjuristic
        );
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    // Ülke pozisyonuna göre ülke kodu, ülke adı ve convention seçiliyor.
    public String getIndonesiaPrayerTime(IndonesiaLocElement locElement, int countryPosition) throws Exception {

        if (locElement == null)
            return null;

        String countryCode;
        String countryName;
        String convention;

        // Position 2 maps to India with the Karachi convention and 5 to Canada with ISNA. Every
        // other value, negatives included, maps to Indonesia with precalc. asrjuristic is passed
        // as null, so these requests always send "Standart".
        if (countryPosition == 2) {
            countryCode = "IN";
            countryName = "India";
            convention = "Karachi";
        } else if (countryPosition == 5) {
            countryCode = "CA";
            countryName = "Canada";
            convention = "ISNA";
        } else {
            countryCode = "ID";
            countryName = "Indonesia";
            convention = "precalc";
        }

        return getIndonesiaPrayerTime(locElement, countryCode, countryName, convention, null);
    }

    // Tarih varsa alternatif linke date parametresi ekleniyor.
    public String getIndonesiaPrayerTimeWithAlternativeLink(IndonesiaLocElement locElement, String alternatifWebJsonDataUrl) throws Exception {
        if (locElement == null)
            return null;
        String urlString = alternatifWebJsonDataUrl;
        // The date is joined with "?", so the alternative link must carry no query of its own;
        // with no request date the link is fetched unchanged.
        if (locElement.getRequestDate() != null)
            urlString = urlString + "?date=" + locElement.getRequestDate();
        URL url = new URL(urlString);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    public String getIndonesiaPrayerTimeWithHomePageRequest(IndonesiaLocElement locElement) throws Exception {

        if (locElement == null)
            return null;

        // Url bilgisini Güncel Permission ile kontrol ediyoruz.
        PermissionsInfo permissionsInfo = PermissionsInfo.getInstance();
        String urlString;
        // Unlike getIndonesiaPrayerTime, only a non-empty base is needed here, and the fixed
        // "prayer-times" path is appended to it.
        if (permissionsInfo.getMuslimproLinkBase() != null &&
                permissionsInfo.getMuslimproLinkBase().length() > 0) {
            urlString = permissionsInfo.getMuslimproLinkBase() + MUSLIMPRO_HOME_PAGE_URL_QUERY;
        } else
            urlString = MUSLIMPRO_HOME_PAGE_URL;

        if (locElement.getRequestDate() != null)
            urlString = urlString + "?date=" + locElement.getRequestDate();
        URL url = new URL(urlString);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    public String getMuslimProGoogleSearchResult(String countryName, String locationName) throws Exception {
        // Builds a Google query of country + location limited by site:muslimpro.com, where %3A is
        // the encoded colon; country and location are inserted as given.
        URL url = new URL(GOOGLE_URL + "?q=" + countryName + "+" + locationName + "+site%3Amuslimpro.com");
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    // endregion

    // *****************************************************************
    // region Malezya Dini Makamı
    // *****************************************************************

    public String getMalaysiaPrayerTime(String locZoneCode) throws Exception {
        if (locZoneCode == null || "".equals(locZoneCode))
            return null;
        // Requests a whole year of times for one zone code; period=year is fixed.
        URL url = new URL(MALAYSIA_URL + "?r=esolatApi/takwimsolat&period=year&zone=" + locZoneCode);
        HttpsURLConnection conn =
                (HttpsURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // getResponseCode sends the request. Any status above 299, meaning redirects and client or
        // server errors, returns null instead of reading the body.
        if (conn.getResponseCode() > 299)
            return null;
        return readStream(conn.getInputStream());
    }


    // endregion

    // *****************************************************************
    // region Pakistan
    // *****************************************************************
    public String getPakistanPrayerTime(String cityName) throws Exception {
        if (cityName == null || "".equals(cityName))
            return null;
        // Spaces become hyphens after trimming, so " Dera Ghazi Khan" gives "Dera-Ghazi-Khan". A
        // name without spaces is used as is and is not trimmed.
        if (cityName.contains(" "))
            cityName = cityName.trim().replace(" ", "-");

        URL url = new URL(PAKISTAN_URL + cityName + "-prayer-timings.html");
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    // endregion

    // *****************************************************************
    // region Aladhan
    // *****************************************************************
    public String getAladhanPrayerTime(IndonesiaLocElement locElement, String reqDate) throws Exception {
        // Delegates with no convention, so neither &method nor &school is added to the URL.
        return getAladhanPrayerTime(locElement, reqDate, null, null);
    }

    public String getAladhanPrayerTime(IndonesiaLocElement locElement, String reqDate, String convention, String asrJuristic) throws Exception {

        if (locElement == null)
            return null;

        // reqDate forms the calendar path segment after ALADHAN_URL, followed by the coordinates
        // of the location element.
        String urlString = ALADHAN_URL + reqDate + "?latitude=" + locElement.getLatitude() + "&longitude=" + locElement.getLongitude();
        // school is sent only together with method, so a juristic value without a convention is
        // ignored. "Hanafi" maps to 1 and any other non-empty value maps to 0.
        if (convention != null && convention.length() > 0) {
            urlString = urlString + "&method=" + convention;
            if (asrJuristic != null && asrJuristic.length() > 0) {
                // 1 : Hanefi, 0 : Çoğunluk
                int majority = asrJuristic.equals("Hanafi") ? 1 : 0;
                urlString = urlString + "&school=" + majority;
            }
        }

        URL url = new URL(urlString);
        // Logs the full request URL at error level under the tag UrlPath.
        Log.e("UrlPath", "Aladhan Search:" + url.toString());
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }

    // endregion

    // *****************************************************************
    // region Global
    // *****************************************************************

    private String readStream(InputStream stream) {
        // Returns "" for an empty body. If an IOException occurs mid-read, it is rethrown
        // unchecked so that no partial body is returned. The stream is always closed.
        StringBuilder sb = new StringBuilder();
        try {
            // Uses the platform default charset. readLine drops each line terminator and the loop
            // appends "\n", so "\r\n" endings become "\n" and a last line without a terminator
            // gains one.
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Builds a TLS context with one trust manager that passes every check to the first trust
     * manager of the default factory. That factory is initialised with a null KeyStore, so the
     * system trust store is used. Any failure, including the first manager not being an
     * X509TrustManager, is caught and yields null, and the constructor then keeps the current
     * default.
     */
    private SSLSocketFactory getSslSocketFactory() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final X509TrustManager origTrustManager = (X509TrustManager) trustManagers[0];
            TrustManager[] wrappedTrustManagers = new TrustManager[]{
                    new X509TrustManager(){
                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return origTrustManager.getAcceptedIssuers();
                        }

                        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                            origTrustManager.checkClientTrusted(certs, authType);
                        }

                        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                            origTrustManager.checkServerTrusted(certs, authType);
                        }
                    }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, wrappedTrustManagers, null);
            return sslContext.getSocketFactory();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    // endregion

    // *****************************************************************
    // region Hicri date
    // *****************************************************************

    public String getHicriDate(String dateUrl) throws Exception {
        // Fetches whatever URL the caller supplies; the cast to HttpURLConnection fits both http
        // and https URLs.
        if (dateUrl == null || dateUrl.equals(""))
            return null;

        URL url = new URL(dateUrl);
        HttpURLConnection conn =
                (HttpURLConnection) url.openConnection();
        return readStream(conn.getInputStream());
    }
    // endregion

    // *****************************************************************
    // region Prayer Time ve Haram Kaabe Kısmı
    // *****************************************************************
    public String getKaabaVideoId(String channelId) throws Exception{
        // Returns the raw body of the mobile YouTube channel page, not a parsed id; a null or
        // empty channel id returns null.
        if (channelId == null || channelId.equals(""))
            return null;

        URL url = new URL("https://m.youtube.com/channel/" + channelId);
        HttpURLConnection conn =
                (HttpURLConnection) url.openConnection();
        // An empty User-Agent replaces the library's default value for this request.
        conn.setRequestProperty("User-Agent", "");
        String videoId = readStream(conn.getInputStream());
        return videoId;
    }

    // endregion

    // *****************************************************************
    // region Kaabe Adresi itibariyle Yakındaki Camileri Listeleme
    // *****************************************************************
    public String getNearestMosques(String currentLatLngPosition, String currentApiDate, int searchRadius) throws Exception {
        // A null or empty position returns null. The position string is inserted into ll as given,
        // and currentApiDate fills the v parameter.
        if (currentLatLngPosition == null || "".equals(currentLatLngPosition) )
            return null;

        URL url = new URL("https://api.foursquare.com/v2/venues/search" + "?ll=" + currentLatLngPosition +
                "&client_id=" + "YOUR_FOURSQUARE_CLIENT_ID" +
                "&client_secret=" + "YOUR_FOURSQUARE_CLIENT_SECRET" +
                "&v=" + currentApiDate +
                "&categoryId=" + "4bf58dd8d48988d138941735,52e81612bcbc57f1066b7a41&limit=20&radius=" + searchRadius
        );
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // As in getMalaysiaPrayerTime, any status above 299 returns null.
        if (conn.getResponseCode() > 299)
            return null;
        return readStream(conn.getInputStream());
    }

    //endregion

}
