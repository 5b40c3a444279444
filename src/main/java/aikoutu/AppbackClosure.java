/*
 * Wraps state so that proceed calls AiKoutuActivity.onBackPressedBody, with the activity in slot 0
 * and the join point in slot 1.
 */
package aikoutu;

import com.tordatec.aikoutu.activityfragments.AiKoutuActivity;

import org.aspectj.lang.JoinPoint;

import aop.BodyClosure;

/** Proceeds with AiKoutuActivity.onBackPressed's body. */
public class AppbackClosure extends BodyClosure {
    public AppbackClosure(Object[] state) {
        super(state, s -> AiKoutuActivity.onBackPressedBody((AiKoutuActivity) s[0], (JoinPoint) s[1]));
    }
}
