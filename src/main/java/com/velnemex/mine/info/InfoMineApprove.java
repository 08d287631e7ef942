/*
 * Holds a user's identity verification state: name, ID number and several status flags that arrive
 * as text and read as true only when they equal 1. isEqualsUserAuth checks these flags against a
 * separate InfoUserAuth object and reports any mismatch.
 */
package com.velnemex.mine.info;

import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.ToolsText;

public class InfoMineApprove {
    private String name;//": "姓名"
    private String cert_no;//": "身份证"
    private String auth_status;//": 0, // 认证状态  1-已认证
    private String cert_status;//": 0, // 身份证验证  1-成功
    private String img_status;//": 0, // 身份证绑定  1-成功
    private String face_status;//": 0, // 人脸识别  1-成功
    private String phone_level;//": 0, // 手机号绑定  1-成功(同认证状态)

    /**
     * Compares four flags in the order auth, cert, face, image, and returns false at the first
     * difference. Name, cert_no and phone_level are not compared. auth must be non-null, since its
     * methods are called directly. Example: all four are 1 here but face is false there, so the
     * result is false.
     */
    public boolean isEqualsUserAuth(InfoUserAuth auth) {
        if (isAuth_status() != auth.isAuthStatus()) {
            return false;
        }
        if (isCert_status() != auth.isAuthStatusCert()) {
            return false;
        }
        if (isFace_status() != auth.isAuthStatusFace()) {
            return false;
        }
        if (isImg_status() != auth.isAuthStatusImage()) {
            return false;
        }
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public boolean isAuth_status() {
        return 1 == ToolsText.getInt(auth_status);
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public boolean isCert_status() {
        return 1 == ToolsText.getInt(cert_status);
    }

    public void setCert_status(String cert_status) {
        this.cert_status = cert_status;
    }

    public boolean isImg_status() {
        return 1 == ToolsText.getInt(img_status);
    }

    public void setImg_status(String img_status) {
        this.img_status = img_status;
    }

    public boolean isFace_status() {
        return 1 == ToolsText.getInt(face_status);
    }

    public void setFace_status(String face_status) {
        this.face_status = face_status;
    }

    /**
     * phone_level goes through ToolsText.getText instead of being parsed, so it comes back as
     * text, not as a boolean like the other flags.
     */
    public String getPhone_level() {
        return ToolsText.getText(phone_level);
    }

    public void setPhone_level(String phone_level) {
        this.phone_level = phone_level;
    }
}
