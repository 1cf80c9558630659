/*
 * Robolectric tests that drive each screen through its step of the flow. They set up the static
 * hand-offs (MainActivity.bitmap and ImageEditingActivity.urlForShareImage) before launching a
 * screen, then check the started intents and saved files.
 */
package com.garderia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.elsara.longexposurecamera.R;
import com.garderia.util.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Pops the next started intent from the shadow's queue, so each call consumes one; null means
     * nothing was started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pickedPhotoIsDecodedAndCropOpens() throws Exception {
        File file = File.createTempFile("picked", ".png");
        // A real 30x20 PNG on disk serves as the picked photo, so the decoded size can be checked.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btnPickImage).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A cancelled result comes first, to show it starts nothing before the OK result does.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(started(activity));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(30, MainActivity.bitmap.getWidth());
        assertEquals(20, MainActivity.bitmap.getHeight());
        assertEquals(CropActivity.class.getName(), started(activity));
    }

    @Test
    public void cropLeavesASquareAndOpensTheEditor() {
        // A 200x100 photo is not square, so equal sides afterwards show the crop ran; the exact
        // side length is not pinned.
        MainActivity.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        CropActivity activity = Robolectric.setupActivity(CropActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_crop);
        assertEquals(MainActivity.bitmap.getWidth(), MainActivity.bitmap.getHeight());
        assertTrue(MainActivity.bitmap.getWidth() > 0);
        assertEquals(ImageEditingActivity.class.getName(), started(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesThePhotoWithTheChosenOverlay() {
        MainActivity.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // White has equal channels, so red exceeding green by over 50 at the centre below shows
        // the overlay reached the saved file.
        MainActivity.bitmap.eraseColor(Color.WHITE);
        ImageEditingActivity activity = Robolectric.setupActivity(ImageEditingActivity.class);
        GridView grid = activity.findViewById(R.id.gvGlare);
        // Picks position 1, the second overlay in the grid.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        File file = new File(ImageEditingActivity.urlForShareImage);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        int pixel = saved.getPixel(20, 15);
        assertTrue(Color.red(pixel) - Color.green(pixel) > 50);
        // The ints are compared as numbers with a tolerance, allowing for slight JPEG loss between
        // the saved pixel and the in-memory one.
        assertEquals(pixel, ImageEditingActivity.finalEditedImage.getPixel(20, 15), 0x030303);
        assertEquals(ShareActivity.class.getName(), started(activity));
    }

    @Test
    public void shareSendsTheSavedFile() {
        // The path need not exist; only the Uri placed in the share intent is checked.
        ImageEditingActivity.urlForShareImage = "/sdcard/1.jpg";
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        activity.findViewById(R.id.imgWhatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File("/sdcard/1.jpg")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.imgfacebook).performClick();
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.imgShareMore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking it must finish the
        // screen and open the gallery.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(AllImagesActivity.class.getName(), started(activity));

        // A fresh screen checks that the back press also leads to the gallery.
        activity = Robolectric.setupActivity(ShareActivity.class);
        activity.onBackPressed();
        assertEquals(AllImagesActivity.class.getName(), started(activity));
        // With activity checking on, Robolectric resolves intents against installed packages, so
        // the WhatsApp intent finds no handler and a toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imgWhatsapp).performClick();
        assertEquals(activity.getString(R.string.whatsapp_doesnt_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryListsSavedImagesNewestFirst() throws Exception {
        AllImagesActivity activity = Robolectric.setupActivity(AllImagesActivity.class);
        // With no saved images yet, the placeholder shows and the grid is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgNoImg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gvCreationtList).getVisibility());

        File dir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        dir.mkdirs();
        // notes.txt must be filtered out, leaving three items; 3000.jpg has the largest timestamp
        // name and must come first.
        for (String name : new String[] {"1000.jpg", "3000.jpg", "2000.png", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
        activity = Robolectric.setupActivity(AllImagesActivity.class);
        GridView grid = activity.findViewById(R.id.gvCreationtList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgNoImg).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/3000.jpg"));
    }
}
