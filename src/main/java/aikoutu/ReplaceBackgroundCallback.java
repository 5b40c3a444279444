/*
 * Receives the picked media list and loads its first Uri into the activity's background view.
 */
package aikoutu;

import android.net.Uri;

import com.tordatec.aikoutu.activityfragments.AiKoutuActivity;
import com.tordatec.baselibrary.interfaces.IARouter;

import java.util.List;

/** Shows the newly picked background behind the cut-out subject. */
public class ReplaceBackgroundCallback implements IARouter.Callback<List<Uri>> {
    private final AiKoutuActivity activity;

    public ReplaceBackgroundCallback(AiKoutuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Uri> result) {
        // Only the first Uri is used; an empty list makes get(0) throw IndexOutOfBoundsException.
        activity.loadUriInto(activity.binding.llBgprocessBg, result.get(0));
    }
}
