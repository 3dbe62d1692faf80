/*
 * Lets the user pick a Bluetooth LE card reader and bind it. onResume calls initBluetooth while no
 * scan is running. initBluetooth checks BLE support, asks to enable Bluetooth if it is off, or
 * else resets the device list and starts a scan that reports to DeviceScanCallback. List taps go
 * to BindItemClickListener. bindDevice builds a CrbLorvitroReaderImp for the chosen device, shares
 * it with the application, BleManager and base activity, and opens the BLE connection. Dialog
 * request codes return through onPosListener: 71 opens the system enable-Bluetooth request, and 80
 * moves on to SwipeActivity.
 */
package com.mellebex.lorvitro.physical;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.adapter.SelectDeviceAdapter;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.ble.BleManager;
import com.mellebex.lorvitro.ble.CRBleScanCallback;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.constant.AppConstants;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceActivity extends BaseActivity {
	
	String tag = getClass().getSimpleName();
	private CrbLorvitroReader cardReader;
	BleManager bleManager;
	/**
	 * Stops onResume from starting setup again. Set to true when a scan starts and back to false
	 * after a successful bind (code 80).
	 */
	boolean scanning = false;
	ResponseCallback tsmCallback = new BindResultCallback(this);
	
	String[] filterNames = {"Tunion"};
	List<DeviceInfo> pendingDevices;
	List deviceItems;
	SelectDeviceAdapter adapter;	

	private ListView deviceListView;
	
	CRBleScanCallback scanCallback = new DeviceScanCallback(this);
	
	AdapterView.OnItemClickListener itemClickListener = new BindItemClickListener(this);
	
	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("选择设备");
		deviceListView = (ListView)findViewById(R.id.device_listview);
		deviceListView.setOnItemClickListener(itemClickListener);		
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		// Releases the reader and stops scanning before finishing. Nulling the fields lets a later
		// initBluetooth start from scratch.
		if(cardReader != null){
			cardReader.close();
			cardReader = null;
		}
		if(bleManager != null){
			bleManager.stopScan();
			bleManager = null;
		}
		if(deviceItems != null){
			deviceItems.clear();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		setStatusColor(getResources().getColor(R.color.bind_color));
		initBaseViews(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same cleanup as the title-bar back button; super.onKeyDown then handles the key as
		// usual.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(cardReader != null){
				cardReader.close();
				cardReader = null;
			}
			if(bleManager != null){
				bleManager.stopScan();
				bleManager = null;
			}
			if(deviceItems != null){
				deviceItems.clear();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initBluetooth(){
		bleManager = BleManager.getInstance();
        int bleInit = bleManager.initDevice(getApplicationContext());
        // initDevice codes: 1 means no BLE support, and setup stops after alert 64. 2 means
        // Bluetooth is off, and alert 71 offers to turn it on. Any other value starts the scan.
        if(bleInit == 1){
        	LorvitroLogUtil.i(tag, "not support ble");
        	showAlertDialog(64,"提示","确定","取消","您的手机不支持蓝牙功能");
        	return;
        }else if(bleInit == 2){
        	LorvitroLogUtil.i(tag, "not open,alert");
        	showAlertDialog(71, "提示", "开启", "取消", "绑定设备需要手机蓝牙功能,现在开启?");
        }else{
        	LorvitroLogUtil.i(tag, "init success");
        	// Set before scanning so later onResume calls do not start a second scan.
        	scanning = true;
        	pendingDevices = new ArrayList();
        	deviceItems = new ArrayList();
        	adapter = new SelectDeviceAdapter(BindDeviceActivity.this,deviceItems);
    		deviceListView.setAdapter(adapter);
    		if(adapter!=null){
    			adapter.notifyDataSetChanged();
    		}
    		bleManager.init(tsmCallback);
    		// Closes any reader held by the base activity or by this screen, so scanning starts
    		// with no open connection.
    		if(getCardReader() != null){
    			getCardReader().close();
    		}
    		if(cardReader != null){
    			cardReader.close();
    			cardReader = null;
    		}
    		bleManager.startScan(scanCallback, 5000000L);
        }
	}
	
	@Override
	protected void onPosListener(int requestCode) {
		super.onPosListener(requestCode);
		if(requestCode == 71){
			// While the system enable request is shown this screen pauses. On return, onResume
			// runs again, and because scanning is still false, initBluetooth retries.
			Intent requestIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			requestIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,60);
			startActivity(requestIntent);
		}
		if(requestCode == 80){
			LorvitroLogUtil.i(tag, "bind success");
			// Cleared before leaving, so coming back to this screen starts a new scan.
			scanning = false;
			toActivity(SwipeActivity.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LorvitroLogUtil.i(tag, "onResume:isRun:"+scanning);
		if(!scanning){
			LorvitroLogUtil.i(tag, "onResume:initble");
			initBluetooth();
		}		
	}

	/**
	 * Connects to the chosen device and registers it as the card reader.
	 */
	final void bindDevice(DeviceInfo deviceInfo){		
		LorvitroLogUtil.i(tag, "绑定--连接,不是reopen");
		LorvitroLogUtil.i(tag, "bind:"+deviceInfo.getName());		
		// Closes the previous reader so only one connection is open at a time.
		if(cardReader != null){
			cardReader.close();
			cardReader = null;
		}
		cardReader = new CrbLorvitroReaderImp(BindDeviceActivity.this,deviceInfo.getName());
		cardReader.registerConnectCallback(new ConnectStatusCallback(BindDeviceActivity.this));
		// The same reader goes to the application, BleManager and base activity, so other screens
		// reach it through getCardReader.
		BaseApplication.getInstance().setCardReader(cardReader);
		bleManager.setLorvitroReader(cardReader);
		bleManager.open(deviceInfo.getAddress(),AppConstants.OUTIME,deviceInfo.getScanRecord());
		setCardReader(cardReader);		
	}

}
