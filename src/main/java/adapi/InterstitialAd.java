package adapi;

/** An interstitial ad: loads, shows, and tells when the user closes it. */
public interface InterstitialAd {
    void show(Listener listener);

    void destroy();

    interface Listener {
        void onADClose();
    }
}
