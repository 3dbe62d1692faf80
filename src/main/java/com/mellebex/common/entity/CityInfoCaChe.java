/*
 * Pairs a city name with a list of TcardListBody entries in a serializable holder whose setters
 * store the given references unchanged.
 */
package com.mellebex.common.entity;

import com.mellebex.common.entity.gildorcode.TcardListBody;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName CityInfoCaChe
 */
public class CityInfoCaChe implements Serializable {
    private String cityName;
    /**
     * Java serialization of this holder succeeds only if the list object assigned here is itself
     * serializable; its TcardListBody elements already are.
     */
    private List<TcardListBody> list;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<TcardListBody> getList() {
        return list;
    }

    public void setList(List<TcardListBody> list) {
        this.list = list;
    }


    @Override
    public String toString() {
        return "CityInfoCaChe{" +
                "cityName='" + cityName + '\'' +
                ", list=" + list +
                '}';
    }
}
