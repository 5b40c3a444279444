/*
 * Camera screen that waits for the effects SDK to report readiness through an observer, then
 * builds its layout, wires the camera controller and restores shared-element mappings on return.
 * The controller learns the preview size, swaps it for portrait and registers this activity for
 * frames. Each frame is saved while photo mode is on, and the saved URI is animated into a
 * thumbnail that opens a previewer. Shared-element state (mFrom, mCanSetReenterSharedElement) is
 * set in onActivityReenter and consumed once by the exit callback. Lifecycle calls null-check
 * mCameraView because it exists only after the SDK event.
 */
package com.symevik.aiya.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.symevik.aiya.EffectSelectActivity;
import com.symevik.aiya.R;
import com.symevik.camera.sdk.AiyaEffects;
import com.symevik.camera.sdk.base.ActionObserver;
import com.symevik.camera.sdk.base.Event;
import com.symevik.camera.sdk.base.FrameCallback;
import com.symevik.camera.sdk.widget.CameraView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.mediapicker.extension.utils.GlideLoader;

import utils.ArrivalCallback;
import utils.RouterUtils;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

import java.util.List;
import java.util.Map;


import session.UserSession;

import picker.ImagePicker;
import picker.ImagePreviewer;


@Route(path = "/comaiyaappaiyacamera/CameraActivity")
public class CameraActivity extends EffectSelectActivity implements FrameCallback {
    public static final String TAG = CameraActivity.class.getSimpleName();
    public CameraView mCameraView;
    /**
     * Defaults until otherSetting overwrites both with the swapped preview size; onFrame passes
     * them to _captureSave.
     */
    public int bmpWidth = 720;
    public int bmpHeight = 1280;
    public static final String EXTRA_CURRENT_URI = "currenturi";
    /**
     * Gates both the shutter button and frame saving in onFrame.
     */
    public boolean isTakePhoto = true;
    // 记录录制状态
    public boolean isRecord = false;
    /**
     * Null until the first onSaveUri; _clickRightBottom does nothing while it is null.
     */
    public Uri mLastSaveUri = null;
    public ImageView mImageV;
    /**
     * Armed in onActivityReenter and cleared by the exit shared-element callback after it maps one
     * element.
     */
    public boolean mCanSetReenterSharedElement = false;
    public String mFrom;

