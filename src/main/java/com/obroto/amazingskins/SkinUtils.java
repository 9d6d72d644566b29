/*
 * Exports a skin bitmap as PNG to external storage in three ways. saveToGallery writes it under a
 * folder named after the app package and requests a media scan. saveToMineCraft replaces
 * custom.png in the game directory and rewrites two skin-model entries in options.txt to the
 * standard or slim variant chosen by SkinRender.isSteveSkin. shareSkin renders an enlarged body
 * preview and offers it through a share chooser.
 */
package com.obroto.amazingskins;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.obroto.amazingskins.utils.SkinRender;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class SkinUtils {

    /**
     * Returns true only after the file is written, closed and the scan broadcast sent; an
     * unwritable target gives false. A file with the same name is overwritten.
     */
    static public boolean saveToGallery(Context context, Bitmap bitmap, String name){

        String appDirectoryName = context.getPackageName();
        String imageFileName =name+".png";
        File imageRoot = new File(Environment.getExternalStorageDirectory() +"/"+appDirectoryName+"/");
        FileOutputStream fileOutputStream = null;
        try {

            if (!(imageRoot.exists())){
                imageRoot.mkdirs();
            }
            fileOutputStream = new FileOutputStream(new File(imageRoot, imageFileName));

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            try {
                fileOutputStream.close();

                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(imageRoot, imageFileName));
                intent.setData(uri);
                context.sendBroadcast(intent);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any exception, including a missing options.txt, gives false; custom.png may already be
     * replaced by then, so a false result can leave the new skin written but options.txt
     * unchanged.
     */
    static public boolean saveToMineCraft(Context context, Bitmap bm){


        killMinecraft(context);
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe");
            if (dir.isDirectory())
            {
                String[] children = dir.list();
                if (children != null) {
                    // Every name equal to custom.png ignoring case is deleted, so no differently
                    // cased copy remains beside the lowercase file written next.
                    for (int i = 0; i < children.length; i++) {
                        if (children[i].equalsIgnoreCase("custom.png")) {
                            new File(dir, children[i]).delete();
                        }
                    }
                }
            }


            // If the directory does not exist, this throws and the method returns false.
            FileOutputStream out = new FileOutputStream(dir.getPath()+"/custom.png");
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();


            File options = new File(dir,"options.txt");

             List<String> lines = new ArrayList<String>();

             FileInputStream input = new FileInputStream(options);
             BufferedReader reader = new BufferedReader(new InputStreamReader(input));
             String iLine = null;
             while ((iLine = reader.readLine()) != null) {
                 lines.add(iLine);
             }
             reader.close();
             input.close();

            // Point the skin settings in options.txt at the custom skin, matching its model
            String model = "";
            int indexToReplace=-1;
            for(String line:lines){
                Log.i("mc",line);
                // The whole matching line is replaced, whatever its value. If several lines match,
                // the last one found is the one replaced.
                if (line.contains("game_skintypefull:")) {
                    indexToReplace = lines.indexOf(line);
                    // Example: for the line game_skintypefull:Standard_CustomSlim and a bitmap
                    // that isSteveSkin accepts, the line becomes
                    // game_skintypefull:Standard_Custom; otherwise it becomes the Slim form.
                    model = SkinRender.isSteveSkin(bm)?"game_skintypefull:Standard_Custom":"game_skintypefull:Standard_CustomSlim";
                }
            }

            if (indexToReplace!=-1) {
                lines.remove(indexToReplace);
                lines.add(indexToReplace,model);
            }

            // Reset so the second pass starts fresh; when its key is absent, the lines stay
            // unchanged.
            model = "";
            indexToReplace=-1;
            for(String line:lines){
                if (line.contains("game_lastcustomskinnew:")) {
                    indexToReplace = lines.indexOf(line);
                    model = SkinRender.isSteveSkin(bm)?"game_lastcustomskinnew:Standard_Custom":"game_lastcustomskinnew:Standard_CustomSlim";
                }
            }
            if (indexToReplace!=-1) {
                lines.remove(indexToReplace);
                lines.add(indexToReplace,model);
            }

            StringBuilder newOptions = new StringBuilder();

            for(String line: lines){
                newOptions.append(line).append("\n");
            }

            // Opening the stream truncates options.txt, so the rebuilt text fully replaces it.
            FileOutputStream output = new FileOutputStream(options);
            PrintWriter writer = new PrintWriter(output);
            // The built text already ends in a newline, so print adds no blank line.
            writer.print(newOptions.toString());
            writer.flush();
            writer.close();
            output.close();

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void killMinecraft(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only background processes of that package are ended; Android requires the
        // KILL_BACKGROUND_PROCESSES permission for this call.
        am.killBackgroundProcesses("com.mojang.minecraftpe");
    }

    public static void shareSkin(Context context, Bitmap bitmap){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");

        bitmap = SkinRender.renderBody(bitmap);
        // Scaled by 3 without filtering, which keeps pixel edges hard: a 100×200 render becomes
        // 300×600.
        bitmap = Bitmap.createScaledBitmap(bitmap,3*bitmap.getWidth(),3*bitmap.getHeight(),false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        // The fixed file name means each share overwrites the previous file; on an IOException the
        // method returns without opening the chooser.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.png");
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The shared URI is a fixed /sdcard path string, not derived from file's own path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.png"));

        Intent chooser = Intent.createChooser(share, "Share Skin");
        chooser.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
    }

}
