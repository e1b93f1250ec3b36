/*
 * Displays and shares the image whose path is in the static ImageEditingMain.url_shareImage,
 * reading that path once in onCreate. The share button wraps the file in a FileProvider content
 * URI and hands it to a chooser. The home button reports success to the caller and closes.
 */
package com.sysatia.treecollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.sysatia.treecollage.R;

import java.io.File;

/**
 * Shows the collage that ImageEditingMain saved last and shares it. Home returns RESULT_OK, which
 * closes the editor and the frame list back to the start screen; back returns without it.
 */
public class Share extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The editor must have set the path before this screen opens; this File is built once and
        // reused by every share click.
        final File image = new File(ImageEditingMain.url_shareImage);
        ImageEditingMain.loadImage(this, ImageEditingMain.url_shareImage, (ImageView) findViewById(R.id.ivShareImage));

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority must match the provider declared for this package, and the file
                // must lie under a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(Share.this, getPackageName() + ".fileprovider", image);
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not open the content URI.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
