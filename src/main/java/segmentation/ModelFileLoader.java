package segmentation;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import utils.ImageFileUtils;

/** Copies a model from the app's assets to a file the runtime can open. */
public class ModelFileLoader {
    public static void copyModelFile(Context context, String name, String destPath) {
        try (InputStream in = context.getAssets().open(name)) {
            ImageFileUtils.copy(in, destPath);
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy model " + name, e);
        }
    }
}
