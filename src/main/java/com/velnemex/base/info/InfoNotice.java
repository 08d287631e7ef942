package com.velnemex.base.info;

import android.text.TextUtils;

/**
 * A notice with title and content; two notices are equal when both texts are, so a notice already
 * shown today is not shown again.
 */
public class InfoNotice {

    private String title;
    private String content;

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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InfoNotice)) {
            return false;
        }
        InfoNotice other = (InfoNotice) o;
        return TextUtils.equals(title, other.title) && TextUtils.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return (title == null ? 0 : title.hashCode()) * 31 + (content == null ? 0 : content.hashCode());
    }
}
