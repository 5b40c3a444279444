package com.symevik.camera.sdk.base;

/** Stand-in for the camera-effects SDK's event: its type. */
public class Event {
    public final int eventType;

    public Event(int eventType) {
        this.eventType = eventType;
    }
}
