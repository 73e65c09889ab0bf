/*
 * Gives reader subclasses one static lookup of the language tag stored in the app's settings.
 */
package co.raldevex.qiblacompassarabic.model;

import android.app.Activity;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

public abstract class BaseReader {

  public static String getCurrentLanguageTag(Activity activity) {
      return SettingsInfo.getInstance(activity).getSelectedLanguageTag();
  }

}
