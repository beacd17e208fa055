/*
 * Holds static values shared across the app: connectivity intent action strings, a connectivity
 * flag and a splash delay.
 */
package utils;

public class Common {
    public static String intent_filter_network_change = "android.net.conn.CONNECTIVITY_CHANGE";
    public static String intent_filter_network_changed = "android.net.conn.CONNECTIVITY_CHANGED";
    /**
     * Defaults to false until some other code assigns it.
     */
    public static boolean internetConnectivityStatus;

    public static long splashTimeOut = 3000;

}
