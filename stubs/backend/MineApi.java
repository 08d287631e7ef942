// The replacement for the app's backend: the endpoints of the part "mine" (its state in
// State.part("mine", ...), seeded from data.json's parts.mine). The mine page and its templates,
// the user's approval figures and profile edits, grades (level list, upgrade orders that take effect
// once the order is paid, upgrade gifts, the VIP zone, activation cards, opening a grade for
// friends, the institution application), the team, promotion (articles, posters, materials,
// profits), customer service, the settlement account with its channels and rebinding history,
// credit cards, and points (balance, detail, top-up orders credited once paid, transfers).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.Router.Raw;
import backend.State.User;

import static backend.Router.map;

public class MineApi {

    static final int PAGE_SIZE = 10;
    static final String ROUTE = "http://api.example/Api/template/tpl/mcode/";

    public static class Level {
        public String id, name, logo, desc1, desc2, price, upway = "0", link_type = "1", gift = "0", tip = "";
        public String charge_desc = "", old_price = "", active_title = "", active_desc = "";
        public int growth;
    }

    public static class Member {
        public String realname = "", cert_no = "", parent = "", status = "1", up_type = "", register_time = "";
        public String trade_amount = "0.00", brokerage_amount = "0.00";
        public int growth;
        /** Grades this member may still open for friends: level id → places left. */
        public Map<String, Integer> invites = new LinkedHashMap<>();
        public List<Map<String, String>> jf = new ArrayList<>();
    }

    public static class MineState {
        String user_bg = "";
        List<Map<String, String>> menu = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Map<String, String>> gifts = new ArrayList<>();
        String vip_tip = "";
        List<String> vip_banner = new ArrayList<>();
        List<Map<String, Object>> vip_gifts = new ArrayList<>();
        List<Map<String, String>> cards = new ArrayList<>();
        public Map<String, Member> members = new LinkedHashMap<>();
        List<Map<String, String>> team = new ArrayList<>();
        Map<String, Map<String, String>> addresses = new HashMap<>();
        Map<String, List<Map<String, String>>> channels = new HashMap<>();
        Map<String, List<Map<String, String>>> history = new HashMap<>();
        Map<String, Map<String, String>> settles = new HashMap<>();
        Map<String, List<Map<String, String>>> credits = new HashMap<>();
        Map<String, Object> service = new HashMap<>();
        Map<String, Object> promotion = new HashMap<>();
        Map<String, Object> jf_mall = new HashMap<>();
        Map<String, Object> personality = new HashMap<>();
        public List<Map<String, Object>> organ_applies = new ArrayList<>();
        /** Orders placed here: order_sn → what paying it gives (level or points). */
        Map<String, Map<String, String>> orders = new HashMap<>();
        boolean teamAdded;
        int seq;
    }

    static void register(Router r) {
        r.on("template/user_index", q -> map("user_bg", mine(q).user_bg, "menu", mine(q).menu));
        r.on("user/refresh_user", q -> {
            User u = q.user();
            Member me = member(mine(q), u.phone);
            return map("name", me.realname, "cert_no", me.cert_no, "auth_status", u.auth_status,
                    "cert_status", u.cert_status, "img_status", u.img_status, "face_status", u.face_status,
                    "phone_level", u.level);
        });
        r.on("user/user_edit", MineApi::editUser);
        for (String path : new String[]{"specialview/ucenter_youyouquan", "specialview/uctcom", "specialview/ucnthtyg"}) {
            r.on(path, MineApi::ucenter);
        }
        r.on("template/uct_module", MineApi::diyCenter);
        r.on("template/ucenter", MineApi::diyCenter);
        registerGrades(r);
        registerTeam(r);
        registerPromotion(r);
        registerAccounts(r);
        registerPoints(r);
        r.on("user/customer_service", q -> mine(q).service);
    }

    // ---------------------------------------------------------------- state

    static MineState mine(Req q) {
        MineState m = q.state.part("mine", MineState.class);
        if (!m.teamAdded) {// the seeded team members are users like any other
            m.teamAdded = true;
            for (Map<String, String> t : m.team) {
                User u = new User();
                u.phone = t.get("phone");
                u.nickname = t.get("nickname");
                u.level = t.get("level");
                u.password = State.wire(u.phone.substring(5));
                q.state.addUser(u);
                Member me = member(m, u.phone);
                me.parent = t.get("parent");
                me.status = t.get("status");
                me.up_type = t.get("up_type");
                me.register_time = t.get("register_time");
                me.trade_amount = t.get("trade_amount");
                me.brokerage_amount = t.get("brokerage_amount");
            }
        }
        settleOrders(q, m);
        return m;
    }

    static Member member(MineState m, String phone) {
        return m.members.computeIfAbsent(phone, k -> new Member());
    }

    /** Paid upgrade orders raise the buyer's grade, paid top-ups credit their points (once each). */
    private static void settleOrders(Req q, MineState m) {
        for (Map.Entry<String, Map<String, String>> e : m.orders.entrySet()) {
            State.Order o = q.state.orders.get(e.getKey());
            Map<String, String> what = e.getValue();
            if (o == null || !o.paid || what.containsKey("done")) continue;
            what.put("done", "1");
            User u = q.state.users.get(o.phone);
            if (what.containsKey("level")) {
                u.level = what.get("level");
                Member me = member(m, u.phone);
                me.growth = Math.max(me.growth, level(m, u.level).growth);
            } else {
                jf(m, u.phone, "1", what.get("jf"), "积分充值", o.order_sn);
            }
        }
    }

