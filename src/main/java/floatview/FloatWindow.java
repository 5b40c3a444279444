/*
 * Builds a floating panel in code and adds it on top of the activity's content view. The panel
 * holds a bold title, a description whose clicks go to the info listener, an optional close
 * button, and an empty container whose clicks go to the ad listener. Set the options before show,
 * which reads them when it builds the panel. show returns the container for the caller to fill and
 * records the panel in the controller, which tracks whether it is showing.
 */
package floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel floating over the activity's content: title, description, an optional close button
 * and a container for the ad. Mode 0 floats it at the top, 1 at the bottom.
 */
public class FloatWindow {
    private final Activity activity;
    /**
     * One controller for the window's whole life; each show repoints it at the new panel.
     */
    private final FloatWindowController controller = new FloatWindowController();
    private boolean needCloseButton;
    private String title;
    private String description;
    private View.OnClickListener onAdClickListener;
    private View.OnClickListener onInfoClickListener;
    /**
     * A fraction of screen width; zero or less means full width.
     */
    private float widthPercent;
    /**
     * 1 places the panel at the bottom; every other value places it at the top.
     */
    private int mode;

    public FloatWindow(Activity activity) {
        this.activity = activity;
    }

    public FloatWindowController getController() {
        return controller;
    }

    public void setNeedCloseButton(boolean needCloseButton) {
        this.needCloseButton = needCloseButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnAdClickListener(View.OnClickListener listener) {
        this.onAdClickListener = listener;
    }

    public void setOnInfoClickListener(View.OnClickListener listener) {
        this.onInfoClickListener = listener;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the panel, offset by offsetDp vertically; returns the container for the ad. */
    public ViewGroup show(int offsetDp) {
        // Uses the activity's content view as the parent, so the panel overlays the layout without
        // changing it.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        panel.addView(titleView);
        TextView descriptionView = new TextView(activity);
        descriptionView.setText(description);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setOnClickListener(onInfoClickListener);
        panel.addView(descriptionView);
        // The close button removes this panel and clears the showing flag. With no close button,
        // removal is left to whoever holds the controller.
        if (needCloseButton) {
            Button close = new Button(activity);
            close.setText("关闭");
            close.setOnClickListener(v -> {
                parent.removeView(panel);
                controller.setShowing(false);
            });
            panel.addView(close);
        }
        FrameLayout container = new FrameLayout(activity);
        container.setOnClickListener(onAdClickListener);
        panel.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, widthPercent 0.8 on a screen 1080 pixels wide gives 864 pixels.
        int width = widthPercent > 0 ? (int) (activity.getResources().getDisplayMetrics().widthPixels * widthPercent)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                (mode == 1 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
        // Converts dp to pixels: 16 dp at density 2.75 moves the panel 44 pixels. A positive
        // offset moves it down and a negative one moves it up.
        panel.setTranslationY(offsetDp * activity.getResources().getDisplayMetrics().density);
        // Calling show again adds a second panel, and the controller then refers only to the
        // newest one.
        parent.addView(panel, lp);
        controller.attach(parent, panel);
        controller.setShowing(true);
        return container;
    }
}
