/*
 * Adapter that renders each Integer in its list as a preview tile: the shared MainActivity.bitmap
 * as the base image, with the item loaded by Glide into an overlay view. The overlay is sized
 * relative to the screen, so tiles scale with the device. Recycled rows are reused and only their
 * images are rebound.
 */
package com.garderia.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsara.longexposurecamera.R;
import com.garderia.activity.MainActivity;

import java.util.ArrayList;

public class GlareAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * These fields are overwritten on every getView call, so they only ever point at the most
     * recently bound row's views.
     */
    private ImageView imgMain, imgEditing;
    ArrayList<Integer> collage;
    private int width, height;

    public GlareAdapter(Context applicationContext, ArrayList<Integer> stickers) {
        context = applicationContext;
        collage = stickers;
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public int getCount() {
        return collage.size();
    }

    @Override
    public Object getItem(int i) {
        return collage.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Reuses a recycled row when the list view supplies one; a new row is inflated without a
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.raw_frame_item, null);
        }

        imgEditing = view.findViewById(R.id.imgEditing);
        imgMain = view.findViewById(R.id.imgMain);

        // Every tile shows the same base bitmap; only the overlay differs per position.
        imgMain.setImageBitmap(MainActivity.bitmap);

        // The overlay is requested at a quarter of the screen width and a seventh of its height;
        // for example, a 1080 by 1920 screen gives 270 by 274 pixels (1920 / 7 truncated).
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        Glide.with(context)
                .load(collage.get(i))
                .override(width / 4, height / 7)
                .into(imgEditing);

        System.gc();
        return view;
    }

}
