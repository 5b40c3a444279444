/*
 * Queues feed-ad loads on one shared task manager and hands each finished batch of ad beans to an
 * RxJava subscriber. A caller sets the static count, width and mode through configure or the
 * setters, then calls loadObservable. Subscribing queues a NativeAdTask whose execute calls
 * loadNativeAds. That method asks FeedAdLoader for ads, emits the list once enough are ready and
 * finishes the task. The three settings are static and shared, so getInstance resets them and any
 * setter call changes them for every caller.
 */
package com.tordatec.gg.csj.nativeExpressGGList;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.gg.R;
import com.lzx.optimustask.OptimusTaskManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import bean.NativeExpressGGBean;
import listener.AdLoadListener;
import loader.FeedAdLoader;
import nativead.NativeAdManager;
import task.BaseTask;
import utils.ScreenUtils;

/**
 * 1.初始化
 * 2.添加广告
 * 3.刷新列表
 */
public class GetNativeCSJ implements LifecycleObserver {

    /**
     * Shared by all callers: reset puts it back to 1 and the instance setters overwrite it, so a
     * value set before getInstance is lost.
     */
    public static int adCount = 1;
    /**
     * Takes ScreenUtils.screenWidth as read at class initialization, and again on every reset.
     */
    public static int adWidth = ScreenUtils.screenWidth;
    //是否使用模板
    public static boolean expressMode = true;

    /**
     * Written only by NativeAdTask.execute and null until the first task runs.
     */
    public NativeAdTask currentTask;
    public OptimusTaskManager taskManager;

    /**
     * Holds one subscriber's emitter plus the settings captured when loadObservable was called, so
     * later changes to the static fields don't reach a task that is already queued.
     */
    public class NativeAdTask extends BaseTask {
        public final ObservableEmitter<List<NativeExpressGGBean>> emitter;
        public final boolean expressMode;
        public final int width;
        public final int count;

        public NativeAdTask(ObservableEmitter<List<NativeExpressGGBean>> emitter, boolean expressMode, int width, int count) {
            this.emitter = emitter;
            this.expressMode = expressMode;
            this.width = width;
            this.count = count;
        }

        @Override
        public void execute() {
            // currentTask is a field of the outer singleton. It points at whichever task executed
            // last; loadNativeAds takes it as the task that owns this emitter.
            currentTask = this;
            loadNativeAds(emitter, expressMode, width, count);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public long getDuration() {
            // Reports a fixed 3000 ms to the task framework, whatever the requested count.
            return 3000L;
        }
    }

    // 私有构造函数防止外部实例化
    private GetNativeCSJ() {
        initTaskManager();
    }

    // 静态内部类，延迟加载单例对象
    public static class SingletonHolder {
        /**
         * Built on first access to SingletonHolder, and the private constructor creates the single
         * OptimusTaskManager at that point.
         */
        public static final GetNativeCSJ INSTANCE = new GetNativeCSJ();

        public static GetNativeCSJ get() {
            return INSTANCE;
        }
    }

    // 提供一个全局访问点，用于获取单例对象
    public static GetNativeCSJ getInstance() {
        // Because of this reset, every getInstance call throws away an earlier caller's settings,
        // so configure or the setters have to come after it.
        GetNativeCSJ.reset();//恢复默认状态
        return SingletonHolder.get();
    }

    public static void reset() {
        //恢复默认状态，
        adCount = 1;
        adWidth = ScreenUtils.screenWidth;
        expressMode = true;
    }

    public GetNativeCSJ bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        return this;
    }

    public Observable<List<NativeExpressGGBean>> loadObservable() {
        return createObservable(expressMode, adWidth, adCount);
    }

    /**
     * 创建可观察对象
     *
     * @return Observable<List < NativeExpressGGBean>>
     **/
    private Observable<List<NativeExpressGGBean>> createObservable(boolean expressMode, int width, int count) {
        // Nothing is queued before subscription, and each subscription queues a new task with the
        // same captured settings, so subscribing twice loads twice.
        return Observable.create(emitter -> {
            //将加载任务加入任务队列
            taskManager.addTask(new NativeAdTask(emitter, expressMode, width, count));
        });

    }

