/*
 * Describes one financial application in the XML script: its aid, name, business flag and a list
 * of APDU command entries.
 */
package com.mellebex.lorvitro.physical.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

public class LocalApp implements Serializable {

    private static final long serialVersionUID = 1L;

    // aid
    @XStreamAlias("aid")
    private String            aid;
    // 金融应用名
    @XStreamAlias("LocalAppName")
    private String            LocalAppName;
    // 业务标识符
    @XStreamAlias("LocalAppFlag")
    private String            LocalAppFlag;
    // 命令列表
    private List              CAPDUList;

    public String getAid() {
        return aid;
    }

    /**
     * Returns the stored list itself, so this object sees any change the caller makes to it.
     */
    public List getCAPDUList() {
        return CAPDUList;
    }

    public String getLocalAppFlag() {
        return LocalAppFlag;
    }

    public String getLocalAppName() {
        return LocalAppName;
    }

    public void setAid(final String aid) {
        this.aid = aid;
    }

    /**
     * Stores the caller's list reference; no copy is made and null is accepted.
     */
    public void setCAPDUList(final List list) {
        this.CAPDUList = list;
    }

    public void setLocalAppFlag(final String localAppFlag) {
        this.LocalAppFlag = localAppFlag;
    }

    public void setLocalAppName(final String localAppName) {
        this.LocalAppName = localAppName;
    }

    @Override
    public String toString() {
        // Includes the list through its own toString, so each element's toString appears in the
        // output.
        return "LocalApp [LocalAppFlag=" + LocalAppFlag + ", LocalAppName=" + LocalAppName + ", aid=" + aid + ", CAPDUList=" + CAPDUList + "]";
    }

}
