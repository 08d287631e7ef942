// The replacement for the app's backend: the endpoints of the part "mall" (its state in
// State.part("mall", ...), seeded from data.json's parts.mall): the goods (the mall and, for calls
// carrying the points mall's appid 10000, the points mall), favourites, the cart, addresses, orders
// built from a confirmed cart or a direct buy, their comments and express, refunds, merchant sign-up
// (customer), projects and machine recharge. Orders are paid through PayApi (order/pay): building an
// order registers it in State.orders, so it stays unpaid until a test calls Backend.markPaid;
// shipping and the merchant's end of a refund are the seller's work, which MallState.ship and
// MallState.finishRefund do for tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.Router.Raw;
import backend.State.User;

import static backend.Router.map;

public class MallApi {

    static final int PAGE = 10;
    static final String JF_APPID = "10000";
    // 1 待付款, 2 待发货, 3 待收货, 5 待评价, 6 交易完成, 7 交易取消, 41 退款中, 4 已退款
    static final Map<Integer, String> STATUS_TEXT = new HashMap<>();

    static {
        STATUS_TEXT.put(1, "待付款");
        STATUS_TEXT.put(2, "待发货");
        STATUS_TEXT.put(3, "待收货");
        STATUS_TEXT.put(5, "待评价");
        STATUS_TEXT.put(6, "交易完成");
        STATUS_TEXT.put(7, "交易取消");
        STATUS_TEXT.put(41, "退款中");
        STATUS_TEXT.put(4, "已退款");
    }

    public static class Spec {
        String spec_id, spec_name;
        List<Map<String, String>> values = new ArrayList<>();
    }

    public static class Sku {
        String sku_id, key_val, price, stock;
    }

    public static class Goods {
        String id, name, cate = "", activity_id = "", old_price = "0", price = "0", jf_price = "0", credit = "0",
                fare = "0", brokerage = "0", profit = "0", content = "";
        boolean jf;
        int stock, sold, views, collects;
        List<Spec> specs = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
        List<Map<String, String>> service = new ArrayList<>();
        final List<Map<String, Object>> comments = new ArrayList<>();

        Sku sku(String skuId) {
            for (Sku s : skus) if (s.sku_id.equals(skuId)) return s;
            return null;
        }

        /** The sku's text, "颜色:白色 尺码:M", from its key_val ";1:11;2:21;". */
        String skuText(Sku s) {
            if (s == null) return "";
            StringBuilder sb = new StringBuilder();
            for (String part : s.key_val.split(";")) {
                if (!part.contains(":")) continue;
                String[] kv = part.split(":");
                for (Spec spec : specs) {
                    if (!spec.spec_id.equals(kv[0])) continue;
                    for (Map<String, String> v : spec.values) {
                        if (v.get("spec_val_id").equals(kv[1])) {
                            sb.append(sb.length() > 0 ? " " : "").append(spec.spec_name).append(":").append(v.get("spec_val_text"));
                        }
                    }
                }
            }
            return sb.toString();
        }
    }

    public static class Line {
        String goods_id, sku_id, cart_id, name, sku_text, price, credit, fare;
        int num;
    }

    public static class CartItem {
        String cart_id, goods_id, sku_id;
        int quantity;
    }

    public static class Address {
        String id, name, mobile, idcard, province_id, city_id, area_id, address;
        boolean dft;
    }

    public static class Refund {
        int type, prev_status;
        String type_text, reason, amount, desc = "", images = "", add_time;
        boolean done;
    }

    public static class MallOrder {
        public String order_id, order_sn;
        String phone, remark, add_time, pay_time = "", send_time = "", confirm_time = "", coupon_id = "";
        String pickup_name, pickup_phone, pickup_address;
        String goods_total, fare, coupon_value = "0.00", credit_total;
        boolean jf;
        public int status = 1;
        List<Line> lines = new ArrayList<>();
        String express_company, express_code, express_nu;
        final List<Map<String, String>> traces = new ArrayList<>();
        Refund refund;

        String total() {
            return money(dec(goods_total).add(dec(fare)));
        }

        String payAmount() {
            return money(dec(total()).subtract(dec(coupon_value)).max(BigDecimal.ZERO));
        }
    }

    public static class Customer {
        String store_name, store_tel, store_address, store_cate, store_lng, store_lat;
        String bl_no, bl_contact, bl_img, bl_stime, bl_etime, doorplate, interior;
        int bl_period;
        boolean registered, approved;
    }

    public static class Project {
        String id, type, title, desc, view, tbimage, weburl, status, price, ptype;
        List<String> tags = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
    }

    /** The mall's state: the seed (goods, categories, seller, coupons, …) and what the calls change. */
    public static class MallState {
        public List<Goods> goods = new ArrayList<>();
        List<Map<String, String>> categories = new ArrayList<>();
        Map<String, String> company = new HashMap<>();
        List<Map<String, String>> coupons = new ArrayList<>();
        List<Map<String, Object>> refund_types = new ArrayList<>();
        List<String> refund_reasons = new ArrayList<>();
        Map<String, List<String>> customer_categories = new LinkedHashMap<>();
        List<Project> projects = new ArrayList<>();
        List<Map<String, String>> project_search = new ArrayList<>();
        String flm_price = "0";

        final Map<String, List<CartItem>> carts = new HashMap<>();
        final Map<String, Set<String>> favorites = new HashMap<>();
        final Map<String, List<Address>> addresses = new HashMap<>();
        final Map<String, List<Line>> pending = new HashMap<>();
        final Map<String, Set<String>> usedCoupons = new HashMap<>();
        public final List<MallOrder> orders = new ArrayList<>();
        public final Map<String, Customer> customers = new HashMap<>();
        final Map<String, String> projectOrders = new HashMap<>();
        int seq = 100;

        String next() {
            return String.valueOf(++seq);
        }

        Goods goods(String id) {
            for (Goods g : goods) if (g.id.equals(id)) return g;
            return null;
        }

        public MallOrder order(String sn) {
            for (MallOrder o : orders) if (o.order_sn.equals(sn) || o.order_id.equals(sn)) return o;
            return null;
        }

        /** The seller ships a paid order (express company code of State.express, a tracking number). */
        public void ship(State s, String orderSn, String companyCode, String nu) {
            synchronized (s) {
                MallOrder o = order(orderSn);
                paid(s, o);
                if (o.status != 2) throw new IllegalStateException("order " + orderSn + " is not waiting to ship");
                for (State.Express e : s.express) {
                    if (e.expr_express_code.equals(companyCode)) o.express_company = e.expr_express_company;
                }
                o.express_code = companyCode;
                o.express_nu = nu;
                o.status = 3;
                o.send_time = State.now();
                o.traces.add(0, map2("time", o.send_time, "context", "卖家已发货，" + o.express_company + " 已揽件"));
            }
        }

