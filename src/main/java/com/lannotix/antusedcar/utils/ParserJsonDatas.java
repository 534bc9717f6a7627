/*
 * Turns JSON response text into lists of entity objects, one static method per response shape,
 * with no state shared between calls. Each method parses the whole string with org.json and walks
 * a fixed key path to its records. That path is usually "message", but can also be "data" then
 * "rows", a named top-level object, or a bare array. Each record's fields are copied into setters,
 * and a list is returned. Responses holding a single record still come back as a list of zero or
 * one element. Every method catches only JSONException, prints it, and returns what was built so
 * far; exceptions from substring, split or number parsing escape to the caller. The paging
 * variants add to a list the caller passes in instead of creating a new one.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;

import com.lannotix.antusedcar.entity.AccountMoneyEntity;
import com.lannotix.antusedcar.entity.AlipayEntity;
import com.lannotix.antusedcar.entity.AuctionCarDetailEntity;
import com.lannotix.antusedcar.entity.AuctionDetailQualityNumEntity;
import com.lannotix.antusedcar.entity.BankCardInfoEntity;
import com.lannotix.antusedcar.entity.BankCardType;
import com.lannotix.antusedcar.entity.CarAnquanInfo;
import com.lannotix.antusedcar.entity.CarBiansuxiangInfo;
import com.lannotix.antusedcar.entity.CarBoliInfo;
import com.lannotix.antusedcar.entity.CarCaokongInfo;
import com.lannotix.antusedcar.entity.CarChelunInfo;
import com.lannotix.antusedcar.entity.CarCheshenInfo;
import com.lannotix.antusedcar.entity.CarDengguangInfo;
import com.lannotix.antusedcar.entity.CarDipanInfo;
import com.lannotix.antusedcar.entity.CarDuomeitiInfo;
import com.lannotix.antusedcar.entity.CarFadongjiInfo;
import com.lannotix.antusedcar.entity.CarGaokejiInfo;
import com.lannotix.antusedcar.entity.CarJibencanshuInfo;
import com.lannotix.antusedcar.entity.CarKongtiaoInfo;
import com.lannotix.antusedcar.entity.CarNeipeizhiInfo;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.CarWaipeizhiInfo;
import com.lannotix.antusedcar.entity.CarZuoyiInfo;
import com.lannotix.antusedcar.entity.DetectionDetailJsonResultEntity;
import com.lannotix.antusedcar.entity.DetectionDetailListEntity;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.GetInfoByCarEntity;
import com.lannotix.antusedcar.entity.GetSeriesName;
import com.lannotix.antusedcar.entity.NewsContentEntity;
import com.lannotix.antusedcar.entity.NewsEntity;
import com.lannotix.antusedcar.entity.QuestionEntity;
import com.lannotix.antusedcar.entity.SortBrandBean;
import com.lannotix.antusedcar.entity.SortBrandModel;
import com.lannotix.antusedcar.entity.StarCarDetailEntity;
import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;
import com.lannotix.antusedcar.entity.StarCarEntity;
import com.lannotix.antusedcar.entity.StarCarMoreEntity;
import com.lannotix.antusedcar.entity.StoreInfo;
import com.lannotix.antusedcar.entity.StoreKeeperInfo;
import com.lannotix.antusedcar.entity.StoreServiceEntity;
import com.lannotix.antusedcar.entity.TopImagesEntity;
import com.lannotix.antusedcar.entity.UploadChexiEntity;
import com.lannotix.antusedcar.entity.UploadChexingEntity;
import com.lannotix.antusedcar.entity.YuyueManageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJsonDatas {
	
	//首页轮播图
	public static List<TopImagesEntity> parserTopImagesData(String resoultString){
		// The list is created before the try, so a malformed string, a missing "data" or "rows",
		// or a missing field still yields a non-null list. If element k fails, elements 0 to k-1
		// stay in it.
		List<TopImagesEntity> listTopImagesEntities=new ArrayList<TopImagesEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Banner rows sit two levels down, under "data" and then "rows", while most other
			// parsers here read "message". A response without that nesting throws here and the
			// list comes back empty.
			JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("rows");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				TopImagesEntity mTopImagesEntity=new TopImagesEntity();
				// All three banner fields are required. getString throws when a key is absent, and
				// the catch then ends the loop for this element and every later one rather than
				// skipping just this one.
				mTopImagesEntity.setBanner_pic(job.getString("banner_pic"));
				mTopImagesEntity.setBanner_title(job.getString("banner_title"));
				mTopImagesEntity.setBanner_url(job.getString("banner_url"));
				listTopImagesEntities.add(mTopImagesEntity);
			}
		} catch (JSONException e) {
			// Only JSONException is handled here. The trace is printed and the partly filled list
			// is returned, so a caller cannot tell a short response from one that failed halfway.
			e.printStackTrace();
		}
		return listTopImagesEntities;
	}
	
	//热门商品
	public static List<StarCarEntity> parserStarCarData(String resoultString){
		// Reads the "message" array. Each element must carry all fifteen keys below, since every
		// getter throws on an absent key and the catch then ends the whole loop.
		List<StarCarEntity> listStarCarEntities=new ArrayList<StarCarEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				StarCarEntity mStarCarEntity=new StarCarEntity();
				// Numeric fields go through getInt or getDouble. A value org.json cannot read as a
				// number raises JSONException, and the list then stops at the previous element.
				mStarCarEntity.setDisplayorder(job.getInt("displayorder"));
				mStarCarEntity.setDrivingMileage(job.getDouble("DrivingMileage"));
				mStarCarEntity.setEmissionStandard(job.getString("EmissionStandard"));
				mStarCarEntity.setStoreid(job.getInt("storeid"));
				mStarCarEntity.setIsbest(job.getInt("isbest"));
				mStarCarEntity.setIshot(job.getInt("ishot"));
				mStarCarEntity.setIsnew(job.getInt("isnew"));
				mStarCarEntity.setName(job.getString("name"));
				mStarCarEntity.setNewPrice(job.getString("NewPrice"));
				mStarCarEntity.setOnTime(job.getString("OnTime"));
				mStarCarEntity.setOutputVolume(job.getDouble("OutputVolume"));
				mStarCarEntity.setPid(job.getInt("pid"));
				mStarCarEntity.setShopprice(job.getString("shopprice"));
				mStarCarEntity.setShowimg(job.getString("showimg"));
				mStarCarEntity.setState(job.getInt("state"));
				listStarCarEntities.add(mStarCarEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarEntities;
	}
	
	//即售好车
	public static List<StarCarEntity> parserJishouCarData(String resoultString){
		// Same keys, same types and same target entity as parserStarCarData; only the method
		// differs. A change to the response shape of either list has to be made in both places to
		// keep them in step.
		List<StarCarEntity> listStarCarEntities=new ArrayList<StarCarEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				StarCarEntity mStarCarEntity=new StarCarEntity();
				mStarCarEntity.setDisplayorder(job.getInt("displayorder"));
				mStarCarEntity.setDrivingMileage(job.getDouble("DrivingMileage"));
				mStarCarEntity.setEmissionStandard(job.getString("EmissionStandard"));
				mStarCarEntity.setStoreid(job.getInt("storeid"));
				mStarCarEntity.setIsbest(job.getInt("isbest"));
				mStarCarEntity.setIshot(job.getInt("ishot"));
				mStarCarEntity.setIsnew(job.getInt("isnew"));
				mStarCarEntity.setName(job.getString("name"));
				mStarCarEntity.setNewPrice(job.getString("NewPrice"));
				mStarCarEntity.setOnTime(job.getString("OnTime"));
				mStarCarEntity.setOutputVolume(job.getDouble("OutputVolume"));
				mStarCarEntity.setPid(job.getInt("pid"));
				mStarCarEntity.setShopprice(job.getString("shopprice"));
				mStarCarEntity.setShowimg(job.getString("showimg"));
				mStarCarEntity.setState(job.getInt("state"));
				listStarCarEntities.add(mStarCarEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarEntities;
	}
	
	//精品汽车详情列表
	public static List<StarCarMoreEntity> parserCarMoreData(String resoultString){
		// A fresh list for the first page of this list. The two-argument overload below appends
		// later pages to a list the caller already holds.
		List<StarCarMoreEntity> listStarCarMoreEntities=new ArrayList<StarCarMoreEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				StarCarMoreEntity mStarCarMoreEntity=new StarCarMoreEntity();
				mStarCarMoreEntity.setBrandsName(job.getString("brandsName"));
				mStarCarMoreEntity.setCarAddress(job.getString("CarAddress"));
				mStarCarMoreEntity.setStoreid(job.getInt("storeid"));
				mStarCarMoreEntity.setCoty(job.getInt("Coty"));
				mStarCarMoreEntity.setDrivingMileage(job.getDouble("DrivingMileage"));
				// Builds the thumbnail address from UrlUtils.IMAGEString1, the store id read as an
				// int, the fixed path "/product/show/thumb300_200/" and the raw image name. For
				// storeid 12 and image "a.jpg" the result is IMAGEString1 followed by
				// "12/product/show/thumb300_200/a.jpg".
				mStarCarMoreEntity.setImage(UrlUtils.IMAGEString1+job.getInt("storeid")+"/product/show/thumb300_200/"+job.getString("image"));
				mStarCarMoreEntity.setLevelGrade(job.getString("LevelGrade"));
				mStarCarMoreEntity.setName(job.getString("name"));
				// OnTime is split on "-" and only the first two pieces are used, so "2015-06-01"
				// becomes "2015年06月". A value with no "-" gives a one-element array, and a[1] then
				// throws ArrayIndexOutOfBoundsException, which the JSONException catch does not
				// handle.
				String[] a=job.getString("OnTime").split("-");
				mStarCarMoreEntity.setOnTime(a[0]+"年"+a[1]+"月");
				mStarCarMoreEntity.setPid(job.getInt("pid"));
				mStarCarMoreEntity.setRowId(job.getInt("rowId"));
				mStarCarMoreEntity.setShopprice(job.getString("shopprice"));
				listStarCarMoreEntities.add(mStarCarMoreEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarMoreEntities;
	}
	
	//分页 精品汽车详情列表
	public static List<StarCarMoreEntity> parserCarMoreData(
			List<StarCarMoreEntity> listStarCarMoreEntities,
			String resoultString) {
		// Appends to the caller's list in place and returns that same list, so the new rows are
		// visible whether or not the return value is used. A null list throws NullPointerException
		// on the first add. Rows added before a failing element stay in the caller's list, so
		// parsing the same page again would add them twice.
		try {
			JSONObject jsonObject = new JSONObject(resoultString);
			JSONArray jsonArray = jsonObject.getJSONArray("message");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				StarCarMoreEntity mStarCarMoreEntity = new StarCarMoreEntity();
				mStarCarMoreEntity.setCarAddress(job.getString("CarAddress"));
				mStarCarMoreEntity.setStoreid(job.getInt("storeid"));
				mStarCarMoreEntity.setCoty(job.getInt("Coty"));
				mStarCarMoreEntity.setDrivingMileage(job
						.getDouble("DrivingMileage"));
				// Unlike the one-argument overload, this stores "showimg" as-is with no URL
				// prefix, keeps OnTime unformatted, and never reads brandsName. Rows from the two
				// overloads therefore differ in those three fields.
				mStarCarMoreEntity.setImage(job.getString("showimg"));
				mStarCarMoreEntity.setLevelGrade(job.getString("LevelGrade"));
				mStarCarMoreEntity.setName(job.getString("name"));
				mStarCarMoreEntity.setOnTime(job.getString("OnTime"));
				mStarCarMoreEntity.setPid(job.getInt("pid"));
				mStarCarMoreEntity.setRowId(job.getInt("rowId"));
				mStarCarMoreEntity.setShopprice(job.getString("shopprice"));
				listStarCarMoreEntities.add(mStarCarMoreEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarMoreEntities;
	}
	
	//门店车源列表
	public static List<StarCarMoreEntity> storeCarMoreData(
			List<StarCarMoreEntity> listStarCarMoreEntities,
			String resoultString) {
		// Appends into the caller's list like the paging overload above. It reads the image from
		// "image" rather than "showimg", still without a URL prefix, and does not set brandsName.
		try {
			JSONObject jsonObject = new JSONObject(resoultString);
			JSONArray jsonArray = jsonObject.getJSONArray("message");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				StarCarMoreEntity mStarCarMoreEntity = new StarCarMoreEntity();
				mStarCarMoreEntity.setCarAddress(job.getString("CarAddress"));
				mStarCarMoreEntity.setStoreid(job.getInt("storeid"));
				mStarCarMoreEntity.setCoty(job.getInt("Coty"));
				mStarCarMoreEntity.setDrivingMileage(job
						.getDouble("DrivingMileage"));
				mStarCarMoreEntity.setImage(job.getString("image"));
				mStarCarMoreEntity.setLevelGrade(job.getString("LevelGrade"));
				mStarCarMoreEntity.setName(job.getString("name"));
				mStarCarMoreEntity.setOnTime(job.getString("OnTime"));
				mStarCarMoreEntity.setPid(job.getInt("pid"));
				mStarCarMoreEntity.setRowId(job.getInt("rowId"));
				mStarCarMoreEntity.setShopprice(job.getString("shopprice"));
				listStarCarMoreEntities.add(mStarCarMoreEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarMoreEntities;
	}
	
	//分页 门店车源列表
	public static List<StarCarMoreEntity> parserStoreSellData(String resoultString,List<StarCarMoreEntity> listStarCarMoreEntities){
		// The text comes first and the list second here. It is the only appending variant for this
		// entity that also reads brandsName; the image and OnTime values are stored unchanged.
		try {
			JSONObject jsonObject = new JSONObject(resoultString);
			JSONArray jsonArray = jsonObject.getJSONArray("message");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				StarCarMoreEntity mStarCarMoreEntity = new StarCarMoreEntity();
				mStarCarMoreEntity.setBrandsName(job.getString("brandsName"));
				mStarCarMoreEntity.setCarAddress(job.getString("CarAddress"));
				mStarCarMoreEntity.setStoreid(job.getInt("storeid"));
				mStarCarMoreEntity.setCoty(job.getInt("Coty"));
				mStarCarMoreEntity.setDrivingMileage(job
						.getDouble("DrivingMileage"));
				mStarCarMoreEntity.setImage(job.getString("image"));
				mStarCarMoreEntity.setLevelGrade(job.getString("LevelGrade"));
				mStarCarMoreEntity.setName(job.getString("name"));
				mStarCarMoreEntity.setOnTime(job.getString("OnTime"));
				mStarCarMoreEntity.setPid(job.getInt("pid"));
				mStarCarMoreEntity.setRowId(job.getInt("rowId"));
				mStarCarMoreEntity.setShopprice(job.getString("shopprice"));
				listStarCarMoreEntities.add(mStarCarMoreEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarMoreEntities;
	}
	
	//获取车系名称
	public static List<GetSeriesName> parserChexiNameData(String resoultString){
		// The series name sits at the top level of the response, not under "message". The result
		// holds at most one entry, and none if "seriesName" is absent.
		List<GetSeriesName> listGetSeriesNames=new ArrayList<GetSeriesName>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			GetSeriesName mSeriesName=new GetSeriesName();
			mSeriesName.setSeriesName(jsonObject.getString("seriesName"));			
			listGetSeriesNames.add(mSeriesName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listGetSeriesNames;
	}

	
	//精品汽车详情
	public static List<StarCarDetailEntity> parserCarDetailData(String resoultString){
		// The car detail is one object under "message". The entity is added only after every field
		// has been read, so any missing key leaves the list empty rather than holding a
		// half-filled entity.
		List<StarCarDetailEntity> listStarCarDetailEntities=new ArrayList<StarCarDetailEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONObject job=jsonObject.getJSONObject("message");
			StarCarDetailEntity mStarCarDetailEntity=new StarCarDetailEntity();
			mStarCarDetailEntity.setStoreId(job.getInt("StoreId"));
			// Keeps the first seven characters of CoerciveTime, so "2016-03-15 00:00:00" becomes
			// "2016-03". Shorter text throws StringIndexOutOfBoundsException, which escapes this
			// method.
			mStarCarDetailEntity.setCoerciveTime(job.getString("CoerciveTime").substring(0, 7));
			mStarCarDetailEntity.setCarColor(job.getString("CarColor"));
			// NewPrice is always divided by 10000 here, so 158000 is stored as 15.8. ShopPrice
			// below is divided the same way regardless of size.
			mStarCarDetailEntity.setNewPrice(job.getDouble("NewPrice")/10000);
			mStarCarDetailEntity.setBrandId(job.getString("BrandId"));
			mStarCarDetailEntity.setCarSeriesId(job.getString("CarSeriesId"));
			mStarCarDetailEntity.setCarModelId(job.getString("CarModelId"));
			mStarCarDetailEntity.setProvinceId(job.getString("ProvinceId"));
			mStarCarDetailEntity.setCityId(job.getString("CityId"));
			mStarCarDetailEntity.setRegionId(job.getString("RegionId"));
			mStarCarDetailEntity.setTransferNumber(job.getInt("TransferNumber"));
			mStarCarDetailEntity.setDrivingMileage(job.getString("DrivingMileage"));
			mStarCarDetailEntity.setEmissionStandard(job.getString("EmissionStandard"));
			mStarCarDetailEntity.setInteriorColor(job.getString("InteriorColor"));
			mStarCarDetailEntity.setProvinceName(job.getString("ProvinceName"));
			mStarCarDetailEntity.setPSN(job.getString("PSN"));
			mStarCarDetailEntity.setCityName(job.getString("CityName"));
			mStarCarDetailEntity.setRegionName(job.getString("RegionName"));
			mStarCarDetailEntity.setCarOwner(job.getString("CarOwner"));
			mStarCarDetailEntity.setCarAddress(job.getString("CarAddress"));
			mStarCarDetailEntity.setName(job.getString("Name"));
			mStarCarDetailEntity.setStoreService(job.getString("StoreService"));
			mStarCarDetailEntity.setLevelGrade(job.getString("LevelGrade"));
			mStarCarDetailEntity.setDescription(job.getString("Description"));
			mStarCarDetailEntity.setExtField4(job.getString("ExtField4"));
			mStarCarDetailEntity.setHighlightConfig(job.getString("HighlightConfig"));
			mStarCarDetailEntity.setShopPrice(job.getDouble("ShopPrice")/10000);
			mStarCarDetailEntity.setState(job.getString("State"));
			// OnTime gets the same seven-character cut as CoerciveTime, with the same exception on
			// shorter text.
			mStarCarDetailEntity.setOnTime(job.getString("OnTime").substring(0, 7));
			// A one-character displacement gets ".0" appended, so "2" is stored as "2.0", while
			// "1.6" passes through unchanged. The check counts characters only, so "10" is also
			// left as it is.
			if (job.getString("OutputVolume").length() == 1) {
				mStarCarDetailEntity.setOutputVolume(job.getString("OutputVolume")+".0");
			} else {
				mStarCarDetailEntity.setOutputVolume(job.getString("OutputVolume"));
			}
			// AnnualInspection is cut to seven characters only when it has at least seven. Shorter
			// values skip the setter, so that field of the entity keeps its initial value.
			if(job.getString("AnnualInspection")!=null && job.getString("AnnualInspection").length()>=7){
				mStarCarDetailEntity.setAnnualInspection(job.getString("AnnualInspection").substring(0, 7));				
			}
			mStarCarDetailEntity.setDisplacementUnit(job.getString("DisplacementUnit"));
			mStarCarDetailEntity.setContactPhone(job.getString("ContactPhone"));
			mStarCarDetailEntity.setPid(job.getInt("Pid"));
			mStarCarDetailEntity.setLicenceArea(job.getString("LicenceArea"));
			// MarketPrice is divided only from 10000 upward: 98000 becomes 9.8, while 9.8 stays
			// 9.8. Unlike NewPrice and ShopPrice, it is therefore only scaled down once it reaches
			// 10000.
			if(job.getDouble("MarketPrice")>=10000){
				mStarCarDetailEntity.setMarketPrice(job.getDouble("MarketPrice")/10000);
			}else {
				mStarCarDetailEntity.setMarketPrice(job.getDouble("MarketPrice"));
			}
			mStarCarDetailEntity.setShowImg(job.getString("ShowImg"));
			mStarCarDetailEntity.setCarCountry(job.getString("CarCountry"));
			// ExtField5 follows the same rule as AnnualInspection: cut to seven characters when it
			// has seven or more, and left unset otherwise.
			if(job.getString("ExtField5")!=null && job.getString("ExtField5").length()>=7){
				mStarCarDetailEntity.setExtField5(job.getString("ExtField5").substring(0, 7));				
			}
			mStarCarDetailEntity.setUseType(job.getString("UseType"));
			listStarCarDetailEntities.add(mStarCarDetailEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarDetailEntities;
	}
	
	//精品汽车详情图片
	public static List<StarCarDetailImageEntity> parserCarDetailImageData(String resoultString){
		// Image rows for one car come as an array under "message". They are kept in response
		// order; DisplayOrder and IsMain are stored as read and are not used for sorting or
		// filtering here.
		List<StarCarDetailImageEntity> listStarCarDetailImageEntities=new ArrayList<StarCarDetailImageEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				StarCarDetailImageEntity mStarCarDetailImageEntity=new StarCarDetailImageEntity();
				mStarCarDetailImageEntity.setDisplayOrder(job.getInt("DisplayOrder"));
				mStarCarDetailImageEntity.setStoreId(job.getInt("StoreId"));
				mStarCarDetailImageEntity.setIsMain(job.getInt("IsMain"));
				mStarCarDetailImageEntity.setPImgId(job.getInt("PImgId"));
				mStarCarDetailImageEntity.setPid(job.getInt("Pid"));
				mStarCarDetailImageEntity.setShowImg(job.getString("ShowImg"));
				listStarCarDetailImageEntities.add(mStarCarDetailImageEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStarCarDetailImageEntities;
	}
	
	//新闻分页
	public static List<NewsEntity> parserNewsData(String resoultString,List<NewsEntity> listNewsEntities){
		// Appends news items to the caller's list. titleimg is prefixed with
		// UrlUtils.NEWS_TITLEIMG, so the stored value is that prefix followed by the raw name.
		// Items parsed before a failing one remain in the caller's list.
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				NewsEntity mNewsEntity=new NewsEntity();
				mNewsEntity.setAddtime(job.getString("addtime"));
				mNewsEntity.setAuthor(job.getString("author"));
				mNewsEntity.setNewsid(job.getInt("newsid"));
				mNewsEntity.setNewstypeid(job.getInt("newstypeid"));
				mNewsEntity.setOrigin(job.getString("origin"));
				mNewsEntity.setShortdesc(job.getString("shortdesc"));
				mNewsEntity.setTitle(job.getString("title"));
				mNewsEntity.setUrl(job.getString("url"));
				mNewsEntity.setTitleimg(UrlUtils.NEWS_TITLEIMG+job.getString("titleimg"));
				listNewsEntities.add(mNewsEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNewsEntities;
	}

	/**
	 * Same mapping as the overload above, with the parameters in the other order. Which one runs
	 * depends only on whether the list or the text is passed first, so both must be kept in step
	 * if the news fields change.
	 */
	public static List<NewsEntity> parserNewsData(
			List<NewsEntity> listNewsEntities, String resoultString) {
		try {
			JSONObject jsonObject = new JSONObject(resoultString);
			JSONArray jsonArray = jsonObject.getJSONArray("message");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				NewsEntity mNewsEntity = new NewsEntity();
				mNewsEntity.setAddtime(job.getString("addtime"));
				mNewsEntity.setAuthor(job.getString("author"));
				mNewsEntity.setNewsid(job.getInt("newsid"));
				mNewsEntity.setNewstypeid(job.getInt("newstypeid"));
				mNewsEntity.setOrigin(job.getString("origin"));
				mNewsEntity.setShortdesc(job.getString("shortdesc"));
				mNewsEntity.setTitle(job.getString("title"));
				mNewsEntity.setUrl(job.getString("url"));
				mNewsEntity.setTitleimg(UrlUtils.NEWS_TITLEIMG
						+ job.getString("titleimg"));
				listNewsEntities.add(mNewsEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNewsEntities;
	}
	
	
	//新闻页
	public static List<NewsContentEntity> parserNewsContentData(String resoultString){
		// A single article under "message". Only Title and Body are read, and the list holds at
		// most one entry.
		List<NewsContentEntity> listNewsContentEntities=new ArrayList<NewsContentEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONObject job=jsonObject.getJSONObject("message");
			NewsContentEntity mNewsContentEntity=new NewsContentEntity();
			mNewsContentEntity.setTitle(job.getString("Title"));
			mNewsContentEntity.setBody(job.getString("Body"));
			listNewsContentEntities.add(mNewsContentEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNewsContentEntities;
	}
	
	//车辆配置安全数据
	public static List<CarAnquanInfo> parserCaranquData(String resoultString){
		// The configuration parsers from here on share one shape. Each reads one named sub-object
		// of the "message" object and copies every field as a string. Each call parses the text
		// again on its own, so one response can be handed to several of them. A missing section or
		// key empties only that section's list.
		List<CarAnquanInfo> listCarAnquanInfos=new  ArrayList<CarAnquanInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// The section key "carAnQuanInfo" must be present under "message". If it is absent,
			// getJSONObject throws and this method returns an empty list.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carAnQuanInfo");
			CarAnquanInfo mCarAnquanInfo=new CarAnquanInfo();
			mCarAnquanInfo.setLordDeputyDirversSeatAirbag(job.getString("LordDeputyDirversSeatAirbag"));
			mCarAnquanInfo.setBeforeAndAffterTheHeadAirbag(job.getString("BeforeAndAffterTheHeadAirbag"));
			mCarAnquanInfo.setAPIID(job.getString("APIID"));
			mCarAnquanInfo.setCarID(job.getString("CarID"));
			mCarAnquanInfo.setChildSeatInterface(job.getString("ChildSeatInterface"));
			mCarAnquanInfo.setControlLock(job.getString("ControlLock"));
			mCarAnquanInfo.setEngineElectronicAntitheft(job.getString("EngineElectronicAntitheft"));
			mCarAnquanInfo.setFrontAndRearSideAirbags(job.getString("FrontAndRearSideAirbags"));
			mCarAnquanInfo.setKeylessEntrySystem(job.getString("KeylessEntrySystem"));
			mCarAnquanInfo.setKeylessStartSystem(job.getString("KeylessStartSystem"));
			mCarAnquanInfo.setKneeAirbag(job.getString("KneeAirbag"));
			mCarAnquanInfo.setLordDeputyDirversSeatAirbag(job.getString("LordDeputyDirversSeatAirbag"));
			mCarAnquanInfo.setPressureMonitoringDevice(job.getString("PressureMonitoringDevice"));
			mCarAnquanInfo.setRmeoteKey(job.getString("RmeoteKey"));
			mCarAnquanInfo.setSagetyBeltPrompt(job.getString("SagetyBeltPrompt"));
			mCarAnquanInfo.setZeroPressureContinuedTravel(job.getString("ZeroPressureContinuedTravel"));
			listCarAnquanInfos.add(mCarAnquanInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarAnquanInfos;
	}
	
	//车辆配置变速箱数据
	public static List<CarBiansuxiangInfo> parserCarbiansuData(String resoultString){
		List<CarBiansuxiangInfo> listCarBiansuxiangInfos=new ArrayList<CarBiansuxiangInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Gearbox section under "carBianSuXiangInfo". Its five fields, GrarNum included, are
			// copied as text, so a gear count stays a string here.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carBianSuXiangInfo");
			CarBiansuxiangInfo mCarBiansuxiangInfo=new CarBiansuxiangInfo();
			mCarBiansuxiangInfo.setAbbreviation(job.getString("Abbreviation"));
			mCarBiansuxiangInfo.setAPIID(job.getString("APIID"));
			mCarBiansuxiangInfo.setCarID(job.getString("CarID"));
			mCarBiansuxiangInfo.setGrarNum(job.getString("GrarNum"));
			mCarBiansuxiangInfo.setType(job.getString("Type"));
			listCarBiansuxiangInfos.add(mCarBiansuxiangInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarBiansuxiangInfos;
	}
	
	
	//车辆配置玻璃数据	
	public static List<CarBoliInfo> parserCarboliData(String resoultString){
		List<CarBoliInfo> listCarBoliInfos =new ArrayList<CarBoliInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Glass and mirror section under "carBoLiInfo". All sixteen keys are required as
			// spelled in the response, and one missing key drops the whole section.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carBoLiInfo");
			CarBoliInfo mCarBoliInfo=new CarBoliInfo();
			mCarBoliInfo.setAntiGtlare(job.getString("AntiGtlare"));
			mCarBoliInfo.setAPIID(job.getString("APIID"));
			mCarBoliInfo.setCarID(job.getString("CarID"));
			mCarBoliInfo.setCeZheCurtain(job.getString("CeZheCurtain"));
			mCarBoliInfo.setCosmeticMirror(job.getString("CosmeticMirror"));
			mCarBoliInfo.setElectricWindow(job.getString("ElectricWindow"));
			mCarBoliInfo.setFold(job.getString("Fold"));
			mCarBoliInfo.setMemory(job.getString("Memory"));
			mCarBoliInfo.setMirrorElectricAdiustment(job.getString("MirrorElectricAdiustment"));
			mCarBoliInfo.setPreventClampsHand(job.getString("PreventClampsHand"));
			mCarBoliInfo.setPrivacyglass(job.getString("Privacyglass"));
			mCarBoliInfo.setRearviewMirrorHeating(job.getString("RearviewMirrorHeating"));
			mCarBoliInfo.setRearWiper(job.getString("RearWiper"));
			mCarBoliInfo.setSensingWipers(job.getString("SensingWipers"));
			mCarBoliInfo.setUltravioletRays(job.getString("UltravioletRays"));
			mCarBoliInfo.setYangCurtain(job.getString("YangCurtain"));
			listCarBoliInfos.add(mCarBoliInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarBoliInfos;
	}
	
	//车辆配置操控数据	
	public static List<CarCaokongInfo> parserCarcaokongData(String resoultString){
		List<CarCaokongInfo> listCarCaokongInfos=new ArrayList<CarCaokongInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Handling section under "carCaoKongInfo". Flags such as ABS are copied as text
			// exactly as sent, without turning them into booleans.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carCaoKongInfo");
			CarCaokongInfo mCarCaokongInfo=new CarCaokongInfo();
			mCarCaokongInfo.setABS(job.getString("ABS"));
			mCarCaokongInfo.setAPIID(job.getString("APIID"));
			mCarCaokongInfo.setAutomaticParking(job.getString("AutomaticParking"));
			mCarCaokongInfo.setAxleLimitedSlip(job.getString("AxleLimitedSlip"));
			mCarCaokongInfo.setBrakingForceDistribution(job.getString("BrakingForceDistribution"));
			mCarCaokongInfo.setBraleAssist(job.getString("BraleAssist"));
			mCarCaokongInfo.setCarID(job.getString("CarID"));
			mCarCaokongInfo.setCentralDifferential(job.getString("CentralDifferential"));
			mCarCaokongInfo.setDifferentialLocking(job.getString("DifferentialLocking"));
			mCarCaokongInfo.setDifferetialMechanism(job.getString("DifferetialMechanism"));
			mCarCaokongInfo.setFrontAxleLimitedSlip(job.getString("FrontAxleLimitedSlip"));
			mCarCaokongInfo.setStabilityControl(job.getString("StabilityControl"));
			mCarCaokongInfo.setSteepSlopeSlowlyDescending(job.getString("SteepSlopeSlowlyDescending"));
			mCarCaokongInfo.setTractionControl(job.getString("TractionControl"));
			mCarCaokongInfo.setUpslopeAuxiliary(job.getString("UpslopeAuxiliary"));
			mCarCaokongInfo.setVariableSuspension(job.getString("VariableSuspension"));
			listCarCaokongInfos.add(mCarCaokongInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarCaokongInfos;
	}
	
	//车辆配置车轮数据	
	public static List<CarChelunInfo> parserCarchelunData(String resoultString){
		List<CarChelunInfo> listCarChelunInfos=new ArrayList<CarChelunInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Wheel and brake section under "carCheLunInfo". Tyre sizes stay strings so their
			// formatting passes through untouched.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carCheLunInfo");
			CarChelunInfo mCarChelunInfo=new CarChelunInfo();
			mCarChelunInfo.setAPIID(job.getString("APIID"));
			mCarChelunInfo.setBrakeType(job.getString("BrakeType"));
			mCarChelunInfo.setCarID(job.getString("CarID"));
			mCarChelunInfo.setFrontBrakeType(job.getString("FrontBrakeType"));
			mCarChelunInfo.setFrontTyreSpecifications(job.getString("FrontTyreSpecifications"));
			mCarChelunInfo.setParkingBrakeType(job.getString("ParkingBrakeType"));
			mCarChelunInfo.setSpareTrieSpecifications(job.getString("SpareTrieSpecifications"));
			mCarChelunInfo.setTypreSpecifications(job.getString("TypreSpecifications"));
			listCarChelunInfos.add(mCarChelunInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarChelunInfos;
	}
	
	
	//车辆配置车身数据
	public static List<CarCheshenInfo> parserCarcheshenData(String resoultString){
		List<CarCheshenInfo> listCarCheshenInfos=new ArrayList<CarCheshenInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Body section under "carCheShenInfo". Length, width, height, wheelbase and other
			// measurements are kept as strings, so any unit or formatting in the response is
			// preserved and no arithmetic is possible without parsing them again.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carCheShenInfo");
			CarCheshenInfo mCarCheshenInfo=new CarCheshenInfo();
			mCarCheshenInfo.setAPIID(job.getString("APIID"));
			mCarCheshenInfo.setBodyStructure(job.getString("BodyStructure"));
			mCarCheshenInfo.setCarID(job.getString("CarID"));
			mCarCheshenInfo.setCompartmentVolume(job.getString("CompartmentVolume"));
			mCarCheshenInfo.setFrontTrack(job.getString("FrontTrack"));
			mCarCheshenInfo.setHeight(job.getString("Height"));
			mCarCheshenInfo.setKerbMass(job.getString("KerbMass"));
			mCarCheshenInfo.setLength(job.getString("Length"));
			mCarCheshenInfo.setMailVolume(job.getString("MailVolume"));
			mCarCheshenInfo.setMinnumGroundClearance(job.getString("MinnumGroundClearance"));
			mCarCheshenInfo.setNumberOfDoors(job.getString("NumberOfDoors"));
			mCarCheshenInfo.setNumberOfSeats(job.getString("NumberOfSeats"));
			mCarCheshenInfo.setRearWheel(job.getString("RearWheel"));
			mCarCheshenInfo.setWheelbase(job.getString("Wheelbase"));
			mCarCheshenInfo.setWidth(job.getString("Width"));
			listCarCheshenInfos.add(mCarCheshenInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarCheshenInfos;
	}
	
	//车辆配置灯光数据
	public static List<CarDengguangInfo> parserCardengguangData(String resoultString){
		List<CarDengguangInfo> listCarDengguangInfos=new ArrayList<CarDengguangInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Lighting section under "carDengGuangInfo". Thirteen text fields, at most one entry.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carDengGuangInfo");
			CarDengguangInfo mCarDengguangInfo=new CarDengguangInfo();
			mCarDengguangInfo.setAdaptiveLight(job.getString("AdaptiveLight"));
			mCarDengguangInfo.setAPIID(job.getString("APIID"));
			mCarDengguangInfo.setAtmosphereLamp(job.getString("AtmosphereLamp"));
			mCarDengguangInfo.setAutomaticHeadlights(job.getString("AutomaticHeadlights"));
			mCarDengguangInfo.setCarID(job.getString("CarID"));
			mCarDengguangInfo.setDaytimeWalkLamp(job.getString("DaytimeWalkLamp"));
			mCarDengguangInfo.setFrontFogLamp(job.getString("FrontFogLamp"));
			mCarDengguangInfo.setHeadlightAdjusting(job.getString("HeadlightAdjusting"));
			mCarDengguangInfo.setHeadlightCleaning(job.getString("HeadlightCleaning"));
			mCarDengguangInfo.setHighBeam(job.getString("HighBeam"));
			mCarDengguangInfo.setLowBeam(job.getString("LowBeam"));
			mCarDengguangInfo.setSteeringHeadlamp(job.getString("SteeringHeadlamp"));
			mCarDengguangInfo.setSteeringSuxiliaryLamp(job.getString("SteeringSuxiliaryLamp"));
			listCarDengguangInfos.add(mCarDengguangInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarDengguangInfos;
	}
	
	//车辆配置底盘数据
	public static List<CarDipanInfo> parserCardipanData(String resoultString){
		List<CarDipanInfo> listCarDipanInfos=new ArrayList<CarDipanInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// Chassis section under "carDiPanInfo". BodyStructure is read here as well as in the
			// body and basic-parameter sections; each copy is filled from its own sub-object.
			JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carDiPanInfo");
			CarDipanInfo mCarDipanInfo=new CarDipanInfo();
			mCarDipanInfo.setAPIID(job.getString("APIID"));
			mCarDipanInfo.setBodyStructure(job.getString("BodyStructure"));
			mCarDipanInfo.setCarID(job.getString("CarID"));
			mCarDipanInfo.setCentralDifferentialStructure(job.getString("CentralDifferentialStructure"));
			mCarDipanInfo.setDrivingMethod(job.getString("DrivingMethod"));
			mCarDipanInfo.setFourWheelDriveForm(job.getString("FourWheelDriveForm"));
			mCarDipanInfo.setFrontSuspensionType(job.getString("FrontSuspensionType"));
			mCarDipanInfo.setPowerType(job.getString("PowerType"));
			mCarDipanInfo.setSuspensionType(job.getString("SuspensionType"));
			listCarDipanInfos.add(mCarDipanInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarDipanInfos;
	}	
	
	//车辆配置多媒体数据
		public static List<CarDuomeitiInfo> parserCarduomeitiData(String resoultString){
			List<CarDuomeitiInfo> listCarDuomeitiInfos=new ArrayList<CarDuomeitiInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Multimedia section under "carDuoMeiTiInfo". Speaker count and similar values
				// stay strings.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carDuoMeiTiInfo");
				CarDuomeitiInfo mCarDuomeitiInfo=new CarDuomeitiInfo();
				mCarDuomeitiInfo.setAPIID(job.getString("APIID"));
				mCarDuomeitiInfo.setAux(job.getString("Aux"));
				mCarDuomeitiInfo.setBluetoothPhone(job.getString("BluetoothPhone"));
				mCarDuomeitiInfo.setCarID(job.getString("CarID"));
				mCarDuomeitiInfo.setConsoleScreen(job.getString("ConsoleScreen"));
				mCarDuomeitiInfo.setExternalSoundSource(job.getString("ExternalSoundSource"));
				mCarDuomeitiInfo.setGPS(job.getString("GPS"));
				mCarDuomeitiInfo.setLoundspeakersNum(job.getString("LoundspeakersNum"));
				mCarDuomeitiInfo.setMultimediaSystem(job.getString("MultimediaSystem"));
				mCarDuomeitiInfo.setOrientationOfInteraction(job.getString("OrientationOfInteraction"));
				mCarDuomeitiInfo.setPowerSupply(job.getString("PowerSupply"));
				mCarDuomeitiInfo.setRearLcdScreen(job.getString("RearLcdScreen"));
				mCarDuomeitiInfo.setSpeakerBrand(job.getString("SpeakerBrand"));
				mCarDuomeitiInfo.setTV(job.getString("TV"));
				listCarDuomeitiInfos.add(mCarDuomeitiInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarDuomeitiInfos;
		}	
		
	//车辆配置发动机数据
		public static List<CarFadongjiInfo> parserCarfadongjiData(String resoultString){
			List<CarFadongjiInfo> listCarFadongjiInfos=new ArrayList<CarFadongjiInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Engine section under "carFaDongJiInfo", with twenty-four text fields. Figures
				// such as power, torque and displacement are not converted to numbers.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carFaDongJiInfo");
				CarFadongjiInfo mCarFadongjiInfo=new CarFadongjiInfo();
				mCarFadongjiInfo.setAPIID(job.getString("APIID"));
				mCarFadongjiInfo.setCarID(job.getString("CarID"));
				mCarFadongjiInfo.setCompressionRatio(job.getString("CompressionRatio"));
				mCarFadongjiInfo.setCylinderBy(job.getString("CylinderBy"));
				mCarFadongjiInfo.setCylinderExhaustForm(job.getString("CylinderExhaustForm"));
				mCarFadongjiInfo.setCylinderHeadMeterial(job.getString("CylinderHeadMeterial"));
				mCarFadongjiInfo.setCylinderMaterial(job.getString("CylinderMaterial"));
				mCarFadongjiInfo.setCylinders(job.getString("Cylinders"));
				mCarFadongjiInfo.setDisplacement(job.getString("Displacement"));
				mCarFadongjiInfo.setEnvironmentalProtection(job.getString("EnvironmentalProtection"));
				mCarFadongjiInfo.setFuel(job.getString("Fuel"));
				mCarFadongjiInfo.setFuelForm(job.getString("FuelForm"));
				mCarFadongjiInfo.setFuleWay(job.getString("FuleWay"));
				mCarFadongjiInfo.setGasDistrbutionMechanism(job.getString("GasDistrbutionMechanism"));
				mCarFadongjiInfo.setIntakeForm(job.getString("IntakeForm"));
				mCarFadongjiInfo.setMaxHorsepower(job.getString("MaxHorsepower"));
				mCarFadongjiInfo.setMaxPower(job.getString("MaxPower"));
				mCarFadongjiInfo.setMaxPowerSpeed(job.getString("MaxPowerSpeed"));
				mCarFadongjiInfo.setMaxTorque(job.getString("MaxTorque"));
				mCarFadongjiInfo.setMaxTorqueSpeed(job.getString("MaxTorqueSpeed"));
				mCarFadongjiInfo.setModel(job.getString("Model"));
				mCarFadongjiInfo.setSpecialTechnology(job.getString("SpecialTechnology"));
				mCarFadongjiInfo.setTrip(job.getString("Trip"));
				mCarFadongjiInfo.setValvePerCylinder(job.getString("ValvePerCylinder"));
				listCarFadongjiInfos.add(mCarFadongjiInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarFadongjiInfos;
		}	
		
		//车辆配置高科技数据
		public static List<CarGaokejiInfo> parserCargaokejiData(String resoultString){
			List<CarGaokejiInfo> listCarGaokejiInfos=new ArrayList<CarGaokejiInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Driver-assistance section under "carGaoKeJiInfo". Twelve text fields, at most
				// one entry.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carGaoKeJiInfo");
				CarGaokejiInfo mCarGaokejiInfo=new CarGaokejiInfo();
				mCarGaokejiInfo.setActivesafety(job.getString("Activesafety"));
				mCarGaokejiInfo.setActiveSteering(job.getString("ActiveSteering"));
				mCarGaokejiInfo.setAdaptiveCruiseControl(job.getString("AdaptiveCruiseControl"));
				mCarGaokejiInfo.setAPIID(job.getString("APIID"));
				mCarGaokejiInfo.setAutomaticParking(job.getString("AutomaticParking"));
				mCarGaokejiInfo.setAuxiliary(job.getString("Auxiliary"));
				mCarGaokejiInfo.setCarID(job.getString("CarID"));
				mCarGaokejiInfo.setEngineStartStop(job.getString("EngineStartStop"));
				mCarGaokejiInfo.setLaneDepartureWarning(job.getString("LaneDepartureWarning"));
				mCarGaokejiInfo.setLcdScreen(job.getString("LcdScreen"));
				mCarGaokejiInfo.setNightVisionSystem(job.getString("NightVisionSystem"));
				mCarGaokejiInfo.setPanoramicCamera(job.getString("PanoramicCamera"));
				listCarGaokejiInfos.add(mCarGaokejiInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarGaokejiInfos;
		}	
		
	//车辆配置基本参数数据
		public static List<CarJibencanshuInfo> parserCarjibenData(String resoultString){
			List<CarJibencanshuInfo> listCarJibencanshuInfos=new ArrayList<CarJibencanshuInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Basic-parameter section under "carJiBenCanShuInfo". Speed, acceleration and fuel
				// figures are stored as sent, as strings.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carJiBenCanShuInfo");
				CarJibencanshuInfo mCarJibencanshuInfol=new CarJibencanshuInfo();
				mCarJibencanshuInfol.setAPIID(job.getString("APIID"));
				mCarJibencanshuInfol.setAverageConsumptionOfCertification(job.getString("AverageConsumptionOfCertification"));
				mCarJibencanshuInfol.setBodyStructure(job.getString("BodyStructure"));
				mCarJibencanshuInfol.setCarID(job.getString("CarID"));
				mCarJibencanshuInfol.setEngine(job.getString("Engine"));
				mCarJibencanshuInfol.setGearbox(job.getString("Gearbox"));
				mCarJibencanshuInfol.setLevelGrade(job.getString("LevelGrade"));
				mCarJibencanshuInfol.setLongHighWith(job.getString("LongHighWith"));
				mCarJibencanshuInfol.setManufacturers(job.getString("Manufacturers"));
				mCarJibencanshuInfol.setMaximumSpeed(job.getString("MaximumSpeed"));
				mCarJibencanshuInfol.setMeasuredAcceleration(job.getString("MeasuredAcceleration"));
				mCarJibencanshuInfol.setMeasuredBrake(job.getString("MeasuredBrake"));
				mCarJibencanshuInfol.setMeasuredFuelConsumption(job.getString("MeasuredFuelConsumption"));
				mCarJibencanshuInfol.setMeasuredGroundClearance(job.getString("MeasuredGroundClearance"));
				mCarJibencanshuInfol.setMinistryOfIntegratedFuelConsumption(job.getString("MinistryOfIntegratedFuelConsumption"));
				mCarJibencanshuInfol.setOfficialAcceleration(job.getString("OfficialAcceleration"));
				mCarJibencanshuInfol.setVehicleQuality(job.getString("VehicleQuality"));
				listCarJibencanshuInfos.add(mCarJibencanshuInfol);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarJibencanshuInfos;
		}	

//车辆配置空调数据
public static List<CarKongtiaoInfo> parserCarkongtiaoData(String resoultString){
			List<CarKongtiaoInfo> listCarKongtiaoInfos=new ArrayList<CarKongtiaoInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Air-conditioning section under "carKongTiaoInfo". Eight text fields, at most one
				// entry.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carKongTiaoInfo");
				CarKongtiaoInfo mCarKongtiaoInfo=new CarKongtiaoInfo();
				mCarKongtiaoInfo.setAirConditioning(job.getString("AirConditioning"));
				mCarKongtiaoInfo.setAPIID(job.getString("APIID"));
				mCarKongtiaoInfo.setCarID(job.getString("CarID"));
				mCarKongtiaoInfo.setControlMethod(job.getString("ControlMethod"));
				mCarKongtiaoInfo.setRearAirConditioning(job.getString("RearAirConditioning"));
				mCarKongtiaoInfo.setRearSeatVents(job.getString("RearSeatVents"));
				mCarKongtiaoInfo.setRegrigerator(job.getString("Regrigerator"));
				mCarKongtiaoInfo.setTemperatureCXontrol(job.getString("TemperatureCXontrol"));	
				listCarKongtiaoInfos.add(mCarKongtiaoInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarKongtiaoInfos;
		}	
		
		//车辆配置内部配置数据
		public static List<CarNeipeizhiInfo> parserCarneipeizhiData(String resoultString){
			List<CarNeipeizhiInfo> listCarNeipeizhiInfos=new ArrayList<CarNeipeizhiInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Interior section under "carNeiPeiZhiInfo". Fifteen text fields covering
				// steering-wheel and display options.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carNeiPeiZhiInfo");	
				CarNeipeizhiInfo mCarNeipeizhiInfo=new CarNeipeizhiInfo();
				mCarNeipeizhiInfo.setAPIID(job.getString("APIID"));
				mCarNeipeizhiInfo.setCarID(job.getString("CarID"));
				mCarNeipeizhiInfo.setCruiseControl(job.getString("CruiseControl"));
				mCarNeipeizhiInfo.setDrivingComputerDispaly(job.getString("DrivingComputerDispaly"));
				mCarNeipeizhiInfo.setFullLCDPanel(job.getString("FullLCDPanel"));
				mCarNeipeizhiInfo.setHUD(job.getString("HUD"));
				mCarNeipeizhiInfo.setLeatherSteeringWheel(job.getString("LeatherSteeringWheel"));
				mCarNeipeizhiInfo.setMultifunctionSteeringWheel(job.getString("MultifunctionSteeringWheel"));
				mCarNeipeizhiInfo.setParkingRadar(job.getString("ParkingRadar"));
				mCarNeipeizhiInfo.setReverseVideoPhotography(job.getString("ReverseVideoPhotography"));
				mCarNeipeizhiInfo.setSteeringWheelAdjustment(job.getString("SteeringWheelAdjustment"));
				mCarNeipeizhiInfo.setSteeringWheelHeating(job.getString("SteeringWheelHeating"));
				mCarNeipeizhiInfo.setSteeringWheelMemory(job.getString("SteeringWheelMemory"));
				mCarNeipeizhiInfo.setSteeringWheelOfElectricControl(job.getString("SteeringWheelOfElectricControl"));
				mCarNeipeizhiInfo.setSteeringWheelShift(job.getString("SteeringWheelShift"));
				listCarNeipeizhiInfos.add(mCarNeipeizhiInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarNeipeizhiInfos;
		}	
	
		//车辆配置外部配置数据
		public static List<CarWaipeizhiInfo> parserCarwaipeizhiData(String resoultString){
			List<CarWaipeizhiInfo> listCarWaipeizhiInfos=new ArrayList<CarWaipeizhiInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Exterior section under "carWaiPeiZhiInfo". Eleven text fields, at most one
				// entry.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carWaiPeiZhiInfo");	
				CarWaipeizhiInfo mCarWaipeizhiInfo=new CarWaipeizhiInfo();
				mCarWaipeizhiInfo.setAluminumAlloyWheels(job.getString("AluminumAlloyWheels"));
				mCarWaipeizhiInfo.setAPIID(job.getString("APIID"));
				mCarWaipeizhiInfo.setAppearancePackage(job.getString("AppearancePackage"));
				mCarWaipeizhiInfo.setCarID(job.getString("CarID"));
				mCarWaipeizhiInfo.setElectricSkylight(job.getString("ElectricSkylight"));
				mCarWaipeizhiInfo.setElectricSuctionDoor(job.getString("ElectricSuctionDoor"));
				mCarWaipeizhiInfo.setElectricTrunk(job.getString("ElectricTrunk"));
				mCarWaipeizhiInfo.setInductionReserve(job.getString("InductionReserve"));
				mCarWaipeizhiInfo.setPanoramicSunroof(job.getString("PanoramicSunroof"));
				mCarWaipeizhiInfo.setRoofRack(job.getString("RoofRack"));
				mCarWaipeizhiInfo.setSlideDoor(job.getString("SlideDoor"));
				listCarWaipeizhiInfos.add(mCarWaipeizhiInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarWaipeizhiInfos;
		}	
		
	//车辆配置座椅数据
		public static List<CarZuoyiInfo> parserCarzuoyiData(String resoultString){
			List<CarZuoyiInfo> listCarZuoyiInfos=new ArrayList<CarZuoyiInfo>();
			try {
				JSONObject jsonObject=new JSONObject(resoultString);
				// Seat section under "carZuoYiInfo". Nineteen text fields, and one missing key
				// drops the whole section.
				JSONObject job=jsonObject.getJSONObject("message").getJSONObject("carZuoYiInfo");	
				CarZuoyiInfo mCarZuoyiInfo=new CarZuoyiInfo();
				mCarZuoyiInfo.setAPIID(job.getString("APIID"));
				mCarZuoyiInfo.setBackDowmMode(job.getString("BackDowmMode"));
				mCarZuoyiInfo.setCarID(job.getString("CarID"));
				mCarZuoyiInfo.setDriverSeatElectricAdjustment(job.getString("DriverSeatElectricAdjustment"));
				mCarZuoyiInfo.setElectricSeatMemory(job.getString("ElectricSeatMemory"));
				mCarZuoyiInfo.setHandrail(job.getString("Handrail"));
				mCarZuoyiInfo.setHeating(job.getString("Heating"));
				mCarZuoyiInfo.setHeightAdjustment(job.getString("HeightAdjustment"));
				mCarZuoyiInfo.setLumbarSupport(job.getString("LumbarSupport"));
				mCarZuoyiInfo.setMassage(job.getString("Massage"));
				mCarZuoyiInfo.setMovementStyle(job.getString("MovementStyle"));
				mCarZuoyiInfo.setRearGlassFrame(job.getString("RearGlassFrame"));
				mCarZuoyiInfo.setRearSeatElectricAdjustment(job.getString("RearSeatElectricAdjustment"));
				mCarZuoyiInfo.setSeatMaterial(job.getString("SeatMaterial"));
				mCarZuoyiInfo.setSecondRowOfBackrestAngleAdjustment(job.getString("SecondRowOfBackrestAngleAdjustment"));
				mCarZuoyiInfo.setSecondSeatMove(job.getString("SecondSeatMove"));
				mCarZuoyiInfo.setShoulderSupport(job.getString("ShoulderSupport"));
				mCarZuoyiInfo.setThirdRowSeat(job.getString("ThirdRowSeat"));
				mCarZuoyiInfo.setVentilation(job.getString("Ventilation"));
				listCarZuoyiInfos.add(mCarZuoyiInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listCarZuoyiInfos;
		}
	
	//易售车
	public static List<CarPFInfo> parserYishouCarData(String resoultString,List<CarPFInfo> listCarPFInfos){
		// Appends listings to the caller's list. Unlike the StarCarMoreEntity parsers, every field
		// here is stored as a string, including ids and year. Rows added before a failing element
		// stay in the caller's list.
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				CarPFInfo mCarPFInfo=new CarPFInfo();
				// Uses the same thumbnail address scheme as parserCarMoreData, but reads the store
				// id with getString.
				mCarPFInfo.setImage(UrlUtils.IMAGEString1+job.getString("storeid")+"/product/show/thumb300_200/"+job.getString("image"));
				mCarPFInfo.setName(job.getString("name"));
				mCarPFInfo.setBrandsName(job.getString("brandsName"));
				mCarPFInfo.setCarAddress(job.getString("CarAddress"));
				mCarPFInfo.setCoty(job.getString("Coty"));
				// The mileage text gets "万公里" appended to it unchanged, so "3.5" becomes "3.5万公里".
				mCarPFInfo.setDrivingMileage(job.getString("DrivingMileage")+"万公里");
				mCarPFInfo.setLevelGrade(job.getString("LevelGrade"));
				// Keeps the first seven characters of OnTime. Shorter text throws
				// StringIndexOutOfBoundsException, which escapes this method and leaves earlier
				// rows in the caller's list.
				mCarPFInfo.setOnTime(job.getString("OnTime").substring(0, 7));
				mCarPFInfo.setPid(job.getString("pid"));
				mCarPFInfo.setRowId(job.getString("rowId"));
				// Prices from 10000 up are divided by 10000 and turned into text through string
				// concatenation of a double, so 85000 gives "8.5" and 100000 gives "10.0". Lower
				// values such as 8.5 are kept, giving "8.5".
				if(job.getDouble("shopprice")>=10000){
					mCarPFInfo.setShopprice(""+job.getDouble("shopprice")/10000);	
				}else {
					mCarPFInfo.setShopprice(""+job.getDouble("shopprice"));					
				}
				mCarPFInfo.setStoreid(job.getString("storeid"));
				mCarPFInfo.setEmissionStandard(job.getString("EmissionStandard"));
				listCarPFInfos.add(mCarPFInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCarPFInfos;
	}
	
	
	//预约管理
	public static List<YuyueManageInfo> parserYuyueManageData(String resoultString){
		// Appointment rows under "message". AddTime is stored as sent, without reformatting; Pid
		// is the only numeric field.
		List<YuyueManageInfo> listYuyueManageInfos=new ArrayList<YuyueManageInfo>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				YuyueManageInfo mYuyueManageInfo=new YuyueManageInfo();
				mYuyueManageInfo.setAddTime(job.getString("AddTime"));
				mYuyueManageInfo.setMobile(job.getString("Mobile"));
				mYuyueManageInfo.setName(job.getString("Name"));
				mYuyueManageInfo.setPid(job.getInt("Pid"));
				listYuyueManageInfos.add(mYuyueManageInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listYuyueManageInfos;
	}
	
	//门店解析
	public static List<StoreInfo> parserStoreData(String resoultString){
		// The store record is a top-level "storeInfo" object rather than "message". StoreId and
		// StoreIid are two separate keys, both read as strings.
		List<StoreInfo> listStoreInfos=new ArrayList<StoreInfo>();
		try {
			JSONObject json1=new JSONObject(resoultString);
			JSONObject job=json1.getJSONObject("storeInfo");
			StoreInfo mStoreInfo=new StoreInfo();
			mStoreInfo.setAddress(job.getString("Address"));
			mStoreInfo.setCreateTime(job.getString("CreateTime"));
			mStoreInfo.setMobile(job.getString("Mobile"));
			mStoreInfo.setName(job.getString("Name"));
			mStoreInfo.setStateEndTime(job.getString("StateEndTime"));
			mStoreInfo.setStoreId(job.getString("StoreId"));
			mStoreInfo.setStoreIid(job.getString("StoreIid"));
			listStoreInfos.add(mStoreInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStoreInfos;
	}
	

	
	//掌柜解析
	public static List<StoreKeeperInfo> parserStoreKeeperData(String resoultString){
		// The keeper record is a top-level "storeKeeperInfo" object; at most one entry.
		List<StoreKeeperInfo> listStoreKeeperInfos=new ArrayList<StoreKeeperInfo>();
		try {
			JSONObject json1=new JSONObject(resoultString);
			JSONObject job=json1.getJSONObject("storeKeeperInfo");
			StoreKeeperInfo mStoreKeeperInfo=new StoreKeeperInfo();
			mStoreKeeperInfo.setAddress(job.getString("Address"));
			mStoreKeeperInfo.setIdCard(job.getString("IdCard"));
			mStoreKeeperInfo.setName(job.getString("Name"));
			mStoreKeeperInfo.setStoreId(job.getString("StoreId"));
			listStoreKeeperInfos.add(mStoreKeeperInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStoreKeeperInfos;
	}
	
	//首字母排序
	public static List<SortBrandModel> parserBrandData(String resoultString){
		// Brand rows under "message" with BrandId, Name and Initial. The response order is kept,
		// and no sorting by initial is done here.
		List<SortBrandModel> listSortBrandModels=new ArrayList<SortBrandModel>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				SortBrandModel mSortBrandModel=new SortBrandModel();
				mSortBrandModel.setBrandId(job.getString("BrandId"));
				mSortBrandModel.setName(job.getString("Name"));
				mSortBrandModel.setInitial(job.getString("Initial"));
				listSortBrandModels.add(mSortBrandModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listSortBrandModels;
	}
	
	//首字母排序new
	public static List<SortBrandBean> parserBrandsData(String resoultString){
		// Brand rows carrying only brand_letter and brand_name; no id is read, so the entities
		// cannot be matched by id.
		List<SortBrandBean> listSortBrandBeans=new ArrayList<SortBrandBean>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				SortBrandBean mSortBrandBean=new SortBrandBean();
				mSortBrandBean.setBrand_letter(job.getString("brand_letter"));
				mSortBrandBean.setBrand_name(job.getString("brand_name"));
				listSortBrandBeans.add(mSortBrandBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listSortBrandBeans;
	}
	
	//车系列表
	public static List<UploadChexiEntity> parserChexiData(String resoultString){
		// Series rows under "message", with id and name both as strings.
		List<UploadChexiEntity> listChexiEntities=new ArrayList<UploadChexiEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				UploadChexiEntity mChexiEntity=new UploadChexiEntity();
				mChexiEntity.setSeriesId(job.getString("SeriesId"));
				mChexiEntity.setSeriesName(job.getString("SeriesName"));
				listChexiEntities.add(mChexiEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listChexiEntities;
	}
	
	//车型列表
	public static List<UploadChexingEntity> parserChexingData(String resoultString){
		// Model rows, the same shape as the series list but with ModelId and ModelName.
		List<UploadChexingEntity> listChexingEntities=new ArrayList<UploadChexingEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				UploadChexingEntity mChexingEntity=new UploadChexingEntity();
				mChexingEntity.setModelId(job.getString("ModelId"));
				mChexingEntity.setModelName(job.getString("ModelName"));
				listChexingEntities.add(mChexingEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listChexingEntities;
	}
	
	//车型排放标准、级别、新车价、排量
	public static List<GetInfoByCarEntity> parserGetinfobycarData(String resoultString){
		// A single object under "message" with four values, at most one entry.
		List<GetInfoByCarEntity> listGetInfoByCarEntities=new ArrayList<GetInfoByCarEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONObject job=jsonObject.getJSONObject("message");
			GetInfoByCarEntity mGetInfoByCarEntity=new GetInfoByCarEntity();
			mGetInfoByCarEntity.setEmissionStandard(job.getString("EmissionStandard"));
			mGetInfoByCarEntity.setLevelGrade(job.getString("LevelGrade"));
			// NewPrice is divided only when strictly above 10000: 158000 becomes 15.8, exactly
			// 10000 stays 10000, and 10000.5 becomes 1.00005.
			if(job.getDouble("NewPrice")>10000){
				mGetInfoByCarEntity.setNewPrice(job.getDouble("NewPrice")/10000);				
			}else {
				mGetInfoByCarEntity.setNewPrice(job.getDouble("NewPrice"));				
			}
			// OutputVolume is kept as text here, without the ".0" padding that parserCarDetailData
			// applies.
			mGetInfoByCarEntity.setOutputVolume(job.getString("OutputVolume"));
			listGetInfoByCarEntities.add(mGetInfoByCarEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listGetInfoByCarEntities;
	}
	
	
	//门店服务
	public static List<StoreServiceEntity> parserStoreServiceData(String resoultString){
		// Each option carries its text and a Selected flag read with getBoolean. A flag org.json
		// cannot read as a boolean raises JSONException and ends the loop.
		List<StoreServiceEntity> listStoreServiceEntities=new ArrayList<StoreServiceEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				StoreServiceEntity mStoreServiceEntity=new StoreServiceEntity();
				mStoreServiceEntity.setText(job.getString("Text"));
				mStoreServiceEntity.setSelected(job.getBoolean("Selected"));
				listStoreServiceEntities.add(mStoreServiceEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listStoreServiceEntities;
	}
	
	//检测类型
	public static List<DetectionTypeListEntity> parserDetectionTypeData(String resoultString,int typeid){
		// Returns only the rows whose TypeID equals typeid, in response order. From the result
		// alone, an empty list for no match cannot be told apart from one for a parse failure.
		List<DetectionTypeListEntity> listDetectionTypeEntities=new  ArrayList<DetectionTypeListEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				// An entity is created for every row but added only on a match; unmatched ones are
				// dropped.
				DetectionTypeListEntity mDetectionTypeListEntity=new DetectionTypeListEntity();
				// TypeID is read before any other field, so a row without it ends the loop even if
				// it would not have matched.
				if(typeid==job.getInt("TypeID")){
					mDetectionTypeListEntity.setID(job.getInt("ID"));
					mDetectionTypeListEntity.setIsOnly(job.getString("IsOnly"));
					mDetectionTypeListEntity.setIsPicture(job.getString("IsPicture"));
					mDetectionTypeListEntity.setName(job.getString("Name"));
					mDetectionTypeListEntity.setNumber(job.getString("Number"));
					mDetectionTypeListEntity.setOperationID(job.getString("OperationID"));
					mDetectionTypeListEntity.setPropertyNo(job.getString("PropertyNo"));
					mDetectionTypeListEntity.setTypeID(job.getInt("TypeID"));
					listDetectionTypeEntities.add(mDetectionTypeListEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listDetectionTypeEntities;
	}
	
	//询问 问题列表
	public static List<QuestionEntity> parserQuestionData(String resoultString){
		// Question rows under "message": ID as an int, Property and OperationID as strings.
		List<QuestionEntity> listQuestionEntities=new ArrayList<QuestionEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				QuestionEntity mQuestionEntity=new QuestionEntity();
				mQuestionEntity.setID(job.getInt("ID"));
				mQuestionEntity.setProperty(job.getString("Property"));
				mQuestionEntity.setOperationID(job.getString("OperationID"));
				listQuestionEntities.add(mQuestionEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listQuestionEntities;
	}
	
	//检测详情列表
	public static List<DetectionDetailListEntity> parserDetectionDetailData(String resoultString){
		// Detection records under "message". JsonResult is stored as unparsed text; its content is
		// not examined here.
		List<DetectionDetailListEntity> listDetectionDetailListEntities=new ArrayList<DetectionDetailListEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			JSONArray jsonArray=jsonObject.getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				DetectionDetailListEntity mDetectionDetailListEntity=new DetectionDetailListEntity();
				mDetectionDetailListEntity.setID(job.getInt("ID"));
				mDetectionDetailListEntity.setJsonResult(job.getString("JsonResult"));
				mDetectionDetailListEntity.setPid(job.getInt("Pid"));
				mDetectionDetailListEntity.setRemark(job.getString("Remark"));
				mDetectionDetailListEntity.setVin(job.getString("Vin"));
				mDetectionDetailListEntity.setVCID(job.getInt("VCID"));
				listDetectionDetailListEntities.add(mDetectionDetailListEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listDetectionDetailListEntities;
	}
	
	//检测详情 jsonResult
		public static List<DetectionDetailJsonResultEntity> parserDetectionJsonResultData(String resoultString) {
			// The input is a bare JSON array, not an object with "message". Passing an enveloped
			// response throws at once and returns an empty list.
			List<DetectionDetailJsonResultEntity> listDetectionDetailJsonResultEntities = new ArrayList<DetectionDetailJsonResultEntity>();
			try {
				JSONArray jsonArray = new JSONArray(resoultString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject job = jsonArray.getJSONObject(i);
					DetectionDetailJsonResultEntity mDetectionDetailJsonResultEntity = new DetectionDetailJsonResultEntity();
					mDetectionDetailJsonResultEntity.setName(job.getString("name"));
					mDetectionDetailJsonResultEntity.setNumber(job.getString("number"));
					mDetectionDetailJsonResultEntity.setPropertyno(job.getString("propertyno"));
					mDetectionDetailJsonResultEntity.setPropertytext(job.getString("propertytext"));
					mDetectionDetailJsonResultEntity.setTypeid(job.getString("typeid"));
					// imglist holds a JSON array as text. Every backslash character is removed
					// before it is parsed again; for the text ["a.jpg","b.jpg"] the inner array
					// has two items.
					JSONArray jsonArray1 = new JSONArray(job.getString("imglist").replace("\\", ""));
					for (int j = 0; j < jsonArray1.length(); j++) {
						// setImglist is called once per inner element in array order, "a.jpg" then
						// "b.jpg" in that example. An empty inner array means it is never called.
						mDetectionDetailJsonResultEntity.setImglist(jsonArray1.get(j).toString());
					}
					listDetectionDetailJsonResultEntities.add(mDetectionDetailJsonResultEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listDetectionDetailJsonResultEntities;
		}
		
	//阅读 检测类型
	public static List<DetectionTypeListEntity> parserReadDetectionTypeData(String resoultString,int typeid){
		// Reads a bare array like parserDetectionJsonResultData and filters on TypeID like
		// parserDetectionTypeData. Rows here also require textString, iamgeStrings and
		// chooseString.
		List<DetectionTypeListEntity> listDetectionTypeListEntities=new ArrayList<DetectionTypeListEntity>();
		try {
			JSONArray jsonArray = new JSONArray(resoultString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				DetectionTypeListEntity mDetectionTypeListEntity = new DetectionTypeListEntity();
				if (typeid == job.getInt("TypeID")) {
					mDetectionTypeListEntity.setID(job.getInt("ID"));
					mDetectionTypeListEntity.setIsOnly(job.getString("IsOnly"));
					mDetectionTypeListEntity.setIsPicture(job
							.getString("IsPicture"));
					mDetectionTypeListEntity.setName(job.getString("Name"));
					mDetectionTypeListEntity.setNumber(job.getString("Number"));
					mDetectionTypeListEntity.setOperationID(job
							.getString("OperationID"));
					mDetectionTypeListEntity.setPropertyNo(job
							.getString("PropertyNo"));
					mDetectionTypeListEntity.setTextString(job
							.getString("textString"));
					mDetectionTypeListEntity.setTypeID(job.getInt("TypeID"));
					// iamgeStrings is text holding a JSON array. Backslashes are removed, the text
					// is parsed, and setIamgeStrings is called once per element in order.
					JSONArray jsonArray1 = new JSONArray(job.getString(
							"iamgeStrings").replace("\\", ""));
					for (int j = 0; j < jsonArray1.length(); j++) {
						mDetectionTypeListEntity.setIamgeStrings(jsonArray1
								.get(j).toString());
					}
					// chooseString is read after the image loop, so a bad iamgeStrings value stops
					// the method before chooseString is read and before the row is added.
					mDetectionTypeListEntity.setChooseString(job
							.getString("chooseString"));
					listDetectionTypeListEntities.add(mDetectionTypeListEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listDetectionTypeListEntities;
	}
	
	//竞买车辆详情
	public static List<AuctionCarDetailEntity> parserAuctionDetailData(String resoultString){
		List<AuctionCarDetailEntity> listAuctionCarDetailEntities=new ArrayList<AuctionCarDetailEntity>();
		try {
			// The auction record is the top-level object itself, with no "message" wrapper.
			JSONObject job=new JSONObject(resoultString);
			AuctionCarDetailEntity mAuctionCarDetailEntity=new AuctionCarDetailEntity();
			mAuctionCarDetailEntity.setVcid(job.getString("vcid"));
			mAuctionCarDetailEntity.setAnnualInspection(job.getString("AnnualInspection"));
			mAuctionCarDetailEntity.setCarColor(job.getString("CarColor"));
			mAuctionCarDetailEntity.setCityName(job.getString("CityName"));
			mAuctionCarDetailEntity.setCoerciveTime(job.getString("CoerciveTime"));
			mAuctionCarDetailEntity.setDrivingMileage(job.getDouble("DrivingMileage"));
			mAuctionCarDetailEntity.setEmissionStandard(job.getString("EmissionStandard"));
			mAuctionCarDetailEntity.setEndTime(job.getString("EndTime"));
			mAuctionCarDetailEntity.setLicenceArea(job.getString("LicenceArea"));
			// Onset goes through MoneyTool.quWanHouZhui and then Double.parseDouble. A result that
			// is not a number throws NumberFormatException, which is not caught here.
			mAuctionCarDetailEntity.setOnset(Double.parseDouble(MoneyTool.quWanHouZhui(job.getString("Onset"))));
			mAuctionCarDetailEntity.setOnTime(job.getString("OnTime"));
			mAuctionCarDetailEntity.setOutputVolume(job.getDouble("OutputVolume"));
			mAuctionCarDetailEntity.setBidNb(job.getString("BidNb"));
			mAuctionCarDetailEntity.setContactPhone(job.getString("ContactPhone"));
			mAuctionCarDetailEntity.setPledge(job.getString("Pledge"));
			mAuctionCarDetailEntity.setPname(job.getString("Pname"));
			mAuctionCarDetailEntity.setEndTimeSeconds(job.getDouble("EndTimeSeconds"));
			// Seckill goes through the same conversion as Onset, with the same uncaught exception.
			mAuctionCarDetailEntity.setSeckill(Double.parseDouble(MoneyTool.quWanHouZhui(job.getString("Seckill"))));
			mAuctionCarDetailEntity.setStartTime(job.getString("StartTime"));
			mAuctionCarDetailEntity.setStepSize(job.getDouble("StepSize"));
			mAuctionCarDetailEntity.setPid(job.getInt("pid"));
			mAuctionCarDetailEntity.setVin(job.getString("Vin"));
			mAuctionCarDetailEntity.setDescription(job.getString("Description"));
			mAuctionCarDetailEntity.setDisplacementUnit(job.getString("DisplacementUnit"));
			mAuctionCarDetailEntity.setCarCountry(job.getString("CarCountry"));
			mAuctionCarDetailEntity.setExtField5(job.getString("ExtField5"));
			mAuctionCarDetailEntity.setTransferNumber(job.getInt("TransferNumber"));
			mAuctionCarDetailEntity.setUseType(job.getInt("UseType"));
			//绑定车辆图片列表
			List<StarCarDetailImageEntity> listStarCarDetailImageEntities=new ArrayList<StarCarDetailImageEntity>();
			// ProductImageList is required. If it is absent, getJSONArray throws and the whole
			// detail is lost, because the entity is only added at the end.
			JSONArray jaJSONArray=job.getJSONArray("ProductImageList");
			for(int i=0;i<jaJSONArray.length();i++){
				JSONObject job1=jaJSONArray.getJSONObject(i);
				StarCarDetailImageEntity mImageEntity=new StarCarDetailImageEntity();
				mImageEntity.setDisplayOrder(job1.getInt("DisplayOrder"));
				mImageEntity.setStoreId(job1.getInt("StoreId"));
				mImageEntity.setIsMain(job1.getInt("IsMain"));
				mImageEntity.setPid(job1.getInt("Pid"));
				mImageEntity.setPImgId(job1.getInt("PImgId"));
				mImageEntity.setShowImg(job1.getString("ShowImg"));
				listStarCarDetailImageEntities.add(mImageEntity);
			}
			mAuctionCarDetailEntity.setProductImageList(listStarCarDetailImageEntities);
			//绑定车辆检测数量列表
			List<AuctionDetailQualityNumEntity> listAuctionDetailQualityNumEntities=new ArrayList<AuctionDetailQualityNumEntity>();
			// QualityCount is treated as absent when its text is "null" or empty, and
			// setQualityCount is then never called. If the key itself is missing, getString throws
			// and the method returns an empty list.
			if(job.getString("QualityCount")!=null&&!job.getString("QualityCount").equals("null")&&!job.getString("QualityCount").equals("")){
				JSONArray jaJsonArray1=job.getJSONArray("QualityCount");
				for(int i=0;i<jaJsonArray1.length();i++){
					JSONObject job2=jaJsonArray1.getJSONObject(i);
					AuctionDetailQualityNumEntity mQualityNumEntity=new AuctionDetailQualityNumEntity();
					mQualityNumEntity.setAbnormalQuantity(job2.getInt("AbnormalQuantity"));
					mQualityNumEntity.setDetectionArea(job2.getString("DetectionArea"));
					mQualityNumEntity.setDetectionQuantity(job2.getInt("DetectionQuantity"));
					listAuctionDetailQualityNumEntities.add(mQualityNumEntity);
				}
				// The quality list is attached only after all its rows parse. A bad row ends the
				// method before the entity is added.
				mAuctionCarDetailEntity.setQualityCount(listAuctionDetailQualityNumEntities);
			}
			listAuctionCarDetailEntities.add(mAuctionCarDetailEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listAuctionCarDetailEntities;
	}

	//账户资金
	public static List<AccountMoneyEntity> parserAccountMoneyData(String resoultString){
		List<AccountMoneyEntity> mListAccountMoneyEntities=new ArrayList<AccountMoneyEntity>();
		try {
			// Account figures sit in one object under "message". Amounts are read as doubles and
			// stored as sent, with no division by 10000.
			JSONObject jsonObject=new JSONObject(resoultString).getJSONObject("message");
			AccountMoneyEntity mAccountMoneyEntity=new AccountMoneyEntity();
			mAccountMoneyEntity.setBalance(jsonObject.getDouble("Balance"));
			mAccountMoneyEntity.setCapitalId(jsonObject.getInt("CapitalId"));
			mAccountMoneyEntity.setChargeAmount(jsonObject.getDouble("ChargeAmount"));
			mAccountMoneyEntity.setFreezeAmount(jsonObject.getDouble("FreezeAmount"));
			mAccountMoneyEntity.setPrePaid(jsonObject.getDouble("PrePaid"));
			mAccountMoneyEntity.setTobePaid(jsonObject.getDouble("TobePaid"));
			mAccountMoneyEntity.setTotalAmount(jsonObject.getDouble("TotalAmount"));
			mAccountMoneyEntity.setRemark(jsonObject.getString("Remark"));
			mAccountMoneyEntity.setUid(jsonObject.getInt("Uid"));
			mListAccountMoneyEntities.add(mAccountMoneyEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mListAccountMoneyEntities;
	}
	
	//获取银行卡类型
	public static List<BankCardType> parserBankcardType(String resoultString){
		// The card type is read from the top level of the response, with bankName and card_type;
		// at most one entry.
		List<BankCardType> lBankCardTypes=new ArrayList<BankCardType>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			BankCardType mBankCardType=new BankCardType();
			mBankCardType.setBankName(jsonObject.getString("bankName"));
			mBankCardType.setCard_type(jsonObject.getString("card_type"));
			lBankCardTypes.add(mBankCardType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lBankCardTypes;
	}
	
	//获取已绑定银行卡
	public static List<BankCardInfoEntity> parserBankcardInfoData(String resoultString){
		List<BankCardInfoEntity> mListBankCardInfoEntities=new ArrayList<BankCardInfoEntity>();
		try {
			// Bound cards come as an array under "message". Card number and id number are kept as
			// text, exactly as sent.
			JSONArray jsonArray=new JSONObject(resoultString).getJSONArray("message");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject job=jsonArray.getJSONObject(i);
				BankCardInfoEntity mBankCardInfoEntity=new BankCardInfoEntity();
				mBankCardInfoEntity.setBankCardId(job.getInt("BankCardId"));
				mBankCardInfoEntity.setCardNumber(job.getString("CardNumber"));
				mBankCardInfoEntity.setCreateTime(job.getString("CreateTime"));
				mBankCardInfoEntity.setIdNumber(job.getString("IdNumber"));
				mBankCardInfoEntity.setMobile(job.getString("Mobile"));
				mBankCardInfoEntity.setRealName(job.getString("RealName"));
				mBankCardInfoEntity.setStatus(job.getInt("Status"));
				mBankCardInfoEntity.setUid(job.getInt("Uid"));
				mListBankCardInfoEntities.add(mBankCardInfoEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mListBankCardInfoEntities;
	}
	
	//获取支付宝信息
	public static List<AlipayEntity> parserAlipayData(String resoultString,Context context){
		List<AlipayEntity> mListalipayEntities=new ArrayList<AlipayEntity>();
		try {
			JSONObject jsonObject=new JSONObject(resoultString);
			// The "data" field holds JSON encoded as a string. Every backslash is removed and the
			// result is parsed a second time to reach the fields.
			String data=jsonObject.getString("data").replace("\\", "");
			JSONObject job=new JSONObject(data);
			AlipayEntity mAlipayEntity=new AlipayEntity();
			// All six fields are required. A missing one throws before the add, so the list comes
			// back empty.
			mAlipayEntity.setKey(job.getString("Key"));
			mAlipayEntity.setPartner(job.getString("Partner"));
			mAlipayEntity.setPrivateKey(job.getString("PrivateKey"));
			mAlipayEntity.setSeller(job.getString("Seller"));
			mAlipayEntity.setFreeMoney(job.getString("FreeMoney"));
			mAlipayEntity.setPayFee(job.getString("PayFee"));
			mListalipayEntities.add(mAlipayEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mListalipayEntities;
	}
}
