/*
 * Screen for creating a club or, when started with a non-empty "gid" extra, editing an existing
 * one. initViews loads the option labels and hints and chooses the mode; in edit mode the group is
 * fetched, and the first non-empty contact value of each slot fills the two label rows. The user
 * picks a header image from the gallery or the camera (then crop), enters a name that enables the
 * submit button, and for each of two rows picks a contact type and value, with a country code for
 * type 4. On submit, onAfterInit copies all inputs into the shared group bean, which is then sent
 * to create or update.
 */
package com.zalvorio.vp.module.club.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.photopicker.PhotoPicker;
import com.zalvorio.vp.customview.photopicker.bean.PhotoItem;
import com.zalvorio.vp.customview.photopicker.ui.ImageCropActivity;
import com.zalvorio.vp.customview.photopicker.ui.ImageGridActivity;
import com.zalvorio.vp.customview.popup.PhotoSelectPopup;
import com.zalvorio.vp.module.account.module.register.activity.CountryCodeActivity;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.popup.CreateCommunityPopup;
import com.zalvorio.vp.utils.InputFilterUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to the name field as a TextWatcher, to taps on its own views, and to selections in the
 * contact-type popup. Which row a popup selection applies to is held in popupTarget.
 */
public class ClubCreateActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, CreateCommunityPopup.ItemSelectListener {


    @BindView(R.id.iv_club_header)
    CircleImageView ivClubHeader; //头像

    @BindView(R.id.et_club_create_name)
    EditText etClubCreateName;

    @BindView(R.id.view_title)
    MsgTitleView viewTitle;

    @BindView(R.id.tv_upload_club_head)
    TextView tvUploadClubHead;

    @BindView(R.id.iv_club_frame)
    ImageView ivClubFrame;

    @BindView(R.id.txt_group_create_name_tag)
    TextView txtGroupCreateNameTag;

    @BindView(R.id.btn_create)
    ImageView btnCreate;


    @BindView(R.id.tv_select)
    TextView tvSelect;

    @BindView(R.id.et_value)
    EditText etValue;

    @BindView(R.id.tv_select2)
    TextView tvSelect2;

    @BindView(R.id.et_value2)
    EditText etValue2;


    /**
     * Created on the first header tap and reused after that. The gallery and camera cases in
     * onClick dismiss it, so they rely on it already existing.
     */
    private PhotoSelectPopup photoDialog;
    /**
     * One popup serves both rows, and popupTarget records which row opened it.
     */
    private CreateCommunityPopup typePopup;

    /**
     * Option labels and input hints come from string arrays. Indexes 0 to 4 are the contact types
     * stored in type1 and type2, and index 4 is the only one that takes a country code.
     */
    private List<String> typeTitles;
    private List<String> typeHints;
    /**
     * Shared bean that onAfterInit fills and submit sends. It is a fresh bean in create mode and
     * is replaced by the server copy in edit mode.
     */
    private GroupBean group;

    /**
     * Local path of the picked or cropped header image. It stays null until one is chosen and is
     * written to the bean as is.
     */
    private String headerPath;
    /**
     * Last non-empty text of the name field, as kept by afterTextChanged.
     */
    private String groupName = "";
    /**
     * Row index last chosen in the country code picker, sent back to the picker so it can open at
     * that row. It is -1 before any pick.
     */
    private int countryPosition = -1;
    /**
     * Codes for row 1 and row 2, used only when that row's type is 4. Each keeps this default
     * unless a loaded group or the picker supplies another.
     */
    private String countryCode1 = "+62";
    private String countryCode2 = "+62";
    //国家码弹窗指向  0 标签1  1 标签2
    private int countryTarget = 0;
    //弹框指向  0 标签1  1 标签2
    private int popupTarget = 0;

