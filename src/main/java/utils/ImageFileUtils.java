package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.tordatec.baselibrary.applications.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Image files: the working copy of the picked image, and captures of views. */
public class ImageFileUtils {
    /** Where the image being worked on is kept. */
    public static String imagePath = new File(BaseApplication.getContext().getCacheDir(), "source_image").getAbsolutePath();

    public static File getFile(String path) {
        return new File(path);
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Copies what uri holds to path; false when it cannot be read. */
    public static boolean saveUri(Context context, Uri uri, String path) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, path);
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    /** Writes everything in to the file at path. */
    public static void copy(InputStream in, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Draws view into a PNG in the app's pictures folder; its Uri, or null when it cannot be saved. */
    public static Uri saveViewToUri(Activity activity, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return saveBitmapToUri(activity, bitmap);
    }

    /** Saves bitmap as a PNG in the app's pictures folder; its Uri, or null when it cannot be saved. */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir("Pictures"), "capture_" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
