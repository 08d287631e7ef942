// The replacement for the app's backend: the endpoints of the part "index" (its state in
// State.part("index", ...), seeded from data.json's parts.index). The home page (banners, buttons,
// template blocks with notices, recommended and hot goods), the mall categories, the coupon module
// (goods lists searched and sorted, goods detail, share text), the university pages (daxuec), the
// accelerator activities and their orders (jiasudu), travel projects and bookings, custom orders and
// the daily sign-in with its points.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Router.Fail;
import backend.Router.Ok;

import static backend.Router.map;

public class IndexApi {

    static final int PAGE_SIZE = 10;

    /** A goods record of the home page, the hot list and the sign-in blocks. */
    public static class Goods {
        public String goods_id, goods_name, goods_tbimage = "", goods_price, goods_jf_price = "0", price, currency = "¥";
        public int credit, dbgd_type = 1, stock = 10, sold;
        /** jflevel id of the hot list it shows under ("" none). */
        public String level = "";
        public List<String> tags = new ArrayList<>();
    }

    /** A goods of the daxuec, custom and jiasudu pages (goods/detail, jsdjy/detail). */
    public static class Item {
        public String dbgd_id, dbgd_name, dbgd_tbimage = "", dbgd_old_price, dbgd_price, dbgd_des = "", dbgd_content = "",
                share_url = "", dbgd_start_time = "", dbgd_end_time = "";
        public int dbgd_type, sold_num, comment_num;
        public List<String> dbgd_images = new ArrayList<>();
        /** Daxuec list it shows in: goods, read or video ("" none); jiasudu activities are "jiasudu". */
        public String list = "";
        public String desc = "", times = "", video = "", url = "";
    }

    public static class Coupon {
        public String id, title, amount, need_pay, stime, etime;
    }

    public static class Project {
        public String id, type = "1", title, desc = "", tbimage = "", view = "0", qq = "", weburl = "";
        public List<String> imgs = new ArrayList<>(), tags = new ArrayList<>();
        public boolean recommend;
    }

    public static class Tbk {
        public String id, cate, title, shop_title, pict_url = "", old_price, final_price, coupon_value,
                coupon_start_time, coupon_end_time, content = "";
        public int volume;
        public List<String> images = new ArrayList<>();
    }

    /** An order of this part: jiasudu, daxuec, travel and custom. */
    public static class Order {
        public String order_id, order_sn, phone, kind, goods_id, name, mobile, remark = "", amount, coupon_id = "", time;
        /** 1 unpaid, 2 paid, 5 cancelled (the numbers the order list reads). */
        public int status = 1;
        public boolean deleted;
    }

    public static class IndexState {
        public List<Map<String, Object>> banners = new ArrayList<>(), nav = new ArrayList<>(), blocks = new ArrayList<>(),
                jflevel = new ArrayList<>(), categories = new ArrayList<>();
        public List<Goods> goods = new ArrayList<>();
        public List<Item> items = new ArrayList<>();
        public List<Map<String, Object>> dxc_banner = new ArrayList<>(), jiasudu_banner = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Project> projects = new ArrayList<>();
        public List<Map<String, Object>> tbk_category = new ArrayList<>(), tbk_banners = new ArrayList<>(),
                tbk_csmall = new ArrayList<>(), tbk_ttiao = new ArrayList<>(), tbk_activities = new ArrayList<>();
        public List<Tbk> tbk = new ArrayList<>();
        /** Points for the 1st, 2nd, … day of a run of daily sign-ins; the last repeats. */
        public List<Integer> sign_points = new ArrayList<>();
        public int sign_gift_day = 7;
        public List<Map<String, Object>> sign_blocks = new ArrayList<>();
        // changed by the calls
        public final Map<String, List<String>> signDays = new HashMap<>();
        public final Map<String, Integer> points = new HashMap<>();
        /** The goods (and daxuec quantity) each caller last confirmed, which the next build orders. */
        public final Map<String, String> confirmed = new HashMap<>();
        public final Map<String, Integer> quantity = new HashMap<>();
        public final List<Order> orders = new ArrayList<>();
    }

    static IndexState st(Req q) {
        return q.state.part("index", IndexState.class);
    }

