/*
 * Loads GDT native express ad views for a placement and forwards each load, render and close event
 * to the caller's listener. It keeps every loaded view so destroy can release them together. Views
 * from successive loads pile up in one list.
 */
package gdtnative;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import adapi.NativeExpressAd;

/** GDT native express ads; destroy() releases every view it loaded. */
public class GDTNativeExpressAd implements NativeExpressAd {
    private final Activity activity;
    /**
     * Grows with every load until destroy; the NativeExpressAD loader objects are not kept.
     */
    private final List<NativeExpressADView> views = new ArrayList<>();

    public GDTNativeExpressAd(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load(String posId, int width, int count, AdListener<NativeExpressADView> listener) {
        new NativeExpressAD(activity, width, posId, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                // Views are recorded before the listener sees them, so a destroy called from
                // inside the listener still covers them.
                views.addAll(ads);
                listener.onADLoaded(ads);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                listener.onRenderSuccess(view);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                listener.onRenderFail(view);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                listener.onADClosed(view);
            }
        }).loadAD(count);
    }

    @Override
    public void destroy() {
        for (NativeExpressADView view : views) {
            view.destroy();
        }
        // Clearing after destroying makes a second destroy do nothing, so no view is destroyed
        // twice.
        views.clear();
    }
}
