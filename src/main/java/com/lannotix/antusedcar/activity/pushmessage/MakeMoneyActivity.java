/*
 * Collects a sales lead about a car (contact name, phone, brand and series, region, plate number
 * and description) and posts it to the server. bindData starts the brand and province downloads
 * into fields. Tapping the brand or region row opens a right-side popup whose list clicks drill
 * down: brand to series, or province to city to county. Each level is fetched asynchronously and
 * drawn by the matching add method from inside its callback. Choices are kept in shared fields
 * such as brandid, seriesid and provinceid, which DoUpload checks in a fixed order before posting
 * them.
 */
package com.lannotix.antusedcar.activity.pushmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.location.CharacterParser;
import com.lannotix.antusedcar.activity.location.PinyinBrandComparator;
import com.lannotix.antusedcar.activity.location.SideBar;
import com.lannotix.antusedcar.adapter.SortBrandAdapter;
import com.lannotix.antusedcar.adapter.UploadChexiAdapter;
import com.lannotix.antusedcar.adapter.UploadChexingAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.BasicInfoCity;
import com.lannotix.antusedcar.entity.BasicInfoCounty;
import com.lannotix.antusedcar.entity.BasicInfoProvince;
import com.lannotix.antusedcar.entity.SortBrandModel;
import com.lannotix.antusedcar.entity.UploadChexiEntity;
import com.lannotix.antusedcar.entity.UploadChexingEntity;
import com.lannotix.antusedcar.popupwindow.QiangXianPopupWindow;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the BaseActivity hooks below and is the single click listener for the back button,
 * the submit button and the brand and region rows.
 */