    static void register(Router r) {
        r.on("mall/index", IndexApi::index);
        r.on("mall/index_goods", q -> {
            List<Object> list = new ArrayList<>();
            for (Goods g : page(st(q).goods, q.num("page", 1))) list.add(foot(g));
            return map("price_display", "1", "goods_list", list);
        });
        r.on("goods/jlist", q -> {
            String level = q.param("type");
            List<Goods> hot = new ArrayList<>();
            for (Goods g : st(q).goods) {
                if (!g.level.isEmpty() && (level.isEmpty() || "0".equals(level) || level.equals(g.level))) hot.add(g);
            }
            hot.sort(Comparator.comparingInt((Goods g) -> -g.sold));
            List<Object> list = new ArrayList<>();
            for (Goods g : page(hot, q.num("page", 1))) {
                list.add(map("dbgd_id", g.goods_id, "dbgd_name", g.goods_name, "dbgd_tbimage", g.goods_tbimage,
                        "dbgd_price", g.goods_price, "price", g.price));
            }
            return map("glist", list);
        });
        r.on("mall/category", q -> st(q).categories);
        registerCoupon(r);
        registerDaxuec(r);
        registerJiasudu(r);
        registerTravel(r);
        registerSign(r);
    }

    // The home page: banners, buttons, blocks, the guess-you-like goods and, for a logged-in
    // caller, the points balance.
    private static Object index(Req q) {
        IndexState s = st(q);
        State.User u = q.state.userByToken(q.param("token"));
        List<Object> favorite = new ArrayList<>();
        for (Goods g : page(s.goods, 1)) favorite.add(foot(g));
        List<Object> category = new ArrayList<>();
        for (Map<String, Object> c : s.categories) {
            category.add(map("category_id", c.get("id"), "category_name", c.get("pname")));
        }
        return map("swipes", s.banners, "nav", s.nav, "jflevel", s.jflevel, "blocks", s.blocks, "price_display", "1",
                "favorite", favorite, "category", category,
                "credit", u == null ? "" : String.valueOf(s.points.getOrDefault(u.phone, 0)));
    }

    private static Map<String, Object> foot(Goods g) {
        return map("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_tbimage", g.goods_tbimage,
                "goods_price", g.goods_price, "goods_jf_price", g.goods_jf_price, "price", g.price, "credit", g.credit,
                "currency", g.currency, "dbgd_type", g.dbgd_type);
    }

    // ---- coupon (tbk): header, goods searched, filtered and sorted, detail, share text ----

    private static void registerCoupon(Router r) {
        r.on("tbk/index", q -> {
            IndexState s = st(q);
            return map("banners", s.tbk_banners, "csmall", s.tbk_csmall, "ttiao", s.tbk_ttiao,
                    "activities", s.tbk_activities, "category", s.tbk_category);
        });
        r.on("tbk/more", q -> {
            IndexState s = st(q);
            String cate = q.param("cate"), word = q.param("keyword");
            List<Tbk> found = new ArrayList<>();
            for (Tbk t : s.tbk) {
                if ((cate.isEmpty() || "0".equals(cate) || cate.equals(t.cate)) && t.title.contains(word)) found.add(t);
            }
            // field 2 sales, 3 price after coupon, 4 coupon value; sort 1 high to low, 2 low to high
            Comparator<Tbk> by = null;
            switch (q.param("field")) {
                case "2": by = Comparator.comparingInt(t -> t.volume); break;
                case "3": by = Comparator.comparingDouble(t -> Double.parseDouble(t.final_price)); break;
                case "4": by = Comparator.comparingDouble(t -> Double.parseDouble(t.coupon_value)); break;
            }
            if (by != null) found.sort("2".equals(q.param("sort")) ? by : by.reversed());
            List<Object> glist = new ArrayList<>();
            for (Tbk t : page(found, q.num("page", 1))) {
                double rate = Double.parseDouble(t.final_price) / 10;
                glist.add(map("id", t.id, "pict_url", t.pict_url, "title", t.title, "old_price", t.old_price,
                        "final_price", t.final_price, "coupon_value", t.coupon_value, "volume", String.valueOf(t.volume),
                        "rate_price", String.format("%.2f", rate), "rate_price_show", true));
            }
            return map("glist", glist, "banners", s.tbk_banners, "csmall", s.tbk_csmall, "ttiao", s.tbk_ttiao,
                    "activities", s.tbk_activities);
        });
        r.on("tbk/gdetail", q -> {
            Tbk t = tbk(q);
            return map("title", t.title, "shop_title", t.shop_title, "images", t.images, "old_price", t.old_price,
                    "final_price", t.final_price, "coupon_value", t.coupon_value, "coupon_start_time", t.coupon_start_time,
                    "coupon_end_time", t.coupon_end_time, "coupon_url", q.base() + "tbk/buy/" + t.id,
                    "volume", String.valueOf(t.volume), "content", q.base() + "tbk/page/" + t.id);
        });
        // The share text and poster of a goods: the caller's own code (the token) and link.
        r.on("tbk/tkl", q -> {
            State.User u = q.user();
            Tbk t = tbk(q);
            String token = Long.toString(Math.abs((long) (u.id + "-" + t.id).hashCode()), 36).toUpperCase();
            String url = q.base() + "tbk/buy/" + t.id + "?u=" + u.id;
            List<String> message = new ArrayList<>();
            message.add("原价：" + t.old_price + "元");
            message.add("券后价：" + t.final_price + "元");
            message.add("购买链接：" + url);
            return map("title", t.title, "old_price", t.old_price, "final_price", t.final_price,
                    "coupon_value", t.coupon_value, "imgUrl", t.pict_url, "images", t.images, "message", message,
                    "token", token, "shareUrl", url);
        });
        r.on("tbk/page/*", q -> {
            for (Tbk t : st(q).tbk) if (t.id.equals(q.restRaw())) return Router.Raw.html(t.title, t.content);
            throw new Fail("商品不存在");
        });
    }

