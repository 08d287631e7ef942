/*
 * Lists the capture kinds, each with the request code its preview result returns under and a
 * display name.
 */
package com.velnemex.approve3;

/**支持的图片审查*/
enum ApproveMode {

    /**
     * Declaration order matters, because ApproveActivity1 sends ordinal() to the preview screen.
     */
    FRONT(2001, "身份证正面"),
    BACK(2002, "身份证背面"),
    IMAGE(2003, "手持证件照"),
    BANK(2004, "银行卡照片");

    private int requestCode;
    private String name;

    ApproveMode(int requestCode, String name) {
        this.requestCode = requestCode;
        this.name = name;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getName() {
        return name;
    }
}
