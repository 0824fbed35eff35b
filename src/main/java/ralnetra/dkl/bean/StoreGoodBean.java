/*
 * Describes one store product: id, category, name, remark, sale price, cost price, postage, two
 * image paths and a sales count. Prices and counts are ints with no unit conversion here. It
 * implements Serializable, so instances can go through Java object serialization as long as every
 * field stays serializable.
 */
package ralnetra.dkl.bean;

import java.io.Serializable;

public class StoreGoodBean implements Serializable {

    /**
     * Product id; as an int it reads 0 until set.
     */
    private int poid;
    private int poPostage; // 邮费
    private String poName;
    private String poRemark;
    private int poPrice;//商品价格
    private int	   ptid;//商品分类ID
    private int	   poCostPrice;//商品成本价
    /**
     * The primary image path; poImgPath2 holds a second one, and nothing here checks that either
     * is present.
     */
    private String poImgPath;
    private String poImgPath2;
    /**
     * Sales count, stored without bounds checks, so negative values are accepted.
     */
    private int poSales;

    public int getPoPostage() {
        return poPostage;
    }

    public void setPoPostage(int poPostage) {
        this.poPostage = poPostage;
    }

    public String getPoImgPath() {
        return poImgPath;
    }

    public void setPoImgPath(String poImgPath) {
        this.poImgPath = poImgPath;
    }

    public String getPoRemark() {
        return poRemark;
    }

    public void setPoRemark(String poRemark) {
        this.poRemark = poRemark;
    }

    public int getPoid() {
        return poid;
    }

    public void setPoid(int poid) {
        this.poid = poid;
    }

    public int getPoCostPrice() {
        return poCostPrice;
    }

    public void setPoCostPrice(int poCostPrice) {
        this.poCostPrice = poCostPrice;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public int getPoPrice() {
        return poPrice;
    }

    public void setPoPrice(int poPrice) {
        this.poPrice = poPrice;
    }

    public int getPtid() {
        return ptid;
    }

    public void setPtid(int ptid) {
        this.ptid = ptid;
    }

    public String getPoImgPath2() {
        return poImgPath2;
    }

    public void setPoImgPath2(String poImgPath2) {
        this.poImgPath2 = poImgPath2;
    }

    public int getPoSales() {
        return poSales;
    }

    public void setPoSales(int poSales) {
        this.poSales = poSales;
    }
}
