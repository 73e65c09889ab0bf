/*
 * Shows the qibla direction on a phone held upright. Accelerometer and magnetometer readings
 * become a heading, which is averaged over recent readings and, once a location fix exists,
 * corrected by magnetic declination. The heading is compared with the kaaba bearing to get a
 * signed offset. That offset places an indicator on a ruler and sets the rug alpha and status
 * text. It then either draws a dashed line over a live back-camera preview (style 2) or scrolls a
 * wide kaaba panorama (style 3). The bearing comes from the launching intent or from a GPS fix.
 * Sensors follow onResume/onPause, and the camera and its handler thread follow onStart/onStop.
 */
package co.raldevex.qiblacompassarabic;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own sensor listener, GPS location watcher and permission-result callback, so every
 * sensor event, fix and permission answer arrives through the methods below.
 */
public class VerticalCompassActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher, ActivityCompat.OnRequestPermissionsResultCallback {

    //region Declarations

    //region Constants
    public static final String TAG_KAABA_DEGREE ="KaabaDegreeValue";
    /**
     * Intent extra for the initial view style; onCreate accepts only 2 or 3 and turns any other
     * value into 2.
     */
    public static final String TAG_COMPASS_STYLE ="CompassStyleTag";
    //endregion

    //region General

    private ActivityAnimator activityAnimator;

    private ImageButton btn_back;
    private ImageButton btn_remove_ads;

    private FrameLayout lyt_main_container;
    private LinearLayout lyt_prayer_rug;
    private LinearLayout lyt_kaaba_ruler;
    private LinearLayout lyt_compass_style_1;
    private LinearLayout lyt_compass_style_2;
    private LinearLayout lyt_compass_style_3;
    private FrameLayout lyt_calibration_symbol;
    private FrameLayout lyt_compass_container;
    private FrameLayout lyt_line_view;
    private LinearLayout lyt_advertisement;
    private FrameLayout lyt_bottom_area;
    private HorizontalScrollView scroll_kaaba;
    private TextureView textureView;
    private ImageView img_kaaba_indicator;
    private ImageView kaaba_view_1, kaaba_view_2, kaaba_view_3;
    private ImageView img_compass_style;
    private TextView txt_qibla_degree;


    /**
     * Either 2 (camera preview with line) or 3 (panorama); each sensor event uses it to choose
     * between drawKaabaLine and scrollKaabaImage.
     */
    private int compassStyle;
    /**
     * Language index read once in onCreate; it picks the texts and decides whether the on-target
     * state shows a sentence or a number.
     */
    private int selectedLanguage;

    /**
     * Guards startFadingCalibrationImage so that repeated low-accuracy callbacks do not restart
     * the blinking loop.
     */
    private boolean isCalibrationSymbolFading;
    private int compassStyleButtonViewCam, compassStyleButtonViewPan;

    /**
     * Prefix placed before the rounded offset, and sentence shown when on target; both are chosen
     * per language in onCreate.
     */
    private String qiblaDegreeText, qiblaTrueText;
    //endregion

    //region BannerAd
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;
    //endregion

    //region CenterOfMapCamera

    int phoneWidth;

    /**
     * Width in pixels of one kaaba image; it stays zero until layout has run, which makes
     * scrollKaabaImage measure again.
     */
    int scrollableDistance;
    /**
     * Scroll x that centres the middle of the three images on screen. For example, a 1000 px image
     * on a 400 px screen gives 1500 - 200 = 1300.
     */
    double zeroPosition;
    /**
     * Pixels scrolled per degree of offset, so one image width spans 360 degrees; a 1000 px image
     * gives about 2.78 px per degree.
     */
    double oneDegreeDistance;

    /**
     * Ruler width, read 400 ms after onStart; SplashActivity.MAIN_CONTAINER_WIDTH is used when the
     * read returns zero.
     */
    private double rulerWidth;
    private double kaabaIndWidth;

    private DrawLine drawLine;

    private final int REQUEST_CAMERA_PERMISSION = 1;
    private Size previewSize;
    private CameraManager cameraManager;
    private String cameraId;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private CaptureRequest.Builder captureRequestBuilder;
    private CaptureRequest captureRequest;
    private CameraCaptureSession cameraCaptureSession;
    private int cameraFacing;
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    private CameraDevice.StateCallback stateCallback;
    /**
     * Written by closeCamera and read in onOpened on the camera thread; a device that opens after
     * the activity has stopped is closed at once instead of being kept.
     */
    private volatile boolean isCameraClosed;
    /**
     * Tri-state: null means not asked yet, false means denied or a request is pending, true means
     * granted; checkCameraPermission returns any non-null value unchanged.
     */
    private Boolean isCameraPermissionGranted = null;
    /**
     * Stays null until known; while null, onSensorChanged updates no indicator, text or line.
     */
    private Double kaabaDegree = null;
    /**
     * Same tri-state scheme as the camera flag, used by checkLocationPermission.
     */
    private Boolean isLocationPermissionGranted = null;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Buffer holds the latest 30 headings; averaging begins once 15 are held.
     */
    private final int COMPASS_BUFFER_SIZE = 30;
    private final int COMPASS_AVERAGE_STARTING_SIZE = 15;
    private final int COMPASS_AVERAGE_THRESHOLD = 360;

