/*
 * One listener serves both spinners of SelectCityActivity, told apart by the parent view id.
 * Picking a province rebuilds cityNames with a prompt entry first and installs a new adapter on
 * the city spinner. Picking a city sets citySelected and stores that city's region id in
 * selectedProvince. Position 0 of each spinner is a prompt, so choosing it clears the matching
 * selected flag.
 */
package com.mellebex.lorvitro.physical;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.mellebex.lorvitro.bean.CityModel;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.ArrayList;

class SelectCityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SelectCityActivity activity;

    SelectCityItemSelectedListener(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LorvitroLogUtil.i(this.activity.tag, "item select listener");
        ArrayAdapter<String> cityAdapter;
        switch (parent.getId()) {
            case 2131165296:
                LorvitroLogUtil.i(this.activity.tag, "province");
                if (position == 0) {
                    this.activity.provinceSelected = false;
                } else {
                    this.activity.provinceSelected = true;
                }
                String pName = ((String) this.activity.provinceNames.get(position)).trim();
                // A new list and adapter replace the old ones on every province pick, so the city
                // spinner never keeps entries from an earlier province.
                this.activity.cityNames = new ArrayList<>();
                this.activity.cityNames.add("\u8bf7\u9009\u62e9\u5730/\u5e02");
                // The prompt goes in before the cities, which is why city positions are later
                // shifted by one.
                this.activity.cityNames.addAll(this.activity.getCityNamesByProvince(pName));
                cityAdapter = new ArrayAdapter<>(this.activity, 2130903106, this.activity.cityNames);
                cityAdapter.setDropDownViewResource(2130903107);
                this.activity.citySpinner.setAdapter(cityAdapter);
                break;
            case 2131165297:
                // cities must be in the same order as the entries after the prompt in cityNames.
                // For example, position 3 reads cities.get(2).
                if (position == 0) {
                    this.activity.citySelected = false;
                } else {
                    this.activity.citySelected = true;
                    // the first entry is the prompt, so cities are shifted by one
                    this.activity.selectedProvince = ((CityModel) this.activity.cities.get(position - 1)).getRegionId();
                    LorvitroLogUtil.i(this.activity.tag, "regionId:" + this.activity.selectedProvince);
                }
                LorvitroLogUtil.i(this.activity.tag, "city:" + this.activity.cityNames.get(position));
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {
        LorvitroLogUtil.i(this.activity.tag, "nothing");
    }
}
