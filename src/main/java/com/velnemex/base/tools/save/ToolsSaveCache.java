package com.velnemex.base.tools.save;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：以键名为文件名，把可序列化对象存在应用缓存目录下，关掉界面后仍可取回。
 */
public class ToolsSaveCache {

    private final File dir;

    private ToolsSaveCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ToolsSaveCache get(Context context) {
        return new ToolsSaveCache(new File(context.getCacheDir(), "ToolsSaveCache"));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.e("缓存", "存储出错：" + key, e);
        }
    }

    /** 取出缓存的对象，没有或读取出错时返回 null */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e("缓存", "读取出错：" + key, e);
            return null;
        }
    }

    public boolean remove(String key) {
        return new File(dir, key).delete();
    }
}
