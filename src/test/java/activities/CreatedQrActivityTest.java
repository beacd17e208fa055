/*
 * Robolectric tests for CreatedQrActivity. They pass PNG bytes in the "image" extra and check that
 * the image appears and that the save-and-share button opens a chooser around an image send intent
 * that carries a stream. Without the extra, the image stays empty and the button starts nothing.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import talsaza.qrcodescanner.R;

@RunWith(RobolectricTestRunner.class)
public class CreatedQrActivityTest {

    @Test
    public void showsImageAndSharesIt() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 20x20 bitmap at PNG quality 100 gives decodable bytes; only a non-null drawable
        // is checked, never the pixels.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CreatedQrActivity activity = Robolectric.buildActivity(CreatedQrActivity.class,
                new Intent().putExtra("image", png.toByteArray())).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.generatedQrCode)).getDrawable());

        activity.findViewById(R.id.btnSaveAndShare).performClick();
        // The chooser wraps the real share intent in EXTRA_INTENT, which is why the action and
        // type are read from the unwrapped intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutImageShowsNothingAndShareDoesNotCrash() {
        CreatedQrActivity activity = Robolectric.buildActivity(CreatedQrActivity.class).setup().get();
        assertNull(((ImageView) activity.findViewById(R.id.generatedQrCode)).getDrawable());

        activity.findViewById(R.id.btnSaveAndShare).performClick();
        // Null here means the click started no activity at all, rather than one with an empty
        // stream.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
