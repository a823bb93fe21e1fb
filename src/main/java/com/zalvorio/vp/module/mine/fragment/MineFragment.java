/*
 * Shows the profile header (avatar, nickname, ID and a gender icon) above a three-column grid of
 * seven menu entries. initEvents first fills the header from TApplication's current user.
 * requestUserInfo then refreshes it whenever the fragment resumes or is shown again, and its
 * result becomes userBean, the only data the edit button uses. Grid taps are routed by position:
 * straight to an activity, through a club-membership check, or through a server-supplied link into
 * a Facebook share dialog. That dialog reports back only because onActivityResult hands results to
 * callbackManager.
 */
package com.zalvorio.vp.module.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.decoration.SpaceItemDecoration;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.module.register.activity.UpdataUserInfoActivity;
import com.zalvorio.vp.module.career.activity.CardCollectionActivity;
import com.zalvorio.vp.module.career.activity.CareerRecordActivity;
import com.zalvorio.vp.module.cashier.activity.CashierActivity;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;
import com.zalvorio.vp.module.club.activity.CommunityHomeActivity;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.mine.activity.ContactUsActivity;
import com.zalvorio.vp.module.mine.activity.MyBarCodeActivity;
import com.zalvorio.vp.module.mine.activity.RulesActivity;
import com.zalvorio.vp.module.mine.activity.SettingsActivity;
import com.zalvorio.vp.module.mine.adapter.MeAdapter;
import com.zalvorio.vp.module.mine.entity.MeBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  个人中心首页
 */
