/*
 * Lets a user enter a mobile number and request an SMS code for it. In onActivityCreated, the
 * hosting activity's person_pg view is wired to flip the activity's cheshi_content ViewPager to
 * page 2. Tapping tijiao_btn calls submitPhone, which checks the number with checkMobilePhone. A
 * valid number is posted through GetSMSMessage to UrlUtils.PersonalCars, and a successful reply is
 * stored in SMScode and shown as a toast. initWidgetListener needs tijiao_btn, and submitPhone
 * needs edit_phonenumber, both of which are found in initView.
 */
package com.lannotix.antusedcar.fragment.cheshi;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.regex.Pattern;

public class SellCarFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    private EditText userName, phoneNum, securityCode, companyName, address, companyType;
    private Button submitButton, securityButton;
    private ImageView jrdp;
    private TextView sellCar_xy;
    private LinearLayout personal_LinearLayout, gs_linearlayout, choose_linearlayout;
    private CheckBox checkBox;
    private ViewPager viewPager;
    /**
     * Holds the value passed to the success callback of the last SMS request, and stays null until
     * a request succeeds.
     */
    private String SMScode;
    private LinearLayout person_pg;
    private Button tijiao_btn;
    private ImageView choose_dianpu, choose_imageView, choose_person;
    private EditText edit_phonenumber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The view is looked up in the activity's layout, not in this fragment's view, so that
        // layout must contain person_pg.
        person_pg = (LinearLayout) getActivity().findViewById(R.id.person_pg);
        person_pg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The ViewPager is looked up again on every click, and page index 2 is selected.
                viewPager = (ViewPager) getActivity().findViewById(R.id.cheshi_content);
                viewPager.setCurrentItem(2);
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    //手机号码验证方法
    private boolean checkMobilePhone(String Str)
    {
        // "+86" is removed wherever it occurs, and then exactly 11 digits starting with 13, 15, 17
        // or 18 must remain. For example, "+8613812345678" becomes "13812345678" and matches,
        // while "14712345678" or a number with spaces fails.
        Str = Str.replace("+86", "");
        //判断是否为手机号码
        String condition1 = "^(13|15|18|17)[0-9]{9}$";
        if (Pattern.compile(condition1).matcher(Str).matches())
        {
            return true;
        }
        return false;
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.personal_buycar;
    }

    @Override
    protected void initVariable()
    {

    }


    @Override
    protected void initView()
    {
        personal_LinearLayout = (LinearLayout) view.findViewById(R.id.personal_LinearLayout);
        tijiao_btn = (Button) view.findViewById(R.id.tijiao_btn);
        edit_phonenumber = (EditText) view.findViewById(R.id.edit_phonenumber);

    }

    public void submitPhone()
    {
        if (!checkMobilePhone(edit_phonenumber.getText().toString()))
        {
            toastMessage("请输入正确的手机号码");
        } else
        {
            GetSMSMessage getSMSMessage = new GetSMSMessage();
            RequestParams params = new RequestParams();
            // The raw field text is sent, including any "+86" prefix that was stripped only for
            // the check.
            params.put("phone", edit_phonenumber.getText().toString());
            // Source is always sent as 1.
            params.put("Source", 1);
            getSMSMessage.getsms(UrlUtils.PersonalCars, params, new GetSMSMessage.GetUserInfoListener()
            {
                @Override
                public void success(String statusCode, String SMSmessage)
                {
                    Log.d("sms", "SMS code received");
                    // Each success overwrites SMScode, and the received value is shown directly in
                    // the toast.
                    SMScode = SMSmessage;
                    toastMessage(SMScode);
                }

                @Override
                public void fail(int statusCode, String statusMsg)
                {
                    // Failures are only logged, and the user sees no message.
                    Log.d("sms", statusMsg);
                }
            });
        }
    }


    @Override
    protected void initGetData()
    {

    }


    @Override
    protected void initWidgetListener()
    {
        // Only tijiao_btn is registered, so onClick only ever receives that id.
        tijiao_btn.setOnClickListener(this);
    }

    @Override
    protected void afterGetBindData(int what, Object obj)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tijiao_btn:
                submitPhone();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

    }
}
