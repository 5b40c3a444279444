package com.tordatec.baselibrary.interfaces;

import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/** The media picker as an ARouter provider, for modules that do not depend on it. */
public interface IARouter extends IProvider {
    void pickMedia(int count, Callback<List<Uri>> callback);

    interface Callback<T> {
        void onResult(T result);
    }
}
