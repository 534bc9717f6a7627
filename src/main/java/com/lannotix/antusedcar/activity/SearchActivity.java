/*
 * Search screen that lets the user type a keyword, tap a hot brand fetched from the server, or tap
 * an entry from a local search history kept in a SQLite table named records. Each of the three
 * paths ends the same way. The term is stored in a RequestParams under productName and handed to
 * the application object with setParams, then ResultASActivity is started. Typed and hot-brand
 * terms are first looked up with hasData and inserted only when absent, after which queryData("")
 * rebuilds the history list. The hot-brand grid is filled from the GetDataRequest callback while a
 * progress dialog is shown.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.SearchHotAdapter;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.entity.SearchHotBean;
import com.lannotix.antusedcar.helper.RecordHelper;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 * 
 */
public class SearchActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private CustomGridView gridView;
	private Button bt_search;
	private EditText et_sousuo;
	private SearchHotAdapter searchHotAdapter;
	/**
	 * Hot-brand names from the server, in the same order as the grid cells; it stays null until
	 * the first successful response.
	 */
	private List<String> list;
	private CustomProgressDialog dialog;
	private RecordHelper recordHelper;
	/**
	 * Writable handle, opened and closed again inside each insertData or deleteData call.
	 */
	private SQLiteDatabase db;
	private CustomListView listView;
	private SimpleCursorAdapter adapter;
	private TextView tv_clear;
	private MainApplication app;
	private TextView tv_tip;
	private Intent intent;
	private RequestParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_ac);
		app = (MainApplication) getApplication();
		app.addActivity(this);
		// initView must run before initData, because initData calls queryData, which sets an
		// adapter on listView.
		initView();
		initData();
		initListener();

	}

	private void initListener() {
		bt_search.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		et_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The empty check runs for any editor action, so an empty field shows the toast
				// even when the action is not search; only IME_ACTION_SEARCH goes on to search.
				if (et_sousuo.getText().toString() == null
						|| et_sousuo.getText().toString().length() == 0) {
					ToastUtil.contantShow(SearchActivity.this, "搜索内容不能为空");
				} else {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						InputMethodManager imm = (InputMethodManager) et_sousuo
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
						// A term goes into the history only when no row has exactly that name, so
						// searching the same word twice leaves one row; queryData("") then reloads
						// the list so the new row appears at the top.
						boolean hasData = hasData(et_sousuo.getText()
								.toString());
						if (!hasData) {
							insertData(et_sousuo.getText().toString());
							queryData("");
						}
						intent = new Intent(SearchActivity.this,
								ResultASActivity.class);
						// The search term reaches ResultASActivity through the application object,
						// not as an intent extra, so setParams must happen before startActivity.
						params = new RequestParams();
						params.put("productName", et_sousuo.getText()
								.toString());
						app.setParams(params);
						startActivity(intent);
					}
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs.
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's text is read from its tv_list_item view and copied into the field; no
				// insert is done because the term already comes from the records table.
				TextView textView = (TextView) view
						.findViewById(R.id.tv_list_item);
				String name = textView.getText().toString();
				et_sousuo.setText(name);
				intent = new Intent(SearchActivity.this, ResultASActivity.class);
				params = new RequestParams();
				params.put("productName", et_sousuo.getText().toString());
				app.setParams(params);
				startActivity(intent);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list directly, since the grid adapter was built on this same
				// list.
				String tempName = list.get(position);
				if (tempName == null || tempName.equals("")) {
					ToastUtil.contantShow(SearchActivity.this, "品牌不能为空");
				} else {
					boolean hasData = hasData(tempName);
					if (!hasData) {
						insertData(tempName);
						queryData("");
					}
					params = new RequestParams();
					params.put("productName", tempName);
					app.setParams(params);
					intent = new Intent(SearchActivity.this,
							ResultASActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Inserts one history row with the name bound as a parameter; the database is closed right
	 * after the write.
	 */
	public void insertData(String tempName) {
		db = recordHelper.getWritableDatabase();
		db.execSQL("insert into records(name) values(?)",
				new Object[] { tempName });
		db.close();
	}

	/**
	 * Looks for an exact name match; moveToNext returns true when at least one row exists.
	 */
	private boolean hasData(String tempName) {
		Cursor cursor = recordHelper.getReadableDatabase().rawQuery(
				"select id as _id,name from records where name =?",
				new String[] { tempName });
		// 判断是否有下一个
		return cursor.moveToNext();
	}

	private void initData() {
		showDialog();
		getData();
		// recordHelper must exist before queryData reads from it.
		recordHelper = new RecordHelper(this);
		queryData("");
	}

	private void showDialog() {
		dialog = new CustomProgressDialog(this, R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void getData() {
		GetDataRequest request = new GetDataRequest();
		request.getData(UrlUtils.SERACH_HOT_BRAND, null,
				new GetDataRequest.GetDataListener() {

					@Override
					public void success(String statusCode,
							String responseString) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// statusCode arrives as a string and only the exact value "true" counts as
						// success; any other value shows responseString as a toast.
						if (statusCode.equals("true")) {
							if (list == null) {
								list = new ArrayList<String>();
							}
							Gson gson = new Gson();
							SearchHotBean searchHotBean = gson.fromJson(
									responseString, SearchHotBean.class);
							List<String> messageList = searchHotBean
									.getMessage();
							// Names are appended to list, which the grid adapter holds, so the
							// adapter is created on first use and afterwards only notified of the
							// change.
							list.addAll(messageList);
							if (searchHotAdapter == null) {
								searchHotAdapter = new SearchHotAdapter(
										SearchActivity.this, list);
								gridView.setAdapter(searchHotAdapter);
							} else {
								searchHotAdapter.notifyDataSetChanged();
							}
						} else {
							if (dialog != null) {
								dialog.dismiss();
							}
							ToastUtil.contantShow(SearchActivity.this,
									responseString);
						}

					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtil.contantShow(SearchActivity.this, statusMsg);
					}
				});

	}

	/**
	 * Matches names containing tempName anywhere; with an empty tempName the pattern is "%%",
	 * which matches every row, newest id first. id is aliased to _id because SimpleCursorAdapter
	 * needs a column with that name.
	 */
	private void queryData(String tempName) {
		Cursor c = recordHelper
				.getReadableDatabase()
				.rawQuery(
						"select id as _id,name from records where name like ? order by id desc ",
						new String[] { "%" + tempName + "%" });
		// A new adapter and cursor replace the old ones on each call.
		adapter = new SimpleCursorAdapter(app, R.layout.custom_list_item, c,
				new String[] { "name" },
				new int[] { R.id.tv_list_item }, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		gridView = (CustomGridView) findViewById(R.id.gr_name);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		bt_search = (Button) findViewById(R.id.bt_searchs);
		et_sousuo = (EditText) findViewById(R.id.cheshi_topbar_searchbar);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		listView = (CustomListView) findViewById(R.id.listViews);
	}

	@Override
	public void onClick(View v) {
		// The search button repeats the editor flow without the keyboard step; clear empties the
		// history; back closes the screen.
		switch (v.getId()) {
		case R.id.bt_searchs:
			if (et_sousuo.getText().toString() == null
					|| et_sousuo.getText().toString().length() == 0) {
				ToastUtil.contantShow(SearchActivity.this, "请输入搜索关键字");
			} else {
				boolean hasData = hasData(et_sousuo.getText().toString());
				if (!hasData) {
					insertData(et_sousuo.getText().toString());
					queryData("");
				}
				intent = new Intent(this, ResultASActivity.class);
				params = new RequestParams();
				params.put("productName", et_sousuo.getText().toString());
				app.setParams(params);
				startActivity(intent);
			}
			break;
		case R.id.tv_clear:
			// deleteData removes every row, and queryData("") then shows the now empty list.
			deleteData();
			queryData("");
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	private void deleteData() {
		db = recordHelper.getWritableDatabase();
		db.execSQL("delete from records");
		db.close();
	}
}
