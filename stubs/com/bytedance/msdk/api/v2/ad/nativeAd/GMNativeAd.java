package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ads.demo.Creative;

/**
 * Stand-in for the GroMore SDK's native ad: render() makes its express view, the placeholder
 * creative, at the requested width with a 16:9 height; a long press on it means "not interested".
 */
public class GMNativeAd {
    private final Context context;
    public final int width;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    public boolean destroyed;

    public GMNativeAd(Context context, int width) {
        this.context = context;
        this.width = width;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        TextView view = Creative.view(context);
        view.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected();
            }
            return true;
        });
        expressView = view;
        listener.onRenderSuccess(width, width * 9f / 16f);
    }

    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        destroyed = true;
    }
}
