package listener;

import java.util.List;

/** Hears a feed-ad load: the list as loaded, then each ad once it is rendered, with its size. */
public interface AdLoadListener<T> {
    void onADLoaded(List<T> list);

    void onAdReady(T ad, float width, float height);
}