        /** The seller agrees to a refund and pays it back. */
        public void finishRefund(State s, String orderSn) {
            synchronized (s) {
                MallOrder o = order(orderSn);
                if (o.status != 41) throw new IllegalStateException("order " + orderSn + " has no refund open");
                o.refund.done = true;
                o.status = 4;
            }
        }

        /** The platform approves a merchant's sign-up. */
        public void approveCustomer(State s, String phone) {
            synchronized (s) {
                customers.get(phone).approved = true;
            }
        }

        /** An unpaid order whose payment notice came (State.Order paid) waits to ship. */
        void paid(State s, MallOrder o) {
            State.Order so = s.orders.get(o.order_sn);
            if (o.status == 1 && so != null && so.paid) {
                o.status = 2;
                o.pay_time = State.now();
            }
        }
    }

    static void register(Router r) {
        r.on("mall/img/*", q -> new Raw("image/png", PNG));
        r.on("mall/page/*", q -> {
            Goods g = st(q).goods(q.restRaw());
            if (g == null) throw new Fail("商品不存在");
            return Raw.html(g.name, g.content);
        });
        // goods
        r.on("goods/more_new", MallApi::goodsMore);
        r.on("goods/detail", MallApi::goodsDetail);
        r.on("cart/cart_get_sku", q -> goodsBean(q, goods(q, q.param("goods_id"))));
        r.on("goods/comment", MallApi::goodsComment);
        r.on("collection/goods", q -> {
            Goods g = goods(q, q.need("goods_id", "缺少商品ID"));
            Set<String> fav = st(q).favorites.computeIfAbsent(q.user().phone, k -> new LinkedHashSet<>());
            if ("2".equals(q.param("type"))) {
                if (fav.remove(g.id)) g.collects--;
                return new Ok("已取消收藏", null);
            }
            if (fav.add(g.id)) g.collects++;
            return new Ok("收藏成功", null);
        });
        r.on("collection/index", q -> {
            List<Object> out = new ArrayList<>();
            for (String id : st(q).favorites.getOrDefault(q.user().phone, new LinkedHashSet<>())) {
                Goods g = st(q).goods(id);
                out.add(map("goods_id", g.id, "goods_name", g.name, "goods_img", img(q, g.id), "price", price(g)));
            }
            return page(q, out);
        });
        // cart
        r.on("cart/index", MallApi::cartIndex);
        r.on("cart/add", MallApi::cartAdd);
        r.on("cart/delete", q -> {
            List<CartItem> cart = cart(q);
            int before = cart.size();
            Set<String> ids = ids(q.need("cart_id", "请选择要删除的商品"));
            cart.removeIf(c -> ids.contains(c.cart_id));
            if (cart.size() == before) throw new Fail("购物车里没有这件商品");
            return new Ok("删除成功", null);
        });
        r.on("cart/save_cart_edit", MallApi::cartEdit);
        r.on("cart/fav_goods", q -> {
            Set<String> inCart = cart(q).stream().map(c -> c.goods_id).collect(Collectors.toSet());
            List<Object> out = new ArrayList<>();
            for (Goods g : st(q).goods) {
                if (g.jf == jf(q) && !inCart.contains(g.id)) {
                    out.add(map("goods_id", g.id, "goods_name", g.name, "goods_price", g.price, "goods_tbimage", img(q, g.id),
                            "dbgd_type", "1"));
                }
            }
            return page(q, out);
        });
        // addresses and the mall centre
        r.on("address/index", q -> {
            List<Object> out = new ArrayList<>();
            for (Address a : addresses(q)) out.add(addressBean(q, a));
            return map("addressList", out);
        });
        r.on("address/add", q -> {
            Address a = new Address();
            a.id = st(q).next();
            fillAddress(q, a);
            List<Address> list = addresses(q);
            list.add(a);
            setDefault(list, a, a.dft || list.size() == 1);
            return new Ok("添加成功", null);
        });
        r.on("address/edit", q -> {
            Address a = address(q);
            fillAddress(q, a);
            setDefault(addresses(q), a, a.dft);
            return new Ok("修改成功", null);
        });
        r.on("address/delete", q -> {
            List<Address> list = addresses(q);
            Address a = address(q);
            list.remove(a);
            if (a.dft && !list.isEmpty()) list.get(0).dft = true;
            return new Ok("删除成功", null);
        });
        r.on("address/set_default", q -> {
            setDefault(addresses(q), address(q), true);
            return new Ok("设置成功", null);
        });
        r.on("mall/mallcenter", q -> {
            User u = q.user();
            Address a = defaultAddress(q);
            return map("headimgurl", u.headimg, "nickname", u.nickname, "address", a == null ? "" : fullAddress(q, a));
        });
        // orders
        r.on("order/confirm", MallApi::orderConfirm);
        r.on("order/chg_num", MallApi::orderChgNum);
        r.on("order/build", MallApi::orderBuild);
        r.on("order/index", MallApi::orderIndex);
        r.on("order/info", q -> orderInfo(q, myOrder(q)));
        r.on("supplierorder/index", MallApi::supplierOrders);
        r.on("order/cancel", q -> {
            MallOrder o = myOrder(q, 1);
            o.status = 7;
            q.state.orders.remove(o.order_sn);
            for (Line l : o.lines) st(q).goods(l.goods_id).stock += l.num;
            return new Ok("订单已取消", null);
        });
        r.on("order/remind", q -> {
            myOrder(q, 2);
            return new Ok("已提醒卖家尽快发货", null);
        });
        r.on("order/receive", q -> {
            MallOrder o = myOrder(q, 3);
            o.status = 5;
            o.confirm_time = State.now();
            o.traces.add(0, map2("time", o.confirm_time, "context", "已签收，感谢使用" + o.express_company));
            return new Ok("确认收货成功", null);
        });
        r.on("order/delete", q -> {
            MallOrder o = myOrder(q);
            if (o.status != 6 && o.status != 7 && o.status != 4) throw new Fail("该订单还不能删除");
            st(q).orders.remove(o);
            return new Ok("订单已删除", null);
        });
        r.on("order/comment", MallApi::orderComment);
        r.on("order/express", q -> orderExpress(myOrder(q)));
        r.on("supplierorder/express", q -> {
            if (!q.user().supplier) throw new Fail("该账号不是供应商账号");
            MallOrder o = st(q).order(q.need("order_id", "订单号不能为空"));
            if (o == null) throw new Fail("订单不存在");
            return orderExpress(o);
        });
        r.on("jf/pay", q -> {
            MallOrder o = myOrder(q, q.need("order_no", "订单号不能为空"));
            if (o.status != 1) throw new Fail("该订单已支付，请勿重复支付");
            return payInfo(q, o.order_sn, q.need("pay_way", "请选择支付方式"));
        });
        // refunds
        r.on("refund/apply", q -> {
            MallOrder o = refundable(q);
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : st(q).refund_types) types.add(map("text", t.get("text"), "value", t.get("value"), "checked", 0));
            List<Object> reasons = new ArrayList<>();
            for (String t : st(q).refund_reasons) reasons.add(map("text", t, "checked", 0));
            return map("refund_amount_limit", o.payAmount(), "refund_types", types, "refund_reasons", reasons);
        });
        r.on("refund/submit", MallApi::refundSubmit);
        r.on("refund/detail", MallApi::refundDetail);
        r.on("refund/cancel", q -> {
            MallOrder o = myOrder(q, 41);
            o.status = o.refund.prev_status;
            o.refund = null;
            return new Ok("退款申请已撤销", null);
        });
        r.on("refund/express", q -> {
            MallOrder o = myOrder(q, 41);
            Map<String, String> c = st(q).company;
            return map("type", o.refund.type, "company_name", c.get("company_name"), "company_phone", c.get("company_phone"),
                    "address", c.get("return_address"));
        });
        // merchant sign-up
        r.on("customer/index", q -> {
            Customer c = st(q).customers.get(q.user().phone);
            if (c == null || !c.registered) throw new Fail(403001, "您还不是商户，请先申请入驻");
            if (!c.approved) throw new Fail(403002, "您的入驻资料正在审核中，请耐心等待");
            return map("store_name", c.store_name, "qrcode", q.base() + "mall/img/qr" + q.user().id);
        });
        r.on("customer/category", q -> {
            int level = q.num("level", 1);
            List<String> names = level <= 1 ? st(q).customer_categories.get("")
                    : st(q).customer_categories.get(q.need("name", "请选择上一级类目"));
            if (names == null) throw new Fail("没有下一级类目");
            List<Object> out = new ArrayList<>();
            for (String n : names) out.add(map("name", n));
            return out;
        });
        r.on("customer/imgs", q -> {
            Customer c = draft(q);
            String imgs = q.need("img", "请上传照片");
            for (String id : imgs.split(",")) upload(q, id);
            if ("1".equals(q.param("type"))) c.doorplate = imgs;
            else c.interior = imgs;
            return new Ok("上传成功", null);
        });
        r.on("customer/entity", q -> {
            Customer c = draft(q);
            c.bl_no = q.need("blno", "请填写营业执照号");
            c.bl_contact = q.need("blcontact", "请填写联系人");
            c.bl_img = upload(q, q.need("blimg", "请上传营业执照照片"));
            c.bl_period = q.num("blperiod", 0);
            c.bl_stime = q.need("blstime", "请选择营业执照开始日期");
            c.bl_etime = c.bl_period == 1 ? "" : q.need("bletime", "请选择营业执照结束日期");
            return new Ok("上传成功", null);
        });
        r.on("customer/register", q -> {
            Customer c = draft(q);
            c.store_name = q.need("store_name", "请填写店铺名称");
            c.store_tel = q.need("store_tel", "请填写店铺电话");
            c.store_address = q.need("store_address", "请定位店铺地址");
            c.store_cate = q.need("store_cate", "请选择经营类目");
            c.store_lng = q.param("store_lng");
            c.store_lat = q.param("store_lat");
            if (c.bl_img == null) throw new Fail("请上传营业执照");
            if (c.doorplate == null) throw new Fail("请上传门头照");
            if (c.interior == null) throw new Fail("请上传内景照");
            c.registered = true;
            return new Ok("资料提交成功，等待审核", null);
        });
        // projects
        r.on("project/getinfo", q -> {
            List<Object> banner = new ArrayList<>();
            for (Project p : st(q).projects) banner.add(map("tbimage", img(q, "p" + p.id), "title", p.title));
            List<Object> search = new ArrayList<>();
            for (Map<String, String> s : st(q).project_search) {
                List<Object> list = new ArrayList<>();
                for (String kv : s.get("values").split(",")) list.add(map("id", kv.split(":")[0], "title", kv.split(":")[1]));
                search.add(map("title", s.get("title"), "key", s.get("key"), "list", list));
            }
            return map("banner", banner, "search", search);
        });
        r.on("project/getlist", q -> {
            String kw = q.param("keywords").isEmpty() ? q.param("Keywords") : q.param("keywords");
            List<Object> out = new ArrayList<>();
            for (Project p : st(q).projects) {
                if (!q.param("type").isEmpty() && !q.param("type").equals(p.type)) continue;
                if (!kw.isEmpty() && !p.title.contains(kw)) continue;
                if (!q.param("ptype").isEmpty() && !q.param("ptype").equals(p.ptype)) continue;
                out.add(map("id", p.id, "type", p.type, "title", p.title, "desc", p.desc, "view", p.view,
                        "tbimage", img(q, "p" + p.id)));
            }
            return map("list", page(q, out));
        });
        r.on("project/detail", q -> {
            Project p = project(q, q.need("id", "缺少项目ID"));
            User u = q.state.userByToken(q.param("token"));
            String sn = u == null ? null : st(q).projectOrders.get(u.phone + "/" + p.id);
            boolean paid = sn != null && q.state.orders.get(sn).paid;
            return map("info", map("id", p.id, "title", p.title, "desc", p.desc, "view", p.view, "status", p.status,
                    "price", "¥" + p.price, "weburl", p.weburl, "tags", p.tags, "imgs", p.imgs, "paied", paid));
        });
        r.on("order/prorder", q -> {
            User u = q.user();
            Project p = project(q, q.need("id", "缺少项目ID"));
            String key = u.phone + "/" + p.id;
            String sn = st(q).projectOrders.get(key);
            if (sn == null) {
                sn = sn(q);
                register(q, sn, p.title, p.price);
                st(q).projectOrders.put(key, sn);
            } else if (q.state.orders.get(sn).paid) {
                throw new Fail("该项目已付款");
            }
            return map("order_sn", sn, "payway", payway());
        });
        r.on("order/propay", q -> {
            State.Order o = q.state.orders.get(q.need("order_sn", "缺少订单号"));
            if (o == null || !o.phone.equals(q.user().phone)) throw new Fail("订单不存在");
            if (o.paid) throw new Fail("该订单已支付，请勿重复支付");
            return payInfo(q, o.order_sn, q.need("pay_way", "缺少订单类型"));
        });
        // machine recharge
        r.on("flm/recharge", q -> {
            User u = q.user();
            String name = q.need("username", "请填写收货人");
            if ("null".equals(name)) throw new Fail("请填写收货人");
            if (!q.param("phone").matches("1\\d{10}")) throw new Fail("请填写正确的手机号");
            String sn = sn(q);
            register(q, sn, "机具申请", st(q).flm_price);
            Map<String, Object> pay = payInfo(q, sn, q.need("pay_way", "请选择支付方式"));
            pay.put("prepay_id", pay.get("prepayid"));
            pay.put("nonceStr", pay.get("noncestr"));
            pay.put("timeStamp", pay.get("timestamp"));
            pay.put("paySign", "");
            return pay;
        });
    }

    // ---------------------------------------------------------------- goods

    private static Object goodsMore(Req q) {
        boolean jf = jf(q);
        String kw = q.param("keyword");
        String cate = q.param("cate");
        String activity = q.param("activity_id");
        List<Goods> list = st(q).goods.stream()
                .filter(g -> g.jf == jf && (kw.isEmpty() || g.name.contains(kw))
                        && (cate.isEmpty() || cate.equals(g.cate)) && (activity.isEmpty() || activity.equals(g.activity_id)))
                .collect(Collectors.toList());
        Comparator<Goods> by;
        switch (q.num("field", 1)) {
            case 2: by = Comparator.comparingInt(g -> g.sold); break;
            case 3: by = Comparator.comparing(g -> dec(price(g))); break;
            case 4: by = Comparator.comparingInt(g -> g.views); break;
            case 5: by = Comparator.comparingInt(g -> g.collects); break;
            case 6: by = Comparator.comparing(g -> dec(g.brokerage)); break;
            default: by = Comparator.comparingInt(g -> Integer.parseInt(g.id));
        }
        list.sort(q.num("sort", 1) == 2 ? by : by.reversed());
        List<Object> glist = new ArrayList<>();
        for (Goods g : list) {
            glist.add(map("dbgd_id", g.id, "dbgd_name", g.name, "dbgd_tbimage", img(q, g.id), "dbgd_old_price", g.old_price,
                    "dbgd_price", g.price, "dbgd_type", "1", "dbgd_total_brokerage", g.brokerage, "currency", "¥",
                    "dbgd_jf_price", g.jf_price, "price", price(g), "dbgd_credit", g.credit));
        }
        List<Object> clist = new ArrayList<>();
        for (Map<String, String> c : st(q).categories) {
            clist.add(map("id", c.get("id"), "title", c.get("title"), "active", c.get("id").equals(cate) ? 1 : 0));
        }
        List<Object> banner = new ArrayList<>();
        banner.add(img(q, "banner"));
        return map("banner", banner, "glist", page(q, glist), "clist", clist);
    }

    private static Object goodsDetail(Req q) {
        Goods g = goods(q, q.need("gid", "商品ID有问题"));
        g.views++;
        User u = q.state.userByToken(q.param("token"));
        int cartNum = 0;
        if (u != null) for (CartItem c : st(q).carts.getOrDefault(u.phone, new ArrayList<>())) cartNum += c.quantity;
        Map<String, Object> goods = goodsBean(q, g);
        goods.put("is_follow", u != null && st(q).favorites.getOrDefault(u.phone, new LinkedHashSet<>()).contains(g.id) ? 1 : 0);
        Map<String, String> c = st(q).company;
        Map<String, Object> company = map("company_name", c.get("company_name"), "company_tbimage", img(q, "company"),
                "company_province", c.get("company_province"), "company_city", c.get("company_city"),
                "company_phone", c.get("company_phone"), "company_qq", c.get("company_qq"),
                "company_service", c.get("company_service"), "is_follow", 0);
        List<Object> comments = new ArrayList<>(g.comments.subList(0, Math.min(2, g.comments.size())));
        return map("goods", goods, "company", company, "cart_num", cartNum, "comment_list", comments);
    }

    /** InfoGoodsDetail.GoodsBean: the goods with its specs and skus. */
    private static Map<String, Object> goodsBean(Req q, Goods g) {
        List<Object> skus = new ArrayList<>();
        for (Sku s : g.skus) {
            skus.add(map("sku_id", s.sku_id, "price", withPoints(s.price, g.credit), "is_show", "1", "key_val", s.key_val, "stock", s.stock,
                    "skupic", img(q, g.id)));
        }
        List<Object> specs = new ArrayList<>();
        for (Spec s : g.specs) specs.add(map("spec_id", s.spec_id, "spec_name", s.spec_name, "values", s.values));
        List<Object> images = new ArrayList<>();
        images.add(img(q, g.id));
        return map("dbgd_id", g.id, "dbgd_type", "1", "small_type_id", g.cate, "dbgd_name", g.name,
                "dbgd_tbimage", img(q, g.id), "dbgd_old_price", g.old_price, "dbgd_price", g.price,
                "dbgd_num", String.valueOf(g.stock), "sold_num", String.valueOf(g.sold), "view_count", g.views,
                "collect_count", String.valueOf(g.collects), "dbgd_content", q.base() + "mall/page/" + g.id, "is_follow", 0,
                "dbgd_total_brokerage", g.brokerage, "goods_grounding", 1, "ft_name", dec(g.fare).signum() == 0 ? "包邮" : g.fare + "元",
                "share_url", q.base() + "mall/page/" + g.id, "dbgd_profit", g.profit,
                "comment_num", String.valueOf(g.comments.size()), "dbgd_images", images, "server", g.service,
                "sku", skus, "spec_text", specs, "currency", "¥", "dbgd_jf_price", g.jf_price, "price", price(g),
                "dbgd_credit", g.credit);
    }

    private static Object goodsComment(Req q) {
        Goods g = goods(q, q.need("goods_id", "缺少商品ID"));
        int type = q.num("type", 0);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : g.comments) {
            if (type == 0 || String.valueOf(type).equals(c.get("type"))) out.add(c);
        }
        return page(q, out);
    }

    // ---------------------------------------------------------------- cart

    private static Object cartIndex(Req q) {
        List<Object> out = new ArrayList<>();
        for (CartItem c : cart(q)) {
            Goods g = st(q).goods(c.goods_id);
            if (g.jf != jf(q)) continue;
            Sku s = g.sku(c.sku_id);
            out.add(map("cart_id", c.cart_id, "good_id", g.id, "good_name", g.name, "sku_id", c.sku_id,
                    "spec", g.skuText(s), "tbimage", img(q, g.id), "price", s != null ? s.price : price(g),
                    "credit", g.credit, "currency", "¥", "quantity", String.valueOf(c.quantity), "status", "1"));
        }
        return page(q, out);
    }

    private static Object cartAdd(Req q) {
        Goods g = goods(q, q.need("goods_id", "缺少商品ID"));
        String skuId = sku(g, q.param("sku_id"));
        int num = quantity(q.param("quantity"), g, skuId);
        List<CartItem> cart = cart(q);
        for (CartItem c : cart) {
            if (c.goods_id.equals(g.id) && String.valueOf(c.sku_id).equals(String.valueOf(skuId))) {
                c.quantity = quantity(String.valueOf(c.quantity + num), g, skuId);
                return new Ok("已加入购物车", null);
            }
        }
        CartItem c = new CartItem();
        c.cart_id = st(q).next();
        c.goods_id = g.id;
        c.sku_id = skuId;
        c.quantity = num;
        cart.add(c);
        return new Ok("已加入购物车", null);
    }

    // cart_list: a JSON array (with nulls where a row was not edited) of {sku_id, cart_id, quantity}.
    private static Object cartEdit(Req q) {
        JsonArray list;
        try {
            list = JsonParser.parseString(q.need("cart_list", "没有要保存的修改")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("购物车数据有误");
        }
        List<CartItem> cart = cart(q);
        for (JsonElement e : list) {
            if (e == null || e.isJsonNull()) continue;
            JsonObject o = e.getAsJsonObject();
            String id = o.has("cart_id") ? o.get("cart_id").getAsString() : "";
            CartItem c = cart.stream().filter(x -> x.cart_id.equals(id)).findFirst()
                    .orElseThrow(() -> new Fail("购物车里没有这件商品"));
            c.quantity = quantity(o.has("quantity") ? o.get("quantity").getAsString() : "", st(q).goods(c.goods_id), c.sku_id);
        }
        return new Ok("保存成功", null);
    }

    // ---------------------------------------------------------------- orders

    private static Object orderConfirm(Req q) {
        User u = q.user();
        List<Line> lines = new ArrayList<>();
        String cartIds = q.param("cart_ids");
        if (!cartIds.isEmpty() && !"null".equals(cartIds)) {
            Set<String> ids = ids(cartIds);
            for (CartItem c : cart(q)) {
                if (ids.contains(c.cart_id)) lines.add(line(st(q).goods(c.goods_id), c.sku_id, c.quantity, c.cart_id));
            }
            if (lines.size() != ids.size()) throw new Fail("购物车里没有这件商品");
        } else if (!q.param("goods_id").isEmpty()) {
            Goods g = goods(q, q.param("goods_id"));
            String skuId = sku(g, q.param("sku_id"));
            lines.add(line(g, skuId, quantity(q.param("quantity"), g, skuId), null));
        }
        if (lines.isEmpty()) throw new Fail("请选择商品");
        st(q).pending.put(u.phone, lines);
        Totals t = totals(lines);
        List<Object> goods = new ArrayList<>();
        for (Line l : lines) {
            goods.add(map("dbgd_id", l.goods_id, "dbgd_name", l.name, "dbgd_tbimage", img(q, l.goods_id), "spec", l.sku_text,
                    "price", l.price, "quantity", String.valueOf(l.num), "dbgd_jf_price", "0", "dbgd_credit", l.credit));
        }
        List<Object> coupons = new ArrayList<>();
        Set<String> used = st(q).usedCoupons.getOrDefault(u.phone, new LinkedHashSet<>());
        for (Map<String, String> c : st(q).coupons) {
            if (!used.contains(c.get("id")) && dec(t.goods).compareTo(dec(c.get("need_pay"))) >= 0) coupons.add(c);
        }
        Address a = defaultAddress(q);
        JsonObject address = new JsonObject();
        address.addProperty("usad_id", a == null ? "0" : a.id);
        if (a != null) {
            address.addProperty("usad_surename", a.name);
            address.addProperty("usad_idcard", a.idcard);
            address.addProperty("usad_phone", a.mobile);
            address.addProperty("province", region(q, a.province_id));
            address.addProperty("city", region(q, a.city_id));
            address.addProperty("prefecture", region(q, a.area_id));
            address.addProperty("usad_address", a.address);
        }
        return map("address", address, "order_remark", true, "count", lines.size(), "goods", goods, "coupons", coupons,
                "total_amount", withPoints(money(dec(t.goods).add(dec(t.fare))), t.credit), "total_fare", t.fare, "total_jf_amount", t.credit,
                "total_quantity", String.valueOf(t.quantity), "buyer_credit", 0, "buyer_level", u.level,
                "order_receive_credit", 0, "store_name", st(q).company.get("company_name"));
    }

    private static Object orderChgNum(Req q) {
        List<Line> lines;
        if (!q.param("goods_id").isEmpty() && !"null".equals(q.param("goods_id"))) {
            Goods g = goods(q, q.param("goods_id"));
            String skuId = sku(g, q.param("sku_id"));
            lines = new ArrayList<>();
            lines.add(line(g, skuId, quantity(q.param("quantity"), g, skuId), null));
        } else {
            lines = st(q).pending.get(q.user().phone);
            if (lines == null) throw new Fail("请选择商品");
        }
        Totals t = totals(lines);
        return map("total_amount", money(dec(t.goods).add(dec(t.fare))), "total_fare", t.fare,
                "total_quantity", String.valueOf(t.quantity));
    }

    private static Object orderBuild(Req q) {
        User u = q.user();
        List<Line> lines = st(q).pending.get(u.phone);
        if (lines == null) throw new Fail("订单已失效，请重新下单");
        Address a = addresses(q).stream().filter(x -> x.id.equals(q.param("usad_id"))).findFirst()
                .orElseThrow(() -> new Fail("请选择正确的收货地址"));
        for (Line l : lines) quantity(String.valueOf(l.num), st(q).goods(l.goods_id), l.sku_id);
        Totals t = totals(lines);
        MallOrder o = new MallOrder();
        o.order_id = st(q).next();
        o.order_sn = sn(q);
        o.phone = u.phone;
        o.jf = st(q).goods(lines.get(0).goods_id).jf;
        o.lines = lines;
        o.goods_total = t.goods;
        o.fare = "2".equals(q.param("post_type")) ? "0.00" : t.fare;
        o.credit_total = t.credit;
        o.remark = q.param("remark");
        o.add_time = State.now();
        o.pickup_name = a.name;
        o.pickup_phone = a.mobile;
        o.pickup_address = fullAddress(q, a);
        String couponId = q.param("coupon_id");
        if (!couponId.isEmpty() && !"null".equals(couponId)) {
            Map<String, String> c = st(q).coupons.stream().filter(x -> x.get("id").equals(couponId)).findFirst()
                    .orElseThrow(() -> new Fail("优惠券不可用"));
            Set<String> used = st(q).usedCoupons.computeIfAbsent(u.phone, k -> new LinkedHashSet<>());
            if (used.contains(couponId) || dec(t.goods).compareTo(dec(c.get("need_pay"))) < 0) throw new Fail("优惠券不可用");
            used.add(couponId);
            o.coupon_id = couponId;
            o.coupon_value = c.get("amount");
        }
        for (Line l : lines) {
            Goods g = st(q).goods(l.goods_id);
            g.stock -= l.num;
            g.sold += l.num;
        }
        Set<String> bought = lines.stream().map(l -> l.cart_id).collect(Collectors.toSet());
        cart(q).removeIf(c -> bought.contains(c.cart_id));
        st(q).pending.remove(u.phone);
        st(q).orders.add(o);
        String name = lines.get(0).name + (lines.size() > 1 ? "等" + lines.size() + "件商品" : "");
        register(q, o.order_sn, name, o.payAmount());
        return map("order_sn", o.order_sn, "order_name", name, "pay_amount", o.payAmount(), "method", "",
                "payway", payway());
    }

    private static Object orderIndex(Req q) {
        User u = q.user();
        int schedule = q.num("schedule", 0);
        boolean jf = jf(q);
        List<Object> out = new ArrayList<>();
        for (int i = st(q).orders.size() - 1; i >= 0; i--) {
            MallOrder o = st(q).orders.get(i);
            st(q).paid(q.state, o);
            if (!o.phone.equals(u.phone) || o.jf != jf || (schedule != 0 && o.status != schedule)) continue;
            List<Object> goods = new ArrayList<>();
            for (Line l : o.lines) {
                goods.add(map("goods_id", l.goods_id, "goods_name", l.name, "goods_price", withPoints(l.price, l.credit), "goods_num",
                        String.valueOf(l.num), "goods_tbimage", img(q, l.goods_id), "sku_id", l.sku_id, "sku_text", l.sku_text,
                        "currency", "¥", "jf_price", l.credit));
            }
            out.add(map("order_id", o.order_id, "order_trade_no", o.order_sn, "order_add_time", o.add_time,
                    "order_total_price", withPoints(o.total(), o.credit_total), "order_fare", o.fare, "order_pay_way", o.pay_time.isEmpty() ? "" : "2",
                    "order_status", o.status, "status_text", STATUS_TEXT.get(o.status), "send_status_text", o.send_time,
                    "goodsList", goods, "payway", payway(), "order_type", o.jf ? "2" : "1", "order_jf_price", o.credit_total,
                    "share_info", ""));
        }
        return page(q, out);
    }

    // The seller's orders by tab: 1 to send (paid), 2 sent, 3 done (received or commented), 4 after-sale.
    private static Object supplierOrders(Req q) {
        if (!q.user().supplier) throw new Fail("该账号不是供应商账号");
        int[][] tabs = {{2}, {3}, {5, 6}, {41, 4}};
        int tab = q.num("status", 1);
        if (tab < 1 || tab > tabs.length) throw new Fail("订单状态有误");
        List<Object> out = new ArrayList<>();
        for (int i = st(q).orders.size() - 1; i >= 0; i--) {
            MallOrder o = st(q).orders.get(i);
            st(q).paid(q.state, o);
            if (java.util.Arrays.stream(tabs[tab - 1]).noneMatch(x -> x == o.status)) continue;
            List<Object> goods = new ArrayList<>();
            for (Line l : o.lines) {
                goods.add(map("dbgd_tbimage", img(q, l.goods_id), "dbgd_name", l.name, "dbgd_supplier_price", l.price,
                        "orgo_num", String.valueOf(l.num)));
            }
            out.add(map("order_id", o.order_id, "usad_surename", o.pickup_name, "usad_phone", o.pickup_phone,
                    "usad_words", o.pickup_address, "order_supplier_price", o.payAmount(), "goods", goods));
        }
        return map("list", page(q, out));
    }

    private static Object orderInfo(Req q, MallOrder o) {
        List<Object> goods = new ArrayList<>();
        for (Line l : o.lines) {
            goods.add(map("goods_id", l.goods_id, "sku_id", l.sku_id, "goods_name", l.name, "goods_img", img(q, l.goods_id),
                    "goods_price", withPoints(l.price, l.credit), "goods_jf_price", l.credit,
                    "goods_num", String.valueOf(l.num), "sku_text", l.sku_text));
        }
        Map<String, String> c = st(q).company;
        return map("order_id", o.order_id, "order_trade_no", o.order_sn, "order_status", String.valueOf(o.status),
                "order_total_price", withPoints(o.total(), o.credit_total), "order_jf_price", o.credit_total, "order_fare", o.fare, "order_remark", o.remark,
                "order_pickup_surename", o.pickup_name, "order_pickup_phone", o.pickup_phone,
                "order_pickup_address", o.pickup_address, "status_text", STATUS_TEXT.get(o.status),
                "send_status_text", o.send_time, "order_add_time", o.add_time, "order_pay_way", o.pay_time.isEmpty() ? "" : "2",
                "coupon_value", o.coupon_value, "company_phone", c.get("company_phone"), "company_qq", c.get("company_qq"),
                "company_service", c.get("company_service"), "currency", "¥", "order_send_time", o.send_time,
                "order_confirm_time", o.confirm_time, "goods", goods, "payway", payway());
    }

    // comment_list: PutOrderAppraise as JSON, {isanonymous, describe_star, logistics_star, service_star, comments:[…]}.
    private static Object orderComment(Req q) {
        User u = q.user();
        MallOrder o = myOrder(q, 5);
        JsonObject put;
        try {
            put = JsonParser.parseString(q.need("comment_list", "评价内容不能为空")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("评价内容出错");
        }
        for (String star : new String[]{"describe_star", "logistics_star", "service_star"}) {
            int n = put.has(star) && !put.get(star).isJsonNull() ? (int) put.get(star).getAsDouble() : 0;
            if (n < 1 || n > 5) throw new Fail("请对店铺进行评分");
        }
        boolean anonymous = put.has("isanonymous") && put.get("isanonymous").getAsInt() == 1;
        JsonArray comments = put.has("comments") ? put.getAsJsonArray("comments") : new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            String goodsId = c.has("good_id") ? c.get("good_id").getAsString() : "";
            Line l = o.lines.stream().filter(x -> x.goods_id.equals(goodsId)).findFirst()
                    .orElseThrow(() -> new Fail("订单里没有这件商品"));
            List<String> images = new ArrayList<>();
            if (c.has("image")) {
                for (JsonElement i : c.getAsJsonArray("image")) images.add(i.getAsJsonObject().get("image_url").getAsString());
            }
            String text = c.has("comment") && !c.get("comment").isJsonNull() ? c.get("comment").getAsString() : "";
            st(q).goods(goodsId).comments.add(0, map("user_nickname", anonymous ? "匿名用户" : u.nickname,
                    "user_headimgurl", anonymous ? "" : u.headimg, "gdc_spec_str", l.sku_text,
                    "gdc_contents", text.isEmpty() ? "此用户没有填写评价。" : text, "gdc_reply", "",
                    "gdc_create_date", State.now().substring(0, 10), "gdc_images", images,
                    "type", c.has("com_type") ? c.get("com_type").getAsString() : "1"));
        }
        o.status = 6;
        return new Ok("评价成功", null);
    }

    // One answer for both readers: InfoOrderExpress (nu, ischeck, data) and InfoOrderExpressJf (Traces, State …);
    // the buyer asks for an order of theirs (order/express), the seller for any (supplierorder/express).
    private static Object orderExpress(MallOrder o) {
        if (o.express_nu == null) throw new Fail("该订单还没有发货");
        List<Object> data = new ArrayList<>();
        List<Object> traces = new ArrayList<>();
        for (Map<String, String> t : o.traces) {
            data.add(map("time", t.get("time"), "context", t.get("context")));
            traces.add(map("AcceptTime", t.get("time"), "AcceptStation", t.get("context")));
        }
        boolean signed = o.status != 3;
        return map("express_name", o.express_company, "nu", o.express_nu, "ischeck", signed ? "1" : "0", "data", data,
                "order_pickup_surename", o.pickup_name, "order_pickup_phone", o.pickup_phone,
                "order_pickup_address", o.pickup_address, "LogisticCode", o.express_nu, "ShipperCode", o.express_code,
                "State", signed ? "3" : "2", "Success", true, "tel", "", "logo", "", "Traces", traces);
    }

    // ---------------------------------------------------------------- refunds

    private static MallOrder refundable(Req q) {
        MallOrder o = myOrder(q);
        if (o.status != 2 && o.status != 3 && o.status != 5) {
            throw new Fail(o.status == 41 ? "该订单已在退款中" : "该订单不能申请退款");
        }
        return o;
    }

    private static Object refundSubmit(Req q) {
        MallOrder o = refundable(q);
        int type = q.num("type", 0);
        Map<String, Object> t = st(q).refund_types.stream().filter(x -> ((Number) x.get("value")).intValue() == type)
                .findFirst().orElseThrow(() -> new Fail("未选择退款类型"));
        String reason = q.need("reason", "未选择退款原因");
        if (!st(q).refund_reasons.contains(reason)) throw new Fail("未选择退款原因");
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.need("amount", "未填写退款金额"));
        } catch (NumberFormatException e) {
            throw new Fail("退款金额有误");
        }
        if (amount.signum() <= 0) throw new Fail("未填写退款金额");
        if (amount.compareTo(dec(o.payAmount())) > 0) throw new Fail("退款金额不能超过" + o.payAmount() + "元");
        StringBuilder images = new StringBuilder();
        for (String id : q.param("images").split(",")) {
            if (!id.isEmpty() && !"0".equals(id) && !"null".equals(id)) images.append(images.length() > 0 ? "," : "").append(upload(q, id));
        }
        Refund r = new Refund();
        r.type = type;
        r.type_text = String.valueOf(t.get("text"));
        r.reason = reason;
        r.amount = money(amount);
        r.desc = q.param("desc");
        r.images = images.toString();
        r.add_time = State.now();
        r.prev_status = o.status;
        o.refund = r;
        o.status = 41;
        return new Ok("退款申请已提交", null);
    }

    private static Object refundDetail(Req q) {
        User u = q.user();
        MallOrder o = myOrder(q);
        Refund r = o.refund;
        if (r == null) throw new Fail("该订单没有退款申请");
        List<String> details = new ArrayList<>();
        details.add("申请时间：" + r.add_time);
        details.add("退款类型：" + r.type_text);
        details.add("退款原因：" + r.reason);
        details.add("退款金额：¥" + r.amount);
        if (!r.desc.isEmpty()) details.add("退款说明：" + r.desc);
        List<Object> btns = new ArrayList<>();
        String title;
        String body;
        Map<String, String> c = st(q).company;
        if (r.done) {
            title = "退款成功";
            body = "¥" + r.amount + " 已退回您的付款账户";
            if (r.type == 2) btns.add(map("btntext", "查看物流", "btnlink", "viewexp"));
        } else {
            title = "等待商家处理";
            body = "您已申请" + r.type_text + " ¥" + r.amount + "，商家将在 48 小时内处理";
            btns.add(map("btntext", "撤销申请", "btnlink", "cancel"));
            if (r.type == 2) btns.add(map("btntext", "填写退货物流", "btnlink", "express"));
        }
        return map("status_title", title, "status_body", body, "status_details", details,
                "last_replier", r.done ? c.get("company_name") : u.nickname, "last_replier_img", u.headimg,
                "supplier_name", c.get("company_name"), "supplier_phone", c.get("company_phone"), "btns", btns);
    }

    // ---------------------------------------------------------------- helpers

    static MallState st(Req q) {
        return q.state.part("mall", MallState.class);
    }

    /** The points mall's calls carry its appid (ToolsHttpMapJf). */
    static boolean jf(Req q) {
        return JF_APPID.equals(q.param("appid"));
    }

    static Goods goods(Req q, String id) {
        Goods g = st(q).goods(id);
        if (g == null) throw new Fail("商品不存在或已下架");
        return g;
    }

    /** The goods' sku for the request; a goods with skus needs one of them. */
    static String sku(Goods g, String skuId) {
        if (g.skus.isEmpty()) return "";
        if (g.sku(skuId) == null) throw new Fail("请选择商品规格");
        return skuId;
    }

    static int quantity(String text, Goods g, String skuId) {
        int n;
        try {
            n = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail("购买数量有误");
        }
        if (n < 1) throw new Fail("购买数量有误");
        Sku s = g.sku(skuId);
        int stock = s != null ? Integer.parseInt(s.stock) : g.stock;
        if (n > Math.min(stock, g.stock)) throw new Fail("库存不足");
        return n;
    }

    static String price(Goods g) {
        return g.price;
    }

    /** A price as the points mall's screens read it: the cash part plus the points at ¥1 each, which they take off again. */
    static String withPoints(String cash, String credit) {
        return money(dec(cash).add(dec(credit)));
    }

    static Line line(Goods g, String skuId, int num, String cartId) {
        Sku s = g.sku(skuId);
        Line l = new Line();
        l.goods_id = g.id;
        l.sku_id = skuId;
        l.cart_id = cartId;
        l.name = g.name;
        l.sku_text = g.skuText(s);
        l.price = s != null ? s.price : g.price;
        l.credit = g.credit;
        l.fare = g.fare;
        l.num = num;
        return l;
    }

    static class Totals {
        String goods, fare, credit;
        int quantity;
    }

    /** Goods at their sku price times quantity; the fare once per goods; points likewise per piece. */
    static Totals totals(List<Line> lines) {
        BigDecimal goods = BigDecimal.ZERO, fare = BigDecimal.ZERO, credit = BigDecimal.ZERO;
        int quantity = 0;
        for (Line l : lines) {
            goods = goods.add(dec(l.price).multiply(BigDecimal.valueOf(l.num)));
            credit = credit.add(dec(l.credit).multiply(BigDecimal.valueOf(l.num)));
            fare = fare.add(dec(l.fare));
            quantity += l.num;
        }
        Totals t = new Totals();
        t.goods = money(goods);
        t.fare = money(fare);
        t.credit = money(credit);
        t.quantity = quantity;
        return t;
    }

    static List<CartItem> cart(Req q) {
        return st(q).carts.computeIfAbsent(q.user().phone, k -> new ArrayList<>());
    }

    static List<Address> addresses(Req q) {
        return st(q).addresses.computeIfAbsent(q.user().phone, k -> new ArrayList<>());
    }

    static Address address(Req q) {
        String id = q.need("usad_id", "请选择地址");
        return addresses(q).stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> new Fail("地址不存在"));
    }

    static Address defaultAddress(Req q) {
        return addresses(q).stream().filter(a -> a.dft).findFirst().orElse(null);
    }

    static void fillAddress(Req q, Address a) {
        a.name = q.need("username", "收货人姓名必须填写");
        a.mobile = q.need("phone", "收货人手机号必须填写");
        if (!a.mobile.matches("1\\d{10}")) throw new Fail("请填写正确的手机号");
        a.address = q.need("address", "详细地址必须填写");
        a.province_id = q.need("province", "省市区填写不完整");
        a.city_id = q.param("city");
        a.area_id = q.param("prefecture");
        if (region(q, a.province_id).isEmpty()) throw new Fail("省市区填写不完整");
        a.idcard = q.param("idcard");
        a.dft = "1".equals(q.param("dft"));
    }

    static void setDefault(List<Address> list, Address a, boolean dft) {
        if (dft) for (Address x : list) x.dft = x == a;
    }

    static Map<String, Object> addressBean(Req q, Address a) {
        return map("address_id", a.id, "name", a.name, "mobile", a.mobile, "zip", a.idcard,
                "province", region(q, a.province_id), "city", region(q, a.city_id), "area", region(q, a.area_id),
                "province_id", a.province_id, "city_id", a.city_id, "area_id", a.area_id, "address", a.address,
                "is_default_address", a.dft ? "1" : "0");
    }

    static String fullAddress(Req q, Address a) {
        return region(q, a.province_id) + region(q, a.city_id) + region(q, a.area_id) + a.address;
    }

    static String region(Req q, String id) {
        for (State.Region r : q.state.regions) if (r.id.equals(id)) return r.name;
        return "";
    }

    static MallOrder myOrder(Req q) {
        return myOrder(q, q.need("order_id", "订单号不能为空"));
    }

    static MallOrder myOrder(Req q, String id) {
        User u = q.user();
        MallOrder o = st(q).order(id);
        if (o == null || !o.phone.equals(u.phone)) throw new Fail("订单不存在");
        st(q).paid(q.state, o);
        return o;
    }

    /** The caller's order, which must be in the given status. */
    static MallOrder myOrder(Req q, int status) {
        MallOrder o = myOrder(q);
        if (o.status != status) throw new Fail("订单状态已改变（" + STATUS_TEXT.get(o.status) + "）");
        return o;
    }

    static Customer draft(Req q) {
        Customer c = st(q).customers.computeIfAbsent(q.user().phone, k -> new Customer());
        if (c.registered) throw new Fail(c.approved ? "您已是商户" : "您的入驻资料正在审核中，请耐心等待");
        return c;
    }

    /** An image id that this caller uploaded (file/upload). */
    static String upload(Req q, String id) {
        int n;
        try {
            n = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new Fail("图片有误，请重新上传");
        }
        if (n < 1 || n > q.state.uploads.size() || !q.state.uploads.get(n - 1).phone.equals(q.user().phone)) {
            throw new Fail("图片有误，请重新上传");
        }
        return id.trim();
    }

    static Project project(Req q, String id) {
        for (Project p : st(q).projects) if (p.id.equals(id)) return p;
        throw new Fail("项目不存在");
    }

    static String sn(Req q) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + st(q).next();
    }

    /** An order to pay, as PayApi and Backend.markPaid know them. */
    static void register(Req q, String sn, String name, String amount) {
        State.Order so = new State.Order();
        so.order_sn = sn;
        so.phone = q.user().phone;
        so.order_name = name;
        so.pay_amount = amount;
        q.state.orders.put(sn, so);
    }

    /** What the pay SDKs and the pay page need; the order stays unpaid. */
    static Map<String, Object> payInfo(Req q, String sn, String payWay) {
        return map("order_sn", sn, "pay_way", payWay, "pay_url", q.base() + "pay/page/" + sn, "partnerid", "",
                "prepayid", "wx" + sn, "noncestr", q.state.code(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "paysign", "");
    }

    static List<Object> payway() {
        List<Object> out = new ArrayList<>();
        for (int id : new int[]{1, 2, 3}) out.add(map("id", id));
        return out;
    }

    static <T> List<T> page(Req q, List<T> all) {
        int page = Math.max(1, q.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static Set<String> ids(String text) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : text.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static String img(Req q, String name) {
        return q.base() + "mall/img/" + name + ".png";
    }

    static BigDecimal dec(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, String> map2(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Every goods picture: a small light grey square. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mN48ODBf2TMQLoAAK+lOfFMx+sGAAAAAElFTkSuQmCC");
}
