/*
 * Binds frame entities to the item_xiangkuang layout, showing the drawable that the entity's id
 * selects from ImageUtils.xiangkuanglist.
 */
package masks;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatec.xiangkuangzxj.R;
import com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity;

import java.util.List;

import frames.ImageUtils;

/** The frame list: each frame item shows its frame. */
public class MaskAdapter extends BaseMultiItemQuickAdapter<MaskEntity, BaseViewHolder> {
    public MaskAdapter(List<MaskEntity> data) {
        super(data);
        addItemType(MaskEntity.TYPE_FRAME, R.layout.item_xiangkuang);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaskEntity item) {
        // The id is used as an array index, so it must lie between 0 and the array length minus
        // one; anything else throws ArrayIndexOutOfBoundsException.
        holder.setImageResource(R.id.item_xiangkuang_image, ImageUtils.xiangkuanglist[item.getEntityId()]);
    }
}
