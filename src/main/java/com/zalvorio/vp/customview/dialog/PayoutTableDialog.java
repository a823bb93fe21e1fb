/*
 * A dialog in the CustomDialog style that shows the payout table layout. The constructor sets the
 * content view before initViews looks up the title and image views by id.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorio.vp.R;

public class PayoutTableDialog extends Dialog {

    private ImageView imageView;
    private TextView titleView;

    public PayoutTableDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_payout_table_layout);
        initViews();
    }

    /**
     * Runs only after setContentView, since findViewById on an empty dialog returns null.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_mtt);
        imageView = (ImageView) findViewById(R.id.iv_blind);
    }


}
