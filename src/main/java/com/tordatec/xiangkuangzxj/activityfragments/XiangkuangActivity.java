/*
 * Lets the user place two photos behind a chosen frame image, move, zoom and rotate each one, and
 * capture the combined layout as a picture. initData restores the last frame position, builds the
 * frame adapter and loads the frame drawable picked by the entry's id, then watches a bus key to
 * reload the list. Picking a photo into iv1 or iv2 attaches this activity as that view's touch
 * listener; touches update a live/saved matrix pair per side and share the start point, midpoint,
 * distance and mode fields. Back press and saving are routed through aspect objects, and a saved
 * capture's uri is kept in photoUri for preview.
 */
package com.tordatec.xiangkuangzxj.activityfragments;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import album.AlbumLauncher;

import anim.ImageAnimUtils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import callback.PickCallback;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.baseviews.BaseActivity_VB;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.AdGGExt;
import com.tordatec.gg.aop.backorexit.Appback;
import com.tordatec.gg.aop.backorexit.AppbackAspect;
import com.tordatec.mediapicker.extension.utils.GlideLoader;
import com.tordatec.xiangkuangzxj.R;
import com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity;
import com.tordatec.xiangkuangzxj.databinding.ActivityXiangkuangzxjBinding;

import data.MaskDataManager;

import frames.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.annotation.Annotation;
import java.util.List;

import aop.BodyClosure;

import masks.MaskAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import permission.NeedPermission;
import permission.PermissionAspect;

import picker.ImagePicker;
import picker.MediaPicker;

import popup.CustomPopup;
import popup.PopupMenuItem;
import utils.ScreenUtils;

import reselect.ReselectImageCallback;


import utils.RouterUtils;
import utils.ImageFileUtils;
import utils.SPUtils;