    /**
     * Selected contact type per row, as an index into typeTitles and typeHints.
     */
    private int type1, type2;
    private int mode = 0;//0 create , 1 edit
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_code1)
    TextView tvCode1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_club_layout;
    }

    /**
     * Starts both rows with defaults: row 1 on type 3 and row 2 on type 4, so only row 2's code
     * view shows. typeTitles must already be filled by initViews, or the get calls cannot succeed.
     */
    @Override
    protected void initData() {
        viewTitle.setLeftFinish(this);
        viewTitle.setTitleBarTransparent();
        viewTitle.setTitle(R.string.club_create_title);
        //创建
        group = new GroupBean();
        tvSelect2.setText(typeTitles.get(4));
        type2 = 4;
        setInputHint(type2, etValue2);
        setCodeVisibility(type2, tvCode1);
        tvSelect.setText(typeTitles.get(3));
        type1 = 3;
        setInputHint(type1, etValue);
        setCodeVisibility(type1,tvCode);
    }

    @Override
    protected void onInitListeners() {
        // Built from typeTitles, so initViews must have run first.
        typePopup = new CreateCommunityPopup(activity, typeTitles);
        // Submit stays disabled until the name field gets text, and the name is capped at 16
        // characters.
        btnCreate.setEnabled(false);
        ivClubHeader.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvSelect2.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvCode1.setOnClickListener(this);
        etClubCreateName.addTextChangedListener(this);
        typePopup.setItemListener(this);
        InputFilterUtils.setMaxLengthFilter(etClubCreateName, 16);


        // Each focus listener moves the cursor to the end of its field's text. The move is posted
        // 10 ms later so it runs after the focus change has been handled rather than inside it.
        etValue2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etValue2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etValue2.setSelection(etValue2.getText().toString().length());
                        }
                    }, 10);
                }
            }
        });
        etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etValue.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etValue.setSelection(etValue.getText().toString().length());
                        }
                    }, 10);
                }
            }
        });
        etClubCreateName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etClubCreateName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etClubCreateName.setSelection(etClubCreateName.getText().toString().length());
                        }
                    }, 10);
                }
            }
        });
    }

    /**
     * Sets the mode from the "gid" extra. A non-empty value means edit mode and starts loading
     * that group. Anything else, including an exception while reading the extra, means create
     * mode.
     */
    @Override
    protected void initViews() {
        typeTitles = Arrays.asList(getResources().getStringArray(R.array.create_popu_list));
        typeHints = Arrays.asList(getResources().getStringArray(R.array.create_popu_list_des));
        String gid;
        try {
            gid = getIntent().getStringExtra("gid");
            if (!TextUtils.isEmpty(gid)) {
                //修改
                mode = 1;
                loadGroupInfo(gid);
            } else {
                mode = 0;
            }
        } catch (Exception e) {
            mode = 0;
            e.printStackTrace();
        }
    }

    //获取信息
    private void loadGroupInfo(String gid) {
        tv_title.setText(R.string.club_edit_info);
        btnCreate.setImageResource(R.mipmap.mine_save);
        LoadingDialog.showLoading(this);
        new GroupApi().getGroupInfo(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                // From here on group is the server copy, so a later update keeps its other fields,
                // such as the uid returned to the caller.
                group = (GroupBean) objects[0];
                ivClubFrame.setVisibility(View.VISIBLE);
                ImageLoader.loadGuideImage(group.getHeader(), ivClubHeader);
                etClubCreateName.setText(group.getName());
                etClubCreateName.setSelection(etClubCreateName.getText().toString().length());
                if (!TextUtils.isEmpty(group.getGwx())) {
                    tvSelect.setText(typeTitles.get(0));
                    etValue.setText(group.getGwx());
                    type1 = 0;
                } else {
                   if (!TextUtils.isEmpty(group.getGqq())) {
                        tvSelect.setText(typeTitles.get(1));
                        etValue.setText(group.getGqq());
                        type1 = 1;
                    }else {
                       if (!TextUtils.isEmpty(group.getGphone())) {
                           tvSelect.setText(typeTitles.get(2));
                           etValue.setText(group.getGphone());
                           type1 = 2;
                       }else {
                           if (!TextUtils.isEmpty(group.getGmessenger())) {
                               tvSelect.setText(typeTitles.get(3));
                               etValue.setText(group.getGmessenger());
                               type1 = 3;
                           }else {
                               if (!TextUtils.isEmpty(group.getGwhatsapp())) {
                                   tvSelect.setText(typeTitles.get(4));
                                   etValue.setText(group.getGwhatsapp());
                                   // The code view always gets the loaded prefix, even an empty
                                   // one. countryCode1 changes only when the prefix is non-empty,
                                   // and onAfterInit saves countryCode1.
                                   if (!TextUtils.isEmpty(group.getGwhatsapp_head())) {
                                       countryCode1 = group.getGwhatsapp_head();
                                   }
                                   tvCode.setText(group.getGwhatsapp_head());
                                   type1 = 4;
                               }
                           }
                       }
                    }
                }

                // Hint and code visibility follow whatever type1 ended on.
                setCodeVisibility(type1,tvCode);
                setInputHint(type1,etValue);

                if (!TextUtils.isEmpty(group.getGwx1())) {
                    tvSelect2.setText(typeTitles.get(0));
                    etValue2.setText(group.getGwx1());
                    type2 = 0;
                } else {
                    if (!TextUtils.isEmpty(group.getGqq1())) {
                        tvSelect2.setText(typeTitles.get(1));
                        etValue2.setText(group.getGqq1());
                        type2 = 1;
                    } else if (!TextUtils.isEmpty(group.getGphone1())) {
                        tvSelect2.setText(typeTitles.get(2));
                        etValue2.setText(group.getGphone1());
                        type2 = 2;
                    } else if (!TextUtils.isEmpty(group.getGmessenger1())) {
                        tvSelect2.setText(typeTitles.get(3));
                        etValue2.setText(group.getGmessenger1());
                        type2 = 3;
                    } else {
                        if (!TextUtils.isEmpty(group.getGwhatsapp1())) {
                            tvSelect2.setText(typeTitles.get(4));
                            etValue2.setText(group.getGwhatsapp1());
                            if (!TextUtils.isEmpty(group.getGwhatsapp_head1())) {
                                countryCode2 = group.getGwhatsapp_head1();
                            }
                            tvCode1.setText(group.getGwhatsapp_head1());
                            type2 = 4;
                        }
                    }
                }
                setInputHint(type2,etValue2);
                setCodeVisibility(type2,tvCode1);
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both modes first copy the form into group and then send it.
            case R.id.btn_create:
                typePopup.dismiss();
                if (mode == 0) {
                    onAfterInit();
                    createGroup(group);
                } else {
                    onAfterInit();
                    updateGroup(group);
                }
                break;
            case R.id.iv_club_header:
                if (photoDialog == null) {
                    photoDialog = new PhotoSelectPopup(this, this, null);
                }
                // Toggling over the decor view opens and closes the same popup on repeated taps.
                photoDialog.toggleShowing(getWindow().getDecorView());
                break;
            case R.id.tv_select://第一标签
                popupTarget = 0;
                typePopup.showAsDropDown(tvSelect);
                break;
            // Both code views open the country picker. countryTarget tells onActivityResult which
            // row receives the result.
            case R.id.tv_code://第一标签区号
                countryTarget = 0;
                setTransparentStatusBar();
                break;
            case R.id.tv_select2://第二标签
                popupTarget = 1;
                typePopup.showAsDropDown(tvSelect2);
                break;
            case R.id.tv_code1://第二标签区号
                countryTarget = 1;
                setTransparentStatusBar();
                break;
            // The gallery pick clears any earlier selection first. onActivityResult treats result
            // code 1004 on request 100 as the chosen image.
            case R.id.btn_select_local:
                photoDialog.dismiss();
                PhotoPicker.getInstance().clearSelection();
                startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
                break;
            case R.id.btn_select_take_camera:
                photoDialog.dismiss();
                requestCameraPermission();
                break;
        }
    }

    /**
     * Opens CountryCodeActivity and passes the last chosen position. It shares request code 100
     * with the image screens, and onActivityResult tells them apart by result code, which is
     * RESULT_OK for this one.
     */
    private void setTransparentStatusBar() {
        Bundle args = new Bundle();
        args.putInt("position", countryPosition);
        IntentUtils.startActivityForResult(this, CountryCodeActivity.class, args, 100);
    }

    /**
     * Sends the edited bean. On success it returns RESULT_OK with the bean's uid under "gid" and
     * closes. On error it only shows the message, so the user can try again.
     */
    private void updateGroup(final GroupBean bean) {
        LoadingDialog.showLoading(this);
        ModelFactory.getClubModel().updateGroup(bean, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToastResource(activity, R.string.toast_group_name_edit_success);
                Intent intent = new Intent();
                intent.putExtra("gid", bean.getUid());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, s);
            }
        });
    }

    /**
     * Applies a popup choice to the row that opened it by setting that row's type, label, hint and
     * code visibility. For example, choosing index 4 from row 2 sets type2 to 4 and shows tvCode1.
     */
    @Override
    public void onItemSelected(int position) {
        switch (popupTarget) {
            case 0:
                type1 = position;
                tvSelect.setText(typeTitles.get(position));
                setInputHint(type1, etValue);
                setCodeVisibility(position,tvCode);
                break;
            case 1:
                type2 = position;
                tvSelect2.setText(typeTitles.get(position));
                setInputHint(type2, etValue2);
                setCodeVisibility(type2,tvCode1);
                break;
        }
    }

    /**
     * Only type 4 shows the country code view. For other types it is GONE, so it takes no space.
     */
    public void setCodeVisibility(int position,TextView tv){
        if (position == 4) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the hint for the type and keeps the cursor at the end of any text already typed.
     */
    public void setInputHint(int position, EditText et) {
        et.setHint(typeHints.get(position));
        et.setSelection(et.getText().toString().length());
    }

    /**
     * Copies the form into group. After clearGroupFields empties the ten contact fields, each row
     * writes its trimmed value only to the field for its type, so switching a row's type leaves no
     * old value behind. For example, type1 4 with "812" and countryCode1 "+62" sets gwhatsapp to
     * "812" and gwhatsapp_head to "+62". The name and header come from groupName and headerPath,
     * not directly from the views.
     */
    private void onAfterInit() {
        String value = etValue.getText().toString().trim();
        String value2 = etValue2.getText().toString().trim();
        clearGroupFields();
        //存标签信息
        switch (type1) {
            case 0:
                group.setGwx(value);
                break;
            case 1:
                group.setGqq(value);
                break;
            case 2:
                group.setGphone(value);
                break;
            case 3:
                group.setGmessenger(value);
                break;
            case 4:
                group.setGwhatsapp(value);
                group.setGwhatsapp_head(countryCode1);
                break;
        }
        //存标签信息
        switch (type2) {
            case 0:
                group.setGwx1(value2);
                break;
            case 1:
                group.setGqq1(value2);
                break;
            case 2:
                group.setGphone1(value2);
                break;
            case 3:
                group.setGmessenger1(value2);
                break;
            case 4:
                group.setGwhatsapp1(value2);
                group.setGwhatsapp_head1(countryCode2);
                break;
        }

        group.setName(groupName);
        group.setHeader(headerPath);
    }

    /**
     * Resets the five contact fields of each row to empty strings.
     */
    private void clearGroupFields() {
        group.setGwx("");
        group.setGqq("");
        group.setGphone("");
        group.setGmessenger("");
        group.setGwhatsapp("");
        group.setGwx1("");
        group.setGqq1("");
        group.setGphone1("");
        group.setGmessenger1("");
        group.setGwhatsapp1("");
    }

    /**
     * Sends the new group. On success it opens ClubDetailsActivity when the "detail_create" extra
     * is true, and otherwise CommunityHomeActivity with tag "CREATE". This activity is not
     * finished here.
     */
    private void createGroup(final GroupBean bean) {
        LoadingDialog.showLoading(this);
        ModelFactory.getClubModel().createGroup(bean, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToastResource(ClubCreateActivity.this, R.string.toast_create_success);
                if (getIntent().getBooleanExtra("detail_create", false)){
                    IntentUtils.startActivity(activity, ClubDetailsActivity.class);
                }else {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("tag", "CREATE");
                    IntentUtils.startActivity(activity, CommunityHomeActivity.class, dataBundle);
                }
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(ClubCreateActivity.this, s);
            }
        });
    }

    //相机权限
    @AfterPermissionGranted(17)
    private void requestCameraPermission() {
        // Opens the camera under request 1001 if the permission is already held, and otherwise
        // asks for it under request 17. The annotation makes EasyPermissions call this method
        // again once 17 is granted, and that call then takes the first branch.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PhotoPicker.getInstance().setShowCamera(true);
            PhotoPicker.getInstance().openCamera(this, 1001);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    17, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request 17 opens the camera through its annotated method; any other grant opens it here.
        if (requestCode != 17) {
            PhotoPicker.getInstance().setShowCamera(true);
            PhotoPicker.getInstance().openCamera(this, 1001);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows a dialog that cannot be cancelled and that explains the camera permission. The
        // left button only closes it, and the right one opens the system settings screen.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.permission_title));
        dialog.setContentText(getString(R.string.permission_camera));
        dialog.setCancelable(false);
        dialog.setLeftText(getString(R.string.permission_btn_cancel));
        dialog.setRightText(getString(R.string.permission_btn_setting));
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // A failure to open settings is ignored so that the dialog click does not crash
                // the screen.
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Country picker result. position defaults to 0 if missing, and countryTarget
                // picks the row. For example, after a tap on tv_code1 the code goes to
                // countryCode2 and tvCode1.
                case 100://国家代码
                    if (data != null){
                        countryPosition = data.getIntExtra("position", 0);
                        if (countryTarget == 0) {
                            countryCode1 = data.getStringExtra("country_code");
                            tvCode.setText(countryCode1);
                        } else {
                            countryCode2 = data.getStringExtra("country_code");
                            tvCode1.setText(countryCode2);
                        }
                    }
                    break;
                // The camera photo is added to the gallery, made the only selected item and sent
                // to the crop screen, whose result comes back under request 100.
                case 1001://拍照
                    PhotoPicker camera = PhotoPicker.getInstance();
                    PhotoPicker.addToGallery(this, camera.getCameraFile());
                    PhotoItem item = new PhotoItem();
                    item.path = camera.getCameraFile().getAbsolutePath();
                    camera.clearSelection();
                    camera.addSelectedImageItem(0, item, true);
                    startActivityForResult(new Intent(this, ImageCropActivity.class), 100);
                    break;
            }
        } else if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ivClubFrame.setVisibility(View.VISIBLE);
                ArrayList<PhotoItem> imageAddItem = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
                PhotoItem photoItem = imageAddItem.get(0);
                headerPath = photoItem.path;
                ImageLoader.loadDefaultHeadImage(headerPath, ivClubHeader);
            } else {
                Toast.makeText(ClubCreateActivity.this, R.string.edit_group_head_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables submit only while the name field has text, and picks the active or inactive
        // image that matches the mode.
        if (s.length() > 0) {
            btnCreate.setEnabled(true);
            if (mode == 1) {
                btnCreate.setImageResource(R.mipmap.mine_save);
            } else {
                btnCreate.setImageResource(R.mipmap.club_create);
            }
        } else {
            btnCreate.setEnabled(false);
            if (mode == 1) {
                btnCreate.setImageResource(R.mipmap.mine_unsave);
            } else {
                btnCreate.setImageResource(R.mipmap.club_uncreate);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is skipped, so groupName keeps the last name. The button is disabled whenever
        // the field is empty, so that kept name is not sent from an empty field.
        if (!TextUtils.isEmpty(s.toString())) {
            groupName = s.toString();
        }
    }
}
