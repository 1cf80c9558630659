/*
 * Displays the finished edited image and offers to share its saved file through WhatsApp, Facebook
 * or the system chooser. The image comes from ImageEditingActivity.finalEditedImage and the file
 * from ImageEditingActivity.urlForShareImage, so both static fields must be set before this
 * activity starts. Toolbar navigation ends this screen and opens AllImagesActivity, first showing
 * the interstitial ad when one is loaded; id 151 tells the ad's close callback to open the
 * gallery. The system back button opens the gallery directly, without an ad.
 */
package com.garderia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elsara.longexposurecamera.R;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgFinalImg, imgWhatsapp, imgfacebook, imgShareMore;
    private Toolbar toolbar;
    /**
     * Pending action for the interstitial close callback; 151 means open the gallery.
     */
    private int id;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        loadAd();
        bindview();
        addListner();
    }

    private void bindview() {
        imgFinalImg = findViewById(R.id.imgFinalImg);
        imgWhatsapp = findViewById(R.id.imgWhatsapp);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgShareMore = findViewById(R.id.imgShareMore);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void loadAd() {
        // Load the banner ad.
        AdView ad = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Any id other than 151 skips navigation, and a new ad is still requested.
                switch (id) {
                    case 151:
                        loadAllImagesActivity();
                        break;
                }
                requestNewInterstial();
            }
        });
    }

    private void requestNewInterstial() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the gallery is then started, so
        // back from here always lands on AllImagesActivity.
        super.onBackPressed();
        finish();
        startActivity(new Intent(getApplicationContext(), AllImagesActivity.class));
    }

    private void addListner() {
        // The preview bitmap is set here alongside the listeners; all three share buttons route to
        // this activity's onClick.
        imgFinalImg.setImageBitmap(ImageEditingActivity.finalEditedImage);

        imgWhatsapp.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgShareMore.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is marked finished before the ad or the gallery is shown, so it
                // will not be on the back stack afterwards.
                finish();
                id = 151;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadAllImagesActivity();
                }
            }
        });
    }

    private void loadAllImagesActivity() {
        startActivity(new Intent(getApplicationContext(), AllImagesActivity.class));
    }

    @Override
    public void onClick(View view) {
        // One intent carrying the app name as text and the image file as a file URI is built for
        // the two direct targets below.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)));

        switch (view.getId()) {
            case R.id.imgWhatsapp:
                // Sending Image to Whatsapp
                try {
                    // setPackage limits the intent to that app; if it is not installed,
                    // startActivity throws and the catch shows a toast instead of crashing.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.whatsapp_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgfacebook:
                //Sending Image to Facebook
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.facebook_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgShareMore:
                //Choose to send Image for any other App
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)));
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                break;
        }
    }
}