@Route(path = "/comcayerxiangkuangzxjactivityfragments/XiangkuangActivity")
    public class XiangkuangActivity extends BaseActivity_VB<ActivityXiangkuangzxjBinding> implements View.OnTouchListener {

        /**
         * leftMatrix is the live transform shown on iv1; leftSavedMatrix is its snapshot at
         * gesture start, so each move is rebuilt from the snapshot instead of piling up on the
         * previous move.
         */
        public Matrix leftMatrix = new Matrix();
        public Matrix leftSavedMatrix = new Matrix();
        /**
         * Same live/saved pair as the left side, applied to iv2.
         */
        public Matrix rightMatrix = new Matrix();
        public Matrix rightSavedMatrix = new Matrix();
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        /**
         * One mode shared by both images: set to DRAG on first finger down, to ZOOM when a second
         * finger lands far enough away, and back to NONE when any finger lifts.
         */
        public int touchMode = NONE;
        /**
         * Shared by both sides; each is reset on ACTION_DOWN or ACTION_POINTER_DOWN before any
         * move reads it.
         */
        public PointF startPoint = new PointF();
        public PointF midPoint = new PointF();
        public float oldDistance = 1f;
        /**
         * Each side's tool popup is built on the first touch of that image and then reused, only
         * toggled between visible and invisible.
         */
        public CustomPopup leftPopup;
        public CustomPopup rightPopup;
        /**
         * Adapter index of the selected frame, persisted under "curXiangkuangAdapterPosition"; the
         * entity id at this index, not the index itself, selects the frame drawable.
         */
        public int curPosition = 0;
        public MaskAdapter maskAdapter;

        // 截图保存后的图片Uri
        public Uri photoUri = null;

        /**
         * Static join point descriptors built once in the static block; the annotation is filled
         * lazily by _captureSave and then reused.
         */
        public static JoinPoint.StaticPart captureSavePointcut;
        public static JoinPoint.StaticPart onBackPressedPointcut;
        public static Annotation captureSaveAnnotation;

        static {
            // Describes the public no-argument void methods _captureSave and onBackPressed so the
            // aspects receive a JoinPoint naming them.
            Factory factory = new Factory("XiangkuangActivity.java", XiangkuangActivity.class);
            captureSavePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "_captureSave", "com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity", "", "", "", "void"), 500);
            onBackPressedPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity", "", "", "", "void"), 487);
        }

        @Override
        public void onInitFinished() {
            
        }

        /**
         * 多点触控时，计算两个触控点的中点
         */
        public final void calcMidPoint(PointF point, MotionEvent event) {
            // Sums both pointer coordinates and halves them, e.g. pointers at (100,200) and
            // (300,400) give (200,300).
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
        /**
         * 多点触控时，计算两个触控点之间的距离
         */
        public final float calcSpacing(MotionEvent event) {
            // Euclidean distance between the first two pointers, e.g. dx 30 and dy 40 give 50; it
            // is only called while a second pointer is down.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        public void observeListChange() {
            // The observer is tied to this activity's lifecycle; on each message it swaps in the
            // manager's current list and reloads the frame for curPosition, which must still index
            // an entry of the new list.
            LiveDataBus.get().with("key_XiangkuangListChange", Boolean.class).observe(this, isChanged -> {
               /*收到消息后,必须再次设置外部导入list集合*/
                maskAdapter.setList(MaskDataManager.getInstance().getMaskList());

                // The entity id, not the list position, indexes ImageUtils.xiangkuanglist.
                int currentID = maskAdapter.getItem(curPosition).getEntityId();
                Glide.with(this).load(ImageUtils.xiangkuanglist[currentID])
                       .into(binding.xiangkuangImg);
            });
        }

    @Override
   public void initListener() {
            //         中间iv1左侧
            binding.iv1.setOnClickListener(v -> pickLeftImage());
            //         下面iv2上传右侧
            binding.iv2.setOnClickListener(v -> pickRightImage());
            // Goes through onBackPressed so the back handling aspect runs for the toolbar button
            // too.
            binding.xiangkuangBack.setOnClickListener(v -> onBackPressed());
            //        点击弹出相册
            binding.xiangkuangAlbum.setOnClickListener(v -> openAlbum());

            //点击预览保存的图片
            binding.imageV.setOnClickListener(v -> _clickRightBottom());
         //点击保存照片
         binding.btPhoto.setOnClickListener(v -> _captureSave());
        //点击弹出其他选项
         binding.btnOther.setOnClickListener(v -> showOtherMenu());
    }

        @Override
        public void initData() {
            // Restores the last chosen position, defaulting to 0 on first run.
            curPosition = (int) SPUtils.get("curXiangkuangAdapterPosition", 0);

            // Must run before the getItem call below, which reads from maskAdapter.
            initAdapter();

            // With an empty list there is no entry to read an id from, so the first frame drawable
            // at index 0 is shown instead.
            if (MaskDataManager.getInstance().getMaskList().isEmpty()) {
                Glide.with(this).load(ImageUtils.xiangkuanglist[0])
                        .into(binding.xiangkuangImg);
            } else {
                final int currentID = maskAdapter.getItem(curPosition).getEntityId();
                Glide.with(this).load(ImageUtils.xiangkuanglist[currentID])
                        .into(binding.xiangkuangImg);
            }

            // Registered after the adapter exists, because the observer callback uses maskAdapter.
            observeListChange();
        }

        public final void initAdapter() {
            maskAdapter = new MaskAdapter(MaskDataManager.getInstance().getMaskList());
            maskAdapter.setOnItemClickListener((adp, v, position) -> {
                // Only frame-type entries change the selection; clicks on other item types leave
                // curPosition, the stored value and the frame image unchanged.
                if (((MultiItemEntity) adp.getItem(position)).getItemType() == MaskEntity.TYPE_FRAME) {
                    curPosition = position;

                    // 保存当前选中的位置
                    SPUtils.put("curXiangkuangAdapterPosition", curPosition);

                    // Reads the entry again through the just-updated curPosition, which equals the
                    // clicked position here.
                    final int id = ((MaskEntity) adp.getItem(curPosition)).getEntityId();
                    Glide.with(this).load(ImageUtils.xiangkuanglist[id])
                            .into(binding.xiangkuangImg);
                }
            });
        }

        /**
         * 跳转到图片画中画页面,并关闭当前页面
        */
        public final void navigateToPhotoPip() {
            // finish() is called from the callback handed to RouterUtils.navigate, so leaving
            // through this route also closes this screen.
            RouterUtils.navigate("/comcayerphotopipzxjactivityfragments/PhotoPipActivity", postcard -> {
                finish();
            });
        }

        /**
         * Same as navigateToPhotoPip but with the video picture-in-picture route.
         */
        public final void navigateToTexturePip() {
            RouterUtils.navigate("/comcayervideopipzxjactivityfragments/TexturePipActivity", postcard -> {
                finish();
            });
        }

        public void openAlbum() {
            // From API 21 the album opens with a shared-element transition from the album button;
            // older devices open it plainly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                AlbumLauncher.openWithTransition(this,binding.xiangkuangAlbum);
            }else{
                AlbumLauncher.open(this);
            }
        }

        /** 点击右下角imageView,预览保存的图片
         */
        public void _clickRightBottom() {
            // Nothing has been saved yet, so the preview does nothing until captureAndAnimate
            // stores a uri.
            if (photoUri == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // 先设置transitionName,后面getTransitionName才能取到
                ViewCompat.setTransitionName(binding.imageV, "any");

                // Uses imageV as the shared element with the transition name set just above, so
                // the preview animates out of the thumbnail.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        binding.imageV, binding.imageV.getTransitionName());

                MediaPicker.with(this).previewWithTransition(photoUri, options);
                return;
            }else {
                MediaPicker.with(this).preview(photoUri);
            }

        }

    public void pickRightImage() {
            // Only after a photo arrives does iv2 get the touch listener, so the right area
            // ignores gestures until it has an image; list.get(0) expects at least one result.
            MediaPicker.with(this).startToCameraAlbumForResult(new PickCallback<Uri>() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onResult(List<Uri> list) {
                   loadImage(binding.iv2, list.get(0));
                    binding.iv2.setOnTouchListener(XiangkuangActivity.this);
                }
            });
        }

        public void pickLeftImage() {
            // Mirror of pickRightImage for iv1; the first returned uri is used.
            MediaPicker.with(this).startToCameraAlbumForResult(new PickCallback<Uri>() {
                @Override
                public void onCancel() {}

                @Override
                public void onResult(List<Uri> list) {
                    loadImage(binding.iv1, list.get(0));
                    binding.iv1.setOnTouchListener(XiangkuangActivity.this);
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener is only attached to iv1 and iv2, both ImageViews, so the cast holds for
            // every caller here.
            ImageView view = (ImageView) v;
            if (view == binding.iv1) {
                // Masking strips the pointer index bits, so a second finger's down or up matches
                // ACTION_POINTER_DOWN or ACTION_POINTER_UP whichever pointer it is.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        leftSavedMatrix.set(leftMatrix);
                        startPoint.set(event.getX(), event.getY());
                        if (leftPopup == null) {
                            leftPopup = createPopup(binding.iv1, leftMatrix);
                            // Moves the popup to x equal to the screen width and y 0; the -1 sizes
                            // keep its current width and height.
                            leftPopup.getPopupWindow().update(ScreenUtils.getScreenSize(this)[0], 0, -1, -1);
                        }
                        leftPopup.getPopupWindow().getContentView().setVisibility(View.VISIBLE);
                        touchMode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDistance = calcSpacing(event);
                        // A spacing of 10 px or less skips zoom, which keeps oldDistance away from
                        // tiny values used as the divisor in the scale step.
                        if (oldDistance > 10f) {
                            leftSavedMatrix.set(leftMatrix);
                            calcMidPoint(midPoint, event);
                            touchMode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture; a finger still down will not drag again
                    // until a new ACTION_DOWN.
                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == DRAG) {
                            // Restores the snapshot and applies the full offset since touch down,
                            // e.g. down at (50,50) and move to (80,40) give a translate of
                            // (30,-10).
                            leftMatrix.set(leftSavedMatrix);
                            leftMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                    - startPoint.y);
                        } else if (touchMode == ZOOM) {
                            float newDist = calcSpacing(event);
                            if (newDist > 10f) {
                                leftMatrix.set(leftSavedMatrix);
                                // Scale is current spacing over starting spacing, e.g. 100 px
                                // growing to 150 px gives 1.5, applied about the midpoint saved at
                                // pointer down.
                                float scale = newDist / oldDistance;
                                leftMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                }
                // Applied after every event so the view always shows the current left matrix.
                view.setImageMatrix(leftMatrix);
            } else if (view == binding.iv2) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        rightSavedMatrix.set(rightMatrix);
                        startPoint.set(event.getX(), event.getY());
                        if (rightPopup == null) {
                            rightPopup = createPopup(binding.iv2, rightMatrix);
                            // Same x as the left popup but y set to half the screen height, e.g.
                            // 960 on a 1920-pixel-tall screen, so the two popups sit in different
                            // places.
                            rightPopup.getPopupWindow().update(ScreenUtils.getScreenSize(this)[0], ScreenUtils.getScreenSize(this)[1] / 2, -1, -1);
                        }
                        rightPopup.getPopupWindow().getContentView().setVisibility(View.VISIBLE);
                        touchMode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDistance = calcSpacing(event);
                        if (oldDistance > 10f) {
                            rightSavedMatrix.set(rightMatrix);
                            calcMidPoint(midPoint, event);
                            touchMode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == DRAG) {
                            rightMatrix.set(rightSavedMatrix);
                            rightMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                    - startPoint.y);
                        } else if (touchMode == ZOOM) {
                            float newDist = calcSpacing(event);
                            if (newDist > 10f) {
                                rightMatrix.set(rightSavedMatrix);
                                float scale = newDist / oldDistance;
                                rightMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                }
                view.setImageMatrix(rightMatrix);
            }
            // Returning true consumes the event, which keeps later MOVE and UP events of the
            // gesture coming to this listener.
            return true;
        }

        public final void loadImage(ImageView imageView, Uri url) {
            // A null uri leaves the view as it is.
            if (url == null) {
                return;
            }
            // Caches at every disk level and shows the same drawable while loading and on failure.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)  //磁盘缓存策略
                    .placeholder(com.tordatec.baselibrary.R.mipmap.huanghl)     //预加载
                    .error(com.tordatec.baselibrary.R.mipmap.huanghl);    //错误显示

            Glide.with(this).asBitmap().load(url).apply(options).into(imageView);
        }

        public final void showOtherMenu() {
            // Builds a horizontal list that reuses maskAdapter, so tapping a frame here goes
            // through the click listener set in initAdapter and changes the frame on screen.
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setBackgroundColor(Color.rgb(211, 211, 211));
            recyclerView.setAdapter(maskAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // Tells the shared adapter to rebind all items.
            maskAdapter.notifyDataSetChanged();
            // Empty full-width container placed above the list to hold the banner ad loaded below.
            LinearLayout bannerContainerLayout = new LinearLayout(this);
            bannerContainerLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            CustomPopup.Builder builder = new CustomPopup.Builder(this);
            builder.addView(bannerContainerLayout);
            builder.addView(recyclerView);
            // Both menu items open another screen and close this one through the navigate helpers.
            builder.addItem(new PopupMenuItem("视频画中画", new PopupMenuItem.OnClickListener() {
                @Override
                public void onClick() {
                    navigateToTexturePip();
                }
            }));
            builder.addItem(new PopupMenuItem("图片画中画", new PopupMenuItem.OnClickListener() {
                @Override
                public void onClick() {
                    navigateToPhotoPip();
                }
            }));
            builder.setCancelable(true);
            builder.setDimAmount(0.5f);
            builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CustomPopup popup = builder.build();
            // 在弹窗顶部的容器中加载横幅广告
            AdGGExt.getInstance().loadBannerAd(this, getLifecycle(), bannerContainerLayout, 1.0f);
            popup.show();

        }

        public final CustomPopup createPopup(final ImageView imageView, final Matrix matrix) {
            // Inflated with no parent; the popup builder supplies the container.
            final View contentView = LayoutInflater.from(this).inflate(R.layout.xiangkuang_pop_layout, null);
            // One listener dispatches by view id; imageView and matrix are captured, so the same
            // code serves whichever side created the popup.
            View.OnClickListener clickListener = v -> {
                int id = v.getId();
                if (id == R.id.xiangkuang_glide) {
                    new CustomPopup.Builder(this)
                            .addText("注意：").addDivider()
                            .addText("  双指可缩放图片  ")
                            .addText("  单点按钮可旋转  ")
                            .setSizeRatio(0.5f, 0.5f)
                            .setCancelable(true).setDimAmount(0.5f).build().showCenter();
                } else if (id == R.id.xiangkuang_rechoice) {
                    // Opens a single-select picker with camera option; ReselectImageCallback
                    // receives the target imageView so the new photo lands on that side.
                    ImagePicker.with(this)
                            .setTitle("请选择图片")
                            .setShowCamera(true)
                            .setSingleSelect(true)
                            .setImageLoader(new GlideLoader())
                            .startForResult(new ReselectImageCallback(this, imageView));
                } else if (id == R.id.xiangkuang_left) {
                    // Rotates the live matrix by -12 degrees about the view's center, using
                    // integer halves, e.g. a 600x400 view pivots at (300,200); the next
                    // ACTION_DOWN snapshots it, so the rotation survives later drags.
                    matrix.postRotate(-12, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    imageView.setImageMatrix(matrix);
                } else if (id == R.id.xiangkuang_right) {
                    // Rotates the same way by +12 degrees.
                    matrix.postRotate(12, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    imageView.setImageMatrix(matrix);
                } else if (id == R.id.xiangkuang_close) {
                    // Hides the content instead of dismissing, so the next touch down on that
                    // image can show the same popup again.
                    if (imageView == binding.iv1 && leftPopup != null) {
                        leftPopup.getPopupWindow().getContentView().setVisibility(View.INVISIBLE);
                    }
                    if (imageView == binding.iv2 && rightPopup != null) {
                        rightPopup.getPopupWindow().getContentView().setVisibility(View.INVISIBLE);
                    }
                }
            };
            contentView.findViewById(R.id.xiangkuang_glide).setOnClickListener(clickListener);
            contentView.findViewById(R.id.xiangkuang_rechoice).setOnClickListener(clickListener);
            contentView.findViewById(R.id.xiangkuang_left).setOnClickListener(clickListener);
            contentView.findViewById(R.id.xiangkuang_right).setOnClickListener(clickListener);
            contentView.findViewById(R.id.xiangkuang_close).setOnClickListener(clickListener);

            CustomPopup.Builder builder = new CustomPopup.Builder(this);
            builder.addView(contentView);
            // Not focusable and touchable outside, so touches still reach the images while the
            // popup is showing.
            builder.setFocusable(false);
            builder.setOutsideTouchable(true);
            CustomPopup popup = builder.build();
            contentView.setAlpha(0.75f);
            // Shown at the btnOther anchor with zero offset; onTouch then moves it with update.
            popup.showAtLocation(binding.btnOther, Gravity.NO_GRAVITY, 0, 0);
            return popup;
        }

        // 返回逻辑由Appback切面处理
        @Appback()
        @Override
        public void onBackPressed() {
            try {
                // Packs this activity and its join point into the closure arguments; the aspect
                // decides whether the closure runs the empty body, so the back behaviour comes
                // from AppbackAspect.
                JoinPoint joinPoint = Factory.makeJP(onBackPressedPointcut, this, this);
                Object[] args = {this, joinPoint};
                AppbackAspect.aspectOf().doAppbackMethod(new BodyClosure(args,
                        s -> onBackPressedBody((XiangkuangActivity) s[0], (JoinPoint) s[1])).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any failure from the aspect or closure is passed through BodyClosure.rethrow and
                // thrown again.
                throw BodyClosure.rethrow(throwable);
            }
        }

        // onBackPressed 的切面执行体，返回逻辑由切面处理
        public static final void onBackPressedBody(XiangkuangActivity activity, JoinPoint joinPoint) {
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the native express ad after the base class teardown.
            AdGGExt.getInstance().releaseNativeExpressAd();
        }

        // 截取ll2并保存,保存后以动画显示到imageV
        @NeedPermission(value = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
        public void _captureSave() {
            try {
                // Same closure pattern as onBackPressed, with PermissionAspect checking the
                // annotated permissions before the body runs.
                JoinPoint joinPoint = Factory.makeJP(captureSavePointcut, this, this);
                Object[] args = {this, joinPoint};
                Annotation annotation = captureSaveAnnotation;
                if (annotation == null) {
                    // Read by reflection on the first call and cached in the static field, so
                    // later calls skip the lookup.
                    annotation = XiangkuangActivity.class.getDeclaredMethod("_captureSave").getAnnotation(NeedPermission.class);
                    captureSaveAnnotation = annotation;
                }
                PermissionAspect.aspectOf().checkPermission(new BodyClosure(args,
                        s -> captureSaveBody((XiangkuangActivity) s[0], (JoinPoint) s[1])).linkClosureAndJoinPoint(69648),
                        (NeedPermission) annotation);
            } catch (Throwable throwable) {
                throw BodyClosure.rethrow(throwable);
            }
        }

        // _captureSave 的切面执行体
        public static final void captureSaveBody(XiangkuangActivity activity, JoinPoint joinPoint) {
            // The static body only forwards to the instance method, which does the capture.
            activity.captureAndAnimate();
        }

        public void captureAndAnimate() {
            // The thumbnail is made visible before the capture finishes.
            binding.imageV.setVisibility(View.VISIBLE);
            // saveViewToUri runs on the io scheduler and the result is delivered on the main
            // thread; a null result is skipped and photoUri keeps its previous value, otherwise
            // the new uri is stored and animated from ll2 into imageV with the duration argument
            // 1500.
            Observable.just(binding.ll2)
                    .map(layout -> ImageFileUtils.saveViewToUri(XiangkuangActivity.this, layout))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        if (v != null){
                            photoUri = v;
                            ImageAnimUtils.animateImage(v, binding.ll2, binding.imageV, 1500);
                        }
                    });
        }

    }
