/*
 * Shows a grid of car feature tiles, one icon plus one text label each, built from a JSON array of
 * strings passed in through the launching Intent. initGetData parses that array and creates an
 * empty row list, then getData matches each string against fixed keywords to pick the icon. The
 * grid is fed through a SimpleAdapter that binds each row's icon and text into an item layout. The
 * grid view must already be looked up in initView before getData runs, because getData sets
 * adapters on it. The only interaction is the back image, which closes the screen.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so the back image registers the activity as its own
 * listener and onClick routes by view id.
 */
public class MoreHightLightActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Grid that shows the tiles. It stays null until initView assigns it, and getData calls
     * setAdapter on it.
     */
    private CustomGridView cus;
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Icon resources lined up by position with the keyword checks in getData, where index 0 goes
     * with the first check and index 32 with the last. It holds exactly 33 entries, one per check.
     * Inserting or reordering an entry shifts every later icon onto the wrong keyword unless the
     * matching index in getData changes too.
     */
    private int[] BrandImages = new int[]{
            R.drawable.esps,R.drawable.silundiesha,R.drawable.taiyajiance,R.drawable.duogongnengfangxiangpan,R.drawable.dingsuxunhang,R.drawable.zidongboche,R.drawable.wuyaoshiqidong,R.drawable.ertongzuoyijiekou,R.drawable.zidongkongtiao,R.drawable.daocheyingxiang,R.drawable.ertongsuo
            ,R.drawable.kongqijinghua,R.drawable.gpss,R.drawable.zhenpizuoyi,R.drawable.zhongyangchasusuo,R.drawable.tianchuang
            ,R.drawable.xianqidadeng,R.drawable.wolunzengya,R.drawable.zhongkongdaping,R.drawable.silunqudong,R.drawable.lvhejinlungu
            ,R.drawable.huandangbopian,R.drawable.houpaiyingji,R.drawable.ganyingyushua,R.drawable.engineeletricfangdao,R.drawable.ebdfeipei
            ,R.drawable.electricweimen,R.drawable.dianximen,R.drawable.electriczuoyi,R.drawable.bingxianfuzhu,R.drawable.tcs
            ,R.drawable.hud,R.drawable.abss
    };
    /**
     * Raw list of row maps, each with the keys "brandimg" (an Integer drawable id) and "brandtext"
     * (the original string). initGetData creates it, getData fills it, and every SimpleAdapter
     * built in getData reads this same list object.
     */
    private List listbrand;


    /**
     * The base class uses this id as the screen's layout, so the ids looked up in initView must
     * exist in that layout.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.more_hight_light;
    }

    @Override
    protected void initVariable() {

    }

    /**
     * Looks up the grid, the title text and the back image, and sets a fixed title. This must run
     * before initGetData, because getData depends on cus being non-null.
     */
    @Override
    protected void initView() {
        cus = (CustomGridView) findViewById(R.id.cus_grides_image);
        tv_title = (TextView) findViewById(R.id.erji_title_text);
        tv_title.setText("全部亮点配置");
        iv_back = (ImageView) findViewById(R.id.erji_back_image);

    }

    /**
     * Feature strings decoded from the Intent extra. They are only read by getData, in their
     * original order.
     */
    private List<String> list;
    /**
     * Reads the "list" extra as JSON and decodes it into an ArrayList<String> through a Gson
     * TypeToken. The anonymous subclass keeps the generic element type, which a plain class
     * literal would lose. getData reads list and writes into listbrand, so it needs both to exist
     * first. Gson returns null for a null input string, and in that case getData would have no
     * list to iterate.
     */
    @Override
    protected void initGetData() {
        String s = getIntent().getStringExtra("list");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        list = new Gson().fromJson(s, type);
        listbrand = new ArrayList();
        getData();
    }

    /**
     * Turns each feature string into zero or more tiles by substring matching, and keeps the
     * original string as the label. Tiles are appended in input order, and within one string in
     * the order of the checks below. The checks are independent ifs, not else-ifs, so one string
     * that contains several keywords yields one tile per keyword, all with the same text. For
     * example, "GPS HUD" matches both the GPS and the HUD checks and adds two tiles, with icons at
     * index 12 and index 31. A string that matches no keyword adds nothing.
     */
    private void getData() {

        // Walks the decoded strings by index. An empty array leaves listbrand empty, and since no
        // branch runs, no adapter is ever set on the grid.
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            // String.contains is case-sensitive and ignores word boundaries, so "esp" does not
            // match. Any longer text that includes "ESP" does match and gets icon 0.
            if (s.contains("ESP")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[0]);
                map.put("brandtext",s);
                listbrand.add(map);
                // The from-array maps each row key to a view id in item_liangdian: "brandimg" goes
                // to the ImageView and "brandtext" to the TextView. SimpleAdapter shows an Integer
                // value on an ImageView as an image resource id and a String value on a TextView
                // as its text.
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                // Each match builds a new adapter over the shared listbrand and replaces the
                // grid's adapter. After the loop, the last adapter set points at the full list, so
                // the grid shows every tile collected. Because each adapter wraps the same list
                // object, all earlier adapters also see the complete list.
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("四轮碟刹")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[1]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("胎压监测")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[2]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("多功能方向盘")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[3]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("定速巡航")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[4]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("自动泊车")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[5]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("无钥匙启动")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[6]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("儿童座椅接口")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[7]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("自动空调")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[8]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("倒车影像")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[9]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("儿童锁")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[10]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("空气净化器")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[11]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            // The same rule as the other checks applies here, because only the keyword and the
            // icon index change between blocks. Any string containing "GPS" as a substring, in any
            // position, gets icon 12.
            if (s.contains("GPS")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[12]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("真皮座椅")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[13]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("中央差速锁")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[14]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("天窗")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[15]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("氙气大灯")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[16]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("涡轮增压")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[17]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("中控大屏")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[18]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("四轮驱动")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[19]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("铝合金轮毂")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[20]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("换挡拨片")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[21]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("后排影像")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[22]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("感应雨刷")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[23]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            // Each check only asks whether the string contains the whole keyword. A string that
            // holds only part of this longer keyword gets no tile from this block, even if it
            // shares characters with it.
            if (s.contains("发动机电子防盗")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[24]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            // "EBD" alone is not enough here, because the check requires the full keyword
            // including the trailing characters. A bare "EBD" string therefore produces no tile.
            if (s.contains("EBD制动力分配")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[25]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("电动尾门")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[26]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("电吸门")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[27]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("电动座椅")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[28]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            if (s.contains("并线辅助")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[29]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            // Like the EBD check, this needs the "TCS" prefix followed by the rest of the keyword.
            // A string that is just "TCS" is not matched.
            if (s.contains("TCS牵引力控制")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[30]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            // This matches "HUD" anywhere in the string. Unrelated text that happens to contain
            // those three uppercase letters also gets icon 31.
            if (s.contains("HUD")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[31]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
            // This is the last check, and it uses the final array entry, index 32. A new keyword
            // added after this would need a 34th drawable appended to BrandImages to avoid an
            // index out of bounds.
            if (s.contains("ABS防抱死")){
                Map<String, Object> map = new HashMap<>();
                map.put("brandimg", BrandImages[32]);
                map.put("brandtext",s);
                listbrand.add(map);
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listbrand, R.layout.item_liangdian,
                        new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                cus.setAdapter(simpleAdapter);
            }
        }

    }

    /**
     * Registers only the back image. The activity is its own listener, so onClick handles this
     * single source.
     */
    @Override
    protected void initWidgetListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void afterGetBindData(int requestCode, Object objectResult) {


    }

    /**
     * Returns null to the base class. Whatever the base class does with this value receives no
     * activity reference from here.
     */
    @Override
    protected Activity getAppActivity() {
        return null;
    }


    /**
     * Closes the screen when the back image is clicked. Any other view id falls through the switch
     * with no effect.
     */
    @Override
    public void onClick(View v) {

        // The back image's id is the only case handled. A new clickable view needs both a
        // setOnClickListener call in initWidgetListener and a case here.
        switch (v.getId()) {
            case R.id.erji_back_image:
                finish();
                break;
        }
    }
}
