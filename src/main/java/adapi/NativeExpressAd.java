/*
 * Declares a source that loads count native express ad views for a placement and width, and
 * reports loading, rendering and closing for each ad through AdListener.
 */
package adapi;

import java.util.List;

/** A native express ad source. */
public interface NativeExpressAd {
    void load(String posId, int width, int count, AdListener<com.qq.e.ads.nativ.NativeExpressADView> listener);

    void destroy();

    interface AdListener<T> {
        void onADLoaded(List<T> adList);

        void onRenderSuccess(T adData);

        void onADClosed(T adData);

        void onRenderFail(T adData);
    }
}
