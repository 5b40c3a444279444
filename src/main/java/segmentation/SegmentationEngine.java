package segmentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.baidu.paddle.lite.MobileConfig;
import com.baidu.paddle.lite.PaddlePredictor;
import com.baidu.paddle.lite.Tensor;

/**
 * Person segmentation: scales the image to the model's input, runs the predictor and takes the
 * most likely class of each pixel (0 background, 1 subject).
 */
public class SegmentationEngine {
    /** The model's input, NCHW. */
    public static long[] inputShape = {1, 3, 192, 192};
    private final PaddlePredictor predictor;

    public SegmentationEngine(String modelPath) {
        MobileConfig config = new MobileConfig();
        config.setModelFromFile(modelPath);
        predictor = PaddlePredictor.createPaddlePredictor(config);
    }

    /** The class of each pixel of the scaled image, row by row. */
    public long[] predict(String imagePath) {
        int h = (int) inputShape[2];
        int w = (int) inputShape[3];
        Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath), w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] input = new float[3 * w * h];
        for (int i = 0; i < pixels.length; i++) {
            input[i] = Color.red(pixels[i]) / 255f;
            input[pixels.length + i] = Color.green(pixels[i]) / 255f;
            input[2 * pixels.length + i] = Color.blue(pixels[i]) / 255f;
        }
        Tensor in = predictor.getInput(0);
        in.resize(inputShape);
        in.setData(input);
        predictor.run();
        Tensor out = predictor.getOutput(0);
        float[] scores = out.getFloatData();
        int classes = (int) out.shape()[1];
        long[] mask = new long[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            for (int c = 1; c < classes; c++) {
                if (scores[c * pixels.length + i] > scores[(int) mask[i] * pixels.length + i]) {
                    mask[i] = c;
                }
            }
        }
        return mask;
    }
}
