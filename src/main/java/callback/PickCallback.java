package callback;

import java.util.List;

/** Hears the end of a pick: the picked items, or a cancel. */
public interface PickCallback<T> {
    void onCancel();

    void onResult(List<T> list);
}
