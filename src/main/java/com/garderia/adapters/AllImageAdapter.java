/*
 * Adapts a list of image file paths to a grid. Each cell's ImageView is filled by Glide from the
 * file, decoded at a square a third of the screen width wide.
 */
package com.garderia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsara.longexposurecamera.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved images; items are file paths that Glide loads.
 */
public class AllImageAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    ArrayList<String> images;

    public AllImageAdapter(Context applicationContext, ArrayList<String> imagePaths) {
        context = applicationContext;
        images = imagePaths;
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled cells are reused; the inflated layout's root must be an ImageView because of
        // the cast below.
        if (view == null) {
            view = inflater.inflate(R.layout.raw_all_image_item, null);
        }
        // Sizing comes from the screen width; on a 1080-pixel-wide screen each image is decoded at
        // 360x360.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        Glide.with(context).load(new File(images.get(i))).override(width / 3, width / 3).into((ImageView) view);
        return view;
    }

}
