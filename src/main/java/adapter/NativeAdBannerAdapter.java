/*
 * Builds each banner page as a fresh FrameLayout holding the item's own ad view, binds the ad's
 * dislike handling, and marks the item shown so the cache skips it.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhpan.bannerview.BaseBannerAdapter;

import adutil.GMNativeAdHelper;
import bean.NativeExpressGGBean;
import viewutil.ViewUtils;

/** A banner page per native ad: the ad's own view. */
public class NativeAdBannerAdapter extends BaseBannerAdapter<NativeExpressGGBean> {
    private final Activity activity;

    public NativeAdBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createPage(ViewGroup parent, NativeExpressGGBean item, int position) {
        FrameLayout page = new FrameLayout(activity);
        View adView = item.getAd().getExpressView();
        // An ad view attached under a different root stays where it is; the page comes back empty
        // and the item is not marked shown.
        if (adView.isAttachedToWindow() && adView.getRootView() != parent.getRootView()) {
            return page; // shown in another window (the exit prompt): it stays there
        }
        // A view can have only one parent, so it is detached from any earlier page before being
        // added here.
        ViewUtils.removeFromParent(adView);
        GMNativeAdHelper.bind(activity, item.getAd());
        page.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item.setShown(true);
        return page;
    }
}
