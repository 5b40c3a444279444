/*
 * Singleton holding the frame list, seeded with one frame entry per drawable in
 * ImageUtils.xiangkuanglist. Replacing the list posts true on the key_XiangkuangListChange channel
 * of LiveDataBus.
 */
package data;

import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity;

import java.util.ArrayList;
import java.util.List;

import frames.ImageUtils;

/** The frame list; a change is announced on key_XiangkuangListChange. */
public class MaskDataManager {
    private static final MaskDataManager INSTANCE = new MaskDataManager();
    private List<MaskEntity> maskList = new ArrayList<>();

    private MaskDataManager() {
        // With three drawables this gives entries with ids 0, 1 and 2, each an index into that
        // array.
        for (int i = 0; i < ImageUtils.xiangkuanglist.length; i++) {
            maskList.add(new MaskEntity(MaskEntity.TYPE_FRAME, i));
        }
    }

    public static MaskDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not announced.
     */
    public List<MaskEntity> getMaskList() {
        return maskList;
    }

    public void setMaskList(List<MaskEntity> maskList) {
        this.maskList = maskList;
        LiveDataBus.get().with("key_XiangkuangListChange", Boolean.class).postValue(true);
    }
}
