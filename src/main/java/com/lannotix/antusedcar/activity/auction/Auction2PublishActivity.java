/*
 * Lets the user fill in and submit an auction's schedule and prices. On load it shows the name and
 * bid number passed in the intent, then fetches the auction's last price info by its "Aid" extra
 * and fills the fields, showing the two main prices divided by 10000. Two hour-precision pickers
 * write the start and end labels. Submitting checks the fields in order, compares the two times as
 * timestamps, multiplies the two prices back by 10000 and posts everything to PostAuction2,
 * closing the screen once the server reports success.
 */
package com.lannotix.antusedcar.activity.auction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.popupwindow.AuctionTimePopupWindow;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.TimesTamp;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Auction2PublishActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;

    private TextView BidNbTextView;
    private TextView aNameTextView;
    private TextView StartTime;
    private TextView EndTime;
    private EditText onsetEditText;
    private EditText seckillEditText;
    private EditText stepSizeEditText;
    private EditText pledgeEditText;
    private EditText deferredEditText;
    private EditText stepTimeEditText;

    /**
     * Each label has its own picker instance, so each listener writes only to its own label.
     */
    private AuctionTimePopupWindow startTimePopupWindow;
    private AuctionTimePopupWindow endTimePopupWindow;

    /**
     * Both fields are replaced on every submit; getLastData uses locals of the same names instead.
     */
    private GetSMSMessage getSMSMessage;
    private RequestParams params;

    private Button oKup;

    @Override
    protected int getContentViewId() {
        return R.layout.publish_auction;
    }

    private void initTopbar() {
        titleTextView.setText("拍卖上传");
    }

    @Override
    protected void initVariable() {

        // The hour-level type means the picker yields no minutes; the select listeners append
        // ":00:00" for them.
        startTimePopupWindow = new AuctionTimePopupWindow(this,
                AuctionTimePopupWindow.Type.YEAR_MONTH_DAY_HOURS);

        endTimePopupWindow = new AuctionTimePopupWindow(this,
                AuctionTimePopupWindow.Type.YEAR_MONTH_DAY_HOURS);

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) this.findViewById(R.id.erji_back_image);
        backTextView = (TextView) this.findViewById(R.id.erji_back_text);
        titleTextView = (TextView) this.findViewById(R.id.erji_title_text);

        BidNbTextView = (TextView) this.findViewById(R.id.BidNb);
        aNameTextView = (TextView) this.findViewById(R.id.aname);
        StartTime = (TextView) this.findViewById(R.id.StartTime);
        EndTime = (TextView) this.findViewById(R.id.EndTime);

        onsetEditText = (EditText) this.findViewById(R.id.Onset);
        seckillEditText = (EditText) this.findViewById(R.id.Seckill);
        stepSizeEditText = (EditText) this.findViewById(R.id.StepSize);
        pledgeEditText = (EditText) this.findViewById(R.id.Pledge);
        deferredEditText = (EditText) this.findViewById(R.id.Deferred);
        stepTimeEditText = (EditText) this.findViewById(R.id.StepTime);

        oKup = (Button) this.findViewById(R.id.ok_up);

    }

    @Override
    protected void initGetData() {
        app = (MainApplication) getApplication();
        initTopbar();
        // init fills the name and bid-number labels right away, while getLastData fills the rest
        // only when its request answers.
        init();
        getLastData();

    }

    private void getLastData() {
        String aid = getIntent().getStringExtra("Aid");
        GetSMSMessage getSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("aid", aid);
        getSMSMessage.getsms(UrlUtils.GetAuctionPriceInfo_2_0, params,
                new GetSMSMessage.GetUserInfoListener() {

                    @Override
                    public void success(String statusCode, String message) {
                        // statusCode is a string flag, not an HTTP code: on "true" the message is
                        // the JSON record, otherwise it is text to show.
                        if (statusCode.equals("true")) {
                            try {
                                JSONObject obj = new JSONObject(message);
                                StartTime.setText(obj.getString("StartTime"));
                                EndTime.setText(obj.getString("EndTime"));
                                // The server holds these two prices at 10000 times the shown
                                // value: Onset 125000 shows as "12.5", and 100000 as "10.0"
                                // because a double is concatenated.
                                onsetEditText.setText(obj.getDouble("Onset") / 10000 + "");
                                seckillEditText.setText(obj.getDouble("Seckill") / 10000 + "");
                                stepSizeEditText.setText(obj.getString("StepSize"));
                                pledgeEditText.setText(obj.getString("Pledge"));
                                stepTimeEditText.setText(obj.getString("StepTime"));
                                deferredEditText.setText(obj.getString("Deferred"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            toastMessage(message);
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        toastMessage(statusMsg);
                    }
                });


    }

    private void init() {
        aNameTextView.setText(getIntent().getStringExtra("Aname"));
        BidNbTextView.setText(getIntent().getStringExtra("BidNb"));
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        StartTime.setOnClickListener(this);
        EndTime.setOnClickListener(this);
        oKup.setOnClickListener(this);

        startTimePopupWindow
                .setOnTimeSelectListener(new AuctionTimePopupWindow.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        // "yyyy-MM-dd HH" plus ":00:00" gives a full date-time string with zero
                        // minutes and seconds, which is the form later passed to
                        // TimesTamp.switchTimeChuo.
                        StartTime.setText(getTime(date) + ":00:00");
                    }

                });

        endTimePopupWindow
                .setOnTimeSelectListener(new AuctionTimePopupWindow.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        EndTime.setText(getTime(date) + ":00:00");
                    }

                });
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime(Date date) {// 可根据需要自行截取数据显示
        // A new formatter is built on each call, using the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        return format.format(date);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {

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
                this.finish();
                break;
            case R.id.ok_up:
                getData();
                break;

            case R.id.StartTime:
                // Both pickers open at the current moment and sit at the bottom of the window.
                startTimePopupWindow.showAtLocation(StartTime, Gravity.BOTTOM,
                        0, 0, new Date());
                break;
            case R.id.EndTime:
                endTimePopupWindow.showAtLocation(EndTime, Gravity.BOTTOM, 0, 0,
                        new Date());
                break;

        }
    }

    protected void getData() {

        // Checks run in order, and the first failing field shows its toast and stops the submit.
        // The start and buyout prices are checked for emptiness and must parse as numbers.
        if (StartTime.getText().length() == 0 || StartTime.getText().equals("请选择")) {
            toastMessage("请选择开始时间");
            return;
        }

        if (EndTime.getText().length() == 0 || EndTime.getText().equals("请选择")) {
            toastMessage("请选择结束时间");
            return;
        }

        if (onsetEditText.getText().length() == 0 || onsetEditText.getText().equals("请选择")) {
            toastMessage("请输入起拍价格");
            return;
        }

        if (seckillEditText.getText().length() == 0 || seckillEditText.getText().equals("请选择")) {
            toastMessage("请输入秒杀价格");
            return;
        }

        if (stepSizeEditText.getText().length() == 0 || stepSizeEditText.getText().equals("请选择")) {
            toastMessage("请输入浮动价格");
            return;
        }
        if (pledgeEditText.getText().length() == 0 || pledgeEditText.getText().equals("请选择")) {
            toastMessage("请输入保证金价格");
            return;
        }


        // Pledge and step size must pass checkPrice; a failing field is also cleared so the user
        // types it again.
        if (!checkPrice(pledgeEditText.getText().toString())) {
            toastMessage("请输入正确保证金价格");
            pledgeEditText.setText("");
            return;
        }

        if (!checkPrice(stepSizeEditText.getText().toString())) {
            toastMessage("请输入正确浮动价格");
            stepSizeEditText.setText("");
            return;
        }

        double onset;
        double seckill;
        try {
            // These two prices need only parse as doubles, so a value such as "1e3" is accepted
            // here.
            onset = Double.parseDouble(onsetEditText.getText().toString());
            seckill = Double.parseDouble(seckillEditText.getText().toString());
        } catch (NumberFormatException e) {
            toastMessage("请输入正确价格");
            return;
        }

        String startTime_1 = StartTime.getText().toString();
        String endTime_1 = EndTime.getText().toString();

        // The converted strings must be plain digits, or Long.parseLong throws a
        // NumberFormatException.
        String startTime = TimesTamp.switchTimeChuo(startTime_1);
        String endTime = TimesTamp.switchTimeChuo(endTime_1);

        long startLong = Long.parseLong(startTime);
        long endLong = Long.parseLong(endTime);

        // Equal times are rejected too, for example both labels at the same hour.
        if (endLong <= startLong) {
            toastMessage("开始时间必须小于结束时间");
            return;
        }

        // Uid falls back to an empty string when none is stored.
        String Uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        getSMSMessage = new GetSMSMessage();
        params = new RequestParams();
        params.put("Aid", getIntent().getStringExtra("Aid"));
        params.put("Aname", aNameTextView.getText());
        params.put("BidNb", BidNbTextView.getText());
        params.put("BidType", 1);
        // The time labels are sent as their formatted text; the timestamps above are used only for
        // the comparison.
        params.put("StarTime", StartTime.getText());
        params.put("EndTime", EndTime.getText());
        // Converted back to the server's units, e.g. 12.5 becomes 125000.0.
        params.put("Onset", onset * 10000);
        params.put("Seckill", seckill * 10000);
        // Step size and pledge are sent as typed; step time and deferred are sent with no check at
        // all.
        params.put("StepSize", stepSizeEditText.getText());
        params.put("PledgeType", 1);
        params.put("Pledge", pledgeEditText.getText());
        params.put("StepTime", stepTimeEditText.getText());
        params.put("Deferred", deferredEditText.getText());
        params.put("Uid", Uid);
        params.put("Source", 1);

        getSMSMessage.getsms(UrlUtils.PostAuction2, params,
                new GetSMSMessage.GetUserInfoListener() {

                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        // Only a "true" status closes the screen; any other status shows the
                        // message and leaves the form as it is.
                        if (statusCode.equals("true")) {
                            toastMessage(SMSmessage);
                            finish();
                        } else {
                            toastMessage(SMSmessage);
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // A request failure is only logged, with no message to the user.
                        Log.d("sms", statusMsg);
                    }
                });

    }

    /**
     * 验证金额
     */
    private boolean checkPrice(String price) {
        // The pattern allows an optional minus sign, then either "0" or an integer with no leading
        // zero, then one or two optional decimals: "0.5" and "-2" pass, while "012" and "3.456"
        // fail.
        String ex = "^(-)?(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,2})?$";
        Pattern p = Pattern.compile(ex);
        Matcher m = p.matcher(price);
        return m.matches();
    }

}
