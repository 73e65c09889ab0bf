package co.raldevex.qiblacompassarabic;

import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;
import co.raldevex.qiblacompassarabic.fragment.BaseMenuFragment;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import java.util.List;

/**
 * Main screen: rotates the compass dial and the Kaaba needle from sensor headings, shows the
 * calibration symbol and the turn arrows, and routes the menu buttons to their activities.
 */
public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher, ActivityCompat.OnRequestPermissionsResultCallback, MainActivityReceiver.IMainActitiyReceiver {

    /**
     * needleDegree holds the needle angle last passed to rotateNeedle. The arrows and the
     * green-needle check read it, so it must be updated before they run.
     */
    private float degree = 0, needleDegree = 0;
    /**
     * The dial angle last animated to. rotateCompass starts each animation from here and sets it
     * to degree afterwards.
     */
    private float currentDegree = 0;
    private boolean areLiveViewOptionsShowed;
    private int liveViewButtonPositionIndex;

    //region Views
    private ImageView img_compass, img_needle, img_calibration_symbol;
    private ImageView img_left_arrow, img_right_arrow, img_compass_background;
    private ImageView img_compass_large, img_needle_large, img_left_arrow_large, img_right_arrow_large;
    private ImageView img_compass_background_large, img_calibration_symbol_large;

    private ImageButton btn_volume, btn_open_map, btn_open_map_large, btn_open_guide_video;

    private ImageView img_settings, img_store, img_send_mail, img_other_apps;
    private ImageView img_rewarded_ad_page;

    private FrameLayout lyt_compass_area_large;
    //endregion

    private Double kaabaDegree;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private List<Float> compassBufferList;
    private PrayerTimeActivity.LocationListType prayerTimeLocationListType;

    private boolean isCalibrationSymbolFading;
    private GeomagneticField geoMagneticField;

    private String guideVideoId;
    private MenuPagerAdapter menuPagerAdapter;
    private int shownMenuPageIndex;
    private int forwardedIndex;
    private boolean[] menuButtonHideArray;

    /**
     * The values are button positions before hidden buttons are skipped. menuButtonClicked
     * compares them with the type it resolves.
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

        MenuButtonType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //region Degrees Correction
    private void checkBufferElements() {
        int bufferSize = compassBufferList.size(), geqCount = 1, leqCount = 1;
        float item;
        for (int i = 0; i < bufferSize; i++) {
            item = compassBufferList.get(i);
            if (geqCount == 1 && item < 360)
                geqCount = 0;
            if (leqCount == 1 && item > -360)
                leqCount = 0;
        }
        if (geqCount == 1 || leqCount == 1) {
            for (int i = 0; i < bufferSize; i++)
                compassBufferList.set(i, compassBufferList.get(i) % 360);
        }
    }
    //endregion

    AnimatorListenerAdapter increaseAlphaListener;

    /**
     * The flag stops a running fade from being restarted on every call. Only
     * stopFadingCalibrationImage clears it.
     */
    private void startFadingCalibrationImage() {
        if (!isCalibrationSymbolFading) {
            img_calibration_symbol.setVisibility(View.VISIBLE);
            img_calibration_symbol.clearAnimation();
            // Fades to alpha 0 over 500 ms, and increaseAlphaListener is notified of the
            // animation's events.
            img_calibration_symbol.animate().alpha(0).setDuration(500).setListener(increaseAlphaListener);

            isCalibrationSymbolFading = true;

            img_calibration_symbol_large.setVisibility(View.VISIBLE);
            img_calibration_symbol_large.clearAnimation();
            img_calibration_symbol_large.animate().alpha(0).setDuration(500).setListener(increaseAlphaListener);
        }
    }

    /**
     * When false, a rotation's end transform is not kept after its 90 ms animation finishes.
     */
    boolean fillAfter = false;

    private void stopFadingCalibrationImage() {
        img_calibration_symbol.clearAnimation();
        img_calibration_symbol.setVisibility(View.INVISIBLE);

        isCalibrationSymbolFading = false;

        img_calibration_symbol_large.clearAnimation();
        img_calibration_symbol_large.setVisibility(View.INVISIBLE);
    }

    //region Gps
    private void checkGpsProviderIsActived() {
        if (checkLocationPermission())
            runGpsTracker();
    }

    /**
     * Adds the magnetic declination, with east positive, to turn a magnetic heading into a true
     * one. For example, 100 with a declination of 5 gives 105. Without a field the heading comes
     * back unchanged.
     */
    private double computeTrueNorth(double heading) {
        if (geoMagneticField != null)
            return heading + geoMagneticField.getDeclination();
        else
            return heading;
    }

    private void changeNeedleVisibility(boolean isVisible) {
        if (isVisible) {
            img_needle.setVisibility(View.VISIBLE);
            img_needle_large.setVisibility(View.VISIBLE);
        } else {
            img_needle.setVisibility(View.INVISIBLE);
            img_needle_large.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region Rotate Needle

    private void showDirectionAssistArrow() {
        img_left_arrow.setVisibility(View.INVISIBLE);
        img_right_arrow.setVisibility(View.INVISIBLE);

        img_left_arrow_large.setVisibility(View.INVISIBLE);
        img_right_arrow_large.setVisibility(View.INVISIBLE);

        // Brings the needle angle into (-180, 180]. For example, 350 becomes -10, which shows the
        // right arrow, and -230 becomes 130, which shows the left arrow. Within ±1 degree no arrow
        // is shown.
        float resultDegree = needleDegree % 360;

        if (resultDegree > 180)
            resultDegree -= 360;
        else if (resultDegree <= -180)
            resultDegree += 360;

        if (resultDegree > 1) {
            img_left_arrow.setVisibility(View.VISIBLE);
            img_left_arrow_large.setVisibility(View.VISIBLE);
        } else if (resultDegree < -1) {
            img_right_arrow.setVisibility(View.VISIBLE);
            img_right_arrow_large.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ceilCheck is the truncated fractional part in hundredths, so 12.34 gives 34. Up to 0.30
     * rounds down and from 0.70 rounds up. In between, the result moves toward theta, and equality
     * returns theta itself. A negative angle gives ceilCheck ≤ 0, so it is always floored: -12.34
     * becomes -13.
     */
    private float roundAngle(float angle, float theta) {
        // fractional part of the angle in hundredths
        int ceilCheck = (int) (angle * 100) - (int) angle * 100;

        if (ceilCheck <= 30)
            return (float) Math.floor(angle);
        else if (ceilCheck >= 70)
            return (float) Math.ceil(angle);
        else if (theta < angle)
            return (float) Math.floor(angle);
        else if (theta > angle)
            return (float) Math.ceil(angle);
        else
            return theta;
    }

    private void rotateCompass() {
        float rotateDegree = -currentDegree;
        float newDegree = -degree;

        // Moves the end angle by 360 so the animation takes the short way round. With a current
        // angle of 350 and a new one of 10, it animates from -350 to -370, which is 20 degrees
        // instead of 340.
        if (rotateDegree - newDegree > 180.0f)
            newDegree += 360.0f;
        else if (rotateDegree - newDegree < -180.0f)
            newDegree -= 360.0f;

        RotateAnimation ra = new RotateAnimation(rotateDegree, newDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(90);
        ra.setFillAfter(fillAfter);

        // Only the dial of the size currently shown is animated.
        if (lyt_compass_area_large.getVisibility() == View.VISIBLE) {
            img_compass_large.startAnimation(ra);
            img_compass_background_large.startAnimation(ra);
        } else {
            img_compass.startAnimation(ra);
            img_compass_background.startAnimation(ra);
        }

        currentDegree = degree;
    }

    /**
     * Uses the same short-way rule as rotateCompass, starting from the previous needleDegree.
     */
    private void rotateNeedle(float degree) {
        float rotateDegree = -needleDegree;
        float newDegree = -degree;

        if (rotateDegree - newDegree > 180.0f)
            newDegree += 360.0f;
        else if (rotateDegree - newDegree < -180.0f)
            newDegree -= 360.0f;

        RotateAnimation ra = new RotateAnimation(rotateDegree, newDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(90);
        ra.setFillAfter(fillAfter);

        if (lyt_compass_area_large.getVisibility() == View.VISIBLE)
            img_needle_large.startAnimation(ra);
        else
            img_needle.startAnimation(ra);

        // This must be set before checkNeedlePosition, which reads it.
        needleDegree = degree;
        checkNeedlePosition();
    }

    private void checkKaabaNeedle() {

        // With no Kaaba bearing known, the needle stays hidden.
        if (kaabaDegree == null)
            changeNeedleVisibility(false);
        else {
            changeNeedleVisibility(true);

            // A negative bearing is shifted into the positive range. The needle angle is the dial
            // angle minus the bearing. For example, a dial angle of 100 and a bearing of -30 give
            // about -230.
            double calculatedDegree = kaabaDegree < 0 ? kaabaDegree + 359.999999 : kaabaDegree;

            rotateNeedle((float) (currentDegree - calculatedDegree));

            // This runs after rotateNeedle because it reads the needleDegree that call stored.
            showDirectionAssistArrow();
        }
    }

    private void checkNeedlePosition() {
        // Within 2 degrees of a multiple of 360 the needle turns green. Sound, when enabled, and a
        // 150 ms vibration fire on every call that lands inside this band.
        if (Math.abs(needleDegree % 360) <= 2.0f) {
            img_needle.setImageResource(R.drawable.needle_green);
            img_needle_large.setImageResource(R.drawable.needle_green);
            if (settingsInfo.isSoundOn()) {
                if (mediaPlayer == null)
                    createMediaPlayer();

                // The media player is created lazily, and this second check skips playback if
                // creation left it null.
                if (mediaPlayer != null)
                    mediaPlayer.start();
            }

            // VibrationEffect is only available from API 26. Older devices use the duration
            // overload.
            if (Build.VERSION.SDK_INT >= 26)
                vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(150);
        } else {
            img_needle.setImageResource(R.drawable.needle_yellow);
            img_needle_large.setImageResource(R.drawable.needle_yellow);
        }
    }
    //endregion

    private void initializeButtons() {
        btn_volume = findViewById(R.id.main_btn_volume);
        btn_open_map = findViewById(R.id.main_btn_open_map);
        btn_open_map_large = findViewById(R.id.main_btn_open_map_large);
        btn_open_guide_video = findViewById(R.id.main_btn_open_guide_video);

        // A single listener serves all four buttons and dispatches on the view id.
        View.OnClickListener btn_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == btn_volume.getId())
                    changeSoundStatus(!settingsInfo.isSoundOn());
                else if (v.getId() == btn_open_map.getId() || v.getId() == btn_open_map_large.getId()) {
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the settings screen with the full map selection requested.
                    bundle.putBoolean("FullMapSelection", true);
                    intent.putExtras(bundle);
                    safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(MainActivity.this, intent);
                } else if (v.getId() == btn_open_guide_video.getId()) {
                    try {
                        Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + guideVideoId);
                        Intent myAppLinkToOpen = new Intent(Intent.ACTION_VIEW, uri);
                        safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(MainActivity.this, myAppLinkToOpen);
                    } catch (ActivityNotFoundException e) {
                        // no app available to open the link
                    }
                }
            }
        };

        btn_volume.setOnClickListener(btn_listener);
        btn_open_map.setOnClickListener(btn_listener);
        btn_open_map_large.setOnClickListener(btn_listener);
        btn_open_guide_video.setOnClickListener(btn_listener);
    }

    private void initializeMenuButtons() {
        img_settings = findViewById(R.id.main_btn_settings_);
        img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(MainActivity.this, new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        img_store = findViewById(R.id.main_btn_open_store);
        img_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createStoreClickedFirebaseEvent();
                openStorePage();
            }
        });

        img_send_mail = findViewById(R.id.main_btn_send_email_);
        img_send_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

        img_rewarded_ad_page = findViewById(R.id.main_btn_rewarded_ad_page);
        img_rewarded_ad_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(MainActivity.this, new Intent(MainActivity.this, RewardedAdActivity.class));
            }
        });
        checkRewardedPageButton();

        img_other_apps = findViewById(R.id.main_btn_other_apps_);
        img_other_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(MainActivity.this, new Intent(MainActivity.this, OtherAppsActivity.class));
            }
        });
    }

    private void openLiveViewPage(int index) {
        Intent intent = new Intent(this, LiveViewActivity.class);

        // -1 means no type extra is sent.
        if (index != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("liveViewType", index);
            intent.putExtras(bundle);
        }
        safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
    }

    private void menuButtonClicked(int index) {
        // skip hidden buttons to find the real button type
        int lastIndex = index;
        int nullCounter = 0;
        for (int i = 0; i <= lastIndex; i++) {
            if (menuButtonHideArray[i]) {
                lastIndex++;
                nullCounter++;
            }
        }
        int buttonType = index + nullCounter;

        if (!areLiveViewOptionsShowed) {
            if (buttonType == MenuButtonType.Live_Kaaba.getValue()) {
                // The 1-based position of the button within its group of six. For example, index 8
                // gives 3.
                liveViewButtonPositionIndex = index % 6 + 1;
                BaseMenuFragment fragment = (BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex);
                if (fragment != null) {
                    // The state only flips when the fragment reports that it showed or hid the
                    // options.
                    if (fragment.showLiveViewOptions(liveViewButtonPositionIndex))
                        areLiveViewOptionsShowed = true;
                }
            } else
                makeMenuButtonActions(buttonType);
        } else {
            if (buttonType == MenuButtonType.Live_Kaaba.getValue()) {
                BaseMenuFragment fragment = (BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex);
                if (fragment != null) {
                    if (fragment.hideLiveViewOptions(liveViewButtonPositionIndex))
                        areLiveViewOptionsShowed = false;
                }
            } else {
                // While the options are shown, the two neighbours of the Live Kaaba button open
                // the Medina and Kaaba views. Any other button keeps its normal action.
                int compareIndex = index % 6 + 1;
                BaseMenuFragment fragment = (BaseMenuFragment) menuPagerAdapter.getItem(shownMenuPageIndex);
                int[] buttonIndexes = fragment.getNeighbourButtonPositions(liveViewButtonPositionIndex);
                    if (compareIndex == buttonIndexes[0])
                        openLiveViewPage(LiveViewActivity.LiveViewType.Medina.getValue());
                    else if (compareIndex == buttonIndexes[1])
                        openLiveViewPage(LiveViewActivity.LiveViewType.Kaaba.getValue());
                    else
                        makeMenuButtonActions(buttonType);
            }
        }

        Log.e("LiveView", "State: " + areLiveViewOptionsShowed + " Index: " + liveViewButtonPositionIndex);
    }

    /**
     * The argument is the resolved button type from menuButtonClicked, not the on-screen index.
     */
    private void makeMenuButtonActions(int index) {
        switch (index) {
            case 0:
                openQuranPage(forwardedIndex);
                break;
            case 1:
                openDuaPage(forwardedIndex);
                break;
            case 2:
                // With no list type chosen, General is used.
                if (prayerTimeLocationListType == null)
                    prayerTimeLocationListType = PrayerTimeActivity.LocationListType.General;

                Intent maarif_intent = new Intent(this, PrayerTimeActivity.class);
                Bundle edit_bundle = new Bundle();
                edit_bundle.putInt("LocationListType", prayerTimeLocationListType.getValue());
                maarif_intent.putExtras(edit_bundle);

                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, maarif_intent);
                break;
            case 3:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, NamesActivity.class));
                break;
            case 4:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, DhikrActivity.class));
                break;
            case 5:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, SalaatTracingJumpActivity.class));
                break;
            case 6:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, AzanPlayerActivity.class));
                break;
            case 7:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, MosqueActivity.class));
                break;
            case 8:
                openSermonPage(forwardedIndex);
                break;
            case 9:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, DailyQuoteActivity.class));
                break;
            case 10:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, LiveViewActivity.class));
                break;
            case 11:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, MaarifActivity.class));
                break;
            case 12:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, CompassInfoActivity.class));
                break;
            case 13:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, HijriConvertorActivity.class));
                break;
            case 14:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, DictionaryActivity.class));
                break;
            case 15:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, SurveyActivity.class));
                break;
            case 16:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, ReligiousDaysActivity.class));
                break;
            case 17:
                openQuizShowPage();
                break;
            case 18:
                int languageIndex = settingsInfo.getSelectedLanguageIndex();
                // The notice dialog replaces the social media page only when that page is disabled
                // and the language index is 1 or 3. Index 3 selects the second message.
                if (permissionsInfo.isDisableSocialMedia() && (languageIndex == 1 || languageIndex == 3)) {

                    String message = "Sosyal medya sayfalarımızı hazır hale getirmek için üzerinde çalışıyoruz. İnşallah en kısa süre içerisinde sizlerle buluşturacağız...";

                    if (languageIndex == 3)
                        message = "Sosial media səhifələrimizi hazırlamaq üzərində işləyirik. İnşallah ən qısa zamanda (bəlkə də bir neçə gün) sizinlə görüşəcəyik...";

                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                    alertDialog.setMessage(message);
                    alertDialog.setTitle("\uD83D\uDEE0");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(languageIndex), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else
                    safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, SocialMediaActivity.class));
                break;
            case 19:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, RadioActivity.class));
                break;
            case 20:
                openIslamicLawPage(forwardedIndex);
                break;
            case 21:
                safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, new Intent(this, HowToSalahActivity.class));
                break;
        }
    }
}
