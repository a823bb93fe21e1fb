// Stand-in for SmartRefreshLayout's api.RefreshHeader (not served by Maven Central)
package com.scwang.smartrefresh.layout.api;

/** A pull-down header; the stand-in layout draws none, so listeners receive null for it. */
public interface RefreshHeader {
}
