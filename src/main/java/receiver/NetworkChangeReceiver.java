package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import talsaza.qrcodescanner.R;

import utils.Common;
import utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver  {
    String internetSattus = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshes the shared connectivity flag on every broadcast, so readers of Common see the
        // latest state.
        Common.internetConnectivityStatus = NetworkUtil.getConnectivityStatusString(context);
        if(Common.internetConnectivityStatus) {
            internetSattus = "";
        } else {
            // Only the offline case gets a message; being online clears it to empty.
            internetSattus =  context.getString(R.string.nointernet);
        }
    }
}
