package com.symevik.camera.sdk.base;

/** Stand-in for the camera-effects SDK's frame callback: one RGBA frame. */
public interface FrameCallback {
    void onFrame(byte[] data, long timestamp);
}
