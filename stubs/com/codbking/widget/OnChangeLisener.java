// Stand-in for codbking PickTime's OnChangeLisener (not served by Maven Central)
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
