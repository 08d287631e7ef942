package com.velnemex.base.info;

/**
 * A text page of the server (registration agreement, privacy clause, about us): its title, the
 * address of its page and its text.
 */
public class InfoProtocol {

    /**
     * {
     * "title": "注册协议",
     * "content": "…",
     * "url": "http://api.example/Api/public/page/agreement"
     * }
     */

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