public class MakeMoneyActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private TextView titleText;
	private EditText editName,editPhonenum,editCarnum,editMiaoshu;
	private FrameLayout frameLayout;
	/**
	 * Region ids chosen in the region popup; of these, only provinceid is checked by DoUpload and
	 * sent with the submission.
	 */
	private String cityid,provinceid,countyid;
	private String countyName,cityName,provinceName;
	private TextView editCity,edit_phone,editPinpai;
	 private PopupWindow popupWindow;
	 private LayoutInflater inflater;
	 private View view;
	 private ListView pinpaiListView,chexiListView,chexinggListView,provinceListView,cityListView,countyListView;
	 private RelativeLayout edit_pinpai_layout,edit_city_layout;
	 private ArrayAdapter<BasicInfoProvince> provinceAdapter;
	 private ListView paifangListView,colorListView,cheliangxingzhiListView,chexingListView;
	 private ArrayAdapter<String> paifangAdapter, colorAdapter, cheliangxiangzhiAdapter,chexingAdapter;
	 private ArrayAdapter<BasicInfoCity> cityAdapter;
	 private ArrayAdapter<BasicInfoCounty> countyAdapter;
	 private List<String> paifangList;
	 private List<String> colorList;
	 private List<String> cheliangxingzhiList;
	 private SideBar sideBar;
	 private TextView dialog,chexibackTextView,chexingbackTextView,citybackTextView,countybackTextView;
	 private SortBrandAdapter adapter;
	 private String paifangString, pailiangString,chexingString;
	 private CharacterParser characterParser;
	 /**
	  * brandList keeps the server's order, while SourceDateList is the sorted copy behind the
	  * brand adapter. A row position in pinpaiListView therefore indexes SourceDateList, not
	  * brandList.
	  */
	 private List<SortBrandModel> brandList,SourceDateList;
	 private List<UploadChexiEntity> chexilist;
	 private List<UploadChexingEntity> chexingnamelist;
	 private List<String> chexingList;
	 private UploadChexiAdapter chexiAdapter;
	 private UploadChexingAdapter chexingnameAdapter;
	 private Button sellcarSubmit;
	 private PinyinBrandComparator pinyinBrandComparator;
	 private GetDataRequest request;
	 private List<BasicInfoProvince> provinceList;
	 private List<BasicInfoCity> cityList;
	 private List<BasicInfoCounty> countyList;
	 /**
	  * brandid, seriesid and brandName are set by the brand and series list clicks and read later
	  * by DoUpload and the series label.
	  */
	 private String uid,brandid,seriesid,modleid,brandName,chexiName,chexingName;
	 private QiangXianPopupWindow qiangxianPopupWindow;
	@Override
	public void onClick(View v) {
		// Each row layout and its inner text view lead to the same action, so a tap anywhere on
		// the row works. The keyboard is hidden first so it does not cover the popup or the submit
		// result.
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.sellcar_submit:
			hideInput(this, v);
			DoUpload();
			break;
		case R.id.edit_pinpai_layout:
		case R.id.edit_pinpai:
			hideInput(this, v);
			popupChexiname();
			break;
		
		case  R.id.edit_city_layout:
		case  R.id.edit_city:
			hideInput(this, v);
			popupCity();
			break;
		
		default:
			break;
		}
	}
	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast. The
	 * order is name, phone, brand and series, region, plate number and description. Only when all
	 * of them pass is the lead posted.
	 */
	private void DoUpload() {
		// The name must not be empty, must not equal the hint text and must be at most 10
		// characters long. For example, an 11-character name fails here with the name toast.
		if (editName.getText().toString()!=null&&!editName.getText().toString().equals("(必填)请填写姓名,不超过10个字")&&!editName.getText().toString().equals("")&&editName.getText().length()<=10) {
			if (editPhonenum.getText().toString().equals("")) {
				toastMessage("请输入联系电话");
			}else {
				if (!checkMobilePhone(editPhonenum.getText().toString())) {
					toastMessage("联系电话输入有误");
				}else {
					// seriesid is set only by a click in the series list, so having only a brand
					// chosen is not enough.
					if (seriesid==null) {
						toastMessage("请选择品牌车系");
					}else{
						// provinceid comes either from the province list click or from the
						// preselection in getProvinceData, so a located province can pass here
						// without opening the popup.
						if (provinceid!=null&&!provinceid.equals("")) {
							// The plate number is optional: an empty plate passes, and so does a
							// trimmed plate of up to 7 characters. An 8-character plate such as
							// "ABCDEFGH" fails.
							if (editCarnum.getText().toString().trim().equals("")||editCarnum.getText().toString().trim().length()<=7) {
								if (editMiaoshu.getText().toString()!=null&&!editMiaoshu.getText().toString().trim().equals("")) {
									String uid = (String) SPUserInfoUtil.get(MakeMoneyActivity.this, "Uid", "");
									request=new GetDataRequest();
									RequestParams requestParams = new RequestParams();
									requestParams.put("uid",uid) ;
									requestParams.put("name", editName.getText()) ;
									requestParams.put("moblie", editPhonenum.getText()) ;
									requestParams.put("remark", editMiaoshu.getText()) ;
									requestParams.put("carSeries", seriesid) ;
									requestParams.put("brandId", brandid) ;
									// The region sent is the province id, while the address is the
									// free text shown in the city field, such as the located or
									// picked province, city and county names joined together.
									requestParams.put("regionID", provinceid);
									requestParams.put("address", editCity.getText()) ;
									requestParams.put("carPlateNum", editCarnum.getText()) ;
									request.getData(UrlUtils.ClueSubmit, requestParams,new  GetDataRequest.GetDataListener(){
										@Override
											public void success(String statusCode, String responseString) {
											// The listener reports success as the string "true".
											// In that case the body is parsed as JSON, its message
											// is shown and the screen closes. Any other status
											// shows the raw response text instead.
											if (statusCode.equals("true")) {
												try {
													JSONObject jsonObject = new JSONObject(responseString);
													toastMessage(jsonObject.getString("message"));
													finish();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else {
												toastMessage(responseString);
											}
										}
										@Override
										public void fail(int statusCode, String statusMsg) {
											toastMessage(statusMsg) ;
										}});
								}else {
							toastMessage("请输入线索描述");
									
								}
							}else {
								toastMessage("您输入的车牌号有误");
							}
							
						}else {
							toastMessage("请选择车辆归属地");
						}
					}
				}
			}
		}else {
			toastMessage("请填写姓名,不超过10个字");
		}
	}
	
	/**
	 * Removes every "+86" from the input, then requires exactly 11 digits starting with 13, 15, 17
	 * or 18. For example, "+8613812345678" becomes "13812345678" and matches, while "14812345678"
	 * does not.
	 */
	private boolean checkMobilePhone(String phone) {
	    String temp = phone.replace("+86", "");
	    String standardMobileRegex = "^(13|15|18|17)[0-9]{9}$";
	    Pattern mobilePattern = Pattern.compile(standardMobileRegex);
	    return  mobilePattern.matcher(temp).matches();
	}
	private void initTopbar() {
		titleText.setText("传车赚钱");
		// Only when a district name is known is the region field prefilled with the province, city
		// and district names joined with no separator.
		if (app.getDistrictName()!=null) {
			editCity.setText(app.getProvinceName()+app.getCityName()+app.getDistrictName());
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.make_money;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		editName=(EditText) findViewById(R.id.edit_name);
		editPhonenum=(EditText) findViewById(R.id.edit_phonenum);
		editPinpai=(TextView) findViewById(R.id.edit_pinpai);
		editCity=(TextView) findViewById(R.id.edit_city);
		editCarnum=(EditText) findViewById(R.id.edit_carnum);
		editMiaoshu=(EditText) findViewById(R.id.edit_miaoshu);
		edit_pinpai_layout=(RelativeLayout) findViewById(R.id.edit_pinpai_layout);
		edit_city_layout=(RelativeLayout) findViewById(R.id.edit_city_layout);
		sellcarSubmit = (Button) findViewById(R.id.sellcar_submit);
		edit_phone=(TextView) findViewById(R.id.edit_phone);
		characterParser = CharacterParser.getInstance();
		pinyinBrandComparator =new PinyinBrandComparator();
	}

	@Override
	protected void initGetData() {
		initTopbar();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		sellcarSubmit.setOnClickListener(this);
		edit_pinpai_layout.setOnClickListener(this);
		edit_city_layout.setOnClickListener(this);
		editPinpai.setOnClickListener(this);
		editCity.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		// The popups read brandList and provinceList, so both requests start here. A popup opened
		// before its list arrives is empty.
		getBrandData();
		getProvinceData();
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
			
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}
	
	/**
	 * Asks for page 1 with a page size of 1000, so the whole brand list arrives in one response.
	 * It is stored in brandList only when the status is "true"; a failure leaves the field as it
	 * was.
	 */
	private void getBrandData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("pageIndex", 1);
		params.put("pageSize", 1000);
		request.getData(UrlUtils.GetPP, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							brandList = ParserJsonDatas.parserBrandData(responseString);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						
					}
				});
	}
	/**
	 * The series list arrives through the callback, which stores it in chexilist and then calls
	 * addChexi to fill the series list view of the popup currently open.
	 */
	private List<UploadChexiEntity> getChexiData(String brandid) {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("brandId", brandid);
		request.getData(UrlUtils.GET_CHEXI, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							chexilist = ParserJsonDatas.parserChexiData(responseString);
							addChexi();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						
					}
				});
		return chexilist;
	}
	/**
	 * The model list arrives through the callback, which stores it in chexingnamelist and then
	 * calls addChexing to fill the model list view.
	 */
	private List<UploadChexingEntity> getChexingData(String seriesid) {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("seriesID", seriesid);
		request.getData(UrlUtils.GET_CHEXING, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							chexingnamelist = ParserJsonDatas.parserChexingData(responseString);
							addChexing();
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						
					}
				});
		return chexingnamelist;
	}
	private List<BasicInfoProvince> getProvinceData() {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GET_PROVINCE_LIST, null,new  DownloadStarCarDetailRequest.DownloadStarCarDetailListener(){

			@Override
			public void success(String statusCode, String responseString) {
				// A fresh list replaces the previous one on each successful response. If a JSON
				// error occurs partway, the entries already parsed are kept.
				if (statusCode.equals("true")) {
					provinceList = new ArrayList<BasicInfoProvince>();
					try {
						JSONObject object = new JSONObject(responseString);
						JSONArray jsonArray = object.getJSONArray("message");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jo = jsonArray.getJSONObject(i);
							BasicInfoProvince  entity = new BasicInfoProvince() ;
							entity.setName(jo.getString("Name"));
							entity.setRegionId(jo.getString("RegionId"));
							provinceList.add(entity);
						}
					// preselect the province the app already located
					if (provinceList!=null&&app.getProvinceName()!=null) {
						// There is no break, so if two provinces have the located name, the last
						// one's id wins.
						for (int i = 0; i < provinceList.size(); i++) {
							if (provinceList.get(i).getName().equals(app.getProvinceName())) {
								provinceid = provinceList.get(i).getRegionId();
							}
						}
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}});
		return provinceList;
	}
	private List<BasicInfoCity> getCityData(String provinceId) {
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("provinceId", provinceId);
		request.getData(UrlUtils.GET_CITY_LIST, params,new  DownloadStarCarDetailRequest.DownloadStarCarDetailListener(){

			@Override
			public void success(String statusCode, String responseString) {
				// addCity runs after the try block, so the city list view is refreshed even when
				// parsing stopped early. In that case it shows only the cities parsed so far.
				if (statusCode.equals("true")) {
					cityList = new ArrayList<BasicInfoCity>();
					try {
						JSONObject object = new JSONObject(responseString);
						JSONArray jsonArray = object.getJSONArray("message");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jo = jsonArray.getJSONObject(i);
							BasicInfoCity  entity = new BasicInfoCity() ;
							entity.setName(jo.getString("Name"));
							entity.setRegionId(jo.getString("RegionId"));
							cityList.add(entity);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					addCity();
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}});
		return cityList;
	}
	
	
	/**
	 * Builds one sort model per string, each carrying that string as both name and initial. Its
	 * section letter is the first character of characterParser.getSelling(string), uppercased. If
	 * that character is A to Z it is the letter, otherwise "#"; a result starting with "b" gives
	 * "B", and one starting with "3" gives "#".
	 */
	@SuppressLint("DefaultLocale")
	private List<SortBrandModel> filledData(String[] names) {
		List<SortBrandModel> mSortList = new ArrayList<SortBrandModel>();

		for (int i = 0; i < names.length; i++) {
			SortBrandModel sortModel = new SortBrandModel();
			sortModel.setName(names[i]);
			sortModel.setInitial(names[i]);
			String pinyin = characterParser.getSelling(names[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
	
	/**
	 * Each opening inflates a fresh layout and builds a new PopupWindow around it. view must be
	 * assigned before showPopupWindow, which wraps it.
	 */
	private void popupChexiname() {
		// A new inflation each time means the list view fields below point at this popup's views.
		// Any later callback from getChexiData then draws into the popup now showing.
		inflater= LayoutInflater.from(MakeMoneyActivity.this);
		view = inflater.inflate(R.layout.chexingname_popupwindow, null);
			showPopupWindow();
			pinpaiListView =(ListView) view.findViewById(R.id.pinpai_listview);
			chexiListView=(ListView) view.findViewById(R.id.chexi_listview);
			chexinggListView=(ListView) view.findViewById(R.id.chexingg_listview);
			sideBar = (SideBar) view.findViewById(R.id.pinpai_sidrbar);
			dialog = (TextView) view.findViewById(R.id.pinpai_dialog);
			chexibackTextView=(TextView) view.findViewById(R.id.chexi_back);
			chexingbackTextView=(TextView) view.findViewById(R.id.chexing_back);
			frameLayout=(FrameLayout) view.findViewById(R.id.pinpai_frame);
			addBrand();
		}
	/**
	 * The strings passed on are initial plus name, so the sorted list keys each brand by that
	 * joined text. The item click below relies on this to find the brand again.
	 */
	public void addBrand() {
		List<String> listStrings = new ArrayList<String>();
		for (int j = 0; brandList != null && j < brandList.size(); j++) {
			listStrings.add(brandList.get(j).getInitial()+brandList.get(j).getName());
		}
		// If brandList has not arrived yet, the array is empty and the popup shows no brands.
		String[] strs = new String[listStrings.size()];
		listStrings.toArray(strs);
		sideBar.setTextView(dialog);
		SourceDateList = filledData(strs);
		Collections.sort(SourceDateList, pinyinBrandComparator);
		adapter = new SortBrandAdapter(MakeMoneyActivity.this, SourceDateList);
		pinpaiListView.setAdapter(adapter);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// The sidebar letter is mapped to the first row of that section. A result of -1
				// means no brand has that letter, so the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					pinpaiListView.setSelection(position);

				}

			}
		});
			pinpaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					frameLayout.setVisibility(View.GONE);
					chexiListView.setVisibility(View.VISIBLE);
					// Maps the sorted row back to brandList by matching the joined initial and
					// name, and uses the first match. For example, with brandList [Ford "F", Audi
					// "A"], sorted row 0 is "AAudi", which matches k = 1, so Audi's id is used. If
					// nothing matches, the row position itself is used as the index.
					String picked = SourceDateList.get(position).getName();
					int index = position;
					for (int k = 0; k < brandList.size(); k++) {
						if ((brandList.get(k).getInitial()+brandList.get(k).getName()).equals(picked)) {
							index = k;
							break;
						}
					}
					brandid=brandList.get(index).getBrandId();
					brandName=brandList.get(index).getName();
					// Brand frame is hidden and the series list shown right away; the series rows
					// appear once the request returns.
					getChexiData(brandid);
				}
			});
		
	}
	/**
	 * Runs from the series download callback. The back label returns from the series list to the
	 * brand frame.
	 */
	public void addChexi() {
		chexibackTextView.setVisibility(View.VISIBLE);
		chexibackTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chexiListView.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				chexibackTextView.setVisibility(View.GONE);
			}
		});
		
		chexiAdapter = new UploadChexiAdapter(this, chexilist);
		
		chexiListView.setAdapter(chexiAdapter);
		chexiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				chexibackTextView.setVisibility(View.GONE);
				chexiListView.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
				chexinggListView.setVisibility(View.VISIBLE);
				// Choosing a series completes the selection: seriesid satisfies DoUpload, the
				// field shows "brand-series", and the popup closes.
				seriesid=chexilist.get(position).getSeriesId();
				chexiName = chexilist.get(position).getSeriesName();
				editPinpai.setText(brandName+"-"+chexiName);
				popupWindow.dismiss();
				
			}
		});
	}
	/**
	 * Runs from the model download callback. Its back label returns to the series list and shows
	 * that list's back label again.
	 */
	public void addChexing() {
		chexingbackTextView.setVisibility(View.VISIBLE);
		chexingbackTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chexinggListView.setVisibility(View.GONE);
				chexiListView.setVisibility(View.VISIBLE);
				chexingbackTextView.setVisibility(View.GONE);
				chexibackTextView.setVisibility(View.VISIBLE);
			}
		});
		
		chexingnameAdapter = new UploadChexingAdapter(this, chexingnamelist);
		
		chexinggListView.setAdapter(chexingnameAdapter);
			chexinggListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Picking a model replaces the field text with the model name alone and closes
					// the popup.
					chexingName = chexingnamelist.get(position).getModelName();
					modleid=chexingnamelist.get(position).getModelId();
					editPinpai.setText(chexingName);
					popupWindow.dismiss();
				}
			});
	}
	@SuppressLint("NewApi")
	private void popupCity() {
		// A new popup is built on every opening, so it always starts at the province level.
		inflater= LayoutInflater.from(MakeMoneyActivity.this);
		view = inflater.inflate(R.layout.city_popupwindow, null);
			showPopupWindow();
			provinceListView =(ListView) view.findViewById(R.id.province_listview);
			cityListView=(ListView) view.findViewById(R.id.city_listview);
			countyListView=(ListView) view.findViewById(R.id.county_listview);
			citybackTextView=(TextView) view.findViewById(R.id.city_back);
			countybackTextView=(TextView) view.findViewById(R.id.county_back);
			addProvince();
	}
	public void addProvince() {
		// Uses an empty list while provinceList is still null. The rows shown are provinceList
		// itself, so a clicked position indexes provinceList directly.
		provinceAdapter =new ArrayAdapter<BasicInfoProvince>(this,android.R.layout.simple_list_item_1,provinceList != null ? provinceList : new ArrayList<BasicInfoProvince>() );
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				provinceListView.setVisibility(View.GONE);
				cityListView.setVisibility(View.VISIBLE);
				// A manual choice overrides the preselected province id before the city list is
				// requested.
				provinceid=provinceList.get(position).getRegionId();
				provinceName=provinceList.get(position).getName();
				getCityData(provinceid);
			}
		});
	}
	
	/**
	 * Runs from the city download callback. The back label returns from cities to provinces.
	 */
	public void addCity() {
		citybackTextView.setVisibility(View.VISIBLE);
		citybackTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cityListView.setVisibility(View.GONE);
				provinceListView.setVisibility(View.VISIBLE);
				citybackTextView.setVisibility(View.GONE);
			}
		});
		cityAdapter =new ArrayAdapter<BasicInfoCity>(this,android.R.layout.simple_list_item_1,cityList );
		
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				citybackTextView.setVisibility(View.GONE);
				cityListView.setVisibility(View.GONE);
				provinceListView.setVisibility(View.GONE);
				countyListView.setVisibility(View.VISIBLE);
				// The city list is hidden and the county list shown at once; counties appear when
				// getCountyData's callback calls addCounty.
				cityid=cityList.get(position).getRegionId();
				cityName=cityList.get(position).getName();
				getCountyData(cityid);
			}
		});
	}
	/**
	 * Runs from the county download callback. Its back label returns to the city list and restores
	 * the city back label.
	 */
	public void addCounty() {
		countybackTextView.setVisibility(View.VISIBLE);
		countybackTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				countyListView.setVisibility(View.GONE);
				cityListView.setVisibility(View.VISIBLE);
				countybackTextView.setVisibility(View.GONE);
				citybackTextView.setVisibility(View.VISIBLE);
			}
		});
		countyAdapter =new ArrayAdapter<BasicInfoCounty>(this,android.R.layout.simple_list_item_1,countyList );
		
		countyListView.setAdapter(countyAdapter);
		countyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				countyid=countyList.get(position).getRegionId();
				countyName=countyList.get(position).getName();
				// The field text joins the picked province, city and county names without
				// separators, in the same form as initTopbar's located text.
				editCity.setText(provinceName+cityName+countyName);
				popupWindow.dismiss();
			}
		});
	}
	private List<BasicInfoCounty> getCountyData(String cityId){
		// countyList is replaced before the request starts, so the old counties are gone even if
		// the request fails. Entries are appended as they parse, and addCounty runs after the try
		// block.
		countyList =new ArrayList<BasicInfoCounty>();
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		request.getData(UrlUtils.GET_COUNTY_LIST, params,new  DownloadStarCarDetailRequest.DownloadStarCarDetailListener(){

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					try {
						JSONObject object = new JSONObject(responseString);
						JSONArray jsonArray = object.getJSONArray("message");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jo = jsonArray.getJSONObject(i);
							BasicInfoCounty  entity = new BasicInfoCounty() ;
							entity.setRegionId(jo.getString("RegionId"));
							entity.setName(jo.getString("Name"));
							countyList.add(entity);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					addCounty();
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}});
		return countyList;
	}
	/**
	 * Wraps the current view in a focusable popup that is two thirds of the screen wide and full
	 * height. For example, a 1080 px wide screen gives 720 px.
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindow() {
		Display display = getWindowManager().getDefaultDisplay();		
		Point point = new Point();
		display.getSize(point);
		int width = point.x;
		int height = point.y;
		popupWindow = new PopupWindow(view, width*2/3, WindowManager.LayoutParams.MATCH_PARENT, true);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		// dim the activity while the popup is shown
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Lowers the activity window's alpha to 0.8 while the popup is up. The dismiss listener
		// below sets it back to 1 on every kind of close: outside touch, a list pick or the back
		// key.
		params.alpha = 0.8f;
		getWindow().setAttributes(params);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		// Gravity.RIGHT with zero offsets pins the popup to the right edge of the screen.
		popupWindow.showAtLocation(
				inflater.inflate(R.layout.write_basicinfo, null),
				Gravity.RIGHT, 0, 0);
	}
	/**
	 * Uses the tapped view's window token to close the soft keyboard. HIDE_NOT_ALWAYS keeps a
	 * keyboard open if the user forced it open explicitly.
	 */
	public static void hideInput(Context ctx, View v) {
	    InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
