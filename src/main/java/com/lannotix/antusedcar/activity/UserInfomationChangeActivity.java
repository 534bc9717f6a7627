/*
 * Lets the signed-in user review and change profile details: the phone and email rows show values
 * stored through SPUserInfoUtil with a verified or unverified label, dialogs submit a new phone or
 * email, and other rows open the bank card, login password and payment password screens. Phone,
 * email and avatar changes all go through DoVerification. Its success path calls Updataxml, which
 * writes the global Personal_information and the preferences and then refreshes the row. The
 * avatar path chains camera or gallery, a 1:1 crop, compression, a local JPEG, a multipart upload
 * and a final DoVerification carrying the server's reply.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomDialogMailbox;
import com.lannotix.antusedcar.custom.CustomDialogPhone;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class UserInfomationChangeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titleText, backTextView;
    /**
     * Clickable rows of the layout. changePhone and changeMail are disabled in onCreate once their
     * value counts as verified, so they only open their dialogs while unverified.
     */
    private RelativeLayout changePhone, changeMail, changeTx, bindBankCard, modificatePassword, modificatePasswordChange;
    /**
     * Kept in fields so that the dialogs' own button listeners can dismiss them.
     */
    private CustomDialogPhone customDialogPhone;
    private CustomDialogMailbox customDialogMailbox;
    /**
     * Written only by updatePhone and updateEmail: phonenumber and emailName hold the stored
     * value, while shoujirenzheng and emailRenzheng hold the status text and its colour.
     */
    private TextView phonenumber, shoujirenzheng, emailName, emailRenzheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobile =(String) SPUserInfoUtil.get(UserInfomationChangeActivity.this, "Mobile", "");
        String email =(String) SPUserInfoUtil.get(this, "Email", "");
        String VerifyMobile = (String) SPUserInfoUtil.get(this, "VerifyMobile", "");
        String VerifyEmail = (String) SPUserInfoUtil.get(this, "VerifyEmail", "");
        // A row counts as unverified only when its flag is not "1" and no value is stored, so a
        // stored number whose flag is "0" still shows as verified and locks the row. The row and
        // label views must already be looked up by initView when these lines run.
        if(!VerifyMobile.equals("1") && mobile.equals("")){
        	updatePhone(false);
        	changePhone.setEnabled(true);
        }else{
        	updatePhone(true);
        	changePhone.setEnabled(false);
        }
        if(!VerifyEmail.equals("1") && email.equals("")){
        	updateEmail(false);
        	changeMail.setEnabled(true);
        }else{
        	updateEmail(true);
        	changeMail.setEnabled(false);
        }
        
    }
    /**
     * Reads the address from preferences rather than taking it as an argument, so callers must
     * store it first, as Updataxml does. With showText false it blanks the address and shows the
     * unverified label in the topbar colour.
     */
    private void updateEmail(boolean showText) {
    	String email =(String) SPUserInfoUtil.get(this, "Email", "");
    	if(showText){
			emailName.setText(email);
			emailRenzheng.setText("已认证");
			emailRenzheng.setTextColor(getResources().getColor(R.color.green_light1));
    	}else{
        	emailName.setText("");
			emailRenzheng.setText("未认证");
			emailRenzheng.setTextColor(getResources().getColor(R.color.topbar));
    	}
	}
	/**
	 * Like updateEmail, reads the stored number itself, so Updataxml writes Mobile before calling
	 * this.
	 */
	private void updatePhone(boolean showText) {
		String Mobile =(String) SPUserInfoUtil.get(this, "Mobile", "");
		if(showText){
			// Expects an 11-character number, so "13812345678" shows as "13*******78". A stored
			// value shorter than 11 characters is shown as stored, without the mask.
			phonenumber.setText(Mobile.length() >= 11 ? Mobile.substring(0, 2) + "*******" + Mobile.substring(9, 11) : Mobile);
			shoujirenzheng.setText("已认证");
			shoujirenzheng.setTextColor(this.getResources().getColor(R.color.green_light1));
		}else{
			phonenumber.setText("");
			shoujirenzheng.setText("未认证");
			shoujirenzheng.setTextColor(this.getResources().getColor(R.color.topbar));
		}
	}
	/**
	 * Called from initGetData, so titleText must already have been found by initView.
	 */
	private void initTopbar() {
        titleText.setText("个人资料修改");
        titleText.setTextSize(16);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.user_infomation_change;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleText = (TextView) findViewById(R.id.erji_title_text);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        changeTx = (RelativeLayout) findViewById(R.id.changeTX);
        changePhone = (RelativeLayout) findViewById(R.id.changePhone);
        changeMail = (RelativeLayout) findViewById(R.id.changeMail);
        phonenumber = (TextView) findViewById(R.id.phonenumber);
        shoujirenzheng = (TextView) findViewById(R.id.shoujirenzheng);
        emailName = (TextView) findViewById(R.id.emailName);
        emailRenzheng = (TextView) findViewById(R.id.emailRenzheng);
        bindBankCard = (RelativeLayout) findViewById(R.id.bind_bank_card);
        modificatePassword = (RelativeLayout) findViewById(R.id.modificate_password);
        modificatePasswordChange = (RelativeLayout) findViewById(R.id.modificate_password_change);
    }

    @Override
    protected void initGetData() {
        initTopbar();
    }

    @Override
    protected void initWidgetListener() {
        // Every row and both back controls go to the single onClick below, which dispatches on the
        // view id.
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        changeTx.setOnClickListener(this);
        changePhone.setOnClickListener(this);
        changeMail.setOnClickListener(this);
        bindBankCard.setOnClickListener(this);
        modificatePassword.setOnClickListener(this);
        modificatePasswordChange.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int typeAPI, Object resultData) {

    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
            case R.id.changeTX:
                // 弹出对话框（控件）修改头像
                // 实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(UserInfomationChangeActivity.this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation((View) findViewById(R.id.changemain), // 要显示的父布局
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置显示的位置

                break;
            case R.id.changePhone:
                // 设置弹出自定义控件  修改手机号码
                popupDialogPhone(1, UserInfomationChangeActivity.this);
                break;
            case R.id.changeMail:
                // 设置弹出自定义控件  修改邮箱
                popupDialogMailbox(2, UserInfomationChangeActivity.this);
                break;
            case R.id.bind_bank_card:
                //判断是否绑定了银行卡，确定跳转到哪个activity
                DocheckBankCard();
                break;
            case R.id.modificate_password_change:
            	//判断是否绑定手机号码
            	String mobile =(String) SPUserInfoUtil.get(this, "Mobile", "");
            	if(!mobile.equals("")){
            		Intent intent = new Intent(UserInfomationChangeActivity.this, LoginPasswordChange.class);
            		startActivity(intent);
            	}else{
            		toastMessage("请绑定手机号");
            	}
                break;
            case R.id.modificate_password:
                // 设置交易密码，如果没设置跳到设置，如果设置了跳到修改
            	mobile =(String) SPUserInfoUtil.get(this, "Mobile", "");
            	if(!mobile.equals("")){
            	   String pay = (String)SPUserInfoUtil.get(this, "PayPassword", "");
                   Intent intent;
                   // The stored value may be the literal text "null" as well as empty, and either
                   // means no payment password has been set yet.
                   if(pay.equals("null")||pay.equals("")){//跳转到交易密码设定页面
                	    intent = new Intent(UserInfomationChangeActivity.this, PayPassword2Set.class);
                   }else{//跳转到交易密码修改页面
                	   intent = new Intent(UserInfomationChangeActivity.this, PayPassword2Change.class);
                   }
                   startActivity(intent);
            	}else{
            		toastMessage("请绑定手机号");
            	}
                break;
            default:
        }
    }

    /**
     * Asks the server for the user's bank card, sending only the uid. A status of exactly "true"
     * opens the card display screen and any other status opens card certification. A request
     * failure only toasts the message and navigates nowhere.
     */
    private void DocheckBankCard() {
        String uid = (String) SPUserInfoUtil.get(UserInfomationChangeActivity.this, "Uid", "");
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams p = new RequestParams();
        p.put("uid", uid);
        getSMSMessage.getsms(UrlUtils.GET_BANKCARD_INFO, p, new GetSMSMessage.GetUserInfoListener() {//获取银行卡信息
            @Override
            public void success(String status, String msg) {
                Log.d("sms", msg);
                if (status.equals("true")) {
                    Intent intent = new Intent(UserInfomationChangeActivity.this, BankCar2Show.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserInfomationChangeActivity.this, BankCardCertification.class);
                    startActivity(intent);
                }
            }
            @Override
            public void fail(int code, String msg) {

            	toastMessage(msg);
            }
        });
    }

    /*
    * 验证手机号码或者邮箱地址，或提交头像
    *
    * */
    protected void DoVerification(final int type, final String info) {
        // type picks both the parameter name and the endpoint: 1 sends phone to TestPhone, 2 sends
        // email to TestEmail, and 3 sends avatar to UpdateUserInfo. uid and Source=1 are added for
        // every type.
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams p = new RequestParams();
        String url = null;
        if(type == 1){//修改手机号
        	p.put("phone", info);
            url = UrlUtils.TestPhone;
        }else if(type == 2){//修改邮箱地址
        	p.put("email", info);
            url = UrlUtils.TestEmail;
        }else if(type == 3){//修改头像
        	p.put("avatar", info);
            url = UrlUtils.UpdateUserInfo;
        }
        //提交当前用户uid
        String uid = (String) SPUserInfoUtil.get(UserInfomationChangeActivity.this, "Uid", "");
        p.put("uid", uid);
        p.put("Source", 1);
        getSMSMessage.getsms(url, p, new GetSMSMessage.GetUserInfoListener() {
            @Override
            public void success(String status, String msg) {
                Log.d("sms", msg);
                // The server's message is shown either way, but only status "true" also writes the
                // new value locally through Updataxml. A rejected value therefore leaves the cache
                // and the labels unchanged.
                if (status.equals("true")) {
                	dialog(msg);
                	Updataxml(type,info);
                } else {
                    dialog(msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                toastMessage(msg);
            }
        });
    }

    /*
    * 修改缓存中的数据，全局的和本地的
    * 1.修改全局Personal_information实体类中的数据
    * 2.修改SPreferences中的缓存数据
    *
    * */
    protected void Updataxml(int type, String info) {
        // Changes the shared Personal_information held by app and sets it back, then mirrors the
        // same keys into preferences so both copies agree. updatePhone and updateEmail read
        // preferences, so the put calls must come before them.
        Personal_information personal_information = app.getPersonal_information();
        if(type == 1){//修改手机号
        	personal_information.setMobile(info);
        	personal_information.setVerifyMobile("1");
            app.setPersonal_information(personal_information);
            SPUserInfoUtil.put(this, "Mobile", info);
            SPUserInfoUtil.put(this, "VerifyMobile", "1");
            updatePhone(true);
        }else if(type == 2){//修改邮箱地址
        	personal_information.setEmail(info);
        	personal_information.setVerifyEmail("1");
            app.setPersonal_information(personal_information);
            SPUserInfoUtil.put(this, "Email", info);
            SPUserInfoUtil.put(this, "VerifyEmail", "1");
            updateEmail(true);
        }else if(type == 3){//修改头像
        	// For the avatar, info is the "message" string from the upload reply in
        	// doUploadAvatar.
        	personal_information.setAvatar(""+ info);
            app.setPersonal_information(personal_information);
            SPUserInfoUtil.put(this, "Avatar", ""+ info);//头像
            BroadCastOrder(info);//发送广播
        }
    }
    
    private void BroadCastOrder(String info) {
        // Sent only through LocalBroadcastManager, so only receivers registered with it in this
        // process for this action see it. The extra state "TX" together with the avatar extra
        // marks it as an avatar change.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "TX");
        intent.putExtra("avatar", info);
        LocalBroadcastManager.getInstance(UserInfomationChangeActivity.this).sendBroadcast(intent);
    }

    /*
    *自定义修改手机号，type = 1
    * */
    public void popupDialogPhone(final int type, Context activity) {
        // The window is widened to MATCH_PARENT and centred after the dialog is created, so it
        // spans the screen width.
        customDialogPhone = new CustomDialogPhone(UserInfomationChangeActivity.this);
        //获取对话框当前的参数值
        Window dialogWindow = customDialogPhone.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        final EditText editphone = (EditText) customDialogPhone.getEditphone();
        customDialogPhone.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as it is and the dialog closes at once. The outcome
                // arrives later as an alert from DoVerification.
                DoVerification(type, editphone.getText().toString());
                customDialogPhone.dismiss();
            }
        });
        customDialogPhone.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogPhone.dismiss();

            }
        });
        customDialogPhone.show();
    }

    /*
    * 自定义修改邮箱，type = 2
    * */
    public void popupDialogMailbox(final int type, Context activity) {
        customDialogMailbox = new CustomDialogMailbox(UserInfomationChangeActivity.this);
        Window dialogWindow = customDialogMailbox.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        final EditText editname = (EditText) customDialogMailbox.getEditname();

        customDialogMailbox.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the phone dialog, but with type 2, so the text goes to TestEmail.
                DoVerification(type, editname.getText().toString());
                customDialogMailbox.dismiss();

            }
        });

        customDialogMailbox.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	customDialogMailbox.dismiss();

            }
        });
        customDialogMailbox.show();
    }
    
    protected void dialog(String msg) {
        // Not cancelable, so the user must press the single OK button to close it. Used for both
        // accepted and rejected replies.
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfomationChangeActivity.this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    
    
    //---------------------------修改头像实现--------------------------------
    /*
    * 修改头像操作
    * 使用自带相机和图片选取框获取图片，裁剪、压缩后上传
    * */
    SelectPicPopupWindow menuWindow; // 自定义的弹出框类
    /**
     * Request codes for onActivityResult. The crop step uses the literal 3, which must stay
     * distinct from these two.
     */
    private final int REQUEST_CODE_CAMERA = 1; //相机
    private final int REQUEST_CODE_GALLERY = 2; //相册
    /**
     * Static, and replaced by a new queue on every upload in SavePicInLocal before doUploadAvatar
     * adds to it.
     */
    private static RequestQueue mSingleQueue;
    /**
     * OnClickListener  监听点击之后相应的动作
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Closes the popup first, then starts the camera or the gallery. The camera writes its
            // photo to headcover.jpg in external storage, and onActivityResult reads it back by
            // the same path, so the two file names must match.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:    //调用系统相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headcover.jpg")));
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    break;
                case R.id.item_popupwindows_Photo:   //调用系统自带的图片框
                    Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                    intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent2, REQUEST_CODE_GALLERY);
                    break;
            }
        }

    };

    /* 处理相机、图库和裁剪的回调
     * 相机的照片从文件读取，图库回调data.getData()
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so backing out of the camera, gallery or
        // crop simply ends the flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The camera result intent is not read here; the photo is taken from the file
                    // given as EXTRA_OUTPUT.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/headcover.jpg");
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                case REQUEST_CODE_GALLERY:
                    //从相册获取的图片直接跳到裁剪界面
                	Uri selectedImage = data.getData();
                            startPhotoZoom(selectedImage);
                    break;
                // Code 3 is the crop result started by startPhotoZoom, and its cropped bitmap
                // travels in the intent extras.
                case 3:
                    if (data != null) {
                        //  获取到bitmap，上传到服务器即可
                        setPicToView(data);
                    }
                    break;
                default:
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * 根据uri裁剪，file://  content://
    * */
    public void startPhotoZoom(Uri uri) {
        // Uses the crop action by its string name with a square 1:1 frame scaled to 300 by 300
        // pixels. return-data true asks for the bitmap inside the result intent, which
        // setPicToView reads under the key "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3); //裁剪code

    }

    /*
    * 存在本地SDcard上
    * */

    @SuppressLint("NewApi")
    private void setPicToView(Intent picdata) {
        // Does nothing if the crop result has no extras. Otherwise the bitmap is compressed by
        // MyBitmapUtils.comp and saved with clear set to false, which also starts the upload.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            /**
             * 压缩图片
             * */
            photo = MyBitmapUtils.comp(photo);
            SavePicInLocal(photo, false);

        }
    }

    /* 保存图片到本地，并上传到服务器
    * */
    public void SavePicInLocal(Bitmap photo, Boolean clear) {
        File sdFile;
        // clear=true writes antcheTX.jpg and never uploads. clear=false writes antcheTXYS.jpg, the
        // path doUploadAvatar reads.
        if (clear) {
            sdFile = new File(Environment.getExternalStorageDirectory() + "/antcheTX.jpg");
        } else {
            sdFile = new File(Environment.getExternalStorageDirectory() + "/antcheTXYS.jpg");
        }
        // An IOException is only printed and the upload below still runs; doUploadAvatar then
        // checks whether the file exists.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sdFile));
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!clear) {
            //volley
            mSingleQueue = Volley.newRequestQueue(getApplicationContext());
            doUploadAvatar();
        }
    }

    private void doUploadAvatar() {
        // Reads the file SavePicInLocal has just written. If the file is missing, only a toast is
        // shown.
        String file_1 = Environment.getExternalStorageDirectory() + "/antcheTXYS.jpg";
        String uploadUrl = UrlUtils.uploaduseravatar;
        Map<String, String> parames = new HashMap<>();

        File file = new File(file_1);
        if (!file.exists()) {
            Toast.makeText(this.getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
        } else {
            List<File> fileList = new ArrayList<>();
            fileList.add(file);
            // Sends the single file under the form field name f_file[] with an empty parameter
            // map.
            MultipartRequest multipartRequest = new MultipartRequest(uploadUrl,
                    new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String s) {
                            JSONObject jsonObject;
                            try {
                                // On success the reply's message field is passed to DoVerification
                                // as the type-3 avatar value, and the temporary JPEG is then
                                // deleted. A reply without message throws JSONException, which is
                                // printed, and both steps are skipped.
                                jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("message");
                                DoVerification(3, msg);
                                //用来删除临时文件
                                deleteFile(new File(Environment
                                        .getExternalStorageDirectory() + "/antcheTXYS.jpg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(UserInfomationChangeActivity.this, "2" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, "f_file[]", file, parames);
            mSingleQueue.add(multipartRequest);
        }
    }

    public void deleteFile(File dest) {
        // Shows a toast instead of deleting when the file is already gone.
        if (dest.exists()) {
            dest.delete();
        } else {
            toastMessage("文件不存在！\n");
        }
    }
    //---------------------------修改头像实现--------------------------------
}
