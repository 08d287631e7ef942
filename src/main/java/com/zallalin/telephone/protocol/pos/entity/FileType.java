/*
 * Maps the one-character string codes "1" to "3" for application, monitor and parameter files to
 * constants.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum FileType {
    ApplicationFile("1"),//应用程序
    MonitorRoutineFile("2"),//监控程序
    ParameterFile("3");//参数数据库

    private final String value;

    private FileType(String value){
        this.value = value;
    }

    /**
     * Compares with equals, so null matches nothing and throws with message "null", and "01" or "
     * 1" also throw.
     */
    public static FileType fromValue(String value) {
        for (FileType item : FileType.values()) {
            if (item.getValue().equals(value))
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    public String getValue() {
        return value;
    }
}
