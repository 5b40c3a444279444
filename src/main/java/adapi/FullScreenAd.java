package adapi;

/** A full-screen video ad: loads, shows, and tells when the user closes it. */
public interface FullScreenAd {
    void show(Listener listener);

    void destroy();

    interface Listener {
        void onADClose();
    }
}
