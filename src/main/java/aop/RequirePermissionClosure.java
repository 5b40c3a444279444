/*
 * Wraps state so that proceed calls CameraActivity_InterceptorImpl.proceedRequirePermission with
 * its four slots in order: the interceptor, the postcard, the interceptor callback and the join
 * point.
 */
package aop;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.tordatec.donggggzxj.arouter_interceptor.CameraActivity_InterceptorImpl;

import org.aspectj.lang.JoinPoint;

/** Proceeds with CameraActivity_InterceptorImpl.requirePermission's body. */
public class RequirePermissionClosure extends BodyClosure {
    public RequirePermissionClosure(Object[] state) {
        // The state array must hold these four types in this order, or the casts fail when proceed
        // runs.
        super(state, s -> CameraActivity_InterceptorImpl.proceedRequirePermission((CameraActivity_InterceptorImpl) s[0],
                (Postcard) s[1], (InterceptorCallback) s[2], (JoinPoint) s[3]));
    }
}
