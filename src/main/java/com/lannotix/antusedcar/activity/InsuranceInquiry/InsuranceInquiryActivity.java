/*
 * Lets the user pick an insurance company from a letter-indexed side popup, enter a policy number
 * and ID card number (plus a verification code for some companies), and submit a query. On start,
 * initGetData shows a progress dialog and loads the company list into insuranceCompanylist. The
 * popup rebuilds its rows from that list each time it opens, so opening it before the load
 * finishes shows no rows. Picking a row sets company_id and isneedcode and, when a code is
 * required, fetches the code image. DoUpload checks the fields and sends the query, with
 * isQuirying blocking repeat submits; on success it stores the result bean through app and opens
 * InsuranceInquiryResultActivity.
 */
package com.lannotix.antusedcar.activity.InsuranceInquiry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.location.CharacterParser;
import com.lannotix.antusedcar.activity.location.PinyinBrandComparator;
import com.lannotix.antusedcar.activity.location.SideBar;
import com.lannotix.antusedcar.adapter.SortBrandAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.entity.InsuranceCompanyListBean;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;
import com.lannotix.antusedcar.entity.SortBrandModel;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InsuranceInquiryActivity extends BaseActivity implements View.OnClickListener{

    private LayoutInflater inflater;
    private ImageView backImageView;
    private TextView titleText;
    private ImageView codeImage;
    private TextView insuranceCompany;
    private EditText editPolicynum;
    private EditText editIdcardnum;
    private RelativeLayout insuranceCompanyLayout;
    private Button submitButton;
    /**
     * Set by each company pick in the popup. When true, DoUpload requires editCode and sends its
     * text; when false, it sends an empty verify_code.
     */
    private boolean isneedcode=false;
    private LinearLayout codeLayout;
    private EditText editCode;
    /**
     * Stays 0 until a popup row whose title matches a list entry is picked. It is sent with both
     * the code-image request and the query request.
     */
    private int company_id;//保险公司的公司ID
    private View view;
    /**
     * Only GetInsuranceCompany's success callback fills this, and it appends with addAll rather
     * than replacing the contents.
     */
    private ArrayList<InsuranceCompanyListBean.MessageBean> insuranceCompanylist = new ArrayList<>(); //保险公司列表
    private PopupWindow popupWindow;
    private ListView companyListview;
    private SortBrandAdapter adapter;
    private TextView chaxun;
    private CustomProgressDialog dialog;
    /**
     * Set true just before the query request is sent and reset to false in both its success and
     * fail callbacks; while it is true, the submit button only shows a toast.
     */
    private boolean isQuirying=false;//标记是否正在查询

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erji_back_image:
                finish();
                break;

            case R.id.chaxun:
                Intent intent=new Intent(InsuranceInquiryActivity.this,InsuranceRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.insurance_company_layout:  //点击保险公司，弹出保险公司列表
            case R.id.insurance_company:
                // The soft keyboard is hidden with the clicked view's window token before the
                // popup opens.
                hideInput(InsuranceInquiryActivity.this, v);//调用下面的方法。
                popupInsuranceCompany();
                break;

            case R.id.submit_BTN://点击提交，执行查询流程

                hideInput(InsuranceInquiryActivity.this, v);//调用下面的方法。
                // A second tap while a query is in flight shows a toast instead of sending another
                // request.
                if(isQuirying==true){
                    toastMessage("为您火速查询中，请稍候");
                }else{
                    DoUpload();
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.insurance_inquiry;
    }

    @Override
    protected Activity getAppActivity() {
        return null;
    }

    @Override
    protected void initVariable() {

    }

    private void initTopbar(){
        titleText.setText("保险查询");
        chaxun.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        backImageView=(ImageView)findViewById(R.id.erji_back_image);
        chaxun=(TextView)findViewById(R.id.chaxun);
        titleText=(TextView)findViewById(R.id.erji_title_text);
        insuranceCompany=(TextView)findViewById(R.id.insurance_company);
        editPolicynum=(EditText)findViewById(R.id.edit_policynum);
        editIdcardnum=(EditText) findViewById(R.id.edit_idcardnum);
        insuranceCompanyLayout=(RelativeLayout)findViewById(R.id.insurance_company_layout);
        submitButton=(Button)findViewById(R.id.submit_BTN);
        codeLayout=(LinearLayout)findViewById(R.id.code_layout);
        codeImage=(ImageView)findViewById(R.id.code_image);
        editCode=(EditText)findViewById(R.id.edit_code);
        // filledData and the sort in popupInsuranceCompany both use these two objects, so they
        // must exist before the popup is first opened.
        characterParser = CharacterParser.getInstance();
        pinyinBrandComparator = new PinyinBrandComparator();
    }

    @Override
    protected void initGetData() {
        // This progress dialog is dismissed by either callback of GetInsuranceCompany.
        showDialog();
        initTopbar();
        GetInsuranceCompany();//得到保险公司数据
    }

    //弹出保险公司布局
    private void popupInsuranceCompany() {
        // The inflater is kept in a field because showCompanyPopup also uses it to inflate the
        // anchor layout it shows the popup against.
        inflater = LayoutInflater.from(InsuranceInquiryActivity.this);
        view = inflater.inflate(R.layout.insurance_company_popupwindow, null);
        // Must run after view is inflated above, because showCompanyPopup builds the PopupWindow from
        // view and shows it at once. The list and listeners are filled in afterwards.
        showCompanyPopup();
        companyListview=(ListView)view.findViewById(R.id.company_listview);

        sideBar = (SideBar)view.findViewById(R.id.company_sidrbar);
        dialogText = (TextView) view.findViewById(R.id.company_dialog);
        List<String> listStrings=new ArrayList<String>();
        // insuranceCompanylist is filled in GetInsuranceCompany's success callback. Until then,
        // or after a failure or a non-"true" status, it is an empty list, so the popup shows no rows.
        for(int i=0;i<insuranceCompanylist.size();i++){
            // Each row's text is the company's letter followed by its title. The click handler
            // strips the first character with substring(1) to get the title back, so this relies
            // on getLetter() being exactly one character; for example, "A" + "Abc" gives "Abc"
            // after stripping.
            listStrings.add(insuranceCompanylist.get(i).getLetter()+insuranceCompanylist.get(i).getTitle());
        }
        String[] strs=new String[listStrings.size()];
        listStrings.toArray(strs);
        sideBar.setTextView(dialogText);

        // filledData takes the sort letter from the pinyin of the whole row text, which begins
        // with the letter prefix. Sorting the list before it is given to the adapter makes list
        // positions match SourceDateList indexes.
        SourceDateList = filledData(strs);
        // 根据a-z进行排序
        Collections.sort(SourceDateList, pinyinBrandComparator);
        adapter = new SortBrandAdapter(InsuranceInquiryActivity.this, SourceDateList);
        companyListview.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    companyListview.setSelection(position);
                }
            }
        });
        companyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // position indexes SourceDateList, which is the sorted list the adapter was built
                // on, so it names the tapped row.
                String name=SourceDateList.get(position).getName().substring(1);
                insuranceCompany.setText(name);
                // The loop matches companies by title and does not stop at the first match. If two
                // entries share a title, the last one decides company_id and whether a code is
                // needed.
                for(int j=0;j<insuranceCompanylist.size();j++){
                    if(insuranceCompanylist.get(j).getTitle().equals(name)){
                        company_id=insuranceCompanylist.get(j).getId();
                        if(insuranceCompanylist.get(j).getIs_need_code()==1){ //需要验证码的公司显示验证码布局
                            codeLayout.setVisibility(View.VISIBLE);
                            isneedcode=true;
                            // getcodeImage sends the company_id field, which was set just above.
                            getcodeImage(company_id);
                        }else{
                            codeLayout.setVisibility(View.GONE);  //不需要的时候请隐藏
                            isneedcode=false;
                        }
                    }
                }
            }
        });
    }


    private List<SortBrandModel> SourceDateList;
    private CharacterParser characterParser;
    private PinyinBrandComparator pinyinBrandComparator;
    private SideBar sideBar;
    private TextView dialogText;


    /**
     * 为ListView填充数据
     *
     * @param names
     * @return
     */
    @SuppressLint("DefaultLocale")
    private List<SortBrandModel> filledData(String[] names) {
        // For each row text, builds a model with name and initial set to that text. Its sort
        // letter is the upper-cased first character of the text's pinyin when that character is
        // A–Z, and "#" otherwise; for example, pinyin starting with "p" gives "P".
        List<SortBrandModel> mSortList = new ArrayList<SortBrandModel>();

        for (int i = 0; i < names.length; i++) {
            SortBrandModel sortModel = new SortBrandModel();
            sortModel.setName(names[i]);
            sortModel.setInitial(names[i]);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(names[i]);

            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void getcodeImage(int id){
        String uid=(String)SPUserInfoUtil.get(InsuranceInquiryActivity.this,"Uid","");
        GetDataRequest request=new GetDataRequest();
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        // The company_id field is put here, not the method's argument; the two are equal when the
        // method is called from the popup.
        params.put("company_id",company_id);
        request.getData(UrlUtils.VerifyCode, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // A non-empty response body is treated as the image URL and loaded into codeImage.
                // An empty body or a failure leaves the image as it was.
                if(responseString!=null&&!responseString.equals("")){
                    ImageLoader.getInstance().displayImage(responseString,codeImage);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {

            }
        });
    }

    //得到保险公司数据
    private void GetInsuranceCompany(){
        GetDataRequest request=new GetDataRequest();
        request.getData(UrlUtils.InsuranceCompanyList, null, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                if(insuranceCompanylist==null){
                    insuranceCompanylist=new ArrayList<>();
                }
                // The status arrives as a string. "true" means the body is JSON holding the
                // company list in its message field; any other status shows the body itself as a
                // toast.
                if(statusCode.equals("true")){
                    Gson gson=new Gson();
                    InsuranceCompanyListBean insuranceCompanylistBean=gson.fromJson(responseString,InsuranceCompanyListBean.class);
                    List<InsuranceCompanyListBean.MessageBean> mList=insuranceCompanylistBean.getMessage();
                    insuranceCompanylist.addAll(mList);
                }else{
                    toastMessage(responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // On failure the list stays empty, so the popup will show no rows.
                if(dialog!=null){
                    dialog.dismiss();
                }
                toastMessage(statusMsg);
            }
        });
    }


    private void showDialog() {
        dialog=new CustomProgressDialog(InsuranceInquiryActivity.this, R.anim.frame);
        dialog.show();
        // Touches outside the dialog do not close it, so it stays up until a company-list callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        insuranceCompanyLayout.setOnClickListener(this);
        insuranceCompany.setOnClickListener(this);
        chaxun.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

    }
    private void DoUpload(){
        RequestParams params=new RequestParams();
        // Fields are checked in this order: company, policy number, ID number, then the code. The
        // first empty one gets a toast and nothing is sent.
        if(insuranceCompany.getText().toString()==null||insuranceCompany.getText().toString().equals("")){
            toastMessage("请选择保险公司");
        }else if(editPolicynum.getText().toString()==null||editPolicynum.getText().toString().equals("")){
            toastMessage("请输入保单号");
        }else if(editIdcardnum.getText().toString()==null||editIdcardnum.getText().toString().equals("")){
            toastMessage("请输入身份证号");
        }else {
            // A missing code returns here, before isQuirying is set, so later submits are not
            // blocked.
            if(isneedcode==true){
                if(editCode.getText().length()==0){
                    toastMessage("请输入验证码");
                    return;
                }else{
                    params.put("verify_code",editCode.getText());
                }
            }else {
                params.put("verify_code","");
            }

            String uid=(String)SPUserInfoUtil.get(InsuranceInquiryActivity.this,"Uid","");
            GetDataRequest request=new GetDataRequest();
            params.put("uid",uid);
            params.put("company_id",company_id);
            params.put("companyName",insuranceCompany.getText().toString());
            params.put("identify_no",editIdcardnum.getText());
            params.put("policy_no",editPolicynum.getText());
            // This flag is set before the call so that taps during the request are caught in
            // onClick.
            isQuirying=true;
            request.getData(UrlUtils.InsuranceInquiry, params, new GetDataRequest.GetDataListener() {
                @Override
                public void success(String statusCode, String responseString) {
                    isQuirying=false;
                    if(statusCode.equals("true")){
                        Gson gson=new Gson();
                        InsuranceInquiryBean insuranceInquiryBean=gson.fromJson(responseString, InsuranceInquiryBean.class);
                        // The parsed result is passed through app rather than the Intent.
                        app.setInsuranceInquiryBean(insuranceInquiryBean);
                        Intent intent=new Intent(InsuranceInquiryActivity.this,InsuranceInquiryResultActivity.class);
                        startActivity(intent);
                    }else{
                        toastMessage(responseString);
                    }
                }

                @Override
                public void fail(int statusCode, String statusMsg) {
                    isQuirying=false;
                    toastMessage(statusMsg);
                }
            });

        }
    }

    private void showCompanyPopup(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;/*获取屏幕的宽度*/
        int height = size.y;/*获取屏幕的高度*/

        // The popup is two thirds of the screen width and full height; for example, a 1080 px wide
        // screen gives 720 px. The true argument makes it focusable, and together with the
        // background drawable and setOutsideTouchable this lets outside touches close it.
        popupWindow = new PopupWindow(view,width*2/3, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        /*设置背景变暗*/
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        /*设置弹出框消失监听，当弹出框消失的时候，改变背景的透明度*/
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);

            }
        });
        // Gravity.RIGHT with zero offsets places the popup against the right edge.
        popupWindow.showAtLocation(inflater.inflate(R.layout.insurance_inquiry, null), Gravity.RIGHT, 0, 0);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. HIDE_NOT_ALWAYS leaves it
     * open if the user explicitly forced it open.
     */
    public static void hideInput(Context ctx, View edit) {
        InputMethodManager manager = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
