/*
 * Shows one club's details and lets the current user join it, leave it, dissolve it or switch to
 * another club, depending on the role the server reports. onInitListeners picks the club id from
 * the "gid" extra, or else from the saved default, and creates shareDialog, which initData then
 * wires up. onResume calls loadClubInfo on every return to the screen. That call stores groupBean
 * and userRole, puts the management or member fragment into fl_content and fills the header views.
 * Click handlers set the shared actionType (and sometimes pendingGid) before they open a dialog.
 * The success callbacks of exitClub, dissolveClub and joinClub read actionType later to decide
 * where to navigate, and on leave or dissolve they clear the saved "gid" and delete the club's
 * local group rows, conversation and chat table.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.dialog.ShareDialog;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.fragment.CommunityManagerFragment;
import com.zalvorio.vp.module.club.fragment.CommunityRemenberFragment;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.utils.ClipboardHelper;
import com.zalvorio.vp.module.mine.activity.MyBarCodeActivity;
import com.zalvorio.vp.utils.GroupShareUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 俱乐部详情
 */

public class ClubDetailsActivity extends BaseFragmentActivity {
    @BindView(R.id.msg_title)
    MsgTitleView msgTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Rebuilt on every showFragment call; the two fragment fields keep only the last instance
     * created.
     */
    CommunityManagerFragment managerFragment;
    CommunityRemenberFragment rememberFragment;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.cv_head)
    CircleImageView cvHead;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.cv_community_head)
    CircleImageView cvCommunityHead;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.btn_add_other_community)
    ImageView btnAddOtherCommunity;
    @BindView(R.id.club_details_bottom_layout)
    LinearLayout mClubDetailsBottomLayout;
    /**
     * Last club loaded by loadClubInfo; stays null until the first successful response, so click
     * handlers test it before use.
     */
    private GroupBean groupBean;
    private GroupApi clubRepository;
    private GroupDao localStore;
    /**
     * Id of the club on screen. onActivityResult replaces it with code 19, while code 17 reloads
     * another id without changing it.
     */
    private String groupId;
    /**
     * Value of the "from" extra, 0 when absent; only 1 has an effect, by setting fromInvite.
     */
    private int fromSource;
    private ShareDialog shareDialog;
    /**
     * Parsed from groupBean.getGrole() on each load. Before the first load it is 0.
     */
    private int userRole;
    //弹框显示标识
    private boolean tipShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_detaile_layout;
    }

    @Override
    protected void initViews() {
        // setStatusBarColor needs API 21, so older devices keep their normal status bar; newer
        // ones draw the layout under a transparent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Both must exist before loadClubInfo and the other network calls run, since those use
        // them without a null check.
        localStore = new GroupDao();
        clubRepository = new GroupApi();
        msgTitle.setLeftFinish(this);
        msgTitle.setTitleBarTransparent();
    }

    @Override
    protected void onBeforeInit() {
        super.onBeforeInit();
    }

    private void showFragment(String role, GroupBean groupBean) {
        // getGrole() must hold an integer string, or parseInt throws NumberFormatException.
        int role1 = Integer.parseInt(role);
        Bundle bundle = new Bundle();
        // Roles 1 and 2 get the management fragment with revenue, group count and role. Every
        // other value, including 0, gets the member fragment.
        if (role1 == 1 || role1 == 2) {
            //主管还是群主显示社团管理
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            managerFragment = CommunityManagerFragment.newInstance();
            bundle.putString("revenue", groupBean.getClub_revenue());
            bundle.putString("gnum", groupBean.getGroup_sum());
            bundle.putString("gid", groupId);
            bundle.putInt("role", role1);
            bundle.putSerializable("groupbean", groupBean);
            managerFragment.setArguments(bundle);
            if (managerFragment == null) {
                fragmentTransaction.add(R.id.fl_content, managerFragment);
            } else {
                // replace swaps out whatever fl_content holds, so the reload on each onResume
                // doesn't stack fragments.
                fragmentTransaction.replace(R.id.fl_content, managerFragment);
            }
            fragmentTransaction.commit();
            msgTitle.showRight();
            // The bottom layout appears only when is_bind isn't 1. updateRightImage then reads
            // userRole, which loadClubInfo has already set.
            if(groupBean.getIs_bind()!=1) {
                mClubDetailsBottomLayout.setVisibility(View.VISIBLE);
                updateRightImage();
            }else {
                mClubDetailsBottomLayout.setVisibility(View.GONE);
            }
            msgTitle.setRightImage2(R.mipmap.community_share);
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            rememberFragment = CommunityRemenberFragment.newInstance();
            bundle.putString("gid", groupId);
            // Passes userRole, which loadClubInfo parsed from the same getGrole() value as role1,
            // so the two agree.
            bundle.putInt("role", userRole);
            bundle.putString("name", groupBean.getName());
            bundle.putString("icon", groupBean.getHeader());
            // A club without a bulletin passes null for both.
            bundle.putString("bulletin_content", groupBean.getBulletin() == null ? null : groupBean.getBulletin().getContent());
            bundle.putString("bulletin_title", groupBean.getBulletin() == null ? null : groupBean.getBulletin().getTitleX());
            bundle.putSerializable("groupbean", groupBean);
            rememberFragment.setArguments(bundle);
            if (rememberFragment == null) {
                fragmentTransaction.add(R.id.fl_content, rememberFragment);
            } else {
                fragmentTransaction.replace(R.id.fl_content, rememberFragment);
            }
            fragmentTransaction.commit();
            // Role 0 gets the title buttons, the add-other-club button and the description. Any
            // other value here, such as -1, hides them and turns btnSearch into a join button.
            if (role1 == 0) {
                msgTitle.showRight();
                if(groupBean.getIs_bind()!=1) {
                    mClubDetailsBottomLayout.setVisibility(View.VISIBLE);
                    updateRightImage();
                }else {
                    mClubDetailsBottomLayout.setVisibility(View.GONE);
                }
                msgTitle.setRightImage2(R.mipmap.community_share);
                btnAddOtherCommunity.setVisibility(View.VISIBLE);
                tvDes.setVisibility(View.VISIBLE);
            } else {
                msgTitle.hideRight();
                btnAddOtherCommunity.setVisibility(View.GONE);
                tvDes.setVisibility(View.GONE);
                btnSearch.setImageResource(R.mipmap.club_join_community);
            }
        }


    }


    @Override
    protected void onInitListeners() {
        // An empty or missing extra falls back to the club id saved by joinClub, or to "" when
        // none was saved.
        groupId = getIntent().getStringExtra("gid");
        if(TextUtils.isEmpty(groupId)){
            groupId = SharedPrefs.getDefault().getString("gid","");
        }
        fromSource = getIntent().getIntExtra("from", 0);
        // fromInvite decides, in afterCreate, whether joining reloads this screen or opens the
        // community home.
        if (fromSource == 1) {
            fromInvite = true;
        }
        // initData sets listeners on this dialog, so it must already exist when initData runs.
        shareDialog = new ShareDialog(activity);
        // The club's id opens the club's QR code.
        tvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean != null) {
                    MyBarCodeActivity.open(activity, 2, groupBean.getHeader(), groupBean.getName(), groupId);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first load and shows changes made on other
        // screens.
        loadClubInfo(groupId);
    }

    @Override
    protected void initData() {
        shareDialog.setInvitationListener(new ShareDialog.InvitationClickListener() {
            @Override
            public void onInvitationClicked() {
                final MessageDialog dialog = new MessageDialog(activity);
                dialog.showInputMode();
                dialog.setInputHint(getString(R.string.enter_id));
                dialog.setLeftText(getString(R.string.cancel));
                dialog.setRightText(getString(R.string.confirm));
                dialog.setClickListener(new MessageDialog.DialogClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Sends whatever id was typed, including an empty string; the server's
                        // reply decides the outcome.
                        inviteMember(dialog.getInputText());
                    }
                });
                dialog.setTitle(getString(R.string.club_id_share));
                dialog.showDialog();
            }
        });
        shareDialog.setShareListener(new ShareDialog.ShareClickListener() {
            @Override
            public void onShareClicked() {
                // Copies the current user's own share link, not a club-specific one.
                ClipboardHelper.getInstance(activity).copyTextWithToast(TApplication.getCurrentUser().getShare_url());
            }
        });
        msgTitle.setRightIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick();
            }
        });
        msgTitle.setRight2IvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show();
            }
        });
        // A member reaches the club chat from the club's icon (extras as BaseChatActivity reads
        // them); intent_flag 1 sends its back button to the message tab.
        cvCommunityHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean != null && userRole >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chater_uid", groupId);
                    bundle.putString("header", groupBean.getHeader());
                    bundle.putString("title", groupBean.getName());
                    bundle.putInt("chat_type", 2);
                    bundle.putInt("intent_flag", 1);
                    bundle.putString("user_role", groupBean.getGrole());
                    IntentUtils.startActivity(activity, BaseChatActivity.class, bundle);
                }
            }
        });
        btnAddOtherCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinOtherDialog();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role -1 asks the server first. Roles 0 and 1 confirm leaving this club with
                // action 1. Role 2 shows the dissolve notice with action 3. Other values do
                // nothing.
                switch (userRole) {
                    case -1:
                        afterCreate();
                        break;
                    case 0:
                    case 1:
                    case 2:
                        if (userRole == 0 || userRole == 1) {
                            actionType = 1;
                            pendingGid = groupId;
                        } else if (userRole == 2) {
                            actionType = 3;
                            pendingGid = groupId;
                        }
                        showExitDialog();
                        break;
                }
            }
        });
    }

    // 邀请用户加入俱乐部
    private void inviteMember(String inviteId) {
        ModelFactory.getClubModel().inviteAddGroup(groupId, inviteId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                // objs[0] must be an Integer. Only status 1 shows a toast; other statuses pass
                // silently.
                int status = (int) objs[0];
                if (status == 1) {
                    ToastUtils.showToast(activity, getString(R.string.send_invite_success));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    // 根据当前俱乐部状态决定加入或提示
    private void afterCreate() {
        ModelFactory.getClubModel().checkUserGroup(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                // The role from checkUserGroup picks the path. With 0 the user joins at once:
                // action 2 if invited, which reloads this screen after joining, else 6, which
                // opens the community home. With 1 or 3, action 2 asks to leave the current club
                // first. With 2, action 4 shows a notice whose button closes this screen.
                int role = (int) objs[0];
                switch (role) {
                    case 0:
                        if (fromInvite) {
                            actionType = 2;
                        } else {
                            actionType = 6;
                        }
                        joinClub();
                        break;
                    case 1:
                    case 3:
                        actionType = 2;
                        showExitDialog();
                        break;
                    case 2:
                        actionType = 4;
                        showExitDialog();
                        break;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    private void showExitDialog() {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(getString(R.string.reminder_title));
        // Actions 0, 1 and 2 use a two-button confirm. Actions 3 and 4 use a single "got it"
        // button, and any other value keeps the dialog's default text.
        if (actionType == 0) {
            dialog.setContentText(getString(R.string.club_exit_community));
        } else if ((actionType == 1) || (actionType == 2)) {
            dialog.setContentText(getString(R.string.club_exit_community_not));
        } else if (actionType == 3 || actionType == 4) {
            dialog.setContentText(getString(R.string.club_diss_continue_community));
            dialog.setLeftVisible(false);
            dialog.setRightText(getString(R.string.club_got_it));
        }
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Actions 0 and 1 leave pendingGid. Action 2 leaves the club id that enterClub
                // passed in as "mygid" when it opened this screen. Action 4 just closes the
                // screen. Other values only dismiss the dialog.
                switch (actionType) {
                    case 0:
                    case 1:
                        exitClub(pendingGid);
                        break;
                    case 2:
                        // Null when this screen wasn't opened by enterClub, and exitClub then
                        // receives null.
                        String mgid = getIntent().getStringExtra("mygid");
                        exitClub(mgid);
                        break;
                    case 4:
                        finish();
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    private void joinClub() {
        LoadingDialog.showLoading(this);
        clubRepository.joinGroupByUser(groupId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                // Saving the id makes it the fallback that onInitListeners reads when no "gid"
                // extra arrives.
                SharedPrefs.getDefault().putString2("gid",groupId);
                ToastUtils.showToast(activity, getString(R.string.club_join_success));
                // Action 6 hands over to the community home with the TOURIST_JOIN tag and closes.
                // Any other action stays here and reloads, so the new role rebuilds the fragment
                // and buttons.
                if (actionType == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag","TOURIST_JOIN");
                    IntentUtils.startActivity(activity, CommunityHomeActivity.class,bundle);
                    finish();
                } else {
                    loadClubInfo(groupId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * 加载俱乐部基本资料
     */
    private void loadClubInfo(String gid) {
        LoadingDialog.showLoading(this);
        clubRepository.getGroupInfo(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                groupBean = (GroupBean) objects[0];
                // userRole must be set before showFragment, because showFragment and
                // updateRightImage read it rather than the role argument.
                userRole = Integer.parseInt(groupBean.getGrole());
                showFragment(groupBean.getGrole(), groupBean);
                refreshClubInfo();
                try{
                    // tipShown limits the share step to once per screen instance, even though each
                    // onResume reloads. With no tag extra, tag is null and equals throws; the
                    // catch absorbs that and the step is skipped.
                    String tag = getIntent().getStringExtra("tag");
                    if (tag.equals("TOURIST_JOIN")&&!tipShown) {
                        GroupShareUtils.shareGroup(activity, groupBean);
                        tipShown = true;
                    }
                }catch(Exception e){}
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(ClubDetailsActivity.this, errorMsg);
            }
        });
    }

    //刷新社团详情
    private void refreshClubInfo() {
        if (groupBean != null) {
            String name = groupBean.getName();
            tvCommunityName.setText(name);
            // Saves the name under "club_name" so other screens can read the current club's name.
            SharedPrefs.getDefault().putString2("club_name",name);
            tvName.setText(groupBean.getNickname());
            // The shown id is groupId, the id requested, not a field of the response.
            tvId.setText("ID:" + groupId);
            ImageLoader.loadGuideImage(groupBean.getHeader(), cvCommunityHead);
            ImageLoader.loadHeadImage(groupBean.getU_icon(), cvHead);
        }
    }

    /**
     * The caller sets actionType before this runs; onRightClick uses 5, which leads to the
     * community home after dissolving.
     */
    private void showDissolveDialog(final String gid) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.showDialog();
        dialog.setTitle(getString(R.string.dismission_notice));
        dialog.setContentText(getString(R.string.dismisson_content));
        dialog.setCancelable(true);
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dissolveClub(gid);
            }
        });
        dialog.showDialog();
    }

    /**
     * Shared between the dialog that asks and the network callback that acts: 0 or 1 leave from
     * the title or bottom button, 2 leave and return a result, 3 or 5 dissolve, 4 the notice or
     * join after dissolving, 6 join as a visitor.
     */
    private int actionType = 0;
    /**
     * Club to leave for actions 0 and 1, copied from groupId when the action is chosen.
     */
    private String pendingGid;

    private void exitClub(final String gid) {
        LoadingDialog.showLoading(this);
        clubRepository.exitGroup(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                if (actionType == 2) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.toast_exit_group_success));
                } else {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.toast_exit_group_success));
                }
                // The local cleanup runs for every action before navigating. It removes the group
                // rows, the "con_"-prefixed conversation and the "chat_"-prefixed table named by
                // the club id.
                SharedPrefs.getDefault().putString2("gid","");
                localStore.deleteGroup(gid);
                localStore.deleteGroupMembers(gid);
                MessageDao.getInstance().deleteConversation("con_" + gid);
                MessageDao.getInstance().dropTable("chat_" + gid);
                if (actionType == 0) {
                    SharedPrefs.getDefault().putString2("gid","");
                    IntentUtils.startActivity(activity,CommunityHomeActivity.class);
                    finish();
                } else if (actionType == 1) {
                    SharedPrefs.getDefault().putString2("gid","");
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("detail_create", true);
                    IntentUtils.startActivity(activity,CommunityHomeActivity.class,bundle1);
                } else if (actionType == 2) {
                    // With action 2 the caller gets this screen's groupId. For example: in club A
                    // the user opens club B through enterClub (request 19, mygid A), leaves A
                    // here, and A's screen then receives B, adopts it and reloads.
                    Intent intent = new Intent();
                    intent.putExtra("gid", groupId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    private void showJoinOtherDialog() {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.showInputMode();
        dialog.setInputHint(getString(R.string.please_input_id));
        dialog.setTitle(getString(R.string.join_other_club));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                String mgid = dialog.getInputText();
                // An empty id is ignored and the dialog simply closes.
                if (!TextUtils.isEmpty(mgid)) {
                    if (userRole != 1 && userRole != 0) {
                        actionType = 4;
                    } else {
                        actionType = 2;
                    }
                    enterClub(mgid);
                }
            }
        });
        dialog.showDialog();
    }

    private void onRightClick() {
        // The title's right button leaves the club for roles 0 and 1 (action 0, then the community
        // home) and dissolves it for role 2 (action 5). Other roles get no action, matching the
        // hidden button set in showFragment.
        if (userRole == 0 || userRole == 1) {
            actionType = 0;
            pendingGid = groupId;
            showExitDialog();
        } else if (userRole == 2) {
            actionType = 5;
            showDissolveDialog(groupId);
        }
    }

    /**
     *用户身份判断来决定右上角按钮的
     */
    private void updateRightImage() {
        // The icon shown here matches the action onRightClick takes for the same role.
        if (userRole == 0 || userRole == 1) {
            msgTitle.setRightImage(R.mipmap.icon_leave);
        } else if (userRole == 2) {
            msgTitle.setRightImage(R.mipmap.icon_dissolution);
        }
    }

    private void dissolveClub(final String gid) {
        LoadingDialog.showLoading(this);
        clubRepository.disbandGroup(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                SharedPrefs.getDefault().putString2("gid","");
                localStore.deleteGroup(gid);
                localStore.deleteGroupMembers(gid);
                MessageDao.getInstance().deleteConversation("con_" + gid);
                MessageDao.getInstance().dropTable("chat_" + gid);
                // Action 5 opens home and closes; 3 opens home with detail_create true and closes;
                // 4 joins groupId after dissolving.
                if (actionType == 5) {
                    SharedPrefs.getDefault().putString2("gid","");
                    IntentUtils.startActivity(activity,CommunityHomeActivity.class);
                    finish();
                } else if (actionType == 3) {
                    SharedPrefs.getDefault().putString2("gid","");
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("detail_create", true);
                    IntentUtils.startActivity(activity,CommunityHomeActivity.class,bundle1);
                    finish();
                } else if (actionType == 4) {
                    joinClub();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    private void enterClub(final String gid) {
        LoadingDialog.showLoading(this);
        // Checks that the typed id exists before opening a second details screen for it. The
        // result comes back under request code 19.
        GroupApi mgroupRepository = new GroupApi();
        mgroupRepository.searchGroupById(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                bundle.putString("mygid", groupId);
                // Reads groupBean without a null check, so it assumes a club has already loaded.
                bundle.putString("gname", groupBean.getName());
                IntentUtils.startActivityForResult(activity, ClubDetailsActivity.class, bundle, 19);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    private boolean fromInvite = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 17 reloads the returned club but keeps groupId. Code 19 adopts the returned id and
        // sets fromInvite, so a later join reloads this screen instead of opening home.
        if (resultCode == RESULT_OK && requestCode == 17) {
            String gid = data.getStringExtra("gid");
            loadClubInfo(gid);
        } else if (resultCode == RESULT_OK && requestCode == 19) {
            groupId = data.getStringExtra("gid");
            loadClubInfo(groupId);
            fromInvite = true;
        }
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // Of these actions, only exit_group reloads the club, and table_msg has its sticky copy
        // removed so it isn't delivered again.
        if (action.equals("com.zalvorio.vp.remove_group_member")) {
        }
        if (action.equals("com.zalvorio.vp.update_club_balance") ||
                "com.zalvorio.vp.receive.update_club_msg".equals(action)) {
        } else if ("com.zalvorio.vp.table_msg".equals(action)) {
            removeStickyBroadcast(intent);
        } else if ("com.zalvorio.vp.exit_group".equals(action)) {
            loadClubInfo(groupId);
        }
    }
}
