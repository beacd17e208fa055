/*
 * Robolectric tests for ReadByImageActivity. Each test opens it with an image file path and a
 * decoded text, then checks the image view, the copy button's clipboard text and toast, and the
 * share button. Sharing a readable file opens a chooser around an image intent with a stream. A
 * missing file leaves the image empty, but the text is still shown, and sharing only shows an
 * error toast.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import talsaza.qrcodescanner.R;

@RunWith(RobolectricTestRunner.class)
public class ReadByImageActivityTest {

    @Test
    public void showsImageAndTextThenCopiesAndShares() throws Exception {
        // The file goes in the app's cache directory, so the activity can load it by path through
        // the "imagepath" extra.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        // Try-with-resources closes and flushes the stream, so the PNG is complete before the
        // activity reads it.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReadByImageActivity activity = start(image.getPath());
        assertNotNull(((ImageView) activity.findViewById(R.id.imgView)).getDrawable());

        // Copy puts the "text" extra into clip item 0 and confirms with the textcopied string as a
        // toast.
        activity.findViewById(R.id.btnCopyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.textcopied), ShadowToast.getTextOfLatestToast());

        // The stream extra must be present, so the share carries the image itself and not just the
        // text.
        activity.findViewById(R.id.btnShareQRCode).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingImageFileStillShowsTextAndShareReportsAnError() {
        // The path points nowhere. The helper's text assertion still passes, which shows the text
        // does not depend on the image loading.
        ReadByImageActivity activity = start("/no/such/file.png");
        assertNull(((ImageView) activity.findViewById(R.id.imgView)).getDrawable());

        activity.findViewById(R.id.btnShareQRCode).performClick();
        // The error toast together with a null started activity shows the share fails early and
        // opens no chooser.
        assertEquals(activity.getString(R.string.someerroroccured), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Every test goes through this helper, so the text view is always checked against the "text"
     * extra right after setup.
     */
    private static ReadByImageActivity start(String path) {
        ReadByImageActivity activity = Robolectric.buildActivity(ReadByImageActivity.class,
                new Intent().putExtra("imagepath", path).putExtra("text", "https://example.org")).setup().get();
        assertEquals("https://example.org", ((TextView) activity.findViewById(R.id.txtActualText)).getText().toString());
        return activity;
    }
}
