package com.obroto.amazingskins.helpers;

import android.os.Environment;

import com.obroto.amazingskins.utils.Skins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Favourite skins, kept on external storage as one Skins constant name a line, so reading and
 * writing them needs the storage permission.
 */
public class FavouriteHelper {

    private static File favouritesFile() {
        return new File(Environment.getExternalStorageDirectory(), "amazingskins_favourites.txt");
    }

    /**
     * Returns a new list in the saved order, empty when nothing was saved.
     */
    public static List<Skins> loadFavorites() {
        List<Skins> skins = new ArrayList<Skins>();
        File file = favouritesFile();
        if (!file.exists()) {
            return skins;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                skins.add(Skins.valueOf(line));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return skins;
    }

    /**
     * Replaces the saved favourites with the whole list.
     */
    public static void saveSkins(List<Skins> skins) {
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(favouritesFile()));
            for (Skins skin : skins) {
                // A custom skin is kept as null and not saved.
                if (skin != null) writer.println(skin.name());
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
