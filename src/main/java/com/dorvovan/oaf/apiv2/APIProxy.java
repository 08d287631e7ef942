/*
 * Hands out shared implementations of the terminal API interfaces, locating each implementation
 * class by its fully qualified name at run time. Each getter resolves its class through
 * loadApiClass and throws a RuntimeException when that yields null. It creates one instance on
 * first use and keeps it in a static field, then passes the given callback to that instance
 * through a setCallback method called by reflection. Later calls reuse the cached instance, so a
 * new callback goes to the same object that every earlier caller holds. Instantiation and
 * reflection failures are printed rather than rethrown.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv2_extend.CallBackCardInterface_Extend;
import com.dorvovan.oaf.apiv2_extend.RequestCardInterface_Extend;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 调用oaf对外暴露的接口
 */
public class APIProxy {
    /**
     * Each static field caches one implementation instance for the whole process. It stays null
     * until its getter first instantiates the class successfully, and no shown code clears it.
     */
    private static RequestDeviceInterface deviceInterface;
    private static RequestKeyInterface keyInterface;
    private static RequestCardInterface cardInterface;
    private static RequestOtherInterface otherInterface;
    private static RequestPeripheralInterface peripheralInterface;
    private static BlueToothOperateInterface blueToothInterface;
    private static RequestCardInterface_Extend cardInterfaceExtend;

    /**
     * 内部类调用接口中获取要加载的类的Class实例
     *
     * @param mposClassName mpos使用的类名
     * @param posClassName 智能pos使用的类名
     * @return Class实例的引用
     */
    private static Class<?> loadApiClass(String mposClassName, String posClassName) {
        Class<?> apiClass = null;
        // Uses the loader that loaded APIProxy, so the implementation class must be visible to it.
        // Only mposClassName is handed to the loader.
        ClassLoader loader = APIProxy.class.getClassLoader();
        try {
            apiClass = loader.loadClass(mposClassName);
        } catch (ClassNotFoundException e) {
            // A class that is not found leaves apiClass null, and every getter turns that into a
            // RuntimeException.
            e.printStackTrace();
        }
        if (apiClass != null) {
            return apiClass;
        }
        return null;
    }


    /**
     * No callback is passed, so the cached instance is returned without setCallback being called.
     */
    public static RequestCardInterface getCardInterface() {
        return getCardInterface(null);
    }