    private static Tbk tbk(Req q) {
        String id = q.need("id", "缺少商品id");
        for (Tbk t : st(q).tbk) if (t.id.equals(id)) return t;
        throw new Fail("商品不存在或已下架");
    }

    // ---- daxuec: home, lists a page at a time, the goods detail and its order ----

    private static void registerDaxuec(Router r) {
        r.on("specialview/dxcidx", q -> {
            IndexState s = st(q);
            List<Object> group = new ArrayList<>();
            String[][] groups = {{"goods", "热门专业"}, {"video", "课程栏目"}, {"read", "阅读专区"}};
            for (String[] g : groups) group.add(map("type", g[0], "title", g[1], "list", dxc(s, g[0], 1)));
            return map("banner", s.dxc_banner, "group", group);
        });
        r.on("specialview/dxclist", q -> map("list", dxc(st(q), q.need("type", "缺少类型"), q.num("page", 1))));
        // Details of the daxuec and custom goods (gid); other ids are the mall's.
        r.on("goods/detail", q -> {
            Item i = item(st(q), q.param("gid"));
            if (i == null || "jiasudu".equals(i.list)) return Router.PASS;
            return map("goods", item(q, i), "company", map("name", "", "phone", "", "address", ""));
        });
        // The order form of a daxuec goods checks it first (other goods are the mall's); the
        // order built next is of the goods last checked.
        r.on("order/confirm", q -> {
            Item i = item(st(q), q.param("goods_id"));
            if (i == null || i.dbgd_type != 5) return Router.PASS;
            State.User u = q.user();
            st(q).confirmed.put(u.phone, i.dbgd_id);
            st(q).quantity.put(u.phone, Math.max(1, q.num("quantity", 1)));
            return map("goods_id", i.dbgd_id, "pay_amount", i.dbgd_price);
        });
        r.on("order/build_dxcdj", q -> {
            State.User u = q.user();
            IndexState s = st(q);
            Item i = item(s, s.confirmed.getOrDefault(u.phone, ""));
            if (i == null || i.dbgd_type != 5) throw new Fail("请先选择课程");
            Order o = order(q, u, "daxuec", i, q.need("contact_name", "请输入姓名"), phone(q, "contact_phone"),
                    String.format("%.2f", Double.parseDouble(i.dbgd_price) * s.quantity.getOrDefault(u.phone, 1)));
            o.remark = q.param("remark");
            return payInfo(o, i.dbgd_name);
        });
        r.on("order/mkapp", q -> {
            State.User u = q.user();
            Item i = item(st(q), q.need("id", "缺少商品"));
            if (i == null) throw new Fail("商品不存在或已下架");
            Order o = order(q, u, "custom", i, q.need("uname", "请输入联系人"), phone(q, "phone"), i.dbgd_price);
            o.remark = q.param("cname") + " " + q.param("industry") + " " + q.param("address") + " " + q.param("remark");
            return new Ok("提交成功，我们会尽快与您联系", null);
        });
    }

