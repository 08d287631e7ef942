package com.galsara.sdk.greendao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.User;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 本地用户表：每个 User 字段一列，以手机号 mobileNo 为主键
 */
public class UserDaoOpt {
    private static final String TABLE = "USER";
    private static SQLiteOpenHelper helper;
    private static Context opened;

    /** 打开SDK当前上下文的数据库 **/
    private static synchronized SQLiteDatabase db() {
        if (helper == null || opened != Utils.getContext()) {
            opened = Utils.getContext();
            helper = new SQLiteOpenHelper(opened, "galsara_sdk.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (");
                    for (Field f : fields()) {
                        sql.append(f.getName()).append("mobileNo".equals(f.getName()) ? " TEXT PRIMARY KEY," : " TEXT,");
                    }
                    db.execSQL(sql.substring(0, sql.length() - 1) + ")");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Field[] fields() {
        java.util.List<Field> list = new java.util.ArrayList<>();
        for (Field f : User.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list.toArray(new Field[0]);
    }

    /**
     * 新增用户，已存在则替换
     */
    public static void insertData(User user) {
        if (user == null || TextUtils.isEmpty(user.getMobileNo())) return;
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields()) values.put(f.getName(), (String) f.get(user));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 保存用户的修改
     */
    public static void saveData(User user) {
        insertData(user);
    }

    /**
     * @param mobileNo 手机号
     * @return 该手机号的用户，没有时为null
     */
    public static User queryForId(String mobileNo) {
        if (TextUtils.isEmpty(mobileNo)) return null;
        try (Cursor c = db().query(TABLE, null, "mobileNo = ?", new String[]{mobileNo}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            User user = new User();
            for (Field f : fields()) f.set(user, c.getString(c.getColumnIndexOrThrow(f.getName())));
            return user;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void deleteAllData() {
        db().delete(TABLE, null, null);
    }
}
