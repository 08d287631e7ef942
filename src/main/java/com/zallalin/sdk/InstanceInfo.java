/*
 * Holds one Container entry: the class it is keyed by, an optional name and the stored object,
 * which may be null.
 */
package com.zallalin.sdk;

public class InstanceInfo {
    private Class<?> type;
    private Object instance;
    private String name;

    /**
     * The Container that created this entry, fixed at construction.
     */
    final Container owner;

    public InstanceInfo(Container container){
        this.owner = container;
    }

    public Class<?> getType() {
        return this.type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getInstance() {
        return this.instance;
    }

    public String getName() {
        return this.name;
    }
}
