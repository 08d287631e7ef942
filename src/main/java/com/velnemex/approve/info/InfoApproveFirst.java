/*
 * Serializable holder for the first approval step: a name, an ID card number, a validity period,
 * three image id and URL pairs for the front, back and hand photos, and a wechat id. The front,
 * back and image getter-setter pairs convert between these fields and InfoApproveOcr objects, so a
 * scan result can be loaded in and handed out again. Each getter returns null until its required
 * fields are non-empty, which lets callers treat null as that part still missing.
 */
package com.velnemex.approve.info;

import android.text.TextUtils;

import java.io.Serializable;

public class InfoApproveFirst implements Serializable {

    private String userName;
    private String userIdcard;
    private String userPeriod;

    private String frontImageId;
    private String frontImageUrl;
    private String backImageId;
    private String backImageUrl;
    private String handImageId;
    private String handImageUrl;

    /**
     * Only reachable through its own getter and setter; none of the OCR conversions use it.
     */
    private String wechat_id;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdcard() {
        return userIdcard;
    }

    public void setUserIdcard(String userIdcard) {
        this.userIdcard = userIdcard;
    }

    public String getUserPeriod() {
        return userPeriod;
    }

    public void setUserPeriod(String userPeriod) {
        this.userPeriod = userPeriod;
    }

    public String getFrontImageId() {
        return frontImageId;
    }

    public void setFrontImageId(String frontImageId) {
        this.frontImageId = frontImageId;
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public String getBackImageId() {
        return backImageId;
    }

    public void setBackImageId(String backImageId) {
        this.backImageId = backImageId;
    }

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    public String getHandImageId() {
        return handImageId;
    }

    public void setHandImageId(String handImageId) {
        this.handImageId = handImageId;
    }

    public String getHandImageUrl() {
        return handImageUrl;
    }

    public void setHandImageUrl(String handImageUrl) {
        this.handImageUrl = handImageUrl;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    /************************************************** 数据 **************************************************/

    public InfoApproveOcr getFrontInfo() {
        // TextUtils.isEmpty treats null and "" alike; the URL is not required and is copied even
        // if empty.
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(userIdcard)
                || TextUtils.isEmpty(frontImageId)) {
            return null;
        }

        InfoApproveOcr front = new InfoApproveOcr();
        front.setImageId(frontImageId);
        front.setImageUrl(frontImageUrl);
        // The front side puts the name in str0 and the ID number in str1; setFrontInfo reads the
        // same slots back, so both must change together.
        front.setStr0(userName);
        front.setStr1(userIdcard);
        return front;
    }

    public void setFrontInfo(InfoApproveOcr info) {
        // Copies all four front values, overwriting existing ones even with null; info must not be
        // null.
        frontImageId = info.getImageId();
        frontImageUrl = info.getImageUrl();
        userName = info.getStr0();
        userIdcard = info.getStr1();
    }

    public InfoApproveOcr getBackInfo() {
        // The back side needs both the validity period and the image id.
        if (TextUtils.isEmpty(userPeriod) || TextUtils.isEmpty(backImageId)) {
            return null;
        }

        InfoApproveOcr back = new InfoApproveOcr();
        back.setImageId(backImageId);
        back.setImageUrl(backImageUrl);
        // Only str0 is used here, holding the period; str1 is neither set nor read for the back
        // side.
        back.setStr0(userPeriod);
        return back;
    }

    public void setBackInfo(InfoApproveOcr info) {
        backImageId = info.getImageId();
        backImageUrl = info.getImageUrl();
        userPeriod = info.getStr0();
    }

    public InfoApproveOcr getImageInfo() {
        // The hand photo needs only its image id; neither scan string is used.
        if (TextUtils.isEmpty(handImageId)) {
            return null;
        }

        InfoApproveOcr data = new InfoApproveOcr();
        data.setImageId(handImageId);
        data.setImageUrl(handImageUrl);
        return data;
    }

    public void setImageInfo(InfoApproveOcr info) {
        // Only the id and URL are taken; any scan strings in info are ignored.
        handImageId = info.getImageId();
        handImageUrl = info.getImageUrl();
    }
}
