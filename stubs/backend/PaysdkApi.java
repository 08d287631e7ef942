// The replacement for the app's backend: the endpoints of the part "paysdk" (its state in
// State.part("paysdk", ...), seeded from data.json's parts.paysdk).
//  - The payment SDK's platform (sdk.do): its app authorization (Authorization.Req) is the SDK's
//    licence, and a licence server stand-in always refuses; every other call of the SDK waits
//    behind that authorization, so the platform answers nothing else.
//  - The POS (fulinm) screens' flm/* endpoints, in the app's usual envelope.
//  - The map page the MPOS location screen loads.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.Router.Raw;

import static backend.Router.map;

public class PaysdkApi {

    public static class Terminal {
        public String sn, owner = "", brand = "", model = "";
        /** 0: the POS service waits for activation, 1: activated. */
        public int status;
    }

    public static class Trade {
        public String id, phone, title, amount, datetime, status, icon = "", mcc, type, way, card, orderNo, sn;
    }

    public static class Menu {
        public String icon = "", title, btnword, link_url, tips = "";
        public int disable, hidden;
    }

    public static class Express {
        public String phone, exp_address, exp_company, exp_number, exp_statue, tips = "";
        public List<Map<String, Object>> exp_messages = new ArrayList<>();
    }

    public static class PaysdkState {
        /** The merchants' real names by phone, as the POS service knows them. */
        public Map<String, String> realNames = new HashMap<>();
        public List<Terminal> terminals = new ArrayList<>();
        public List<Trade> trades = new ArrayList<>();
        public List<Menu> menus = new ArrayList<>();
        /** The device page's menus (page2), each with its title. */
        public List<Menu> page2 = new ArrayList<>();
        public String load_tip = "";
        public List<Express> express = new ArrayList<>();
        /** POS service records: phone -> area code, credit card, bound bank card (acc_no, branch). */
        public Map<String, Map<String, String>> merchants = new HashMap<>();
    }

    static void register(Router r) {
        r.on("sdk.do", q -> {
            throw new Fail("ERROR:应用授权失败");
        });
        FlmApi.register(r);
        r.on("cdn.mapsite", "map.html", q -> new Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>地图</title></head><body>"
                + "<div id=\"map\">定位中…</div><script>navigator.geolocation.getCurrentPosition(function(p){"
                + "alert('当前位置：'+p.coords.longitude+','+p.coords.latitude);});</script></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    static PaysdkState state(Req q) {
        return q.state.part("paysdk", PaysdkState.class);
    }

    // ---------------------------------------------------------------- the POS screens (flm/*)

    static class FlmApi {
        static void register(Router r) {
            r.on("flm/idx", q -> {
                q.user();
                PaysdkState s = state(q);
                return map("page1", map("show_tip", !s.load_tip.isEmpty(), "load_tip", s.load_tip, "menus", s.menus),
                        "page2", map("menus", s.page2));
            });
            r.on("flm/get_province_list", q -> regions(q, "0"));
            r.on("flm/get_city_list", q -> regions(q, q.need("pcode", "请先选择省份")));
            r.on("flm/express", q -> {
                String phone = q.user().phone;
                for (Express e : state(q).express) if (e.phone.equals(phone)) return e;
                throw new Fail("暂无物流信息");
            });
            r.on("flm/identfication", q -> {
                String card = q.need("card_no", "请输入信用卡卡号"), phone = q.need("phone_no", "请输入手机号");
                if (!card.matches("\\d{13,19}")) throw new Fail("信用卡卡号格式不正确");
                if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                merchant(q).put("credit_card", card);
                return new Ok("提交成功，请等待审核", null);
            });
            r.on("flm/register", q -> {
                merchant(q).put("area_code", q.need("area_code", "请选择所在城市"));
                return new Ok("注册成功", null);
            });
            r.on("flm/findsn", q -> {
                String phone = q.user().phone;
                Terminal t = terminal(q, q.need("sn", "请输入SN号"));
                if (!phone.equals(q.need("mobile", "请输入手机号")) || !q.need("name", "请输入姓名").equals(state(q).realNames.get(phone))) {
                    throw new Fail("姓名或手机号与实名信息不符");
                }
                own(t, phone);
                return new Ok("终端同步成功", null);
            });
            r.on("flm/bindsn", q -> {
                own(terminal(q, q.need("sn", "请输入SN号")), q.user().phone);
                return new Ok("绑定成功", null);
            });
            r.on("flm/bindedsn", q -> {
                String phone = q.user().phone;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Terminal t : state(q).terminals) {
                    if (t.owner.equals(phone)) list.add(map("sn_brand", t.brand, "sn_model", t.model, "sn_code", t.sn, "status", t.status));
                }
                return list;
            });
            r.on("flm/unbindsn", q -> {
                Terminal t = terminal(q, q.need("sn", "请输入SN号"));
                if (!t.owner.equals(q.user().phone)) throw new Fail("该终端未绑定在您名下");
                t.owner = "";
                return new Ok("解绑成功", null);
            });
            r.on("flm/cardinfo", q -> {
                Map<String, String> m = merchant(q);
                if (!m.containsKey("acc_no")) throw new Fail("您尚未绑定结算卡");
                return map("acc_no", m.get("acc_no"), "branch", m.get("branch"));
            });
            r.on("flm/applymach", q -> {
                q.user();
                q.need("username", "请填写收货人");
                if (!q.param("phone").matches("1\\d{10}")) throw new Fail("请填写正确的手机号");
                q.need("province", "请选择所在地区");
                q.need("address", "请填写详细地址");
                return MallApi.payway();
            });
            r.on("flm/trade_list", q -> {
                String phone = q.user().phone, month = q.param("month");
                List<Trade> mine = new ArrayList<>();
                long fen = 0;
                for (Trade t : state(q).trades) {
                    if (t.phone.equals(phone) && t.datetime.startsWith(month)) {
                        mine.add(t);
                        if ("交易成功".equals(t.status)) fen += new java.math.BigDecimal(t.amount).movePointRight(2).longValue();
                    }
                }
                int from = Math.min(mine.size(), (Math.max(q.num("page", 1), 1) - 1) * 10);
                return map("total_amount", String.format("%d.%02d", fen / 100, fen % 100), "list", mine.subList(from, Math.min(mine.size(), from + 10)));
            });
            r.on("flm/trade_detail", q -> {
                String phone = q.user().phone;
                for (Trade t : state(q).trades) {
                    if (t.id.equals(q.param("id")) && t.phone.equals(phone)) {
                        return map("trade_mcc", t.mcc, "trade_amount", t.amount, "trade_status", t.status, "trade_type", t.type,
                                "trade_way", t.way, "trade_card", t.card, "trade_time", t.datetime, "trade_order_no", t.orderNo, "trade_mach_sn", t.sn);
                    }
                }
                throw new Fail("交易记录不存在");
            });
        }

        private static Object regions(Req q, String parent) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Region g : q.state.regions) if (g.parent.equals(parent)) list.add(map("code", g.id, "name", g.name));
            return map("list", list);
        }

        private static Map<String, String> merchant(Req q) {
            return state(q).merchants.computeIfAbsent(q.user().phone, k -> new HashMap<>());
        }

        private static Terminal terminal(Req q, String sn) {
            for (Terminal t : state(q).terminals) if (sn.equals(t.sn)) return t;
            throw new Fail("SN号不存在，请核对后重新输入");
        }

        private static void own(Terminal t, String phone) {
            if (!t.owner.isEmpty() && !t.owner.equals(phone)) throw new Fail("该终端已被其他商户绑定");
            t.owner = phone;
        }
    }
}
