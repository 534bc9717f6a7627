/*
 * Holds process-wide state that activities hand to one another through plain getters and setters.
 * The state covers the user and permission keys, the update check, the located position, search
 * and car-upload parameters, the inspection report in progress and the forum emoji. Getters return
 * the stored objects themselves, so a caller that changes a returned list changes what every other
 * screen reads. onCreate configures the Universal Image Loader singleton once per process, before
 * any activity is created, so screens can call ImageLoader.getInstance() without setting it up
 * themselves.
 */
package com.lannotix.antusedcar.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.entity.AppearenceNewPingGu;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;
import com.lannotix.antusedcar.entity.LightConfigEntity;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList;
import com.lannotix.antusedcar.entity.NewAssessmentQuestion;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app-wide state that screens hand on to each other: the signed-in user and his permission
 * keys, the located address, search and upload parameters, the inspection report being written,
 * the forum's emoji, and the update check. It also sets up the image loader.
 */
public class MainApplication extends Application {

	/** LogUtil prints only while this is true. */
	public static boolean isDebug = false;

	/**
	 * One xUtils HttpUtils instance for the whole process, created with the application and
	 * reached as a public field.
	 */
	public HttpUtils httpUtils = new HttpUtils();
	/**
	 * Starts as an empty object rather than null, so reads before any login need no null check;
	 * setPersonal_information replaces the whole object.
	 */
	public Personal_information personal_information = new Personal_information();

	/**
	 * Starts empty, not null; setKeyList replaces the list object, so a list fetched earlier
	 * through getKeyList keeps the old keys.
	 */
	private List<String> keyList = new ArrayList<String>();
	private DisplayMetrics metrics;
	private int fragmentStateid;
	private boolean isUpdata = true;
	private String versionsNumber = "";
	private String updataPath;
	// located position
	private String localAddress;
	/**
	 * Null until set, like the other position fields here; getAddress and getLocAddress both read
	 * this field, while localAddress is a separate value.
	 */
	private String locAddress;
	private String longItude;
	private String latitude;
	private String provinceName;
	private String cityName;
	private String districtName;
	// search and car upload
	private RequestParams params;
	private RequestParams uploadParams;
	/**
	 * Starts as "" so that the first setUpdateImageString stores the name without a leading comma.
	 */
	private String updateImageString = "";
	private int mainPhoto;
	private List<LightConfigEntity> lightConfigList;
	// inspection report
	private List<List<DetectionTypeListEntity>> listAll;
	private List<List<DetectionTypeListEntity>> listUpdata;
	private String vinString;
	/**
	 * 0 until setCkId runs; the inspection test waits for a non-zero value as the sign that it has
	 * been loaded.
	 */
	private int ckId;
	private boolean change;
	private boolean notfromZhanTing;
	private DetectionListData detectionListData;
	private AppearenceNewPingGu appearenceNewPingGu;
	private NewAssessmentQualityList newAssessmentQualityList;
	/**
	 * Never reassigned in this class and has no setter, so the same list lives for the whole
	 * process and screens fill or clear it in place.
	 */
	private List<NewAssessmentQuestion> answerList = new ArrayList<NewAssessmentQuestion>();
	private String remark = "";
	private InsuranceInquiryBean insuranceInquiryBean;
	// forum emoji
	private List<EmojyBean.EmojiBean.EmojiListBean> emojyList = new ArrayList<EmojyBean.EmojiBean.EmojiListBean>();
	/**
	 * Bitmaps referenced here stay in memory as long as the list holds them, because the
	 * application object lives for the whole process.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	@Override
	public void onCreate() {
		// The framework's own setup runs first; the loader is then configured before any activity
		// starts.
		super.onCreate();
		// The thread priority is NORM_PRIORITY - 2, which is 5 - 2 = 3, below the default
		// priority. Only one decoded size per image URI is kept in the memory cache, and disk
		// cache files are named by the MD5 of the URI. LIFO order runs the most recently requested
		// images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageLoaderOptions.options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// init must come before any ImageLoader display call; the loader keeps this configuration
		// for the rest of the process.
		ImageLoader.getInstance().init(config);
	}

	public Context getContext() {
		// The application context lives as long as the process, so holding it does not keep an
		// activity alive.
		return getApplicationContext();
	}

	/** The activities opened in this run, as the screens report them; held weakly, so closed ones are let go. */
	private Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	public void addActivity(Activity activity) {
		// Adding the same activity twice keeps one entry. Weak keys drop an activity only once the
		// garbage collector reclaims it, so the set may still hold activities that have finished.
		activities.add(activity);
	}

