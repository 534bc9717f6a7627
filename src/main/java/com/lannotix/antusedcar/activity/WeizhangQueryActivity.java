/*
 * Queries traffic violations for a plate, frame and engine number in a chosen city. initGetData
 * fetches the province and city list, wraps the returned array as {"name": ...} so it can be read
 * as an object, and parses it into provinces holding their cities before binding two linked
 * spinners. Choosing a province rebuilds the city adapter; choosing a city stores its code in
 * cityCode, which QueryWeizhang sends with the three inputs. A non-empty parsed reply opens
 * WeiZhangResultActivity with the list, an empty one shows a no-record message, and an unparseable
 * one shows a failure message.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.entity.JuheCity;
import com.lannotix.antusedcar.entity.JuheProvince;
import com.lannotix.antusedcar.entity.WeiZhangQueryEntity;
import com.lannotix.antusedcar.utils.GetQueryCity;
import com.lannotix.antusedcar.utils.GetQueryMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeizhangQueryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView backTextView;
    private EditText chepai_number;
    private EditText chejia_number;
    private EditText fadongji_number;
    private Spinner sppro;// 省份
    private Spinner spci; // 城市
    private ArrayAdapter<JuheProvince> ap;
    private ArrayAdapter<JuheCity> ac;
    /**
     * Set only by the city spinner listener, so it stays null until a city is selected.
     */
    private String cityCode;
    private Button chaxun;
    private ArrayList<JuheProvince> list;
    /**
     * Position of the selected province; the city listener reads the cities of list.get(index), so
     * it must match the province whose cities back spci.
     */
    private int index = 0;
    private ArrayList<WeiZhangQueryEntity> list1;

    private void initTopbar() {
        titleTextView.setText("违章查询");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.weizhangquery;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        chepai_number = (EditText) findViewById(R.id.chepai_number);
        chejia_number = (EditText) findViewById(R.id.chejia_number);
        fadongji_number = (EditText) findViewById(R.id.fadongji_number);
        chaxun = (Button) findViewById(R.id.chaxun1);
        sppro = (Spinner) findViewById(R.id.shengfen);
        spci = (Spinner) findViewById(R.id.chengshi);
    }

    /**
     * Needs list to hold an entry at index; with index 0 the city spinner starts with the first
     * province's cities.
     */
    private void adapterPC() {
        ap = new ArrayAdapter<JuheProvince>(this, android.R.layout.simple_spinner_item, list);
        ac = new ArrayAdapter<JuheCity>(this, android.R.layout.simple_spinner_item, list.get(index).getCitys());
        ap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ac.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sppro.setAdapter(ap);//省份
        spci.setAdapter(ac);//城市
    }

    /**
     * A spinner reports its initial selection, so position 0 fires once after the adapters are set
     * and the city code is filled without a user pick.
     */
    private void liandongCity() {
        sppro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                index = position;//省份
                // Swapping the city adapter resets its selection, which fires the city listener
                // and updates cityCode for the new province.
                ac = new ArrayAdapter<JuheCity>(WeizhangQueryActivity.this, android.R.layout.simple_spinner_item, list.get(position).getCitys());
                ac.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spci.setAdapter(ac);//城市
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        //城市
        spci.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityCode = list.get(index).getCitys().get(position).getCity_code();//城市code
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    @Override
    protected void initGetData() {
        initTopbar();
        //获取城市
        GetQueryCity getmsg = new GetQueryCity();
        RequestParams lRParams = new RequestParams();
        // The server base can be overridden with the system property antusedcar.server.
        String queryurl = System.getProperty("antusedcar.server", "http://v.juhe.cn") + "/wz/citys";
        lRParams.put("key", "YOUR_JUHE_APP_KEY");
        lRParams.put("format", 2);
        getmsg.gologin(queryurl,lRParams, new GetQueryCity.GetUserInfoListener1() {
            @Override
            public void success(String statusCode, String message) {
                // statusCode must equal the text 成功的返回 exactly; other replies are toasted with a
                // "1" prefix and request failures with "2", telling the two paths apart.
                if (statusCode.equals("成功的返回")) {
                    //返回成功
                    String mm = "{" + "\"name\":" + message + "}";//包装成对象以便解析数组
                    //解析数据
                    UnparsedData(mm);
                    adapterPC();
                    liandongCity();

                } else {
                    toastMessage("1" + message);
                }
            }

            @Override
            public void fail(int statusCode, String msg) {
                toastMessage("2" + msg);
            }
        });
    }

    //解析数据
    protected void UnparsedData(String string) {
        // Replaced on every call; a JSON error stops at the failing entry and keeps the provinces
        // parsed before it.
        list = new ArrayList<JuheProvince>();
        try {
            JSONArray provinceArray = new JSONObject(string).getJSONArray("name");
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject c = provinceArray.getJSONObject(i);
                JuheProvince info = new JuheProvince();
                info.setProvince(c.getString("province"));
                info.setProvince_code(c.getString("province_code"));
                // getString returns the JSON text of the "citys" array, which is wrapped the same
                // way for UnparsedData1.
                String mm = "{" + "\"name\":" + c.getString("citys") + "}";
                info.setCitys(UnparsedData1(mm));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析城市列表
    private List<JuheCity> UnparsedData1(String string) {
        // Returns a possibly partial or empty list, never null, so each province gets a usable
        // city list.
        List<JuheCity> list = new ArrayList<JuheCity>();
        try {
            JSONArray cityArray = new JSONObject(string).getJSONArray("name");
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject c = cityArray.getJSONObject(i);
                JuheCity info = new JuheCity();
                info.setCity_name(c.getString("city_name"));
                info.setCity_code(c.getString("city_code"));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }


    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        chaxun.setOnClickListener(this);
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
                finish();
                break;

            case R.id.chaxun1:
                QueryWeizhang();
                break;

        }
    }

    private void QueryWeizhang() {

        // All three fields must be non-empty; cityCode is not checked and is sent as it stands.
        if (chepai_number.getText().length() != 0 && chejia_number.getText().length() != 0 && fadongji_number.getText().length() != 0) {
            //违章查询
            String queryurl = System.getProperty("antusedcar.server", "http://v.juhe.cn") + "/wz/query";
            GetQueryMessage getMessage = new GetQueryMessage();
            RequestParams lRParams = new RequestParams();
            lRParams.put("city", cityCode);
            lRParams.put("hphm", chepai_number.getText().toString());
            lRParams.put("classno", chejia_number.getText().toString());
            lRParams.put("engineno", fadongji_number.getText().toString());
            lRParams.put("key", "YOUR_JUHE_APP_KEY");

            getMessage.getsms(queryurl, lRParams, new GetQueryMessage.GetUserInfoListener() {
                @Override
                public void success(String statusCode, String message){
                    // The status code is not checked here. An unparseable reply leaves list1 null
                    // and shows a failure message.
                    UnparsedData3(message);
                    if (list1 == null) {
                        toastMessage("违章查询失败");
                    } else if (list1.size() != 0) {
                        Intent intent = new Intent(WeizhangQueryActivity.this, WeiZhangResultActivity.class);
                        // The list goes through the intent as a Serializable extra, matching the
                        // cast in WeiZhangResultActivity.
                        intent.putExtra("lists", list1);
                        startActivity(intent);
                    } else {
                        toastMessage("您的车辆在该地区无违章记录");
                    }

                }

                @Override
                public void fail(int statusCode, String msg){
                    toastMessage(msg);
                }
            });
        } else {
            toastMessage("请输入正确信息");
        }
    }

    private void UnparsedData3(String message) {
        // Reset on each query; if the reply lacks a "lists" array the error comes before any entry
        // is added, so list1 becomes null, while an error at the third entry keeps the first two
        // and they are shown.
        list1 = new ArrayList<WeiZhangQueryEntity>();
        try {
            JSONObject resultJson = new JSONObject(message);
            // Expects the violations as a top-level "lists" array, each entry holding date, area,
            // act, fen and money.
            JSONArray violationArray = resultJson.getJSONArray("lists");
            for (int i = 0; i < violationArray.length(); i++) {
                JSONObject object = violationArray.getJSONObject(i);
                WeiZhangQueryEntity info = new WeiZhangQueryEntity();
                info.setDate(object.getString("date"));
                info.setArea(object.getString("area"));
                info.setAct(object.getString("act"));
                info.setFen(object.getString("fen"));
                info.setMoney(object.getString("money"));
                list1.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (list1.isEmpty()) {
                list1 = null;
            }
        }

    }
}
