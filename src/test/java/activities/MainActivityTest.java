/*
 * Checks that the receiver MainActivity registers updates the static
 * Common.internetConnectivityStatus. Each step sets the shadow ConnectivityManager's active
 * network, sends the network-change broadcast and runs the main looper before reading the flag.
 */
package activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import utils.Common;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void connectivityBroadcastUpdatesCommonStatus() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network is the first case, and it must give false.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(Common.intent_filter_network_change));
        // Broadcasts are delivered on the main looper, so without idling the flag would be read
        // before the receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Common.internetConnectivityStatus);

        // A connected Wi-Fi network, with isAvailable true and state CONNECTED, must flip the same
        // flag to true. Testing false first and then true covers both transitions whatever value
        // the static flag held before.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(Common.intent_filter_network_change));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Common.internetConnectivityStatus);
    }
}
