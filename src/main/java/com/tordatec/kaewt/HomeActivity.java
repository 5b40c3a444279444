/*
 * Home screen that gates five feature buttons behind a saved privacy-consent checkbox, routes to
 * each feature and shows a native-ad banner filled through GetNativeCSJ. When consent is off, a
 * button shows the privacy dialog; otherwise it navigates and finishes this activity on arrival.
 * The video picture-in-picture button goes through a reward-dialog aspect until the reward body
 * has stored its preference flag. onBackPressed and dialog_RewardVideoGG hand their bodies, kept
 * in static methods, to aspects through join points. refreshBanner runs on resume, on a bus event
 * and in the back body, and queues more loads when the ad list holds one ad or none.
 */
package com.tordatec.kaewt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.baselibrary.baseviews.BaseActivity_VB;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.aop.appexitgg.AppexitGG;
import com.tordatec.gg.aop.appexitgg.AppexitGGAspect;
import com.tordatec.gg.aop.rewardgg.RewardGG_Dialog;
import com.tordatec.gg.aop.rewardgg.RewardGGDialogAspect;
import com.tordatec.gg.csj.nativeExpressGGList.GetNativeCSJ;
import com.tordatec.kaewt.databinding.ActivityHomeKaewtBinding;
import com.zhpan.bannerview.BannerViewPager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import adapter.NativeAdBannerAdapter;
import aop.BodyClosure;
import banner.BannerBuilder;
import cleanup.CleanupHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import nativead.NativeAdManager;
import utils.ArrivalCallback;
import utils.RouterUtils;
import utils.SPUtils;
import utils.ScreenUtils;

@Route(path = "/comcayerkaewt/HomeActivity")
public class HomeActivity extends BaseActivity_VB<ActivityHomeKaewtBinding> {

    /**
     * Filled by ARouter.inject in initView from the launch intent's "from" extra, and left
     * unchanged when that extra is absent.
     */
    @Autowired
    public String from;

    public BannerViewPager bannerPager;

    // SharedPreferences 键值
    private static final String SP_ACCEPT = "sp_privacy";
    public CheckBox privacyCheckbox;

    /**
     * A true value under this key lets the video PiP button skip the reward dialog, and only the
     * reward body writes it.
     */
    private String SP_REWARD = "sp_reward";
    private boolean isReward = false;

    /**
     * Mirrors the checkbox and the SP_ACCEPT preference, and every feature button reads it before
     * navigating.
     */
    private boolean isAccept;

    /**
     * Join-point descriptors are built once in the static block and passed, together with this
     * instance, to each aspect call.
     */
    public static JoinPoint.StaticPart onBackPressedPointcut;
    public static JoinPoint.StaticPart rewardDialogPointcut;
    /**
     * Filled by reflection on the first dialog_RewardVideoGG call, so later calls skip that
     * lookup.
     */
    public static Annotation rewardDialogAnnotation;

    static {
        // Each descriptor names a public no-argument void method of this class as a
        // method-execution join point.
        Factory factory = new Factory("HomeActivity.java", HomeActivity.class);
        onBackPressedPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.tordatec.kaewt.HomeActivity", "", "", "", "void"), 220);
        rewardDialogPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dialog_RewardVideoGG", "com.tordatec.kaewt.HomeActivity", "", "", "", "void"), 262);
    }

