// Stand-in for SmartRefreshLayout's api.RefreshFooter (not served by Maven Central)
package com.scwang.smartrefresh.layout.api;

/** A pull-up footer; the stand-in layout draws none, so listeners receive null for it. */
public interface RefreshFooter {
}
