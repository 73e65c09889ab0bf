/*
 * Holds the app's custom permission names for push message processing and push provider read and
 * write access, each prefixed by the package name.
 */
package co.raldevex.qiblacompassarabic;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "co.raldevex.qiblacompassarabic.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "co.raldevex.qiblacompassarabic.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "co.raldevex.qiblacompassarabic.permission.PUSH_WRITE_PROVIDER";
  }
}
