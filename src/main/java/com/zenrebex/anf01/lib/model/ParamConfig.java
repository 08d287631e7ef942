/*
 * Holds a label, a version, prefix and suffix characters and a length, with plain getters and
 * setters and no checks. Unset char fields stay at the null character and unset ints at 0.
 */
package com.zenrebex.anf01.lib.model;

public final class ParamConfig {
    private String label;
    private int version;
    private char prefix;
    private char suffix;
    private int length;

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final char getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(char prefix) {
        this.prefix = prefix;
    }

    public final char getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(char suffix) {
        this.suffix = suffix;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
