package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT ad SDK's native express ad loader: each load serves count placeholder ads. */
public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;
    public final int width;
    public final String posId;

    public NativeExpressAD(Context context, int width, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.width = width;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Always delivers exactly count views; the GDT SDK can deliver fewer or report that no ad is
     * available.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
