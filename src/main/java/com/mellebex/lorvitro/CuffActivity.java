/*
 * Lists the stored wearable devices and lets the user bind one over Bluetooth LE or delete one.
 * Tapping a device that is not the bound one closes any current connection and unchecks the old
 * device in the database. bindDevice then opens a new reader through the shared BleManager, whose
 * results come back to the callback objects built with this activity. When onBindSuccess runs, it
 * saves or updates the device, copies its pamId into AppConfig.seid and makes it the application's
 * bound device. It then broadcasts a card UI refresh, starts DefaultCardService and finishes.
 * deviceList is the adapter's backing list, so every database change is mirrored by clearing and
 * refilling that same instance.
 */
package com.mellebex.lorvitro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.mellebex.lorvitro.adapter.DeviceAdapter;
import com.mellebex.lorvitro.adapter.DeviceAdapter.MyListOnclickListener;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.ble.BleManager;
import com.mellebex.lorvitro.ble.CRBleScanCallback;
import com.mellebex.lorvitro.dao.DeviceDBManager;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.dialog.CustomAlertDialog;
import com.mellebex.lorvitro.dialog.CustomAlertDialog.OnPosButtonListener;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.dialog.InputDialogButCallback;
import com.mellebex.lorvitro.service.DefaultCardService;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.constant.AppConstants;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.util.SimCardUtil;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.DeleteDeviceException;
import com.lorvitro.se.TimeoutException;

import java.util.ArrayList;
import java.util.List;

public class CuffActivity extends BaseActivity implements OnItemClickListener, MyListOnclickListener {

	@SuppressWarnings("rawtypes")
	private ListView deviceListView;
	DeviceAdapter deviceAdapter;
	@SuppressWarnings("rawtypes")
	List deviceList, cachedList, tempList;
	private TextView switchButton;
	BleManager bleManager;
	BleManager bleConnectManager;
	String logTag = CuffActivity.class.getSimpleName();
	CustomAlertDialog bleAlertDialog;
	/**
	 * Id saved with a newly bound device and copied into AppConfig.seid by onBindSuccess. getSeid
	 * has its own local variable of this name and does not set this field.
	 */
	String pamId = null;
	TSMOperator tsmOperator;
	CrbLorvitroReader lorvitroReader;
	DeviceInfo selectedDevice;
	BaseApplication app;
	DeviceDBManager deviceDBManager;
	public static String lorvitroWatchName[] = { "Shark", "NUBIA", "TDR", "HPLUS", "联通", "移动",
			"电信", "W1" };

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	/**
	 * Switch cuff button click listener
	 */
	OnClickListener switchClickListener = new SwitchCuffClickListener(this);

