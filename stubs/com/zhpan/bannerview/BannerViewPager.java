package com.zhpan.bannerview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the zhpan banner library's pager: shows one page of its adapter at a time and
 * moves to the next every interval while its lifecycle is resumed.
 */
public class BannerViewPager<T> extends FrameLayout {
    private final List<T> data = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private int interval = 3000;
    private int currentItem;
    private boolean running;
    private final Runnable advance = () -> setCurrentItem(currentItem + 1);

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopLoop();
            }
        });
        return this;
    }

    public void create() {
        refreshData(new ArrayList<>(data));
    }

    public void refreshData(List<? extends T> list) {
        data.clear();
        data.addAll(list);
        setCurrentItem(0);
    }

    /**
     * Swaps the shown page outright, with no swipe or scroll animation; the zhpan library's pager
     * scrolls between pages and follows the user's swipes.
     */
    public void setCurrentItem(int item) {
        removeCallbacks(advance);
        removeAllViews();
        if (data.isEmpty() || adapter == null) {
            return;
        }
        currentItem = item % data.size();
        addView(adapter.createPage(this, data.get(currentItem), currentItem));
        if (running && data.size() > 1) {
            postDelayed(advance, interval);
        }
    }

    public void startLoop() {
        running = true;
        setCurrentItem(currentItem);
    }

    public void stopLoop() {
        running = false;
        removeCallbacks(advance);
    }
}