    /**
     * Loads the saved image into the thumbnail, skipping the memory cache so a reused URI is
     * loaded again, with a fallback image on error.
     */
    private void previewImageWithTransition(Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .error(com.tordatec.baselibrary.R.mipmap.huanghl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Runs when Glide shows the image: the thumbnail starts centered over the camera view at
        // camera-view height, then slides, shrinks and spins once back into place over 2000 ms.
        ViewPropertyTransition.Animator animationObject = view -> {
            // The sum and halving are int arithmetic before the float conversion, so a view
            // spanning 0 to 1081 gives a center of 540.
            float viewX = (mCameraView.getLeft() + mCameraView.getRight()) / 2;
            float viewY = (mCameraView.getTop() + mCameraView.getBottom()) / 2;
            float widgetWidth = mCameraView.getWidth();
            float widgetHeight = mCameraView.getHeight();
            float imageHeight = mImageV.getHeight();
            // Treats the thumbnail content as having the camera view's aspect ratio at the
            // thumbnail's height; a 1080x1920 view and 160 px thumbnail give left +
            // 1080/1920*160/2 = left + 45.
            float widgetCenterX = mImageV.getLeft() + widgetWidth / widgetHeight * imageHeight / 2.0f;
            float widgetCenterY = mImageV.getTop() + imageHeight / 2.0f;

            ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", viewX - widgetCenterX, 0);
            ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", viewY - widgetCenterY, 0);
            ObjectAnimator animRotate = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            // Starting scale is camera height over thumbnail height, e.g. 1920/160 = 12, ending at
            // 1.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", widgetHeight / imageHeight, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", widgetHeight / imageHeight, 1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animX, animY, animRotate, scaleX, scaleY);
            set.setDuration(2000);
            set.start();
        };
        Glide.with(this)
                .load(uri)
                .apply(requestOptions)
                .transition(GenericTransitionOptions.with(animationObject))
                .into(mImageV);

    }

    /**
     * Registers the observer before init so no SDK event is missed; the layout is built only when
     * the readiness event arrives, not in onCreate itself.
     */
    public Runnable mRunnable = () -> {

        ActionObserver observer = new ActionObserver() {
            @Override
            public void onAction(Event event) {
                if (event.eventType == 65281) {
                    // Each of the three handled events unregisters the observer; any other event
                    // leaves it registered.
                    AiyaEffects.getInstance().unRegisterObserver(this);
                } else if (event.eventType == 65282) {
                    // On this event the layout is never built, so mCameraView stays null.
                    Toast.makeText(CameraActivity.this, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
                    AiyaEffects.getInstance().unRegisterObserver(this);
                } else if (event.eventType == 61698) {
                    setContentView(R.layout.activity_camera);
                    // Views must be found before the controller is attached, since the
                    // controller's callback uses mCameraView.
                    mCameraView = findViewById(R.id.mCameraView);
                    mImageV = findViewById(R.id.image_v);
                    mImageV.setOnClickListener(view -> _clickRightBottom());
                    mCameraView.setCameraController(mController);

                    initData();

                    mCameraView.setEffect(null);
                    mEffectPopup.attachTo(mCameraView);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Replaces the default exit mapping only when returning from the picker or
                        // previewer, so the element matches the screen being closed.
                        setExitSharedElementCallback(new SharedElementCallback() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                if (mCanSetReenterSharedElement) {//判断标志位，是否可以设置共享元素
                                    sharedElements.clear();//清除共享元素
                                    names.clear();//清除源共享控件
                                    // With no source named, both mapping collections stay empty.
                                    if (mFrom == null) {
                                        return;
                                    }
                                    // The names "album" and "any" match those set in toAlbum and
                                    // _clickRightBottom.
                                    if (mFrom.equals("ImagePickerActivity")) {
                                        ImageView head = findViewById(R.id.preview_top_effect);
                                        ViewCompat.setTransitionName(head, "album");//设置当前页面的共享元素名称
                                        sharedElements.put(head.getTransitionName(), head);
                                    } else if (mFrom.equals("ImagePreActivity")) {
                                        ViewCompat.setTransitionName(mImageV, "any");//设置当前页面的共享元素名称
                                        sharedElements.put(mImageV.getTransitionName(), mImageV);
                                    }
                                    mCanSetReenterSharedElement = false;
                                }
                            }
                        });
                    }
                    AiyaEffects.getInstance().unRegisterObserver(this);
                }
            }
        };
        //开始注册
        AiyaEffects.getInstance().registerObserver(observer);
        AiyaEffects.getInstance().init(this, "");
    };

    /**
     * Receives camera parameters before preview and forwards frames to this activity.
     */
    public CameraView.CameraController mController = new CameraView.CameraController() {
        @Override
        public void otherSetting(Camera.Parameters parameters) {
            super.otherSetting(parameters);
            /**
             * 由于屏幕是竖屏的，预览尺寸的宽高需要互换
             */
            bmpHeight = parameters.getPreviewSize().width;
            // Portrait swap: a 1280x720 preview gives bmpWidth 720 and bmpHeight 1280.
            bmpWidth = parameters.getPreviewSize().height;
            mCameraView.setFrameCallback(bmpWidth, bmpHeight, CameraActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts SDK registration; the screen stays without this layout until the readiness event.
        mRunnable.run();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the shutter is handled here; other ids are left to the superclass call above.
        switch (view.getId()) {
            case R.id.mShutter:
                if (isTakePhoto) {
                    mCameraView.takePhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFrame(byte[] data, long timestamp) {
        // Saves the frame with the current swapped sizes; the resulting URI arrives through
        // onSaveUri.
        if (isTakePhoto) {
            _captureSave(data, bmpWidth, bmpHeight);
        }
    }


    @Override
    public void onSaveUri(Uri uri) {
        this.mLastSaveUri = uri;
        previewImageWithTransition(uri);
    }

    public void _clickRightBottom() {
        if (this.mLastSaveUri == null)
            return;
        // On Lollipop and later the thumbnail is shared under "any", which the exit callback maps
        // again on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setTransitionName(mImageV, "any");//设置当前页面的共享元素名称
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            mImageV,   // Shared element
                            mImageV.getTransitionName()
                    );
            ImagePreviewer.with(this)
                    .startWithTransition(mLastSaveUri, activityOptions);
        } else {
            ImagePreviewer.with(this)
                    .start(mLastSaveUri);
        }
    }

    public void goHome(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 返回时若有待跳转的路由，先跳转再关闭
        UserSession.recordExit(this);
        String pendingRoute = UserSession.getPendingRoute();

        // With a pending route, the activity finishes only once navigation reports arrival;
        // otherwise it finishes at once.
        if (pendingRoute != null) {
            RouterUtils.navigate(pendingRoute, new ArrivalCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    public void switchCamera(View view) {
        // Requires the layout to exist, as mCameraView is not null-checked here.
        mCameraView.switchCamera();
    }

    public void toAlbum(View view) {
        ImageView imageView = findViewById(R.id.preview_top_effect);
        // Opens the picker for images and videos, up to 9 items, sharing the top preview icon as
        // "album" on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setTransitionName(imageView, "album");//设置当前页面的共享元素名称
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            imageView,   // Shared element
                            imageView.getTransitionName()
                    );
            ImagePicker.with(this).setTitle("相册").setLabel("MediaDemo")
                    .showCamera(true).showImage(true)
                    .showVideo(true).setMaxCount(9)
                    .setImageLoader(new GlideLoader())
                    .startWithTransition(activityOptions);
        } else {
            ImagePicker.with(this).setTitle("相册").setLabel("MediaDemo")
                    .showCamera(true).showImage(true)
                    .showVideo(true).setMaxCount(9)
                    .setImageLoader(new GlideLoader())
                    .start();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only result code 7 arms the reenter mapping; other codes keep the default transition.
        switch (resultCode) {
            case 7:
                // The transition is held while mFrom and the flag are set, then released so the
                // exit callback sees them.
                postponeEnterTransition();
                mFrom = data.getStringExtra("from");
                mCanSetReenterSharedElement = true;
                startPostponedEnterTransition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view may still be null if the SDK readiness event has not arrived.
        if (mCameraView != null) {
            mCameraView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCameraView != null) {
            mCameraView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCameraView != null) {
            mCameraView.onDestroy();
        }
    }
}
