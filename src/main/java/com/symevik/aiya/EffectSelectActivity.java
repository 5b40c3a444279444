package com.symevik.aiya;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symevik.camera.sdk.widget.CameraView;

import utils.ImageFileUtils;

/**
 * The camera screens' base: a tap on the camera view opens the effect popup, the shutter reaches
 * onClick, and a captured RGBA frame is saved and handed to onSaveUri.
 */
public class EffectSelectActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String[] EFFECTS = {"无", "美颜", "大眼", "瘦脸"};
    public final EffectPopup mEffectPopup = new EffectPopup();

    /** The effect list, shown over the camera view it is attached to. */
    public class EffectPopup {
        public CameraView cameraView;
        public PopupWindow window;

        public void attachTo(CameraView cameraView) {
            this.cameraView = cameraView;
        }

        public void show() {
            LinearLayout list = new LinearLayout(EffectSelectActivity.this);
            list.setBackgroundColor(Color.WHITE);
            window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            for (String name : EFFECTS) {
                TextView item = new TextView(EffectSelectActivity.this);
                item.setText(name);
                item.setTextColor(Color.BLACK);
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(v -> {
                    cameraView.setEffect(name.equals(EFFECTS[0]) ? null : name);
                    window.dismiss();
                });
                list.addView(item);
            }
            window.showAsDropDown(cameraView);
        }
    }

    /** Wires the shutter and the camera view once the layout is set. */
    public void initData() {
        findViewById(R.id.mShutter).setOnClickListener(this);
        findViewById(R.id.mCameraView).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mEffectPopup.cameraView) {
            mEffectPopup.show();
        }
    }

    /** Saves the RGBA frame off the main thread, then hands its Uri to onSaveUri. */
    public void _captureSave(byte[] data, int width, int height) {
        new Thread(() -> {
            int[] colors = new int[width * height];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.argb(data[4 * i + 3] & 0xff, data[4 * i] & 0xff, data[4 * i + 1] & 0xff, data[4 * i + 2] & 0xff);
            }
            Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
            Uri uri = ImageFileUtils.saveBitmapToUri(this, bitmap);
            if (uri != null) {
                runOnUiThread(() -> onSaveUri(uri));
            }
        }).start();
    }

    public void onSaveUri(Uri uri) {
    }
}
