/*
 * Province and city picker. onCreate seeds the province names with a placeholder and builds the
 * spinners. It then asks TSMOperator for the province list using XML from XmlCreateUtil, and the
 * reply goes to SelectCityResponseCallback. Both spinners share SelectCityItemSelectedListener,
 * and the confirm button uses LocalAppQueryClickListener. getCityNamesByProvince turns a province
 * name into its cities' region names.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.CityModel;
import com.mellebex.lorvitro.bean.ProvinceModel;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.XmlCreateUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
	String tag = "SelectCityActivity";
	private Spinner provinceSpinner;
	ArrayAdapter spinnerAdapter;
	private Button confirmButton;
	boolean provinceSelected = false;
	boolean citySelected = false;	
	ResponseCallback tsmCallback = new SelectCityResponseCallback(this);
	List<ProvinceModel> provinces;
	List provinceNames;
	List cityNames;
	List cities;
	TSMOperator tsmOperator;
	Spinner citySpinner;
	String selectedProvince;	
	AdapterView.OnItemSelectedListener itemSelectedListener = new SelectCityItemSelectedListener(this);
	View.OnClickListener clickListener = new LocalAppQueryClickListener(this);	
	

	/**
	 * Checks every province whose name equals the given one and points cities at that province's
	 * city list as a side effect. With no match it returns an empty list and leaves cities
	 * unchanged. With duplicate names, the names from all matches are joined and cities ends on
	 * the last match.
	 */
	final List getCityNamesByProvince(String province){
		List cityNamesList = new ArrayList();
		for(ProvinceModel pProvinceModel : (List<ProvinceModel>) provinces){
			if(province.equals(pProvinceModel.getProvinceName())){
				cities = pProvinceModel.getCityList();
				for(CityModel pCityModel : (List<CityModel>) cities){
					cityNamesList.add(pCityModel.getRegionName());
				}
			}
		}
		return cityNamesList;
	}

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("选择城市");
		provinceSpinner = (Spinner)findViewById(R.id.province_spinner);
        // The adapter wraps the provinceNames list itself, so the list must exist before this
        // call. Entries added later appear after notifyDataSetChanged.
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_style, provinceNames);
        provinceSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setDropDownViewResource(R.layout.my_spinner_dropdown);
        provinceSpinner.setOnItemSelectedListener(itemSelectedListener);

        citySpinner = (Spinner)findViewById(R.id.city_spinner);
        citySpinner.setOnItemSelectedListener(itemSelectedListener);
		confirmButton = (Button)findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// Registers with the application's activity list.
		BaseApplication.getInstance().addActivity(this);		
		provinces = new ArrayList();
		provinceNames = new ArrayList();

		// A placeholder at index 0 keeps the first entry from being a real province.
		provinceNames.add("请选择省份");
		initBaseViews(true);
		String provinceQueryXml = XmlCreateUtil.createLocalProvincesXml();

		tsmOperator = TSMOperator.getInstance();
		// The callback is set before the request so the reply reaches this screen.
		tsmOperator.setResponseCallback(tsmCallback);
		tsmOperator.getProvinceList(provinceQueryXml);
	}

}
