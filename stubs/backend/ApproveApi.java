// The replacement for the app's backend: the endpoints of the part "approve" (its state in
// State.part("approve", ...), seeded from data.json's parts.approve).
// Identity approval (Port.MINE: user/user_auth, user/cert_face, ocr/check_residue): the card holder's
// name, a valid identity number, the bank card that matches the bank and a branch of it; a passed
// approval and face check set the user's approval states that login hands out. The OCR count left
// is the user's own or the seed's. Shop opening (PortTouch, chCjPay/* and Base/Place): the channel's
// places, banks and branches, the merchant's details, the four photos that open it, its shops and
// the NFC tags applied for them.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.State.User;

import static backend.Router.map;

public class ApproveApi {

    /** What the part keeps: OCR counts, merchants and their shops, NFC tags. */
    public static class ApproveState {
        /** OCR recognitions a user has left unless set per user (seed: parts.approve.ocr_residue). */
        public int ocr_residue;
        public final Map<String, Integer> residue = new HashMap<>();
        public final Map<String, Merchant> merchants = new HashMap<>();
        /** NFC tag UID -> shop code. */
        public final Map<String, String> tags = new HashMap<>();
        int shops;
    }

    public static class Merchant {
        public String merchant_name, short_name, account_name, idcard_no, bankcard_no, mobile, bank_code, union_pay_no, province, city;
        public String imgs;
        public final List<Map<String, Object>> shops = new ArrayList<>();
    }

    static ApproveState state(Req q) {
        return q.state.part("approve", ApproveState.class);
    }

    static void register(Router r) {
        r.on("ocr/check_residue", q -> {
            User u = q.user();
            int left = state(q).residue.getOrDefault(u.phone, state(q).ocr_residue);
            if (left <= 0) throw new Fail("您的识别次数已用完，请联系客服");
            return map("residue", left);
        });
        r.on("user/user_auth", ApproveApi::userAuth);
        r.on("user/cert_face", q -> {
            User u = q.user();
            if (!"1".equals(u.cert_status)) throw new Fail("请先完成实名认证");
            if (!"1".equals(q.param("face_status"))) throw new Fail("人脸识别未通过");
            u.face_status = "1";
            u.auth_status = "1";
            return new Ok("人脸识别认证成功", null);
        });

        r.on("base/place", q -> places(q, "0", "provinceCode", "provinceName"));
        r.on("chcjpay/query_city", q -> places(q, q.need("parent_code", "请先选择上级地区"), "cityCode", "cityName"));
        r.on("chcjpay/query_bank", q -> {
            List<Object> list = new ArrayList<>();
            for (State.Bank b : q.state.banks) list.add(map("bank_id", b.bank_id, "bank_name", b.bank_name));
            return list;
        });
        r.on("chcjpay/query_branch", q -> {
            String bank = q.need("bank_id", "请先选择银行");
            List<Object> list = new ArrayList<>();
            for (State.Branch b : q.state.branches) {
                if (b.bank_id.equals(bank)) list.add(map("bank_number", b.bank_number, "mech_fullname", b.mech_fullname));
            }
            return list;
        });
        r.on("chcjpay/mer_reg", ApproveApi::merchantRegister);
        r.on("chcjpay/open", ApproveApi::open);
        r.on("chcjpay/shop_list", q -> {
            Merchant m = state(q).merchants.get(q.user().phone);
            if (m == null || m.imgs == null) throw new Fail("您还没有开通商户");
            return map("list", m.shops);
        });
        r.on("chcjpay/apply_shop_nfctag", q -> {
            Merchant m = state(q).merchants.get(q.user().phone);
            String code = q.param("shop_code");
            Map<String, Object> shop = null;
            for (Map<String, Object> s : m == null ? new ArrayList<Map<String, Object>>() : m.shops) {
                if (s.get("shop_code").equals(code)) shop = s;
            }
            if (shop == null) throw new Fail("商铺不存在");
            String uid = q.need("uuid", "请先读取标签");
            String bound = state(q).tags.get(uid);
            if (bound != null && !bound.equals(code)) throw new Fail("该标签已绑定其他商铺");
            state(q).tags.put(uid, code);
            return new Ok("标签申请成功", map("nfctag", q.base() + "chCjPay/pay/" + code));
        });
    }

