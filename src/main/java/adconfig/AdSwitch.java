package adconfig;

/** The app-wide ad switch: ads are on. */
public class AdSwitch {
    public static boolean open = true;

    public static boolean isOpen() {
        return open;
    }
}
