/*
 * Keeps a list of objects keyed by exact class and optional name, working as a small service
 * locator. One default container and any number of name-keyed containers are created lazily and
 * held in static fields. Register methods replace any entry with the same class and name. Resolve
 * methods return the stored object, or build one through the class's no-argument constructor and
 * store it for later calls.
 */
package com.zallalin.sdk;

import android.util.Log;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Container {
    /**
     * Searched front to back. registerNamedAs removes an existing match before adding, and
     * resolveNamed adds only when no match exists, so each class-and-name pair has at most one
     * entry.
     */
    private List<InstanceInfo> instanceInfos = new LinkedList();
    private static Container instance = null;
    private static Hashtable<String, Container> instancesByName = new Hashtable();

    public static Container getInstance() {
        if (instance == null) {
            instance = new Container();
        }

        return instance;
    }

    /**
     * These containers are separate from the one returned by getInstance, and a name maps to the
     * same container on every later call. Hashtable rejects null keys, so name must be non-null.
     */
    public static Container getNamedInstance(String name) {
        if (!instancesByName.containsKey(name)) {
            Container container = new Container();
            instancesByName.put(name, container);
            return container;
        } else {
            return instancesByName.get(name);
        }
    }

    private InstanceInfo findInstanceInfo(Class<?> type, String name) {
        Iterator iterator = this.instanceInfos.iterator();

        InstanceInfo info;
        String infoName;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            info = (InstanceInfo)iterator.next();
            infoName = info.getName();
        } while(info.getType() != type || (infoName != null || name != null) && (infoName == null || !infoName.equals(name)));

        return info;
    }

    public <T> T resolve(Class<T> type) {
        return this.resolveNamed(type, null);
    }

    public <T> T resolveNamed(Class<T> type, String name) {
        Object result = null;
        InstanceInfo info = this.findInstanceInfo(type, name);
        // When the class can't be instantiated, null is stored for this key, so later calls return
        // that null without trying again.
        if (info == null) {
            try {
                Log.e("===", "1");
                result = type.newInstance();
                Log.e("===", "2");
            } catch (InstantiationException e) {
                Log.e("===", "3");
                result = null;
                Log.e("===", "4");
            } catch (IllegalAccessException e) {
                Log.e("===", "5");
                throw new RuntimeException(e);
            }

            Log.e("===", "6");
            InstanceInfo newInfo = new InstanceInfo(this);
            newInfo.setType(type);
            newInfo.setInstance(result);
            newInfo.setName(name);
            this.instanceInfos.add(newInfo);
        } else {
            result = info.getInstance();
        }

        Log.e("===", "7");
        return (T)result;
    }

    public <T> void register(T instance) {
        this.registerNamed(instance, null);
    }

    public <T, S> void registerAs(T instance, Class<S> type) {
        this.registerNamedAs(instance, type, null);
    }

    public <T, S> void registerNamedAs(T instance, Class<S> type, String name) {
        if (!type.isInstance(instance)) {
            throw new ClassCastException();
        } else {
            InstanceInfo info = this.findInstanceInfo(type, name);
            if (info != null) {
                this.instanceInfos.remove(info);
            }

            info = new InstanceInfo(this);
            info.setType(type);
            info.setInstance(instance);
            info.setName(name);
            this.instanceInfos.add(info);
        }
    }

    public <T> void registerNamed(T instance, String name) {
        // Keys the entry on the runtime class, so the object can't be found by resolving an
        // interface or superclass; use registerAs for that.
        this.registerNamedAs(instance, instance.getClass(), name);
    }
}
