// Stand-in for OkGo 3.x (com.lzy.okgo): keeps cookies, session cookies too, in SharedPreferences,
// one entry per domain, path and name, so every store over the same preferences sees them.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            String key = c.domain() + "|" + c.path() + "|" + c.name();
            if (c.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, encode(c));
            }
        }
        editor.apply();
    }

    /** The stored cookies that match the URL and have not expired. */
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        for (Cookie c : getAllCookie()) {
            if (c.expiresAt() >= System.currentTimeMillis() && c.matches(url)) list.add(c);
        }
        return list;
    }

    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> list = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            Cookie c = decode(String.valueOf(value));
            if (c != null) list.add(c);
        }
        return list;
    }

    private static String encode(Cookie c) {
        try {
            return new JSONObject().put("name", c.name()).put("value", c.value())
                    .put("expiresAt", c.expiresAt()).put("persistent", c.persistent())
                    .put("domain", c.domain()).put("hostOnly", c.hostOnly()).put("path", c.path())
                    .put("secure", c.secure()).put("httpOnly", c.httpOnly()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject o = new JSONObject(text);
            Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                    .path(o.getString("path"));
            if (o.getBoolean("persistent")) b.expiresAt(o.getLong("expiresAt"));
            if (o.getBoolean("hostOnly")) b.hostOnlyDomain(o.getString("domain"));
            else b.domain(o.getString("domain"));
            if (o.getBoolean("secure")) b.secure();
            if (o.getBoolean("httpOnly")) b.httpOnly();
            return b.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
