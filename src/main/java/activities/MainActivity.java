/*
 * Sets the main layout, puts the saved-list fragment into the container on a fresh start, and
 * listens for the network-change action from onCreate until onDestroy, so the receiver runs only
 * while this activity exists.
 */
package activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import fragments.History;

import receiver.NetworkChangeReceiver;

import talsaza.qrcodescanner.R;

import utils.Common;

/**
 * Hosts the saved list (History) and keeps Common's connectivity flag current while it runs.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * One receiver instance is kept so that the same object registered in onCreate is the one
     * unregistered in onDestroy.
     */
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // After a recreation the fragment manager restores the existing History, so adding again
        // would stack a second copy in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new History()).commit();
        registerReceiver(networkChangeReceiver, new IntentFilter(Common.intent_filter_network_change));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; a receiver still registered after destruction
        // would leak this activity.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
