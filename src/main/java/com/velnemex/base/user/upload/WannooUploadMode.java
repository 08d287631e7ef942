package com.velnemex.base.user.upload;

/**
 * <b>功能描述：</b>图片选择的显示模式<br>
 */

public enum WannooUploadMode {
    DEF,
    PREVIEW/*查看图片*/,
    CAMERA/*调用相机*/,
    PHOTO/*调用选择相册*/,
    ONLY_CAMERA/*只显示相机按钮*/,
    WEB/*用于Web页面获取上传文件*/,
    UPLOAD/*只进行上传*/
}
