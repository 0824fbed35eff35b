// Stand-in for the app's backend (test and demo use only): the store — goods, addresses, orders —
// and WeChat pay as the server side sees it. Nothing is ever charged. Not the real service.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Req.obj;

final class StoreApi {
    private static final int PAGE = 10;
    private final StandInServer srv;

    StoreApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.action("PATRIARCH_PO_LIST", false, this::goods);
        srv.action("PATRIARCH_PO_ADDRESS_LIST", false, this::addresses);
        srv.action("PATRIARCH_PO_ADDRESS", false, this::addAddress);
        srv.action("PATRIARCH_PO_DELADDRESS", false, this::delAddress);
        srv.action("PATRIARCH_PO_LOCALAREA", false, r -> new ArrayList<>(r.st.areas));
        srv.action("PATRIARCH_PO_ADDORDER", false, this::addOrder);
        srv.action("PATRIARCH_PO_ORDER_LIST", false, this::orders);
        srv.action("PATRIARCH_PO_UPDATEORDER", false, this::cancel);
        srv.action("PATRIARCH_WEIXIN_PAY_UNIFIEDORDER", false, this::unifiedOrder);
        srv.action("PATRIARCH_WEIXIN_PAY_PAYMENTSTATUS", false, this::paymentStatus);
        srv.action("PATRIARCH_WEIXIN_PAY_PAYORDERSTATUS", false, this::payOrderStatus);
    }

    /** StoreGoodBean list, page pageNum counted from 0; money in cents. */
    private Object goods(Req r) {
        int from = Math.max(0, r.integer("pageNum")) * PAGE;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = from; i < Math.min(r.st.goods.size(), from + PAGE); i++) {
            State.Good g = r.st.goods.get(i);
            out.add(obj("poid", g.poid, "poPostage", g.poPostage, "poName", g.poName, "poRemark", r.url(g.poRemarkImg),
                    "poPrice", g.poPrice, "poCostPrice", g.poCostPrice, "poImgPath", r.url(g.poImg), "poSales", g.poSales));
        }
        return out;
    }

    private Object addresses(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Address a : r.st.addresses) {
            if (a.userId != r.user.id) continue;
            out.add(obj("paName", a.paName, "paPhone", a.paPhone, "paAddress", a.paAddress,
                    "paLocalArea", a.paLocalArea, "paid", a.paid));
        }
        return out;
    }

    private Object addAddress(Req r) {
        State.Address a = new State.Address();
        a.paName = r.need("paName");
        a.paPhone = r.need("paPhone");
        a.paLocalArea = r.need("paLocalArea");
        a.paAddress = r.need("paAddress");
        if (!a.paPhone.matches("1\\d{10}")) throw new Fail(400, "手机号码有误");
        if (!r.st.areas.isEmpty() && !r.st.areas.contains(a.paLocalArea)) throw new Fail(400, "没有这个地区");
        a.paid = r.st.nextId();
        a.userId = r.user.id;
        r.st.addresses.add(a);
        return "ok";
    }

    /** ids: one address id, or several joined by ",". */
    private Object delAddress(Req r) {
        int removed = 0;
        for (String id : r.need("ids").split(",")) {
            int paid;
            try {
                paid = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "ids 不是整数");
            }
            if (r.st.addresses.removeIf(a -> a.paid == paid && a.userId == r.user.id)) removed++;
        }
        if (removed == 0) throw new Fail(404, "没有这个地址");
        return "ok";
    }

    private static int total(State.Order o) {
        return o.price * o.odnum + o.postage;
    }

    /** Orders that WeChat has paid (markPaid) become paid; the sale is counted. */
    private void settle(Req r) {
        for (State.Order o : r.st.orders) {
            if (o.status == 1 && srv.markedPaid(o.orderNo)) {
                o.status = 2;
                State.Good g = r.st.good(o.poid);
                if (g != null) g.poSales += o.odnum;
            }
        }
    }

    /** poid, odnum, paid (the parent's address): an unpaid order priced from the goods. */
    private Object addOrder(Req r) {
        State.Good g = r.st.good(r.integer("poid"));
        if (g == null) throw new Fail(404, "没有这件商品");
        int count = r.integer("odnum");
        if (count < 1) throw new Fail(400, "数量至少为1");
        int paid = r.integer("paid");
        State.Address a = null;
        for (State.Address x : r.st.addresses) if (x.paid == paid && x.userId == r.user.id) a = x;
        if (a == null) throw new Fail(404, "请添加收货地址");
        State.Order o = new State.Order();
        o.orid = r.st.nextId();
        o.at = System.currentTimeMillis();
        o.orderNo = State.fmt(o.at, "yyyyMMddHHmmss") + String.format("%05d", o.orid % 100000);
        o.userId = r.user.id;
        o.poid = g.poid;
        o.odnum = count;
        o.status = 1;
        o.price = g.poPrice;
        o.costPrice = g.poCostPrice;
        o.postage = g.poPostage;
        o.goodName = g.poName;
        o.img = g.poImg;
        r.st.orders.add(o);
        return obj("orderNo", o.orderNo);
    }

    /** OrderBean list, newest first; order_status 1 unpaid, 2 paid, 5 cancelled. */
    private Object orders(Req r) {
        settle(r);
        List<Map<String, Object>> out = new ArrayList<>();
        r.st.orders.stream().filter(o -> o.userId == r.user.id)
                .sorted(Comparator.comparingLong((State.Order o) -> o.at).reversed())
                .forEach(o -> out.add(obj("odImgPath", r.url(o.img), "odGoodName", o.goodName, "odGoodPrice", o.price,
                        "odCostPrice", o.costPrice, "orid", o.orid, "odnum", o.odnum, "odPostage", o.postage,
                        "order_status", o.status, "orderNo", o.orderNo)));
        return out;
    }

    private State.Order mine(Req r, State.Order o) {
        if (o == null || o.userId != r.user.id) throw new Fail(404, "没有这个订单");
        return o;
    }

    private Object cancel(Req r) {
        settle(r);
        int orid = r.integer("orid");
        State.Order o = null;
        for (State.Order x : r.st.orders) if (x.orid == orid) o = x;
        mine(r, o);
        if (o.status != 1) throw new Fail(409, "只有未付款的订单可以取消");
        o.status = 5;
        return "ok";
    }

    /** body, out_trade_no, total_fee (cents, must be the order's total): what WeChat's app pay needs. */
    private Object unifiedOrder(Req r) {
        settle(r);
        r.need("body");
        State.Order o = mine(r, r.st.order(r.need("out_trade_no")));
        if (o.status != 1) throw new Fail(409, "订单已支付或已失效");
        if (r.integer("total_fee") != total(o)) throw new Fail(400, "金额与订单不符");
        // The prepay id and nonce are random hex made here, with no call to WeChat Pay's unified
        // order API, so WeChat never issues or knows this prepay id. The sign is an uppercase MD5
        // of only noncestr, package, prepayid and timestamp; WeChat's app-pay sign also covers
        // appid and partnerid and appends the merchant key.
        String prepayId = "wx" + srv.hex(14);
        String nonce = srv.hex(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayId + "&timestamp=" + timestamp);
        return obj("prepay_id", prepayId, "nonce_str", nonce, "timestamp", timestamp, "sign", sign);
    }

    /** 200 once WeChat took the money (markPaid); 402 while unpaid, 410 for a cancelled order. */
    private Object paymentStatus(Req r) {
        settle(r);
        State.Order o = mine(r, r.st.order(r.need("orderNo")));
        if (o.status == 1) throw new Fail(402, "订单未支付");
        if (o.status == 5) throw new Fail(410, "订单已失效");
        return "paid";
    }

    /** After a failed payment: answers the order's state as one word. */
    private Object payOrderStatus(Req r) {
        settle(r);
        State.Order o = mine(r, r.st.order(r.need("orderNo")));
        return o.status == 1 ? "unpaid" : o.status == 5 ? "cancelled" : "paid";
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
