// The replacement for the app's backend: everything it knows, in plain maps and lists, seeded from
// data.json (users, messages, regions, banks and branches, texts, upgrade info, couriers, orders) and
// changed by the calls (tokens, SMS and image codes, uploads, passwords, read marks).
// Access it while holding its lock; the router holds it around every endpoint.
package backend;

import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {

    public static class User {
        public String id, phone, nickname, headimg = "", wechat = "", wechat_qrcode = "", level = "1";
        /** Passwords as the app sends them (see wire). */
        public String password, pay_password;
        /** Approval states, "0" or "1" (img also "2": under review). */
        public String auth_status = "0", cert_status = "0", img_status = "0", face_status = "0";
        public boolean supplier;
    }

    public static class Message {
        public String phone, type, content, link = "", create_time;
        public boolean read;
    }

    public static class Region {
        public String id, name, parent;
    }

    public static class Bank {
        public String bank_id, bank_name;
        /** Card number prefixes of the bank's cards. */
        public List<String> bins = new ArrayList<>();
    }

    public static class Branch {
        public String bank_id, city_id, bank_number, mech_fullname;
    }

    public static class Text {
        public String title, content;
    }

    public static class Upgrade {
        public int version_code;
        public String version_name, content, force = "0";
    }

    public static class Express {
        public String expr_express_company, expr_express_code;
    }

    public static class Order {
        public String order_sn, phone, order_name, pay_amount;
        public boolean paid;
    }

    public static class Upload {
        public String phone, type;
        public byte[] bytes;
    }

    /** The seed, as data.json holds it. */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Map<String, String> message_types = new LinkedHashMap<>();
        List<Region> regions = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<Branch> branches = new ArrayList<>();
        Map<String, Text> texts = new HashMap<>();
        Upgrade upgrade = new Upgrade();
        String login_background = "";
        List<Express> express = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        Map<String, JsonElement> parts = new HashMap<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> accTokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<String> smsLog = new ArrayList<>();
    public final Map<String, String> captchas = new HashMap<>();
    public String lastCaptcha;
    public final List<Message> messages;
    public final Map<String, String> messageTypes;
    public final List<Region> regions;
    public final List<Bank> banks;
    public final List<Branch> branches;
    public final Map<String, Text> texts;
    public final Upgrade upgrade;
    public String loginBackground;
    public final List<Express> express;
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Upload> uploads = new ArrayList<>();
    final Random random = new Random();
    private final Map<String, JsonElement> partSeeds;
    private final Map<String, Object> partStates = new HashMap<>();

    State() {
        Seed s;
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            s = Router.GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json", e);
        }
        for (User u : s.users) {
            u.password = wire(u.password);
            u.pay_password = u.pay_password == null ? null : wire(u.pay_password);
            addUser(u);
        }
        messages = s.messages;
        messageTypes = s.message_types;
        regions = s.regions;
        banks = s.banks;
        branches = s.branches;
        texts = s.texts;
        upgrade = s.upgrade;
        loginBackground = s.login_background;
        express = s.express;
        partSeeds = s.parts;
        for (Order o : s.orders) orders.put(o.order_sn, o);
    }

    void addUser(User u) {
        u.id = String.valueOf(10000 + users.size() + 1);
        if (u.nickname == null) u.nickname = u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        users.put(u.phone, u);
    }

    public User userByToken(String token) {
        String phone = token == null || token.isEmpty() ? null : tokens.get(token);
        return phone == null ? null : users.get(phone);
    }

    /** A fresh token for the user, under which later calls find them. */
    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.phone);
        return token;
    }

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /**
     * A password as the app sends it: WannooLoginHelper.getPassword (an MD5) of the MD5 of what the
     * user typed, both lower-case hex. data.json holds them typed; the backend keeps them sent.
     */
    public static String wire(String typed) {
        return md5(md5(typed));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A part's own state, made once per backend from that part's seed (the key of data.json's
     * "parts"; none gives an empty one). Each part of the app keeps what its endpoints need there.
     */
    @SuppressWarnings("unchecked")
    public <T> T part(String name, Class<T> cls) {
        Object o = partStates.get(name);
        if (o == null) {
            JsonElement seed = partSeeds.get(name);
            try {
                o = seed == null ? cls.getDeclaredConstructor().newInstance() : Router.GSON.fromJson(seed, cls);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            partStates.put(name, o);
        }
        return (T) o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
