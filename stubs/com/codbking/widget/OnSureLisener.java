// Stand-in for codbking PickTime's OnSureLisener (not served by Maven Central)
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