    /**
     * 获取与IC卡/磁条卡以及M1卡开发相关接口的实例
     *
     * @param callBackCardInterface 结果返回后的回调实例
     * @return 实例
     */
    public static RequestCardInterface getCardInterface(CallBackCardInterface callBackCardInterface) {
        // The class is resolved again on every call, even once an instance is cached, so a missing
        // class still fails here before the cache is checked.
        Class<?> cardClass = loadApiClass("com.dorvovan.oaf.mpos.CardAPI", "com.dorvovan.oaf.smartpos.CardAPI");
        if (cardClass == null) throw new RuntimeException("CardAPI not implemented.");
        // Only the first successful call creates the instance, which needs an accessible
        // no-argument constructor. If newInstance fails, the field stays null and the next call
        // tries again.
        if (cardInterface == null) {
            try {
                cardInterface = (RequestCardInterface) cardClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (callBackCardInterface != null) {
            LogUtils.debug("cardInterface={}", callBackCardInterface);
            Method m;
            try {
                // setCallback is looked up on the concrete class with CallBackCardInterface as its
                // exact parameter type, so the implementation must declare a public method with
                // that signature. Because the call is reflective, RequestCardInterface itself does
                // not have to declare it.
                m = cardClass.getMethod("setCallback", CallBackCardInterface.class);
                m.invoke(cardInterface, callBackCardInterface);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // With a null callback, this is null when no instantiation has succeeded yet.
        return cardInterface;
    }


    /**
     * 获取与外设相关接口的实例
     *
     * @param callBackDeviceInterface 结果返回后的回调实例
     * @return 实例
     */
    public static RequestDeviceInterface getDeviceInterface(CallBackDeviceInterface callBackDeviceInterface) {
        // Resolved on every call, as for the card API. A missing class throws before the cached
        // instance is used.
        Class<?> deviceClass = loadApiClass("com.dorvovan.oaf.mpos.DeviceAPI", "com.dorvovan.oaf.smartpos.DeviceAPI");
        if (deviceClass == null) throw new RuntimeException("DeviceAPI not implemented.");

        // Created once and shared by every caller. A failed newInstance leaves the field null so a
        // later call retries.
        if (deviceInterface == null) {
            try {
                deviceInterface = (RequestDeviceInterface) deviceClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (callBackDeviceInterface != null) {
            LogUtils.debug("deviceInterface={}", callBackDeviceInterface);
            Method m;
            try {
                // Reflective lookup by exact parameter type, so the concrete DeviceAPI class must
                // declare setCallback(CallBackDeviceInterface).
                m = deviceClass.getMethod("setCallback", CallBackDeviceInterface.class);
                m.invoke(deviceInterface, callBackDeviceInterface);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return deviceInterface;
    }

    /**
     * 获取与加密键值相关接口的实例
     *
     * @param callBackKeyInterface 结果返回后的回调实例
     * @return 实例
     */
    public static RequestKeyInterface getKeyInterface(CallBackKeyInterface callBackKeyInterface) {
        Class<?> keyClass = loadApiClass("com.dorvovan.oaf.mpos.KeyAPI", "com.dorvovan.oaf.smartpos.KeyAPI");
        if (keyClass == null) throw new RuntimeException("KeyAPI not implemented.");

        // Lazily created singleton for key operations, shared across callers in the same way as
        // the card and device instances.
        if (keyInterface == null) {
            try {
                keyInterface = (RequestKeyInterface) keyClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (callBackKeyInterface != null) {
            LogUtils.debug("keyInterface={}", callBackKeyInterface);
            Method m;
            try {
                // The key callback reaches the shared instance only through this reflective call.
                // A null argument skips it and keeps whatever callback was set earlier.
                m = keyClass.getMethod("setCallback", CallBackKeyInterface.class);
                m.invoke(keyInterface, callBackKeyInterface);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return keyInterface;
    }

    /**
     * 获取与一些辅助功能的实例
     *
     * @param callBackPeripheralInterface 结果返回后的回调实例
     * @return 实例
     */
    public static RequestPeripheralInterface getPeripheralInterface(CallBackPeripheralInterface callBackPeripheralInterface) {
        Class<?> peripheralClass = loadApiClass("com.dorvovan.oaf.mpos.PeripheralAPI", "com.dorvovan.oaf.smartpos.PeripheralAPI");
        if (peripheralClass == null) throw new RuntimeException("Peripheral not implemented.");

        // Same first-use creation as the other getters; instantiation errors are printed and the
        // field stays null.
        if (peripheralInterface == null) {
            try {
                peripheralInterface = (RequestPeripheralInterface) peripheralClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (callBackPeripheralInterface != null) {
            Method m;
            try {
                m = peripheralClass.getMethod("setCallback", CallBackPeripheralInterface.class);
                m.invoke(peripheralInterface, callBackPeripheralInterface);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // Here the callback is logged after setCallback runs, not before it.
            LogUtils.debug("peripheralInterface={}", callBackPeripheralInterface);
        }

        return peripheralInterface;
    }

    /**
     * 获取与其他功能的实例
     *
     * @param callBackOtherInterface 结果返回后的回调实例
     * @return 实例
     */
    public static RequestOtherInterface getOtherInterface(CallBackOtherInterface callBackOtherInterface) {
        Class<?> otherClass = loadApiClass("com.dorvovan.oaf.mpos.OtherAPI", "com.dorvovan.oaf.smartpos.OtherAPI");
        if (otherClass == null) throw new RuntimeException("OtherAPI not implemented.");

        // Shared instance for the remaining functions, created on the first call that can
        // instantiate OtherAPI.
        if (otherInterface == null) {
            try {
                otherInterface = (RequestOtherInterface) otherClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (callBackOtherInterface != null) {
            LogUtils.debug("cardInterface={}", callBackOtherInterface);
            Method m;
            try {
                m = otherClass.getMethod("setCallback", CallBackOtherInterface.class);
                m.invoke(otherInterface, callBackOtherInterface);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return otherInterface;
    }

    /**
     * 获取蓝牙操作接口的实例
     *
     * @param blueToothOperateListener 结果返回后的回调实例
     * @return 实例
     */
    public static BlueToothOperateInterface getBlueToothInterface(BlueToothOperateListener blueToothOperateListener){
        // Null is passed as the second name, which loadApiClass does not read.
        Class<?> blueToothOperateClass = loadApiClass("com.dorvovan.oaf.mpos.BlueToothAPI", null);
        if (blueToothOperateClass == null) throw new RuntimeException("BlueToothAPI not implemented.");

        if (blueToothInterface == null) {
            try {
                blueToothInterface = (BlueToothOperateInterface) blueToothOperateClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

            // Unlike the card, device, key, peripheral and other getters, this block has no null
            // check. Every call, including one with a null listener, reaches setCallback on the
            // shared instance.
            LogUtils.debug("blueToothOperateListener={}", blueToothOperateListener);
            Method m;
            try {
                m = blueToothOperateClass.getMethod("setCallback", BlueToothOperateListener.class);
                m.invoke(blueToothInterface, blueToothOperateListener);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        return blueToothInterface;
    }

    /**
     * Unlike getCardInterface(), this form still reaches setCallback, passing it null.
     */
    public static RequestCardInterface_Extend getCardInterfaceExtend() {
        return getCardInterfaceExtend(null);
    }

    public static RequestCardInterface_Extend getCardInterfaceExtend(CallBackCardInterface_Extend callBackCardInterface_Extend) {
        // Resolved on every call from a single class name, as for the Bluetooth API.
        Class<?> sCardClass = loadApiClass("com.dorvovan.oaf.mpos.CardAPI_Extend", null);
        if (sCardClass == null) throw new RuntimeException("CardAPI_Extend not implemented.");
        if (cardInterfaceExtend == null) {
            try {
                cardInterfaceExtend = (RequestCardInterface_Extend) sCardClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // As in the Bluetooth getter, setCallback is invoked whether or not the callback is null.
        LogUtils.debug("cardInterface={}", callBackCardInterface_Extend);
        Method m;
        try {
            m = sCardClass.getMethod("setCallback", CallBackCardInterface_Extend.class);
            m.invoke(cardInterfaceExtend, callBackCardInterface_Extend);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return cardInterfaceExtend;
    }

}
