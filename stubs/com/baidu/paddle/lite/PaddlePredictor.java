package com.baidu.paddle.lite;

import java.io.File;

/**
 * Stand-in for the Paddle Lite runtime's predictor. The real segmentation network cannot be run
 * here: run() scores each pixel of the NCHW input by a plain rule instead, two classes: background
 * is near the mean colour of the image's border, subject is far from it.
 */
public class PaddlePredictor {
    static final float THRESHOLD = 0.25f;
    private final Tensor input = new Tensor();
    private final Tensor output = new Tensor();

    private PaddlePredictor() {
    }

    public static PaddlePredictor createPaddlePredictor(MobileConfig config) {
        if (config.modelFile == null || !new File(config.modelFile).isFile()) {
            throw new IllegalArgumentException("no model file " + config.modelFile);
        }
        return new PaddlePredictor();
    }

    public Tensor getInput(int index) {
        return input;
    }

    public Tensor getOutput(int index) {
        return output;
    }

    public void run() {
        int h = (int) input.shape[2];
        int w = (int) input.shape[3];
        int plane = w * h;
        float[] border = new float[3];
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    for (int c = 0; c < 3; c++) {
                        border[c] += input.data[c * plane + y * w + x];
                    }
                    count++;
                }
            }
        }
        float[] scores = new float[2 * plane];
        for (int i = 0; i < plane; i++) {
            float d = 0;
            for (int c = 0; c < 3; c++) {
                float diff = input.data[c * plane + i] - border[c] / count;
                d += diff * diff;
            }
            d = (float) Math.sqrt(d);
            scores[i] = THRESHOLD - d;
            scores[plane + i] = d - THRESHOLD;
        }
        output.resize(new long[]{1, 2, h, w});
        output.setData(scores);
    }
}
