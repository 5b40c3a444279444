package com.symevik.camera.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symevik.camera.sdk.base.ActionObserver;
import com.symevik.camera.sdk.base.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera-effects SDK's entry point. init() raises INIT_OK (the camera can be
 * used) and then the result of registering the app key with the vendor's licence server, which
 * this stand-in always refuses (REGISTER_FAILED), so effects stay off.
 */
public class AiyaEffects {
    public static final int REGISTER_FAILED = 0xFF02;
    public static final int INIT_OK = 0xF102;
    private static final AiyaEffects INSTANCE = new AiyaEffects();
    private final List<ActionObserver> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AiyaEffects getInstance() {
        return INSTANCE;
    }

    public synchronized void registerObserver(ActionObserver observer) {
        observers.add(observer);
    }

    public synchronized void unRegisterObserver(ActionObserver observer) {
        observers.remove(observer);
    }

    public void init(Context context, String appKey) {
        handler.post(() -> dispatch(new Event(INIT_OK)));
        handler.post(() -> dispatch(new Event(REGISTER_FAILED)));
    }

    /** Raises event to every observer registered now. */
    private void dispatch(Event event) {
        List<ActionObserver> now;
        synchronized (this) {
            now = new ArrayList<>(observers);
        }
        for (ActionObserver observer : now) {
            observer.onAction(event);
        }
    }
}
