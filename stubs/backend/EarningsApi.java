// The replacement for the app's backend: the endpoints of the part "earnings" (its state in
// State.part("earnings", ...), seeded from data.json's parts.earnings). The earnings pages (income
// index, vipsection, vip679, vipcom, riches, recharge index) are built from the seeded page content
// and the caller's account; gathering hands out pay types and channels, checks amounts against the
// channel's limits and makes unpaid orders (only Backend.markPaid pays one); income, bills and
// withdrawals are computed from the caller's incomes, orders and withdrawals: a withdrawal needs
// the payment password and no more than the balance. The jfmall variant's card, store and channel
// opening items and the haitun variant's agents, invite codes, team and orders live here too.
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.State.User;

import static backend.Router.map;

public class EarningsApi {

    /** The part's state: the seeded content and one account per user. */
    public static class EarningsState {
        List<Map<String, Object>> pay_types = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Map<String, Object>> banner = new ArrayList<>(), btns = new ArrayList<>(), recom = new ArrayList<>();
        List<Map<String, Object>> articles = new ArrayList<>(), upgrade = new ArrayList<>(), rights = new ArrayList<>();
        List<Map<String, Object>> jf_items = new ArrayList<>(), agents = new ArrayList<>();
        List<Map<String, Object>> menus = new ArrayList<>(), teams = new ArrayList<>(), styles = new ArrayList<>();
        Map<String, String> texts = new HashMap<>();
        /** Industries: "1" the first level, each first-level id its second level. */
        Map<String, Object> mcc = new LinkedHashMap<>();
        String vip_amount = "0";
        public Map<String, Account> accounts = new LinkedHashMap<>();
        int next = 1;

        Account of(User u) {
            return accounts.computeIfAbsent(u.phone, k -> new Account());
        }
    }

    /** A collection channel: which pay types it serves, its limits and rate (per mille). */
    public static class Channel {
        String id, name, remark, pay_types;
        int trade_type = 1, status;
        String min = "1", max = "50000", rate = "6";
    }

    public static class Income {
        String id, channel, channel_remark, amount, order_no, time;
    }

    public static class Withdrawal {
        String no, amount, bank = "", bankcard = "", time;
        String state = "1";
    }

    /** A collection order; it counts as paid once State.orders marks it so. */
    public static class Gathering {
        public String order_no, channel_id, channel, amount, fee, time;
    }

    public static class Account {
        List<Income> incomes = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        public List<Gathering> orders = new ArrayList<>();
        Map<String, Integer> channel_status = new HashMap<>();
        Map<String, String> channel_imgs = new HashMap<>();
        Map<String, String> items = new HashMap<>();
        Map<String, Object> store = new LinkedHashMap<>();
        String credit_id = "", deduct = "0", deduct_flag = "1", channel_id = "", style = "";
        List<Map<String, Object>> styles = new ArrayList<>();
        int numbers = 3, low = 1, height = 10;
        List<Map<String, Object>> codes = new ArrayList<>();
        String bank_name = "", bank_number = "";
    }

