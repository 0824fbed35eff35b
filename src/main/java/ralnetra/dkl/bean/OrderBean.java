/*
 * Order record read by StoreOrderAdapter. The money fields odGoodPrice, odCostPrice and odPostage
 * are ints that the adapter divides by 100 before display. odnum is the quantity, and order_status
 * selects the adapter's status label and buttons.
 */
package ralnetra.dkl.bean;

/**
 * 订单bean
 */
public class OrderBean {
    /**
     * 商品图片地址
     */
    private String odImgPath;
    /**
     * 商品备注
     */
    private String odRemark;
    /**
     * 收货人电话
     */
    private String paPhone;
    /**
     * 收货地址
     */
    private String odAddress;
    /**
     * 商品名称
     */
    private String odGoodName;
    /**
     * 商品售价
     */
    private int odGoodPrice;
    /**
     * 市场价
     */
    private int odCostPrice;
    /**
     * 收货人
     */
    private String paName;
    /**
     * 订单id
     */
    private int orid;
    /**
     * 订单留言
     */
    private String odMessage;
    /**
     * 创建人
     */
    private int CreatedBy;
    /**
     * 创建时间
     */
    private String CreatedOn;
    /**
     * 商品数量
     */
    private int odnum;
    /**
     * 运费
     */
    private int odPostage;
    /**
     * 订单状态：1未付款，2待发货，3待收货，4已完成，5订单失效
     */
    private int order_status;
    /**
     * 订单号
     */
    private String orderNo;

    public String getOdImgPath() {
        return odImgPath;
    }

    public void setOdImgPath(String odImgPath) {
        this.odImgPath = odImgPath;
    }

    public String getOdRemark() {
        return odRemark;
    }

    public void setOdRemark(String odRemark) {
        this.odRemark = odRemark;
    }

    public String getPaPhone() {
        return paPhone;
    }

    public void setPaPhone(String paPhone) {
        this.paPhone = paPhone;
    }

    public String getOdAddress() {
        return odAddress;
    }

    public void setOdAddress(String odAddress) {
        this.odAddress = odAddress;
    }

    public String getOdGoodName() {
        return odGoodName;
    }

    public void setOdGoodName(String odGoodName) {
        this.odGoodName = odGoodName;
    }

    /**
     * Unit sale price as an integer; StoreOrderAdapter multiplies it by odnum and adds odPostage
     * before scaling by 100.
     */
    public int getOdGoodPrice() {
        return odGoodPrice;
    }

    public void setOdGoodPrice(int odGoodPrice) {
        this.odGoodPrice = odGoodPrice;
    }

    public int getOdCostPrice() {
        return odCostPrice;
    }

    public void setOdCostPrice(int odCostPrice) {
        this.odCostPrice = odCostPrice;
    }

    public String getPaName() {
        return paName;
    }

    public void setPaName(String paName) {
        this.paName = paName;
    }

    /**
     * orid is the integer order id, separate from the orderNo string that the adapter shows.
     */
    public int getOrid() {
        return orid;
    }

    public void setOrid(int orid) {
        this.orid = orid;
    }

    public String getOdMessage() {
        return odMessage;
    }

    public void setOdMessage(String odMessage) {
        this.odMessage = odMessage;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    /**
     * The quantity is not checked; zero makes the adapter's total equal to the postage alone.
     */
    public int getOdnum() {
        return odnum;
    }

    public void setOdnum(int odnum) {
        this.odnum = odnum;
    }

    /**
     * The postage is added once per order in the adapter's total, not once per item.
     */
    public int getOdPostage() {
        return odPostage;
    }

    public void setOdPostage(int odPostage) {
        this.odPostage = odPostage;
    }

    /**
     * No range check; the adapter has cases only for 1 to 5.
     */
    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