    @Override
    public void initListener() {
        //点击事件
        mBinding.btnPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so unchecking the box blocks all five buttons at once.
                if (!isAccept) {
                    showPrivacyDialog();
                    return;
                }
                RouterUtils.navigateWithCallback("/comcayeraikoutuactivityfragments/AiKoutuActivity", new ArrivalCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        HomeActivity.this.finish();
                    }
                });
            }
        });
        mBinding.btnXiangkuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAccept) {
                    showPrivacyDialog();
                    return;
                }
                RouterUtils.navigateWithCallback("/comcayerxiangkuangzxjactivityfragments/XiangkuangActivity", new ArrivalCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        HomeActivity.this.finish();
                    }
                });
            }
        });
        mBinding.btnImagepip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAccept) {
                    showPrivacyDialog();
                    return;
                }
                RouterUtils.navigateWithCallback("/comcayerphotopipzxjactivityfragments/PhotoPipActivity", new ArrivalCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        HomeActivity.this.finish();
                    }
                });
            }
        });
        mBinding.btnMeimcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAccept) {
                    showPrivacyDialog();
                    return;
                }
                RouterUtils.navigateWithCallback("/comaiyaappaiyacamera/CameraActivity", new ArrivalCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        HomeActivity.this.finish();
                    }
                });
            }
        });
        //视频画中画
        mBinding.btnVideopip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAccept) {
                    showPrivacyDialog();
                    return;
                }
                // Read on every click so a flag just written by the reward body takes effect
                // immediately. A missing key counts as false.
                isReward = (Boolean) SPUtils.get(SP_REWARD, Boolean.FALSE);
                if (!isReward) {
                    dialog_RewardVideoGG();
                } else {
                    openTexturePipActivity();
                    HomeActivity.this.finish();
                }
            }
        });
        //事件处理
        LiveDataBus.get().with("key_com.tordatec.gg.GlobalAd", String.class).observe(this, s -> {
            if (s.equals("destroyTempGGBeans")) {//重新加载广告
                refreshBanner();
            }
        });
    }

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);                                 // 依赖注入

        // Stays hidden until refreshBanner or a load callback finds at least one ad in
        // NativeAdManager.
        mBinding.ggHome.setVisibility(View.GONE);

        BannerViewPager bannerViewPager = BannerBuilder.with(this).build(mBinding.ggHome);// 轮播
        bannerViewPager.setAdapter(new NativeAdBannerAdapter(this));   //创建适配器
        bannerViewPager.setLifecycleRegistry(getLifecycle());    //绑定生命周期
        // Pages advance every 2000 ms, and autoplay follows the lifecycle bound just above.
        bannerViewPager.setInterval(2000);                    //设置轮播
        bannerPager = bannerViewPager;// 保存引用
        bannerPager.create();

        // 初始化复选框
        privacyCheckbox = findViewById(R.id.privacy_checkbox);

        // 读取之前的选择状态（如果没有保存过状态，默认是已选中）
        isAccept = (boolean) SPUtils.get(SP_ACCEPT, true);
        privacyCheckbox.setChecked(isAccept);

        // 设置复选框的点击监听器
        privacyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(HomeActivity.this, "已同意！....." + compoundButton.getText().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeActivity.this, "没同意！", Toast.LENGTH_LONG).show();
                }

                // 更新并保存当前选择状态
                isAccept = isChecked;
                // Saved on every change so the next launch restores the same state.
                SPUtils.put(SP_ACCEPT, isAccept);
            }
        });
    }

    @Override
    public void initData() {
    }

    public void showPrivacyDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("请您仔细阅读《用户协议》和《隐私政策》！只有勾选同意后方能继续操作，谢谢！")
                .setPositiveButton("关闭对话框", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    public void onUserTerms(View view) {
        RouterUtils.navigate("/comcayerprivacy/TermsActivity");
    }

    public void onPrivacySetting(View view) {
        RouterUtils.navigate("/comcayerprivacy/MoreActivity");
    }

    public void onPrivacyPolicy(View view) {
        RouterUtils.navigate("/comcayerprivacy/PrivacyPolicyActivity");
    }

    @AppexitGG
    @Override
    public void onBackPressed() {
        // The aspect gets a closure over onBackPressedBody, which only refreshes the banner and
        // runs only if doAppexitMethod invokes it. super.onBackPressed is not called here, so
        // leaving the screen depends on the aspect.
        try {
            JoinPoint joinPoint = Factory.makeJP(onBackPressedPointcut, this, this);
            Object[] args = {this, joinPoint};
            AppexitGGAspect.aspectOf().doAppexitMethod(new BodyClosure(args,
                    s -> onBackPressedBody((HomeActivity) s[0], (JoinPoint) s[1])).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect or body throws goes back out through BodyClosure.rethrow, since
            // onBackPressed declares no checked exceptions.
            throw BodyClosure.rethrow(throwable);
        }
    }

    // onBackPressed 的切面执行体
    public static final void onBackPressedBody(HomeActivity activity, JoinPoint joinPoint) {
        activity.refreshBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume can queue new loads when the ad list holds one ad or fewer.
        refreshBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanupHelper.clear(CleanupHelper.getDefault());
    }

    /**
     * Does nothing before initView sets bannerPager. With two or more ads it only refreshes the
     * banner. With exactly one ad it shows the banner and also queues one non-express and one
     * express ad. With none or a null list, it queues two non-express and one express ad and
     * leaves the banner hidden until a load emits.
     */
    private void refreshBanner() {
        if (bannerPager != null) {
            if (NativeAdManager.getInstance().getAdList() != null && NativeAdManager.getInstance().getAdList().size() > 0) {
                mBinding.ggHome.setVisibility(View.VISIBLE);
                bannerPager.refreshData(NativeAdManager.getInstance().getBannerList());
                if (NativeAdManager.getInstance().getAdList().size() <= 1) {
                    // The paired calls don't interfere, because each chain captures its settings
                    // in loadObservable before the next getInstance resets them.
                    loadNativeAds(1, ScreenUtils.screenWidth, false);
                    loadNativeAds(1, ScreenUtils.screenWidth, true);
                }
            } else {
                loadNativeAds(2, ScreenUtils.screenWidth, false);
                loadNativeAds(1, ScreenUtils.screenWidth, true);
            }
        }
    }

    @RewardGG_Dialog("第一次使用此功能将有短视频广告。")
    public void dialog_RewardVideoGG() {
        // The body, which sets SP_REWARD and opens the PiP screen, runs only if the reward aspect
        // invokes the closure, so the flag is set only on that path.
        try {
            JoinPoint joinPoint = Factory.makeJP(rewardDialogPointcut, this, this);
            Object[] args = {this, joinPoint};
            Annotation annotation = rewardDialogAnnotation;
            if (annotation == null) {
                // Reflection fetches the RewardGG_Dialog annotation on this method, with its
                // message, for the aspect to read.
                annotation = HomeActivity.class.getDeclaredMethod("dialog_RewardVideoGG").getAnnotation(RewardGG_Dialog.class);
                rewardDialogAnnotation = annotation;
            }
            RewardGGDialogAspect.aspectOf().doRewardMethod(new BodyClosure(args,
                    s -> dialog_RewardVideoGGBody((HomeActivity) s[0], (JoinPoint) s[1])).linkClosureAndJoinPoint(69648),
                    (RewardGG_Dialog) annotation);
        } catch (Throwable throwable) {
            throw BodyClosure.rethrow(throwable);
        }
    }

    // dialog_RewardVideoGG 的切面执行体
    public static final void dialog_RewardVideoGGBody(HomeActivity activity, JoinPoint joinPoint) {
        // Setting the flag before navigating sends later clicks straight to
        // openTexturePipActivity.
        SPUtils.put(activity.SP_REWARD, Boolean.TRUE);
        activity.openTexturePipActivity();
    }

    private void openTexturePipActivity() {
        RouterUtils.navigateWithCallback("/comcayervideopipzxjactivityfragments/TexturePipActivity", new ArrivalCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                HomeActivity.this.finish();
            }
        });
    }

    // 加载广告并刷新轮播
    private void loadNativeAds(int adCount, int adWidth, boolean expressMode) {
        // getInstance resets the shared settings, so configure must come after it. Each call
        // queues its own task, which completes once its own count of ads is ready.
        GetNativeCSJ.getInstance()
                .bindLifecycle(getLifecycle())
                .configure(adCount, adWidth, expressMode)
                .loadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nativeExpressGGBeans -> {
                    // The emitted list itself is unused, and the banner is rebuilt from
                    // NativeAdManager's current lists, only when it holds at least one ad.
                    if (bannerPager != null) {
                        if (NativeAdManager.getInstance().getAdList() != null && NativeAdManager.getInstance().getAdList().size() > 0) {
                            mBinding.ggHome.setVisibility(View.VISIBLE);
                            bannerPager.refreshData(NativeAdManager.getInstance().getBannerList());
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
