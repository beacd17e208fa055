/*
 * Shows a QR image whose encoded bytes arrive in the "image" extra and lets the user share it.
 * onCreate decodes the bytes into the bitmap field, and the share button's handler inserts that
 * bitmap into the shared image store and offers the resulting content URI to other apps through a
 * chooser.
 */
package activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import talsaza.qrcodescanner.R;

public class CreatedQrActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView generatedQrCode;
    Button btnSaveAndShare;
    /**
     * Set in onCreate and read by onClick. It stays null when the extra is absent, and
     * BitmapFactory also returns null for bytes it cannot decode.
     */
    Bitmap bitmap;
    private Uri imageFileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_created_success_new);
        generatedQrCode = (ImageView) findViewById(R.id.generatedQrCode);
        btnSaveAndShare = (Button) findViewById(R.id.btnSaveAndShare);
        btnSaveAndShare.setOnClickListener(this);
        try {
            // A missing extra gives a null array, so byteArray.length throws, the catch only logs,
            // and the screen shows no image.
            byte[] byteArray = getIntent().getByteArrayExtra("image");
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            generatedQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is matched by view identity, so only the share button triggers the insert
        // and share.
        if (view == btnSaveAndShare) {
            try {
                // Inserts the bitmap into the shared image store and shares the returned content
                // URI; if bitmap is null the insert fails and the catch reports an error.
                imageFileUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
                // The send intent carries the stored image's URI as EXTRA_STREAM and a fixed
                // subject string. createChooser makes the system ask which app should receive it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.extrashareqrcontent));
                share.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.sharingintent)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.someerroroccured), Toast.LENGTH_LONG).show();
            }
        }
    }
}
