/*
 * Lets the user pick a photo, cuts the subject out of it with a segmentation model, and shows that
 * cut-out over a background that can be blurred with a seek bar or swapped for another picked
 * image. A pick copies the image to ImageFileUtils.imagePath, then loadBackgroundAsync runs
 * processCutout on an io thread and shows the result on the main thread. The blur button reloads
 * sourceBitmap from that same path, so it depends on an earlier pick. Save and back are routed
 * through aspect join points prepared in the static initializer. A save renders the image layout
 * to a Uri, which then enables tap-to-preview.
 */
package com.tordatec.aikoutu.activityfragments;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import aikoutu.AppbackClosure;
import aikoutu.CaptureSaveClosure;
import aikoutu.ReplaceBackgroundCallback;

import anim.ImageAnimUtils;

import android.Manifest;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.aikoutu.R;
import com.tordatec.aikoutu.databinding.ActivityBgprocessBinding;
import com.tordatec.baselibrary.baseviews.BaseActivity_VB;
import com.tordatec.baselibrary.interfaces.IARouter;
import com.tordatec.gg.AdGGExt;
import com.tordatec.gg.aop.backorexit.Appback;
import com.tordatec.gg.aop.backorexit.AppbackAspect;
import com.tordatec.mediapicker.extension.utils.GlideLoader;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

import segmentation.ModelFileLoader;
import segmentation.SegmentationEngine;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import permission.NeedPermission;
import permission.PermissionAspect;

import picker.ImagePicker;
import picker.ImagePreviewer;

import utils.ImageFileUtils;

@Route(path = "/comcayeraikoutuactivityfragments/AiKoutuActivity")
public class AiKoutuActivity extends BaseActivity_VB<ActivityBgprocessBinding> {
    /**
     * Set by the blur button, read by applyBlurBackground and recycled in onDestroy; processCutout
     * uses its own local bitmap, not this field.
     */
    public Bitmap sourceBitmap; // 原始图片
    /**
     * Stays null if the constructor throws; processCutout then catches the resulting exception and
     * returns null, so no cut-out is shown.
     */
    public SegmentationEngine segmentationEngine;
    /**
     * Set only by ImageUriCallback after a save; _clickRightBottom does nothing while it is null.
     */
    public Uri imageUri = null;

