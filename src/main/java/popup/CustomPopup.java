/*
 * Builds a PopupWindow around a vertical white LinearLayout that the Builder fills with views,
 * text rows, one-pixel dividers and clickable menu rows. Showing the popup lowers the activity
 * window's alpha by dimAmount, and the dismiss listener set in the constructor puts it back to 1.
 * Menu rows reach the built popup through the Builder's popup field, so build() has to run before
 * a row is tapped. The Builder's context must be an Activity, because it is cast to one.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import utils.ScreenUtils;

/** A popup of stacked views, texts, dividers and menu rows, dimming the screen behind it. */
public class CustomPopup {
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final float dimAmount;

    private CustomPopup(Builder builder) {
        // Throws ClassCastException when the Builder was made with a non-Activity context such as
        // the application context.
        activity = (Activity) builder.context;
        dimAmount = builder.dimAmount;
        popupWindow = new PopupWindow(builder.content, builder.width, builder.height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal, whether by a row tap, back or an outside touch, restores full window
        // alpha.
        popupWindow.setOnDismissListener(() -> dim(1f));
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** At the bottom of the screen. */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        // Dims after showing: with dimAmount 0.4 the window alpha becomes 0.6, and the default 0
        // leaves it at 1.
        dim(1f - dimAmount);
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final Context context;
        private final LinearLayout content;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float dimAmount;
        private boolean focusable;
        private boolean outsideTouchable;
        /**
         * The last popup built from this Builder; rows dismiss that one.
         */
        private CustomPopup popup;

        public Builder(Context context) {
            this.context = context;
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
        }

        public Builder addView(View view) {
            content.addView(view);
            return this;
        }

        /** A row that runs its listener and closes the popup. */
        public Builder addItem(PopupMenuItem item) {
            TextView row = text(item.title);
            row.setOnClickListener(v -> {
                // Dismisses before running the listener, so the dim is lifted before the item's
                // action starts.
                popup.popupWindow.dismiss();
                item.listener.onClick();
            });
            return addView(row);
        }

        public Builder addText(String text) {
            return addView(text(text));
        }

        public Builder addDivider() {
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            // Full width, one pixel high.
            content.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            return this;
        }

        /** Back and a touch outside close the popup. */
        public Builder setCancelable(boolean cancelable) {
            // Later setFocusable or setOutsideTouchable calls override this, and this overrides
            // earlier ones.
            focusable = outsideTouchable = cancelable;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The size as a share of the screen's. */
        public Builder setSizeRatio(float widthRatio, float heightRatio) {
            int[] screen = ScreenUtils.getScreenSize(context);
            // Fractions of the current screen, truncated: a 1080×1920 screen with 0.8 and 0.5
            // gives 864×960.
            return setSize((int) (screen[0] * widthRatio), (int) (screen[1] * heightRatio));
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopup build() {
            popup = new CustomPopup(this);
            return popup;
        }

        private TextView text(String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            // Padding is in pixels, not dp.
            view.setPadding(24, 16, 24, 16);
            return view;
        }
    }
}
