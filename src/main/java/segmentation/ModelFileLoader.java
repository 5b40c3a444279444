package segmentation;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a model from the app's assets to a file the runtime can open. */
public class ModelFileLoader {
    public static void copyModelFile(Context context, String name, String destPath) {
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy model " + name, e);
        }
    }
}