    @Override
    public void initModelAndEngine() {
        // 1. 加载模型
        String modelName = "model.nb";
        // The engine takes a file path, so the model is copied into the cache directory first.
        String modelPath = this.getCacheDir().getAbsolutePath() + File.separator + modelName;
        ModelFileLoader.copyModelFile(this, modelName, modelPath);
        // 2. 创建引擎
        try {
            segmentationEngine = new SegmentationEngine(modelPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The picker opens only after the engine setup has been attempted, so the first cut-out
        // can use the engine.
        pickBackgroundImage();
    }

    @Override
    public void bindListeners() {
        // 兼容21以后的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 监听return
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // pendingEnterTransition is set by onActivityReenter; only then is the default
                    // mapping replaced, so the return animation goes to the image view under "any"
                    // and to the album button under "album". The flag is cleared so later returns
                    // keep the default mapping.
                    if (pendingEnterTransition) {
                        sharedElements.clear();
                        names.clear();
                        View imageView = binding.aikoutuImageV;
                        ViewCompat.setTransitionName(imageView, "any");
                        sharedElements.put(imageView.getTransitionName(), imageView);

                        View albumView = binding.layoutActionBar.tvActionBarAlbum;
                        ViewCompat.setTransitionName(albumView, "album");
                        sharedElements.put(albumView.getTransitionName(), albumView);

                        pendingEnterTransition = false;
                    }
                }
            });
        }

        binding.layoutActionBar.ivActionBarBack.setOnClickListener(v -> onBackPressed());
        binding.layoutActionBar.tvActionBarAlbum.setOnClickListener(v -> {
            openAlbum();
        });
        binding.layoutActionBar.tvActionBarSave.setOnClickListener(v -> _captureSave());
        binding.aikoutuImageV.setOnClickListener(v -> _clickRightBottom());
        binding.btnBgprocessRechoice.setOnClickListener(v -> pickBackgroundImage());
        // Shows the seek bar, stops zoomView taking clicks, reloads the bitmap from the saved pick
        // and starts with a blur radius of 30.
        binding.btnBgprocessFuzzybg.setOnClickListener(v -> {
            binding.seekbar.setVisibility(View.VISIBLE);
            binding.zoomView.setClickable(false);
            sourceBitmap = ImageFileUtils.loadBitmap(ImageFileUtils.imagePath);
            applyBlurBackground(30);
        });
        // Hides the seek bar, lets zoomView take clicks again and opens a single-item picker whose
        // result goes to ReplaceBackgroundCallback.
        binding.btnBgprocessReplacebg.setOnClickListener(v -> {
            binding.seekbar.setVisibility(View.GONE);
            binding.zoomView.setClickable(true);
            //使用了组件化得方式
            IARouter iaRouter = (IARouter) ARouter.getInstance().build("/comcayermediapicker/MediapickerIARouterImpl").navigation();
            iaRouter.pickMedia(1, new ReplaceBackgroundCallback(this));
        });
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Every progress change starts a new Glide load with the new radius, so dragging
                // issues many loads in a row.
                applyBlurBackground(progress); // 动态模糊
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @Override
    public void initViews() {
        // Until a save happens, the seek bar and the preview image stay hidden and zoomView
        // ignores clicks.
        AdGGExt.getInstance().showInterstitialAd(this, getLifecycle());
        binding.seekbar.setVisibility(View.GONE);
        binding.zoomView.setClickable(false);
        binding.aikoutuImageV.setVisibility(View.GONE);
    }

    // 打开图片选择框
    public void openAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容L以后的动画
            ViewCompat.setTransitionName(binding.layoutActionBar.tvActionBarAlbum, "album");
            // Both branches set up the picker the same way; Lollipop and later also animate from
            // the album button under the name "album", the same name the exit callback maps.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    binding.layoutActionBar.tvActionBarAlbum, binding.layoutActionBar.tvActionBarAlbum.getTransitionName());

            ImagePicker picker = ImagePicker.with(this);
            picker.setTitle("");
            picker.setLabel("Lumora");
            picker.showCamera(true);
            picker.showImage(true);
            picker.showVideo(true);
            picker.setMaxCount(9);
            picker.setImageLoader(new GlideLoader());    // 图片加载器
            picker.startWithTransition(options);
        } else {
            ImagePicker picker = ImagePicker.with(this);
            picker.setTitle("");
            picker.setLabel("Lumora");
            picker.showCamera(true);
            picker.showImage(true);
            picker.showVideo(true);
            picker.setMaxCount(9);
            picker.setImageLoader(new GlideLoader());    // 图片加载器
            picker.start();
        }
    }

    /**
     * 选择用来处理的图片
     */
    public final void pickBackgroundImage() {
        IARouter iaRouter = (IARouter) ARouter.getInstance().build("/comcayermediapicker/MediapickerIARouterImpl").navigation();
        // Only the first Uri is used. It is shown at once as the background, copied to imagePath,
        // and the cut-out is then built from that copy.
        iaRouter.pickMedia(1, new IARouter.Callback<List<Uri>>() {
            @Override
            public void onResult(List<Uri> result) {
                Uri imageUri = result.get(0);//由于只选一张图，所以只取第一张。
                loadUriInto(binding.llBgprocessBg, imageUri);

                // Called before loadBackgroundAsync, which reads the file at this same path.
                ImageFileUtils.saveUri(AiKoutuActivity.this, imageUri, ImageFileUtils.imagePath);
                loadBackgroundAsync(ImageFileUtils.imagePath);
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only resultCode 7 is handled: the enter transition is postponed, the flag lets the exit
        // callback remap the shared elements, and the transition is then restarted.
        switch (resultCode) {
            case 7:
                postponeEnterTransition();
                pendingEnterTransition = true;
                startPostponedEnterTransition();
                break;
        }
    }

    //利用占位符将图片加载到指定的view上
    public final void loadUriInto(ImageView imageView, Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        // 设置缓存策略
        RequestOptions r = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.huanghl)
                .error(R.mipmap.huanghl);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(imageUri);
        requestBuilder = requestBuilder.apply(r);
        //设置指定加载截图
        requestBuilder.thumbnail(0.2f);
        requestBuilder.into(imageView);
    }

    /**
     * Filled lazily by _captureSave on its first call and reused after that.
     */
    public static Annotation captureSaveAnnotation;
    /**
     * Both static parts are created by ajc$preClinit and are read each time a join point is built.
     */
    public static JoinPoint.StaticPart captureSavePointcut;
    public static JoinPoint.StaticPart onBackPressedPointcut;
    public boolean pendingEnterTransition = false;

    static {
        // Runs when the class is initialised, so both pointcut parts exist before any instance can
        // call _captureSave or onBackPressed.
        ajc$preClinit();
    }

    public void _clickRightBottom() {
        // Previewing needs the Uri of a saved image; before the first save a tap does nothing.
        if (imageUri == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容5.0以后的版本
            ViewCompat.setTransitionName(binding.aikoutuImageV, "any");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    binding.aikoutuImageV, binding.aikoutuImageV.getTransitionName());
            ImagePreviewer.with(this).startWithTransition(imageUri, options);
        } else {
            ImagePreviewer.with(this).start(imageUri);
        }
    }

    /**
     * 申请权限
     */
    @NeedPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void _captureSave() {
        try {
            // A join point for this call is wrapped with the activity in a CaptureSaveClosure and
            // passed to PermissionAspect.checkPermission, together with the annotation that lists
            // both storage permissions.
            JoinPoint joinPoint = Factory.makeJP(captureSavePointcut, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CaptureSaveClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = captureSaveAnnotation;
            // The annotation is looked up by reflection only once and then cached in the static
            // field.
            if (annotation == null) {
                annotation = AiKoutuActivity.class.getDeclaredMethod("_captureSave").getAnnotation(NeedPermission.class);
                captureSaveAnnotation = annotation;
            }
            aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unwrapped through rethrow$.
            throw rethrow$(throwable);
        }
    }

    // _captureSave 的切面执行体：截取图片区域并保存
    public static final void captureSaveBody(AiKoutuActivity activity, JoinPoint joinPoint) {
        // The preview view is shown first. The layout is then rendered to a Uri on an io thread,
        // and ImageUriCallback gets the result on the main thread; the "" value only starts the
        // chain.
        activity.binding.aikoutuImageV.setVisibility(View.VISIBLE);
        Observable.just("")
                .map(new ImageUriLoader(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageUriCallback(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回收原始图片
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    public static void ajc$preClinit() {
        // Builds method-execution static parts for _captureSave and onBackPressed, with the
        // numbers passed as they stand.
        Factory factory = new Factory("AiKoutuActivity.java", AiKoutuActivity.class);
        captureSavePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "_captureSave", "com.tordatec.aikoutu.activityfragments.AiKoutuActivity", "", "", "", "void"), 494);
        onBackPressedPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "com.tordatec.aikoutu.activityfragments.AiKoutuActivity", "", "", "", "void"), 531);
    }

    @Override
    @Appback
    public void onBackPressed() {
        try {
            // No super.onBackPressed call appears here; the closure and the join point are passed
            // to AppbackAspect.doAppbackMethod, and onBackPressedBody is empty.
            JoinPoint joinPoint = Factory.makeJP(onBackPressedPointcut, this, this);
            AppbackAspect aspect = AppbackAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.doAppbackMethod(new AppbackClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // onBackPressed 的切面执行体，返回逻辑由切面处理
    public static final void onBackPressedBody(AiKoutuActivity activity, JoinPoint joinPoint) {
    }

    /**
     * Returns the photo with only the masked class kept. Each mask value picks from colors, so 0
     * gives a transparent pixel and 1 gives opaque black; any other value throws and ends in the
     * catch. For example, a 192 by 192 mask scaled to a 1080 by 1440 photo makes each mask pixel
     * cover about 5.6 by 7.5 photo pixels. Filtered scaling gives edge pixels an alpha between 0
     * and 255.
     */
    public final Bitmap processCutout(String path) {
        try {
            // 1. 加载原图
            Bitmap sourceBitmap = ImageFileUtils.loadBitmap(path);
            // 2. 获取原图文件路径
            File imageFile = ImageFileUtils.getFile(path);
            String sourceImagePath = imageFile.getAbsolutePath();

            // 5. 执行预测
            long[] outputMask = segmentationEngine.predict(sourceImagePath);

            // A mutable ARGB_8888 copy; its config is reused so the mask bitmap also has an alpha
            // channel.
            Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // 8. 结果扣图
            int[] colors = new int[]{Color.TRANSPARENT, Color.BLACK};

            int[] pixels = new int[outputMask.length];
            for (int i = 0; i < outputMask.length; i++) {
                int classIndex = (int) outputMask[i];
                pixels[i] = colors[classIndex];
            }

            Bitmap.Config config = copy.getConfig();
            // The pixel array length must equal inputShape[2] times inputShape[3], which are used
            // as the width and height.
            Bitmap b = Bitmap.createBitmap(pixels, (int) SegmentationEngine.inputShape[2], (int) SegmentationEngine.inputShape[3], config);
            //将mask图缩放到原图大小
            b = Bitmap.createScaledBitmap(b, copy.getWidth(), copy.getHeight(), true);
            return maskBitmap(copy, b);
        } catch (Exception e) {
            // Any failure gives null, and the subscriber in loadBackgroundAsync skips null
            // results.
            e.printStackTrace();
            return null;
        }
    }

    public void loadBackgroundAsync(String path) {
        // The model runs on an io thread, and only the finished bitmap is handed to the main
        // thread to be shown.
        Observable.just(path)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String imagePath) {
                        return processCutout(imagePath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap maskedBitmap) {
                        if (maskedBitmap != null) {
                            Glide.with(AiKoutuActivity.this).asBitmap().load(maskedBitmap).into(binding.llBgprocessProcess);
                        }
                    }
                });
    }

    /**
     * 原始图做遮罩图层
     */
    public Bitmap maskBitmap(Bitmap srcBitmap, Bitmap maskBitmap) {
        // 创建一个与原始图像大小相同的新的位图
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 实例化画布并绘制原始图像到新的位图
        Canvas canvas = new Canvas(newBitmap);
        // Compositing with DST_IN keeps the photo's colours and multiplies its alpha by the mask's
        // alpha; the mask's colour is ignored. An alpha of 255 keeps a pixel, 0 clears it, and 128
        // halves it. Both bitmaps are drawn at 0,0, so the mask has to be the photo's size, which
        // is why processCutout scales it first.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        // 设置图像合成模式 这里选择DST_IN，只留下原始图像的颜色
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 绘制蒙版图像到新的位图上
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        // 返回新的位图
        return newBitmap;
    }

    public final void applyBlurBackground(int blurRadius) {
        RequestOptions options = new RequestOptions().clone()
                .optionalFitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.huanghl)
                .error(R.mipmap.huanghl);
        // This assignment sets the options used by the load: a BlurTransformation with the given
        // radius and a sampling of 12, so the image is downscaled by 12 before it is blurred.
        options = RequestOptions.bitmapTransform(new BlurTransformation(blurRadius, 12));
        Glide.with(this)
                .asBitmap()
                .load(sourceBitmap)
                .apply(options)
                .into(binding.llBgprocessBg);
    }

    /**
     * A null Uri leaves the state unchanged. Otherwise the Uri is stored, which enables
     * tap-to-preview, and animated into aikoutuImageV over 2000 ms.
     */
    public static class ImageUriCallback implements Action1<Uri> {

        private final AiKoutuActivity activity;

        public ImageUriCallback(AiKoutuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Uri imageUri) {
            if (imageUri != null) {
                activity.imageUri = imageUri;
                ImageAnimUtils.animateImage(imageUri, activity.binding.rlBgprocessImage, activity.binding.aikoutuImageV, 2000L);
            }
        }
    }

    /**
     * The incoming string is ignored; the result is the rendered rlBgprocessImage saved through
     * ImageFileUtils.saveViewToUri.
     */
    public static class ImageUriLoader implements Func1<String, Uri> {

        private final AiKoutuActivity activity;

        public ImageUriLoader(AiKoutuActivity activity) {
            this.activity = activity;
        }

        @Override
        public Uri call(String path) {
            return ImageFileUtils.saveViewToUri(activity, activity.binding.rlBgprocessImage);
        }
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions can be thrown without being declared.
        // Because the return type is RuntimeException, callers can write throw rethrow$(...), and
        // the compiler sees that the path ends there.
        throw (T) thrown;
    }
}
