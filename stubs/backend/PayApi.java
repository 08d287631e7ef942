// The replacement for the app's backend: paying an order (Port.RECHARGE: mall orders, grade upgrades,
// points top-ups, bean orders). It hands out what the payment SDKs or the pay page need and leaves the
// order unpaid: no endpoint marks an order paid, only a test's own call to Backend.markPaid.
package backend;

import backend.Router.Fail;
import backend.Router.Raw;

import static backend.Router.map;

public class PayApi {

    static void register(Router r) {
        for (String path : new String[]{"order/pay", "recharge/pay", "specialcharge/recharge_jf_pay_10028", "jsdjy/pay"}) {
            r.on(path, PayApi::pay);
        }
        r.on("pay/page/*", q -> {
            State.Order o = q.state.orders.get(q.restRaw());
            if (o == null) throw new Fail("订单不存在");
            return Raw.html(o.order_name, "订单号：" + o.order_sn + "\n金额：" + o.pay_amount + "\n状态：" + (o.paid ? "已支付" : "待支付"));
        });
    }

    // order_sn and pay_way (1 WeChat, 2 Alipay, 3 UnionPay, …): pay_url for Alipay and the pay page,
    // prepayid and the rest for WeChat.
    private static Object pay(Req q) {
        State.User u = q.user();
        State.Order o = q.state.orders.get(q.need("order_sn", "订单号不能为空"));
        if (o == null || !o.phone.equals(u.phone)) throw new Fail("订单不存在");
        if (o.paid) throw new Fail("该订单已支付，请勿重复支付");
        String way = q.need("pay_way", "请选择支付方式");
        String nonce = q.state.code(16), time = String.valueOf(System.currentTimeMillis() / 1000);
        return map("order_sn", o.order_sn, "pay_amount", o.pay_amount, "pay_way", way,
                "pay_url", q.base() + "pay/page/" + o.order_sn, "html", "",
                "prepayid", "wx" + o.order_sn, "noncestr", nonce, "timestamp", time,
                "paysign", State.md5("noncestr=" + nonce + "&prepayid=wx" + o.order_sn + "&timestamp=" + time).toUpperCase());
    }
}
