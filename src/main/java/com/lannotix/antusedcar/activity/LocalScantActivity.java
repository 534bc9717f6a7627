/*
 * Shows the locally stored browsing history of car listings and lets the user reopen any entry.
 * `initGetData` reads every row through `MyOperator.find()` and closes the database straight away.
 * It then reverses the list and binds it to the list view with an item-click listener. A tap sends
 * the row's store id, name and pid to `StarCarDetailActivity`. `initTopbar` writes to `titleText`,
 * so `initView` must have run before `initGetData`.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.ScanLocalAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.entity.SqliteList;
import com.lannotix.antusedcar.sqlite.MyOperator;
import com.lannotix.antusedcar.sqlite.SQLiteHelper;

import java.util.Collections;
import java.util.List;

public class LocalScantActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView; //返回键
    private TextView backTextView; //返回键文字
    private TextView titleText; //标题
    private ListView listView;
    private ScanLocalAdapter myAdapter;
    /**
     * Holds the rows in reversed order once `initGetData` has run; the click handler indexes it by
     * position, so it must stay the same list the adapter was built from.
     */
    private List<SqliteList> list;

    private SQLiteOpenHelper helper = null;
    private MyOperator mytab = null;

    private void initTopbar() {
        titleText.setText("浏览记录");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.localcollection;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        titleText = (TextView) findViewById(R.id.erji_title_text);
    }

    @Override
    protected void initGetData() {
        initTopbar();
        helper = new SQLiteHelper(this);
        mytab = new MyOperator(helper.getWritableDatabase());
        list = mytab.find();
        // `SQLiteOpenHelper` hands back its cached open database here, so this closes the same
        // connection `mytab` read from; the rows are already in memory.
        helper.getWritableDatabase().close();
        // With no rows, only a toast is shown: the list view is never looked up, gets no adapter
        // and no click listener.
        if (list.size() == 0) {
            toastMessage("您还未有浏览车辆");
        } else {
            // Reversed in place, so the last row `find` returned is shown first; for rows A, B, C
            // the screen lists C, B, A.
            Collections.reverse(list);
            listView = (ListView) findViewById(R.id.pulllist);
            myAdapter = new ScanLocalAdapter(LocalScantActivity.this, list);
            listView.setAdapter(myAdapter);
            listView.setOnItemClickListener(new OnItemClickListenerImpl());
        }
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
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
        }
    }

    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent it = new Intent(LocalScantActivity.this, StarCarDetailActivity.class);
            // `parseInt` throws `NumberFormatException` if the stored store id or pid is not plain
            // integer text.
            it.putExtra("storeid", Integer.parseInt(list.get(i).getStoreId()));
            it.putExtra("name", list.get(i).getName());
            it.putExtra("pid", Integer.parseInt(list.get(i).getPid()));
            startActivity(it);

        }
    }
}
