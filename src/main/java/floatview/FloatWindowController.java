/*
 * Shared record of a FloatWindow's parent, panel and showing flag. attach is package-private, so
 * only code in floatview sets the views, while any caller may read them or change the flag.
 */
package floatview;

import android.view.View;
import android.view.ViewGroup;

/** Where a float window's panel sits, and whether it is showing. */
public class FloatWindowController {
    private ViewGroup parentView;
    private View contentView;
    private boolean showing;

    void attach(ViewGroup parentView, View contentView) {
        this.parentView = parentView;
        this.contentView = contentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Changes only the flag; no view is added or removed.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
