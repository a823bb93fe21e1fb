/*
 * Reads the saved career type from default preferences, 0 if unset.
 */
package com.zalvorio.vp.module.career;

import com.zalvorio.vp.utils.SharedPrefs;

public class CareerPrefs {
    public static int getCareerType() {
        return SharedPrefs.getDefault().getInt("sp_career_type", 0);
    }
}