    /**
     * 加载feed广告
     *
     * @param emitter     广告列表的发射器
     * @param expressMode 表示获取模板广告
     **/
    public void loadNativeAds(ObservableEmitter<List<NativeExpressGGBean>> emitter, boolean expressMode, int width, int count) {
        //展示的广告列表清空
        List<NativeExpressGGBean> ads = new ArrayList<>();
        // The task is copied into a local, so the listener below finishes this task even if a
        // later execute overwrites currentTask before the ads arrive.
        NativeAdTask task = currentTask;
        //3.获取广告信息
        FeedAdLoader.getInstance().loadFeedAds(BaseApplication.getContext().getResources().getString(R.string.feed_bidding_unit_id), width, count, new AdLoadListener<GMNativeAd>() {
            // A load may bring fewer ads than asked for; the batch then emits once those are ready.
            int expected = count;

            @Override
            public void onADLoaded(List<GMNativeAd> list) {
                // For example, with count 3 and a load of 2 ads, expected becomes 2 and the batch
                // emits after the second onAdReady. An empty load makes it 0, and an empty list is
                // emitted right here.
                expected = Math.min(count, list.size());
                if (expected == 0) {
                    emitter.onNext(ads);
                    emitter.onComplete();
                    task.finishTask();
                }
            }

            // The width and height parameters are the sizes the SDK reports for the ready ad and
            // hide the requested width. createBean gets them together with the mode captured for
            // this load.
            @Override
            public void onAdReady(GMNativeAd ad, float width, float height) {
                //4.将广告逐一添加到管理类中
                ads.add(NativeAdManager.getInstance().createBean(expressMode, ad, width, height));
                // The threshold is this task's own count, or the number of ads the load brought.
                if (ads.size() >= expected) {
                    //5.将广告推送到订阅者
                    emitter.onNext(ads);
                    emitter.onComplete();
                    task.finishTask();//完成当前任务
                }
            }
        });
    }

    /**
     * 绑定生命周期并加载广告
     *
     * @param lifecycle 用于外部控制广告资源的生命周期
     * @param adCount   需要添加的广告数量
     * @param mode      true:模板广告，false:常规广告
     **/
    public void load(Lifecycle lifecycle, int adCount, boolean mode) {
        // Sets count and mode but not width, so the width left by reset or an earlier setAdWidth
        // applies. No reset happens here, and the empty subscriber ignores the emitted list.
        bindLifecycle(lifecycle);
        setAdCount(adCount).setExpressMode(mode);
        loadObservable()
                //6.将接收事件移交到子线程中
                .subscribeOn(Schedulers.io())
                //7.将下流事件切换到主线程中
                .observeOn(AndroidSchedulers.mainThread())
                //8.添加订阅者
                .subscribe(nativeExpressAdBeans -> {
                });
    }

    private void initTaskManager() {
        taskManager = new OptimusTaskManager();
    }

    public static int getAdCount() {
        return adCount;
    }

    public GetNativeCSJ setAdCount(int adCount) {
        // Writes the static field through the instance, so the value applies to every reference
        // and to the next loadObservable call.
        this.adCount = adCount;
        return this;
    }

    public GetNativeCSJ setAdWidth(int adWidth) {
        this.adWidth = adWidth;
        return this;
    }

    /**
     * Each bindLifecycle call adds this singleton as an observer, so the first bound lifecycle to
     * reach ON_DESTROY destroys the shared FeedAdLoader for all of them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        //销毁广告
        FeedAdLoader.getInstance().destroy();
    }

    public GetNativeCSJ setExpressMode(boolean isExpress) {
        this.expressMode = isExpress;
        return this;
    }

    // 配置广告数量、宽度和模板模式
    public GetNativeCSJ configure(int adCount, int adWidth, boolean expressMode) {
        this.adCount = adCount;
        this.adWidth = adWidth;
        this.expressMode = expressMode;
        return this;
    }

}
