package co.raldevex.qiblacompassarabic;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.reader.SermonReader;
import co.raldevex.qiblacompassarabic.tool.AppOpenAdManager;
import co.raldevex.qiblacompassarabic.tool.FirebaseUserPropertyKeys;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.view.ConsentWarningDialog;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher,
		ActivityCompat.OnRequestPermissionsResultCallback, MainActivityReceiver.IMainActitiyReceiver {

	public static boolean willUpdateSavedCounterTimes = true;
	private GPSTracker gpsTracker;
	private boolean isAppRunning;
	float[] mGeomagnetic;
	float[] mGravity;
	float[] mR;
	float[] mI;
	float[] orientation;
	private String[] mapLabelTextList;
	private TextView txt_map_label;
	private boolean kaabaButtonIsVisible;
	private boolean duaButtonIsVisible;
	private boolean[] menuButtonHideArray;

	private ConsentInformation consentInformation;
	private final AtomicBoolean isMobileAdsInitializeCalled;

	private void initializeMobileAdsSdk(Activity activity) {
		// getAndSet makes only the first call start the SDK, even when calls come from different
		// threads.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// The completion callback may not run on the main thread, and createAds touches
				// views, so it is posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						createAds();
					}
				});
			}
		});
	}

	private ConsentWarningDialog consentWarningDialog;
	private boolean consentWarningMessageIsTriggered;
	public void createConsentWarningMessage() {
		if (consentWarningMessageIsTriggered)
			return;
		// The flag is set before the thread starts, so repeated calls schedule only one delayed
		// dialog.
		consentWarningMessageIsTriggered = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The dialog appears 6 s after the call. It is built on the UI thread and
					// shown only if the app is still running at that moment.
					Thread.sleep(6000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							consentWarningDialog = new ConsentWarningDialog(
									intersThread.getCurrentActivity(),
									new ConsentWarningDialog.IDialogListenerListener() {
										@Override
										public void onPosButtonClicked() {
											// Consent is reset before it is requested again, so
											// the consent form is offered anew.
											if (consentInformation != null)
												consentInformation.reset();

											requestAdsConsentMessage(intersThread.getCurrentActivity());
											consentWarningDialog.dismiss();
										}

										@Override
										public void onNegButtonClicked() {
											consentWarningDialog.dismiss();
										}
									}
							);
							if (intersThread.isAppRunning())
								consentWarningDialog.show();
						}
					});
				} catch (InterruptedException e) {  e.printStackTrace();  }
			}
		}).start();
	}

	private void createAds() {
		if (!commonFunctions.checkAdsStatus()) {
			intersThread.createFirstIntersAd();
			createAdView();
		}
		else
			hideAds();

		//Open Ads...
		AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance(getApplicationContext());
		appOpenAdManager.setFirstAdIsShowed(false);
		appOpenAdManager.fetchAd();
	}

	private void setAppVersionUserProperty() {
		if (mFirebaseAnalytics != null) {
			String manufacturerName = getDeviceModel();
			// getDeviceModel returns the manufacturer in lower case, so a plain "huawei"
			// comparison is enough.
			if (manufacturerName != null && "huawei".equals(manufacturerName))
				mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_VERSION, "Huawei_1.11.4");
			else
				mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_VERSION, "Android_1.11.4");
		}
	}

	public String getDeviceModel() {
		try {
			String manufacturer = Build.MANUFACTURER;
			// An empty string is returned when the manufacturer is unavailable, so callers never
			// receive null from here.
			return manufacturer != null ? manufacturer.toLowerCase() : "";
		} catch (Exception ignored) { }
		return "";
	}

	private void openPanoramicCompass(int compassStyleTag) {
		// The panoramic compass opens only while the large compass area is INVISIBLE. It does not
		// open when that area is VISIBLE or GONE.
		if (lyt_compass_area_large.getVisibility() != View.INVISIBLE)
			return;
		// Style tags 2 and 3 open the panoramic / vertical compass
		if (compassStyleTag != 2 && compassStyleTag != 3)
			return;

		Intent intent = new Intent(this, VerticalCompassActivity.class);
		Bundle bundle = new Bundle();
		// -1 is passed when no direction has been computed yet.
		bundle.putDouble("KaabaDegreeValue", kaabaDegree != null ? kaabaDegree : -1);
		bundle.putInt("CompassStyleTag", compassStyleTag);
		intent.putExtras(bundle);
		safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
	}

	private LinearLayout lyt_hicri_date_container;
	private LinearLayout lyt_miladi_date_container;
	private boolean displayHicriDateOnMainPage;
	private boolean displayMiladiDateOnMainPage;
	private void createCalendarTimeChanger() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This loop runs until the thread is interrupted.
					while (true) {
						Thread.sleep(1000 * 10);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If only one date type is enabled, each container just follows
								// its own flag. If both are enabled, they swap every 10 s.
								if (!displayHicriDateOnMainPage || !displayMiladiDateOnMainPage) {
									if (!displayHicriDateOnMainPage)
										lyt_hicri_date_container.setVisibility(View.INVISIBLE);
									else
										lyt_hicri_date_container.setVisibility(View.VISIBLE);

									if (!displayMiladiDateOnMainPage)
										lyt_miladi_date_container.setVisibility(View.INVISIBLE);
									else
										lyt_miladi_date_container.setVisibility(View.VISIBLE);
								}
								else {
									if (lyt_hicri_date_container.getVisibility() == View.VISIBLE) {
										lyt_hicri_date_container.setVisibility(View.INVISIBLE);
										lyt_miladi_date_container.setVisibility(View.VISIBLE);
									}
									else {
										lyt_hicri_date_container.setVisibility(View.VISIBLE);
										lyt_miladi_date_container.setVisibility(View.INVISIBLE);
									}
								}
							}
						});
					}
				} catch (InterruptedException ignored) { }
			}
		}).start();
	}

	private void checkDuaPageStatus() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();
		if (selectedLanguage == 0 || selectedLanguage == 1 ||
			selectedLanguage == 2 || selectedLanguage == 3 ||
			selectedLanguage == 6 || selectedLanguage == 11 ||
			selectedLanguage == 13 || selectedLanguage == 17)
			duaButtonIsVisible = true;
		else
			duaButtonIsVisible = false;

		// menuButtonHideArray is indexed by menu slot (1 dua, 8 sermon, 15 survey, 16 religious
		// days), so it needs at least 17 entries.
		menuButtonHideArray[1] = !duaButtonIsVisible;
	}

	private void checkSermoniPageStatus() {
		boolean sermonIsAvailable = SermonReader.checkSermonIsAvailable(MainActivity.this);
		if (sermonIsAvailable) {
			kaabaButtonIsVisible = true;
			menuButtonHideArray[8] = false;
		}
		else {
			kaabaButtonIsVisible = false;
			menuButtonHideArray[8] = true;
		}
	}

	private void checkSurveyPageStatus() {
		DistributeType distributeType = permissionsInfo.getAvailableService();
		if (distributeType == DistributeType.GOOGLE_SERVICES)
			menuButtonHideArray[15] = false;
		else
			menuButtonHideArray[15] = true;
	}

	private void checkReligiousDaysButtonStatus() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();
		if (selectedLanguage == 6 || selectedLanguage == 24 || selectedLanguage == 28)
			menuButtonHideArray[16] = true;
		else
			menuButtonHideArray[16] = false;
	}

	private MediaPlayer mediaPlayer;
	private MaxAdView appLovinBannerAdView;
	private void createMediaPlayer() {
		try {
			// mediaPlayer stays null when the sound cannot be created, so callers must check for
			// null.
			mediaPlayer = MediaPlayer.create(this, R.raw.notification_sound);
		} catch (Exception e) {
			mediaPlayer = null;
		}
	}

	private void setLocation(Location _location, boolean hasStopGps) {
		// A null location is ignored and leaves all earlier values untouched.
		if (_location != null) {
			location = _location;
			latitude = gpsTracker.getLatitude();
			longitude = gpsTracker.getLongitude();
			geoMagneticField = new GeomagneticField(
					Double.valueOf(_location.getLatitude()).floatValue(),
					Double.valueOf(_location.getLongitude()).floatValue(),
					Double.valueOf(_location.getAltitude()).floatValue(),
					_location.getTime());

			settingsInfo.setCurrentLocation(_location);
			geoCodeIsChecked = false;
			checkPrayerTimeButtonStatus();

			// The flag is raised before setPrayerTimeCounter so the counter recalculates for the
			// new position.
			MainActivity.willUpdateSavedCounterTimes = true;
			setPrayerTimeCounter();
			createCountDownTimer();
			printPrayerTimeTexts();

			findKaabaDegree();

			// The fixed coordinates below give the destination whose distance is stored in
			// kaabaDistance.
			Location destinationLocation = new Location("");
			destinationLocation.setLatitude(21.422500610351562);
			destinationLocation.setLongitude(39.82620620727539);

			float distanceInM = _location.distanceTo(destinationLocation);
			float distanceInKm = distanceInM / 1000;

			// Locale.ENGLISH forces a dot as the decimal separator so Double.valueOf can parse the
			// text. For example, 4523.456 km becomes "4523.46".
			String distanceText = String.format(Locale.ENGLISH, "%.2f", distanceInKm);
			if (distanceText != null) {
				distanceText = distanceText.replaceAll(",", ".");
				kaabaDistance = Double.valueOf(distanceText);
			}
			else
				kaabaDistance = (double) (((int) distanceInKm) / 1000);

			printDistanceToKaaba();

			// GPS is stopped only after every value that depends on the new location has been
			// updated.
			if (hasStopGps)
				gpsTracker.stopUsingGPS();
		}
	}

	private void openQuizShowPage() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

		String alertHeaderText;
		String alertBodyText;
		String okeyText;
		boolean needToShowWarning;
		if (selectedLanguage == 1 || selectedLanguage == 3) {
			alertHeaderText = "YARIŞMA BAŞLIYOR!";
			alertBodyText = "Şu an kullanıcılarımızdan katılım hakkı elde etmiş olanların yarıştığı bir yarışma başladı. Katılım hakkınız olmadığı için yarışma sonuçlanana kadar bu sayfamıza maalesef erişim sağlayamayacaksınız.";
			okeyText = "Tamam";
			needToShowWarning = permissionsInfo.getDisableQuizShowWoutTicketTr() == 1;
		}
		else {
			alertHeaderText = "CONTEST IS STARTING!";
			alertBodyText = "Currently, there is an ongoing contest for registered users inside this page. Since you did not register for this contest, this page will not available for you until this contest is ended.";
			okeyText = "OK";
			needToShowWarning = permissionsInfo.getDisableQuizShowWoutTicketEng() == 1;
		}

		final boolean disableQuizShowWoutTicketEng = needToShowWarning;
		if (disableQuizShowWoutTicketEng) {
			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
			alertDialog.setTitle(alertHeaderText);
			alertDialog.setMessage(alertBodyText);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, okeyText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog.show();
		}
		else {
			Intent intent = new Intent(MainActivity.this, QuizActivity.class);
			safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
		}
	}

	private AdView bannerAdView;
	private void createAdView() {
		// Only one banner provider is created, depending on the remote setting.
		if (permissionsInfo.isEnableAppLovin()) { createAppLovinAdView(); }
		else { createGoogleAdView(); }
	}

	private void createGoogleAdView() {
		IBannerAdListener adView_listener = new IBannerAdListener() {
			@Override
			public void onAdLoaded() {
				/*Set visibility of remove ads button*/
				if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
					changeVisibilityOfRemoveAdsButton(true);
			}
			@Override
			public void onAdFailedToLoad() { }
		};

		LinearLayout advertisementContainer = findViewById(R.id.main_lyt_advertisement);
		bannerAdView = createBannerAdView(this, advertisementContainer, adView_listener);
	}

	private void createAppLovinAdView() {
		IBannerAdListener adView_listener = new IBannerAdListener() {
			@Override
			public void onAdLoaded() {
				/*Set visibility of remove ads button*/
				if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
					changeVisibilityOfRemoveAdsButton(true);
			}
			@Override
			public void onAdFailedToLoad() { }
		};

		LinearLayout advertisementContainer = findViewById(R.id.main_lyt_advertisement);
		appLovinBannerAdView = createAppLovinBannerAdView(this, advertisementContainer, adView_listener);
	}

	private void changeCompassView() {
		int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
		int compassFrameDrawable;
		switch (selectedLanguageIndex) {
			case 1: { // Türkçe dili
				compassFrameDrawable = R.drawable.compass_frame_dark_tr;
				break;
			}
			case 13: case 17: { // Endonezyaca dili
				compassFrameDrawable = R.drawable.compass_frame_dark_ind;
				break;
			}
			case 5: { // Rusça dili
				compassFrameDrawable = R.drawable.compass_frame_dark_ru;
				break;
			}
			case 3: { // Azerbaycanca dili
				compassFrameDrawable = R.drawable.compass_frame_dark_azer;
				break;
			}
			case 6: { // Arapça dili
				compassFrameDrawable = R.drawable.compass_frame_dark_arab;
				break;
			}
			default: {
				compassFrameDrawable = R.drawable.compass_frame_dark;
				break;
			}
		}

		//Devre çerçeve
		img_compass.setImageResource(compassFrameDrawable);

		//Devre çerçeve büyük
		img_compass_large.setImageResource(compassFrameDrawable);
	}

	private void setLabels() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

		//Harita sekmesi
		txt_map_label.setText(mapLabelTextList[selectedLanguage]);

		printDistanceToKaaba();
	}

	private void printDistanceToKaaba() {
		int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

    	if (kaabaDistance != null) {
			// Arabic (6) and Persian (24) get the number rewritten in their own digits. Every
			// other language keeps the plain number.
			String kaabaDistanceText = "" + kaabaDistance;

			//Eğer seçili olan dil "Arapça" ise Arapça yazıyı döndür...
			if (selectedLanguage == 6)
				kaabaDistanceText = commonFunctions.getArabianText(kaabaDistanceText);

			//Eğer seçili olan dil "farsça" ise Farsça yazıyı döndür...
			else if (selectedLanguage == 24)
				kaabaDistanceText = commonFunctions.getPersianText(kaabaDistanceText);

			txt_kaaba_distance.setText(kaabaDistanceTextList[selectedLanguage] + " " + kaabaDistanceText + " km");
		}
		else
			txt_kaaba_distance.setText("");

		// The large view always copies the small one, so both are cleared together when no
		// distance is known.
		txt_kaaba_distance_large.setText(txt_kaaba_distance.getText());
	}

	private void findKaabaDegree() {
		int _methodCode = permissionsInfo.getMethodChoice();

		// Method 1 fetches the angle asynchronously, so kaabaDegree stays unchanged until that
		// task finishes. Any code other than 0, 1 or 2 leaves it unchanged.
		if (_methodCode == 1) {
			RetrieveKaabaDegreeFromMuslimPro get_kaababaDegree_from_muslimpro = new RetrieveKaabaDegreeFromMuslimPro();
			get_kaababaDegree_from_muslimpro.execute();
		}
		else if (_methodCode == 0) {
			kaabaDegree = commonFunctions.getKabeAngleByFormula(latitude, longitude);
			// A negative formula result is moved into the positive range. For example, -10 becomes
			// 349.999999.
			if (kaabaDegree < 0)
				kaabaDegree = kaabaDegree + 359.999999;
		}
		else if (_methodCode == 2) {
			kaabaDegree = commonFunctions.getKabeAngleByMyMethod((float) latitude, (float) longitude);
		}
	}

	private SensorManager mSensorManager;
	private Sensor mAccelerometer, mMagnetometer, mTypeOrientation;
	private void registerSensors() {
		if (settingsInfo.getSensorType() == 1) {
			mTypeOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			mSensorManager.registerListener(this, mTypeOrientation, SensorManager.SENSOR_DELAY_GAME);
		}
		else {
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

			// registerListener returns false when the sensor is absent, so each flag reports
			// whether that sensor exists.
			boolean hasAccelerometer = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
			boolean hasMagnetometer = mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_UI);

			// The warning appears only when neither sensor registered. Its title is read from
			// alert_header_text by language index, so that array needs an entry for every language
			// index.
			if (!hasAccelerometer && !hasMagnetometer) {
				unregisterSensors();
				int selectedLanguage = settingsInfo.getSelectedLanguageIndex();
				String[] alertMessageArray = getResources().getStringArray(R.array.alert_header_text);
				String messageText = "Your phone has not required sensors for showing compass!";
				AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
				alertDialog.setTitle(alertMessageArray[selectedLanguage]);
				alertDialog.setMessage(messageText);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(selectedLanguage),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}
		}
	}

	private void unregisterSensors() {
		mSensorManager.unregisterListener(this);
	}

	private Location location;
	private double latitude, longitude;
	private Double kaabaDistance, kaabaDegree;
	private String[] kaabaDistanceTextList;

	private float degree;
	private float currentDegree;
	private float remainingDegree;
	private float mAzimuth;

	private GeomagneticField geoMagneticField;
	private boolean geoCodeIsChecked;
	private String qiblaDegreeText;

	private FrameLayout lyt_compass_area_large;
	private ImageView img_compass, img_needle,
			img_compass_large, img_needle_large,
			img_compass_background, img_compass_background_large;

	private TextView txt_kaaba_distance, txt_qibla_degree,
			txt_kaaba_distance_large, txt_qibla_degree_large;

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The values are cloned because the framework may reuse the SensorEvent and its array for
		// later events.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			mGravity = event.values.clone();
		else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			mGeomagnetic = event.values.clone();

		if (location == null)
			checkGpsProviderIsActived();

		//Cihaz hareketlerine göre CompassView'in döndürülmesini sağlayacak olan kodlar
		if (mGravity != null && mGeomagnetic != null) {
			boolean hasRotated = SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic);
			// getRotationMatrix returns false when no matrix can be computed from the samples. The
			// compass and needle then keep their last angle.
			if (hasRotated) {
				SensorManager.getOrientation(mR, orientation);
				mAzimuth = orientation[0];
				degree = (float) rad2deg(mAzimuth);

				addDegreeToBuffer();
				rotateCompass();

				if (kaabaDegree == null)
					changeNeedleVisibility(false);
				else {
					changeNeedleVisibility(true);
					double needleDegree = kaabaDegree;
					if (needleDegree < 0)
						needleDegree = 360 + needleDegree;

					// Java's % keeps the sign of the left operand, so the result lies in (-360,
					// 360). With degree 10 and needleDegree 300, the result is -290.
					float qiblaDegree = (float) (degree - needleDegree) % 360;
					rotateNeedle(qiblaDegree);

					// This brings the offset into (-180, 180] so the text shows the shorter turn.
					// With -290, adding 360 gives 70.
					float remainingDegree = qiblaDegree % 360;
					if (remainingDegree > 180.0f)
						remainingDegree -= 360.0f;
					else if (remainingDegree <= -180.0f)
						remainingDegree += 360.0f;

					this.remainingDegree = remainingDegree;
					txt_qibla_degree.setText(qiblaDegreeText + (int) this.remainingDegree + " °");

					if (lyt_compass_area_large.getVisibility() == View.VISIBLE)
						txt_qibla_degree_large.setText(qiblaDegreeText + (int) this.remainingDegree + " °");

					showDirectionAssistArrow();
				}
			}
		}

		// Only the compass that is currently visible, large or small, is redrawn.
		if (lyt_compass_area_large.getVisibility() == View.VISIBLE) {
			img_compass_large.postInvalidate();
			img_compass_background_large.postInvalidate();
			img_needle_large.postInvalidate();
		}
		else {
			img_compass.postInvalidate();
			img_compass_background.postInvalidate();
			img_needle.postInvalidate();
		}
	}

	private List<Float> compassBufferList;
	private void addDegreeToBuffer() {
		checkBufferElements();
		float newDegree = degree;

		// Each reading is unwrapped against currentDegree so the average does not jump across
		// north. With currentDegree 350 and a reading of 5, 350 - 5 = 345 > 180, so 365 is stored
		// and the mean of 350 and 365 is 357.5 instead of 177.5.
		if (currentDegree - newDegree > 180f)
			newDegree += 360;
		else if (currentDegree - newDegree < -180f)
			newDegree -= 360;

		// Keep at most the 20 latest readings for averaging
		compassBufferList.add(0, newDegree);
		if (compassBufferList.size() > 20)
			compassBufferList.remove(20);

		checkBufferElements();
		float totalDegree = 0;
		for (int i = 0; i < compassBufferList.size(); i++)
			totalDegree += compassBufferList.get(i);
		totalDegree /= compassBufferList.size();

		// The mean can lie outside 0..360 because of the unwrapping, so it is passed to roundAngle
		// together with currentDegree.
		degree = roundAngle(totalDegree, currentDegree);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// LOW and UNRELIABLE accuracy start the calibration hint. MEDIUM or better stops it.
		if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
			startFadingCalibrationImage();
		else
			stopFadingCalibrationImage();
	}
}