    private static List<Object> dxc(IndexState s, String type, int page) {
        List<Item> of = new ArrayList<>();
        for (Item i : s.items) if (type.equals(i.list)) of.add(i);
        List<Object> list = new ArrayList<>();
        for (Item i : page(of, page)) {
            list.add(map("id", i.dbgd_id, "dbgd_type", i.dbgd_type, "title", i.dbgd_name, "desc", i.desc, "img", i.dbgd_tbimage,
                    "times", i.times, "price", i.dbgd_price, "oprice", i.dbgd_old_price, "sold_num", String.valueOf(i.sold_num),
                    "video", i.video, "url", i.url));
        }
        return list;
    }

    private static Item item(IndexState s, String id) {
        for (Item i : s.items) if (i.dbgd_id.equals(id)) return i;
        return null;
    }

    private static Map<String, Object> item(Req q, Item i) {
        return map("dbgd_id", i.dbgd_id, "dbgd_name", i.dbgd_name, "dbgd_tbimage", i.dbgd_tbimage, "dbgd_images", i.dbgd_images,
                "dbgd_old_price", i.dbgd_old_price, "dbgd_price", i.dbgd_price, "sold_num", String.valueOf(i.sold_num),
                "dbgd_des", i.dbgd_des, "dbgd_content", i.dbgd_content, "share_url", q.base() + "goods/share/" + i.dbgd_id,
                "comment_num", String.valueOf(i.comment_num));
    }

    // ---- jiasudu: activities, confirm (coupons) then build, the caller's orders ----

    private static void registerJiasudu(Router r) {
        r.on("jsdjy/index", q -> {
            IndexState s = st(q);
            List<Object> glist = new ArrayList<>();
            for (Item i : s.items) {
                if (!"jiasudu".equals(i.list)) continue;
                glist.add(map("dbgd_id", i.dbgd_id, "dbgd_name", i.dbgd_name, "dbgd_tbimage", i.dbgd_tbimage,
                        "dbgd_old_price", i.dbgd_old_price, "dbgd_price", i.dbgd_price, "dbgd_start_time", i.dbgd_start_time,
                        "dbgd_end_time", i.dbgd_end_time, "join_num", String.valueOf(i.sold_num), "dbgd_create_time", i.dbgd_start_time));
            }
            return map("banner", s.jiasudu_banner, "glist", page(glist, q.num("page", 1)));
        });
        r.on("jsdjy/detail", q -> map("goods", item(q, activity(q, "gid"))));
        r.on("jsdjy/confirm", q -> {
            State.User u = q.user();
            Item i = activity(q, "actv_id");
            st(q).confirmed.put(u.phone, i.dbgd_id);
            return map("coupons", st(q).coupons);
        });
        // Orders the activity the caller last confirmed, less the chosen coupon.
        r.on("jsdjy/build", q -> {
            State.User u = q.user();
            IndexState s = st(q);
            Item i = item(s, s.confirmed.getOrDefault(u.phone, ""));
            if (i == null) throw new Fail("请先选择活动");
            double amount = Double.parseDouble(i.dbgd_price);
            String couponId = q.param("coupon_id");
            if (!couponId.isEmpty()) {
                Coupon c = null;
                for (Coupon k : s.coupons) if (k.id.equals(couponId)) c = k;
                if (c == null) throw new Fail("优惠券不可用");
                amount = Math.max(0.01, amount - Double.parseDouble(c.amount));
            }
            Order o = order(q, u, "jiasudu", i, q.need("name", "请输入姓名"), phone(q, "mobile"), String.format("%.2f", amount));
            o.coupon_id = couponId;
            o.remark = q.param("remark");
            return payInfo(o, i.dbgd_name);
        });
        r.on("jsdjy/order", q -> {
            State.User u = q.user();
            IndexState s = st(q);
            List<Object> list = new ArrayList<>();
            for (int n = s.orders.size() - 1; n >= 0; n--) {
                Order o = s.orders.get(n);
                if (!o.phone.equals(u.phone) || !"jiasudu".equals(o.kind) || o.deleted) continue;
                State.Order paid = q.state.orders.get(o.order_sn);
                if (o.status == 1 && paid != null && paid.paid) o.status = 2;
                Item i = item(s, o.goods_id);
                list.add(map("order_id", o.order_id, "order_trade_no", o.order_sn, "order_add_time", o.time,
                        "order_total_price", o.amount, "order_pay_way", "", "order_status", String.valueOf(o.status),
                        "status_text", o.status == 1 ? "待支付" : o.status == 2 ? "已支付" : "已取消",
                        "goodsList", List.of(map("goods_id", i.dbgd_id, "goods_name", i.dbgd_name,
                                "goods_price", i.dbgd_price, "goods_tbimage", i.dbgd_tbimage))));
            }
            return page(list, q.num("page", 1));
        });
        r.on("jsdjy/cancel", q -> {
            Order o = myOrder(q);
            if (o.status != 1) throw new Fail("该订单不能取消");
            if (!List.of("1", "2", "3", "4", "9").contains(q.param("cid"))) throw new Fail("请选择取消原因");
            o.status = 5;
            q.state.orders.remove(o.order_sn);
            return new Ok("订单已取消", null);
        });
        r.on("jsdjy/delete", q -> {
            Order o = myOrder(q);
            if (o.status == 1) throw new Fail("待支付的订单请先取消");
            o.deleted = true;
            return new Ok("订单已删除", null);
        });
        r.on("jsdjy/getpayway", q -> map("payway", payway()));
    }

