package com.zalvorio.vp.customview.photopicker.bean;

import java.io.Serializable;

/**
 * One picked photo: the path of its file.
 */
public class PhotoItem implements Serializable {

    public String path;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotoItem)) {
            return false;
        }
        String other = ((PhotoItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
