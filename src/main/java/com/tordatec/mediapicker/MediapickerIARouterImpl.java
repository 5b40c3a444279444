/*
 * Opens the image picker on the current activity when another module asks for media, and passes
 * the picked Uris to the caller's callback. init does nothing.
 */
package com.tordatec.mediapicker;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.baselibrary.interfaces.IARouter;

import java.util.List;

import callback.PickCallback;
import picker.ImagePicker;

/** IARouter's provider: picks up to count images from the current activity. */
@Route(path = "/comcayermediapicker/MediapickerIARouterImpl")
public class MediapickerIARouterImpl implements IARouter {
    @Override
    public void init(Context context) {
    }

    @Override
    public void pickMedia(int count, Callback<List<Uri>> callback) {
        // The picker allows up to count images. Picked Uris go straight to callback, but a cancel
        // does nothing, so in that case the caller is never called back.
        ImagePicker.with(BaseApplication.currentActivity()).setMaxCount(count).startForResult(new PickCallback<Uri>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(List<Uri> list) {
                callback.onResult(list);
            }
        });
    }
}