    static void register(Router r) {
        // ---- the earnings pages
        r.on("income/index", q -> {
            User u = q.user();
            Account a = st(q).of(u);
            return map("income", map("total_amount", total(a).toPlainString(), "withdraw", balance(q, a).toPlainString(),
                    "yesterday", "0", "today", today(a).toPlainString()),
                    "banner", st(q).banner, "btns", st(q).btns, "recom", st(q).recom);
        });
        r.on("specialview/vipsection", q -> {
            User u = q.user();
            Account a = st(q).of(u);
            List<Object> items = new ArrayList<>();
            items.add(map("title", "可提现", "data", balance(q, a).toPlainString(), "link_url", ROUTE + "withdraw"));
            items.add(map("title", "累计收益", "data", total(a).toPlainString(), "link_url", ROUTE + "trade"));
            return map("top", map("nickname", u.nickname, "headimgurl", u.headimg, "btnword", "收款", "btnurl", ROUTE + "cashier",
                    "notice", st(q).texts.get("notice")),
                    "contents", java.util.Collections.singletonList(map("type", "sts", "title", "我的收益", "items", items)),
                    "article", st(q).articles);
        });
        r.on("specialview/vip679", q -> {
            User u = q.user();
            boolean vip = Integer.parseInt(u.level) > 1;
            Map<String, Object> m = map("page", vip, "lid", u.level, "article", vip ? st(q).articles : new ArrayList<>());
            if (vip) {
                m.put("top", top(q, u));
                m.put("contents", contents(q, st(q).of(u)));
            } else {
                m.put("title", st(q).texts.get("upgrade_title"));
                m.put("banner", new ArrayList<>());
                m.put("content", st(q).upgrade);
                m.put("btnword", "立即升级");
            }
            return m;
        });
        r.on("specialview/vipcom", q -> indexPage(q, 0));
        r.on("template/riches", q -> indexPage(q, Integer.parseInt(q.user().level) > 1 ? 1 : 2));
        // the points mall's VIP offer (shop.example); a grade's upgrade page (an id) is the mine part's
        r.on("shop.example", "recharge/index", q -> {
            if (!q.param("id").isEmpty()) return Router.PASS;
            User u = q.user();
            return map("upgrade", Integer.parseInt(u.level) < 2, "nickname", u.nickname, "amount", st(q).vip_amount,
                    "rights", st(q).rights, "content", java.util.Collections.singletonList(map("title", "开通说明",
                            "subtitle", java.util.Arrays.asList(st(q).texts.get("upgrade_title")))));
        });

        // ---- gathering: pay types, channels, orders
        r.on("channel/get_paytype_new", q -> {
            q.user();
            return st(q).pay_types;
        });
        r.on("channel/pay_type", q -> {
            q.user();
            return st(q).pay_types;
        });
        r.on("channelpay/check_money", q -> {
            q.user();
            BigDecimal amount = money(q, "amount");
            BigDecimal max = BigDecimal.ZERO;
            for (Channel c : st(q).channels) max = max.max(new BigDecimal(c.max));
            if (amount.compareTo(max) > 0) throw new Fail("单笔收款不能超过" + max.toPlainString() + "元");
            return null;
        });
        r.on("channel/channel_list", q -> {
            Account a = st(q).of(q.user());
            String type = q.need("pay_type", "请选择支付方式");
            List<Object> out = new ArrayList<>();
            for (Channel c : st(q).channels) {
                if (!("," + c.pay_types + ",").contains("," + type + ",")) continue;
                out.add(map("id", c.id, "name", c.name, "remark", c.remark + " 单笔" + c.min + "-" + c.max + "元",
                        "trade_type", c.trade_type, "status", status(a, c)));
            }
            return out;
        });
        r.on("channelpay/order", EarningsApi::order);
        r.on("chrrgpay/get_user_chn_info", q -> {
            Account a = st(q).of(q.user());
            String[] ids = a.channel_imgs.getOrDefault(q.need("channel_id", "通道不存在"), ",,,").split(",", -1);
            return map("idcard_front", img(q, ids[0]), "idcard_back", img(q, ids[1]), "bank_card", img(q, ids[2]),
                    "hand_card", img(q, ids[3]));
        });
        r.on("chrrgpay/user_chn_info", q -> {
            Account a = st(q).of(q.user());
            Channel c = channel(q, q.need("channel_id", "通道不存在"));
            String[] ids = q.param("imgs").split(",", -1);
            if (ids.length != 4) throw new Fail("请上传完整的资料");
            for (String id : ids) {
                if (id.isEmpty()) throw new Fail("请上传完整的资料");
                if (!id.matches("\\d+") || Integer.parseInt(id) > q.state.uploads.size()) throw new Fail("图片不存在，请重新上传");
            }
            if (status(a, c) == 1) throw new Fail("该通道已开通");
            a.channel_imgs.put(c.id, q.param("imgs"));
            a.channel_status.put(c.id, 2);
            return new Ok("提交成功，请等待审核", null);
        });
        r.on("specialcharge/recharge_jf_order_10028", q -> {
            User u = q.user();
            BigDecimal amount = money(q, "amount");
            State.Order o = newOrder(q, u, "积分充值", amount);
            return map("order_sn", o.order_sn, "order_name", o.order_name, "pay_amount", o.pay_amount, "method", "recharge",
                    "payway", java.util.Arrays.asList(map("id", "1", "name", "微信支付"), map("id", "2", "name", "支付宝支付")));
        });

        // ---- income and withdrawal
        r.on("income/my_income", q -> {
            Account a = st(q).of(q.user());
            List<Object> list = new ArrayList<>();
            for (Withdrawal w : page(q, reversed(a.withdrawals))) {
                list.add(map("csbr_no", w.no, "csbr_amount", w.amount, "csbr_realamount", w.amount, "csbr_fee", "0.00",
                        "csbr_bank", w.bank, "csbr_bankcard", w.bankcard, "csbr_applytime", w.time, "csbr_state", w.state));
            }
            return map("income", map("total_amount", total(a).toPlainString(), "withdraw", balance(q, a).toPlainString(),
                    "month", total(a).toPlainString()), "list", list);
        });
        r.on("income/income_source", q -> {
            Account a = st(q).of(q.user());
            Map<String, Object[]> by = new LinkedHashMap<>();
            for (Income i : a.incomes) {
                Object[] s = by.computeIfAbsent(i.channel, k -> new Object[]{i.channel_remark, BigDecimal.ZERO});
                s[1] = ((BigDecimal) s[1]).add(new BigDecimal(i.amount));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : by.entrySet()) {
                out.add(map("channel", e.getKey(), "channel_remark", e.getValue()[0], "total_money", ((BigDecimal) e.getValue()[1]).toPlainString()));
            }
            return out;
        });
        r.on("income/income_query", q -> {
            Account a = st(q).of(q.user());
            String channel = q.param("channel");
            long from = q.param("start_time").isEmpty() ? 0 : Long.parseLong(q.param("start_time"));
            long to = q.param("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(q.param("end_time"));
            List<Income> found = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Income i : reversed(a.incomes)) {
                long t = Long.parseLong(i.time);
                if ((channel.isEmpty() || channel.equals(i.channel)) && t >= from && t <= to) {
                    found.add(i);
                    sum = sum.add(new BigDecimal(i.amount));
                }
            }
            List<Object> list = new ArrayList<>();
            for (Income i : page(q, found)) {
                list.add(map("id", i.id, "order_no", i.order_no, "amount", i.amount, "time", date(i.time)));
            }
            return map("total_amount", sum.toPlainString(), "list", list);
        });
        r.on("income/income_detail", q -> {
            Account a = st(q).of(q.user());
            String id = q.need("id", "记录不存在");
            for (Income i : a.incomes) {
                if (i.id.equals(id)) {
                    return map("result1", map("income_channel", i.channel_remark, "money", i.amount),
                            "result2", java.util.Arrays.asList(map("name", "订单号", "value", i.order_no),
                                    map("name", "时间", "value", date(i.time)), map("name", "金额", "value", i.amount + "元")),
                            "result3", new ArrayList<>());
                }
            }
            throw new Fail("记录不存在");
        });
        r.on("income/withdraw_before", q -> {
            User u = q.user();
            if (u.pay_password == null) throw new Fail(Router.NEED_WITHDRAW_PASSWORD, "您还没有设置提现密码，请先设置");
            return map("amount", balance(q, st(q).of(u)).toPlainString(), "tip", st(q).texts.get("withdraw_tip"));
        });
        r.on("income/withdraw", q -> withdraw(q, null));

        // ---- bills of collection orders
        r.on("channel/order_category", q -> {
            q.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st(q).pay_types) {
                List<Object> kids = new ArrayList<>();
                for (Channel c : st(q).channels) {
                    if (("," + c.pay_types + ",").contains("," + t.get("pay_type") + ",")) {
                        kids.add(map("id", "1" + t.get("pay_type") + "-" + c.id, "name", c.name));
                    }
                }
                out.add(map("id", "1" + t.get("pay_type"), "name", t.get("word"), "list", kids));
            }
            return out;
        });
        r.on("channel/order_query", EarningsApi::orderQuery);
        r.on("channel/order_detail", q -> {
            Account a = st(q).of(q.user());
            String no = q.need("order_no", "订单不存在");
            for (Gathering g : a.orders) {
                if (g.order_no.equals(no)) {
                    Map<String, Object> m = bill(q, g);
                    m.put("order_settle", paid(q, g) ? "已结算" : "未结算");
                    return m;
                }
            }
            throw new Fail("订单不存在");
        });

