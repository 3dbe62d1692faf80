/*
 * Describes one payment option row: an image id, a display name, a type code and a selection flag.
 */
package com.mellebex.lorvitro.physical.entity;

/**
 * AppletTypeAdapter shows typeName as the radio label and passes type to its check listener. It
 * tracks the selection in selectedPosition and does not read isSelect or imgId.
 */
public class PayType {
    /**
     * 图片ID,图片左侧小图片
     */
    private int     imgId;
    /**
     * 类型名字
     */
    private String  typeName;
    /**
     * 类型
     */
    private String  type;
    /**
     * 是否选中
     */
    private boolean isSelect;

    public int getImgId() {
        return imgId;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setImgId(final int imgId) {
        this.imgId = imgId;
    }

    /**
     * Only stores the flag; nothing here updates other PayType entries.
     */
    public void setSelect(final boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "PayType [imgId=" + imgId + ", typeName=" + typeName + ", type=" + type + ", isSelect=" + isSelect + "]";
    }
}
