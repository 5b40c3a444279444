/*
 * with captures the activity. build creates a BannerViewPager, places it full-size in the
 * container and returns it for configuration.
 */
package banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.zhpan.bannerview.BannerViewPager;

/** Puts a banner pager into a container. */
public class BannerBuilder {
    private final Activity activity;

    private BannerBuilder(Activity activity) {
        this.activity = activity;
    }

    public static BannerBuilder with(Activity activity) {
        return new BannerBuilder(activity);
    }

    public <T> BannerViewPager<T> build(ViewGroup container) {
        BannerViewPager<T> pager = new BannerViewPager<>(activity);
        // Anything already in the container, such as an earlier pager, is removed first, so only
        // the new pager remains.
        container.removeAllViews();
        container.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return pager;
    }
}
