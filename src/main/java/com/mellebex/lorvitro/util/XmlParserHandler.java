/*
 * SAX handler that turns a province and region XML response into a list of ProvinceModel objects,
 * each holding its list of CityModel regions. startElement creates a model when
 * provinceInfomation, regionInfomation or regionlist opens, and characters fills the current
 * model's fields from leaf text. endElement adds each finished region to the region list, the list
 * to its province, and the province to the list that getDataList returns after parsing.
 */
package com.mellebex.lorvitro.util;

import com.mellebex.lorvitro.bean.CityModel;
import com.mellebex.lorvitro.bean.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml解析
 * 
 */
public class XmlParserHandler extends DefaultHandler {

	private List provinceList;  // 保存解析好的数据
	private List cityList;
	// 标记当前解析到哪一个节点
	private String currentTag = null;
	ProvinceModel currentProvince;
	CityModel currentCity;

	/**
	 * 审析文档开始
	 */
	@Override
	public void startDocument() {
		// Each parse starts a fresh list, and getDataList returns null before any document has
		// been parsed.
		provinceList = new ArrayList();
	}

	/**
	 * 审析到元素头
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		if (qName.equals("provinceInfomation")) {
			currentProvince = new ProvinceModel();
		} else if (qName.equals("regionInfomation")) {
			currentCity = new CityModel();
		} else if (qName.equals("regionlist")) {
			cityList = new ArrayList();
		}
		currentTag = qName; // 进入新节点标记新节点名称
	}

	/**
	 * 审析到结束元素
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if (qName.equals("regionInfomation")) {
			cityList.add(currentCity);
		}
		else if (qName.equals("regionlist")) {
			currentProvince.setCityList(cityList);
		}
		else if (qName.equals("provinceInfomation")) {
			provinceList.add(currentProvince);
		}
		// Clearing the tag makes characters ignore whitespace between a closing tag and the next
		// opening tag.
		currentTag = null; // 结束节点，不需要了
	}

	/**
	 * 节点对应的字符
	 */
	@Override
	public void characters(char[] ch, int startIndex, int length) {
		if (null == currentTag) {
			return;
		}
		String value = new String(ch, startIndex, length);
		if ("provinceId".equals(currentTag)) {
			currentProvince.setProvinceId(value);
		}
		else if ("provinceName".equals(currentTag)) {
			currentProvince.setProvinceName(value);
		}
		else if ("regionName".equals(currentTag)) {
			currentCity.setRegionName(value);
		}
		else if ("regionId".equals(currentTag)) {
			currentCity.setRegionId(value);
		}
	}

	public List getDataList() {
		return provinceList;
	}
}
