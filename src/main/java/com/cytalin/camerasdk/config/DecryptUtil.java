package com.cytalin.camerasdk.config;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加密的机型配置（encrypt_phone_attrs_config.dat）的解密。
 * 密钥和算法不在本工程中，这里不解密：总是失败，PhoneAttrConfig 于是按默认属性工作。
 */
public class DecryptUtil {

    public static byte[] decrypt(InputStream in) throws IOException {
        throw new IOException("加密配置无法解密");
    }
}
