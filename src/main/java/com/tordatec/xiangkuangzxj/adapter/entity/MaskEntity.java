package com.tordatec.xiangkuangzxj.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** An item of the frame list: its type (2 = a frame) and its id, the frame's index. */
public class MaskEntity implements MultiItemEntity {
    public static final int TYPE_FRAME = 2;
    private final int itemType;
    private final int entityId;

    public MaskEntity(int itemType, int entityId) {
        this.itemType = itemType;
        this.entityId = entityId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getEntityId() {
        return entityId;
    }
}