    private static Item activity(Req q, String param) {
        Item i = item(st(q), q.need(param, "缺少活动id"));
        if (i == null || !"jiasudu".equals(i.list)) throw new Fail("活动不存在或已结束");
        return i;
    }

    private static Order myOrder(Req q) {
        State.User u = q.user();
        String id = q.need("order_id", "缺少订单号");
        for (Order o : st(q).orders) if (o.order_id.equals(id) && o.phone.equals(u.phone) && !o.deleted) return o;
        throw new Fail("订单不存在");
    }

    // ---- travel projects: home, detail, booking ----

    private static void registerTravel(Router r) {
        r.on("project/index", q -> {
            IndexState s = st(q);
            List<Object> banner = new ArrayList<>(), pro1 = new ArrayList<>(), pro2 = new ArrayList<>();
            for (Project p : s.projects) {
                if (p.recommend) {
                    banner.add(map("title", p.title, "tbimage", p.tbimage, "proj_type", p.type, "link_type", "1",
                            "link_url", "detail-" + p.id));
                    pro1.add(map("id", p.id, "type", p.type, "title", p.title, "tbimage", p.tbimage));
                }
                pro2.add(map("id", p.id, "type", p.type, "title", p.title, "desc", p.desc, "tbimage", p.tbimage));
            }
            return map("banner", banner, "pro1", map("filter", map("value", "recommend"), "list", pro1),
                    "pro2", map("filter", map("value", "all"), "list", pro2));
        });
        // oem.mall.example's project details are this part's; others are the mall's.
        r.on("project/detail", q -> {
            Project p = project(st(q), q.param("id"));
            if (p == null) return Router.PASS;
            return map("info", map("title", p.title, "desc", p.desc, "imgs", p.imgs, "tags", p.tags, "view", p.view,
                    "qq", p.qq, "weburl", p.weburl));
        });
        r.on("project/book", q -> {
            State.User u = q.user();
            Project p = project(st(q), q.need("id", "缺少项目"));
            if (p == null) throw new Fail("项目不存在");
            Order o = new Order();
            o.order_id = String.valueOf(st(q).orders.size() + 1);
            o.phone = u.phone;
            o.kind = "travel";
            o.goods_id = p.id;
            o.name = q.need("uname", "请输入姓名");
            o.mobile = phone(q, "phone");
            o.remark = q.param("address") + " " + q.param("remark");
            o.time = State.now();
            st(q).orders.add(o);
            return new Ok("预订成功，客服会尽快与您联系", null);
        });
    }

    private static Project project(IndexState s, String id) {
        for (Project p : s.projects) if (p.id.equals(id)) return p;
        return null;
    }

