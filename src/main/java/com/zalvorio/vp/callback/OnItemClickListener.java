/*
 * Reports a click on a list item with the clicked view and its position.
 */
package com.zalvorio.vp.callback;

import android.view.View;

public interface OnItemClickListener {

        void onItemClick2(View view, int position);
}
