/*
 * Serializable shipping address holding the recipient name, phone, street address, area, the
 * address id and the creator's id, with a plain getter and setter for each field.
 */
package ralnetra.dkl.bean;

import java.io.Serializable;

/**
 * 收货地址bean
 */
public class AddressBean implements Serializable {
    /**
     * 收件人
     */
    private String paName;
    /**
     * 手机号码
     */
    private String paPhone;
    /**
     * 地址
     */
    private String paAddress;
    /**
     * 所在地区
     */
    private String paLocalArea;
    /**
     * 地址id
     */
    private int paid;
    /**
     * 创建人
     */
    private int CreatedBy;

    public String getPaName() {
        return paName;
    }

    public void setPaName(String paName) {
        this.paName = paName;
    }

    public String getPaPhone() {
        return paPhone;
    }

    public void setPaPhone(String paPhone) {
        this.paPhone = paPhone;
    }

    public String getPaAddress() {
        return paAddress;
    }

    public void setPaAddress(String paAddress) {
        this.paAddress = paAddress;
    }

    public String getPaLocalArea() {
        return paLocalArea;
    }

    public void setPaLocalArea(String paLocalArea) {
        this.paLocalArea = paLocalArea;
    }

    /**
     * Returns paid, which the field comment marks as the address id.
     */
    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    /**
     * The field is capitalised CreatedBy, so it differs from the parameter name and needs no this
     * qualifier.
     */
    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }
}
