package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from the launcher, writes a PNG and the shown texts of each screen it
 * reaches to target/start/, then taps the views named in -Dtaps=id1,id2,... in order, as a finger does: a touch down
 * and up at the centre of the view's rectangle on the screen (a menu page or tab not in view is swiped to first).
 * -Dlanguage=tr sets the device's language; -Dlocation=lat,lng gives the device a GPS fix and -Dheading=degrees a compass reading (accelerometer and
 * magnetometer), as a device would. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File out = new File("target/start");
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock is set to now
        String language = System.getProperty("language", "");
        if (!language.isEmpty()) { // the device's language, which the app takes at its first start
            RuntimeEnvironment.setQualifiers("+" + language);
            Locale.setDefault(new Locale(language));
        }
        String location = System.getProperty("location", "");
        if (!location.isEmpty()) locate(location.split(","));
        Activity current = AppHost.startMain().get();
        String heading = System.getProperty("heading", "");
        if (!heading.isEmpty()) face(Double.parseDouble(heading));
        write(current);
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            AppHost.touch(current, tap.trim());
            // the screen the tap opened, and the one that it opens in turn as it opens (e.g. a jump screen)
            for (Intent next = shadowOf(current).getNextStartedActivity(); next != null && next.getComponent() != null;
                    next = shadowOf(current).getNextStartedActivity()) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
            // a person looks a moment later: what the tap fetched in the background has arrived
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                AppHost.idle();
            }
            write(current);
        }
        if (Boolean.getBoolean("widgets")) widgets();
    }

    /** The device's GPS fix, with the location permission granted. */
    private static void locate(String[] latLng) {
        Context context = AppHost.context();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng[0]));
        fix.setLongitude(Double.parseDouble(latLng[1]));
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        sensors();
    }

    private static SensorManager sensors() {
        SensorManager sensors = (SensorManager) AppHost.context().getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            if (sensors.getDefaultSensor(type) == null) shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        return sensors;
    }

    /**
     * The device held flat, its top towards the given heading: gravity straight down and the magnetic field's north
     * component turned by the heading. Sent to the registered listeners until the app's averaging settles.
     */
    private static void face(double degrees) {
        SensorManager sensors = sensors();
        double angle = Math.toRadians(degrees);
        float[] field = {(float) (-30 * Math.sin(angle)), (float) (30 * Math.cos(angle)), -40f};
        for (int i = 0; i < 25; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 9.81f}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(field).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the compass's turn is animated
    }

    private void write(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A frame as the screen draws it now: the first starts the animations that wait for it; 3 s later (the clock
        // of the app) they, and what a screen shows after a moment, have run to their end.
        draw(root, bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        draw(root, bitmap);
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            texts(root, texts);
        }
        System.out.println("start: wrote " + new File(out, name + ".png"));
    }

    /** Draws the window at the current time (Robolectric's window keeps the time of its last real frame). */
    private static void draw(View root, Bitmap bitmap) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
    }

    private static void texts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            texts.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Places each widget provider of the manifest as a launcher does (an id, APPWIDGET_ENABLED, APPWIDGET_UPDATE),
     * applies the RemoteViews it last gave at its declared minimum size and writes target/start/widget-<Name>.png;
     * the prayer-time widget once more after a tap on its theme button.
     */
    private void widgets() throws Exception {
        Context context = AppHost.context();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            if (receiver.activityInfo.metaData == null) continue;
            XmlResourceParser info = context.getResources().getXml(receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (info.next() != XmlResourceParser.START_TAG) { }
            String android = "http://schemas.android.com/apk/res/android";
            int layout = info.getAttributeResourceValue(android, "initialLayout", 0);
            float density = context.getResources().getDisplayMetrics().density;
            int width = Math.round(density * Float.parseFloat(info.getAttributeValue(android, "minWidth").replaceAll("[^0-9.]", "")));
            int height = Math.round(density * Float.parseFloat(info.getAttributeValue(android, "minHeight").replaceAll("[^0-9.]", "")));
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> type = (Class<? extends AppWidgetProvider>) Class.forName(receiver.activityInfo.name);
            int id = shadowOf(manager).createWidget(type, layout);
            AppWidgetProvider provider = shadowOf(manager).getAppWidgetProviderFor(id);
            provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
            provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            AppHost.idle();
            View shown = widget(manager, id, width, height, type.getSimpleName());
            View theme = shown.findViewById(context.getResources().getIdentifier("timewidget_lyt_thema_changer", "id", context.getPackageName()));
            if (theme != null) {
                theme.performClick();
                AppHost.idle();
                widget(manager, id, width, height, type.getSimpleName() + "-theme2");
            }
        }
    }

    private View widget(AppWidgetManager manager, int id, int width, int height, String name) throws Exception {
        Map<Integer, Object> infos = ReflectionHelpers.getField(shadowOf(manager), "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(infos.get(id), "lastRemoteViews");
        FrameLayout host = new FrameLayout(AppHost.context());
        View shown = views.apply(AppHost.context(), host);
        host.addView(shown);
        host.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF5A6E7F); // a plain wallpaper
        host.draw(new Canvas(bitmap));
        File file = new File(out, "widget-" + name + ".png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: wrote " + file);
        return shown;
    }
}
