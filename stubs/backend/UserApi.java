// The replacement for the app's backend: accounts (Port.USER). Login by password or SMS code,
// supplier login, logout, register and forgotten password with their phone checks, setting and
// changing the login and withdrawal (payment) passwords, the SMS and image codes, acc2token and the
// login background. Answers are InfoLogin / InfoLoginSupplier objects or bare envelopes.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.Router.Fail;
import backend.Router.Ok;
import backend.Router.Raw;
import backend.State.User;

import static backend.Router.map;

public class UserApi {

    static void register(Router r) {
        r.on("sms/send_sms", UserApi::sendSms);
        r.on("index/verify", UserApi::imageCode);
        r.on("public/register_prep", q -> {
            if (known(q) != null) throw new Fail("该手机号已注册，请直接登录");
            return null;
        });
        r.on("public/register", UserApi::register);
        r.on("public/login", q -> {
            User u = registered(q);
            if (!u.password.equals(q.need("password", "请输入密码"))) throw new Fail("手机号或密码错误");
            return new Ok("登录成功", login(q.state, u));
        });
        r.on("public/login_smscode", q -> {
            User u = registered(q);
            checkSms(q, u.phone, q.param("sms_code"));
            return new Ok("登录成功", login(q.state, u));
        });
        r.on("public/supplier_login", q -> {
            User u = registered(q);
            if (!u.password.equals(q.need("password", "请输入密码"))) throw new Fail("手机号或密码错误");
            if (!u.supplier) throw new Fail("该账号不是供应商账号");
            return new Ok("登录成功", map("token", q.state.login(u), "user_id", u.id, "user_phone", u.phone,
                    "user_status", u.auth_status));
        });
        r.on("public/logout", q -> {
            q.state.tokens.remove(q.param("token"));
            return new Ok("已退出登录", null);
        });
        r.on("public/forget_phone", q -> {
            registered(q);
            return null;
        });
        r.on("public/forget_pwd", q -> {
            User u = registered(q);
            checkSms(q, u.phone, q.param("sms_code"));
            u.password = q.need("new_pwd", "请输入新密码");
            return new Ok("密码修改成功", null);
        });
        r.on("public/setpwd", q -> {
            q.user().password = q.need("new_pwd", "请输入新密码");
            return new Ok("密码设置成功", null);
        });
        r.on("public/edit_pwd", q -> {
            User u = q.user();
            if (!u.password.equals(q.need("old_pwd", "请输入原密码"))) throw new Fail("原密码错误");
            u.password = q.need("new_pwd", "请输入新密码");
            return new Ok("密码修改成功", null);
        });
        r.on("public/set_pay_pwd", q -> {
            q.user().pay_password = q.need("new_pwd", "请输入提现密码");
            return new Ok("提现密码设置成功", null);
        });
        r.on("public/edit_pay_pwd", q -> {
            User u = payUser(q);
            if (!u.pay_password.equals(q.need("old_pwd", "请输入原提现密码"))) throw new Fail("原提现密码错误");
            u.pay_password = q.need("new_pwd", "请输入新提现密码");
            return new Ok("提现密码修改成功", null);
        });
        r.on("public/forget_pay_pwd_sms", q -> sms(q.state, payUser(q).phone, "pay_pwd"));
        r.on("public/forget_pay_pwd", q -> {
            User u = payUser(q);
            checkSms(q, u.phone, q.param("sms_code"));
            u.pay_password = q.need("new_pwd", "请输入新提现密码");
            return new Ok("提现密码修改成功", null);
        });
        r.on("specialview/acc2token", q -> {
            String phone = q.state.accTokens.get(q.need("acctoken", "缺少acctoken"));
            if (phone == null) throw new Fail(Router.NEED_LOGIN, "未登录或登录超时，请登录！");
            return map("token", q.state.login(q.state.users.get(phone)));
        });
        r.on("public/login_bgimg", q -> map("bg", q.state.loginBackground));
    }

    private static Object register(Req q) {
        String phone = phone(q);
        if (q.state.users.containsKey(phone)) throw new Fail("该手机号已注册，请直接登录");
        checkSms(q, phone, q.param("sms_code"));
        User u = new User();
        u.phone = phone;
        u.password = q.need("password", "请输入密码");
        q.state.addUser(u);
        State.Message m = new State.Message();
        m.phone = phone;
        m.type = "1";
        m.content = "欢迎注册，祝您使用愉快！";
        m.create_time = State.now();
        q.state.messages.add(m);
        return new Ok("注册成功", login(q.state, u));
    }

