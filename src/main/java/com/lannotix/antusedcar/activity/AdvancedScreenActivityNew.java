/*
 * Builds a used-car advanced filter screen. Each criterion row opens a choice list, and the chosen
 * value fills that row's label and one key in a shared RequestParams that is also registered on
 * the application. Nine criteria are indexed 1 to 9 and stored in TAG. getData runs first, then a
 * list is shown, then an item click, and each step posts a numbered Message to the single handler
 * that updates the views. Brands come from a paged network request parsed by UnparsedData2, and
 * the other criteria come from fixed arrays in getData.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.AdvancedListAdapter;
import com.lannotix.antusedcar.adapter.ListViewAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives clicks for every criterion row, the reset, confirm and back controls, and the 不限 label,
 * all registered in initWidgetListener.
 */
public class AdvancedScreenActivityNew extends BaseActivity implements
        View.OnClickListener {

    private MainApplication app;
    /**
     * Holds the filter criteria chosen so far. It is created in onCreate, replaced on reset, and
     * passed to app.setParams after every change, so the application always holds the current
     * object.
     */
    private RequestParams params;
    private LinearLayout pinpai_Layout, chexing_layout, jiage_layout,
            cheling_layout, xslicheng_layout, pailiang_layout,
            pfbiaozhun_layout, yanse_layout, guobie_layout,
            jiage_layout1, chexing_layout1, cheling_layout1,
            xslicheng_layout1, pailiang_layout1, pfbiaozhun_layout1,
            yanse_layout1, guobie_layout1, pinpai_Layout1;
    private TextView pinpai_text, chexing_text, cheling_text, jiage_text,
            xslicheng_text, pailiang_text, pfbiaozhun_text, yanse_text,
            guobie_text, buxian;
    private Button gaoji_reset, gaoji_confirm;
    private TextView titleTextView, backTextView;
    private ImageView backImageView;
    private LinearLayout LL, RR;
    /**
     * Holds the brand initial of the previous parsed entry. UnparsedData2 uses it to print a
     * letter header only where the initial changes. It is never cleared, so it keeps its value
     * across brand reloads.
     */
    private String Word = null;
    private ListView lv;
    /**
     * Holds the entries the list view shows. For fixed criteria, each map's "info" is the display
     * label. For brands, each map holds FirstLetter, BrandName and BrandLogo.
     */
    public List<Map<String, String>> list;
    /**
     * Holds the request values in the same order as list, so one clicked position indexes both
     * lists.
     */
    public List<Map<String, String>> list1;
    /**
     * Holds which criterion's list is open (1 brand through 9 price, 0 after reset). The handler
     * reads it in case 1 to decide which label and parameter a clicked position belongs to.
     */
    private int TAG = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.advanced_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the application and hands it a fresh, empty RequestParams.
        // onClick and the handler write into params, so it must exist before any click arrives.
        app = (MainApplication) getApplication();
        app.addActivity(this);
        params = new RequestParams();
        app.setParams(params);
    }

    @Override
    protected void initVariable() {
    }

    private void initTopbar() {
        titleTextView.setText("高级筛选");
    }

    @Override
    protected void initView() {
        buxian = (TextView) findViewById(R.id.buxian);
        pinpai_Layout = (LinearLayout) findViewById(R.id.pinpai_layout);
        chexing_layout = (LinearLayout) findViewById(R.id.chexing_layout);
        cheling_layout = (LinearLayout) findViewById(R.id.cheling_layout);
        xslicheng_layout = (LinearLayout) findViewById(R.id.xslicheng_layout);
        pailiang_layout = (LinearLayout) findViewById(R.id.pailiang_layout);
        pfbiaozhun_layout = (LinearLayout) findViewById(R.id.pfbiaozhun_layout);
        yanse_layout = (LinearLayout) findViewById(R.id.yanse_layout);
        guobie_layout = (LinearLayout) findViewById(R.id.guobie_layout);
        jiage_layout = (LinearLayout) findViewById(R.id.jage_layout);
        pinpai_Layout1 = (LinearLayout) findViewById(R.id.pinpai_layout1);
        chexing_layout1 = (LinearLayout) findViewById(R.id.chexing_layout1);
        cheling_layout1 = (LinearLayout) findViewById(R.id.cheling_layout1);
        xslicheng_layout1 = (LinearLayout) findViewById(R.id.xslicheng_layout1);
        pailiang_layout1 = (LinearLayout) findViewById(R.id.pailiang_layout1);
        pfbiaozhun_layout1 = (LinearLayout) findViewById(R.id.pfbiaozhun_layout1);
        yanse_layout1 = (LinearLayout) findViewById(R.id.yanse_layout1);
        guobie_layout1 = (LinearLayout) findViewById(R.id.guobie_layout1);
        jiage_layout1 = (LinearLayout) findViewById(R.id.jage_layout1);
        pinpai_text = (TextView) findViewById(R.id.pinpai_text);
        chexing_text = (TextView) findViewById(R.id.chexing_text);
        cheling_text = (TextView) findViewById(R.id.cheling_text);
        xslicheng_text = (TextView) findViewById(R.id.xslicheng_text);
        pailiang_text = (TextView) findViewById(R.id.pailiang_text);
        pfbiaozhun_text = (TextView) findViewById(R.id.pfbiaozhun_text);
        yanse_text = (TextView) findViewById(R.id.yanse_text);
        guobie_text = (TextView) findViewById(R.id.guobie_text);
        jiage_text = (TextView) findViewById(R.id.jiage_text);
        gaoji_reset = (Button) findViewById(R.id.gaoji_reset);
        gaoji_confirm = (Button) findViewById(R.id.gaoji_confirm);
        LL = (LinearLayout) findViewById(R.id.LL);
        RR = (LinearLayout) findViewById(R.id.RL);
        // Starts with the criteria panel shown and the choice-list panel hidden. Choosing a
        // criterion swaps them, and clicking an item swaps them back.
        RR.setVisibility(View.VISIBLE);
        LL.setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.choose);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        initTopbar();
    }

    @Override
    public void onClick(View v) {
        // Rows with the "1" suffix and those without map to the same criterion number. Each
        // criterion branch only records TAG and calls getData, which starts both the highlighting
        // and the list loading.
        switch (v.getId()) {
            case R.id.pinpai_layout:
            case R.id.pinpai_layout1: {
                TAG = 1;
                getData(TAG);
                break;
            }
            // 车型
            case R.id.chexing_layout:
            case R.id.chexing_layout1: {
                TAG = 2;
                getData(TAG);
                break;
            }
            // 车龄
            case R.id.cheling_layout:
            case R.id.cheling_layout1: {
                TAG = 3;
                getData(TAG);
                break;
            }
            case R.id.xslicheng_layout:
            case R.id.xslicheng_layout1: {
                // 行驶里程
                TAG = 4;
                getData(TAG);
                break;
            }
            // 排量
            case R.id.pailiang_layout:
            case R.id.pailiang_layout1: {
                TAG = 5;
                getData(TAG);
                break;
            }
            // 排放标准
            case R.id.pfbiaozhun_layout:
            case R.id.pfbiaozhun_layout1: {

                TAG = 6;
                getData(TAG);
                break;
            }
            // 颜色
            case R.id.yanse_layout:
            case R.id.yanse_layout1: {
                TAG = 7;
                getData(TAG);
                break;
            }
            // 国别
            case R.id.guobie_layout:
            case R.id.guobie_layout1: {
                TAG = 8;
                getData(TAG);
                break;
            }
            // 车辆价格
            case R.id.jage_layout:
            case R.id.jage_layout1: {
                TAG = 9;
                getData(TAG);
                break;
            }
            // 不限
            case R.id.buxian: {
                // Only reachable while the brand list is showing, because the handler hides this
                // label at the start of every message and only message 5 shows it again. It clears
                // the brand choice to an empty "brands" value and restores the panel without
                // touching the other criteria.
                gaoji_confirm.setVisibility(View.VISIBLE);
                gaoji_reset.setVisibility(View.VISIBLE);
                LL.setVisibility(View.GONE);
                buxian.setVisibility(View.GONE);
                pinpai_text.setText("不限");
                params.put("brands", "");
                pinpai_Layout.setBackgroundColor(Color.WHITE);
                chexing_layout.setBackgroundColor(Color.WHITE);
                cheling_layout.setBackgroundColor(Color.WHITE);
                xslicheng_layout.setBackgroundColor(Color.WHITE);
                pailiang_layout.setBackgroundColor(Color.WHITE);
                pfbiaozhun_layout.setBackgroundColor(Color.WHITE);
                yanse_layout.setBackgroundColor(Color.WHITE);
                guobie_layout.setBackgroundColor(Color.WHITE);
                jiage_layout.setBackgroundColor(Color.WHITE);
                gaoji_reset.setBackgroundColor(Color.WHITE);
                break;
            }
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
            default:

                break;
            // 重置
            case R.id.gaoji_reset: {
                // Resets through message 0, which puts every label back to 不限 and swaps in a new
                // empty RequestParams on the application.
                TAG = 0;
                Message msg1 = new Message();
                msg1.what = 0;
                handler.sendMessage(msg1);
                break;
            }
            // 确定
            case R.id.gaoji_confirm: {
                // Opens the result screen. The chosen criteria are not put on the intent; they
                // stay on the application through the earlier setParams calls.
                Intent intent = new Intent(AdvancedScreenActivityNew.this, ResultASActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Posts message 2 first so the chosen row is highlighted, then loads that criterion's choices.
     * Brand (1) goes over the network and ends in message 5. Types 2 to 9 go through AddData and
     * end in message 4. Other values only highlight.
     */
    public void getData(int type) {
        Message msg1 = new Message();
        msg1.what = 2;
        msg1.arg1 = type;
        handler.sendMessage(msg1);
        if (type == 1) {
            // 品牌
            GetSMSMessage getSMSMessage = new GetSMSMessage();
            // Uses a local RequestParams, separate from the filter field, so the paging keys
            // pageIndex 1 and pageSize 1000 are never sent as filter criteria.
            RequestParams params = new RequestParams();
            params.put("pageIndex", 1);
            params.put("pageSize", 1000);
            getSMSMessage.getsms(UrlUtils.GetPP, params,
                    new GetSMSMessage.GetUserInfoListener() {

                        @Override
                        public void success(String statusCode,
                                            String SMSmessage) {
                            Log.d("sms", SMSmessage);
                            // Wraps the response text as the value of a "name" key so
                            // UnparsedData2 can read it as one JSONObject holding an array.
                            UnparsedData2("{\"name\":" + SMSmessage + "}");
                        }

                        @Override
                        public void fail(int statusCode, String statusMsg) {
                            Log.d("sms", statusMsg);
                        }
                    });

        } else if (type == 2) {
            // 车型
            String strs[] = {"不限", "SUV", "MPV", "跑车", "皮卡", "豪华型",
                    "中大型车", "中型车", "小型车", "紧凑型车", "微型车",};
            // Parallel to strs: the displayed label at index i is sent as the value at index i.
            // Index 0, 不限, sends an empty string.
            String strs1[] = {"", "SUV", "MPV", "跑车", "皮卡", "豪华车",
                    "中大型车", "中型车", "小型车", "紧凑型车", "微型车",};
            AddData(strs, strs1);
        } else if (type == 3) {
            // 车龄
            String strs[] = {"不限", "1年以内", "1-3年", "3-5年", "5-8年",
                    "8年以上",};
            // Age ranges in years, with the top open range sent as 8-100. For example, clicking
            // position 2 shows 1-3年 and sends carAge "1-3".
            String strs1[] = {"", "1", "1-3", "3-5", "5-8", "8-100",};
            AddData(strs, strs1);
        } else if (type == 4) {
            // 行驶里程
            String strs[] = {"不限", "1万公里以内", "1-3万公里", "3-6万公里",
                    "6-10万公里", "10万公里以上",};
            String strs1[] = {"", "1", "1-3", "3-6", "6-10", "10-100",};
            AddData(strs, strs1);
        } else if (type == 5) {
            // 排量
            String strs[] = {"不限", "1.0L以下", "1.0-1.6L", "1.6-2.0L",
                    "2.0-3.0L", "3.0-4.0L", "4.0L以上",};
            String strs1[] = {"", "1.0", "1.0-1.6", "1.6-2.0", "2.0-3.0",
                    "3.0-4.0", "4.0-100",};
            AddData(strs, strs1);
        } else if (type == 6) {
            // 排放标准
            String strs[] = {"不限", "国三", "国四", "国五",};
            String strs1[] = {"", "国三", "国四", "国五",};
            AddData(strs, strs1);
        } else if (type == 7) {
            // 车辆颜色
            String strs[] = {"不限", "黑色", "灰色", "银灰色", "白色", "香槟色",
                    "黄色", "橙色", "红色", "粉红色", "紫色", "蓝色", "绿色",
                    "咖啡色", "多彩色", "其它",};
            String strs1[] = {"", "黑色", "灰色", "银灰色", "白色", "香槟色",
                    "黄色", "橙色", "红色", "粉红色", "紫色", "蓝色", "绿色",
                    "咖啡色", "多彩色", "其它",};
            AddData(strs, strs1);
        } else if (type == 8) {
            // 国别
            String strs[] = {"不限", "国产", "进口",};
            String strs1[] = {"", "国产", "进口",};
            AddData(strs, strs1);
        } else if (type == 9) {
            // 价格
            String strs[] = {"不限", "5万以内", "5万-10万", "10万-30万",
                    "30万-50万", "50万-100万", "100万以上",};
            // Price bounds in plain units matching the 万 labels. For example, position 3 shows
            // 10万-30万 and sends price "100000-300000"; the open top range is capped at 1000000000.
            String strs1[] = {"", "50000", "50000-100000", "100000-300000",
                    "300000-500000", "500000-1000000", "1000000-1000000000",};
            AddData(strs, strs1);
        }
    }

    /**
     * Converts the two parallel arrays into list and list1 under the key "info", then posts
     * message 4 to show them. strs1 must be at least as long as strs or strs1[i] throws.
     */
    protected void AddData(String[] strs, String[] strs1) {
        list = new ArrayList<Map<String, String>>();
        list1 = new ArrayList<Map<String, String>>();
        for (int i = 0; i < strs.length; i++) {
            Map<String, String> info = new HashMap<String, String>();
            Map<String, String> info1 = new HashMap<String, String>();
            info.put("info", strs[i]);
            info1.put("info", strs1[i]);
            list.add(info);
            list1.add(info1);
        }
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity.
     * Message codes are: 0 reset, 1 item chosen, 2 highlight open row, 3 restore backgrounds, 4
     * show a fixed list, 5 show the brand list.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides 不限 on every message. Only message 5 below shows it again, which confines it to
            // the brand list.
            buxian.setVisibility(View.GONE);
            if (msg.what == 0) {
                pinpai_text.setText("不限");
                chexing_text.setText("不限");
                cheling_text.setText("不限");
                xslicheng_text.setText("不限");
                pailiang_text.setText("不限");
                pfbiaozhun_text.setText("不限");
                yanse_text.setText("不限");
                guobie_text.setText("不限");
                jiage_text.setText("不限");
                // Replaces the object rather than clearing it, then re-registers it, so the
                // application never keeps the old criteria.
                params = new RequestParams();
                app.setParams(params);
            } else if (msg.what == 1) {
                // Uses TAG rather than a message field to know which criterion was open. For
                // brands, msg.obj carries the name; for the others, arg1 is the clicked position
                // into list and list1.
                switch (TAG) {
                    // 品牌
                    case 1: {
                        // The brand name is both displayed and sent unchanged as "brands".
                        pinpai_text.setText(msg.obj.toString());
                        params.put("brands", msg.obj.toString());
                    }
                    break;
                    // 车型
                    case 2: {
                        chexing_text.setText(list.get(msg.arg1).get("info").toString());
                        // The request takes the list1 value, not the label. For example, position
                        // 0 (不限) puts an empty carType.
                        params.put("carType", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                    // 车龄
                    case 3: {
                        cheling_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("carAge", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                    // 行驶里程
                    case 4: {
                        xslicheng_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("mileage", list1.get(msg.arg1).get("info").toString());
                        break;
                    }

                    // 排量
                    case 5: {

                        pailiang_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("outputVolume", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                    // 排放标准
                    case 6: {

                        pfbiaozhun_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("emissionStandard", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                    // 颜色
                    case 7: {
                        yanse_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("carColor", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                    // 国别
                    case 8: {

                        guobie_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("carCountry", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                    // 价格
                    case 9: {

                        jiage_text.setText(list.get(msg.arg1).get("info").toString());
                        params.put("price", list1.get(msg.arg1).get("info").toString());
                        break;
                    }
                }
                // 背景恢复白色
                pinpai_Layout.setBackgroundColor(Color.WHITE);
                chexing_layout.setBackgroundColor(Color.WHITE);
                cheling_layout.setBackgroundColor(Color.WHITE);
                xslicheng_layout.setBackgroundColor(Color.WHITE);
                pailiang_layout.setBackgroundColor(Color.WHITE);
                pfbiaozhun_layout.setBackgroundColor(Color.WHITE);
                yanse_layout.setBackgroundColor(Color.WHITE);
                guobie_layout.setBackgroundColor(Color.WHITE);
                jiage_layout.setBackgroundColor(Color.WHITE);
                gaoji_reset.setBackgroundColor(Color.WHITE);

                // Re-registers params after a choice. The object is the same one, but this keeps
                // the application in step even after a reset has swapped it.
                app.setParams(params);
            } else if (msg.what == 2) {
                // 灰色background
                pinpai_Layout.setBackgroundColor(0xe6e6e6);
                chexing_layout.setBackgroundColor(0xe6e6e6);
                cheling_layout.setBackgroundColor(0xe6e6e6);
                xslicheng_layout.setBackgroundColor(0xe6e6e6);
                pailiang_layout.setBackgroundColor(0xe6e6e6);
                pfbiaozhun_layout.setBackgroundColor(0xe6e6e6);
                yanse_layout.setBackgroundColor(0xe6e6e6);
                guobie_layout.setBackgroundColor(0xe6e6e6);
                jiage_layout.setBackgroundColor(0xe6e6e6);
                gaoji_reset.setBackgroundColor(0xe6e6e6);
                // All rows have just been given one shared non-white colour. The switch then gives
                // only the row numbered by arg1 white again, so the open criterion stands out; an
                // arg1 outside 1 to 9 leaves every row coloured.
                switch (msg.arg1) {
                    case 1: {
                        pinpai_Layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 2: {
                        chexing_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 3: {
                        cheling_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 4: {
                        xslicheng_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 5: {
                        pailiang_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 6: {
                        pfbiaozhun_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 7: {
                        yanse_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 8: {
                        guobie_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 9: {
                        jiage_layout.setBackgroundColor(Color.WHITE);
                        break;
                    }
                }
            } else if (msg.what == 3) {// 背景恢复白色
                // Puts every row and the reset button back to white without changing any label or
                // parameter.
                pinpai_Layout.setBackgroundColor(Color.WHITE);
                chexing_layout.setBackgroundColor(Color.WHITE);
                cheling_layout.setBackgroundColor(Color.WHITE);
                xslicheng_layout.setBackgroundColor(Color.WHITE);
                pailiang_layout.setBackgroundColor(Color.WHITE);
                pfbiaozhun_layout.setBackgroundColor(Color.WHITE);
                yanse_layout.setBackgroundColor(Color.WHITE);
                guobie_layout.setBackgroundColor(Color.WHITE);
                gaoji_reset.setBackgroundColor(Color.WHITE);
                jiage_layout.setBackgroundColor(Color.WHITE);
            } else if (msg.what == 4) {

                // Hides the action buttons while a fixed list is open. The item listener
                // OnItemClickListenerImp2 shows them again after a pick.
                gaoji_confirm.setVisibility(View.GONE);
                gaoji_reset.setVisibility(View.GONE);
                LL.setVisibility(View.VISIBLE);
                lv.setAdapter(new ListViewAdapter(AdvancedScreenActivityNew.this, list));
                lv.setOnItemClickListener(new OnItemClickListenerImp2());
            } else if (msg.what == 5) {
                // Runs even when parsing failed, because UnparsedData2 posts this message from its
                // finally block. list is assigned before parsing starts, so a failed parse shows
                // an empty or partial list rather than a null one.
                if (list == null)
                    toastMessage("没有数据");
                if (lv == null) {
                    lv = (ListView) findViewById(R.id.choose);
                }
                gaoji_confirm.setVisibility(View.GONE);
                gaoji_reset.setVisibility(View.GONE);
                LL.setVisibility(View.VISIBLE);
                buxian.setVisibility(View.VISIBLE);
                // Brand rows use AdvancedListAdapter over the FirstLetter, BrandName and BrandLogo
                // maps, with a listener that sends the name rather than a position.
                lv.setAdapter(new AdvancedListAdapter(AdvancedScreenActivityNew.this,
                        list));
                lv.setOnItemClickListener(new OnItemClickListenerImpl());
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initGetData() {
    }

    @Override
    protected void initWidgetListener() {
        // Wires both copies of every criterion row plus the buttons, back controls and 不限 to
        // onClick. Each id here needs a matching case there.
        chexing_layout.setOnClickListener(this);
        pinpai_Layout.setOnClickListener(this);
        cheling_layout.setOnClickListener(this);
        xslicheng_layout.setOnClickListener(this);
        pailiang_layout.setOnClickListener(this);
        pfbiaozhun_layout.setOnClickListener(this);
        yanse_layout.setOnClickListener(this);
        guobie_layout.setOnClickListener(this);
        chexing_layout1.setOnClickListener(this);
        pinpai_Layout1.setOnClickListener(this);
        cheling_layout1.setOnClickListener(this);
        xslicheng_layout1.setOnClickListener(this);
        pailiang_layout1.setOnClickListener(this);
        pfbiaozhun_layout1.setOnClickListener(this);
        yanse_layout1.setOnClickListener(this);
        guobie_layout1.setOnClickListener(this);
        gaoji_reset.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        jiage_layout.setOnClickListener(this);
        jiage_layout1.setOnClickListener(this);
        gaoji_confirm.setOnClickListener(this);
        buxian.setOnClickListener(this);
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

    /**
     * Turns the wrapped brand array into list entries. A new list is started on each call, and
     * message 5 is always sent at the end to show the result.
     */
    protected void UnparsedData2(String SMSmessage) {
        list = new ArrayList<Map<String, String>>();
        JSONArray jsonArray;
        try {
            JSONObject jSONObject;
            // The input is expected to be {"name":[...]} as built in the success callback.
            // Anything else throws and lands in the catch.
            jSONObject = new JSONObject(SMSmessage);

            jsonArray = jSONObject.getJSONArray("name");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, String> info = new HashMap<String, String>();
                // Gives FirstLetter a value only where the initial differs from the previous
                // entry. For example, initials A, A, B yield "A", "", "B", so only the first of
                // each group shows a header.
                if (Word == null) {
                    info.put("FirstLetter", jsonObject.getString("Initial"));
                    Word = jsonObject.getString("Initial");
                } else {
                    if (jsonObject.getString("Initial") != null) {
                        if (Word.equals(jsonObject.getString("Initial"))) {
                            info.put("FirstLetter", "");
                        } else {
                            info.put("FirstLetter", jsonObject.getString("Initial"));
                            Word = jsonObject.getString("Initial");
                        }
                    }
                }
                info.put("BrandName", jsonObject.getString("Name"));
                // getString throws when Logo is missing, which ends the loop through the catch. An
                // empty logo is stored as an empty string.
                if (jsonObject.getString("Logo").length() != 0) {
                    info.put("BrandLogo", jsonObject.getString("Logo"));
                } else {
                    info.put("BrandLogo", "");
                }
                list.add(info);
            }
        } catch (Exception e) {
            // Stops parsing at the first bad entry. Entries added so far stay in list, and the
            // finally block still shows them.
            return;
        } finally {
            // 无论解析是否成功都刷新品牌列表
            Message msg = new Message();
            // Sent from finally, so the brand list opens whether parsing succeeded or not.
            msg.what = 5;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles clicks in fixed-criterion lists. It restores the panel and buttons at once, then
     * passes only the position; the handler reads TAG to decide which criterion it belongs to.
     */
    private class OnItemClickListenerImp2 implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            gaoji_confirm.setVisibility(View.VISIBLE);
            gaoji_reset.setVisibility(View.VISIBLE);
            RR.setVisibility(View.VISIBLE);
            LL.setVisibility(View.GONE);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = position;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles clicks in the brand list. It sets TAG back to 1 so the handler treats the message as
     * a brand choice even if TAG changed, and sends the brand name in obj.
     */
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            RR.setVisibility(View.VISIBLE);
            LL.setVisibility(View.GONE);
            gaoji_confirm.setVisibility(View.VISIBLE);
            gaoji_reset.setVisibility(View.VISIBLE);
            // Reads the name from list at the clicked position, so list must still be the brand
            // list built by UnparsedData2 when the click happens.
            String brandName = list.get(position).get("BrandName").toString();
            TAG = 1;
            Message msg2 = new Message();
            msg2.what = 1;
            msg2.obj = brandName;
            handler.sendMessage(msg2);
        }
    }
}
