package com.dorvovan.oaf;

import com.dorvovan.oaf.api.communication.Communication;

/**
 * Keeps one Communication instance for the process; it is created on the first getCommunication
 * call that can load CommunicationImpl.
 */
public class SdkProxy {
    private static Communication communication;

    /**
     * load class of module implement, if the class is not implement, just return null
     *
     * @param className : the class name of the module is implement
     * @param inf : not used
     * @return : null -- module not implement.
     */
    private static Class<?> loadClass(String className, String inf) {
        Class<?> factoryCls = null;
        ClassLoader clsLoader = SdkProxy.class.getClassLoader();
        try {
            // A missing class is caught and printed here, so callers see null rather than an
            // exception.
            factoryCls = clsLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (factoryCls != null) {
            return factoryCls;
        }

        return null;
    }


    /**
     * 获取通讯组件
     */
    public static Communication getCommunication() {
        // The class is looked up by name on every call, even after the instance is cached.
        Class<?> bluetoothFactoryCls = loadClass("com.dorvovan.oaf.api.CommunicationImpl",
                null);
        if (bluetoothFactoryCls == null) {
            throw new RuntimeException("CommunicationImpl not implemented.");
        }

        // If newInstance fails, the exception is only printed and null is returned; the next call
        // tries again.
        if (communication == null) {
            try {
                communication = (Communication) bluetoothFactoryCls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return communication;
    }
}
