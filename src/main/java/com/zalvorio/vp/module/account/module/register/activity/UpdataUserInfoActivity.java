/*
 * Screen that either completes a new registration or edits an existing user's profile, chosen by
 * the "type" extra: "updata" loads a serialized UserBean and edits nickname, gender and avatar,
 * while any other value takes phone or email, zone and password from the extras and registers. The
 * user types a nickname with a live counter that also enables the confirm button, picks a gender,
 * and picks an avatar that is either one of four built-in images or an album or camera photo that
 * is then cropped. On confirm, the edit path may first ask the user to accept a rename cost, then
 * calls updateBaseInfo, patches the cached "userinfo" JSON and broadcasts the new nickname, while
 * the register path calls RegisterApi and opens StartMainActivity.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.dialog.SingleButtonDialog;
import com.zalvorio.vp.customview.photopicker.PhotoPicker;
import com.zalvorio.vp.customview.photopicker.bean.PhotoItem;
import com.zalvorio.vp.customview.photopicker.ui.ImageCropActivity;
import com.zalvorio.vp.customview.photopicker.ui.ImageGridActivity;
import com.zalvorio.vp.customview.popup.AvatarItem;
import com.zalvorio.vp.customview.popup.PhotoSelectPopup;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.LoginRecordManager;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.account.module.register.api.RegisterApi;
import com.zalvorio.vp.module.cashier.activity.ShoppingBuyActivity;
import com.zalvorio.vp.module.mine.entity.MineBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.ClickFilter;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.InputFilterUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传用户信息
 */
