// Stand-in for SmartRefreshLayout's constant.RefreshState (not served by Maven Central)
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than SmartRefreshLayout's enum.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
