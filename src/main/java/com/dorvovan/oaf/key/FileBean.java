/*
 * Plain holder for a file's name, size, path and content, filled through setters.
 */
package com.dorvovan.oaf.key;

/**
 * file information
 *
 */
public class FileBean {
    private String name;
    /**
     * size is set separately and is not derived from content, so callers must keep the two
     * consistent.
     */
    private int size;
    private String path;
    private byte[] content;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public byte[] getContent() {
        return content;
    }
    public void setContent(byte[] content) {
        this.content = content;
    }

}