        // ---- jfmall: BOSS card, store, receipt channels and their opening items
        r.on("card/index", q -> {
            User u = q.user();
            Account a = st(q).of(u);
            String credit = "";
            for (Map<String, Object> m : st(q).jf_items) if (m.get("id").toString().equals(a.credit_id)) credit = (String) m.get("name");
            return map("card_number", u.id, "qrcode_url", q.base() + "store/pay/" + u.id, "credit", credit,
                    "channel", opened(q, a), "deduct", a.deduct, "deduct_flag", a.deduct_flag,
                    "about", map("desc", st(q).texts.get("boss_desc"), "content", new ArrayList<>()));
        });
        r.on("card/cdtset", q -> {
            Account a = st(q).of(q.user());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : st(q).jf_items) {
                Map<String, Object> c = new LinkedHashMap<>(m);
                c.put("checked", m.get("id").toString().equals(a.credit_id));
                out.add(c);
            }
            return map("items", out);
        });
        r.on("card/cdtsave", q -> {
            Account a = st(q).of(q.user());
            String id = q.need("id", "请选择积分");
            for (Map<String, Object> m : st(q).jf_items) {
                if (m.get("id").toString().equals(id)) {
                    a.credit_id = id;
                    return new Ok("设置成功", null);
                }
            }
            throw new Fail("积分不存在");
        });
        r.on("card/deduct_intr", q -> {
            q.user();
            return map("remark", st(q).texts.get("deduct_intr"));
        });
        r.on("card/set_deduct", q -> {
            Account a = st(q).of(q.user());
            int d = q.num("deduct", -1);
            if (d < 0 || d > 100) throw new Fail("抵扣比例为0到100");
            a.deduct = String.valueOf(d);
            return new Ok("设置成功", null);
        });
        r.on("channeljhpay/before", q -> {
            Account a = st(q).of(q.user());
            Channel c = channel(q, q.need("chn_id", "通道不存在"));
            if (status(a, c) == 1) throw new Fail("该通道已开通");
            for (String[] it : ITEMS) if (!a.items.containsKey(c.id + "/" + it[0])) throw new Fail("请先填写" + it[1]);
            a.channel_status.put(c.id, 2);
            return new Ok("提交成功，请等待审核", null);
        });
        r.on("card/choose_channel", q -> {
            Account a = st(q).of(q.user());
            Channel c = channel(q, q.need("chn_id", "通道不存在"));
            if (status(a, c) != 1) throw new Fail("该通道未开通");
            a.channel_id = c.id;
            return new Ok("设置成功", null);
        });
        r.on("card/edit", q -> {
            Account a = st(q).of(q.user());
            return map("default", st(q).styles, "user_add", a.styles);
        });
        r.on("card/save", q -> {
            Account a = st(q).of(q.user());
            style(q, a, q.need("id", "请选择样式"));
            a.style = q.param("id");
            return new Ok("设置成功", null);
        });
        r.on("card/del", q -> {
            Account a = st(q).of(q.user());
            Map<String, Object> m = style(q, a, q.need("id", "请选择样式"));
            if (!a.styles.remove(m)) throw new Fail("默认样式不能删除");
            if (q.param("id").equals(a.style)) a.style = "";
            return new Ok("删除成功", null);
        });
        r.on("card/customize_info", q -> style(q, st(q).of(q.user()), q.need("id", "样式不存在")));
        Router.Api customize = q -> {
            Account a = st(q).of(q.user());
            String type = q.need("type", "请选择类型");
            Map<String, Object> m = q.param("id").isEmpty() ? map("id", "u" + st(q).next++) : style(q, a, q.param("id"));
            m.put("title", q.need("title", "请输入标题"));
            m.put("type", type);
            if ("1".equals(type)) {
                m.put("url", q.need("url", "请输入链接地址"));
            } else {
                m.put("content", q.need("content", "请输入内容"));
                List<Object> images = new ArrayList<>();
                for (String id : q.param("img").split(",")) if (!id.isEmpty()) images.add(map("id", id, "url", img(q, id)));
                m.put("images", images);
            }
            if (!a.styles.contains(m)) a.styles.add(m);
            return new Ok("保存成功", null);
        };
        r.on("card/add", customize);
        r.on("card/customize_save", customize);
        r.on("specialview/viphtyg", q -> indexPage(q, 0));
        r.on("store/info", q -> store(q, st(q).of(q.user())));
        r.on("store/set_info", q -> {
            Account a = st(q).of(q.user());
            q.need("name", "请输入店铺名称");
            for (String k : new String[]{"name", "logo", "industry", "service_time", "business", "address", "phone"}) {
                if (q.params.containsKey(k)) a.store.put(k, q.param(k));
            }
            return new Ok("保存成功", null);
        });
        r.on("store/credit", q -> {
            Account a = st(q).of(q.user());
            return map("numbers", a.numbers, "scope", map("low", a.low, "height", a.height),
                    "tips", java.util.Collections.singletonList(map("title", "说明", "content", st(q).texts.get("credit_tip"))));
        });
        r.on("store/set_credit", q -> {
            Account a = st(q).of(q.user());
            int n = q.num("numbers", -1), low = q.num("low", -1), high = q.num("height", -1);
            if (n < 1) throw new Fail("请输入赠送次数");
            if (low < 0 || high < low) throw new Fail("积分范围有误");
            a.numbers = n;
            a.low = low;
            a.height = high;
            return new Ok("设置成功", null);
        });
        r.on("channel/jhchn_list", q -> {
            Account a = st(q).of(q.user());
            List<Object> list = new ArrayList<>();
            for (Channel c : page(q, st(q).channels)) {
                int s = status(a, c);
                list.add(map("id", Integer.parseInt(c.id), "name", c.name, "remark", c.remark, "state", s == 0 ? -1 : s));
            }
            return map("channel_list", list);
        });
        r.on("channelitem/item_list", q -> {
            Account a = st(q).of(q.user());
            String chn = q.need("chn_id", "通道不存在");
            channel(q, chn);
            List<Object> list = new ArrayList<>();
            for (String[] it : ITEMS) {
                list.add(map("code", it[0], "name", it[1], "isset", a.items.containsKey(chn + "/" + it[0]) ? "已填写" : "未填写"));
            }
            return map("agreement_url", q.base() + "public/page/agreement", "item_list", list);
        });
        r.on("channelitem/user_item_data", q -> {
            Account a = st(q).of(q.user());
            String code = q.need("code", "资料类型有误");
            String chn = q.param("chn_id");
            String key = chn.isEmpty() ? code : chn + "/" + code;
            String saved = a.items.get(key);
            if (saved == null && !chn.isEmpty()) saved = a.items.get(code);
            if (saved == null) {// nothing filled in yet: the store as it stands, a blank WeChat id, no photos
                return code.equals("store") ? store(q, a) : code.equals("wechat") ? map("wechat_id", "") : null;
            }
            Map<String, Object> m = Router.GSON.fromJson(saved, LinkedHashMap.class);
            for (Map.Entry<String, Object> e : new ArrayList<>(m.entrySet())) {
                String k = e.getKey();
                if (k.endsWith("_photo") || k.equals("door_photo")) m.put(k, map("img_id", e.getValue(), "img_url", img(q, String.valueOf(e.getValue()))));
            }
            return m;
        });
        r.on("channelitem/item_commit", q -> {
            Account a = st(q).of(q.user());
            String code = q.need("code", "资料类型有误");
            String content = q.need("content", "请填写资料");
            Map<?, ?> m;
            try {
                m = Router.GSON.fromJson(content, Map.class);
            } catch (RuntimeException e) {
                throw new Fail("资料格式有误");
            }
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (String.valueOf(e.getValue()).trim().isEmpty()) throw new Fail("请填写完整的资料");
            }
            String chn = q.param("chn_id");
            if (!chn.isEmpty()) channel(q, chn);
            a.items.put(chn.isEmpty() ? code : chn + "/" + code, content);
            if (code.equals("store")) {
                for (Map.Entry<?, ?> e : m.entrySet()) a.store.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
            return new Ok("提交成功", null);
        });
        r.on("channelitem/mcc_list", q -> {
            q.user();
            return map("list", st(q).mcc);
        });
        r.on("channelitem/yyzz_ocr", q -> {
            q.user();
            String id = q.need("img_id", "请上传营业执照");
            if (!id.matches("\\d+") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > q.state.uploads.size()) throw new Fail("图片不存在，请重新上传");
            throw new Fail("营业执照识别失败，请手动填写");
        });

        // ---- haitun: agents, invite codes, team, commission and orders
        r.on("htyg/vip", q -> {
            User u = q.user();
            Account a = st(q).of(u);
            return map("nick_name", u.nickname, "head_img", u.headimg, "user_level", "V" + u.level,
                    "level_rate", ROUTE + "level", "main", map("title", "收款", "btns", st(q).btns, "helps", map("link_url", "")),
                    "menus", st(q).menus, "profit", map("title", "我的收益", "cash", map("title", "元",
                            "withdraw", balance(q, a).toPlainString(), "total_amount", total(a).toPlainString()),
                            "notice", map("title", "公告", "content", java.util.Arrays.asList(st(q).texts.get("notice")))),
                    "level_up", map("tips", st(q).texts.get("upgrade_title"), "mobile", st(q).texts.get("service_phone")),
                    "bottom", map("server", map("link_url", ROUTE + "server")));
        });
        r.on("htyg/getagent", q -> {
            q.user();
            return map("lists", st(q).agents);
        });
        r.on("htyg/ivtcode", q -> {
            Account a = st(q).of(q.user());
            int left = 0;
            for (Map<String, Object> c : a.codes) if (c.get("mchid") == null) left++;
            return map("total", left, "lists", page(q, a.codes));
        });
        r.on("htyg/code_assign", q -> {
            Account a = st(q).of(q.user());
            String agent = q.param("agent_mchid").isEmpty() ? q.param("agent") : q.param("agent_mchid");
            if (agent.isEmpty()) throw new Fail("请选择代理");
            boolean known = false;
            for (Map<String, Object> ag : st(q).agents) known |= ag.get("id").toString().equals(agent);
            if (!known) throw new Fail("代理不存在");
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> c : a.codes) {
                if (c.get("mchid") == null && (q.param("id").isEmpty() || q.param("id").equals(c.get("id")))) free.add(c);
            }
            int num = q.param("id").isEmpty() ? q.num("num", 0) : 1;
            if (num < 1) throw new Fail("请输入分配数量");
            if (free.size() < num) throw new Fail(q.param("id").isEmpty() ? "剩余邀请码不足" : "该邀请码已分配");
            for (int i = 0; i < num; i++) free.get(i).put("mchid", agent);
            return new Ok("分配成功", null);
        });
        r.on("htyg/team", q -> {
            q.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st(q).teams) {
                out.add(map("id", t.get("id"), "name", t.get("name"), "color", t.get("color"), "members", String.valueOf(((List<?>) t.get("members")).size())));
            }
            return map("lists", out);
        });
        r.on("htyg/members", q -> {
            q.user();
            for (Map<String, Object> t : st(q).teams) {
                if (t.get("id").toString().equals(q.param("id"))) return map("lists", page(q, (List<?>) t.get("members")));
            }
            throw new Fail("分组不存在");
        });
        r.on("htyg/withdraw", q -> {
            User u = q.user();
            Account a = st(q).of(u);
            if (a.bank_number.isEmpty()) throw new Fail("请先绑定银行卡");
            return map("amount", balance(q, a).toPlainString(), "tax", st(q).texts.get("tax"), "tip1", st(q).texts.get("withdraw_tip"),
                    "tip2", "", "bank_name", a.bank_name, "bank_number", a.bank_number);
        });
        r.on("htyg/wdsubmit", q -> withdraw(q, "HT"));
        r.on("htyg/wdlist", q -> {
            Account a = st(q).of(q.user());
            List<Object> out = new ArrayList<>();
            for (Withdrawal w : page(q, reversed(a.withdrawals))) {
                out.add(map("title", "佣金提现", "icon", "", "amount", w.amount, "realamount", w.amount, "addtime", date(w.time),
                        "state", w.state, "state_desc", "1".equals(w.state) ? "处理中" : "4".equals(w.state) ? "成功" : "失败"));
            }
            return map("lists", out);
        });
        r.on("channel/my_order_thb", q -> {
            Account a = st(q).of(q.user());
            String want = q.param("status");// 1 待处理, 2 成功, 3 失败 (none fails here)
            List<Object> out = new ArrayList<>();
            for (Gathering g : reversed(a.orders)) {
                String s = paid(q, g) ? "成功" : "待处理";
                if (want.equals("1") && paid(q, g) || want.equals("2") && !paid(q, g) || want.equals("3")) continue;
                out.add(map("order_trade_no", g.order_no, "order_amount", g.amount, "fee", g.fee, "order_remark", "",
                        "order_status", s, "order_add_time", g.time, "order_channel", g.channel, "img", ""));
            }
            return map("list", page(q, out));
        });
        r.on("channelpay/pay_thb_before", q -> {
            q.user();
            List<Object> types = new ArrayList<>();
            StringBuilder all = new StringBuilder();
            for (Map<String, Object> t : st(q).pay_types) {
                types.add(map("id", t.get("pay_type"), "name", t.get("word"), "img", t.get("img_s")));
                all.append(all.length() == 0 ? "" : ",").append(t.get("pay_type"));
            }
            return map("tips", st(q).texts.get("withdraw_tip"), "recommond", "", "pay_type", types,
                    "category_list", java.util.Arrays.asList(map("category", "日常消费", "use_chn", all.toString())));
        });
    }

    /** A link the app opens as its own screen (WebRoute): this prefix and a WebIdentifyName. */
    static final String ROUTE = "http://api.example/Api/template/tpl/mcode/";

    private static final String[][] ITEMS = {{"store", "店铺信息"}, {"yyzz", "营业执照"}, {"khxkz", "开户许可证"},
            {"doorpic", "门店照片"}, {"wechat", "微信信息"}};

    static EarningsState st(Req q) {
        return q.state.part("earnings", EarningsState.class);
    }

    private static Map<String, Object> store(Req q, Account a) {
        Map<String, Object> m = new LinkedHashMap<>(a.store);
        m.put("logo", img(q, String.valueOf(a.store.getOrDefault("logo", ""))));
        return m;
    }

    private static String opened(Req q, Account a) {
        for (Channel c : st(q).channels) if (status(a, c) == 1 && (a.channel_id.isEmpty() || a.channel_id.equals(c.id))) return c.name;
        return "";
    }

    /** A BOSS card style, a default one or one of the caller's own. */
    static Map<String, Object> style(Req q, Account a, String id) {
        for (Map<String, Object> m : st(q).styles) if (id.equals(m.get("id"))) return m;
        for (Map<String, Object> m : a.styles) if (id.equals(m.get("id"))) return m;
        throw new Fail("样式不存在");
    }

    static int status(Account a, Channel c) {
        return a.channel_status.getOrDefault(c.id, c.status);
    }

    static Channel channel(Req q, String id) {
        for (Channel c : st(q).channels) if (c.id.equals(id)) return c;
        throw new Fail("通道不存在");
    }

    /** An uploaded file's address, "" for none. */
    static String img(Req q, String id) {
        return id == null || !id.matches("\\d+") ? "" : q.base() + "file/show/" + id;
    }

    static BigDecimal money(Req q, String name) {
        BigDecimal v;
        try {
            v = new BigDecimal(q.need(name, "请输入金额"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额");
        }
        if (v.signum() <= 0 || v.scale() > 2) throw new Fail("请输入正确的金额");
        return v;
    }

    static BigDecimal total(Account a) {
        BigDecimal t = BigDecimal.ZERO;
        for (Income i : a.incomes) t = t.add(new BigDecimal(i.amount));
        return t.setScale(2);
    }

    static BigDecimal today(Account a) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BigDecimal t = BigDecimal.ZERO;
        for (Income i : a.incomes) if (date(i.time).startsWith(day)) t = t.add(new BigDecimal(i.amount));
        return t.setScale(2);
    }

    /** What may be withdrawn: the incomes less every withdrawal not refused (state 3). */
    static BigDecimal balance(Req q, Account a) {
        BigDecimal b = total(a);
        for (Withdrawal w : a.withdrawals) if (!"3".equals(w.state)) b = b.subtract(new BigDecimal(w.amount));
        return b.setScale(2);
    }

    private static Object withdraw(Req q, String prefix) {
        User u = q.user();
        if (u.pay_password == null) throw new Fail(Router.NEED_WITHDRAW_PASSWORD, "您还没有设置提现密码，请先设置");
        BigDecimal amount = money(q, "amount");
        if (!u.pay_password.equals(q.need("password", "请输入提现密码"))) throw new Fail("提现密码错误");
        Account a = st(q).of(u);
        if (amount.compareTo(balance(q, a)) > 0) throw new Fail("提现金额不能大于可提现金额");
        Withdrawal w = new Withdrawal();
        w.no = (prefix == null ? "W" : prefix) + (10000 + st(q).next++);
        w.amount = amount.setScale(2).toPlainString();
        w.bank = a.bank_name;
        w.bankcard = a.bank_number;
        w.time = String.valueOf(System.currentTimeMillis() / 1000);
        a.withdrawals.add(w);
        return new Ok("提现申请已提交", null);
    }

    private static State.Order newOrder(Req q, User u, String name, BigDecimal amount) {
        State.Order o = new State.Order();
        o.order_sn = new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + (10000 + st(q).next++);
        o.phone = u.phone;
        o.order_name = name;
        o.pay_amount = amount.setScale(2).toPlainString();
        q.state.orders.put(o.order_sn, o);
        return o;
    }

    // channel_id and amount (gathering), or the haitun form (channel_id a pay type, category, username): an unpaid order on an opened channel
    private static Object order(Req q) {
        User u = q.user();
        Account a = st(q).of(u);
        BigDecimal amount = money(q, "amount");
        Channel c;
        if (q.param("category").isEmpty()) {
            c = channel(q, q.need("channel_id", "请选择支付通道"));
        } else {
            String type = q.need("channel_id", "请选择支付方式");
            c = null;
            for (Channel ch : st(q).channels) if (c == null && ("," + ch.pay_types + ",").contains("," + type + ",") && status(a, ch) == 1) c = ch;
            if (c == null) throw new Fail("暂时没有可用的支付通道");
        }
        if (status(a, c) != 1) throw new Fail("该通道未开通，请先申请");
        if (amount.compareTo(new BigDecimal(c.min)) < 0 || amount.compareTo(new BigDecimal(c.max)) > 0) {
            throw new Fail("该通道单笔收款" + c.min + "-" + c.max + "元");
        }
        State.Order o = newOrder(q, u, "收款-" + c.name, amount);
        Gathering g = new Gathering();
        g.order_no = o.order_sn;
        g.channel_id = c.id;
        g.channel = c.name;
        g.amount = o.pay_amount;
        g.fee = amount.multiply(new BigDecimal(c.rate)).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        g.time = String.valueOf(System.currentTimeMillis() / 1000);
        a.orders.add(g);
        return map("order_no", g.order_no, "amount", g.amount, "url", q.base() + "pay/page/" + g.order_no,
                "share_title", u.nickname + "向您收款" + g.amount + "元", "share_desc", c.name);
    }

    static boolean paid(Req q, Gathering g) {
        State.Order o = q.state.orders.get(g.order_no);
        return o != null && o.paid;
    }

    private static Map<String, Object> bill(Req q, Gathering g) {
        BigDecimal real = new BigDecimal(g.amount).subtract(new BigDecimal(g.fee));
        return map("order_channel", g.channel, "order_trade_no", g.order_no, "order_amount", g.amount,
                "order_real_amount", real.toPlainString(), "order_counter_fee", g.fee, "order_pay_time", g.time,
                "order_status", paid(q, g) ? "2" : "1");
    }

    // the bills (id: category "1<pay type>" or "1<pay type>-<channel>", "-0" for all of it; start/end_date as yyyyMMdd,
    // none for the current month), and the paid ones grouped by day (type 1) or month (type 2) for the offline income list
    private static Object orderQuery(Req q) {
        Account a = st(q).of(q.user());
        String id = q.param("id").replaceAll("-0$", "");
        String first = q.param("type").isEmpty() ? new SimpleDateFormat("yyyyMM01").format(new Date()) : "0";// the bills' month, all history offline
        String from = q.param("start_date").isEmpty() ? first : q.param("start_date");// yyyyMMdd, both days included
        String to = q.param("end_date").isEmpty() ? "99999999" : q.param("end_date");
        boolean byDay = !"2".equals(q.param("type"));
        List<Gathering> found = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Gathering g : reversed(a.orders)) {
            String day = date(g.time).substring(0, 10).replace("-", "");
            if (!id.isEmpty()) {// "1<pay type>": the orders of the channels that serve it; "1<pay type>-<channel>": that channel's
                String[] f = id.substring(1).split("-");
                if (!("," + channel(q, g.channel_id).pay_types + ",").contains("," + f[0] + ",")) continue;
                if (f.length > 1 && !f[1].equals(g.channel_id)) continue;
            }
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            found.add(g);
            if (paid(q, g)) sum = sum.add(new BigDecimal(g.amount));
        }
        List<Object> bills = new ArrayList<>(), offline = new ArrayList<>();
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Gathering g : page(q, found)) {
            bills.add(bill(q, g));
            if (!paid(q, g)) continue;
            String day = date(g.time).substring(0, 10), month = day.substring(0, 7);
            offline.add(map("amount", g.amount, "pay_time", date(g.time).substring(11), "pay_date", day, "pay_month", month, "pay_way_img", ""));
            Map<String, Object> grp = groups.computeIfAbsent(byDay ? day : month, k -> map("qty", "0", "amount", "0.00"));
            grp.put("qty", String.valueOf(Integer.parseInt((String) grp.get("qty")) + 1));
            grp.put("amount", new BigDecimal((String) grp.get("amount")).add(new BigDecimal(g.amount)).toPlainString());
        }
        return map("month", sum.setScale(2).toPlainString(), "order_list", q.param("type").isEmpty() ? bills : offline,
                "date_sts", groups);
    }

    private static Map<String, Object> top(Req q, User u) {
        return map("lfimg", "", "bgimg", "", "tip1", u.nickname, "tip2", "V" + u.level, "notice", st(q).texts.get("notice"), "nbtnimg", "");
    }

    private static List<Object> contents(Req q, Account a) {
        List<Object> items = new ArrayList<>();
        items.add(map("title", "可提现(元)", "data", balance(q, a).toPlainString(), "link_url", ROUTE + "withdraw", "mlid", 1, "errMsg", ""));
        items.add(map("title", "累计收益(元)", "data", total(a).toPlainString(), "link_url", ROUTE + "trade", "mlid", 1, "errMsg", ""));
        return java.util.Collections.singletonList(map("type", "sts", "title", "我的收益", "items", items));
    }

    // vipcom (vpage 0) and riches (vpage 1 for a VIP, 2 otherwise): ten articles a page
    private static Object indexPage(Req q, int vpage) {
        User u = q.user();
        int page = Math.max(1, q.num("page", 1));
        List<Map<String, Object>> all = st(q).articles;
        List<Object> article = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) article.add(all.get(i));
        return map("lid", u.level, "vpage", vpage, "top", top(q, u), "contents", contents(q, st(q).of(u)), "article", article);
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** The request's page (page, 10 a page) of the list. */
    static <T> List<T> page(Req q, List<T> list) {
        int page = Math.max(1, q.num("page", 1));
        int from = Math.min(list.size(), (page - 1) * 10);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
    }

    static String date(String phpTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(phpTime) * 1000));
    }
}