    static User optUser(Req q) {
        return q.state.userByToken(q.param("token"));
    }

    static Level level(MineState m, String id) {
        for (Level l : m.levels) if (l.id.equals(id)) return l;
        return null;
    }

    static int rank(MineState m, String id) {
        for (int i = 0; i < m.levels.size(); i++) if (m.levels.get(i).id.equals(id)) return i;
        return -1;
    }

    static <T> List<T> page(Req q, List<T> list) {
        int from = (Math.max(1, q.num("page", 1)) - 1) * PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    static String sn(MineState m, String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++m.seq);
    }

    static String mask(String card) {
        return card.length() < 8 ? card : card.substring(0, 4) + "****" + card.substring(card.length() - 4);
    }

    /** An invite link of the user, what their QR codes carry. */
    static String inviteUrl(User u) {
        return "http://h.mall.example/reg?inviter=" + u.id;
    }

    // ---------------------------------------------------------------- the mine page and profile

    // Mine2Fragment/Mine3Fragment: a head with the user, the menu as one group of buttons.
    private static Object ucenter(Req q) {
        MineState m = mine(q);
        User u = optUser(q);
        Level l = u == null ? null : level(m, u.level);
        List<Object> btns = new ArrayList<>();
        for (Map<String, String> item : m.menu) {
            if (!item.get("link_url").isEmpty()) btns.add(map("title", item.get("title"), "title_img", item.get("title_img"), "link_url", item.get("link_url")));
        }
        Map<String, Object> top = map("bg", m.user_bg, "right_arrow", "", "avatar", u == null ? "" : u.headimg,
                "nickname", u == null ? "未登录" : u.nickname, "cert_status", u == null ? "" : "1".equals(u.auth_status) ? "已认证" : "未认证",
                "level", l == null ? "" : l.name, "level_img", l == null ? "" : l.logo,
                "left", map("title", "全部订单", "link_url", ROUTE + "order0"), "right", map("title", "购物车", "link_url", ROUTE + "cart"),
                "btns", new ArrayList<>());
        return map("lid", l == null ? "0" : l.id, "top", top, "mid_btns", new ArrayList<>(),
                "btn_groups", List.of(map("group_title", "我的服务", "btns", btns)));
    }

    // DiyMine fragments: the same menu as template modules.
    private static Object diyCenter(Req q) {
        MineState m = mine(q);
        User u = optUser(q);
        List<Object> btns = new ArrayList<>();
        for (Map<String, String> item : m.menu) {
            if (!item.get("link_url").isEmpty()) btns.add(map("text", item.get("title"), "img", item.get("title_img"), "link", item.get("link_url")));
        }
        Object top = map("btns", List.of(map("text", "客服", "img", "", "link", ROUTE + "server"), map("text", "设置", "img", "", "link", ROUTE + "setting")));
        Object member = map("img", u == null ? "" : u.headimg, "nickname", u == null ? "未登录" : u.nickname, "edit_icon", "", "edit_text", "编辑资料");
        Object mid = map("btns", List.of(map("text", "我的收藏", "link", ROUTE + "collection"), map("text", "收货地址", "link", ROUTE + "address")));
        Object order = map("title", "我的订单", "right_link", ROUTE + "order0", "btns", List.of(
                map("text", "待付款", "link", ROUTE + "order1"), map("text", "待发货", "link", ROUTE + "order2"), map("text", "待收货", "link", ROUTE + "order3")));
        return map("page", map("module_type", "2", "lid", u == null ? "0" : u.level, "header_img", m.user_bg),
                "item", map("top", top, "member", member, "mid_btns", mid, "order", order,
                        "acc_manage", map("title", "账户管理", "btns", btns), "service", map("title", "服务中心", "btns", btns)));
    }

    // type 1 avatar (data: an uploaded image id), 2 nickname, 3 WeChat id, 4 WeChat QR code (image id).
    private static Object editUser(Req q) {
        User u = q.user();
        String type = q.param("type"), data = q.need("data", "修改内容不能为空");
        if (type.equals("1") || type.equals("4")) {
            int id = data.matches("\\d{1,9}") ? Integer.parseInt(data) : 0;
            if (id < 1 || id > q.state.uploads.size() || !q.state.uploads.get(id - 1).phone.equals(u.phone)) throw new Fail("图片不存在，请重新上传");
            String url = q.base() + "file/show/" + id;
            if (type.equals("1")) u.headimg = url;
            else u.wechat_qrcode = url;
        } else if (type.equals("2")) {
            u.nickname = data;
        } else if (type.equals("3")) {
            u.wechat = data;
        } else {
            throw new Fail("修改类型有误");
        }
        return new Ok("修改成功", null);
    }

    // ---------------------------------------------------------------- grades

