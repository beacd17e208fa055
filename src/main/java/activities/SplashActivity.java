package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import talsaza.qrcodescanner.R;

/**
 * <h1>SplashActivity.java</h1>
 * This class is responsible for showing launch screen (Splash Screen) when application is opened by the user.
 *
 */
public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before MainActivity is opened; 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        checkAllRequiredPermission();

        // The handler runs on the main thread after the delay; if the user has left with back,
        // the splash is finishing and MainActivity is not started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                // This method will be executed once the timer is over
                // Start main activity of your app here
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                //break splash activity and main activity link
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Reads the SDK version; no permission is requested here.
     * */
    private void checkAllRequiredPermission() {
        // The value is read and never used.
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
