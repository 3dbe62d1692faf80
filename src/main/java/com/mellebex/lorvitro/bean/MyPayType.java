/*
 * A selectable payment option made of an image id, a type id, a display name and a selection flag.
 */
package com.mellebex.lorvitro.bean;

public class MyPayType {
	private int imgId;
	private String typeId;
	private String typeName;
	private boolean isSelect;

	public int getImgId() {
		return imgId;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	/**
	 * The parameter is a boxed Boolean that is unboxed into the primitive field, so passing null
	 * throws NullPointerException.
	 */
	public void setIsSelect(Boolean select) {
		isSelect = select;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
