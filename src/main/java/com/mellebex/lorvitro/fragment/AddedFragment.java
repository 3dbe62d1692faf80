/*
 * Drives the added-applets tab. When the user is logged in and the bound device is checked, it
 * asks the shared TSMOperator for the applet list; when offline it shows a tap-to-retry image;
 * otherwise contentLayout gets alert rows for logging in and binding a device. Server replies go
 * to a callback object that holds this fragment. To set a default card, onPosListener deactivates
 * the current default if there is one and otherwise activates appAid, and defaultCallback records
 * the result, broadcasts a default-list refresh and saves it to the server. In the city filter
 * popup, two linked wheels keep selectedProvince and selectedCity in step with their positions.
 */
package com.mellebex.lorvitro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.adapter.AddAlertAdapter;
import com.mellebex.lorvitro.adapter.AddedAppletAdapter;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.base.BaseFragment;
import com.mellebex.lorvitro.bean.AddAlertBean;
import com.mellebex.lorvitro.bean.AppInformation;
import com.mellebex.lorvitro.bean.CityModel;
import com.mellebex.lorvitro.bean.ProvinceModel;
import com.mellebex.lorvitro.card.DefaultCardManager;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;
import com.mellebex.lorvitro.view.CustomPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AddedFragment extends BaseFragment implements OnWheelChangedListener{
	/**
	 * Log tag taken from the runtime class name; AddedRefreshListener also logs under it.
	 */
	String tag2 = getClass().getSimpleName();
	
	/**
	 * Passed unchanged to every queryAddedApplet call in this file, so each load asks for page 1
	 * with 5 items.
	 */
	int page = 1;
	int pageSize = 5;
	//已下载应用列表,提示列表
	List<AppInformation> appletList;
	/**
	 * Created in onCreateView, then cleared and refilled on every loadAddedApplets call.
	 */
	List<AddAlertBean> alertList = null;
	
	AddedAppletAdapter adapter;//适配器
	PullToRefreshListView listView;
	LinearLayout contentLayout;//提示内容布局
	TSMOperator tsmOperator;//tsm处理类
	
	/**
	 * appAid is the applet made default by onPosListener; defaultAid is the current default that
	 * onPosListener records before deactivating it.
	 */
	String appAid,defaultAid;
	CustomPopupWindow popupWindow;//城市选择
	private View pickerView;//选择城市滚轮
	
	private TextView cityView;//城市
	private TextView pickerTitle;//滚轮标题
	private TextView hintView;//筛选提示
	private Button confirmButton;//滚轮确认
	
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private String[] provinceNames;//省名称列表
	/**
	 * Maps a province name to a String[] of its city names; buildCityData fills it and the wheel
	 * updates read it.
	 */
	private Map provinceCities;//key:省名称 value:市名称
	String selectedProvince;//当前选中的省
	String selectedCity;//当前选中的市
	
	/**
	 * Never assigned in this file; buildCityData reads each province's city list from it by index.
	 */
	List<ProvinceModel> provinceList;//省列表

	/**下拉列表刷新监听**/
	PullToRefreshBase.OnRefreshListener refreshListener = new AddedRefreshListener(this);
	
	/**
	 * Shows the label only when AppConfig.city is set. cityView comes from initBaseView, so this
	 * must run after it, both in onCreateView and on the city broadcast.
	 */
	private void updateCityView(){
		if(AppConfig.city != null){
			cityView.setVisibility(View.VISIBLE);
			cityView.setText(AppConfig.city);
		}else{
			cityView.setVisibility(View.GONE);
		}
		
	}
	
	/**筛选提示显示与隐藏**/
	void setHintVisible(boolean visible){
		// hintView is null until initBaseView runs, so calls made before that do nothing.
		if(hintView != null){
			if(visible){
				hintView.setVisibility(View.VISIBLE);
			}else{
				hintView.setVisibility(View.GONE);
			}
		}
	}
	
	/**默认卡回调**/
	DefaultCardManager.DefaultCallback defaultCallback = new DefaultCardManager.DefaultCallback() {			
		
		@Override
		public void isDeactive(boolean success) {
			//去活
			if(success){
				// Only the deactivation of defaultAid is reported and saved here (flag false); the
				// broadcast makes onReceiver redraw the adapter.
				setDialogMessage("去活成功");
				//发送广播更新设备默认卡列表
				sendRefreshUIReceiver("com.mellebex.lorvitro.refresh.card.defaultlist");
				//提交至服务器
				tsmOperator.saveDefaultToServer(AppConfig.bindedDeviceId, defaultAid, false);
			}else{
				setDialogMessage("去活失败");
				// On failure the BLE connection is closed here; the success path leaves it open.
				cardManager.closeBle();
			}
		}
		
		@Override
		public void isActivate(final boolean success) {
			//激活
			if(success){
				LorvitroLogUtil.i(tag2,"激活成功");
				// Adds appAid to the adapter's default list, creating the list if the adapter had
				// none, so the row shows as default right away; the broadcast then triggers
				// notifyDataSetChanged.
				List defaultList = adapter.getDefaultList();
				if(defaultList == null) defaultList = new ArrayList();
				defaultList.add(appAid);
				adapter.setDefaultList(defaultList);
				LorvitroLogUtil.i(tag2,"更新设默认卡列表");
				//发送广播更新设备默认卡列表
				sendRefreshUIReceiver("com.mellebex.lorvitro.refresh.card.defaultlist");
				//提交至服务器
				tsmOperator.saveDefaultToServer(AppConfig.bindedDeviceId, appAid, true);
			}else{
				// On failure the adapter's default list is left as it was.
				setDialogMessage("激活失败");
			}
			
		}
	};
	
	/**Adapter回调**/
	BaseAdapterHelper.onAdapterItemClickListener adapterClickListener = new AddedFragmentItemClickListener(this);
	
	/**已下载点击**/
	AdapterView.OnItemClickListener itemClickListener = new AddedFragmentDetailClickListener(this);

	/**
	 * Needs mView to be inflated. A tap on the hint view goes to clickListener, which asks for
	 * provinces again.
	 */
	public void initBaseView(){
		hintView = (TextView) mView.findViewById(R.id.tv_null_indicate);
		hintView.setOnClickListener(clickListener);
		cityView = (TextView) mView.findViewById(R.id.tv_add_city);
		cityView.setText(AppConfig.city);
		//空白提醒页面栏
		contentLayout = (LinearLayout) mView.findViewById(R.id.ll_content);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned extras bundle whose isAdd is true starts a province request; a missing
		// key reads as false.
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			Bundle bundle = data.getExtras();
			if(bundle != null ){
				boolean isAdd = bundle.getBoolean("isAdd");
				LorvitroLogUtil.i(tag2, "isAdd:" + isAdd);
				if(isAdd){
					requestProvinces();
				}
			}
		}
	}
	
	/**
	 * 请求所有的省信息
	 */
	final void requestProvinces(){
		//清空之前的选择城市
		selectedCity = null;
		// The province request is sent asynchronously and its reply arrives through
		// responseCallback; selectedCity was cleared above so an old choice does not outlive the
		// new data.
		tsmOperator.getProvinceList(XmlCreateUtil.createProvincesXml());
	}

	/**无网时显示提醒页面**/
	final void showNoNetworkImage(){
		// Replaces everything in contentLayout with the no-network image. topMargin is in pixels,
		// because LayoutParams margins are pixel values.
		contentLayout.removeAllViews();
		ImageView view =  new ImageView(getActivity());
		view.setImageResource(R.drawable.no_network_indicate);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 130;
		params.gravity = Gravity.CENTER;
		contentLayout.addView(view, params);
	}
	
	/**空白提醒页面**/
	void addEmptyImage(LinearLayout layout){
		// Does not clear the layout; loadAddedApplets clears it beforehand with resetContent.
		// Tapping the image retries the whole load.
		ImageView view =  new ImageView(getActivity());
		view.setImageResource(R.drawable.default_null_indicate);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 130;
		params.gravity = Gravity.CENTER;
		layout.addView(view, params);
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				loadAddedApplets();
			}
			
		});
	}
	
	/**提醒页面提示列表**/
	private void addAlertList(LinearLayout layout){
		// The row layout is inflated and added even when alertList is empty; in that case the
		// ListView is left without an adapter or click handling.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_add,null);
		layout.addView(view);
		ListView alertListView = (ListView) view.findViewById(R.id.lv_alert);
		if(alertList.size()>0){
			AddAlertAdapter adapter = new AddAlertAdapter(getActivity(), alertList);
			alertListView.setAdapter(adapter);
			alertListView.setOnItemClickListener(new AddedFragmentAlertItemClickListener(this));
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: the TSM callback is set and alertList and the views are created before
		// loadAddedApplets, which may send a query and adds alert rows.
		mView = inflater.inflate(R.layout.fragment_add, container, false);
		registerBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");//列表刷新
		registerBroadcastReceiver("com.mellebex.lorvitro.refresh.card.defaultlist");//默认卡列表
		registerBroadcastReceiver("com.mellebex.lorvitro.location.city");//城市
		tsmOperator = TSMOperator.getInstance();
		// TSMOperator.getInstance is also used by HomeFragment, which sets its own callback there
		// in its onCreateView.
		tsmOperator.setResponseCallback(responseCallback);
		//初始化app
		BaseApplication.getInstance().addActivity(getActivity());
		
		alertList = new ArrayList();
		
		//初始化view
		initBaseView();
		
		//Get Added List
		loadAddedApplets();
		//更新城市信息
		updateCityView();
		
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LorvitroLogUtil.i(tag2, "onResume");
		// The analytics page start here pairs with the page end in onPause.
		MobclickAgent.onPageStart("AddedFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddedFragment");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the three receivers registered in onCreateView.
		unRegisterBroadcast();
	}
	
	/**显示城市列表**/
	final void showCityPicker(){
		// The popup and pickerView are built only on the first call and reused afterwards. The
		// popup is anchored at the bottom, relative to the activity's tv_add_city view.
		if(popupWindow == null){
			pickerView = LayoutInflater.from(getActivity()).inflate(R.layout.city_picker, null);
			popupWindow  = new CustomPopupWindow(getActivity(), pickerView);
		}
		popupWindow.showAtLocation((View) getActivity().findViewById(R.id.tv_add_city), Gravity.BOTTOM, 0, 0);
	}
	
	/**初始化城市滚轮**/
	final void initPickerViews(){
		// pickerView must already exist, and only showCityPicker creates it; both wheels report
		// changes to onChanged.
		pickerTitle = (TextView) pickerView.findViewById(R.id.tv_toast_title);
		confirmButton = (Button) pickerView.findViewById(R.id.btn_add_confirm);
		pickerTitle.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		
		provinceWheel = (WheelView) pickerView.findViewById(R.id.province);
		cityWheel = (WheelView) pickerView.findViewById(R.id.city);
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
	}
	
	/**根据市滚轮的当前位置，更新选中的市**/
	private void updateSelectedCity(){
		LorvitroLogUtil.d(tag2, "=======根据当前的市，更新区WheelView的信息======");
		int pCurrent = cityWheel.getCurrentItem();
		// Indexes the current province's city array by the city wheel position; for example, with
		// three cities and position 2 the third name is selected.
		selectedCity = ((String[]) provinceCities.get(selectedProvince))[pCurrent];
	}
	
	/**根据当前的省，更新市WheelView的信息**/
	private void updateCityWheel(){
		int pCurrent = provinceWheel.getCurrentItem();
		// The province name comes from the wheel position; a province with no map entry shows a
		// single empty row. Each time the province changes, the city wheel goes back to index 0.
		selectedProvince = provinceNames[pCurrent];
		String[] cities = (String[]) provinceCities.get(selectedProvince);
		if (null == cities){
			cities = new String[]{""};
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), cities));
		LorvitroLogUtil.e(tag2, "市长度:" + cities.length);
		cityWheel.setCurrentItem(0);
		updateSelectedCity();
	}

	/**设置滚轮城市联动数据**/
	void buildCityData(List provinceCityList){
		//默认居中
		selectedProvince = ((ProvinceModel)provinceCityList.get((provinceCityList.size()-1)/2)).getProvinceName();
		List cityList = ((ProvinceModel)provinceCityList.get(0)).getCityList();
		if(cityList != null && !cityList.isEmpty())
			selectedCity = ((CityModel)cityList.get((cityList.size()-1)/2)).getRegionName();
		provinceNames = new String[provinceCityList.size()];
		provinceCities = new HashMap();
		// Province names come from provinceCityList, but city lists come from provinceList at the
		// same index, so provinceList must have at least as many entries, in the same order, or
		// get(i) throws.
		for(int i=0;i<provinceCityList.size();i++){
			provinceNames[i] = ((ProvinceModel)provinceCityList.get(i)).getProvinceName();
			//循环取省下所有市
			List cityList_c = ((ProvinceModel)provinceList.get(i)).getCityList();
			String[] cityNames = new String[cityList_c.size()];
			for(int j=0;j<cityList_c.size();j++)
				cityNames[j] = ((CityModel)cityList_c.get(j)).getRegionName();
			//取得所有市
			provinceCities.put(((ProvinceModel)provinceCityList.get(i)).getProvinceName(), cityNames);
		}
	}

	/**初始省份滚轮数据**/
	final void setupWheels(){
		// Needs buildCityData and initPickerViews to have run, because it reads provinceNames and
		// the wheels. The province wheel starts at the middle, both wheels show 9 rows, and the
		// city wheel is rebuilt for that province.
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), provinceNames));
		provinceWheel.setCurrentItem((provinceNames.length -1)/2);//默认居中
		provinceWheel.setVisibleItems(9);
		cityWheel.setVisibleItems(9);
		updateCityWheel();
		updateSelectedCity();
	}

	/**轮子响应**/
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city wheel; a city change only updates selectedCity.
		if(wheel == provinceWheel)
			updateCityWheel();
		else if(wheel == cityWheel)
			updateSelectedCity();
	}
	
	final void resetContent(){
		// Null-guarded because contentLayout is only set in initBaseView; showAddedApplets later
		// hides it again.
		if(contentLayout != null){
			contentLayout.setVisibility(View.VISIBLE);
			contentLayout.removeAllViews();//清空数据
		}
	}

	/**页面启动与刷新**/
	final void loadAddedApplets(){
		// There are three outcomes. Logged in with a checked device and online: query applets.
		// Logged in with a checked device but offline: show the retry image. Otherwise: alert
		// rows, so a logged-out user with no device gets two rows (ids 0 and 1), while a logged-in
		// user with an unchecked device gets only id 1.
		resetContent();
		if(alertList != null) alertList.clear();//清空提示列表内容
		//登录+绑定+已下载
		if(BaseApplication.getInstance().isLogin() && BaseApplication.getInstance().getBindSuccessDeviceBean() != null && BaseApplication.getInstance().getBindSuccessDeviceBean().isChecked()){
			LorvitroLogUtil.i(tag2, "已登录,且已绑定设备");
			if(CommonUtil.isNetworkAvailable(getActivity())){
				LorvitroLogUtil.i(tag2,"请求已下载数据");
				// Asynchronous; the list is shown later from the reply, not here.
				tsmOperator.queryAddedApplet(page,pageSize);
			}else{
				showToast("没联网啊~~");
				setHintVisible(false);
				//无网时，不显示项目列表页面
				addEmptyImage(contentLayout);
			}
		}else{
			setHintVisible(false);//未登录,或未绑定设备都不显示已添加筛选提示view
			if(!BaseApplication.getInstance().isLogin()){
				LorvitroLogUtil.i(tag2, "未登录"); 
				AddAlertBean bean = new AddAlertBean();
				bean.setImg(R.drawable.login_indicate);
				bean.setTv("登录");
				bean.setId(0);
				alertList.add(bean);
			}
			if(BaseApplication.getInstance().getBindSuccessDeviceBean() == null || !BaseApplication.getInstance().getBindSuccessDeviceBean().isChecked()){
				LorvitroLogUtil.i(tag2, "未绑定设备");
				AddAlertBean bean = new AddAlertBean();
				bean.setImg(R.drawable.pair_indicate);
				bean.setTv("绑定设备");
				bean.setId(1);
				alertList.add(bean);
			}
			LorvitroLogUtil.d(tag2, "【条件数据库长度】" + alertList.size());
			addAlertList(contentLayout);
		}
	}
	
	/**显示匹配过的下载列表**/
	final void showAddedApplets(){
		LorvitroLogUtil.i(tag2, "已下载应用");
		// Ends a pending pull-to-refresh spinner. A new adapter is then built over appletList on
		// each call, so appletList must be set before this runs.
		if(listView != null && listView.isRefreshing()){
			listView.onRefreshComplete();//remove刷新提示
		}
		contentLayout.setVisibility(View.GONE);//隐藏提示栏
		listView = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_list);
		//只允许下拉刷新
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		listView.setOnRefreshListener(refreshListener);
		adapter = new AddedAppletAdapter(getActivity(),appletList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		adapter.setOnAdapterClickListener(adapterClickListener);
	}

	/**
	 * 广播接收:刷新已下载页面、默认卡列表及城市
	 */
	@Override
	public void onReceiver(Context context, Intent intent) {
		super.onReceiver(context, intent);
		LorvitroLogUtil.d(tag2, "onReceiver:refresh ui");
		// Card UI refresh reloads everything, a default-list refresh only redraws existing rows,
		// and a city broadcast updates the label.
		if(intent.getAction().equals("com.mellebex.lorvitro.refresh.card.ui")){
			LorvitroLogUtil.i(tag2, "刷新已下载页面");
			loadAddedApplets();
		}else if(intent.getAction().equals("com.mellebex.lorvitro.refresh.card.defaultlist")){
			LorvitroLogUtil.i(tag2, "刷新adapter");
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}else if(intent.getAction().equals("com.mellebex.lorvitro.location.city")){
			updateCityView();
		}
		
	}
	
	ResponseCallback responseCallback = new AddedFragmentResponseCallback(this);

	DefaultCardManager  cardManager;
	
	/**设默认点击**/
	@Override
	protected void onPosListener(int pos) {
		super.onPosListener(pos);
		// A new DefaultCardManager is built on each tap. If the adapter already has a default,
		// only its first entry is deactivated; otherwise appAid is activated straight away.
		cardManager = new DefaultCardManager(getLorvitroReader());
		cardManager.setDefaultCallback(defaultCallback);
			
		initProDialog("设置默认卡");
		LorvitroLogUtil.i(tag2,"set default appaid:" + appAid);
		List defaultList = adapter.getDefaultList();
		LorvitroLogUtil.i(tag2,"当前list里存在默认卡:" + defaultList);
		if(defaultList != null && !defaultList.isEmpty()){
			LorvitroLogUtil.i(tag2,"先去活");
			defaultAid = (String) defaultList.get(0);
			LorvitroLogUtil.i(tag2,"去活是默认卡的aid:" + defaultAid);
			//先去活
			cardManager.isDeactive(defaultAid);
		}else
			cardManager.isActivate(appAid);
	}
	
	/***筛选点击**/
	@Override
	protected void onRightAddListener() {
		// The filter action in the title bar starts the same province request as the hint view.
		super.onRightAddListener();
		requestProvinces();
	}
	
	/**
	 * The listener gets this fragment and is attached to hintView, pickerTitle and confirmButton.
	 */
	private View.OnClickListener clickListener = new com.mellebex.lorvitro.fragment.CitySelectClickListener(this);
	
	/**筛选提示及城市滚轮按钮点击**/
	private class CitySelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.tv_null_indicate:
					requestProvinces();
					break;
				case R.id.tv_toast_title:
				case R.id.btn_add_confirm:
					if(popupWindow != null){
						popupWindow.dismiss();
					}
					break;
				default:
					break;
			}
		}
	}
}