    // acc_name, cert_no, valid_date, the four image ids, acc_no with bank_id, branch and bank_number,
    // province/city/area ids and bank_phone.
    private static Object userAuth(Req q) {
        User u = q.user();
        if ("1".equals(u.cert_status)) throw new Fail("您已完成实名认证");
        q.need("acc_name", "请填写真实姓名");
        idcard(q.need("cert_no", "请填写身份证号"));
        q.need("valid_date", "请填写身份证有效期");
        for (String img : new String[]{"idcard_front", "idcard_back", "hand_card", "bank_front"}) q.need(img, "请上传证件照片");
        State.Bank bank = bank(q, q.need("acc_no", "请填写银行卡号"), q.need("bank_id", "请选择开户银行"));
        branch(q, bank.bank_id, q.need("bank_number", "请选择开户支行"));
        if (region(q, q.need("city_id", "请选择开户地区")) == null) throw new Fail("开户地区有误");
        phone(q.param("bank_phone"));
        u.cert_status = "1";
        if ("1".equals(u.face_status)) u.auth_status = "1";
        return new Ok("实名认证信息已提交", null);
    }

    private static Object merchantRegister(Req q) {
        User u = q.user();
        Merchant m = new Merchant();
        m.merchant_name = q.need("merchant_name", "请输入商户名称");
        m.short_name = q.need("short_name", "请输入商户简称");
        m.account_name = q.need("account_name", "请输入真实姓名");
        m.idcard_no = idcard(q.need("idcard_no", "请输入身份证号"));
        m.bankcard_no = q.need("bankcard_no", "请输入银行卡号");
        m.bank_code = bank(q, m.bankcard_no, q.param("bank_code")).bank_id;
        m.union_pay_no = branch(q, m.bank_code, q.param("union_pay_no")).bank_number;
        m.mobile = phone(q.param("mobile"));
        m.province = q.param("province");
        m.city = q.param("city");
        State.Region city = region(q, m.city);
        if (region(q, m.province) == null || city == null || !city.parent.equals(m.province)) throw new Fail("商户所在地区有误");
        Merchant old = state(q).merchants.get(u.phone);
        if (old != null && old.imgs != null) throw new Fail("商户已开通");
        state(q).merchants.put(u.phone, m);
        return new Ok("商户信息已提交，请上传照片", null);
    }

    // imgs: the ids of the uploaded ID card front, back, bank card and hand-held photo, comma-joined.
    private static Object open(Req q) {
        User u = q.user();
        Merchant m = state(q).merchants.get(u.phone);
        if (m == null) throw new Fail("请先提交商户信息");
        if (m.imgs != null) throw new Fail("商户已开通");
        String[] ids = q.param("imgs").split(",", -1);
        if (ids.length != 4) throw new Fail("请上传全部四张照片");
        for (String id : ids) {
            int n = id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
            if (n < 1 || n > q.state.uploads.size() || !q.state.uploads.get(n - 1).phone.equals(u.phone)) {
                throw new Fail("照片有误，请重新上传");
            }
        }
        m.imgs = q.param("imgs");
        ApproveState s = state(q);
        m.shops.add(map("shop_code", String.valueOf(880001 + s.shops++), "shop_name", m.short_name, "mcc_name", "",
                "submcc_name", "", "province_name", region(q, m.province).name, "city_name", region(q, m.city).name,
                "county_name", ""));
        return new Ok("商户开通成功", null);
    }

    private static List<Object> places(Req q, String parent, String codeKey, String nameKey) {
        List<Object> list = new ArrayList<>();
        for (State.Region g : q.state.regions) {
            if (g.parent.equals(parent)) list.add(map(codeKey, g.id, nameKey, g.name));
        }
        return list;
    }

    private static State.Region region(Req q, String id) {
        for (State.Region g : q.state.regions) if (g.id.equals(id)) return g;
        return null;
    }

    /** An 18-digit identity number with its check digit right. */
    static String idcard(String no) {
        String s = no.toUpperCase();
        if (!s.matches("\\d{17}[\\dX]")) throw new Fail("身份证号码有误");
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != s.charAt(17)) throw new Fail("身份证号码有误");
        return s;
    }

    /** The bank, which the card number must belong to. */
    private static State.Bank bank(Req q, String card, String bankId) {
        String no = card.replace(" ", "");
        for (State.Bank b : q.state.banks) {
            if (!b.bank_id.equals(bankId)) continue;
            for (String bin : b.bins) if (no.matches("\\d{16,19}") && no.startsWith(bin)) return b;
            throw new Fail("银行卡号与开户银行不符");
        }
        throw new Fail("请选择开户银行");
    }

    private static State.Branch branch(Req q, String bankId, String number) {
        for (State.Branch b : q.state.branches) if (b.bank_id.equals(bankId) && b.bank_number.equals(number)) return b;
        throw new Fail("请选择开户支行");
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone;
    }
}
