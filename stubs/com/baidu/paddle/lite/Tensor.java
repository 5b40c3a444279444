package com.baidu.paddle.lite;

/** Stand-in for the Paddle Lite runtime's tensor: a shape and its float data. */
public class Tensor {
    long[] shape;
    float[] data;

    public void resize(long[] shape) {
        this.shape = shape.clone();
    }

    public void setData(float[] data) {
        this.data = data;
    }

    public long[] shape() {
        return shape;
    }

    public float[] getFloatData() {
        return data;
    }
}
