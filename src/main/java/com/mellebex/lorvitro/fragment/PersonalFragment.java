/*
 * Personal-center tab with a login label, a five-item settings menu, a radio tab group and device
 * sync. onCreateView builds the menu data before initBaseViews binds it through a SimpleAdapter.
 * startSync shows a progress dialog, then checks the wearable's connection with a callback that
 * holds this fragment. onPosListener logs the user out and broadcasts a card UI refresh, and
 * onResume redraws the login label from the application's login state.
 */
package com.mellebex.lorvitro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mellebex.lorvitro.LoginActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.base.BaseFragment;
import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.enums.EnumDeviceType;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends BaseFragment{
	String tag4 = getClass().getSimpleName();
	private TextView loginView;//登录
	
	//同步
    RadioGroup tabGroup;
	Handler handler;
	PersonalFragmentProgressRunnable syncHelper;
	BaseApplication app;
	int syncCount = 0;
	Thread syncThread = null;
	int syncStep = 1;
	
	private UserInfoDBManager userInfoManager;

	private ListView listView;//设置菜单
	private SimpleAdapter menuAdapter;//适配器
	private List menuItems;//菜单列表
	
	/**
	 * Parallel arrays: buildMenuItems reads the icon and arrow entries by title index, so both
	 * icon arrays must be at least as long as menuTitles.
	 */
	String[] menuTitles = {"信息同步","使用说明","版本更新","意见反馈","关于我们"};
	private int[] menuIcons = {R.drawable.sync_new_cion_new,R.drawable.main_icon_help,R.drawable.sync_update,R.drawable.main_icon_feedback,R.drawable.main_icon_about};
	private int[] menuArrows = {R.drawable.set_icon_arrow,R.drawable.set_icon_arrow,R.drawable.set_icon_arrow,R.drawable.set_icon_arrow,R.drawable.set_icon_arrow};
	
	/**
	 * Each map uses the keys title, icon and arrow, which the SimpleAdapter in initBaseViews maps
	 * in order to the title, photo and arrow views.
	 */
	private void buildMenuItems(){
		menuItems = new ArrayList();
		for(int i=0;i<menuTitles.length;i++){
			Map item = new HashMap();
			item.put("title", menuTitles[i]);
			item.put("icon", menuIcons[i]);
			item.put("arrow", menuArrows[i]);
			menuItems.add(item);
		}
	}
	
	final void startSync(){
		initProDialog("正在同步");
		// Only the wearable device type is checked; the dialog is opened before the asynchronous
		// connection check.
		new ScanDeviceUtil().isConnect(EnumDeviceType.DEVICE_WEARABLE, new PersonalFragmentReconnectCallback(this));
	}
	
    RadioGroup.OnCheckedChangeListener checkedListener = new PersonalFragmentCheckedChangeListener(this);
    
    View.OnClickListener clickListener = new View.OnClickListener(){
    	@Override
		public void onClick(View v) {
			// The login screen only opens from a click; onResume disables the label while the user
			// is logged in.
			if(v == loginView)
				toActivity(LoginActivity.class);
		}
    };
	
    AdapterView.OnItemClickListener itemClickListener = new PersonalFragmentItemClickListener(this);
    
	@Override
	public void initBaseViews() {
		super.initBaseViews();
		setTitleText("个人中心");
		loginView = (TextView) mView.findViewById(R.id.tv_account_sign);
		tabGroup = (RadioGroup) mView.findViewById(R.id.rg_per_info);
		listView = (ListView) mView.findViewById(R.id.lv_per_set);
		
		//菜单适配器
		menuAdapter = new SimpleAdapter(getActivity(),menuItems,
			      R.layout.item_menu_set,new String[] {"title","icon","arrow"}, new int[] {R.id.tv_item_title,R.id.iv_item_photo,R.id.iv_item_arrow});
		listView.setAdapter(menuAdapter);
		loginView.setOnClickListener(clickListener);
		
		tabGroup.setOnCheckedChangeListener(checkedListener);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**apdu操作回调**/
	ApduManager.ApduResponseCallback apduCallback = new PersonalFragmentApduCallback(this);
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_personal, container, false);
		// Kept for onPosListener and onResume, which read and clear the login state.
		app = BaseApplication.getInstance();
		app.addActivity(getActivity());
		userInfoManager = new UserInfoDBManager(getActivity());
		
		//设置信息
		buildMenuItems();
		
		initBaseViews();
		
		return mView;
	}
	
	@Override
	protected void onPosListener(int pos) {
		// pos is ignored, so every call logs out. It clears the login flag and user name,
		// broadcasts a card UI refresh that makes AddedFragment reload its login prompt, deletes
		// the stored user info and re-enables the login label.
		super.onPosListener(pos);
		app.setLogin(false);
		app.setUserName(null);
		sendRefreshUIReceiver("com.mellebex.lorvitro.refresh.card.ui");
		userInfoManager.deleteAll();
		loginView.setText("立即登录");
		loginView.setTextColor(getResources().getColor(R.color.blue));
		loginView.setEnabled(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PersonalFragment");
		LorvitroLogUtil.i(tag4, "onResume");
		// Logged out: a blue, clickable login prompt. Logged in: the user name in gray, with the
		// label disabled.
		if(!app.isLogin()){
			loginView.setText("立即登录");
			loginView.setTextColor(getResources().getColor(R.color.blue));
			loginView.setEnabled(true);
		}else{
			loginView.setTextColor(getResources().getColor(R.color.gray_dark));
			loginView.setText(app.getUserName());
			loginView.setEnabled(false);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page begun in onResume.
		MobclickAgent.onPageEnd("PersonalFragment");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LorvitroLogUtil.i(tag4, "onDestory");
	}
}