    /**
     * Raw headings with the newest at index 0; filled by addDegreeToBuffer.
     */
    private List<Float> compassBufferList = new ArrayList<>();

    /**
     * Signed offset of the heading from the kaaba bearing, wrapped into [-180, 180]; positive
     * means the heading lies clockwise of the bearing.
     */
    double diffDegree;
    double preDiffDegree;

    private GPSTracker gpsTracker;
    /**
     * Null until a fix arrives; while null, each sensor event asks for location again.
     */
    private Location location;
    /**
     * Built from the fix and used to add declination, which turns the magnetic heading into a true
     * one.
     */
    private GeomagneticField geoMagneticField;
    private double latitude;
    private double longitude;

    //endregion

    //region Compass

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private Sensor mMagnetometer;
    /**
     * Latest accelerometer and magnetometer readings, cloned from each event; both are needed
     * before a rotation matrix can be computed.
     */
    float[] mGravity;
    float[] mGeomagnetic;

    float mAzimuth;
    /**
     * Heading in degrees; addDegreeToBuffer may overwrite it with the buffer average before it is
     * used.
     */
    float degree;

    /**
     * Reset on each event and set only when the absolute offset is under 3 degrees.
     */
    boolean showKaabaIndAsBlue = false;

    /**
     * Scratch arrays reused on every sensor event for the rotation matrices and the orientation
     * angles.
     */
    float[] mR = new float[9];
    float[] mI = new float[9];
    float[] orientation = new float[3];
    float[] remappedR = new float[9];

    //endregion

