/*
 * Reuses RechargeOrBuyActivity's shop loading, confirmation and Google Play payment unchanged,
 * replacing only the title shown in the TitleView.
 */
package com.zalvorio.vp.module.cashier.activity;

import com.zalvorio.vp.R;

/**
 * Buying diamonds when there are too few (e.g. to rename): the same shop and Google Play top-up
 * as RechargeOrBuyActivity. Extra "pay_type".
 */
public class ShoppingBuyActivity extends RechargeOrBuyActivity {

    @Override
    protected int getTitleRes() {
        return R.string.cashier_shopping_title;
    }
}
