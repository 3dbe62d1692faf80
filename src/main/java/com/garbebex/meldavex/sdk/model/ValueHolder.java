/*
 * Mutable holder for three independent strings with no constraints between them; each value is
 * null until its setter is called and can be overwritten at any time.
 */
package com.garbebex.meldavex.sdk.model;

/** 
 * 
* @ClassName: ValueHolder 
* @Description: 保存3个字符串值
 */
public class ValueHolder {

    private String value1;
    
    private String value2;
    
    private String value3;

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

}