	/** The installed version name, compared with the server's versionsNumber. */
	public String getVersions() {
		try {
			// Flags 0 asks only for the basic package info, which is enough for versionName; if
			// the package is not found, the catch yields "".
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Push registration id sent with logins and bids; "" while no push service is registered. */
	public String getRegistrationId() {
		return "";
	}

	/** Today as "yyyy-MM-dd". */
	public String refFormatNowDate() {
		// A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
		// between callers.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	public Personal_information getPersonal_information() {
		return personal_information;
	}

	public void setPersonal_information(Personal_information personal_information) {
		this.personal_information = personal_information;
	}

	public List<String> getKeyList() {
		return keyList;
	}

	public void setKeyList(List<String> keyList) {
		this.keyList = keyList;
	}

	public DisplayMetrics getMetrics() {
		return metrics;
	}

	public void setMetrics(DisplayMetrics metrics) {
		this.metrics = metrics;
	}

	public int getFragmentStateid() {
		return fragmentStateid;
	}

	public void setFragmentStateid(int fragmentStateid) {
		this.fragmentStateid = fragmentStateid;
	}

	/** True until the update check has run once. */
	public boolean getIsUpdata() {
		return isUpdata;
	}

	public void setIsUpdata(boolean isUpdata) {
		this.isUpdata = isUpdata;
	}

	public String getVersionsNumber() {
		return versionsNumber;
	}

	public void setVersionsNumber(String versionsNumber) {
		this.versionsNumber = versionsNumber;
	}

	public String getUpdataPath() {
		return updataPath;
	}

	public void setUpdataPath(String updataPath) {
		this.updataPath = updataPath;
	}

	/** The located address; null until the location has been found. */
	public String getAddress() {
		return locAddress;
	}

	public String getLocalAddress() {
		return localAddress;
	}

	public void setLocalAddress(String localAddress) {
		this.localAddress = localAddress;
	}

	public String getLocAddress() {
		return locAddress;
	}

	public void setLocAddress(String locAddress) {
		this.locAddress = locAddress;
	}

	public String getLongItude() {
		return longItude;
	}

	public void setLongItude(String longItude) {
		this.longItude = longItude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	/** The search set on the index, search and filter screens, read by the result list. */
	public void setParams(RequestParams params) {
		this.params = params;
	}

	public RequestParams getParams_2() {
		// Returns what setParams stored, or null if no search has been set yet.
		return params;
	}

	public RequestParams getUploadParams() {
		return uploadParams;
	}

	public void setUploadParams(RequestParams uploadParams) {
		this.uploadParams = uploadParams;
	}

	/** The names of the uploaded photos, comma-separated; each set adds one. */
	public String getUpdateImageString() {
		return updateImageString;
	}

	public void setUpdateImageString(String imageName) {
		// For example, setting a.jpg and then b.jpg yields a.jpg,b.jpg. A first set with an empty
		// name leaves the string empty, so the next name still gets no leading comma.
		if (updateImageString.length() == 0) {
			updateImageString = imageName;
		} else {
			updateImageString = updateImageString + "," + imageName;
		}
	}

	public void clearupdateImageString() {
		// Must run before the photos of a new upload are added; otherwise their names are appended
		// after those of the previous upload.
		updateImageString = "";
	}

	public int getMainPhoto() {
		return mainPhoto;
	}

	public void setMainPhoto(int mainPhoto) {
		this.mainPhoto = mainPhoto;
	}

	public List<LightConfigEntity> getLightConfigList() {
		return lightConfigList;
	}

	public void setLightConfigList(List<LightConfigEntity> lightConfigList) {
		this.lightConfigList = lightConfigList;
	}

	public List<List<DetectionTypeListEntity>> getListAll() {
		return listAll;
	}

	public List<List<DetectionTypeListEntity>> getListUpdata() {
		return listUpdata;
	}

	public void setListUpdata(List<List<DetectionTypeListEntity>> listUpdata) {
		// Replaces the whole grouped list; passing null clears it, which the inspection test does
		// so that its wait sees a freshly loaded list.
		this.listUpdata = listUpdata;
	}

	public String getVinString() {
		return vinString;
	}

	public void setVinString(String vinString) {
		this.vinString = vinString;
	}

	public int getCkId() {
		return ckId;
	}

	public void setCkId(int ckId) {
		this.ckId = ckId;
	}

	/** True while an existing report is being changed rather than a new one written. */
	public boolean getChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	public boolean isNotfromZhanTing() {
		return notfromZhanTing;
	}

	public void setNotfromZhanTing(boolean notfromZhanTing) {
		this.notfromZhanTing = notfromZhanTing;
	}

	public DetectionListData getDetectionListData() {
		return detectionListData;
	}

	public void setDetectionListData(DetectionListData detectionListData) {
		this.detectionListData = detectionListData;
	}

	public AppearenceNewPingGu getAppearenceNewPingGu() {
		return appearenceNewPingGu;
	}

	public void setAppearenceNewPingGu(AppearenceNewPingGu appearenceNewPingGu) {
		this.appearenceNewPingGu = appearenceNewPingGu;
	}

	public NewAssessmentQualityList getNewAssessmentQualityList() {
		return newAssessmentQualityList;
	}

	public void setNewAssessmentQualityList(NewAssessmentQualityList newAssessmentQualityList) {
		this.newAssessmentQualityList = newAssessmentQualityList;
	}

	public List<NewAssessmentQuestion> getAnswerList() {
		return answerList;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public InsuranceInquiryBean getInsuranceInquiryBean() {
		return insuranceInquiryBean;
	}

	public void setInsuranceInquiryBean(InsuranceInquiryBean insuranceInquiryBean) {
		this.insuranceInquiryBean = insuranceInquiryBean;
	}

	public List<EmojyBean.EmojiBean.EmojiListBean> getEmojyList() {
		return emojyList;
	}

	public void setEmojyList(List<EmojyBean.EmojiBean.EmojiListBean> emojyList) {
		this.emojyList = emojyList;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}
}
