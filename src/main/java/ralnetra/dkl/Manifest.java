/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package ralnetra.dkl;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="ralnetra.dkl.permission.JPUSH_MESSAGE";
  }
}
