/*
 * Turns a group's contact fields into an ordered account list and shows the first two accounts in
 * a pair of TextViews with type-specific icons and backgrounds. Later it copies a shown account
 * and opens the matching contact app. bindAccounts must run before copyAccount: it builds a fresh
 * list, stores it in the static accounts field and maps both TextViews to it in viewAccounts.
 * copyAccount reads back the list bound to the tapped view and uses the given index to find the
 * account type.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.message.entity.AccountBean;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class GroupAccountHelper {

    /**
     * List from the most recent bindAccounts call; copyAccount falls back to it for a view that
     * has no entry in viewAccounts.
     */
    private static ArrayList<AccountBean> accounts;
    /**
     * Ties each bound view to its own list, so views in different rows copy the right account;
     * weak keys let an entry disappear once its view is garbage collected.
     */
    private static final WeakHashMap<TextView, ArrayList<AccountBean>> viewAccounts = new WeakHashMap<TextView, ArrayList<AccountBean>>();

    public static void bindAccounts(GroupBean item, TextView fbTxt, TextView twitterTxt) {
        // Reset first, so a reused view with fewer accounts shows "--" instead of the previous
        // row's text.
        fbTxt.setText("--");
        twitterTxt.setText("--");
        accounts = new ArrayList<AccountBean>();
        // Both views share one list, and a view's position in it is what copyAccount's index
        // refers to.
        viewAccounts.put(fbTxt, accounts);
        viewAccounts.put(twitterTxt, accounts);
        //从上往下依次添加已有的账号
        if (!CommonUtils.isNullOrEmpty(item.getGqq())) {

            AccountBean account = new AccountBean();
            account.setType(1);
            account.setAccount(item.getGqq());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGqq1())) {

            AccountBean account = new AccountBean();
            account.setType(1);
            account.setAccount(item.getGqq1());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGwx())) {

            AccountBean account = new AccountBean();
            account.setType(2);
            account.setAccount(item.getGwx());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGwx1())) {

            AccountBean account = new AccountBean();
            account.setType(2);
            account.setAccount(item.getGwx1());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGphone())) {

            AccountBean account = new AccountBean();
            account.setType(3);
            account.setAccount(item.getGphone());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGphone1())) {

            AccountBean account = new AccountBean();
            account.setType(3);
            account.setAccount(item.getGphone1());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGmessenger())) {

            AccountBean account = new AccountBean();
            account.setType(4);
            account.setAccount(item.getGmessenger());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGmessenger1())) {

            AccountBean account = new AccountBean();
            account.setType(4);
            account.setAccount(item.getGmessenger1());
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGwhatsapp())) {

            AccountBean account = new AccountBean();
            account.setType(5);
            // The WhatsApp account is the head value followed by the number; for example, head
            // "44" and number "7700900" give "447700900".
            account.setAccount(String.format("%s%s", item.getGwhatsapp_head(), item.getGwhatsapp()));
            accounts.add(account);
        }
        if (!CommonUtils.isNullOrEmpty(item.getGwhatsapp1())) {

            AccountBean account = new AccountBean();
            account.setType(5);
            account.setAccount(String.format("%s%s", item.getGwhatsapp_head1(), item.getGwhatsapp1()));
            accounts.add(account);
        }

        //绑定
        for (int i = 0; i < accounts.size(); i++) {
            if (i == 0) {
                fbTxt.setText(accounts.get(i).getAccount());
                showAccountIcon(accounts.get(i).getType(), fbTxt);
            } else if (i == 1) {
                twitterTxt.setText(accounts.get(i).getAccount());
                showAccountIcon(accounts.get(i).getType(), twitterTxt);
            }
        }

    }

    /**
     * Returns the list from the last bindAccounts call, whichever views it was bound to.
     */
    private static ArrayList<AccountBean> getAccounts() {
        return accounts;
    }

    /**
     * All five drawables are loaded and sized on every call, and the switch picks one: type 1 gets
     * the icon_mes_twitter pair, 2 icon_mes_fc, 3 icon_mes_phone, 4 icon_mes_messager and 5
     * icon_mes_whatsapp. Any other type leaves the view's current icon and background untouched.
     */
    private static void showAccountIcon(int type, TextView accountTxt) {
        Context context = accountTxt.getContext();
        Drawable fcDrawable = context.getResources().getDrawable(R.mipmap.icon_mes_fc);
        // 这一步必须要做，否则不会显示
        fcDrawable.setBounds(0, 0, fcDrawable.getIntrinsicWidth(), fcDrawable.getIntrinsicHeight());


        Drawable tDrawable = context.getResources().getDrawable(R.mipmap.icon_mes_twitter);
        // 这一步必须要做，否则不会显示
        tDrawable.setBounds(0, 0, tDrawable.getIntrinsicWidth(), tDrawable.getIntrinsicHeight());


        Drawable pDrawable = context.getResources().getDrawable(R.mipmap.icon_mes_phone);
        // 这一步必须要做，否则不会显示
        pDrawable.setBounds(0, 0, pDrawable.getIntrinsicWidth(), pDrawable.getIntrinsicHeight());

        Drawable mDrawable = context.getResources().getDrawable(R.mipmap.icon_mes_messager);
        // 这一步必须要做，否则不会显示
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());

        Drawable wDrawable = context.getResources().getDrawable(R.mipmap.icon_mes_whatsapp);
        // 这一步必须要做，否则不会显示
        wDrawable.setBounds(0, 0, wDrawable.getIntrinsicWidth(), wDrawable.getIntrinsicHeight());
        switch (type) {
            case 1:
                accountTxt.setCompoundDrawables(tDrawable, null, null, null);
                accountTxt.setBackgroundResource(R.mipmap.icon_mes_twitter_bg);
                break;
            case 2:
                accountTxt.setCompoundDrawables(fcDrawable, null, null, null);
                accountTxt.setBackgroundResource(R.mipmap.icon_mes_fc_bg);
                break;
            case 3:
                accountTxt.setCompoundDrawables(pDrawable, null, null, null);
                accountTxt.setBackgroundResource(R.mipmap.icon_mes_phone_bg);
                break;
            case 4:
                accountTxt.setCompoundDrawables(mDrawable, null, null, null);
                accountTxt.setBackgroundResource(R.mipmap.icon_mes_messager_bg);
                break;
            case 5:
                accountTxt.setCompoundDrawables(wDrawable, null, null, null);
                accountTxt.setBackgroundResource(R.mipmap.icon_mes_whatsapp_bg);
                break;
        }
    }

    /**
     * @param type 账号在已绑定账号集合中的位置
     */
    public static void copyAccount(TextView txt, int type) {
        //1.复制
        Context context = txt.getContext();

        // The view's displayed text goes to the clipboard before any list check, so the copy
        // happens even when the index has no account.
        String str = txt.getText().toString();
        ClipboardHelper.getInstance(context).copyText(str);

        int app_type = -1;
        // Prefers the list bound to this view; a view that was never bound falls back to the last
        // bound list.
        ArrayList<AccountBean> rowAccounts = viewAccounts.get(txt);
        if (rowAccounts == null) {
            rowAccounts = getAccounts();
        }
        // Bounds check on the index: with one account, index 1 fails because size 1 < 2, and only
        // the clipboard copy happens.
        if (rowAccounts.size() >= type + 1 && rowAccounts.get(type) != null) {
            //2.账号类型(1.2.3.4.5):账号(String account)
            int _type = rowAccounts.get(type).getType();
            // Maps the account type to the code passed to ContactAppUtils.openContactApp: 1→1,
            // 2→0, 3→2, 4→4, 5→3. Any other type shows no toast and passes -1.
            switch (_type) {
                case 1://Twitter
                    app_type = 1;
                    ToastUtils.showToast(context, context.getString(R.string.club_twtter_copy));
                    break;
                case 2://FB
                    app_type = 0;
                    ToastUtils.showToast(context, context.getString(R.string.club_fb_copy));
                    break;
                case 3://Phone
                    app_type = 2;
                    ToastUtils.showToast(context, context.getString(R.string.club_phone_copy));
                    break;
                case 4://Messager
                    app_type = 4;
                    ToastUtils.showToast(context, context.getString(R.string.club_messenger_copy));
                    break;
                case 5://WhatsApp
                    app_type = 3;
                    ToastUtils.showToast(context, context.getString(R.string.club_whatsapp_copy));
                    break;
            }
            ContactAppUtils.openContactApp(context, app_type, str);
        }
    }
}