	/**
	 * Devices list click listener,start connect the bluetooth device.Click
	 * listener implementation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> p, View view, int position, long arg3) {
		// position indexes deviceList directly because that list is what the adapter displays.
		selectedDevice = (DeviceInfo) deviceList.get(position);
		boolean isBinding = isDeviceBound(selectedDevice);
		if (isBinding) {
			showToast("该设备已绑定");
		} else {
			showProgressDialog("正在绑定...");
			DeviceInfo currentMac = BaseApplication.getInstance().getBindSuccessDeviceBean();
			// If another device is bound and checked and a reader exists, close its connection and
			// persist it as unchecked. The list is then reloaded so two devices are never shown
			// checked while binding.
			if (currentMac != null && currentMac.isChecked()
					&& this.getBleReader() != null) {
				LorvitroLogUtil.i(logTag, "先解绑绑定的");
				bleConnectManager.close();
				app.getBindSuccessDeviceBean().setChecked(false);
				deviceDBManager.update(app.getBindSuccessDeviceBean(), "isChecked");
				deviceList.clear();
				deviceList.addAll(deviceDBManager.selectAll());
				deviceAdapter.notifyDataSetChanged();
			}
			//need  scan record
			selectedDevice.setScanRecord(DataConvertUtil.hexStringToBytes(selectedDevice.getRecord()));
			bindDevice(selectedDevice);
		}
	}

	ResponseCallback responseCallback = new CuffResponseCallback(this);

	CRBleScanCallback bleScanCallback = new CuffBleScanCallback(this);

	InputDialogButCallback inputDialogCallback = new AuthCodeInputCallback(this);

	@SuppressWarnings("unchecked")
	void onBindSuccess(boolean isBindSuccess) {
		if (isBindSuccess) {
			selectedDevice.setChecked(true);
		} else {
			selectedDevice.setChecked(false);
		}
		LorvitroLogUtil.i(logTag, "=======listDevice:"+deviceList);
		// A device missing from deviceList is inserted as a new row carrying the current pamId and
		// its scan record as hex. An existing one supplies its stored pamId, and only isChecked is
		// updated.
		if (!deviceList.contains(selectedDevice)) {// not found exists bind
													// record
			LorvitroLogUtil.i(logTag, "数据库不存在");
			LorvitroLogUtil.d(logTag, "pamid:" + pamId);
			selectedDevice.setPamId(pamId);
			String hex = DataConvertUtil.ba2HexString(
					selectedDevice.getScanRecord());
			selectedDevice.setRecord(hex);//save hex
			deviceDBManager.save(selectedDevice);
		} else {// need update db data
			pamId = selectedDevice.getPamId();
			deviceDBManager.update(selectedDevice, "isChecked");
		}
		AppConfig.seid = pamId;
		LorvitroLogUtil.d(logTag, "==seid:"+AppConfig.seid);
		DeviceInfo deviceInfo = app.getBindSuccessDeviceBean();
		// A previously bound device at a different address is unchecked and saved, so at most one
		// stored device stays checked.
		if (deviceInfo != null
				&& !deviceInfo.getAddress().equals(
						selectedDevice.getAddress())) {
			deviceInfo.setChecked(false);
			deviceDBManager.update(deviceInfo, "isChecked");
		}
		app.setBindSuccessDevice(selectedDevice);
		
		// The list is refilled without notifying the adapter; the activity finishes a few lines
		// below.
		deviceList.clear();
		deviceList.addAll(deviceDBManager.selectAll());
		this.setBleReader(lorvitroReader);
		dismissDialog();
		this.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
		startService(new Intent(this,DefaultCardService.class));
		finish();
	}

	@Override
	public void initBaseViews(boolean isLinkLeft) {
		super.initBaseViews(isLinkLeft);
		switchButton = (TextView) findViewById(R.id.switch_cuff);
		switchButton.setOnClickListener(switchClickListener);
		this.setBaseTitle("切换默认手环");
		deviceListView = (ListView) findViewById(R.id.bond_device_list);
		// deviceList must already be non-null here; onCreate substitutes an empty list before
		// calling initBaseViews.
		deviceAdapter = new DeviceAdapter(this,deviceList,this);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_select_cuff_activity);
		// The starting reader comes from the base activity. getPosition refuses deletion while it
		// is null.
		lorvitroReader = this.getBleReader();
		app = BaseApplication.getInstance();
		deviceDBManager = new DeviceDBManager(this);
		// selectAll may return null, which would break the adapter, so an empty list replaces it.
		deviceList = deviceDBManager.selectAll();
		if(deviceList == null){
			deviceList = new ArrayList();
		}
		LorvitroLogUtil.i(logTag, "onCreate===deviceall:"+deviceList);
		this.setStatusColor(this.getResources().getColor(
				R.color.manage_status_bar));
		initBaseViews(true);
		cachedList = new ArrayList();
		tempList = new ArrayList();
		// The BleManager and TSMOperator singletons are both given the same responseCallback, so
		// connection and server results reach one handler.
		bleConnectManager = BleManager.getInstance();
		bleConnectManager.init(responseCallback);
		tsmOperator = TSMOperator.getInstance();
		tsmOperator.setResponseCallback(responseCallback);
	}

	/**
	 * Show alert dialog
	 */
	public void showBleAlertDialog() {
		// A new dialog is built on each call; dismissAlertDialog cancels it and nulls the field.
		bleAlertDialog = new CustomAlertDialog(this);
		bleAlertDialog.setCanceledOnTouchOutside(false);
		
		bleAlertDialog.setTitle("搜索到的设备:");
		
		bleAlertDialog.setPosListener(alertPosListener);
		bleAlertDialog.setItemListener(alertItemListener);
		bleAlertDialog.show();
	}

	
	private OnPosButtonListener alertPosListener = new CuffDialogPosListener(this);
	

	/**
	 * Does nothing when no dialog exists, so repeated calls are harmless.
	 */
	protected final void dismissAlertDialog() {
		if (null != bleAlertDialog) {
			bleAlertDialog.cancel();
			bleAlertDialog.dismiss();
			bleAlertDialog = null;
		}
	}

	/**
	 * Each bind creates a fresh reader named after the device. The connect callback is registered
	 * before open so that no status change is missed. open returns at once, and the outcome
	 * arrives through the callbacks.
	 */
	final void bindDevice(DeviceInfo bean) {
		LorvitroLogUtil.i(logTag, "绑定--连接,不是reopen");
		LorvitroLogUtil.i(logTag, "bind:"+bean.getName());
		lorvitroReader = new CrbLorvitroReaderImp(CuffActivity.this.getApplicationContext(),bean.getName());
		lorvitroReader.registerConnectCallback(new ConnectStatusCallback(this));
		bleConnectManager.setLorvitroReader(lorvitroReader);
		bleConnectManager.open(bean.getAddress(),AppConstants.OUTIME,bean.getScanRecord());
	}

