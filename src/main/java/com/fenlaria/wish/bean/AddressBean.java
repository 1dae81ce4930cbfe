/*
 * LitePal stores one row per instance through the save and find methods inherited from
 * DataSupport, mapping each field below to a column named after it. Renaming a field therefore
 * changes the column it reads and writes. Nothing here checks input: the text fields start null
 * and the three ints start at 0 until set.
 */
package com.fenlaria.wish.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal model of the last address entered for a prize claim (one column per field).
 */
public class AddressBean extends DataSupport {

    /**
     * Accessors keep the field's m prefix after get or set, as in getmUserName, so callers must
     * use those exact names.
     */
    private String mUserName;
    private String mUserPhone;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String mUserDetailAddress;
    private String mBankName;
    private String mBankCard;
    private String mBeizhu;
    /**
     * The picker positions of province, city and area.
     */
    private int myOptions1;
    /**
     * The picker positions are stored apart from provinceName, cityName and areaName, and nothing
     * here ties them together. Whoever saves must set positions and names as a pair to keep them
     * matching.
     */
    private int myOptions2;
    private int myOptions3;

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserPhone() {
        return mUserPhone;
    }

    public void setmUserPhone(String mUserPhone) {
        this.mUserPhone = mUserPhone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getmUserDetailAddress() {
        return mUserDetailAddress;
    }

    public void setmUserDetailAddress(String mUserDetailAddress) {
        this.mUserDetailAddress = mUserDetailAddress;
    }

    public String getmBankName() {
        return mBankName;
    }

    public void setmBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    public String getmBankCard() {
        return mBankCard;
    }

    public void setmBankCard(String mBankCard) {
        this.mBankCard = mBankCard;
    }

    public String getmBeizhu() {
        return mBeizhu;
    }

    public void setmBeizhu(String mBeizhu) {
        this.mBeizhu = mBeizhu;
    }

    public int getMyOptions1() {
        return myOptions1;
    }

    public void setMyOptions1(int myOptions1) {
        this.myOptions1 = myOptions1;
    }

    public int getMyOptions2() {
        return myOptions2;
    }

    public void setMyOptions2(int myOptions2) {
        this.myOptions2 = myOptions2;
    }

    public int getMyOptions3() {
        return myOptions3;
    }

    public void setMyOptions3(int myOptions3) {
        this.myOptions3 = myOptions3;
    }
}
