/*
 * Keeps the poster bitmap taken from the application object in result and the written file in
 * saved. Save and Share both go through saveBitmap, so the PNG is written at most once for each
 * instance of this activity and then reused. Share turns that file into a content URI under the
 * package-name-plus-".provider" authority and grants read access to whichever app the chooser
 * picks.
 */
package com.brivovia.postermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovia.postermaker.application.LogoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the poster that EditActivity handed to LogoApplication, saves it as a PNG in the app's
 * pictures folder and shares it through GenericFileProvider.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * May be null when the application holds no poster; saveBitmap then returns null, so Save and
     * Share do nothing.
     */
    Bitmap result;
    /**
     * Cache of the written file: after Save, Share sends this same file instead of writing a
     * second one.
     */
    File saved = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Hides the status bar while the poster is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        result = ((LogoApplication) getApplication()).getBitmapResult();
        ((ImageView) findViewById(R.id.image)).setImageBitmap(result);

        ((TextView) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes this screen; nothing is saved unless Save or Share was tapped first.
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (saveBitmap() != null) {
                    // saved is the file that saveBitmap just returned, so it is non-null here.
                    Toast.makeText(ShareActivity.this, "Saved to " + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
            }
        });

        ((TextView) findViewById(R.id.tv_share)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (saveBitmap() != null) {
                    // FileProvider throws IllegalArgumentException when no provider with this
                    // authority covers the file's folder.
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", saved);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // Without this grant, the receiving app could not open the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share Poster"));
                }
            }
        });
    }

    /**
     * Writes the poster once and returns the file; null when there is no poster or the write
     * fails.
     */
    private File saveBitmap() {
        if (saved == null && result != null) {
            // The millisecond timestamp gives each instance its own file name.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_" + System.currentTimeMillis() + ".png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // Set only after close succeeds, so a failed write leaves saved null and the next
                // tap tries again under a new name.
                saved = file;
            } catch (IOException e) {
                // The failure is only logged; the caller gets null and shows no message.
                Log.d("pesan", "save failed=" + e);
            }
        }
        return saved;
    }
}
