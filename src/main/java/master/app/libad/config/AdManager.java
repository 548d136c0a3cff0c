package master.app.libad.config;

/**
 * Build switches of the ad library.
 */
public class AdManager {

    /** Turns on the ad library's debug log and Remote Config's developer mode. */
    public static boolean debugEnabled = false;
}
