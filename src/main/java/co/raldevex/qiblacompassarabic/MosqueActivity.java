/*
 * Shows nearby mosques both as a scrollable list and as map markers, measured from the location
 * stored in settings. Results are reused from up to three saved searches when the user is within
 * SEARCH_RADIUS of one of their starting points; otherwise the GetNearestMosques task queries the
 * web service, saves the result in a rotating slot and builds the list. The list and the map are
 * built in either order: createList keeps the response in mosqueResponseList and posts drawList,
 * while initializeGoogleMap draws that same response if it already exists once the map is ready.
 * Markers and list rows come from the same distance-sorted list, so index i links a marker to its
 * row in both directions.
 */
package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.MosqueListAdapter;
import co.raldevex.qiblacompassarabic.model.Mosque;
import co.raldevex.qiblacompassarabic.model.MosqueResponse;
import co.raldevex.qiblacompassarabic.model.SavedMosques;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MosqueActivity extends BaseActivity {

    /**
     * Radius in meters, used in two places: it is sent with the web request, and it is the
     * distance within which a saved search is reused instead of making a new request.
     */
    private final int SEARCH_RADIUS = 2500;

    private ActivityAnimator activityAnimator;
    protected PermissionsInfo permissionsInfo;
    protected SettingsInfo settingsInfo;

    private GoogleMap googleMap;
    private FusedLocationProviderClient googleLocationClient;
    private LocationCallback googleLocationCallback;
    /**
     * Read from settings in onCreate and never updated by the location callback; when it is null
     * no search is started and the list stays empty.
     */
    private Location currentLocation;
    private CommonFunctions commonFunctions;
    /**
     * Starts false to match the normal map type, and only changeMapType flips it, so the flag and
     * the map type stay in step.
     */
    private boolean isHybridMode;
    private boolean isHuaweiServicesAvailable;

    private FrameLayout lyt_main_container,lyt_map_google,lyt_map_huawei;
    private RecyclerView recyclerView_mosqueList;
    private ProgressBar progress_bar;
    /**
     * Holds markers in the same order as the adapter rows, so marker i belongs to row i; drawList
     * replaces it with a new list on each call.
     */
    private List<Marker> markerList;
    private ImageButton btn_back,btn_remove_ads,btn_map_type;
    private MosqueListAdapter mosqueListAdapter;
    /**
     * The last response shown in the list, kept so that a map which becomes ready after the list
     * was built can still draw its markers.
     */
    private MosqueResponse mosqueResponseList;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mosque);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        createMosqueListOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);

        lyt_main_container = (FrameLayout)findViewById(R.id.mosque_lyt_main_container);
        progress_bar = (ProgressBar)findViewById(R.id.mosque_progress_bar);
        lyt_map_google = (FrameLayout)findViewById(R.id.mosque_lyt_map_google);
        lyt_map_huawei = (FrameLayout)findViewById(R.id.mosque_lyt_map_huawei);
        recyclerView_mosqueList = (RecyclerView) findViewById(R.id.mosque_recyclerView_mosque);
        recyclerView_mosqueList.setHasFixedSize(true);
        btn_back = (ImageButton)findViewById(R.id.mosque_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_remove_ads = (ImageButton)findViewById(R.id.mosque_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(MosqueActivity.this);
            }
        });

        btn_map_type = (ImageButton)findViewById(R.id.mosque_btn_map_type);
        btn_map_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMapType();
            }
        });

        // Overrides smooth scrolling with a custom speed: calculateSpeedPerPixel returns
        // milliseconds per pixel, so at 480 dpi each pixel takes 40/480 ≈ 0.083 ms, which is
        // slower than the scroller's default.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()) {
                    private static final float SPEED = 40f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView_mosqueList.setLayoutManager(linearLayoutManager);

        createAdView();
        commonFunctions.changeBackgroundImage(lyt_main_container);
        prepareTalkBack();

        // The map fragment is added in code, and getMapAsync calls back later on the main thread;
        // until then googleMap is null, and drawList and changeMapType do nothing.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        MapFragment mapFragment = new MapFragment();
        transaction.add(R.id.mosque_lyt_map_google, mapFragment);
        transaction.commit();

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                initializeGoogleMap(googleMap);
            }
        });

        // Decides from the app opening count whether to show the usage notice before any search
        // starts.
        checkWarningMessage();

        // Only a stored location leads to a cache lookup or a request; without one the page shows
        // the map and an empty list.
        currentLocation = settingsInfo.getCurrentLocation();
        if (currentLocation != null){
            checkSavedMosqueLocations();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the update request made in initializeGoogleMap; the client stays null when the
        // location permissions were missing, because then nothing was requested.
        if (googleLocationClient != null){
            googleLocationClient.removeLocationUpdates(googleLocationCallback);
        }
    }

    /**
     * Called when the user presses the back button
     */
    @Override
    public void onBackPressed() {
        // Animate the transition
        super.onBackPressed();
        // Runs the reverse of the opening animation after the activity finishes.
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        // Called through BaseActivity when remove-ads becomes active, so the banner and its button
        // go away without restarting the page.
        hideAds();
    }

    //region Google Map Events
    private void initializeGoogleMap(GoogleMap googleMap){

        UiSettings tempUiSettings = googleMap.getUiSettings();
        tempUiSettings.setZoomControlsEnabled(false);
        tempUiSettings.setMapToolbarEnabled(false);

        // Both location permissions must be granted for the location dot and the updates; without
        // them the map still centers on the stored location and shows markers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
            googleMap.setMyLocationEnabled(true);
            // Asks for an update every 10 seconds at balanced accuracy; the callback below only
            // logs each fix, so currentLocation, the list and the markers never change from these
            // updates.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(10*1000);
            locationRequest.setFastestInterval(10*1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            googleLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    Location lastLocation = locationResult.getLastLocation();
                    if (lastLocation != null) {
                        Log.i("MosqueAct", "Location Callback results: " + lastLocation.toString());
                    }
                }
            };

            googleLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
            // Looper.myLooper() gives the looper of the calling thread, which is the main thread
            // here because onMapReady runs there, so the callbacks arrive on the UI thread.
            googleLocationClient.requestLocationUpdates(locationRequest, googleLocationCallback, Looper.myLooper());
        }

        // Keeps the compass but hides the built-in my-location button, while the location dot
        // itself stays enabled.
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);

        this.googleMap = googleMap;

        Location currentLocation = settingsInfo.getCurrentLocation();
        if (currentLocation != null) {
            // Centers on the stored location at zoom level 15, the same zoom that row clicks use
            // when they center a marker.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude()), 15);
            this.googleMap.moveCamera(center);
        }

        // Tapping a marker's info window opens a directions URL from the stored location to the
        // marker through ACTION_VIEW; if no location is stored, the tap does nothing.
        this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                LatLng latLng = marker.getPosition();
                Location location = settingsInfo.getCurrentLocation();
                if (location != null) {
                    createMapDirectionHelpOpenedFirebaseEvent();
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + latLng.latitude + "," + latLng.longitude)));
                }
            }
        });

        // Finds the tapped marker's index by its tag, then scrolls the list to that row and
        // highlights it; returning false keeps the map's default behaviour of opening the info
        // window and centering on the marker.
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (markerList!= null) {
                    for (int i = 0; i < markerList.size(); i++) {
                        if (markerList.get(i).getTag() == marker.getTag()) {
                            if (recyclerView_mosqueList != null) {
                                recyclerView_mosqueList.scrollToPosition(i);
                            }
                            if (mosqueListAdapter != null) {
                                mosqueListAdapter.showRowAsHighlighted(i);
                            }
                        }
                    }
                }
                return false;
            }
        });

        // Covers the case where the list was built before the map was ready: the stored response
        // is drawn now.
        if (mosqueResponseList != null){
            drawList(mosqueResponseList);
        }

    }
    //endregion

    //region Create & Save Mosque List
    private void checkSavedMosqueLocations(){
        // Picks the saved search whose starting point is nearest, among those strictly inside
        // SEARCH_RADIUS. minimumDistance starts at 2501, so the first slot in range always
        // replaces it. For example, with saved origins 800 m, 3000 m and 1200 m away, slot 0 is
        // chosen; if all three are beyond 2500 m, a new request is made. Callers must set
        // currentLocation first.
        boolean isNewSearchRequired = true;
        double minimumDistance = SEARCH_RADIUS + 1;
        int selectedIndex = -1;
        String savedMosueLocations = settingsInfo.getSavedMosqueLocations();
        if (savedMosueLocations != null && ! "".equals(savedMosueLocations)){
            SavedMosques savedMosques = convertJsontoList(savedMosueLocations);
            if (savedMosques!= null){
                // Three slots, matching the rotation in saveResponse; empty slots come back as
                // null and are skipped.
                for (int i = 0; i < 3; i++){
                    MosqueResponse response = savedMosques.getMosqueResponse(i);
                    if (response != null) {
                        Location temp = new Location("");
                        temp.setLatitude(response.getUserLatitude());
                        temp.setLongitude(response.getUserLongitude());
                        double distance = currentLocation.distanceTo(temp);
                        if (distance < SEARCH_RADIUS){
                            isNewSearchRequired = false;
                            if (distance < minimumDistance){
                                minimumDistance = distance;
                                selectedIndex = i;
                            }
                        }
                    }
                }
                if (!isNewSearchRequired){
                    MosqueResponse response = savedMosques.getMosqueResponse(selectedIndex);
                    // Passes false so that distances are recalculated from the current position,
                    // since the user may be up to 2500 m away from where the saved search was
                    // made.
                    createList(response,false);
                }
            }
        }

        if (isNewSearchRequired){
            new GetNearestMosques().execute();
        }
    }

    /**
     * Fills in each mosque's distance when the server did not give one, sorts the list, then
     * creates the adapter and queues the markers; it runs on the main thread, either from onCreate
     * or from onPostExecute.
     */
    private void createList(MosqueResponse response,boolean isDistancesCalculated){

        if (!isDistancesCalculated){
            List<Mosque> mosqueList = response.getMosqueList();
            for (int i = 0; i < mosqueList.size(); i++){
                Mosque mosque = mosqueList.get(i);
                Location tempLocation = new Location("");
                tempLocation.setLatitude(mosque.getLatitude());
                tempLocation.setLongitude(mosque.getLongitude());
                double distance = currentLocation.distanceTo(tempLocation);
                mosque.setDistance(distance);
            }
        }

        // Sorts ascending, nearest first; this order sets the index that both the adapter rows and
        // the markers use.
        Collections.sort(response.getMosqueList(), new Comparator<Mosque>() {
            @Override
            public int compare(Mosque o1, Mosque o2) {
                return Double.compare(o1.getDistance(), o2.getDistance());
            }
        });

        // A row's tag holds its Integer index; the size check guards the case where the markers
        // are not drawn yet or markerList is shorter than the list, for example because the map
        // was not ready.
        View.OnClickListener rowOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null){
                    Log.e("MosqueList","row clicked..");
                    int tag = (Integer)v.getTag();
                    if (markerList != null){
                        if (tag < markerList.size()){
                            Marker marker = markerList.get(tag);
                            marker.showInfoWindow();
                            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15);
                            googleMap.animateCamera(center);

                            if (mosqueListAdapter != null) {
                                mosqueListAdapter.showRowAsHighlighted(tag);
                            }
                        }
                    }
                }
            }
        };

        // Line color for the rows, picked by the selected background image; that index must be
        // between 0 and 4 to fall inside this five-entry array.
        int[] lineColorList = {
                R.color.view_blue,
                R.color.gspace_line_color,
                R.color.lightGreen,
                R.color.view_blue,
                R.color.lightGreen
        };
        mosqueListAdapter = new MosqueListAdapter(this,response.getMosqueList(),rowOnClickListener,lineColorList[settingsInfo.getSelectedBackgroundImage()]);
        recyclerView_mosqueList.setAdapter(mosqueListAdapter);

        // Stored before the delayed draw so the Runnable and initializeGoogleMap both read the
        // same response.
        mosqueResponseList = response;
        // Draws the markers 100 ms later on the current thread's looper; if the map is still not
        // ready then, drawList does nothing and initializeGoogleMap draws them when the map
        // becomes ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawList(mosqueResponseList);
            }
        },100);

    }

    /**
     * Adds one marker per mosque in list order and tags it with its index as a string, for example
     * "0" for the nearest; without a map it returns at once and leaves markerList unchanged.
     */
    private void drawList(MosqueResponse response){
        if (googleMap != null){
            // Appends an arrow glyph to each marker title, next to the mosque name, in the info
            // window the user taps for directions.
            String arrow = Html.fromHtml("\u21aa", 0).toString();
            markerList = new ArrayList<Marker>();
            List<Mosque> mosqueList = response.getMosqueList();
            for (int i = 0; i < mosqueList.size(); i++){
                Mosque mosque = mosqueList.get(i);
                LatLng latLng = new LatLng(mosque.getLatitude(),mosque.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .title(mosque.getName() + "  " + arrow)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_iqibla_35));

                Marker tempMarker = googleMap.addMarker(markerOptions);
                tempMarker.setTag("" + i);
                markerList.add(tempMarker);
            }
        }
    }

    /**
     * Keeps at most three searches in settings as one JSON string; the first save goes to slot 0,
     * and later saves go to the slot after lastUpdatedIndex, wrapping around, so a last index of 2
     * leads to slot 0 being overwritten.
     */
    private void saveResponse(MosqueResponse response){
        String savedMosqueLocations = settingsInfo.getSavedMosqueLocations();
        if (savedMosqueLocations == null || "".equals(savedMosqueLocations)){
            SavedMosques savedMosques = new SavedMosques();
            savedMosques.setMosqueResponse(0,response);
            String mosqueListInJsonFormat = new Gson().toJson(savedMosques);
            settingsInfo.setSavedMosqueLocations(mosqueListInJsonFormat);
        }else {
            SavedMosques savedMosques = convertJsontoList(savedMosqueLocations);
            if (savedMosques!= null) {
                int lastUpdatedIndex = savedMosques.getLastUpdatedIndex();
                int newIndex = lastUpdatedIndex + 1;
                // Up to three saved locations, overwritten in turn
                if (newIndex > 2){
                    newIndex = 0;
                }
                savedMosques.setMosqueResponse(newIndex,response);
                savedMosques.setLastUpdatedIndex(newIndex);
                String mosqueListInJsonFormat = new Gson().toJson(savedMosques);
                settingsInfo.setSavedMosqueLocations(mosqueListInJsonFormat);
            }
        }
    }

    /**
     * Parses the saved JSON with Gson into SavedMosques; both callers check the result for null
     * before they use it.
     */
    private SavedMosques convertJsontoList(String json){
        Type listType = new TypeToken<SavedMosques>(){}.getType();
        SavedMosques savedMosques = new Gson().fromJson(json, listType);
        return savedMosques;
    }

    /**
     * Switches between normal and hybrid map types and swaps the button icon; it does nothing
     * before the map is ready.
     */
    private void changeMapType(){
        if (googleMap == null)
            return;

        if (isHybridMode){
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            isHybridMode = false;
            btn_map_type.setImageResource(R.drawable.green_mountains_colored);
        }else{
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            isHybridMode = true;
            btn_map_type.setImageResource(R.drawable.green_roads_colored);

        }
    }
    //endregion

    //region Warning Message on every third app opening
    private void checkWarningMessage() {
        // The notice appears when the opening count is divisible by 3, for example on counts 3, 6
        // and 9; languages without a case below set isMessageAvailable to false and show nothing.
        int applicationOpeningCount = settingsInfo.getAppOpeningCount();
        if (applicationOpeningCount % 3 == 0) {
            String title = "";
            String message = "";
            String btn_ok_text = "";
            boolean isMessageAvailable = true;
            switch (settingsInfo.getSelectedLanguageIndex()) {
                case 0:{ //English
                    title = "Attention!";
                    btn_ok_text = "OK";
                    message = "We pay money for 'Nearby Mosques' service. Therefore, we are only allowed for a daily limit to show you nearby mosques. Please do not use 'Nearby Mosques' page if you do not need it in order not to cause a user who really needs this property not to be able to use this service.";
                    break;
                }case 1:{ //Turkish
                    title = "Dikkat!";
                    btn_ok_text = "Tamam";
                    message = "'Yakın Camiler' özelliği, karşılığında ücret ödediğimiz bir özelliktir. O yüzden günlük belirli bir kullanıma izin veriyoruz. İhtiyacınız olmadığı durumlarda, gerçekten ihtiyaç sahibi kişileri bu özellikten mahrum bırakmamak adına, lütfen gereksiz kullanımda bulunmayınız.";
                    break;
                }case 2:{ //French
                    title = "Attention!";
                    btn_ok_text = "D'accord";
                    message = "Nous payons de l'argent pour le service 'Mosquées à proximité'. Par conséquent, nous ne sommes autorisés qu'à une limite quotidienne pour vous montrer les mosquées à proximité. N'utilisez pas la page 'Mosquées à proximité' si vous n'en avez pas besoin pour ne pas empêcher un utilisateur ayant réellement besoin de cette propriété d'utiliser ce service.";
                    break;
                }case 3:{
                    title = "Dikkat!";
                    btn_ok_text = "Tamam";
                    message = "'Yakın Camiler' özelliği, karşılığında ücret ödediğimiz bir özelliktir. O yüzden günlük belirli bir kullanıma izin veriyoruz. İhtiyacınız olmadığı durumlarda, gerçekten ihtiyaç sahibi kişileri bu özellikten mahrum bırakmamak adına, lütfen gereksiz kullanımda bulunmayınız.";
                    break;
                }case 5: { //Russian
                    title = "Внимание!";
                    btn_ok_text = "Ok";
                    message = "Мы платим деньги за услугу «Соседние мечети». Поэтому нам разрешено только на дневной лимит показывать вам близлежащие мечети. Пожалуйста, не используйте страницу «Соседние мечети», если она вам не нужна, чтобы пользователь, который действительно нуждается в этом свойстве, не мог пользоваться этой услугой.";
                    break;
                }case 6:{ //Arabic
                    title = "انتباه!";
                    btn_ok_text = "حسنا";
                    message = "نحن ندفع المال لخدمة 'المساجد القريبة'. لذلك ، لا يُسمح لنا إلا بوضع حد يومي لتظهر لك المساجد القريبة. يرجى عدم استخدام صفحة 'المساجد القريبة' إذا لم تكن بحاجة إليها حتى لا تتسبب في عدم تمكن المستخدم الذي يحتاج هذه الخاصية حقًا من استخدام هذه الخدمة.";
                    break;
                }case 11:{ //German
                    title = "Aufmerksamkeit!";
                    btn_ok_text = "Ok";
                    message = "Wir zahlen Geld für den Service der nahe gelegenen Moscheen. Aus diesem Grund dürfen wir Ihnen nur ein Tageslimit in der Nähe von Moscheen zeigen. Verwenden Sie die Seite 'In der Nähe von Moscheen' nicht, wenn Sie sie nicht benötigen, damit ein Benutzer, der diese Eigenschaft wirklich benötigt, diesen Service nicht nutzen kann.";
                    break;
                }case 13:{ //Indonesian
                    title = "Perhatian!";
                    btn_ok_text = "Baiklah";
                    message = "Kami membayar uang untuk layanan 'Masjid Terdekat'. Karena itu, kami hanya diizinkan untuk batas harian untuk menunjukkan kepada Anda masjid di dekatnya. Tolong jangan gunakan halaman 'Masjid Terdekat' jika Anda tidak membutuhkannya agar tidak menyebabkan pengguna yang benar-benar membutuhkan properti ini tidak dapat menggunakan layanan ini.";
                    break;
                }case 17:{ //Malay
                    title = "Perhatian!";
                    btn_ok_text = "Baiklah";
                    message = "Kami membayar wang untuk perkhidmatan 'Berdekatan Masjid'. Oleh itu, kami hanya dibenarkan untuk had harian untuk menunjukkan kepada anda masjid berdekatan. Tolong jangan gunakan laman 'Masjid Berdekatan' jika anda tidak memerlukannya supaya tidak menyebabkan pengguna yang benar-benar memerlukan harta ini untuk tidak menggunakan perkhidmatan ini.";
                    break;
                } default:{
                    isMessageAvailable = false;
                    break;
                }
            }
            // A single positive button that only dismisses the dialog; the search goes on whether
            // or not the dialog is shown.
            if (isMessageAvailable) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, btn_ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
    //endregion

    //region Nearby Mosques Request

    class GetNearestMosques extends AsyncTask<Void,Void,String> {
        private String location = null;

        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar.setVisibility(View.VISIBLE);
            // If currentLocation is null, location stays null and the request is still made with
            // it.
            if (currentLocation != null){
                location = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
            }
        }

        protected String doInBackground(Void... params) {
            String result = null;
            try {
                Date nowDate = Calendar.getInstance().getTime();
                String date = "20191001";
                if (nowDate != null) {
                    // Locale.ENGLISH keeps the yyyyMMdd digits in ASCII whatever the device
                    // locale; the literal above is used only if no current time is available.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                    date = dateFormat.format(nowDate);
                }
                WebService webService = new WebService();
                result = webService.getNearestMosques(location,date,SEARCH_RADIUS);
            }
            catch(Exception e){}
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress_bar.setVisibility(View.INVISIBLE);

            Log.e("Mosques", "R:" + result);

            if (result != null){
                try {
                    // Expects response.venues as an array of objects, each with a name and a
                    // location holding lat, lng and distance; if the response object is missing,
                    // nothing is shown and nothing is saved.
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("response");
                    if (jsonObject != null){
                        MosqueResponse response = new MosqueResponse(currentLocation.getLatitude(),currentLocation.getLongitude());
                        try {
                            JSONArray jsonArrayVenues = jsonObject.getJSONArray("venues");
                            if (jsonArrayVenues != null){
                                int length = jsonArrayVenues.length();
                                for (int i = 0; i < length; i++){
                                    // A venue with a missing field is skipped on its own; a
                                    // failure in reading the venues array leaves the response
                                    // empty.
                                    try {
                                    JSONObject jsonObjectVenue = jsonArrayVenues.getJSONObject(i);
                                    if (jsonObjectVenue != null){
                                        JSONObject jsonObjectLocation = jsonObjectVenue.getJSONObject("location");
                                        if (jsonObjectLocation != null){
                                            Mosque mosque = new Mosque();
                                            mosque.setName(jsonObjectVenue.getString("name"));
                                            mosque.setLatitude(jsonObjectLocation.getDouble("lat"));
                                            mosque.setLongitude(jsonObjectLocation.getDouble("lng"));
                                            // The server's distance is stored here, which is why
                                            // createList is called with true and does not
                                            // recompute it.
                                            mosque.setDistance(jsonObjectLocation.getDouble("distance"));

                                            response.addMosque(mosque);
                                        }
                                    }
                                    } catch (JSONException ex2){}

                                }
                            }
                        }catch (JSONException ex1){}

                        // Only a non-empty result is cached and shown; an empty one leaves both
                        // the list and the saved slots as they were.
                        if (response != null && response.getMosqueCount() > 0){
                            saveResponse(response);
                            createList(response,true);
                        }
                    }
                }catch (JSONException ex){}
            }
        }
    }
    //endregion

    //region Ads Part
    private void createAdView() {
        // A flag in PermissionsInfo picks one of the two banner providers, so only one of
        // bannerAdView and appLovinBannerAdView is created.
        if (permissionsInfo.isEnableAppLovin()){
            createAppLovinAdView();
        }else{
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button appears only after a banner loads and when ads were
                // neither purchased nor earned; changeVisibilityOfRemoveAdsButton adds one more
                // check.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        bannerAdView = createBannerAdView(this, (LinearLayout)findViewById(R.id.mosque_lyt_advertisement),listener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        appLovinBannerAdView = createAppLovinBannerAdView(this, (LinearLayout)findViewById(R.id.mosque_lyt_advertisement),listener);
    }

    /**
     * Destroys the banners, hides the button and logs the purchase event, in that order.
     */
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Each banner is destroyed in its own try block, so an exception from one does not stop the
     * other from being destroyed and hidden.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Showing also requires checkRemoveAdsVisibilityStatus to pass; hiding uses INVISIBLE, so the
     * button keeps its space in the layout.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean isVisible){
        if (isVisible) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        }else{
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    private void createRemoveAdsPurchasedFirebaseEvent(){
        // Each analytics helper logs only when the mFirebaseAnalytics instance from BaseActivity
        // exists.
        if (mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString("item_name","remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_mosque", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent(){
        if (mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString("item_name","remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_mosque", bundle);
        }
    }
    //endregion

    //region Firebase Events
    private void createMosqueListOpenedFirebaseEvent(){
        if (mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString("item_name","mosques_page_opened");
            mFirebaseAnalytics.logEvent("mosques_page_opened", bundle);
        }
    }

    private void createMapDirectionHelpOpenedFirebaseEvent(){
        if (mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString("item_name","yakincami_GotDirection");
            mFirebaseAnalytics.logEvent("yakincami_GotDirection", bundle);
        }
    }
    //endregion

    //region TalkBack Part
    private void prepareTalkBack() {
        // Sets TalkBack descriptions for the back and remove-ads buttons; only English and Turkish
        // have text, and every other language gets empty descriptions.
        String btn_back_desc = "";
        String btn_remove_ads_desc = "";

        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:{ //English
                btn_back_desc = "Back";
                btn_remove_ads_desc = "Remove Ads";
                break;
            }case 1:{ //Turkish
                btn_back_desc = "Geri";
                btn_remove_ads_desc = "Reklamları Kaldır";
                break;
            }
        }
        btn_back.setContentDescription(btn_back_desc);
        btn_remove_ads.setContentDescription(btn_remove_ads_desc);
    }
    //endregion
}
