/*
 * Holds one avatar drawable id and a selected flag. Both setters return this for chaining, as in
 * new AvatarItem().setAvatarRes(id).setSelected(true).
 */
package com.zalvorio.vp.customview.popup;

public class AvatarItem {
    private int avatarRes;
    private boolean selected;

    public int getAvatarRes() {
        return avatarRes;
    }

    public AvatarItem setAvatarRes(int avatarRes) {
        this.avatarRes = avatarRes;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public AvatarItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
