// Stand-in for SmartRefreshLayout's listener.OnRefreshLoadMoreListener (not served by Maven Central)
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
