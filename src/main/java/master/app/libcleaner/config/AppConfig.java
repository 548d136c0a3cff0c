package master.app.libcleaner.config;

/**
 * Build switches of the cleaner library.
 */
public class AppConfig {

    /** Turns on the scan's debug log. */
    public static boolean DEBUG = false;
}
