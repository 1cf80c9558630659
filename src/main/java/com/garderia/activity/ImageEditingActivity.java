/*
 * Shows the photo shared by MainActivity with a grid of overlays beside it. Tapping a cell
 * previews that overlay on a second image view and records its resource id. The save menu item
 * copies the photo and stretches the chosen overlay over the copy. It writes the result as a JPEG
 * into the edit folder under external storage, publishes the bitmap and path in static fields, and
 * opens ShareActivity. MainActivity.bitmap must be set before this screen is created, because both
 * bindView and saveImage read it.
 */
package com.garderia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.elsara.longexposurecamera.R;
import com.garderia.adapters.GlareAdapter;
import com.garderia.util.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lays a chosen overlay over MainActivity.bitmap, saves the result and opens the share screen.
 */
public class ImageEditingActivity extends AppCompatActivity {

    /**
     * Both static fields are written only after the JPEG has been written, so a failed save keeps
     * their earlier values.
     */
    public static Bitmap finalEditedImage;
    public static String urlForShareImage;
    private Toolbar toolbar;
    private ImageView imgMain, imgGlare;
    private GridView gvGlare;
    /**
     * Grid positions index this list, so the adapter and the click handler must see the same
     * order.
     */
    private ArrayList<Integer> glares = new ArrayList<>(Arrays.asList(
            R.drawable.glare_1, R.drawable.glare_2, R.drawable.glare_3, R.drawable.glare_4));
    // Resource id of the chosen overlay; 0 while none is chosen.
    private int glare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        bindView();
        addListner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manu_save_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveImage();
        }
        // Every item is reported as handled, not only save.
        return true;
    }

    private void bindView() {
        imgMain = findViewById(R.id.imgMain);
        imgGlare = findViewById(R.id.imgGlare);
        gvGlare = findViewById(R.id.gvGlare);
        imgMain.setImageBitmap(MainActivity.bitmap);
        gvGlare.setAdapter(new GlareAdapter(this, glares));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void addListner() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gvGlare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes glares directly; for example, tapping the second
                // cell picks glare_2.
                glare = glares.get(position);
                imgGlare.setImageResource(glare);
            }
        });
    }

    private void saveImage() {
        // A mutable ARGB_8888 copy lets the Canvas draw on it while the shared MainActivity.bitmap
        // stays unchanged.
        Bitmap image = MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (glare != 0) {
            Drawable overlay = ContextCompat.getDrawable(this, glare);
            // Bounds equal to the image size stretch the overlay over the whole photo, whatever
            // the drawable's own size; a 40x30 photo gets a 40x30 overlay.
            overlay.setBounds(0, 0, image.getWidth(), image.getHeight());
            overlay.draw(new Canvas(image));
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
        // below throws and the toast path runs.
        dir.mkdirs();
        // A millisecond timestamp as the name keeps saves apart and gives later saves larger
        // numbers.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // On failure the static fields stay as they were and no screen opens.
            Toast.makeText(this, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        finalEditedImage = image;
        urlForShareImage = file.getAbsolutePath();
        startActivity(new Intent(this, ShareActivity.class));
    }
}