    /** InfoLogin: the user as the app stores it (phone_level: the grade's name), with a fresh token and acc_token. */
    static Map<String, Object> login(State s, User u) {
        String acc = UUID.randomUUID().toString().replace("-", "");
        s.accTokens.put(acc, u.phone);
        return map("phone_id", u.id, "phone_number", u.phone, "push_code", u.id, "acc_token", acc,
                "token", s.login(u), "phone_level", MineApi.level(s.part("mine", MineApi.MineState.class), u.level).name,
                "phone_nickname", u.nickname,
                "phone_headimgurl", u.headimg, "phone_wechat_id", u.wechat, "phone_wechat_qrcode", u.wechat_qrcode,
                "phone_auth_status", u.auth_status, "phone_cert_status", u.cert_status,
                "phone_img_status", u.img_status, "phone_face_status", u.face_status,
                "pwd_set", u.pay_password == null ? "0" : "1");
    }

    private static String phone(Req q) {
        String phone = q.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone;
    }

    private static User known(Req q) {
        return q.state.users.get(phone(q));
    }

    private static User registered(Req q) {
        User u = known(q);
        if (u == null) throw new Fail("该手机号尚未注册");
        return u;
    }

    /** The caller, who must have set a withdrawal password (404001 asks the app to set one). */
    private static User payUser(Req q) {
        User u = q.user();
        if (u.pay_password == null) throw new Fail(Router.NEED_WITHDRAW_PASSWORD, "您还没有设置提现密码，请先设置");
        return u;
    }

    /** Checks and spends the SMS code last sent to phone. */
    private static void checkSms(Req q, String phone, String code) {
        if (code.isEmpty()) throw new Fail("请输入短信验证码");
        if (!code.equals(q.state.smsCodes.get(phone))) throw new Fail("短信验证码错误");
        q.state.smsCodes.remove(phone);
    }

    // phone, or the user id for a code sent to an invited user; img_code, when sent, must be the image code.
    private static Object sendSms(Req q) {
        String phone = q.param("phone");
        if (phone.isEmpty() && !q.param("id").isEmpty()) {
            for (User u : q.state.users.values()) if (u.id.equals(q.param("id"))) phone = u.phone;
        } else {
            phone = phone(q);
        }
        if (phone.isEmpty()) throw new Fail("该用户不存在");
        if (q.params.containsKey("img_code")) {
            String session = q.cookies.getOrDefault("PHPSESSID", "");
            String expected = q.state.captchas.remove(session);
            if (expected == null || !expected.equalsIgnoreCase(q.param("img_code"))) throw new Fail("图形验证码错误");
        }
        return sms(q.state, phone, q.param("type"));
    }

    private static Ok sms(State s, String phone, String type) {
        String code = s.code(6);
        s.smsCodes.put(phone, code);
        s.smsLog.add(phone + " " + code + " " + type);
        return new Ok("验证码已发送", null);
    }

    // The image code: four digits drawn as a PNG, kept for the caller's session cookie.
    private static Object imageCode(Req q) throws IOException {
        String code = q.state.code(4);
        String session = q.cookies.get("PHPSESSID");
        if (session == null) {
            q.state.captchas.put("", code);
            session = UUID.randomUUID().toString().replace("-", "");
            q.setCookie("PHPSESSID", session);
        }
        q.state.captchas.put(session, code);
        q.state.lastCaptcha = code;
        return new Raw("image/png", png(code));
    }

    // Seven-segment digits, 8-bit grey PNG.
    private static byte[] png(String digits) throws IOException {
        final int w = 112, h = 44;
        final int[] segs = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        final int[][] rect = {{2, 0, 16, 4}, {16, 2, 4, 14}, {16, 16, 4, 14}, {2, 28, 16, 4}, {0, 16, 4, 14}, {0, 2, 4, 14}, {2, 14, 16, 4}};
        byte[] px = new byte[w * h];
        java.util.Arrays.fill(px, (byte) 0xF0);
        for (int i = 0; i < digits.length(); i++) {
            int mask = segs[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) == 0) continue;
                int[] rc = rect[s];
                for (int y = 0; y < rc[3]; y++)
                    for (int x = 0; x < rc[2]; x++) px[(6 + rc[1] + y) * w + 10 + i * 26 + rc[0] + x] = 0x30;
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                z.write(px, y * w, w);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 0, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
