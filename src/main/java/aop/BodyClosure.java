package aop;

import org.aspectj.runtime.internal.AroundClosure;

/** An around-advice closure whose proceed runs the advised method's body, given the closure's state. */
public class BodyClosure extends AroundClosure {
    public interface Body {
        void run(Object[] state) throws Throwable;
    }

    private final Body body;

    public BodyClosure(Object[] state, Body body) {
        super(state);
        this.body = body;
    }

    /** Proceeds from a callback, where a throwable can only leave wrapped as a RuntimeException. */
    public static void proceed(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /** Throws thrown as it is, checked or not, for the woven methods that cannot declare it. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        body.run(state);
        return null;
    }
}
