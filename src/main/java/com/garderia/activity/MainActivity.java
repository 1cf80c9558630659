/*
 * Start screen with one button that launches the system image picker. A picked image is decoded
 * into the static bitmap that the later screens read and edit, and then CropActivity opens.
 */
package com.garderia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elsara.longexposurecamera.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo into bitmap and opens the crop.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the returned result to the pick launched below.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Shared hand-off between screens: CropActivity and ImageEditingActivity read it, and the crop
     * replaces it with a square version.
     */
    public static Bitmap bitmap;
    private View btnPickImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindView();
        addListner();
    }

    private void bindView() {
        btnPickImage = findViewById(R.id.btnPickImage);
    }

    private void addListner() {
        btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result leaves bitmap unchanged and opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // Decoding and starting the crop are both inside the try, so an IOException from
                // opening the stream skips navigation.
                bitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, CropActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
