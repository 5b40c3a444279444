package com.ads.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The ad stand-ins' only creative: a solid orange block with the word "AD", inline or full screen. */
public class Creative {
    public static final int COLOR = Color.rgb(255, 140, 0);

    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(COLOR);
        view.setMinimumHeight(120);
        return view;
    }

    /** Shows the creative full screen; closing it (back or a tap) runs onClosed once. */
    public static Dialog showFullScreen(Activity activity, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(activity);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
