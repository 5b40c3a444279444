package com.zhpan.bannerview;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the zhpan banner library's adapter: makes the view of one page. */
public abstract class BaseBannerAdapter<T> {
    public abstract View createPage(ViewGroup parent, T item, int position);
}
