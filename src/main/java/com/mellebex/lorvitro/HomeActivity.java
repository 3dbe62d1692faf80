/*
 * Hosts the main screen: a radio-button tab bar switches three fragments inside
 * R.id.mine_fragment. changeSelectView hides the current fragment, then adds the chosen one on
 * first use or shows it afterwards, so each keeps its state. onCreate starts LocationService and,
 * on first launch, opens the DFuncationActivity help screen. Two statics are shared with other
 * code: networkTipView, which showView toggles as a no-network banner, and flag, a tab index that
 * onResume switches to when it is not -1. onDestroy drops the fragments, stops DefaultCardService
 * and calls the application's exit.
 */
package com.mellebex.lorvitro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.dialog.CustomProgressDialog;
import com.mellebex.lorvitro.fragment.AddedFragment;
import com.mellebex.lorvitro.fragment.HomeFragment;
import com.mellebex.lorvitro.fragment.PersonalFragment;
import com.mellebex.lorvitro.service.DefaultCardService;
import com.mellebex.lorvitro.service.LocationService;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 主页界面
 */
public class HomeActivity extends FragmentActivity implements OnClickListener {

	/**
	 * Static so that the static showView can reach it from any context; it stays null until
	 * initViews runs.
	 */
	private static TextView networkTipView = null;

	private RadioGroup tabGroup;
	private Fragment homeFragment, mineFragment, personalFragment,
			currentFragment;
	private FragmentManager fragmentManager;
	public static final int TAB_HOME = 0;
	public static final int TAB_MINE = 1;
	public static final int TAB_PERSONAL = 2;

	private CustomProgressDialog progressDialog;

	String tag = this.getClass().getSimpleName();

	/**
	 * -1 means no pending tab. Other values are tab indices that onResume passes to
	 * changeSelectView.
	 */
	public static int flag = -1;

	private void initViews() {
		networkTipView = (TextView) findViewById(R.id.tip);
		networkTipView.setOnClickListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.manage_tab_group);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
	}

	/**
	 * Does nothing until initViews has set the view. Offline, it shows the banner with its message
	 * only if it is not already shown; online, it hides the banner.
	 */
	public static void showView(Context context) {
		Log.i("HomeActivity", "==showView");
		if (networkTipView != null) {
			if (!AppConfig.isNetwordAvailable) {
				if (!networkTipView.isShown()) {
					networkTipView.setVisibility(View.VISIBLE);
					networkTipView.setText(context.getResources().getString(
							R.string.network_status_bar_message));
				}
			} else {
				networkTipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Switch different fragment
	 */
	public void changeSelectView(int index) {
		// The manager is fetched on demand, since onResume can call this before onCreate's first
		// call assigns it.
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		switch (index) {
		case TAB_HOME:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.mine_fragment, homeFragment);
			} else {
				LorvitroLogUtil.i(tag, "home show");
				transaction.show(homeFragment);
			}
			currentFragment = homeFragment;
			break;
		case TAB_MINE:
			LorvitroLogUtil.i(tag, "tra:");
			if (mineFragment == null) {
				mineFragment = new AddedFragment();
				transaction.add(R.id.mine_fragment, mineFragment);
			} else {
				LorvitroLogUtil.i(tag, "mine show");
				transaction.show(mineFragment);
			}
			currentFragment = mineFragment;
			break;
		case TAB_PERSONAL:
			if (personalFragment == null) {
				personalFragment = new PersonalFragment();
				transaction.add(R.id.mine_fragment, personalFragment);
			} else {
				LorvitroLogUtil.i(tag, "personal show");
				transaction.show(personalFragment);
			}
			currentFragment = personalFragment;
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * Switch label
	 */
	OnCheckedChangeListener tabCheckListener = new HomeTabChangeListener(HomeActivity.this); 
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Clicks on the network banner are accepted but have no effect.
		case R.id.tip:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		CommonUtil.setStatusBar(this,
				getResources().getColor(R.color.manage_status_bar), 0, false);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		progressDialog = CustomProgressDialog.createProDialog(this);
		progressDialog.setMessage("正在加载中……");
		// The home tab is shown first, so currentFragment is set before any later switch.
		changeSelectView(TAB_HOME);
		startService(new Intent(this,LocationService.class));
		boolean isFirst = AppConfig.isFirst;
		LorvitroLogUtil.i(tag,"is first launcher:" +isFirst);
		if(isFirst){
			// The flag is cleared before the help screen starts so that it is not opened again
			// while the flag stays false.
			AppConfig.isFirst = false;
			LorvitroLogUtil.i(tag,"首次使用帮助");
			Intent intent = new Intent(this,DFuncationActivity.class);
			startActivity(intent);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LorvitroLogUtil.i(tag, "onDestory");
		// Dropping the fragment references and stopping DefaultCardService precede the
		// application's exit call.
		homeFragment = null;
		mineFragment = null;
		personalFragment = null;
		currentFragment = null;
		Intent intent = new Intent(getApplicationContext(),
				DefaultCardService.class);
		this.stopService(intent);
		BaseApplication.getInstance().exit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		LorvitroLogUtil.i(tag, "onResume");
		LorvitroLogUtil.i(tag, "跳转到指定页面:"+flag);
		// Whatever index flag holds, the radio button checked here is always rbtn_traffic.
		if(flag != -1){
			changeSelectView(flag);
			RadioButton rb = (RadioButton)tabGroup.findViewById(R.id.rbtn_traffic);
			rb.setChecked(true);
		}
		
	}


}
