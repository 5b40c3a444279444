package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.demo.Creative;

/**
 * Stand-in for the GDT ad SDK's native express ad view: render() fills it with the placeholder
 * creative, and a tap on the creative closes the ad.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressADListener listener;
    public boolean destroyed;

    public NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
            return;
        }
        TextView creative = Creative.view(getContext());
        creative.setOnClickListener(v -> listener.onADClosed(this));
        addView(creative, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