	/**
	 * Encapsulated into a dialog item selection listener
	 */
	CustomAlertDialog.OnItemListener alertItemListener = new CuffDialogItemListener(this);

	/**
	 * Matches by name, not address: the result is true only when the application's bound device is
	 * checked and shares the name. A different device with the same name also counts as bound.
	 */
	private boolean isDeviceBound(DeviceInfo deviceBean) {
		boolean result = false;
		DeviceInfo deviceInfo = BaseApplication.getInstance()
				.getBindSuccessDeviceBean();
		if (deviceInfo != null && deviceInfo.isChecked()
				&& deviceInfo.getName().equals(deviceBean.getName())) {
			LorvitroLogUtil.i(logTag, "已绑定");
			result = true;
		}
		return result;
	}


	/**
	 * The result depends on AppConfig.SETYPE. SE_WEARABLE gives the reader's device id as hex,
	 * SE_OPERATORS gives the SIM ICCID, and any other type gives null. Connect and timeout errors
	 * are logged and also yield null.
	 */
	final String getSeid() {
		String pamId = null;
		try {
			switch (AppConfig.SETYPE) {
			case SE_WEARABLE://可穿戴设备
				LorvitroLogUtil.i(logTag, "可穿戴设备");
				byte[] id = lorvitroReader.getDeviceId();
				pamId = DataConvertUtil.ba2HexString(id);
				LorvitroLogUtil.i(logTag, "=================id:"+pamId);
				return pamId;
			case SE_OPERATORS://三大运营商
				LorvitroLogUtil.i(logTag, "三大运营商");
				return SimCardUtil.getICCID(CuffActivity.this.getApplicationContext());// 获取手机ICCID
			default:
				return pamId;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			LorvitroLogUtil.i(logTag, "connect ex:"+e);
		} catch (TimeoutException e) {
			e.printStackTrace();
			LorvitroLogUtil.i(logTag, "timout ex:"+e);
		}
		LorvitroLogUtil.i(logTag, "pamId:"+pamId);
		return pamId;
	}

	/**
	 * Offers to enable Bluetooth before binding; the positive and negative actions are handled by
	 * separate listener objects.
	 */
	final void showEnableBluetoothDialog() {
		DialogUtil dialogUtil = new DialogUtil(this);
		dialogUtil.setTitle("提示");
		dialogUtil.setMessage("绑定手环需要开启蓝牙功能，现在开启？");
		dialogUtil.create().show();
		dialogUtil.setOnPositiveListener("开启", new EnableBluetoothListener(this));
		dialogUtil.setOnNegativeListener("取消", new NegativeDialogCallback(this));

	}

	/**
	 * Response method of click on the adapter list item deletion
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPosition(View v) {
		// The delete button's view carries its list position as an Integer tag.
		int position = (Integer) v.getTag();
		String mac;
		// Without a reader no device can be deleted. A checked device with a MAC is removed
		// locally only if the reader reports the delete succeeded; a false result leaves it in
		// place with no message. A checked device without a MAC, or any unchecked device, is
		// removed locally directly.
		if (lorvitroReader != null) {
			mac = ((DeviceInfo) deviceList.get(position)).getAddress();
			LorvitroLogUtil.i(logTag, "remove mac:"+mac);
			if (((DeviceInfo)deviceList.get(position)).isChecked()) {
				try {
					if (!TextUtils.isEmpty(mac)) {
						LorvitroLogUtil.i(logTag, "绑定的设备有mac:"+mac);
						boolean isDeleted = lorvitroReader.deleteDevice(mac);
						if(isDeleted){
							 removeDevice(position,true);						 
						}
					}else{
						LorvitroLogUtil.i(logTag, "绑定的设备没有mac:"+mac);
						removeDevice(position,true);
					}
				} catch (DeleteDeviceException e) {
					showToast("删除失败");
					e.printStackTrace();
				}
			} else {
				removeDevice(position,false);
			}
		} else {
			showToast("删除失败,请重启客户端重试");
		}
	}

	@SuppressWarnings("unchecked")
	private void removeDevice(int position,boolean isBind) {
		LorvitroLogUtil.i(logTag, "delete");
		if(isBind){// if device bound
			BaseApplication.getInstance().setBleReader(null);
			BaseApplication.getInstance().setBindSuccessDevice(null);//del bean 
			sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
		}
		
		deviceDBManager.delete((DeviceInfo) deviceList.get(position));
		deviceList.remove(position);
		if(deviceAdapter != null){
			deviceAdapter.notifyDataSetChanged();
		}
	}	
	
}
