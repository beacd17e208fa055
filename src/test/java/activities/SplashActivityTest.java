/*
 * Runs SplashActivity on Robolectric's main looper clock. It checks that after three seconds the
 * splash starts MainActivity with the pull-in-right and push-out-left transition and finishes
 * itself.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import talsaza.qrcodescanner.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainActivityAfterThreeSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // At 2900 ms nothing has started yet. peekNextStartedActivity does not consume the queue,
        // so the later get would still see an intent.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadow.peekNextStartedActivity());

        // Adding 100 ms brings the total to 3000 ms, the point where the delayed start must have
        // run. The transition resources and isFinishing confirm the splash hands over and closes.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.pull_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_left, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }
}
