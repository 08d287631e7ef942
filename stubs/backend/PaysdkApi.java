// The replacement for the app's backend: the endpoints of the part "paysdk" (its state in
// State.part("paysdk", ...), seeded from data.json's parts.paysdk).
//  - The payment SDK's platform (sdk.do): each call comes as the SDK's encrypted envelope {one, two,
//    three} (a DES key under RSA, the Base64 request under DES, an MD5 signature); the request's
//    data.application names the call. Answers go back in the same envelope as
//    {respCode ("0000" is success), respMsg, data}. The RSA key pair is this replacement's own; the
//    SDK holds its public half. Payments answer unpaid: an order the SDK makes is a State.Order that
//    only Backend.markPaid (a test's own call) marks paid.
//  - The POS (fulinm) screens' flm/* endpoints, in the app's usual envelope.
//  - The map page the MPOS location screen loads.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.Router.Raw;

import static backend.Router.map;

public class PaysdkApi {

    /** The private half of the SDK's RSA key (PKCS#8, Base64) and the DES key suffix they share. */
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANQjizYUgiXE55aWT/p3W7nNI0VV76hm9BrI+TNrvOmCi069k4y+kMN9aXk1CptX2CbGgmwoluQIqyJ9JcpgOX/cFaBZD4NC+cU2vt2WsY8ChrUTs84rgcErt436kOsX8BNZR2dL+C5z+2dXTzxtoQmh1vvITGnoIK2VWfZO/yZTAgMBAAECgYBVgBXlsBJcgqYMjXyiqGSx2Do1AdPb/dK40POPhAbZ3qGjFMlZWp0iDXPrRDOINLmLt0ptqVZXhh7jgakvjeTeJc27KOrmbnVBcmHO2bubxtCoV0Jn2hOoim0cozet4Y/xVdYF00z1snXjbl22asnSkQYC/EZ/tu3SqeFeg8nAsQJBAOoFEaH40o87X1gihT6mPHtkVxMGDVED+7X5Sz1X69yIJ8IhPVCmzFFHs+wqYLeUKghrKa/afxH+rLJvnoswY18CQQDoEFqz2dnrAnRzGMa4DAtY0o2v8ERs0sM/1zJ5Gvr+j/VNxM2bEgciiBG8qRr5e9TuGk/zaGZpr4wBe6180nWNAkEAgsJgTtukc2neZXWsdAwY4W14heWszSbnn49zLgyResENThialRUONyBUdVJchlcggWG3gk4ZEGn3/yAFO4rHCwJBAOA8HUi38ofRIXCtuibRDI3RNjOROKzmot+nMxAub+VWeTOiPQHgU6CcVncz9+qmK0O/jQ2oDX2FsQUl2qdIPWkCQQDjsEPWkX2nHOLpAbU3UGF6y7PMUoG3J+3M1XHlmUZ+kEQfsK8xMkMAY5m1vK62QNMpWXXE0+JNTvLk1R6fNvuk";
    static final String KEY_SUFFIX = "jyb0";

    /** The SDK platform's record of one user (the SDK's UserInfoQuery answer). */
    public static class SdkUser {
        public String mobileNo, realName = "", certPid = "", customerId, viplevel = "0", branchId = "";
        /** 0 new, 1 basic info saved, 2 under review, 3 verified, 4 refused. */
        public String authenFlag = "0";
        /** 1 once a settlement card is bound. */
        public String cashCardFlag = "0";
        public String heightAuth = "0";
        /** What was sent for review: "ocr", "face", "manual". */
        public List<String> submitted = new ArrayList<>();
        public List<Map<String, String>> creditCards = new ArrayList<>();
    }

    public static class Card {
        public String mobileNo, cardNo, cardIdx, bankId, bankProvinceId, bankCityId, bankBranchId, bankBranchName, bindDate;
    }

    public static class App {
        public String appKey, bundleId;
    }

    public static class Terminal {
        public String psamId, terminalNo, sn, owner = "", depositamt, status = "1", vipAmt = "0";
    }

    public static class Trade {
        public String id, phone, title, amount, datetime, status, icon = "", mcc, type, way, card, orderNo, sn;
    }

