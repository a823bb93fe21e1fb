/*
 * Wraps a PopupWindow inflated from the layout set on Builder and drives the pressed state of
 * tab-like TextViews inside it. The Builder constructor stores its Context in a static field that
 * the FilterPopup constructor inflates with, so the most recently created Builder decides the
 * Context. show places the window at the bottom and then applies AppUtils.getHideNavigationFlags
 * to the inflated root. The select methods look their views up through findView on every call, so
 * the chosen layout must contain every id they use.
 */
package com.zalvorio.vp.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.AppUtils;

public class FilterPopup{
    /**
     * Static, so it is shared by all instances; only the Builder constructor assigns it.
     */
    private static Context appContext;
    private PopupWindow popupWindow;
    private View rootView;
    public FilterPopup(Builder builder){
        rootView= LayoutInflater.from(appContext).inflate(builder.layoutId,null);
        // The builder's width and height apply only until the two setters at the end of this
        // constructor replace them with MATCH_PARENT.
        popupWindow=new PopupWindow(rootView,builder.width,builder.height);
        popupWindow.setOutsideTouchable(true);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);


        popupWindow.setAnimationStyle(builder.animationStyle);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing when the window is not showing.
     */
    public void dismiss(){
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * id is the Gravity handed to showAtLocation, and x and y offset from that gravity's edge.
     * Returns this so calls can be chained.
     */
    public FilterPopup showAt(View anchor,int id,int x,int y){
        if (popupWindow!=null){
            popupWindow.showAtLocation(anchor,id,x,y);
        }
        return this;
    }

    /**
     * Anchors the window at Gravity.BOTTOM with zero offsets, then sets the navigation flags on
     * the root view.
     */
    public void show(View anchor){
        if (popupWindow!=null){
            showAt(anchor, Gravity.BOTTOM,0,0);
            rootView.setSystemUiVisibility(AppUtils.getHideNavigationFlags());
        }else{
            dismiss();
        }
    }

    /**
     * The index picks one sort option: 0 tv_hands_in_ascending_order, 1
     * tv_hands_in_descending_order, 2 tv_login_in_ascending_order, 3 tv_login_in_descending_order
     * and 4 tv_default. The chosen option is pressed and the other four are released. Of the
     * markers, only tv_4, tv_5, tv_2, tv_3 or tv_1 respectively is shown. Any other index hides
     * all five markers and leaves pressed states unchanged.
     */
    public void selectSortTab(int index){
        TextView defaultTv=(TextView) findView(R.id.tv_default);
        TextView tv_ascending=(TextView) findView(R.id.tv_login_in_ascending_order);
        TextView tv_descending=(TextView) findView(R.id.tv_login_in_descending_order);
        TextView tv_hands_in_ascending_order=(TextView) findView(R.id.tv_hands_in_ascending_order);
        TextView tv_hands_in_descending_order=(TextView) findView(R.id.tv_hands_in_descending_order);

        TextView tv1=(TextView) findView(R.id.tv_1);
        TextView tv2=(TextView) findView(R.id.tv_2);
        TextView tv3=(TextView) findView(R.id.tv_3);
        TextView tv4=(TextView) findView(R.id.tv_4);
        TextView tv5=(TextView) findView(R.id.tv_5);

        // Every marker is hidden first, so each case only has to show its own.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        tv5.setVisibility(View.GONE);

        switch (index){
            case 0:
                tv4.setVisibility(View.VISIBLE);
                tv_hands_in_ascending_order.setPressed(true);
                tv_hands_in_descending_order.setPressed(false);
                tv_descending.setPressed(false);
                tv_ascending.setPressed(false);
                defaultTv.setPressed(false);
                break;
            case 1:
                tv5.setVisibility(View.VISIBLE);
                tv_hands_in_descending_order.setPressed(true);
                tv_hands_in_ascending_order.setPressed(false);
                tv_descending.setPressed(false);
                tv_ascending.setPressed(false);
                defaultTv.setPressed(false);
                break;
            case 2:
                tv2.setVisibility(View.VISIBLE);
                tv_ascending.setPressed(true);
                tv_descending.setPressed(false);
                tv_hands_in_ascending_order.setPressed(false);
                tv_hands_in_descending_order.setPressed(false);
                defaultTv.setPressed(false);
                break;
            case 3:
                tv3.setVisibility(View.VISIBLE);
                tv_descending.setPressed(true);
                tv_ascending.setPressed(false);
                tv_hands_in_ascending_order.setPressed(false);
                tv_hands_in_descending_order.setPressed(false);
                defaultTv.setPressed(false);
                break;
            case 4:
                tv1.setVisibility(View.VISIBLE);
                defaultTv.setPressed(true);
                tv_ascending.setPressed(false);
                tv_descending.setPressed(false);
                tv_hands_in_ascending_order.setPressed(false);
                tv_hands_in_descending_order.setPressed(false);
                break;
        }
    }

    /**
     * Index 0 presses tv_all, 1 tv_withdraw, 2 tv_transferred and 3 tv_revenue, releasing the
     * other three. The local names do not follow index order; tv3 belongs to index 1. Any other
     * index changes nothing.
     */
    public void selectFilterTab(int index){
        TextView tv1=(TextView) findView(R.id.tv_all);
        TextView tv2=(TextView) findView(R.id.tv_transferred);
        TextView tv3=(TextView) findView(R.id.tv_withdraw);
        TextView tv4=(TextView) findView(R.id.tv_revenue);
        switch(index){
            case 0:
                tv1.setPressed(true);
                tv2.setPressed(false);
                tv3.setPressed(false);
                tv4.setPressed(false);
                break;
            case 1:
                tv3.setPressed(true);
                tv4.setPressed(false);
                tv2.setPressed(false);
                tv1.setPressed(false);
                break;
            case 2:
                tv2.setPressed(true);
                tv3.setPressed(false);
                tv4.setPressed(false);
                tv1.setPressed(false);
                break;
            case 3:
                tv4.setPressed(true);
                tv2.setPressed(false);
                tv3.setPressed(false);
                tv1.setPressed(false);
                break;

        }
    }

    /**
     * Index 0 presses tv_all, 1 tv_deposit, 2 tv_mine_withdraw, 3 tv_tables, 4 tv_tournaments, 5
     * tv_diamond and 6 tv_rake_transfer, releasing the rest. Any other index changes nothing.
     */
    public void selectCategoryTab(int index){
        TextView tv1=(TextView) findView(R.id.tv_all);
        TextView tv2=(TextView) findView(R.id.tv_rake_transfer);
        TextView tv3=(TextView) findView(R.id.tv_deposit);
        TextView tv4=(TextView) findView(R.id.tv_tables);
        TextView tv5=(TextView) findView(R.id.tv_tournaments);
        TextView tv6=(TextView) findView(R.id.tv_diamond);
        TextView tv7=(TextView) findView(R.id.tv_mine_withdraw);
        // tv8 is looked up by the same id as tv2, so both names refer to one view. Every case
        // except 6 releases it through one name or the other, and case 6 presses it.
        TextView tv8=(TextView) findView(R.id.tv_rake_transfer);
        switch(index){
            case 0:
                tv1.setPressed(true);
                tv2.setPressed(false);
                tv3.setPressed(false);
                tv7.setPressed(false);
                tv4.setPressed(false);
                tv5.setPressed(false);
                tv6.setPressed(false);
                tv8.setPressed(false);
                break;
            case 1:
                tv3.setPressed(true);
                tv2.setPressed(false);
                tv7.setPressed(false);
                tv4.setPressed(false);
                tv8.setPressed(false);
                tv5.setPressed(false);
                tv6.setPressed(false);
                tv1.setPressed(false);
                break;
            case 2:
                tv7.setPressed(true);
                tv3.setPressed(false);
                tv8.setPressed(false);
                tv4.setPressed(false);
                tv5.setPressed(false);
                tv6.setPressed(false);
                tv1.setPressed(false);
                break;
            case 3:
                tv4.setPressed(true);
                tv3.setPressed(false);
                tv5.setPressed(false);
                tv6.setPressed(false);
                tv7.setPressed(false);
                tv1.setPressed(false);
                tv8.setPressed(false);
                break;
            case 4:
                tv5.setPressed(true);
                tv4.setPressed(false);
                tv3.setPressed(false);
                tv6.setPressed(false);
                tv7.setPressed(false);
                tv1.setPressed(false);
                tv8.setPressed(false);
                break;
            case 5:
                tv6.setPressed(true);
                tv5.setPressed(false);
                tv4.setPressed(false);
                tv3.setPressed(false);
                tv7.setPressed(false);
                tv1.setPressed(false);
                tv8.setPressed(false);
                break;
            case 6:
                tv8.setPressed(true);
                tv6.setPressed(false);
                tv5.setPressed(false);
                tv4.setPressed(false);
                tv3.setPressed(false);
                tv7.setPressed(false);
                tv1.setPressed(false);
                break;
        }
    }

    /**
     * Returns null when there is no window, or when the layout has no view with this id.
     */
    public View findView(int id){
        return popupWindow!=null?rootView.findViewById(id):null;
    }

 /**
  * Collects the values the FilterPopup constructor reads. setLayoutId must be called before build,
  * because the constructor inflates builder.layoutId, and an id of 0 cannot be inflated.
  */
 public static class Builder {

     private int layoutId;
     private int width;
     private int height;
     private int animationStyle;

     public Builder(Context context){
         // Writes the outer class's static field rather than a Builder field, and the FilterPopup
         // constructor inflates with it.
         appContext=context;
     }

     public Builder setLayoutId(int layoutId){
         this.layoutId=layoutId;
         return this;
     }

     public FilterPopup build() {
         return new FilterPopup(this);
     }
 }
}
