package utils;

import com.alibaba.android.arouter.facade.Postcard;

/** Told when a navigation has reached its screen. */
public interface ArrivalCallback {
    void onArrival(Postcard postcard);
}