    public static class Menu {
        public String icon = "", btnword, link_url, tips = "";
        public int disable, hidden;
    }

    public static class Express {
        public String phone, exp_address, exp_company, exp_number, exp_statue, tips = "";
        public List<Map<String, Object>> exp_messages = new ArrayList<>();
    }

    public static class PaysdkState {
        public List<App> apps = new ArrayList<>();
        public Map<String, SdkUser> users = new LinkedHashMap<>();
        public Map<String, Card> cards = new LinkedHashMap<>();
        public List<Terminal> terminals = new ArrayList<>();
        public List<Trade> trades = new ArrayList<>();
        public List<Menu> menus = new ArrayList<>();
        public String load_tip = "";
        public List<Express> express = new ArrayList<>();
        /** Uploaded pictures (signatures, ID cards) by order or customer, as the SDK sent them. */
        public Map<String, byte[]> pictures = new HashMap<>();
        /** POS service records: phone -> area code, card, identification. */
        public Map<String, Map<String, String>> merchants = new HashMap<>();
    }

    /** A refused SDK call: its respCode and respMsg. */
    static class SdkFail extends RuntimeException {
        final String code;

        SdkFail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void register(Router r) {
        r.on("sdk.do", PaysdkApi::sdk);
        FlmApi.register(r);
        r.on("cdn.mapsite", "map.html", q -> new Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>地图</title></head><body>"
                + "<div id=\"map\">定位中…</div><script>navigator.geolocation.getCurrentPosition(function(p){"
                + "alert('当前位置：'+p.coords.longitude+','+p.coords.latitude);});</script></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    static PaysdkState state(Req q) {
        return q.state.part("paysdk", PaysdkState.class);
    }

    // ---------------------------------------------------------------- the SDK's envelope

    private static Object sdk(Req q) throws Exception {
        JsonObject envelope = Router.GSON.fromJson(new String(q.body, StandardCharsets.UTF_8), JsonObject.class);
        String one = envelope.get("one").getAsString(), two = envelope.get("two").getAsString();
        if (!md5Hex((one + two).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(envelope.get("three").getAsString())) {
            return reply("9001", "签名错误", null);
        }
        String desKey = new String(rsa(Base64.getDecoder().decode(one)), StandardCharsets.UTF_8);
        byte[] plain = des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(two), desKey);
        JsonObject request = Router.GSON.fromJson(new String(Base64.getDecoder().decode(plain), StandardCharsets.UTF_8), JsonObject.class);
        Map<String, String> p = strings(request.getAsJsonObject("data"));
        Map<String, String> app = strings(request.getAsJsonObject("appInfo"));
        try {
            return reply("0000", "成功", call(q, p.get("application"), p, app));
        } catch (SdkFail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new HashMap<>();
        if (o != null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonNull()) m.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return m;
    }

    private static Raw reply(String code, String msg, Object data) throws Exception {
        Map<String, Object> body = map("respCode", code, "respMsg", msg);
        if (data != null) body.put("data", data);
        String salt = UUID.randomUUID().toString().substring(0, 4);
        byte[] text = Base64.getEncoder().encode(Router.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        String two = Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, text, salt + KEY_SUFFIX));
        String out = Router.GSON.toJson(map("one", salt, "two", two, "three", md5Hex((salt + two).getBytes(StandardCharsets.UTF_8))));
        return new Raw("application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] rsa(byte[] cipherText) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return c.doFinal(cipherText);
    }

    private static byte[] des(int mode, byte[] data, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c.doFinal(data);
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    // ---------------------------------------------------------------- the SDK's calls

    private static Object call(Req q, String application, Map<String, String> p, Map<String, String> appInfo) throws Exception {
        PaysdkState s = state(q);
        if ("Authorization.Req".equals(application)) {
            App a = app(s, p.get("appkey"));
            if (a == null || !a.bundleId.equals(p.get("bundleId"))) throw new SdkFail("1003", "ERROR:AppKey与应用不符，授权失败");
            return map("appkey", a.appKey);
        }
        if (app(s, appInfo.get("appKey")) == null) throw new SdkFail("0001", "ERROR:应用尚未授权");
        if ("UserInfoQuery.Req".equals(application)) return user(s, need(p, "mobileNo"), true);
        SdkUser u = user(s, p.containsKey("mobileNo") ? p.get("mobileNo") : p.get("mobile"), false);
        switch (application) {
            case "UserInfoSave.Req":
                if (!"0".equals(u.authenFlag) && !"1".equals(u.authenFlag) && !"4".equals(u.authenFlag)) throw new SdkFail("2001", "用户状态异常，操作失败");
                u.realName = need(p, "realName");
                u.certPid = need(p, "certPid");
                u.authenFlag = "1";
                return map();
            case "AuthenImageUpload.Req":
                if (!"1".equals(u.authenFlag) && !"4".equals(u.authenFlag)) throw new SdkFail("3001", "用户状态异常，操作失败");
                picture(s, u.customerId + "/hand", p.get("pic"), p.get("picSign"));
                picture(s, u.customerId + "/front", p.get("pidImg"), p.get("pidImgSign"));
                picture(s, u.customerId + "/back", p.get("pidAntiImg"), p.get("pidAntiImgSign"));
                return review(u, "manual");
            case "IdentityAuth.Req":
                picture(s, u.customerId + "/front", p.get("pidImg"), p.get("pidImgSign"));
                picture(s, u.customerId + "/back", p.get("pidAntiImg"), p.get("pidAntiImgSign"));
                need(p, "startDate");
                need(p, "endDate");
                return review(u, "ocr");
            case "FaceAuth.Req":
                if (Base64.getDecoder().decode(need(p, "faceImage")).length == 0) throw new SdkFail("0011", "ERROR:获取图片失败！");
                return review(u, "face");
            case "AuthQuery.Req":
                return map("authStatus", !u.submitted.contains("ocr") ? "0" : !u.submitted.contains("face") ? "1" : "2");
            case "VipCertificat.Req":
                u.heightAuth = "2";
                return map();
            case "CertificateRecognitionOCR.Req":
                // An OCR engine is not rebuilt: the picture is taken and nothing on it is read.
                if (Base64.getDecoder().decode(need(p, "faceImage")).length == 0) return map("msg_code", "01", "msg_text", "图片为空");
                return map("msg_code", "00", "msg_text", "识别完成", "side", p.get("side"), "name", "", "citizenIdNumber", "", "issueAuthority", "");
            case "BankListQuery.Req": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Bank b : q.state.banks) list.add(map("bankId", b.bank_id, "bankName", b.bank_name));
                return map("list", list);
            }
            case "GetBankBranch.Req": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Branch b : q.state.branches) {
                    if (b.bank_id.equals(p.get("bankId")) && b.city_id.equals(p.get("bankCityId"))) {
                        list.add(map("bankId", b.bank_number, "bankName", b.mech_fullname));
                    }
                }
                return map("list", list);
            }
            case "CashCardNoBind.Req":
                return bind(q, s, u, p);
            case "CashCardNoQuery.Req": {
                Card c = s.cards.get(u.mobileNo);
                if (c == null) return map();
                return map("customerId", u.customerId, "customerName", u.realName, "cardNo", c.cardNo, "cardIdx", c.cardIdx,
                        "bankId", c.bankId, "bankName", bankName(q, c.bankId), "bankProvinceId", c.bankProvinceId,
                        "bankCityId", c.bankCityId, "bankBranchId", c.bankBranchId, "bankBranchName", c.bankBranchName,
                        "isDefault", "1", "bindDate", c.bindDate);
            }
            case "CashCardNoDelete.Req": {
                Card c = s.cards.get(u.mobileNo);
                if (c == null || !c.cardNo.equals(p.get("cardNo")) || !c.cardIdx.equals(p.get("cardIdx"))) throw new SdkFail("4004", "ERROR:未找到该结算卡");
                s.cards.remove(u.mobileNo);
                u.cashCardFlag = "0";
                return map();
            }
            case "RequestOrder.Req":
                return order(q, u, p);
            case "OrderPayCard.Req":
                return payCard(q, u, p);
            case "UserSignatureUpload.Req": {
                State.Order o = ownOrder(q, u, p.get("orderId"));
                byte[] sign = hex(need(p, "signPicAscii"));
                if (!md5Hex(sign).equalsIgnoreCase(need(p, "picSign"))) throw new SdkFail("5002", "ERROR:签名图片校验失败");
                s.pictures.put(o.order_sn + "/sign", sign);
                return map("orderId", o.order_sn);
            }
            case "TerminalDeposit.Req": {
                Terminal t = terminal(s, need(p, "psamid"));
                return map("psamid", t.psamId, "terminalNo", t.terminalNo, "depositamt", t.depositamt);
            }
            case "TerminalVipQuery.Req": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Terminal t : s.terminals) {
                    if (t.owner.equals(u.mobileNo)) {
                        list.add(map("terminalNo", t.terminalNo, "status", t.status, "vipAmt", t.vipAmt, "startDate", "",
                                "endDate", "", "activateDate", "", "buyVipFlag", "0"));
                    }
                }
                return map("list", list);
            }
            case "CreditCardCertification.Req": {
                String cardNo = need(p, "cardNo");
                if (!u.realName.equals(p.get("userName")) || !u.certPid.equals(p.get("certPid"))) throw new SdkFail("6002", "ERROR:持卡人信息与实名信息不符");
                Map<String, String> card = new LinkedHashMap<>();
                card.put("customerCardId", u.customerId + "-" + (u.creditCards.size() + 1));
                card.put("cardNo", cardNo);
                card.put("bankphone", need(p, "bankphone"));
                u.creditCards.add(card);
                return map("customerCardId", card.get("customerCardId"));
            }
            case "CreditCardCertificationQuery.Req":
                return map("list", u.creditCards);
            case "CreditCardCertificationDelete.Req":
                if (!u.creditCards.removeIf(c -> c.get("customerCardId").equals(p.get("customerCardId")))) throw new SdkFail("6004", "ERROR:未找到该信用卡");
                return map();
            case "GetMyDiscountInfo.Req":
                return map("total", "0", "data", new ArrayList<>());
            case "PASM01.Req":
                return createQr(q, u, p);
            case "PASM02.Req": {
                State.Order o = ownOrder(q, u, p.get("orderNo"));
                return map("orderNo", o.order_sn, "status", o.paid ? "1" : "0", "trans_amt", o.pay_amount);
            }
            default:
                throw new SdkFail("9999", "ERROR:未知的接口" + application);
        }
    }

    private static App app(PaysdkState s, String key) {
        for (App a : s.apps) if (a.appKey.equals(key)) return a;
        return null;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new SdkFail("0011", "ERROR:参数" + key + "为空");
        return v.trim();
    }

    /** The user of this phone; a phone the platform has not seen gets a new record when queried. */
    private static SdkUser user(PaysdkState s, String phone, boolean create) {
        if (phone == null || phone.isEmpty()) throw new SdkFail("0002", "ERROR:您尚未查询用户信息！");
        SdkUser u = s.users.get(phone);
        if (u == null && create) {
            u = new SdkUser();
            u.mobileNo = phone;
            u.customerId = "C" + phone;
            s.users.put(phone, u);
        }
        if (u == null) throw new SdkFail("0002", "ERROR:您尚未查询用户信息！");
        return u;
    }

    /** The picture and its MD5 signature, as the SDK uploads them (Base64 picture, hex digest). */
    private static void picture(PaysdkState s, String name, String base64, String sign) throws Exception {
        if (base64 == null || sign == null) throw new SdkFail("0011", "ERROR:请上传完整的证件照片");
        byte[] bytes = Base64.getDecoder().decode(base64);
        if (!md5Hex(bytes).equalsIgnoreCase(sign)) throw new SdkFail("3008", "ERROR:照片签名校验失败");
        s.pictures.put(name, bytes);
    }

    /** The pictures go to manual review: the platform's answer comes later (authenFlag 2). */
    private static Object review(SdkUser u, String what) {
        if (!u.submitted.contains(what)) u.submitted.add(what);
        u.authenFlag = "2";
        return map("authenFlag", u.authenFlag);
    }

    private static String bankName(Req q, String bankId) {
        for (State.Bank b : q.state.banks) if (b.bank_id.equals(bankId)) return b.bank_name;
        return "";
    }

    private static Object bind(Req q, PaysdkState s, SdkUser u, Map<String, String> p) {
        if ("0".equals(u.authenFlag)) throw new SdkFail("4001", "ERROR:用户尚未完成基本信息，请先保存用户基本信息！");
        Card c = new Card();
        c.mobileNo = u.mobileNo;
        c.cardNo = need(p, "cardNo").replace(" ", "");
        c.bankId = need(p, "bankId");
        boolean ofBank = false;
        for (State.Bank b : q.state.banks) {
            if (b.bank_id.equals(c.bankId)) for (String bin : b.bins) ofBank |= c.cardNo.startsWith(bin);
        }
        if (!ofBank) throw new SdkFail("4005", "ERROR:卡号与开户银行不符");
        c.bankProvinceId = need(p, "bankProvinceId");
        c.bankCityId = need(p, "bankCityId");
        c.bankBranchId = need(p, "bankBranchId");
        c.bankBranchName = "";
        for (State.Branch b : q.state.branches) if (b.bank_number.equals(c.bankBranchId)) c.bankBranchName = b.mech_fullname;
        c.cardIdx = String.valueOf(s.cards.size() + 1);
        c.bindDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        s.cards.put(u.mobileNo, c);
        u.cashCardFlag = "1";
        return map("cardIdx", c.cardIdx);
    }

    /** A new unpaid order of the amount (12 digits, fen). */
    private static Object order(Req q, SdkUser u, Map<String, String> p) {
        if (!"3".equals(u.authenFlag)) throw new SdkFail("3002", "ERROR:用户尚未实名认证，请先进行实名认证审核！");
        if (!"1".equals(u.cashCardFlag)) throw new SdkFail("6001", "ERROR:没有绑卡");
        long fen;
        try {
            fen = Long.parseLong(need(p, "orderAmt"));
        } catch (NumberFormatException e) {
            throw new SdkFail("4003", "ERROR:金额格式不正确");
        }
        if (fen <= 0) throw new SdkFail("4003", "ERROR:金额须大于0");
        State.Order o = newOrder(q, u, "刷卡支付 " + need(p, "orderRemark"), fen);
        return map("orderId", o.order_sn, "productId", need(p, "productId"), "merchantId", need(p, "merchantId"),
                "orderAmt", p.get("orderAmt"), "realAmt", p.get("orderAmt"), "fee", "0", "orderDesc", p.get("orderDesc"));
    }

    private static State.Order newOrder(Req q, SdkUser u, String name, long fen) {
        State.Order o = new State.Order();
        o.order_sn = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + q.state.code(4);
        o.phone = u.mobileNo;
        o.order_name = name;
        o.pay_amount = String.format("%d.%02d", fen / 100, fen % 100);
        q.state.orders.put(o.order_sn, o);
        return o;
    }

    private static State.Order ownOrder(Req q, SdkUser u, String orderSn) {
        State.Order o = orderSn == null ? null : q.state.orders.get(orderSn);
        if (o == null || !o.phone.equals(u.mobileNo)) throw new SdkFail("5001", "ERROR:订单不存在");
        return o;
    }

    /** The card payment: card data and the PIN under RSA are taken, and the order answers as it stands. */
    private static Object payCard(Req q, SdkUser u, Map<String, String> p) throws Exception {
        State.Order o = ownOrder(q, u, p.get("orderId"));
        need(p, "cardInfo");
        try {
            rsa(hex(need(p, "cardPassword")));
        } catch (SdkFail f) {
            throw f;
        } catch (Exception e) {
            throw new SdkFail("5003", "ERROR:密码密文无法解开");
        }
        if (!o.paid) throw new SdkFail("5004", "交易未完成：订单尚未支付");
        Date now = new Date();
        return map("mobileNo", u.mobileNo, "orderId", o.order_sn, "orderDesc", u.mobileNo, "orderAmt", p.get("orderAmt"),
                "realAmt", p.get("orderAmt"), "fee", "0", "transDate", new SimpleDateFormat("yyyyMMdd").format(now),
                "transTime", new SimpleDateFormat("HHmmss").format(now));
    }

    /** A QR code order for the amount (yuan): the code is the order's pay page. */
    private static Object createQr(Req q, SdkUser u, Map<String, String> p) {
        if (app(state(q), p.get("appUser")) == null) throw new SdkFail("-0004", "ERROR:获取用户AppUser失败");
        long fen;
        try {
            fen = new java.math.BigDecimal(need(p, "trans_amt")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new SdkFail("-0002", "ERROR:交易金额格式不正确");
        }
        if (fen <= 0) throw new SdkFail("-0002", "ERROR:交易金额须大于0");
        State.Order o = newOrder(q, u, "云闪付收款 " + need(p, "transDesc"), fen);
        return map("orderNo", o.order_sn, "qrCode", q.base() + "pay/page/" + o.order_sn, "trans_amt", o.pay_amount);
    }

    static Terminal terminal(PaysdkState s, String psamOrSn) {
        for (Terminal t : s.terminals) if (psamOrSn.equals(t.psamId) || psamOrSn.equals(t.sn)) return t;
        throw new SdkFail("7001", "ERROR:终端未登记");
    }

    private static byte[] hex(String s) {
        if (s.length() % 2 != 0) throw new SdkFail("0012", "ERROR:数据格式不正确");
        byte[] b = new byte[s.length() / 2];
        try {
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        } catch (NumberFormatException e) {
            throw new SdkFail("0012", "ERROR:数据格式不正确");
        }
        return b;
    }

    // ---------------------------------------------------------------- the POS screens (flm/*)

    static class FlmApi {
        static void register(Router r) {
            r.on("flm/idx", q -> {
                q.user();
                PaysdkState s = state(q);
                return map("page1", map("show_tip", !s.load_tip.isEmpty(), "load_tip", s.load_tip, "menus", s.menus));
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
            r.on("flm/cardinit", q -> {
                Card c = state(q).cards.get(q.user().phone);
                if (c == null || !c.cardNo.equals(q.p("acc_no"))) throw new Fail("结算卡信息不符，请先绑定结算卡");
                if (merchant(q).get("area_code") == null) throw new Fail("请先完成商户注册");
                merchant(q).put("card", c.cardNo);
                return new Ok("开通成功", null);
            });
            r.on("flm/cardchange", q -> {
                Card c = state(q).cards.get(q.user().phone);
                if (c == null) throw new Fail("您尚未绑定结算卡");
                c.cardNo = q.need("acc_no", "请正确填写银行卡号");
                c.bankId = q.need("bank_id", "请选择开户银行");
                c.bankBranchId = q.need("bank_number", "请选择开户支行");
                c.bankBranchName = q.p("branch");
                c.bankProvinceId = q.need("province_id", "请选择开户省份");
                c.bankCityId = q.need("city_id", "请选择开户城市");
                q.need("bank_phone", "请添加预留手机号");
                return new Ok("结算卡变更成功", null);
            });
            r.on("flm/findsn", q -> {
                String phone = q.user().phone;
                Terminal t = terminal(q, q.need("sn", "请输入SN号"));
                SdkUser u = state(q).users.get(phone);
                if (!phone.equals(q.need("mobile", "请输入手机号")) || u == null || !u.realName.equals(q.need("name", "请输入姓名"))) {
                    throw new Fail("姓名或手机号与实名信息不符");
                }
                own(t, phone);
                return new Ok("终端同步成功", null);
            });
            r.on("flm/bindsn", q -> {
                own(terminal(q, q.need("sn", "请输入SN号")), q.user().phone);
                return new Ok("绑定成功", null);
            });
            r.on("flm/trade_list", q -> {
                String phone = q.user().phone, month = q.p("month");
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
                    if (t.id.equals(q.p("id")) && t.phone.equals(phone)) {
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
            try {
                return PaysdkApi.terminal(state(q), sn);
            } catch (SdkFail f) {
                throw new Fail("SN号不存在，请核对后重新输入");
            }
        }

        private static void own(Terminal t, String phone) {
            if (!t.owner.isEmpty() && !t.owner.equals(phone)) throw new Fail("该终端已被其他商户绑定");
            t.owner = phone;
        }
    }
}
