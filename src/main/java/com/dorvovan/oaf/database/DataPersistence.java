/*
 * Holds one process-wide string value behind a lazily created singleton; the value starts as an
 * empty string and is replaced through setValue.
 */
package com.dorvovan.oaf.database;

/**
 * 用于保存全局参数的类
 *
 */
public class DataPersistence {

    private String value;

    private static DataPersistence instance = null;

    private DataPersistence() {
        value = "";
    }

    /**
     * Creates the instance on the first call, checking again under the class lock so that
     * concurrent first calls share one object.
     */
    public static DataPersistence getInstance() {
        if (instance == null) {
            synchronized (DataPersistence.class) {
                if (instance == null) {
                    instance = new DataPersistence();
                }
            }
        }
        return instance;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