    private static void registerGrades(Router r) {
        r.on("user/level", q -> {
            MineState m = mine(q);
            User u = q.user();
            Member me = member(m, u.phone);
            int rank = rank(m, u.level);
            Level cur = m.levels.get(Math.max(rank, 0));
            Level next = rank + 1 < m.levels.size() ? m.levels.get(rank + 1) : null;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < m.levels.size(); i++) {
                Level l = m.levels.get(i);
                list.add(map("id", l.id, "name", l.name, "logo", l.logo, "desc1", l.desc1, "desc2", l.desc2,
                        "url", q.base() + "mine/level/" + l.id, "upway", i <= rank ? "0" : l.upway, "link_type", l.link_type));
            }
            String grow = next == null ? "您已是最高等级" : "成长值" + me.growth + "，距" + next.name + "还差" + Math.max(0, next.growth - me.growth);
            return map("user_headimgurl", u.headimg, "user_nickname", u.nickname, "grow_desc", grow,
                    "level_count", String.valueOf(next == null ? 1 : next.growth - cur.growth),
                    "current_level", String.valueOf(next == null ? 1 : Math.max(0, me.growth - cur.growth)),
                    "level_id", cur.id, "level_name", cur.name, "level_logo", cur.logo, "level_list", list,
                    "url", q.base() + "mine/level/" + cur.id, "view_words", "等级特权", "view_type", "1");
        });
        // The institution (investment cooperation) application: the applicant's name and phone.
        r.on("specialview/organ_apply", q -> {
            mine(q).organ_applies.add(map("name", q.need("name", "请填写姓名"), "phone", q.need("phone", "请填写手机号")));
            return new Ok("申请已提交，我们会尽快与您联系", null);
        });
        r.on("mine/level/*", q -> {
            Level l = level(mine(q), q.rest);
            if (l == null) throw new Fail("等级不存在");
            return Raw.html(l.name, l.desc1 + "\n" + l.desc2 + "\n" + l.tip);
        });
        r.on("specialview/user_level", q -> {
            MineState m = mine(q);
            User u = q.user();
            int rank = rank(m, u.level);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < m.levels.size(); i++) {
                Level l = m.levels.get(i);
                List<Object> ways = new ArrayList<>();
                if (i > rank && "1".equals(l.upway)) ways.add(map("usgr_id", l.id, "usgr_name", "充值开通 ¥" + l.price));
                list.add(map("logo", l.logo, "name", l.name, "desc1", l.desc1, "desc2", l.desc2, "levels", ways));
            }
            return map("user_headimgurl", u.headimg, "user_nickname", u.nickname, "curr_level", u.level, "level_list", list);
        });
        r.on("recharge/index", q -> {
            Level l = chargeable(mine(q), q.need("id", "请选择要开通的等级"));
            return map("title", l.name, "price", l.price, "url", q.base() + "mine/level/" + l.id, "tip", l.tip, "gift", l.gift);
        });
        r.on("recharge/order", MineApi::upgradeOrder);
        r.on("recharge/gift", q -> {
            MineState m = mine(q);
            User u = q.user();
            chargeable(m, q.need("id", "请选择要开通的等级"));
            return map("address", m.addresses.get(u.phone), "list", m.gifts);
        });
        r.on("recharge/gtlist", q -> {
            MineState m = mine(q);
            List<Object> gifts = new ArrayList<>();
            for (Map<String, Object> g : m.vip_gifts) gifts.add(map("id", g.get("id"), "img", g.get("img"), "title", g.get("title"), "price", g.get("price")));
            return map("lid", q.param("lid"), "tip", m.vip_tip, "banner", m.vip_banner, "gift", gifts);
        });
        r.on("recharge/gtdetail", q -> {
            Map<String, Object> g = vipGift(mine(q), q.need("gid", "礼包不存在"));
            return map("gift", map("title", g.get("title"), "price", g.get("price"), "imgs", g.get("imgs"),
                    "content", q.base() + "mine/gift/" + g.get("id")));
        });
        r.on("mine/gift/*", q -> {
            Map<String, Object> g = vipGift(mine(q), q.rest);
            return Raw.html((String) g.get("title"), (String) g.get("des"));
        });
        r.on("recharge/gtconfirm", q -> {
            MineState m = mine(q);
            User u = q.user();
            Map<String, Object> g = vipGift(m, q.need("gid", "礼包不存在"));
            return map("lid", q.param("lid"), "address", m.addresses.get(u.phone),
                    "gift", map("id", g.get("id"), "img", g.get("img"), "title", g.get("title"), "price", g.get("price")));
        });
        r.on("user/level_by_code", q -> {
            MineState m = mine(q);
            User u = q.user();
            String serial = q.need("serial_number", "请填写卡号"), code = q.need("code", "请填写激活码");
            Map<String, String> card = null;
            for (Map<String, String> c : m.cards) if (c.get("serial").equals(serial)) card = c;
            if (card == null || !card.get("code").equals(code)) throw new Fail("卡号或激活码错误");
            if (card.containsKey("used")) throw new Fail("该卡已被激活");
            if (rank(m, card.get("level")) <= rank(m, u.level)) throw new Fail("您已是该等级或更高等级");
            card.put("used", u.phone);
            u.level = card.get("level");
            return new Ok("激活成功", map("phone_level", level(m, u.level).name));
        });
        r.on("specialview/wzf_vip", q -> {
            MineState m = mine(q);
            User u = q.user();
            Level l = chargeable(m, q.need("id", "请选择要开通的等级"));
            List<Object> team = new ArrayList<>();
            for (User c : children(q, m, u.phone)) {
                team.add(map("headimgurl", c.headimg, "nickname", c.nickname, "regtime", member(m, c.phone).register_time,
                        "standard", rank(m, c.level) > 0 ? "已达标" : "未达标"));
            }
            return map("id", l.id, "title", l.name, "price", l.price, "charge_desc", l.charge_desc, "old_price", l.old_price,
                    "last_total_day", "365天", "last_vip_day", "今日投入 0.00", "last_give_day", "今日返额 0.00",
                    "active_title", l.active_title, "active_desc", l.active_desc, "ucount", String.valueOf(team.size()), "ulist", page(q, team));
        });
        r.on("user/privilege", q -> {
            MineState m = mine(q);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : member(m, q.user().phone).invites.entrySet()) {
                Level l = level(m, e.getKey());
                list.add(map("level", l.id, "name", l.name, "word", "开通" + l.name + "，剩余" + e.getValue() + "个名额"));
            }
            return map("level_list", list);
        });
        r.on("user/invite_pre", q -> {
            MineState m = mine(q);
            User u = q.user();
            String phone = friendPhone(q);
            Level l = invitable(m, u, q.need("level", "请选择用户等级"));
            User f = q.state.users.get(phone);
            if (f == null) {// a new user, opened at once
                f = new User();
                f.phone = phone;
                f.password = State.wire(phone.substring(5));
                f.level = l.id;
                q.state.addUser(f);
                Member fm = member(m, phone);
                fm.parent = u.phone;
                fm.status = "2";
                fm.up_type = "开通";
                fm.register_time = State.now();
                spendInvite(m, u, l);
                return new Ok("开通成功", null);
            }
            if (rank(m, f.level) >= rank(m, l.id)) throw new Fail("该用户已是" + l.name + "或更高等级");
            return map("id", f.id);
        });
        r.on("user/invite", q -> {
            MineState m = mine(q);
            User u = q.user();
            String phone = friendPhone(q);
            Level l = invitable(m, u, q.need("level", "请选择用户等级"));
            User f = q.state.users.get(phone);
            if (f == null) throw new Fail("该用户尚未注册");
            String code = q.need("sms_code", "请输入短信验证码");
            if (!code.equals(q.state.smsCodes.get(phone))) throw new Fail("短信验证码错误");
            q.state.smsCodes.remove(phone);
            if (rank(m, f.level) >= rank(m, l.id)) throw new Fail("该用户已是" + l.name + "或更高等级");
            f.level = l.id;
            Member fm = member(m, phone);
            if (fm.parent.isEmpty() && !phone.equals(u.phone)) fm.parent = u.phone;
            fm.up_type = "开通";
            spendInvite(m, u, l);
            return new Ok("开通成功", null);
        });
    }

    /** A grade that can be bought by recharging. */
    private static Level chargeable(MineState m, String id) {
        Level l = level(m, id);
        if (l == null || !"1".equals(l.upway)) throw new Fail("该等级不支持充值开通");
        return l;
    }

    private static Map<String, Object> vipGift(MineState m, String id) {
        for (Map<String, Object> g : m.vip_gifts) if (id.equals(g.get("id"))) return g;
        throw new Fail("礼包不存在");
    }

    // id (the grade), and for a grade that comes with a gift, gift_id and address_id: an unpaid order.
    private static Object upgradeOrder(Req q) {
        MineState m = mine(q);
        User u = q.user();
        Level l = chargeable(m, q.need("id", "请选择要开通的等级"));
        if (rank(m, l.id) <= rank(m, u.level)) throw new Fail("您已是" + level(m, u.level).name + "，无需开通" + l.name);
        String gift = q.param("gift_id");
        if (!gift.isEmpty()) {
            boolean known = false;
            for (Map<String, String> g : m.gifts) known |= g.get("id").equals(gift);
            for (Map<String, Object> g : m.vip_gifts) known |= gift.equals(g.get("id"));
            if (!known) throw new Fail("赠品不存在");
        } else if ("1".equals(l.gift)) {
            throw new Fail("请先选择开通赠品");
        }
        if (!gift.isEmpty()) {
            Map<String, String> address = m.addresses.get(u.phone);
            if (address == null || !address.get("usad_id").equals(q.param("address_id"))) throw new Fail("请先添加收货地址");
        }
        State.Order o = new State.Order();
        o.order_sn = sn(m, "G");
        o.phone = u.phone;
        o.order_name = "开通" + l.name;
        o.pay_amount = l.price;
        q.state.orders.put(o.order_sn, o);
        m.orders.put(o.order_sn, new HashMap<>(Map.of("level", l.id)));
        return map("order_sn", o.order_sn, "order_name", o.order_name, "pay_amount", o.pay_amount,
                "payway", List.of(map("id", "1", "name", "微信支付", "is_native", "1"), map("id", "2", "name", "支付宝支付", "is_native", "1")));
    }

    private static String friendPhone(Req q) {
        String phone = q.need("phone", "请正确填写电话号码");
        if (!phone.matches("1\\d{10}")) throw new Fail("请正确填写电话号码");
        if (q.user().phone.equals(phone)) throw new Fail("不能为自己开通");
        return phone;
    }

    private static Level invitable(MineState m, User u, String id) {
        Integer left = member(m, u.phone).invites.get(id);
        if (left == null || left < 1) throw new Fail("该等级的开通名额不足");
        return level(m, id);
    }

    private static void spendInvite(MineState m, User u, Level l) {
        member(m, u.phone).invites.merge(l.id, -1, Integer::sum);
    }

    // ---------------------------------------------------------------- team

    static List<User> children(Req q, MineState m, String phone) {
        List<User> list = new ArrayList<>();
        for (User c : q.state.users.values()) if (phone.equals(member(m, c.phone).parent)) list.add(c);
        return list;
    }

    // timetype 2: registered today, 3: this month, else any time.
    static boolean inTime(Member me, String timetype) {
        String now = State.now();
        if ("2".equals(timetype)) return me.register_time.startsWith(now.substring(0, 10));
        if ("3".equals(timetype)) return me.register_time.startsWith(now.substring(0, 7));
        return true;
    }

    private static Map<String, Object> teamItem(Req q, MineState m, User c) {
        Level l = level(m, c.level);
        int second = 0;
        List<User> first = children(q, m, c.phone);
        for (User f : first) second += children(q, m, f.phone).size();
        return map("user_id", c.id, "user_phone", c.phone, "user_nickname", c.nickname, "user_headimgurl", c.headimg,
                "user_level_name", l == null ? "" : l.name, "user_level_logo", l == null ? "" : l.logo,
                "first_count", String.valueOf(first.size()), "second_count", String.valueOf(second), "up_type", member(m, c.phone).up_type);
    }

    private static User userById(Req q, String id) {
        for (User u : q.state.users.values()) if (u.id.equals(id)) return u;
        throw new Fail("用户不存在");
    }

    /** The team of phone as InfoMineTeam: the counts, and the page of members that the filter keeps. */
    private static Map<String, Object> team(Req q, MineState m, String phone, List<User> members) {
        Member mm = member(m, phone);
        User parent = q.state.users.get(mm.parent);
        Level pl = parent == null ? null : level(m, parent.level);
        List<User> all = children(q, m, phone);
        int today = 0, month = 0, last = 0;
        double trade = 0;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(cal.getTime());
        for (User c : all) {
            Member cm = member(m, c.phone);
            if (inTime(cm, "2")) today++;
            if (inTime(cm, "3")) month++;
            if (cm.register_time.startsWith(lastMonth)) last++;
            trade += Double.parseDouble(cm.trade_amount);
        }
        List<Object> list = new ArrayList<>();
        for (User c : page(q, members)) list.add(teamItem(q, m, c));
        return map("parent_phone", parent == null ? "" : parent.phone, "parent_nickname", parent == null ? "" : parent.nickname,
                "parent_headimgurl", parent == null ? "" : parent.headimg, "parent_wechat_qrcode", parent == null ? "" : parent.wechat_qrcode,
                "parent_level_name", pl == null ? "" : pl.name, "parent_level_logo", pl == null ? "" : pl.logo,
                "total_invite", String.valueOf(all.size()), "today_invite", String.valueOf(today), "month_invite", String.valueOf(month),
                "team_last", String.valueOf(last), "team_this", String.valueOf(month), "trade_amount", String.format("%.2f", trade),
                "invite_list", list);
    }

    private static void registerTeam(Router r) {
        // type 0 all, 1 passed, 2 to complete, 3 under review; keyword, timetype and role narrow it.
        r.on("user/team", q -> {
            MineState m = mine(q);
            User u = q.user();
            String type = q.param("type"), word = q.param("keyword"), role = q.param("role");
            List<User> list = new ArrayList<>();
            for (User c : children(q, m, u.phone)) {
                Member cm = member(m, c.phone);
                if ((type.isEmpty() || type.equals("0") || type.equals(cm.status)) && inTime(cm, q.param("timetype"))
                        && (role.isEmpty() || role.equals(c.level)) && (c.nickname.contains(word) || c.phone.contains(word))) list.add(c);
            }
            return team(q, m, u.phone, list);
        });
        r.on("user/teamcount", q -> {
            MineState m = mine(q);
            List<Object> list = new ArrayList<>();
            for (Level l : m.levels) {
                int n = 0;
                for (User c : children(q, m, q.user().phone)) if (l.id.equals(c.level) && inTime(member(m, c.phone), q.param("timetype"))) n++;
                list.add(map("role", l.id, "level_name", l.name, "total_count", String.valueOf(n)));
            }
            return list;
        });
        r.on("user/subteam", q -> {
            MineState m = mine(q);
            User u = q.user(), sub = userById(q, q.need("uid", "用户不存在"));
            if (!u.phone.equals(member(m, sub.phone).parent)) throw new Fail("只能查看直属客户的团队");
            List<User> list = new ArrayList<>();
            for (User c : children(q, m, sub.phone)) if (inTime(member(m, c.phone), q.param("timetype"))) list.add(c);
            return team(q, m, sub.phone, list);
        });
        r.on("user/detail", q -> {
            MineState m = mine(q);
            User u = q.user(), c = userById(q, q.need("uid", "用户不存在"));
            Member cm = member(m, c.phone);
            boolean first = u.phone.equals(cm.parent);
            if (!first && !u.phone.equals(member(m, cm.parent).parent)) throw new Fail("该用户不在您的团队中");
            Map<String, Object> t = team(q, m, c.phone, new ArrayList<>());
            Level l = level(m, c.level);
            return map("first_child", first ? "1" : "0", "user_phone", c.phone, "user_nickname", c.nickname,
                    "user_register_time", cm.register_time, "user_auth_status", "1".equals(c.auth_status) ? "已认证" : "未认证",
                    "user_headimgurl", c.headimg, "user_wechat_qrcode", c.wechat_qrcode, "user_level_name", l.name, "user_level_logo", l.logo,
                    "total_invite", t.get("total_invite"), "today_invite", t.get("today_invite"), "month_invite", t.get("month_invite"),
                    "total_trade_amount", cm.trade_amount, "total_brokerage_amount", cm.brokerage_amount);
        });
    }

    // ---------------------------------------------------------------- promotion

    @SuppressWarnings("unchecked")
    private static <T> T prom(Req q, String key) {
        return (T) mine(q).promotion.get(key);
    }

    private static void registerPromotion(Router r) {
        r.on("user/promotion", q -> map("title", prom(q, "title"), "qrcode", prom(q, "qrcode"), "card", prom(q, "card"),
                "loan", prom(q, "loan"), "repository", prom(q, "repository"), "banner", prom(q, "banner"),
                "list", page(q, MineApi.<List<Object>>prom(q, "articles"))));
        // The user's posters: each carries their invite link and where its QR code sits.
        r.on("user/qrcode", q -> {
            User u = q.user();
            String url = inviteUrl(u) + "&type=" + q.param("type");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> p : MineApi.<List<Map<String, String>>>prom(q, "posters")) {
                Map<String, Object> item = new LinkedHashMap<>(p);
                item.put("img", q.base() + "mine/poster/" + p.get("img"));
                item.put("url", url);
                item.put("share", map("title", u.nickname + "邀请您加入", "desc", "扫码注册，收款更省心", "url", url, "logo", u.headimg));
                list.add(item);
            }
            return list;
        });
        r.on("user/promotion_repository", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> i : MineApi.<List<Map<String, Object>>>prom(q, "repository_list")) {
                if (q.param("type").equals(i.get("type"))) list.add(i);
            }
            return map("list", page(q, list));
        });
        // A poster's background: a plain picture of the size a phone shows it at.
        r.on("mine/poster/*", q -> {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(360, 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new java.awt.Color(0x1E88E5));
            g.fillRect(0, 0, 360, 640);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return new Raw("image/png", out.toByteArray());
        });
        r.on("specialview/getpersonality", q -> {
            Map<String, Object> p = new LinkedHashMap<>(mine(q).personality);
            p.put("qrcode", inviteUrl(q.user()));
            return p;
        });
        r.on("specialview/card_profit", q -> profit(q, "card_profit", "1"));
        r.on("specialview/gas_profit", q -> profit(q, "gas_profit", "3"));
        // type 1 cards, 2 goods, 3 loans/gas: the team's records of that kind.
        r.on("detailed/profitdetails", q -> {
            MineState m = mine(q);
            User u = q.user();
            List<Object> records = new ArrayList<>();
            List<String> who = new ArrayList<>();
            double total = 0;
            for (Map<String, String> p : MineApi.<List<Map<String, String>>>prom(q, "profits")) {
                User c = q.state.users.get(p.get("phone"));
                if (!p.get("type").equals(q.param("type")) || c == null || !u.phone.equals(member(m, c.phone).parent)) continue;
                records.add(map("phone_id", c.id, "phone_realname", c.nickname, "usac_money", p.get("money"), "usac_action_time", p.get("time")));
                if (!who.contains(c.phone)) who.add(c.phone);
                total += Double.parseDouble(p.get("money"));
            }
            return map("bg_img", "", "title_site", "", "title_name", "收益记录", "total_invite", String.valueOf(who.size()),
                    "total_money", String.format("%.2f", total),
                    "bottom_btn", map("text", "邀请好友", "link", ROUTE + "qrcode", "is_share", "1",
                            "share", map("title", u.nickname + "邀请您加入", "desc", "扫码注册", "url", inviteUrl(u), "logo", u.headimg)),
                    "bottom_btn_tiny", map("text", "收益规则", "link", "http://h.mall.example/help/profit.html"),
                    "card_record", page(q, records));
        });
    }

    // card_profit, gas_profit: the table and button from the seed, the user's team and income.
    private static Object profit(Req q, String key, String type) {
        MineState m = mine(q);
        User u = q.user();
        Map<String, Object> p = new LinkedHashMap<>(MineApi.<Map<String, Object>>prom(q, key));
        double income = 0, today = 0;
        for (Map<String, String> r : MineApi.<List<Map<String, String>>>prom(q, "profits")) {
            User c = q.state.users.get(r.get("phone"));
            if (!r.get("type").equals(type) || c == null || !u.phone.equals(member(m, c.phone).parent)) continue;
            income += Double.parseDouble(r.get("money"));
            if (r.get("time").startsWith(State.now().substring(0, 10))) today += Double.parseDouble(r.get("money"));
        }
        p.put("avatar", u.headimg);
        p.put("income", String.format("%.2f", income));
        p.put("total", String.valueOf(children(q, m, u.phone).size()));
        p.put("today", String.format("%.2f", today));
        return p;
    }

    // ---------------------------------------------------------------- settlement account, channels, credit cards

    private static void registerAccounts(Router r) {
        r.on("channel/bind_channel_list", q -> {
            MineState m = mine(q);
            User u = q.user();
            Map<String, String> s = m.settles.get(u.phone);
            return map("default", s == null ? null : map("bank_name", s.get("bank_name"), "acc_no", mask(s.get("acc_no"))),
                    "list", m.channels.getOrDefault(u.phone, new ArrayList<>()));
        });
        r.on("channel/bind_log", q -> {
            channel(q, mine(q), q.need("channel_id", "渠道不存在"));
            return mine(q).history.getOrDefault(q.param("channel_id"), new ArrayList<>());
        });
        // channel_id, or "all" for every channel that allows it: binds the channel to the settlement card.
        r.on("channelpay/rebind", q -> {
            MineState m = mine(q);
            User u = q.user();
            Map<String, String> s = m.settles.get(u.phone);
            if (s == null) throw new Fail("请先设置结算账户");
            List<Map<String, String>> list = new ArrayList<>();
            if ("all".equals(q.param("channel_id"))) {
                for (Map<String, String> c : m.channels.getOrDefault(u.phone, new ArrayList<>())) if ("1".equals(c.get("rebind_type"))) list.add(c);
                if (list.isEmpty()) throw new Fail("没有支持变更的渠道");
            } else {
                Map<String, String> c = channel(q, m, q.need("channel_id", "渠道不存在"));
                if (!"1".equals(c.get("rebind_type"))) throw new Fail("该渠道不支持变更结算卡");
                list.add(c);
            }
            for (Map<String, String> c : list) {
                m.history.computeIfAbsent(c.get("id"), k -> new ArrayList<>())
                        .add(0, map2("acc_no", c.get("acc_no"), "bank_name", c.get("bank_name"), "audit_time", State.now()));
                c.put("acc_no", mask(s.get("acc_no")));
                c.put("bank_name", s.get("bank_name"));
                c.put("audit_status", "3");
                c.put("audit_msg", "变更审核中");
            }
            return new Ok("变更成功", null);
        });
        r.on("user/user_settle", q -> {
            Map<String, String> s = mine(q).settles.get(q.user().phone);
            if (s == null) return map("bank_number", "未设置结算账户", "bank_name", "", "bank_bgimg", "", "bank_bgcimg", "");
            return map("bank_bgimg", s.get("bank_bgimg"), "bank_bgcimg", s.get("bank_bgimg"), "bank_number", mask(s.get("acc_no")),
                    "bank_name", s.get("bank_name"), "acc_name", s.get("acc_name"), "branch", s.get("branch"), "cert_no", s.get("cert_no"));
        });
        r.on("user/user_settle_edit", q -> {
            MineState m = mine(q);
            User u = q.user();
            State.Bank bank = holderCard(q, m, u);
            String branch = q.need("branch", "请选择开户支行"), number = q.need("bank_number", "请选择开户支行");
            q.need("city_id", "请选择开户地区");
            m.settles.put(u.phone, map2("acc_name", q.param("acc_name"), "cert_no", q.param("cert_no"), "acc_no", q.param("acc_no").replace(" ", ""),
                    "bank_id", bank.bank_id, "bank_name", bank.bank_name, "branch", branch, "bank_number", number,
                    "bank_phone", q.param("bank_phone"), "bank_bgimg", ""));
            return new Ok("结算账户保存成功", null);
        });
        r.on("credit/index", q -> mine(q).credits.getOrDefault(q.user().phone, new ArrayList<>()));
        r.on("credit/newcard", q -> {
            MineState m = mine(q);
            User u = q.user();
            State.Bank bank = holderCard(q, m, u);
            List<Map<String, String>> list = m.credits.computeIfAbsent(u.phone, k -> new ArrayList<>());
            String card = q.param("acc_no").replace(" ", ""), tail = "尾号 " + card.substring(card.length() - 4);
            for (Map<String, String> c : list) if (c.get("cb_number").equals(tail) && c.get("bank_name").equals(bank.bank_name)) throw new Fail("该信用卡已绑定");
            list.add(map2("cb_id", String.valueOf(++m.seq), "bank_name", bank.bank_name, "cb_number", tail,
                    "bank_bgimg", ""));
            return new Ok("信用卡绑定成功", null);
        });
        r.on("credit/unbind", q -> {
            List<Map<String, String>> list = mine(q).credits.getOrDefault(q.user().phone, new ArrayList<>());
            if (!list.removeIf(c -> c.get("cb_id").equals(q.param("cb_id")))) throw new Fail("信用卡不存在");
            return new Ok("解绑成功", null);
        });
    }

    private static Map<String, String> channel(Req q, MineState m, String id) {
        for (Map<String, String> c : m.channels.getOrDefault(q.user().phone, new ArrayList<>())) if (c.get("id").equals(id)) return c;
        throw new Fail("渠道不存在");
    }

    /** Checks a card of the approved user in their own name (acc_name, cert_no, acc_no, bank_id, bank_phone). */
    private static State.Bank holderCard(Req q, MineState m, User u) {
        if (!"1".equals(u.auth_status)) throw new Fail(Router.NEED_APPROVE, "请先完成实名认证");
        Member me = member(m, u.phone);
        if (!q.need("acc_name", "请填写真实姓名").equals(me.realname) || !q.need("cert_no", "请正确填写身份证").equals(me.cert_no)) {
            throw new Fail("姓名或身份证号与实名信息不符");
        }
        String card = q.need("acc_no", "请正确填写银行卡号").replace(" ", "");
        if (!card.matches("\\d{12,19}")) throw new Fail("请正确填写银行卡号");
        State.Bank bank = null;
        for (State.Bank b : q.state.banks) if (b.bank_id.equals(q.param("bank_id"))) bank = b;
        if (bank == null) throw new Fail("请选择开户银行");
        boolean bin = false;
        for (String b : bank.bins) bin |= card.startsWith(b);
        if (!bin) throw new Fail("银行卡号与" + bank.bank_name + "不符");
        if (!q.param("bank_phone").matches("1\\d{10}")) throw new Fail("请正确填写电话号码");
        return bank;
    }

    static Map<String, String> map2(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- points

    static void jf(MineState m, String phone, String type, String jf, String remark, String no) {
        member(m, phone).jf.add(0, map2("jf", jf, "remark", remark, "order_trade_no", no, "create_time", State.now(), "type", type));
    }

    /** Points got (type 1) and spent (type 2). */
    static int[] jfTotals(MineState m, String phone) {
        int in = 0, out = 0;
        for (Map<String, String> r : member(m, phone).jf) {
            if ("1".equals(r.get("type"))) in += Integer.parseInt(r.get("jf"));
            else out += Integer.parseInt(r.get("jf"));
        }
        return new int[]{in, in - out};
    }

    // The points page: totals, one kind's records a page at a time, and the top-up buttons.
    private static Object points(Req q, String type) {
        MineState m = mine(q);
        User u = q.user();
        int[] t = jfTotals(m, u.phone);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : member(m, u.phone).jf) if (r.get("type").equals(type)) list.add(r);
        Map<String, Object> out = new LinkedHashMap<>(m.jf_mall);
        out.put("total_jf", String.valueOf(t[0]));
        out.put("surplus_jf", String.valueOf(t[1]));
        out.put("list", page(q, list));
        return out;
    }

    private static void registerPoints(Router r) {
        r.on("jf/index", q -> points(q, q.param("type").isEmpty() ? "1" : q.param("type")));
        r.on("jf/detail", q -> points(q, q.param("action_type")));
        // The points mall's detail: records as name, number and time.
        r.on("jmall", "jf/detail", q -> {
            MineState m = mine(q);
            List<Object> list = new ArrayList<>();
            for (Map<String, String> rec : member(m, q.user().phone).jf) {
                if (!rec.get("type").equals(q.param("action_type"))) continue;
                list.add(map("jf", ("1".equals(rec.get("type")) ? "+" : "-") + rec.get("jf"),
                        "link", List.of(rec.get("remark"), rec.get("order_trade_no"), rec.get("create_time"))));
            }
            return page(q, list);
        });
        // btn_code (a package) or integral (at least 1000, in hundreds): an unpaid top-up order.
        r.on("jf/order", q -> {
            MineState m = mine(q);
            User u = q.user();
            String integral, amount;
            if (!q.param("btn_code").isEmpty()) {
                @SuppressWarnings("unchecked")
                Map<String, Map<String, String>> btns = (Map<String, Map<String, String>>) m.jf_mall.get("quick_btns");
                Map<String, String> b = btns.get(q.param("btn_code"));
                if (b == null) throw new Fail("充值套餐不存在");
                integral = b.get("integral");
                amount = b.get("amount");
            } else {
                int n = q.num("integral", 0);
                if (n < 1000 || n % 100 != 0) throw new Fail("请输入不低于1000且为100整数倍的积分数");
                integral = String.valueOf(n);
                amount = String.format("%.2f", n / Double.parseDouble((String) m.jf_mall.get("jf_exchange")));
            }
            State.Order o = new State.Order();
            o.order_sn = sn(m, "J");
            o.phone = u.phone;
            o.order_name = "积分充值" + integral;
            o.pay_amount = amount;
            q.state.orders.put(o.order_sn, o);
            m.orders.put(o.order_sn, new HashMap<>(Map.of("jf", integral)));
            return map("order_no", o.order_sn, "order_name", o.order_name, "pay_amount", o.pay_amount);
        });
        // phone, integral and the login password (as the app sends it): moves points to a friend.
        r.on("jf/jf_send", q -> {
            MineState m = mine(q);
            User u = q.user();
            User f = q.state.users.get(q.need("phone", "请正确输入转赠手机号"));
            if (f == null) throw new Fail("该手机号尚未注册");
            if (f == u) throw new Fail("不能转赠给自己");
            int n = q.num("integral", 0);
            if (n < 1) throw new Fail("请输入转赠积分");
            if (!u.password.equals(q.need("password", "请输入登录密码"))) throw new Fail("登录密码错误");
            if (n > jfTotals(m, u.phone)[1]) throw new Fail("可用积分不足");
            String no = sn(m, "T");
            jf(m, u.phone, "2", String.valueOf(n), "转赠给" + f.phone, no);
            jf(m, f.phone, "1", String.valueOf(n), "好友" + u.phone + "转赠", no);
            return new Ok("转赠成功", null);
        });
    }
}
