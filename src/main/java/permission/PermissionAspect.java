/*
 * Backs @NeedPermission. checkPermission runs the method at once when every listed permission is
 * held. Otherwise it adds a RequestFragment to the current activity on the main thread; the
 * fragment asks for the whole list, removes itself when answered, and runs the method only if all
 * were granted. On refusal, any InterceptorCallback among the method's arguments is interrupted.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.tordatec.baselibrary.applications.BaseApplication;

import org.aspectj.lang.ProceedingJoinPoint;

import aop.BodyClosure;

/**
 * @NeedPermission: proceeds at once when every permission is granted; else asks for them from the
 * current activity and proceeds only once all are granted. A refusal (or a cancelled request) ends
 * an intercepted navigation.
 */
public class PermissionAspect {
    private static final PermissionAspect INSTANCE = new PermissionAspect();

    /**
     * Returns the single shared instance.
     */
    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public void checkPermission(ProceedingJoinPoint joinPoint, NeedPermission needPermission) throws Throwable {
        // Stops at the first permission not held and then asks for the full list, not only the
        // missing ones.
        for (String permission : needPermission.value()) {
            if (ContextCompat.checkSelfPermission(BaseApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                Activity activity = BaseApplication.currentActivity();
                // Posting to the main looper lets this be called from any thread. The current
                // activity must be a FragmentActivity, or the cast throws.
                new Handler(Looper.getMainLooper()).post(() -> ((FragmentActivity) activity).getSupportFragmentManager()
                        .beginTransaction().add(new RequestFragment(needPermission.value(), joinPoint), "permission").commitNow());
                // Returns without running the method; the fragment runs it later, or never.
                return;
            }
        }
        joinPoint.proceed();
    }

    /** Asks for the permissions when added, and proceeds when all were granted. */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private ProceedingJoinPoint joinPoint;

        public RequestFragment() {
        }

        RequestFragment(String[] permissions, ProceedingJoinPoint joinPoint) {
            this.permissions = permissions;
            this.joinPoint = joinPoint;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asks as soon as the fragment is created, which the commitNow in checkPermission
            // brings about.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself first, so it does not linger whatever the answer.
            requireFragmentManager().beginTransaction().remove(this).commit();
            // An empty result, as when the request is cancelled, counts as refused. For example,
            // results of granted and denied give false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                BodyClosure.proceed(joinPoint);
                return;
            }
            // Interrupts every InterceptorCallback found among the arguments, so an intercepted
            // navigation stops.
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof InterceptorCallback) {
                    ((InterceptorCallback) arg).onInterrupt(new SecurityException("permission refused"));
                }
            }
        }
    }
}
