/*
 * Shows the replay of one poker hand in a JavaScript-enabled web view and lets the user collect
 * it, cancel the collection or rename it from a menu in the title bar. The hand, the game type and
 * a flag for whether the screen was opened from the collected list arrive as intent extras. The
 * hand's cid is the shared collected marker, with non-zero meaning collected, and the collect and
 * cancel callbacks update both it and isCollected so the next menu matches. Each request shows the
 * loading dialog first and dismisses it in both callbacks. Collecting runs in two steps: a count
 * query whose first result decides whether a name dialog appears, then the collect call with that
 * name.
 */
package com.zalvorio.vp.module.career.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zalvorio.game.utils.PackageUtil;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpRequest;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.InputDialog;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.ScreenImagePaths;
import com.zalvorio.vp.utils.SharePopupWindow;
import com.zalvorio.vp.utils.ToastUtils;

/**
 * @Description: 扑克牌桌对局详情
 */
public class PokerHandDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.progress_web_view)
    ProgressWebView progressWebView;
    /**
     * Hand passed in under "poker_hand". It stays null if no extras came, and then the collect,
     * cancel and rename actions return without making a request.
     */
    private PokerHand pokerHand;

    private SharePopupWindow morePopup;

    /**
     * Mirrors whether pokerHand has a non-zero cid and is passed to the menu each time the menu is
     * built.
     */
    private boolean isCollected = false;
    private int gameType = 0;

    /**
     * When true, a successful cancel closes this screen instead of showing a toast.
     */
    private boolean isFromCollectList = false;
    /**
     * Taken from the second and third results of the count query and overwritten on every
     * successful query.
     */
    private int cardCount;
    private int handCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poker_hand_details;
    }

    @Override
    protected void initData() {
        viewTitle.setTitle(R.string.poker_deteil);
        viewTitle.setRightImage(R.mipmap.icon_more);
        viewTitle.setRightIvClickListener(this);
        viewTitle.setLeftFinish(this);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pokerHand = (PokerHand) bundle.getSerializable("poker_hand");
            gameType = bundle.getInt("game_type");
            isFromCollectList = bundle.getBoolean("is_from_collect_list");
        }
        // A hand counts as collected when its cid is non-zero; with no hand this is false.
        isCollected = pokerHand == null? false: pokerHand.getCid() != 0 ;

        progressWebView.getSettings().setJavaScriptEnabled(true);
        // Built only after the extras are read, because the URL needs both the hand and gameType.
        final String webViewUrl = buildReviewUrl(pokerHand);

        progressWebView.loadUrl(webViewUrl);
        progressWebView.setBackgroundColor(2);// 设置背景色
        // Passing false makes the count query only refresh cardCount and handCount, so no name
        // dialog opens when the screen starts.
        queryCollectInfo(pokerHand, false);
    }

    @Override
    protected void onInitListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This view id opens the collect, cancel and rename menu built by
            // setTransparentStatusBar.
            case R.id.iv_out_community:
                setTransparentStatusBar();
                break;
            default:
                break;
        }
    }

    /**
     * 收藏、取消收藏、重命名 菜单
     */
    private void setTransparentStatusBar() {
        // The popup is built fresh on every tap, so it always shows the current isCollected state.
        // The last flag enables rename; any collected hand can be renamed, from either list.
        morePopup = new SharePopupWindow(this, true, isCollected, isCollected);

        morePopup.setShareListener(new SharePopupWindow.ShareOptionListener() {

            @Override
            public void onShareOption(int position) {
                // Positions map to the menu entries: 0 collects through the count query with
                // needType true, 1 cancels the collection and 2 renames the hand.
                switch (position) {
                    case 0:// 收藏
                        queryCollectInfo(pokerHand,true);
                        break;
                    case 1:// 取消收藏
                        cancelCollect(pokerHand);
                        break;
                    case 2:// 重命名
                        showRenameDialog(pokerHand);
                        break;
                    default:
                        break;
                }
            }
        });
        morePopup.setShareType(4);
        morePopup.setImagePath(ScreenImagePaths.screenImageFile);
        morePopup.toggle(getWindow().getDecorView());
    }

    /**
     * Prefills the current collect name and, on confirm, sends the new name for the hand's cid.
     * updateCollectName drops the request if the cid is 0 or the name is empty.
     */
    private void showRenameDialog(PokerHand hand) {
        if(hand != null) {
            final InputDialog dialog = new InputDialog(this, 1);
            dialog.setCancelOnTouchOutside(false);
            dialog.setTitleText(getString(R.string.edit_card_name));
            dialog.setHint(getString(R.string.max_chinese));
            dialog.setInputText(hand.getCollectName());
            // Input is capped at 20 characters, the same cap the collect-name dialog uses.
            dialog.setMaxLength(20);
            dialog.setConfirmText(getString(R.string.hand_save));
            dialog.setEmptyTips(getString(R.string.empty_poker_name_tips));
            dialog.setOnConfirmListener(new InputDialog.OnInputConfirmListener() {
                @Override
                public void onConfirm(int dialog_id, String name) {
                    dialog.dismiss();

                    updateCollectName(hand.getCid(), name);
                }
            });

            dialog.show();
        }
    }

    /**
     * 查询收藏牌信息
     * @param needType 是否根据返回的收藏类型弹出输入框
     */
    private void queryCollectInfo(PokerHand hand, final boolean needType) {
        // With no hand, nothing is requested and no loading dialog is shown.
        if(hand != null){
            LoadingDialog.showLoading(this);
            ModelFactory.getCareerRepo().countCollects(gameType, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    LoadingDialog.dismissLoading();
                    // The first result is read only when a dialog may be needed; otherwise -1
                    // makes sure the branch below is skipped. All results are cast straight to
                    // Integer, so the callback expects at least three integer results in this
                    // order.
                    final int collectType = needType? (Integer) objects[0] : -1;
                    cardCount = (Integer) objects[1];
                    handCount = (Integer) objects[2];
                    // Only collectType 1 asks for a name and goes on to collect. Any other value
                    // just refreshes the counts and collects nothing.
                    if(collectType == 1){
                        final InputDialog dialog = new InputDialog(PokerHandDetailsActivity.this, 0);
                        dialog.setCancelOnTouchOutside(false);
                        dialog.setHint(getString(R.string.max_chinese));
                        dialog.setMaxLength(20);
                        dialog.setEmptyTips(getString(R.string.empty_poker_name_tips));
                        dialog.setOnConfirmListener(new InputDialog.OnInputConfirmListener() {
                            @Override
                            public void onConfirm(int dialog_id, String name) {
                                dialog.dismiss();
                                // collectHand ignores an empty name, so an empty input sends no
                                // request.
                                collectHand(pokerHand,name);
                            }
                        });

                        dialog.show();
                    }
                }
                @Override
                public void onError(int code, String msg) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(PokerHandDetailsActivity.this, msg);
                }
            });
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(PokerHand hand) {
        if(hand != null){
            LoadingDialog.showLoading(this);
            // The server identifies the hand by its cid, poker id and hand id together.
            ModelFactory.getCareerRepo().cancelCollect(this.gameType, hand.getCid(), hand.getPokerId(), hand.getHandId(), this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    LoadingDialog.dismissLoading();
                    int result = (int)objects[0];
                    // Only a result of 1 counts as success; any other value leaves the state and
                    // the screen unchanged.
                    if(result == 1){
                        isCollected = false;
                        // Resetting cid keeps the hand's own marker in step with isCollected.
                        pokerHand.setCid(0);
                        // A hand opened from the collected list closes the screen after it is
                        // uncollected; otherwise a toast confirms the cancel.
                        if(isFromCollectList) {
                            IntentUtils.finish(PokerHandDetailsActivity.this);
                        }else{
                            ToastUtils.showToast(PokerHandDetailsActivity.this, getString(R.string.conllect_canceel));
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(PokerHandDetailsActivity.this, msg);
                }
            });
        }
    }

    /**
     * 收藏牌
     */
    private void collectHand(PokerHand hand, String name) {
        if(hand != null && !TextUtils.isEmpty(name)){

            // The name is set on the hand before the request so the collect call carries it along
            // with the hand.
            hand.setCollectName(name);
            LoadingDialog.showLoading(this);
            ModelFactory.getCareerRepo().collect(this.gameType, hand, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    LoadingDialog.dismissLoading();
                    int result = (int)objects[0];
                    // The second result is the new collection id. Storing it as cid marks the hand
                    // collected and lets a later rename or cancel address it. Example: results (1,
                    // 57) set isCollected to true and cid to 57.
                    int cardId = (int)objects[1];
                    if(result == 1){
                        ToastUtils.showToast(PokerHandDetailsActivity.this, getString(R.string.collected));
                        isCollected = true;
                        pokerHand.setCid(cardId);
                    }
                }
                @Override
                public void onError(int code, String msg) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(PokerHandDetailsActivity.this, msg);
                }
            });
        }
    }
    private void updateCollectName(int cid, String name) {
        // A cid of 0 means the hand is not collected, so there is nothing to rename.
        if(cid != 0 && !TextUtils.isEmpty(name)){

            LoadingDialog.showLoading(this);
            ModelFactory.getCareerRepo().editCollectName(cid, name, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    LoadingDialog.dismissLoading();
                    int result = (int)objects[0];
                    if(result == 1){
                        ToastUtils.showToast(PokerHandDetailsActivity.this, getString(R.string.collected));
                        isCollected = true;
                        // Updates the local name so that a reopened rename dialog is prefilled
                        // with it.
                        pokerHand.setCollectName(name);
                    }
                }
                @Override
                public void onError(int code, String msg) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(PokerHandDetailsActivity.this, msg);
                }
            });
        }
    }

    /**
     * Appends the hand's query parameters to the server's review URL; with no hand, the bare URL
     * is returned. The note prefers the hand's note, falls back to its collect name, and is
     * otherwise empty. Example: an empty note and the collect name "Final" give "&note=Final", and
     * number is the position the list stored on the hand.
     */
    private String buildReviewUrl(PokerHand hand) {
        String reviewUrl = TApplication.getServerInfo().getReview_url();
        if(hand != null) {
            int number = hand.getPosition();

            String note = "";
            if (!TextUtils.isEmpty(hand.getNote())) {
                note = hand.getNote();
            } else if (!TextUtils.isEmpty(hand.getCollectName())) {
                note = hand.getCollectName();
            }

            reviewUrl += "?uid=" + TApplication.getCurrentUser().getUid()
                    + "&number=" + number
                    + "&pokerid=" + hand.getPokerId()
                    + "&hand_id=" + hand.getHandId()
                    + "&note=" + note    //扑克牌备注
                    + "&game_type=" + gameType
                    + "&lang=" + HttpRequest.LANGUAGE
                    + "&version=" + PackageUtil.getVersionCode(this);
        }
        LogUtils.log("qf", "webViewUrl:" +reviewUrl);

        return reviewUrl;
    }
}
