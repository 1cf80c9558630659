/*
 * Static state shared across screens: the folder name for saved edits under external storage, and
 * the path list that listAllImages fills.
 */
package com.garderia.util;

import java.io.File;
import java.util.ArrayList;

/**
 * Where the editor saves its images, and the list of saved image paths that the gallery shows.
 */
public class Glob {
    public static String Edit_Folder_name = "Glare Photo";
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    /**
     * Appends without clearing, so a second call adds duplicates; only names ending in lowercase
     * .jpg or .png are kept, in listFiles order.
     */
    public static void listAllImages(File dir) {
        // A folder that does not exist yet lists nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpg") || name.endsWith(".png")) {
                IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }
}