public class MineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private MeAdapter adapter;

    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    List<MeBean> menuList = new ArrayList<>();
    private int[] menuIcons = new int[]{R.mipmap.mine_community, R.mipmap.mine_record, R.mipmap.mine_poker_pu, R.mipmap.mine_setting,
            R.mipmap.mine_about, R.mipmap.mine_rule, R.mipmap.mine_share};

    private UserBean userBean;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    protected View getContentView() {
        // Inflated without a parent view, and kept in rootView as well as returned.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_mine, null);
        return rootView;
    }

    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // Shows cached data at once but does not set userBean, so the edit button stays inert
        // until requestUserInfo returns.
        loadCachedUser();
        // The head opens the user's own QR code.
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads TApplication's current user, not userBean. The uid is turned into a String
                // by appending "" before it is passed along with the mode value 1.
                MyBarCodeActivity.open(context, 1, TApplication.getCurrentUser().getHead(),
                        TApplication.getCurrentUser().getNickname(), TApplication.getCurrentUser().getUid() + "");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment with a transaction calls onHiddenChanged rather than
        // onResume, so this is where data is refreshed when the fragment is shown again.
        if (!hidden) {
            clearMessageBadge();
            requestWalletInfo();
            requestUserInfo();
        }
    }

    @Override
    public void initViews() {
        // Titles and menuIcons are paired by index, so me_tabs must hold at most seven entries or
        // menuIcons[i] throws. The same order fixes the positions handled in onItemClick.
        String[] titles = getResources().getStringArray(R.array.me_tabs);
        for (int i = 0; i < titles.length; i++) {
            MeBean bean = new MeBean(titles[i], menuIcons[i]);
            menuList.add(bean);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        // With 3 columns, the seven entries fill rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(30, false, false));
        adapter = new MeAdapter(R.layout.adapter_me, menuList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The dialog is tied to this fragment, and its callbacks below fire only after
        // onActivityResult hands results to this callbackManager.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtils.showToast(getActivity(), getString(R.string.share_success));
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(getActivity(), getString(R.string.share_cancel));
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.showToast(getActivity(), getString(R.string.share_fail));
            }

        });


    }

    @OnClick({R.id.tv_edit_info, R.id.rl_mine_bag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_info:
                // Nothing opens while userBean is null.
                if (userBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // UpdataUserInfoActivity receives the literal type "updata" along with the whole
                // bean.
                bundle.putString("type", "updata");
                bundle.putSerializable("bean", userBean);
                // userBean is set only after requestUserInfo succeeds. A tap before that point
                // is ignored above.
                bundle.putSerializable("sIndex", userBean.getIcon_default());
                IntentUtils.startActivity(context, UpdataUserInfoActivity.class, bundle);
                break;
            case R.id.rl_mine_bag:
                IntentUtils.startActivity(context, CashierActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; in that case the refresh runs from onHiddenChanged once the
        // fragment is shown.
        if (!isHidden()) {
            requestUserInfo();
            clearMessageBadge();
        }
    }

    private void requestUserInfo() {
        ModelFactory.getAccountModel().getUserInfo(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                // data[0] is expected to be a UserBean and data[2] a String group id; other types
                // would make these casts throw ClassCastException.
                userBean = (UserBean) data[0];
                String gid = (String) data[2];
                // An empty gid leaves the stored value alone. requestClubEntry resets the stored
                // gid to "" when checkUserGroup reports status 0.
                if (!TextUtils.isEmpty(gid)){
                    SharedPrefs.getDefault().putString2("gid", gid);
                }
                // userBean is assigned even when the result is null, which makes the edit button
                // inert again.
                if (userBean != null) {
                    showUserInfo(userBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    /**显示 和 更新用户普通信息*/
    private void showUserInfo(UserBean user) {
        if (user == null){
            return;
        }
        int gender = user.getGender();
        tvUserName.setText(user.getNickname());
        tvUserId.setText("ID:" + user.getUid());
        LogUtils.log("MineFragment = ", "gender =" + gender);
        // setCompoundDrawables uses each drawable's own bounds, so both are sized to their minimum
        // width and height first; otherwise the icon would have empty bounds.
        Drawable male = getResources().getDrawable(R.mipmap.icon_gender_male);
        Drawable female = getResources().getDrawable(R.mipmap.icon_gender_female);
        male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
        female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
        // gender 0 puts the male icon at the right end of the name; any other value, e.g. 1 or -1,
        // puts the female icon there.
        tvUserName.setCompoundDrawables(null, null, gender != 0 ? female : male, null);
        ImageLoader.loadDefaultHeadImage(user.getHead(), ivUserIcon);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the order of me_tabs and menuIcons; any position past 6 falls to
        // default and does nothing.
        switch (position) {
            case 0:
                requestClubEntry();
                break;
            case 1:
                IntentUtils.startActivity(getActivity(), CareerRecordActivity.class);
                break;
            case 2:
                IntentUtils.startActivity(getActivity(), CardCollectionActivity.class);
                break;
            case 3:
                // Request code 1001. Its result also arrives in onActivityResult, which forwards
                // every result to callbackManager.
                IntentUtils.startActivityForResult(context, SettingsActivity.class, 1001);
                break;
            case 4:
                IntentUtils.startActivity(getActivity(), ContactUsActivity.class);
                break;
            case 5:
                IntentUtils.startActivity(context, RulesActivity.class);
                break;
            case 6:
                // Fetches the link first, then shows the dialog only if it can display link
                // content; otherwise the tap has no visible effect.
                ModelFactory.getAccountModel().getThirdPartyAddress(this, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... data) {
                        String url = (String) data[0];
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(url))
                                    .build();
                            shareDialog.show(linkContent);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding delivers the share outcome to the callback registered in initViews.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void requestClubEntry() {
        ModelFactory.getClubModel().checkUserGroup(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                // Status 0 clears the stored gid and opens the community home. Statuses 1, 2 and 3
                // open club details with an empty bundle, and any other value does nothing.
                int clubStatus = (int) data[0];
                Bundle bundle = new Bundle();
                switch (clubStatus) {
                    case 0:
                        SharedPrefs.getDefault().putString2("gid","");
                        IntentUtils.startActivity(context, CommunityHomeActivity.class);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        IntentUtils.startActivity(context, ClubDetailsActivity.class, bundle);
                        break;
                }

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(context, msg);
            }
        });
    }

    private void loadCachedUser() {
        // Renders whatever TApplication holds; with a null user, the header keeps its layout
        // defaults until requestUserInfo returns.
        UserBean user = TApplication.getCurrentUser();
        if (user != null) {
            showUserInfo(user);
        }
    }

    private void requestWalletInfo() {
        ModelFactory.getAccountModel().getUserInfo(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                UserBean userInfo = (UserBean) data[1];
                if (userInfo != null) {

                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }


    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // Each of the four listed actions clears the badge, and the wallet action also re-requests
        // when needsRefresh is true. Any other action is ignored here.
        if ("com.zalvorio.vp.receive.update_club_msg".equals(action)) {
            // 俱乐部更新消息
            clearMessageBadge();
        } else if ("com.zalvorio.vp.table_msg".equals(action)) {
            // 桌子状态消息
            clearMessageBadge();
        } else if ("com.zalvorio.vp.wallet.msg".equals(action)) {
            // 钱包相关消息
            clearMessageBadge();
            if (needsRefresh) {
                requestWalletInfo();
            }
        } else if ("com.zalvorio.vp.system.msg".equals(action)) {
            // 系统消息
            clearMessageBadge();
        }
    }

    public void clearMessageBadge() {
        MessageDao.getInstance().getTotalUnreadNum();
    }
}
