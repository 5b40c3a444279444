/*
 * Wraps state so that proceed calls AiKoutuActivity.captureSaveBody, reading the activity from
 * slot 0 and the join point from slot 1.
 */
package aikoutu;

import com.tordatec.aikoutu.activityfragments.AiKoutuActivity;

import org.aspectj.lang.JoinPoint;

import aop.BodyClosure;

/** Proceeds with AiKoutuActivity._captureSave's body. */
public class CaptureSaveClosure extends BodyClosure {
    public CaptureSaveClosure(Object[] state) {
        super(state, s -> AiKoutuActivity.captureSaveBody((AiKoutuActivity) s[0], (JoinPoint) s[1]));
    }
}
