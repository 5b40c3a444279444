package popup;

/** A row of a popup menu: its title and what a tap does. */
public class PopupMenuItem {
    public final String title;
    public final OnClickListener listener;

    public interface OnClickListener {
        void onClick();
    }

    public PopupMenuItem(String title, OnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
