/*
 * Home tab showing a banner carousel, a four-icon grid, a news list and the current city label.
 * onCreateView builds the news list and its adapter before initBaseView binds them, then sets this
 * fragment's callback on the shared TSMOperator and requests the banner; replies arrive at a
 * callback object that holds this fragment. The carousel pauses in onPause and restarts in
 * onResume, and a city broadcast refreshes the label.
 */
package com.mellebex.lorvitro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellebex.lorvitro.LoginActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.adapter.HomeGridViewAdapter;
import com.mellebex.lorvitro.adapter.NewsAdapter;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.base.BaseFragment;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.tsm.bean.NewsInformation;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.view.ImageCycleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment{
	String tag3 = getClass().getSimpleName();
	
	private ImageCycleView cycleView;//广告栏
	private TextView cityView;
	private ImageView locationView;
	private GridView gridView;
	/**
	 * Grid icons in display order, so an icon's index is its grid position; the adapter gets null
	 * as its third argument.
	 */
	private int[] gridIcons = {R.drawable.grid_two_code,R.drawable.grid_two_code_reader,R.drawable.grid_smart_rent,
			R.drawable.grid_default_applet};
	private ListView listView;
	
	TSMOperator tsmOperator;
	
	List<NewsInformation> newsList;
	/**
	 * Never changed in this file.
	 */
	int pageNum = 1;
	int pageSize = 2;
	NewsAdapter newsAdapter;
	
	private void updateCityView(){
		if(AppConfig.city != null){
			cityView.setVisibility(View.VISIBLE);
			cityView.setText(AppConfig.city);
		}else{
			cityView.setVisibility(View.GONE);
		}
	}
	
	ResponseCallback responseCallback = new HomeFragmentResponseCallback(this);
	
	/**
	 * Passes the decode flag to the carousel, installs the images with cycleListener as the click
	 * handler, and starts cycling.
	 */
	final void setBanner(boolean decode,List images){
		cycleView.isDecode(decode);
		cycleView.setImageResources(images, cycleListener);
		cycleView.startImageCycle();
	}
	
	public void initBaseView(){
		HomeGridViewAdapter adapter = new HomeGridViewAdapter(getActivity(), gridIcons, null);
		cycleView = (ImageCycleView) mView.findViewById(R.id.icv_banner);
		cityView = (TextView) mView.findViewById(R.id.tv_home_city);
		locationView = (ImageView) mView.findViewById(R.id.iv_home_location);
		gridView = (GridView) mView.findViewById(R.id.gv_home);
		gridView.setAdapter(adapter);
		listView = (ListView) mView.findViewById(R.id.lv_home);
		// newsAdapter must already exist, which is why onCreateView creates it before calling this
		// method.
		listView.setAdapter(newsAdapter);
		
		locationView.setOnClickListener(clickListener);
		gridView.setOnItemClickListener(itemClickListener);
		// The grid and the news list share one item-click listener, so it has to tell them apart
		// by the parent view.
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 位置点击
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// Tapping the location icon only logs.
			if(view == locationView){
				LorvitroLogUtil.i(tag3, "主页左上角:位置");
			}
		}
			
	};
	
	/**
	 * 广告栏点击
	 */
	private ImageCycleView.ImageCycleViewListener cycleListener = new HomeFragmentBannerImageListener(this);
	
	/**
	 * Listview grid点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new HomeFragmentItemClickListener(this);
	
	@Override
	protected void onPosListener(int pos) {
		switch(pos){
			// Position 72 is the not-logged-in prompt and opens the login screen; every other
			// position is ignored.
			case 72://未登录提示
				LorvitroLogUtil.i(tag3, "用户未登录,前去登录");
				toActivity(LoginActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_home_older, container, false);
		//初始化app
		BaseApplication.getInstance().addActivity(getActivity());
		//初始位置消息接受
		registerBroadcastReceiver("com.mellebex.lorvitro.location.city");
		
		newsList = new ArrayList();
		newsAdapter = new NewsAdapter(getActivity(), newsList);
		//初始化view
		initBaseView();
		//初始网络请求类
		tsmOperator = TSMOperator.getInstance();
		// The same singleton that AddedFragment uses; whichever fragment sets its callback also
		// receives the banner reply requested next.
		tsmOperator.setResponseCallback(responseCallback);
		//请求banner信息
		tsmOperator.banner();
		//更新城市信息
		updateCityView();
		
		return mView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pauses the carousel while the page is hidden; onResume starts it again.
		if(cycleView != null)
			cycleView.pushImageCycle();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the city receiver registered in onCreateView.
		unRegisterBroadcast();
	}
	
	@Override
	public void onReceiver(Context context, Intent intent) {
		super.onReceiver(context, intent);
		if(intent.getAction().equals("com.mellebex.lorvitro.location.city")){
			updateCityView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LorvitroLogUtil.i(tag3, "onResume");
		if(cycleView != null)
			cycleView.startImageCycle();
		
		MobclickAgent.onPageStart("HomeFragment");
	}
}
