package com.velnemex.base.info;

/**
 * The newest version of the app: its number (compared with the installed versionCode), name, what
 * changed, the address of its download page and whether the upgrade is forced.
 */
public class InfoUpgrade {

    /**
     * {
     * "version_code": 6,
     * "version_name": "1.0.6",
     * "content": "1. 修复已知问题",
     * "url": "http://api.example/Api/public/page/upgrade",
     * "force": "0"
     * }
     */

    private int version_code;
    private String version_name;
    private String content;
    private String url;
    private String force;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return "1".equals(force);
    }

    public void setForce(String force) {
        this.force = force;
    }
}
