/*
 * Shows the images found under the app's edit folder on external storage as a grid, or a
 * placeholder image when there are none. All setup runs in onResume rather than onCreate, so each
 * return to this screen reloads the banner ad, rebinds the views and rescans the folder.
 * fetchImage refills the static Glob.IMAGEALLARY list, and setUpAdapter then reads, sorts and
 * hands that same list to an AllImageAdapter, so the two must run in that order.
 */
package com.garderia.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elsara.longexposurecamera.R;
import com.garderia.adapters.AllImageAdapter;
import com.garderia.util.Glob;

import java.io.File;
import java.util.Collections;

public class AllImagesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private GridView gvCreationtList;
    private ImageView imgNoImg;
    private AllImageAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_images);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
        bindView();
        addListner();
        fetchImage();
        setUpAdapter();
    }

    private void bindView() {

        imgNoImg = findViewById(R.id.imgNoImg);
        gvCreationtList = findViewById(R.id.gvCreationtList);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void addListner() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadAd() {
        AdView ad = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }

    private void setUpAdapter() {
        // Visibility is decided before sorting; an empty list shows imgNoImg and hides the grid,
        // but the adapter is still created and attached.
        if (Glob.IMAGEALLARY.size() <= 0) {
            imgNoImg.setVisibility(View.VISIBLE);
            gvCreationtList.setVisibility(View.GONE);
        } else {
            imgNoImg.setVisibility(View.GONE);
            gvCreationtList.setVisibility(View.VISIBLE);
        }
        // Sorting ascending and then reversing leaves the list in descending natural order of its
        // elements.
        Collections.sort(Glob.IMAGEALLARY);
        Collections.reverse(Glob.IMAGEALLARY);
        galleryAdapter = new AllImageAdapter(this, Glob.IMAGEALLARY);
        gvCreationtList.setAdapter(galleryAdapter);
    }


    private void fetchImage() {
        // The static list is cleared before the rescan so entries from a previous resume do not
        // remain alongside the new results.
        Glob.IMAGEALLARY.clear();
        Glob.listAllImages(new File(Environment.getExternalStorageDirectory() + "/" + Glob.Edit_Folder_name + "/"));
    }

    /**
     * Back simply finishes, returning to whichever activity started this one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
