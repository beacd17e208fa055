/*
 * On each connectivity broadcast, records whether the network is reachable in the shared static
 * Common.internetConnectivityStatus flag, which other code can read.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import talsaza.qrcodescanner.R;

import utils.Common;
import utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver  {
    String internetStatus = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        Common.internetConnectivityStatus = NetworkUtil.getConnectivityStatus(context);
        if(Common.internetConnectivityStatus) {
            internetStatus = "";
        } else {
            // The message is kept only in this receiver's own field.
            internetStatus =  context.getString(R.string.nointernet);
        }
    }
}
