package com.baidu.paddle.lite;

/** Stand-in for the Paddle Lite runtime's config: which model file to run. */
public class MobileConfig {
    String modelFile;

    public void setModelFromFile(String modelFile) {
        this.modelFile = modelFile;
    }
}
