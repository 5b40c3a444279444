/*
 * Gates navigation to one camera route behind runtime permissions. process lets every other path
 * continue at once. For the camera path it calls requirePermission, which packs its arguments into
 * an AspectJ join point and closure. These go, with the method's NeedPermission annotation, to
 * PermissionAspect.checkPermission. The join-point metadata is built once in the class
 * initializer, and the annotation is found by reflection on first use and cached in a static
 * field.
 */
package com.tordatec.donggggzxj.arouter_interceptor;

import permission.PermissionAspect;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import permission.NeedPermission;

/**
 * 拦截跳转
 * 跳转到相机页面前先申请相机和存储权限
 */
@Interceptor(priority = 31,name = "CameraActivity")
public class CameraActivity_InterceptorImpl implements IInterceptor {
    static {
        initStaticParts();
    }

    /**
     * Describes the execution of requirePermission; set by initStaticParts during class
     * initialization, before any instance exists, and passed to Factory.makeJP on every call.
     */
    public static JoinPoint.StaticPart requirePermissionStaticPart;

    public static Annotation requirePermissionAnnotation;

    public static void initStaticParts() {
        Factory factory = new Factory("CameraActivity_InterceptorImpl.java", CameraActivity_InterceptorImpl.class);
        requirePermissionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "requirePermission", "com.tordatec.donggggzxj.arouter_interceptor.CameraActivity_InterceptorImpl", "com.alibaba.android.arouter.facade.Postcard:com.alibaba.android.arouter.facade.callback.InterceptorCallback", "postcard:callback", "", "void"), 54);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only an exact, case-sensitive match of this path is gated; every other route continues
        // untouched.
        if (postcard.getPath().equals("/comaiyaappaiyacamera/CameraActivity")) {
            requirePermission(postcard, callback);
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * requirePermission 的原方法体：继续跳转
     */
    public static final void proceedRequirePermission(CameraActivity_InterceptorImpl cameraActivity_Interceptor, Postcard postcard, InterceptorCallback callback, JoinPoint joinPoint) {
        // Its parameters match, in order, the args array built in requirePermission: instance,
        // postcard, callback, join point.
        callback.onContinue(postcard);
    }

    @NeedPermission({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void requirePermission(Postcard postcard, InterceptorCallback callback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(requirePermissionStaticPart, this, this, postcard, callback);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, postcard, callback, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new aop.RequirePermissionClosure(args).linkClosureAndJoinPoint(69648);
            // Reflection runs only while the cache is still null, normally on the first call. The
            // annotation read is the one declared on requirePermission, so editing its permission
            // list changes what is checked.
            Annotation annotation = requirePermissionAnnotation;
            if (annotation == null) {
                annotation = CameraActivity_InterceptorImpl.class.getDeclaredMethod("requirePermission", Postcard.class, InterceptorCallback.class).getAnnotation(NeedPermission.class);
                requirePermissionAnnotation = annotation;
            }
            aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, propagates out of process unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void init(Context context) {
    }

    // 重新抛出异常，无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked and does nothing at run time, so the original
        // throwable is thrown as is; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
