package com.symevik.camera.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.symevik.camera.sdk.base.FrameCallback;

import java.io.IOException;

/**
 * Stand-in for the camera-effects SDK's camera view. It opens android.hardware.Camera while
 * attached and resumed, lets the controller adjust the parameters, and keeps the latest preview
 * frame; takePhoto() hands that frame, turned upright and converted to RGBA of the size given to
 * setFrameCallback, to the frame callback. Effects are not rendered.
 */
public class CameraView extends FrameLayout {
    private CameraController controller = new CameraController();
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private byte[] latestFrame;
    private int frameWidth;
    private int frameHeight;
    private FrameCallback frameCallback;
    public String effect;

    /** Adjusts the camera's parameters before the preview starts. */
    public static class CameraController {
        public void otherSetting(Camera.Parameters parameters) {
        }
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCameraController(CameraController controller) {
        this.controller = controller;
        close();
        open();
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setFrameCallback(int width, int height, FrameCallback callback) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.frameCallback = callback;
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        close();
        open();
    }

    public void takePhoto() {
        if (latestFrame == null || frameCallback == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameCallback.onFrame(uprightRgba(latestFrame, size.width, size.height), System.nanoTime());
    }

    public void onResume() {
        open();
    }

    public void onPause() {
        close();
    }

    public void onDestroy() {
        close();
    }

    private void open() {
        if (camera != null || !isAttachedToWindow()) {
            return;
        }
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        controller.otherSetting(parameters);
        camera.setParameters(parameters);
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException | RuntimeException e) {
            // No preview target: frames still arrive through the callback where the device allows.
        }
        camera.setPreviewCallback((data, cam) -> latestFrame = data);
        camera.startPreview();
    }

    private void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            latestFrame = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        open();
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    /** The NV21 frame (w x h, landscape) turned 90 degrees clockwise, as RGBA of frameWidth x frameHeight. */
    private byte[] uprightRgba(byte[] nv21, int w, int h) {
        byte[] rgba = new byte[frameWidth * frameHeight * 4];
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int sx = Math.min(w - 1, y * w / frameHeight);
                int sy = Math.min(h - 1, (frameWidth - 1 - x) * h / frameWidth);
                int luma = (nv21[sy * w + sx] & 0xff) - 16;
                int uv = w * h + (sy / 2) * w + (sx & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int o = (y * frameWidth + x) * 4;
                rgba[o] = clamp(1.164f * luma + 1.596f * v);
                rgba[o + 1] = clamp(1.164f * luma - 0.813f * v - 0.391f * u);
                rgba[o + 2] = clamp(1.164f * luma + 2.018f * u);
                rgba[o + 3] = (byte) 0xff;
            }
        }
        return rgba;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