    AnimatorListenerAdapter increaseAlphaListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            lyt_calibration_symbol.clearAnimation();
            lyt_calibration_symbol.setAlpha(1);
            lyt_calibration_symbol.animate().alpha(0).setDuration(500).setListener(increaseAlphaListener);
        }
    };

    //endregion

    //region Constructor

    public VerticalCompassActivity() {
    }

    //endregion

    //region DrawLines

    class DrawLine extends View {
        private Paint paint;
        private Path path;
        /**
         * Start point at the bottom centre of the kaaba indicator, set by drawKaabaLine on each
         * sensor event.
         */
        private float mX;
        private float mY;
        /**
         * End point near the bottom of the prayer rug, set once in onStart.
         */
        private float mEndX;
        private float mEndY;

        public DrawLine(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
            path = new Path();
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            // Dashes are 150 px long with 100 px gaps.
            paint.setPathEffect(new DashPathEffect(new float[] {150, 100},0));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(10f);
            paint.setAntiAlias(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The path is cleared on each draw, so only the current segment is shown.
            path.reset();
            path.moveTo(mEndX, mEndY);
            path.lineTo(mX, mY);
            canvas.drawPath(path, paint);
        }

        public void setStartingPoint(float x, float y){
            this.mX = x;
            this.mY = y;
        }

        public void setEndPoint(float x, float y){
            this.mEndX = x;
            this.mEndY = y;
        }
    }

    //endregion

    //region Activity Events

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_compass);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        createVerticalCompassOpenedFirebaseEvent();

        // Compass styles: 2 = camera view, 3 = kaaba panorama view
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getDouble returns -1 when the key is absent; either way -1 is treated as an unknown
            // bearing.
            kaabaDegree = bundle.getDouble(TAG_KAABA_DEGREE, -1);
            if(kaabaDegree == -1){
                kaabaDegree = null;
            }
            compassStyle = bundle.getInt(TAG_COMPASS_STYLE, 2);
            if(compassStyle != 2 && compassStyle != 3){
                compassStyle = 2;
            }
        }
        else {
            compassStyle = 2;
        }

        lyt_main_container = (FrameLayout)findViewById(R.id.vert_compass_lyt_main_container);

        lyt_prayer_rug = (LinearLayout) findViewById(R.id.vert_compass_lyt_prayer_rug);
        lyt_kaaba_ruler = (LinearLayout) findViewById(R.id.vert_compass_lyt_kaaba_ruler);

        lyt_compass_style_1 = (LinearLayout) findViewById(R.id.vert_compass_lyt_compass_style_1);
        lyt_compass_style_2 = (LinearLayout) findViewById(R.id.vert_compass_lyt_compass_style_2);
        lyt_compass_style_3 = (LinearLayout) findViewById(R.id.vert_compass_lyt_compass_style_3);

        lyt_calibration_symbol = (FrameLayout) findViewById(R.id.vert_compass_lyt_calibration_symbol);

        lyt_compass_container = (FrameLayout) findViewById(R.id.vert_compass_lyt_compass_container);

        lyt_advertisement = (LinearLayout) findViewById(R.id.vert_compass_lyt_advertisement);
        lyt_bottom_area = (FrameLayout) findViewById(R.id.vert_compass_lyt_bottom_area);
        lyt_line_view = (FrameLayout) findViewById(R.id.vert_compass_lyt_line_view);
        scroll_kaaba = (HorizontalScrollView)findViewById(R.id.vert_compass_scroll_kaaba);

        textureView = (TextureView) findViewById(R.id.vert_compass_camera_view);

        img_kaaba_indicator = (ImageView)findViewById(R.id.vert_compass_img_kaaba_indicator);

        kaaba_view_1 = (ImageView)findViewById(R.id.vert_compass_kaaba_view_1);
        kaaba_view_2 = (ImageView)findViewById(R.id.vert_compass_kaaba_view_2);
        kaaba_view_3 = (ImageView)findViewById(R.id.vert_compass_kaaba_view_3);

        img_compass_style = (ImageView)findViewById(R.id.vert_compass_img_compass_style);

        selectedLanguage = settingsInfo.getSelectedLanguageIndex();

        txt_qibla_degree = (TextView)findViewById(R.id.vert_compass_txt_qibla_degree);
        txt_qibla_degree.setTypeface(copperplateFont);

        // All three views get the same image; the scroll math centres on the middle one, so the
        // outer copies let the view wrap.
        Picasso picasso = Picasso.get();
        picasso.load(R.drawable.kaaba_large).into(kaaba_view_1);
        picasso.load(R.drawable.kaaba_large).into(kaaba_view_2);
        picasso.load(R.drawable.kaaba_large).into(kaaba_view_3);

        btn_back =(ImageButton)findViewById(R.id.vert_compass_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_remove_ads =(ImageButton)findViewById(R.id.vert_compass_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(VerticalCompassActivity.this);
            }
        });

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        cameraManager = (CameraManager)getSystemService(Context.CAMERA_SERVICE);
        cameraFacing = CameraCharacteristics.LENS_FACING_BACK;

        // Installed only by startCamera, which runs only after the camera permission is known to
        // be granted, when the surface was not ready yet.
        surfaceTextureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if(isCameraPermissionGranted){
                    setUpCamera();
                    openCamera();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        };

        // Callbacks arrive on backgroundHandler's thread, not the UI thread.
        stateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                // Uses the same monitor as the synchronized closeCamera, so checking
                // isCameraClosed and storing the device cannot interleave with closing.
                synchronized (VerticalCompassActivity.this) {
                    if(isCameraClosed){
                        camera.close();
                        return;
                    }
                    cameraDevice = camera;
                    createPreviewSession();
                }
            }

            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {
                // Clearing the field makes createPreviewSession, onConfigured and closeCamera skip
                // the dead device.
                camera.close();
                cameraDevice = null;
            }

            @Override
            public void onError(@NonNull CameraDevice camera, int error) {
                camera.close();
                cameraDevice = null;
            }
        };

        // Style 1 is handled by leaving this screen; styles 2 and 3 switch in place.
        View.OnClickListener compassStyleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == lyt_compass_style_1.getId()){
                    onBackPressed();
                }
                else if(v.getId() == lyt_compass_style_2.getId()){
                    changeCompassStyle(2);
                }
                else if(v.getId() == lyt_compass_style_3.getId()){
                    changeCompassStyle(3);
                }
            }
        };
        lyt_compass_style_1.setOnClickListener(compassStyleClickListener);
        lyt_compass_style_2.setOnClickListener(compassStyleClickListener);
        lyt_compass_style_3.setOnClickListener(compassStyleClickListener);

        compassStyleButtonViewCam = R.drawable.kaaba_method_bar_vertical2_green;
        compassStyleButtonViewPan = R.drawable.kaaba_method_bar_vertical3_green;

        // Applies the starting style, which also sets which views are visible.
        changeCompassStyle(compassStyle);
        createAdView();
        prepareTalkBack();

        if(settingsInfo.isRemoveAdsPurchased() || settingsInfo.isRemoveAdsEarnedFromQuizShow()){
            hideAds();
        }

        // Index 3 has an empty prefix, so the off-target text is just the number; indexes without
        // a case get empty strings.
        switch (selectedLanguage){
            case 0:
                qiblaDegreeText = "Angle Of Your Phone To Qibla: ";
                qiblaTrueText = "Your Phone Is Looking At Qibla Direction";
                break;
            case 1:
                qiblaDegreeText = "Baktığınız Yönün Kıble'ye Açısı: ";
                qiblaTrueText = "Yönünüz Kıble'ye Bakıyor";
                break;
            case 3:
                qiblaDegreeText = "";
                qiblaTrueText = "Telefonunuz Qiblə'yə Baxır";
                break;
            default:
                qiblaDegreeText = "";
                qiblaTrueText = "";
        }

        // A full-size overlay inside lyt_line_view on which the dashed line is drawn.
        drawLine = new DrawLine(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lyt_line_view.addView(drawLine, layoutParams);
        // With no bearing, the indicator and line stay hidden and location is requested;
        // findKaabaDegree later applies the style again to show them.
        if(kaabaDegree == null){
            img_kaaba_indicator.setVisibility(View.INVISIBLE);
            lyt_line_view.setVisibility(View.INVISIBLE);
            checkGpsProviderIsActived();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sizes are read after a 400 ms delay so layout has run; any view still unmeasured reads
        // as zero, which the checks below handle.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rulerWidth = lyt_kaaba_ruler.getWidth();
                kaabaIndWidth = img_kaaba_indicator.getWidth();
                Log.e("VertComp", "R:" + rulerWidth + "/KI:" + kaabaIndWidth);
                if(rulerWidth == 0){
                    rulerWidth = SplashActivity.MAIN_CONTAINER_WIDTH;
                }
                double lyt_prayer_rug_height = lyt_prayer_rug.getHeight();
                if(lyt_prayer_rug_height > 0){
                    // For example, a rug 1000 px tall ends the line at y = 810, horizontally
                    // centred.
                    drawLine.setEndPoint(lyt_prayer_rug.getWidth() / 2, (float)(lyt_prayer_rug_height * 0.81));
                }
                // Text scales with the container's aspect ratio against 16:9; a 1080x1920
                // container gives 0.5625 × 1.777 ≈ 1, so 19sp.
                float scale = ((float) SplashActivity.MAIN_CONTAINER_WIDTH / SplashActivity.MAIN_CONTAINER_HEIGHT) * (16f / 9f);
                txt_qibla_degree.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f * scale);
            }
        }, 400);

        // When permission is missing, a request is sent and onRequestPermissionsResult starts the
        // camera after it is granted.
        if(checkCameraPermission()){
            startCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        commonFunctions.changeBackgroundImage(lyt_main_container);

        // Measured again on each resume, because the widths may still be zero the first time.
        initializeScrollMeasures();

        registerSensors();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterSensors();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Camera and session are closed first; then the handler thread quits, letting messages
        // already due finish.
        closeCamera();
        closeBackgroundThread();
        if(gpsTracker != null){
            gpsTracker.stopUsingGPS();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the blink loop so its listener does not keep animating a view that is being
        // destroyed.
        stopFadingCalibrationImage();
        destroyBannerAd();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    //endregion

    //region CenterOfMapCamera

    private void startCamera() {
        // Clears the closed flag so onOpened keeps the device, and starts a new handler thread
        // that closeBackgroundThread in onStop ends.
        isCameraClosed = false;
        openBackgroundThread();
        if(textureView.isAvailable()){
            setUpCamera();
            openCamera();
        }
        else{
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    private boolean checkCameraPermission(){
        // A cached answer means at most one system request per cycle; after a request, later calls
        // get false until the result callback updates the flag.
        if(isCameraPermissionGranted != null){
            return isCameraPermissionGranted;
        }
        else{
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                isCameraPermissionGranted = false;
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                return false;
            }
            else{
                isCameraPermissionGranted = true;
                return true;
            }
        }
    }

    /**
     * Any value other than 2 or 3 changes nothing. Style 3 hides the line even when the bearing is
     * known.
     */
    private void changeCompassStyle(int newStyle){
        if(newStyle == 2){
            compassStyle = 2;
            img_compass_style.setImageResource(compassStyleButtonViewCam);
            textureView.setVisibility(View.VISIBLE);
            scroll_kaaba.setVisibility(View.INVISIBLE);
            lyt_prayer_rug.setVisibility(View.VISIBLE);
            if(kaabaDegree != null){
                lyt_line_view.setVisibility(View.VISIBLE);
                img_kaaba_indicator.setVisibility(View.VISIBLE);
            }
            else{
                lyt_line_view.setVisibility(View.INVISIBLE);
                img_kaaba_indicator.setVisibility(View.INVISIBLE);
            }
        }
        else if(newStyle == 3){
            compassStyle = 3;
            img_compass_style.setImageResource(compassStyleButtonViewPan);
            textureView.setVisibility(View.INVISIBLE);
            scroll_kaaba.setVisibility(View.VISIBLE);
            lyt_prayer_rug.setVisibility(View.INVISIBLE);
            lyt_line_view.setVisibility(View.INVISIBLE);
            if(kaabaDegree != null){
                img_kaaba_indicator.setVisibility(View.VISIBLE);
            }
            else{
                img_kaaba_indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:{
                // Starts as false; a cancelled request with empty arrays is reset to null so it
                // can be asked again. The grant is confirmed with checkSelfPermission before starting.
                isCameraPermissionGranted = false;
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        isCameraPermissionGranted = true;
                        startCamera();
                    }
                }
                else if(grantResults == null || grantResults.length == 0){
                    isCameraPermissionGranted = null;
                }
                return;
            }
            // On grant the GPS tracker starts; on denial the flag stays false, so
            // checkLocationPermission will not ask again.
            case MY_PERMISSIONS_REQUEST_LOCATION:{
                isLocationPermissionGranted = false;
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        isLocationPermissionGranted = true;
                        runGpsTracker();
                    }
                }
                // If the camera has not been asked for yet, or its request came back empty, it is
                // asked for or started here.
                if(isCameraPermissionGranted == null && checkCameraPermission()){
                    startCamera();
                }
                return;
            }
        }
    }

    private void setUpCamera(){
        if(cameraManager == null){
            return;
        }
        try {
            // The first pass looks for a back-facing camera that advertises the logical
            // multi-camera capability.
            for(String pCameraId: cameraManager.getCameraIdList()){
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(pCameraId);
                if(cameraCharacteristics == null){
                    continue;
                }
                if(cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == cameraFacing){
                    int[] pCapabilites = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                    for(int i = 0; i < pCapabilites.length; i++){
                        if(pCapabilites[i] == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA){
                            cameraId = pCameraId;
                            break;
                        }
                    }
                    // Set only when the inner loop matched; the preview size is the first
                    // SurfaceTexture output size in the map's order.
                    if(cameraId != null){
                        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if(streamConfigurationMap != null){
                            previewSize = streamConfigurationMap.getOutputSizes(SurfaceTexture.class)[0];
                        }
                        break;
                    }
                }
            }
            // Fallback pass: the first back-facing camera is taken regardless of its capabilities.
            if(cameraId == null){
                for(String pCameraId: cameraManager.getCameraIdList()){
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(pCameraId);
                    if(cameraCharacteristics == null){
                        continue;
                    }
                    if(cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == cameraFacing){
                        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if(streamConfigurationMap != null){
                            previewSize = streamConfigurationMap.getOutputSizes(SurfaceTexture.class)[0];
                        }
                        cameraId = pCameraId;
                        break;
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera(){
        try {
            // All three must hold; the opened device is delivered to stateCallback on
            // backgroundHandler.
            if(cameraManager !=null && checkCameraPermission() && cameraId != null){
                cameraManager.openCamera(cameraId, stateCallback, backgroundHandler);
            }
        }
        catch (CameraAccessException ex){
            ex.printStackTrace();
        }
    }

    private void openBackgroundThread(){
        backgroundThread = new HandlerThread("camera_background_thread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Sets the flag before releasing, so an onOpened that arrives later closes its device instead
     * of storing it.
     */
    private synchronized void closeCamera(){
        isCameraClosed = true;
        if(cameraCaptureSession != null){
            cameraCaptureSession.close();
            cameraCaptureSession = null;
        }
        if(cameraDevice != null){
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    private void closeBackgroundThread() {
        // The null check makes a second call do nothing.
        if (backgroundHandler != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    /**
     * Called from onOpened while the activity lock is held.
     */
    private void createPreviewSession(){
        if(cameraDevice == null){
            return;
        }
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // Matches the surface buffer to the chosen camera output size; without a size the
            // texture keeps its default.
            if(previewSize != null){
                surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            }
            Surface previewSurface = new Surface(surfaceTexture);
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(previewSurface);
            // The session has one output, the TextureView surface, and its callbacks run on
            // backgroundHandler.
            cameraDevice.createCaptureSession(Collections.singletonList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The device may have been cleared by onDisconnected or onError between
                    // creating the session and configuring it.
                    if(cameraDevice == null){
                        return;
                    }
                    try {
                        captureRequest = captureRequestBuilder.build();
                        cameraCaptureSession = session;
                        // The repeating request keeps preview frames flowing until the session is
                        // closed; no per-capture callback is used.
                        cameraCaptureSession.setRepeatingRequest(captureRequest, null, backgroundHandler);
                    }
                    catch (CameraAccessException ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                }
            }, backgroundHandler);
        }
        catch (CameraAccessException ex){
            ex.printStackTrace();
        }
    }

    //endregion

    //region Compass

    private void registerSensors(){
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // SENSOR_DELAY_UI sets a rate suited to updating the screen, not fast sampling.
        boolean accelerometerRegistered = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        boolean magnetometerRegistered = mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_UI);
        // The warning appears when either sensor fails to register.
        if(!accelerometerRegistered || !magnetometerRegistered){
            // Removes whichever sensor did register, so a single sensor does not keep delivering
            // events.
            unregisterSensors();

            int selectedLang = settingsInfo.getSelectedLanguageIndex();
            String[] headers = getResources().getStringArray(R.array.alert_header_text);

            AlertDialog alert = new AlertDialog.Builder(this).create();
            // Title array is indexed by the same language index as the rest of the screen.
            alert.setTitle(headers[selectedLang]);
            alert.setMessage("Your phone has not required sensors for showing compass!");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, getOkeyText(selectedLang), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    private void unregisterSensors(){
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each event refreshes only the reading of its own sensor; the other one keeps its last
        // value.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            mGravity = event.values.clone();
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            mGeomagnetic = event.values.clone();

        // Asked on every event until a fix exists; the cached permission flag stops repeated
        // permission dialogs.
        if(location == null){
            checkGpsProviderIsActived();
        }

        if (mGravity != null && mGeomagnetic != null && kaabaDegree != null) {

            preDiffDegree = diffDegree;

            // When getRotationMatrix fails, degree keeps its previous value and that value is
            // still buffered.
            boolean success = SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic);
            if (success) {
                // Remapping X and Z makes the azimuth follow where the back of an upright phone
                // points, not the top edge.
                if(SensorManager.remapCoordinateSystem(mR, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR)){
                    SensorManager.getOrientation(remappedR, orientation);
                    mAzimuth = orientation[0]; // orientation contains: azimuth, pitch and roll
                    degree = (float) rad2deg(mAzimuth);
                    // kaabaDegree is a true bearing, so the magnetic heading is made a true one.
                    if(geoMagneticField != null){
                        degree += geoMagneticField.getDeclination();
                    }
                }
            }

            // Degree may become the average of the buffer, which lies in [0, 360).
            addDegreeToBuffer();

            // Example: heading 350 and bearing 20 give 330, which checkDegreeRanges wraps to -30.
            double difference = degree - kaabaDegree;
            diffDegree = difference;

            diffDegree = checkDegreeRanges(diffDegree);

            double absDiff = Math.abs(diffDegree);

            // Alpha bands for the absolute offset: under 3 gives 1 (on target), under 5 gives 0.7,
            // under 6 gives 0.55, anything else 0.2.
            showKaabaIndAsBlue = false;
            if(absDiff < 3){
                lyt_prayer_rug.setAlpha(1f);
                showKaabaIndAsBlue = true;
            }
            else if(absDiff < 5){
                lyt_prayer_rug.setAlpha(0.7f);
            }
            else if(absDiff < 6){
                lyt_prayer_rug.setAlpha(0.55f);
            }
            else {
                lyt_prayer_rug.setAlpha(0.2f);
            }

            if(showKaabaIndAsBlue){
                lyt_line_view.setAlpha(1f);
                img_kaaba_indicator.setImageResource(R.drawable.kaaba_indicator_blue_yes);
                // When on target, languages 0, 1 and 3 show a sentence; every other index shows the
                // rounded offset.
                switch (selectedLanguage){
                    case 0:
                    case 1:
                    case 3:
                        txt_qibla_degree.setText(qiblaTrueText);
                        break;
                    default:
                        txt_qibla_degree.setText(Math.round(diffDegree) + " °");
                }
            }
            else{
                lyt_line_view.setAlpha(0.6f);
                img_kaaba_indicator.setImageResource(R.drawable.kaaba_indicator_blue_no);
                txt_qibla_degree.setText(qiblaDegreeText + Math.round(diffDegree) + " °");
            }

            // Runs before drawKaabaLine because the line's start point is read from the
            // indicator's new x.
            setKaabaIndicatorPosition();

            if(compassStyle == 2){
                drawKaabaLine();
            }
            else if(compassStyle == 3){
                scrollKaabaImage();
            }
        }
    }

    /**
     * Low accuracy from either sensor starts the blink; a later report of medium or high accuracy
     * from either sensor stops it.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Show the calibration hint while the sensor accuracy is low
        if(accuracy < 2){
            startFadingCalibrationImage();
        }
        else{
            stopFadingCalibrationImage();
        }
    }

    private void startFadingCalibrationImage(){
        if(!isCalibrationSymbolFading){
            lyt_calibration_symbol.setVisibility(View.VISIBLE);
            lyt_calibration_symbol.clearAnimation();
            // First fade; increaseAlphaListener restarts it each time it ends.
            lyt_calibration_symbol.animate().alpha(0).setDuration(500).setListener(increaseAlphaListener);
            isCalibrationSymbolFading = true;
        }
    }

    private void stopFadingCalibrationImage(){
        lyt_calibration_symbol.clearAnimation();
        // The listener is removed before cancel, because cancelling ends the animation, and the
        // end callback would otherwise start a new fade.
        lyt_calibration_symbol.animate().setListener(null).cancel();
        lyt_calibration_symbol.setVisibility(View.INVISIBLE);
        isCalibrationSymbolFading = false;
    }

    private void initializeScrollMeasures(){
        // Width of one kaaba image and of the screen
        scrollableDistance = kaaba_view_1.getWidth();
        phoneWidth = lyt_main_container.getWidth();
        zeroPosition = (scrollableDistance * 1.5) - (phoneWidth / 2);

        //360 degree-> scrollableDistance / 1 degree distance-scrollableDistance/360
        oneDegreeDistance = scrollableDistance / 360.0;
    }

    private void scrollKaabaImage(){
        //Calculate scroll
        if(scrollableDistance == 0){
            initializeScrollMeasures();
        }

        double difference = diffDegree;
        boolean smoothScroll = true;

        // Near ±180 the target is shifted by one full image width, which shows the same picture.
        // scrollTo jumps there instead of sweeping; for example -178 becomes 182.
        if(difference < -175){
            difference += 360;
            smoothScroll = false;
        }
        else if(difference > 175){
            difference -= 360;
            smoothScroll = false;
        }

        // Example: an offset of 10 with a 1000 px image gives 1300 + 10 × 2.78 ≈ 1328.
        double scrollValue = zeroPosition + (difference * oneDegreeDistance);

        if(smoothScroll){
            scroll_kaaba.smoothScrollTo(Math.round((float)scrollValue), 0);
        }
        else{
            scroll_kaaba.scrollTo(Math.round((float)scrollValue), 0);
        }
    }

    private void setKaabaIndicatorPosition(){
        // Ruler pixels per degree, so ±180 reaches the ruler's edges.
        double width = rulerWidth / 360;

        if(kaabaIndWidth == 0){
            kaabaIndWidth = img_kaaba_indicator.getWidth();
        }

        // The indicator is centred on the ruler at offset 0. Example: ruler 360, indicator 40,
        // offset 10 gives 10 - 20 + 180 = 170.
        img_kaaba_indicator.setX((float)((width * diffDegree) - (kaabaIndWidth / 2) + (rulerWidth / 2)));
    }

    private void drawKaabaLine(){
        // The line starts at the indicator's bottom centre and runs to the end point set in
        // onStart; invalidate triggers onDraw.
        float startX = (float)(img_kaaba_indicator.getX() + (kaabaIndWidth / 2));
        float startY = img_kaaba_indicator.getY() + img_kaaba_indicator.getHeight();
        drawLine.setStartingPoint(startX, startY);
        drawLine.invalidate();
    }

    private double roundAngle(double basicValue, double value){
        //get the number and decimal rounded version
        double integerPart = (int)value;
        int decimalPart = (int)((value - integerPart) * 100);

        if(decimalPart <= 30){
            return Math.floor(value);
        }
        else if(decimalPart >= 70){
            return Math.ceil(value);
        }
        else{
            if(value > basicValue){
                return Math.floor(value);
            }
            else{
                return Math.ceil(value);
            }
        }
    }

    private void addDegreeToBuffer(){
        float newAngle = degree;

        // The buffer always stores the raw heading, never an earlier average.
        compassBufferList.add(0, newAngle);

        // Removing index 30 drops the oldest entry, keeping 30.
        if(compassBufferList.size() > COMPASS_BUFFER_SIZE){
            compassBufferList.remove(COMPASS_BUFFER_SIZE);
        }
        // With fewer than 15 entries, the raw heading is used unchanged.
        if(compassBufferList.size() >= COMPASS_AVERAGE_STARTING_SIZE){
            float min = Collections.min(compassBufferList);
            float max = Collections.max(compassBufferList);

            boolean isCompassTopZero = false;

            // A spread over 335 means the readings straddle the ±180 seam. For example, 179 and
            // -179 become 179 and 181 and average to 180, not 0.
            float diff = max - min;
            if(diff > 335){
                isCompassTopZero = true;
            }

            float averageDegree = 0;
            for(int i =0; i<compassBufferList.size(); i++){
                float item = compassBufferList.get(i);

                if(isCompassTopZero && item < 0){
                    item = (360 + item);
                }

                averageDegree = averageDegree + item;
            }

            averageDegree = averageDegree / compassBufferList.size();

            // A negative average is moved into [0, 360).
            if(averageDegree < 0){
                averageDegree = (float)(averageDegree + 359.999999);
            }
            degree = averageDegree;
        }
    }

    //endregion

    //region Helper Methods

    private void prepareTalkBack(){
        String backButtonText = "";
        String removeAdsButtonText = "";

        int selectedLang = settingsInfo.getSelectedLanguageIndex();
        // Language indexes other than 0 and 1 leave both descriptions empty.
        switch (selectedLang){
            case 0:
                backButtonText = "Back";
                removeAdsButtonText = "Remove Ads";
                break;
            case 1:
                backButtonText = "Geri";
                removeAdsButtonText = "Reklamları Kaldır";
                break;
        }

        btn_back.setContentDescription(backButtonText);
        btn_remove_ads.setContentDescription(removeAdsButtonText);
    }

    private void hideAds(){
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        hideAdvertisementArea();

        createRemoveAdsPurchasedFirebaseEvent();
    }

    private double checkDegreeRanges(double diff){
        double result = diff;
        // Wraps only once, so inputs in (-540, 540) land in [-180, 180]; for example -330 gives 30
        // and 200 gives -160.
        if(diff < -180){
            result = diff + 360;
        }
        else if(diff > 180){
            result  = diff - 360;
        }
        return result;
    }

    private void checkGpsProviderIsActived(){
        // True means the location permission is held; when it is false, a permission request has
        // been sent and the result callback starts the tracker.
        boolean isPermissionNeedToRequest = checkLocationPermission();
        if(isPermissionNeedToRequest){
            runGpsTracker();
        }
    }

    private void runGpsTracker() {
        // The tracker is created once with this activity as watcher; getLocation may return null,
        // and a later fix then arrives through onLocationIsReady.
        if(gpsTracker == null){
            gpsTracker = new GPSTracker(this, this, this, permissionsInfo.getAvailableService());
            location = gpsTracker.getLocation();
        }
        else {
            location = gpsTracker.getLocation();
        }
    }

    private void setLocation(Location location, boolean stopGPSTracking) {
        // A null location is ignored and the current state is kept.
        if (location != null) {

            this.location = location;
            // Coordinates are read from the tracker, not from the location argument.
            latitude = this.gpsTracker.getLatitude();
            longitude = this.gpsTracker.getLongitude();
            // Declination depends on position, altitude in metres and the fix time in
            // milliseconds.
            geoMagneticField = new GeomagneticField((float) latitude, (float) longitude, (float) location.getAltitude(), location.getTime());

            settingsInfo.setCurrentLocation(location);

            // Recomputed on every fix, which replaces any bearing passed in the intent.
            findKaabaDegree();

            if (stopGPSTracking) {
                this.gpsTracker.stopUsingGPS();
            }
        }
    }

    @Override
    public void onLocationIsReady(Location location, boolean stopGPSTracking) {
        setLocation(location, stopGPSTracking);
    }

    private void findKaabaDegree(){
        kaabaDegree = commonFunctions.getKabeAngleByFormula(latitude, longitude);

        // A negative bearing is moved into [0, 360); for example -10 becomes 349.999999.
        if(kaabaDegree < 0){
            kaabaDegree = kaabaDegree + 359.999999;
        }
        // Applying the style again shows the indicator and line that were hidden while the bearing
        // was unknown.
        changeCompassStyle(compassStyle);
    }

    public boolean checkLocationPermission() {
        if(isLocationPermissionGranted != null){
            return isLocationPermissionGranted;
        }
        else{
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                isLocationPermissionGranted = false;
                return false;
            }
            else{
                isLocationPermissionGranted = true;
                return true;
            }
        }
    }

    private void destroyBannerAd(){
        // Both providers are checked, and exceptions are ignored so teardown continues; hideAds
        // and onDestroy may both call this.
        if(bannerAdView != null){
            try{
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
            catch (Exception ex){}
        }
        if(appLovinBannerAdView != null){
            try{
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }
            catch (Exception ex){}
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean isVisible){
        // Showing the button also depends on commonFunctions; hiding it has no condition.
        if(isVisible){
            if(commonFunctions.checkRemoveAdsVisibilityStatus()){
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        }
        else{
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    private void createRemoveAdsPurchasedFirebaseEvent(){
        if(mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_vert_compass", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent(){
        if(mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_vert_compass", bundle);
        }
    }

    private void createVerticalCompassOpenedFirebaseEvent(){
        if(mFirebaseAnalytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "vertical_compass_opened");
            mFirebaseAnalytics.logEvent("vertical_compass_opened", bundle);
        }
    }

    private void hideAdvertisementArea() {
        lyt_advertisement.setVisibility(View.GONE);
        // The bottom area's weight is changed in place so it takes over the space freed by the ad.
        LinearLayout.LayoutParams lytBottomAreaParams = (LinearLayout.LayoutParams) lyt_bottom_area.getLayoutParams();
        lytBottomAreaParams.weight = 1.05f;
    }

    //endregion

    //region Ads

    private void createAdView() {
        // Only one banner provider is created, chosen by the permissionsInfo flag.
        if(permissionsInfo.isEnableAppLovin()){
            createAppLovinAdView();
        }
        else {
            createGoogleAdView();
        }
    }

    private void createGoogleAdView(){
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button appears only after an ad has loaded and neither kind of ad
                // removal is held.
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()){
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        LinearLayout lytAdView = (LinearLayout) findViewById(R.id.vert_compass_lyt_advertisement);
        bannerAdView = createBannerAdView(this, lytAdView, bannerAdListener);
    }

    private void createAppLovinAdView(){
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()){
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        LinearLayout lytAdView = (LinearLayout) findViewById(R.id.vert_compass_lyt_advertisement);
        appLovinBannerAdView = createAppLovinBannerAdView(this, lytAdView, bannerAdListener);
    }

    //endregion
}
