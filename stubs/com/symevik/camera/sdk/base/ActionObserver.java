package com.symevik.camera.sdk.base;

/** Stand-in for the camera-effects SDK's event observer. */
public interface ActionObserver {
    void onAction(Event event);
}
