package com.qq.e.ads.nativ;

import java.util.List;

/** Stand-in for the GDT ad SDK's native express ad callbacks. */
public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> ads);

    void onRenderSuccess(NativeExpressADView view);

    void onRenderFail(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);
}