    // ---- daily sign-in ----

    private static void registerSign(Router r) {
        r.on("user/sign", q -> {
            State.User u = q.user();
            IndexState s = st(q);
            int run = run(s, u.phone);
            boolean today = signed(s, u.phone, 0);
            // The week shown holds the day signed today, or else the day to sign next.
            int start = ((today ? run - 1 : run) / 7) * 7;
            List<Object> days = new ArrayList<>();
            for (int d = start + 1; d <= start + 7; d++) {
                days.add(map("day", String.valueOf(d), "point", String.valueOf(point(s, d)),
                        "gift", d % s.sign_gift_day == 0, "signed", d <= run));
            }
            return map("signed", today, "count", String.valueOf(run), "days", days, "blocks", s.sign_blocks);
        });
        r.on("user/signin", q -> {
            State.User u = q.user();
            IndexState s = st(q);
            if (signed(s, u.phone, 0)) throw new Fail("今天已经签到过了，明天再来吧");
            int run = run(s, u.phone) + 1;
            s.signDays.computeIfAbsent(u.phone, k -> new ArrayList<>()).add(day(0));
            int jf = point(s, run);
            s.points.merge(u.phone, jf, Integer::sum);
            return new Ok("签到成功", map("count", String.valueOf(run), "signed", true, "jf", String.valueOf(jf)));
        });
        r.on("goods/activity", q -> {
            String cate = q.param("cate"), activity = q.param("activity_id");
            List<Goods> of = new ArrayList<>();
            for (Goods g : st(q).goods) {
                if (g.credit > 0 && (cate.isEmpty() || cate.equals(g.level) || !activity.isEmpty())) of.add(g);
            }
            List<Object> glist = new ArrayList<>();
            for (Goods g : page(of, q.num("page", 1))) {
                glist.add(map("dbgd_id", g.goods_id, "dbgd_name", g.goods_name, "dbgd_tbimage", g.goods_tbimage,
                        "dbgd_price", g.goods_price, "credit", String.valueOf(g.credit), "price", g.price,
                        "dbgd_num", String.valueOf(g.stock), "percentage", g.stock * 100f / (g.stock + g.sold), "tags", g.tags));
            }
            return map("glist", glist);
        });
    }

    /** The caller's run of daily sign-ins up to today (or up to yesterday when today is not signed). */
    private static int run(IndexState s, String phone) {
        int from = signed(s, phone, 0) ? 0 : 1, n = 0;
        while (signed(s, phone, from + n)) n++;
        return n;
    }

    private static boolean signed(IndexState s, String phone, int daysAgo) {
        return s.signDays.getOrDefault(phone, List.of()).contains(day(daysAgo));
    }

    private static int point(IndexState s, int day) {
        List<Integer> p = s.sign_points;
        return p.isEmpty() ? 0 : p.get(Math.min(day, p.size()) - 1);
    }

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    // ---- shared ----

    private static String phone(Req q, String name) {
        String phone = q.need(name, "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone;
    }

    /** An unpaid order of the caller, also in State.orders so the pay endpoints find it. */
    private static Order order(Req q, State.User u, String kind, Item i, String name, String mobile, String amount) {
        IndexState s = st(q);
        Order o = new Order();
        o.order_id = String.valueOf(s.orders.size() + 1);
        o.order_sn = "IX" + System.currentTimeMillis() + o.order_id;
        o.phone = u.phone;
        o.kind = kind;
        o.goods_id = i.dbgd_id;
        o.name = name;
        o.mobile = mobile;
        o.amount = amount;
        o.time = State.now();
        s.orders.add(o);
        State.Order so = new State.Order();
        so.order_sn = o.order_sn;
        so.phone = u.phone;
        so.order_name = i.dbgd_name;
        so.pay_amount = amount;
        q.state.orders.put(so.order_sn, so);
        return o;
    }

    private static Map<String, Object> payInfo(Order o, String name) {
        return map("order_sn", o.order_sn, "method", "", "order_name", name, "pay_amount", o.amount, "payway", payway());
    }

    private static List<Object> payway() {
        return List.of(map("id", "1", "name", "微信支付", "is_native", "1"), map("id", "2", "name", "支付宝支付", "is_native", "1"));
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(1, page) - 1) * PAGE_SIZE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }
}
