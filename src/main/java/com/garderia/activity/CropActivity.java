/*
 * Lets the user crop the shared MainActivity.bitmap to a fixed square, then hands the result to
 * ImageEditingActivity by writing it back into that same static field. onCreate loads a banner ad
 * and an interstitial ad, binds the views and configures the crop view with the current bitmap, so
 * that field must be set before this activity starts. The crop menu action stores the crop,
 * records id 101 and shows the interstitial if one is ready; the interstitial's close callback
 * reads id to continue to the editor, otherwise the editor opens immediately.
 */
package com.garderia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elsara.longexposurecamera.R;

public class CropActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CropImageView cropView;
    /**
     * Remembers which action is waiting for the interstitial to close; only 101 (open the editor)
     * is handled.
     */
    private int id;
    //Ad objects
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        loadAd();
        bindView();
        init();
        addListner();
        setUpCropView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manu_crop_image, menu);
        return true;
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
        // On close the pending action runs first, then a fresh ad is requested so a later show has
        // one loaded.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                switch (id) {
                    case 101:
                        loadImageEditingActivity();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_crop:
                // Overwrites the shared bitmap, so later screens only see the cropped square, not
                // the original.
                MainActivity.bitmap = cropView.getCroppedImage();
                id = 101;
                // If no ad is ready, the editor opens right away instead of waiting for a close
                // callback that would never come.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadImageEditingActivity();
                }
                break;
        }
        return true;
    }

    private void loadImageEditingActivity() {
        startActivity(new Intent(this, ImageEditingActivity.class));
        // Finishing here keeps back navigation from the editor from returning to the crop screen.
        finish();
    }

    private void init() {
    }

    private void bindView() {
        cropView = findViewById(R.id.cropImageView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void addListner() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon behaves exactly like the system back button.
                onBackPressed();
            }
        });
    }

    private void setUpCropView() {
        // A fixed 1:1 ratio keeps the crop window square whatever size the user drags it to.
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(1, 1);
        cropView.setImageBitmap(MainActivity.bitmap);
    }

}