public class UpdataUserInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_view)
    MsgTitleView titleView;
    @BindView(R.id.cv_photo)
    CircleImageView cvPhoto;
    @BindView(R.id.et_ninckName)
    ClearEditText etNinckName;
    @BindView(R.id.btn_confim)
    ImageButton btnConfim;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.ll_change)
    RelativeLayout ll_change;
    @BindView(R.id.tv_name_number)
    TextView tv_name_number;
    @BindView(R.id.tv_name_tip)
    TextView tvNameTip;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.tv_des)
    TextView tv_des;
    private PhotoSelectPopup photoPopup;
    /**
     * Set once an album or camera image has been picked; after a successful profile save it makes
     * the screen reload the user info to get the stored head address before closing.
     */
    boolean hasPickedPhoto;
    private RegisterApi registerApi;

    /**
     * In register mode this stays empty unless a photo is picked; in edit mode it starts as the
     * current head address, and a picked photo replaces it with a local file path.
     */
    private String headUrl = "";
    private String nickName;
    private String originalNickName;
    private String zoneCode = "+62";
    private String password = "PASSWORD_PLACEHOLDER";
    private String phone = "10000000000";
    /**
     * 0 stands for the first radio button in rgGender and 1 for any other; initData and the change
     * listener keep it in step with the checked child.
     */
    private int gender = 0;
    private UserBean userBean;
    /**
     * Taken from the user's EditNickName status in edit mode; when true, a changed nickname is
     * sent only after the user accepts the cost shown in a dialog.
     */
    private boolean nickNameEditable = false;
    private String payType;

    /**
     * Built-in avatars; headIndex refers to them one-based, so 1 is def_head_1, and 0 means no
     * built-in avatar is selected, which is the value set after a photo is picked.
     */
    private int[] defaultHeads = new int[] {
            R.mipmap.def_head_1,
            R.mipmap.def_head_2,
            R.mipmap.def_head_3,
            R.mipmap.def_head_4
    };
    private int headIndex = 1;

    /**
     * Called by the popup with a one-based position, e.g. index 3 stores headIndex 3 and shows
     * defaultHeads[2].
     */
    PhotoSelectPopup.OnPhotoSourceSelectedListener headSelectListener = new PhotoSelectPopup.OnPhotoSourceSelectedListener() {
        @Override
        public void onSelected(int index) {
            headIndex = index;
            cvPhoto.setImageResource(defaultHeads[index - 1]);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_updata_user_info;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Puts the rename cost between the two tip strings and parses the result with Html.fromHtml,
     * so markup in those resources is rendered rather than shown as text; needs userBean, so only
     * the edit path calls it.
     */
    private void showNameTip() {
        String format1;
        String priceText = userBean.getEditNickName().getEditCost();
        String formatFirst = getString(R.string.info_name_tip1);
        String formatLast = getString(R.string.info_name_tip2);
        format1 = formatFirst + priceText + formatLast;
        tvNameTip.setText(Html.fromHtml(format1));
    }

    @Override
    protected void initData() {
        // Starts disabled; afterTextChanged and a picked photo enable it only when the trimmed
        // nickname is non-empty.
        btnConfim.setEnabled(false);
        registerApi = new RegisterApi();
        Bundle bundle = getIntent().getExtras();
        // One-based default avatar position from the caller, 1 when absent; the register path
        // shows defaultHeads[headIndex - 1].
        headIndex = bundle.getInt("sIndex", 1);
        // The type extra must be present, since equals is called on it directly; "updata" selects
        // profile editing and anything else registration.
        if (bundle.getString("type").equals("updata")) {
            userBean = (UserBean) bundle.getSerializable("bean");
            // Returning here also skips the cursor placement and back-button setup at the end of
            // the method.
            if (userBean == null) return;
            // Gender is used as the child index, so 0 checks the first radio button and 1 the
            // second, matching how the change listener maps them back.
            rgGender.check(rgGender.getChildAt(userBean.getGender()).getId());
            ImageLoader.loadDefaultHeadImage(userBean.getHead(), cvPhoto);
            etNinckName.setText(userBean.getNickname());
            nickNameEditable = userBean.getEditNickName().isEditStatus();
            gender = userBean.getGender();
            nickName = userBean.getNickname();
            originalNickName = userBean.getNickname();
            headUrl = userBean.getHead();
            showNameTip();
            btnConfim.setImageResource(R.drawable.btn_save_select);
            // Uses the same CommonUtils.getDisplayLength measure as afterTextChanged, against the
            // fixed limit of 10.
            tv_name_number.setText(CommonUtils.getDisplayLength(nickName) + "/10");
            titleView.setTitle(getString(R.string.mine_edit_info));
            ll_change.setVisibility(View.VISIBLE);
        } else {
            // Registration data comes from the previous step's extras under the keys mob_email,
            // zone and password.
            phone = bundle.getString("mob_email");
            zoneCode = bundle.getString("zone");
            password = bundle.getString("password");
            // Register mode starts with the first gender button checked, matching the field's
            // default of 0.
            rgGender.check(rgGender.getChildAt(0).getId());
            ll_change.setVisibility(View.GONE);
            ll_1.setBackgroundColor(getColorCompat(R.color.transparent));
            cvPhoto.setImageResource(defaultHeads[headIndex - 1]);
            tv_des.setVisibility(View.GONE);
        }

        // Places the cursor after any prefilled nickname; in register mode the box is empty, so
        // the cursor sits at 0.
        etNinckName.setSelection(etNinckName.getText().toString().length());
        titleView.setLeftFinish(this);
    }




    @Override
    protected void onInitListeners() {
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; comparing it with the first child's id
                // maps that button to 0 and any other to 1.
                if (radioGroup.getChildAt(0).getId() == i) {
                    gender = 0;
                } else {
                    gender = 1;
                }
            }
        });

        // Caps the input at 10 characters; the counter below reports CommonUtils.getDisplayLength
        // of the trimmed text rather than the raw length.
        InputFilterUtils.setMaxLengthFilter(etNinckName, 10);
        etNinckName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text becomes nickName, so input made only of spaces counts as empty:
                // the counter shows 0 and the confirm button is disabled.
                String str = s.toString().trim();
                nickName = str;
                if (nickName.length()>0){
                    int displayLen=CommonUtils.getDisplayLength(str);
                    updateNameCount(displayLen);
                }else {
                updateNameCount(0);
                }
                if (!TextUtils.isEmpty(nickName)) {
                    btnConfim.setEnabled(true);
                } else {
                    btnConfim.setEnabled(false);
                }
            }
        });
    }
    @SuppressLint("DefaultLocale")
    private void updateNameCount(int count) {
        // Formats as count/10, e.g. 4 gives "4/10".
        tv_name_number.setText(String.format("%d/%d", count, 10));
    }



    @OnClick({R.id.cv_photo, R.id.btn_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_photo:
                // Builds one item per built-in avatar and marks item i selected when headIndex
                // equals i + 1, e.g. headIndex 2 marks the second; after a photo pick headIndex is
                // 0, so none is marked.
                List<AvatarItem> avatarList = new ArrayList<>();
                for (int i = 0; i < defaultHeads.length; i++) {
                    AvatarItem item = new AvatarItem();
                    item.setAvatarRes(defaultHeads[i]);
                    if (headIndex != 0) {
                        item.setSelected((headIndex == (i + 1)));
                    } else {
                        item.setSelected(false);
                    }
                    avatarList.add(item);
                }
                // This activity is passed as the click listener, so the popup's album and camera
                // buttons come back to onClick below, which dismisses the popup stored here.
                photoPopup = new PhotoSelectPopup(this, this, avatarList);
                photoPopup.setSelectListener(headSelectListener);
                photoPopup.toggleShowing(getWindow().getDecorView());
                break;
            case R.id.btn_confim:
                // A quick second tap returns here without submitting again.
                if (ClickFilter.isFastClick()) return;
                if (checkInput()) {
                    // Edit mode updates the profile; otherwise a fresh UserBean is built from the
                    // fields and registered.
                    if (getIntent().getExtras().getString("type").equals("updata")) {
                        updateNickName();
                    } else {
                        UserBean userBean = buildUserBean();
                        submitRegister(userBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rewrites the nickname under baseinfo in the cached userinfo JSON with the current user's
     * name, which updateProfile has just set; if the cache does not parse, JSONException is
     * printed and the cache is left as it was.
     */
    private void onAfterInit() {
        //获取用户资料更新缓存文件
        String obj = SharedPrefs.getDefault().getString("userinfo", "");
        try {
            JSONObject json = new JSONObject(obj);
            json.optJSONObject("baseinfo").remove("nickname");
            json.optJSONObject("baseinfo").put("nickname", TApplication.getCurrentUser().getNickname());
            SharedPrefs.getDefault().putString2("userinfo", json.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the registration values: phone, zone and password from the extras plus the chosen
     * gender, trimmed nickname and headUrl, which is empty unless a photo was picked.
     */
    private UserBean buildUserBean() {
        UserBean userBean = new UserBean();
        userBean.setPhone(phone);
        userBean.setZone(zoneCode);
        userBean.setPassword(password);
        userBean.setGender(gender);
        userBean.setNickname(nickName);
        userBean.setHead(headUrl);
        return userBean;

    }

    /**
     * Checks in order and toasts only the first problem: blank nickname, then blank phone, then a
     * blank password when a zone code is set; without a zone code an empty password passes.
     */
    private boolean checkInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(this, getString(R.string.info_name_blank));
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.info_phone_number));
        } else if (!TextUtils.isEmpty(zoneCode) && TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getString(R.string.info_password_empty));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Records a login entry of type 2 for the given uid, marked as logged in, and saves it under
     * the shared sequence number.
     */
    public void sendVerifyCode(String sUid) {
        LoginRecordManager.LoginRecord loginRecord = new LoginRecordManager.LoginRecord();
        loginRecord.type = 2;
        loginRecord.account = sUid;
        loginRecord.loggedIn = true;
        // The static counter is incremented before saving, so each call passes the next number.
        LoginRecordManager.sequence++;
        LoginRecordManager.getInstance().save(getApplicationContext(), LoginRecordManager.sequence, loginRecord);
    }

    /**
     * 注册
     */
    private void submitRegister(UserBean userBean) {
        LoadingDialog.showLoading(UpdataUserInfoActivity.this);

        // headIndex goes as a string, e.g. "3" for the third built-in avatar or "0" after a picked
        // photo.
        registerApi.requestRegister(userBean, headIndex + "", UpdataUserInfoActivity.this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... os) {
                LoadingDialog.dismissLoading();
                // The uid comes from TApplication's current user, read only after the request has
                // returned.
                SharedPrefs.getDefault().putString2("account", phone);
                sendVerifyCode(TApplication.getCurrentUser().getUid() + "");
                IntentUtils.startActivity(UpdataUserInfoActivity.this, StartMainActivity.class);
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismissLoading();
                // Codes -17 and -13 get dialogs that lead to the login screen; any other code
                // shows the server message as a toast.
                switch (i) {
                    case -17:
                        showErrorDialog(s);
                        break;
                    case -13:
                        showContactDialog();
                        break;
                    default:
                        ToastUtils.showToast(UpdataUserInfoActivity.this, s);
                        break;
                }
            }
        });
    }

    /**
     * 注册错误信息
     */
    private void showErrorDialog(String s) {
        SingleButtonDialog dialog = new SingleButtonDialog(UpdataUserInfoActivity.this);
        dialog.setContentText(s);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens LoginActivity; this screen itself is not finished here.
                IntentUtils.jumpToActivity(UpdataUserInfoActivity.this, LoginActivity.class);
            }
        });
        dialog.showDialog();
    }

    private void showContactDialog() {
        MessageDialog messageDialog = new MessageDialog(UpdataUserInfoActivity.this);
        messageDialog.setRightText(getResources().getString(R.string.contact_us));

        messageDialog.setContentText(getResources().getString(R.string.contact_us_tip));
        messageDialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                // Both buttons open the login screen; only the right one also finishes this
                // activity.
                IntentUtils.jumpToActivity(UpdataUserInfoActivity.this, LoginActivity.class);
            }

            @Override
            public void onRightClick() {
                IntentUtils.jumpToActivity(UpdataUserInfoActivity.this, LoginActivity.class);
                IntentUtils.finishActivity(UpdataUserInfoActivity.this);
            }
        });
        messageDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_local:
                photoPopup.dismiss();
                PhotoPicker.getInstance().clearSelection();
                // Clears earlier picks before opening the album grid; its result comes back under
                // request code 100.
                startActivityForResult(new Intent(UpdataUserInfoActivity.this, ImageGridActivity.class), 100);
                break;
            case R.id.btn_select_take_camera:
                photoPopup.dismiss();
                openCamera();
                break;
            default:
                break;
        }

    }

    /**
     * If the camera permission is missing it is requested with code 17, and EasyPermissions runs
     * this method again once that code is granted.
     */
    @AfterPermissionGranted(17)
    private void openCamera() {
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            PhotoPicker.getInstance().setCrop(true);
            PhotoPicker.getInstance().openCamera(this, 1001);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), 17, new
                    String[]{"android.permission.CAMERA"});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two stages: a camera shot (1001 with RESULT_OK) is added to the gallery, made the only
        // selected item and sent to ImageCropActivity under 100; the cropped or album image then
        // returns under 100 with result code 1004, carrying the chosen items.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // 开启了裁剪之后处理的方案
            PhotoPicker photoPicker = PhotoPicker.getInstance();
            PhotoPicker.addToGallery(this, photoPicker.getCameraFile());
            PhotoItem photoItem = new PhotoItem();
            photoItem.path = photoPicker.getCameraFile().getAbsolutePath();
            photoPicker.clearSelection();
            photoPicker.addSelectedImageItem(0, photoItem, true);

            Intent intentCrop = new Intent(this, ImageCropActivity.class);
            startActivityForResult(intentCrop, 100);
        } else {
            // Any other result code is ignored here.
            if (resultCode == 1004) {
                // 处理返回的图片路径
                if (data != null && requestCode == 100) {
                    ArrayList<PhotoItem> result = (ArrayList<PhotoItem>) data.getSerializableExtra
                            ("extra_result_items");
                    // Only the first returned item is used; its local path becomes headUrl, and
                    // headIndex becomes 0 so no built-in avatar shows as selected and 0 is sent
                    // with the request.
                    PhotoItem photoItem = result.get(0);
                    headUrl = photoItem.path;
                    hasPickedPhoto = true;
                    headIndex = 0;
                    ImageLoader.loadDefaultHeadImage(headUrl, cvPhoto);
                    if (!TextUtils.isEmpty(nickName)) {
                        btnConfim.setEnabled(true);
                    } else {
                        btnConfim.setEnabled(false);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string
                            .choose_photos_again), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * 修改昵称
     */
    private void updateNickName() {
        // This local nickName shadows the field: the trimmed text from the box is what gets
        // checked and filtered, while the bean receives the field value kept by afterTextChanged.
        String nickName = etNinckName.getText().toString().trim();
        userBean.setGender(gender);
        userBean.setNickname(this.nickName);
        userBean.setHead(headUrl);
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showQuickToast(this, R.string.edit_nickname_none);
        } else {
            // If filtering leaves nothing from a non-empty name, the user gets the
            // unsupported-emoji toast and nothing is sent.
            final String filteredName = CommonUtils.filterValidXmlChars(nickName);
            if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(filteredName)) {
                ToastUtils.showQuickToast(this, R.string.unsupport_emoji);
            } else {
                // The cost dialog appears only when renaming is editable and the text differs from
                // originalNickName; an unchanged name or a non-editable state saves at once, e.g.
                // to store a new gender or avatar.
                if (nickNameEditable) {
                    if (nickName.equals(originalNickName)) {
                        updateProfile(filteredName);
                    } else {

                        final MessageDialog messageDialog = new MessageDialog(UpdataUserInfoActivity.this);
                        messageDialog.setTitle(getString(R.string.discuss_group_dialog_tip));
                        messageDialog.setContentText(
                                getString(R.string.info_update_tip1) + userBean.getEditNickName().getEditCost() + getString(R.string.info_update_tip2));
                        messageDialog.setCancelable(true);
                        messageDialog.setLeftText(getString(R.string.cancel));
                        messageDialog.setRightText(getString(R.string.confirm));
                        messageDialog.setClickListener(new MessageDialog.DialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Cancelling does nothing; only the right button sends the update.
                                updateProfile(filteredName);
                            }
                        });
                        messageDialog.showDialog();
                    }
                } else {
                    updateProfile(filteredName);
                }
            }
        }
    }

    private void updateProfile(final String filteredName) {
        LoadingDialog.showLoading(this);
        // The request sends the name after removeSpecialChars as well, while the success path
        // stores filteredName itself; head, user signature and gender come from userBean, which
        // updateNickName filled just before.
        ModelFactory.getMineModel().updateBaseInfo(CommonUtils.removeSpecialChars(filteredName), userBean.getHead(), userBean.getUserSig(), userBean.getGender() + "", headIndex + "", this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... os) {
                LoadingDialog.dismissLoading();
                // The current user's nickname, the default game room name and the cached userinfo
                // JSON are updated before the broadcast.
                TApplication.getCurrentUser().setNickname(filteredName);
                SharedPrefs.getDefault().putString2("game_roomname_default", filteredName);
                onAfterInit();
                MineBean mineBean = (MineBean) os[0];
                String nick_name = mineBean.getNickName();
                // Receivers get the nickname from the returned MineBean, not the local
                // filteredName.
                Intent intent1 = new Intent("com.zalvorio.vp.modity_nickname");//修改了昵称广播
                intent1.putExtra("nick_name", nick_name);
                sendBroadcast(intent1);

                // With a picked photo the screen stays open until refreshUserInfo has fetched the
                // stored head; otherwise it closes now.
                if (hasPickedPhoto) {
                    refreshUserInfo();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismissLoading();
                // Code -3 shows a dialog whose right button opens ShoppingBuyActivity with payType
                // under pay_type; other codes toast the server message.
                if (i == -3) {
                    final MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.setTitle(getString(R.string.discuss_group_dialog_tip));
                    messageDialog.setContentText(getString(R.string.Insufficient_diamonds));
                    messageDialog.setCancelable(true);
                    messageDialog.setLeftText(getString(R.string.game_details_no));
                    messageDialog.setRightText(getString(R.string.game_details_yes));
                    messageDialog.setClickListener(new MessageDialog.DialogClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("pay_type", payType);
                            IntentUtils.startActivityWithBundle(activity, ShoppingBuyActivity.class, bundle);

                        }
                    });
                    messageDialog.showDialog();
                } else {
                    ToastUtils.showToast(UpdataUserInfoActivity.this.activity, s);
                }
            }
        });
    }

    /**
     * 更新 用户信息(选了头像)
     */
    private void refreshUserInfo() {
        // Fetches the user again so the head address from the server replaces the local file path
        // in the current user and in the cached userinfo icon, then closes; a null bean or an
        // error leaves the screen open.
        ModelFactory.getAccountModel().getUserInfo(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... os) {
                UserBean userBean = (UserBean) os[0];
                if (userBean != null) {
                    Log.e("showHead", "showHead +" + userBean.getHead());
                    TApplication.getCurrentUser().setHead(userBean.getHead());
                    saveHeadToCache();
                    finish();
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(UpdataUserInfoActivity.this, s);
            }
        });
    }

    /**
     * Same steps as onAfterInit for the icon key: reads the cached JSON, puts in the current
     * user's head and writes it back, and a parse failure leaves the cache unchanged.
     */
    private void saveHeadToCache() {
        String obj = SharedPrefs.getDefault().getString("userinfo", "");
        try {
            JSONObject json = new JSONObject(obj);
            json.optJSONObject("baseinfo").remove("icon");
            json.optJSONObject("baseinfo").put("icon", TApplication.getCurrentUser().getHead());
            SharedPrefs.getDefault().putString2("userinfo", json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
