/*
 * Displays a decoded QR result, with the image read from the file path in the "imagepath" extra
 * and the decoded text from the "text" extra. Two buttons act on what onCreate loaded: one copies
 * the shown text to the clipboard, and the other inserts the loaded image into the shared image
 * store and sends its URI through a share chooser. Each extra is read inside one try block, so a
 * failure at any step leaves the later views empty rather than closing the screen.
 */
package activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talsaza.qrcodescanner.R;

import java.io.File;

public class ReadByImageActivity extends Activity implements View.OnClickListener {
    ImageView imgView;
    TextView txtActualText;
    Button btnCopyText, btnShareQRCode;
    /**
     * myBitmap holds the image decoded from the file in onCreate, and it is the bitmap the share
     * button stores and sends.
     */
    Bitmap myBitmap, bitmap;
    /**
     * A copy of the "text" extra. The copy button reads the TextView instead of this field.
     */
    String contents = null;
    private Uri imageFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_qr_to_text_new);
        imgView = (ImageView) findViewById(R.id.imgView);
        txtActualText = (TextView) findViewById(R.id.txtActualText);
        btnCopyText = (Button) findViewById(R.id.btnCopyText);
        btnShareQRCode = (Button) findViewById(R.id.btnShareQRCode);
        btnCopyText.setOnClickListener(this);
        btnShareQRCode.setOnClickListener(this);
        try {
            String path = getIntent().getStringExtra("imagepath");
            // A missing "imagepath" extra gives a null path, and new File(null) throws
            // NullPointerException. The catch then skips the text lines as well, so both the image
            // and the text stay blank.
            File imgFile = new File(path);
            // If the file does not exist, myBitmap stays null and the share button reports an error.
            if (imgFile.exists()) {
                Log.e("path at 2===", path);
                myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                imgView.setImageBitmap(myBitmap);
            }
            // getExtras() is called again for each read, so text is only shown when the intent has
            // extras and the file step before it did not throw.
            contents = getIntent().getExtras().getString("text");
            Log.e("contents11111", contents);
            txtActualText.setText(getIntent().getExtras().getString("text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "simple text", which replaces
     * whatever was copied before, and confirms with a long toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        // Copies exactly what is displayed, so an empty TextView puts an empty clip on the
        // clipboard.
        if (view == btnCopyText)
            copyToClipboard(txtActualText.getText().toString());
        if (view == btnShareQRCode) {
            // A failure to insert myBitmap (for example when it is null) is caught and reported.
            try {
                // insertImage returns the new item's URI as a string. Parsing it gives the content
                // URI that the share intent carries as its stream.
                imageFileUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), myBitmap, "", ""));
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
