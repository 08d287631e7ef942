package com.galsara.sdk.utils.encrypt;

import android.util.Base64;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class PublicKeySecurityUtil {
    private static final String tag = PublicKeySecurityUtil.class.getName();
	/**
	 * 公钥
	 */
	public static final String reserved = "";

	public static String signKey = "";
	public static String keySuffix = "";

	/**
	 * 按照加密协议加密
	 */

    public static String encrypt(String businessData, boolean isJsone)

            throws Exception {
        // 随机生成4位DESkey salt
        String salt = UUID.randomUUID().toString().substring(0, 4);
        // 用公钥RSA加密DES密钥
        byte[] keylots = RSACoder.publicEncrypt(salt + keySuffix, reserved);

        String encryptedKey = new String(android.util.Base64.encodeToString(keylots,
                android.util.Base64.NO_WRAP));
        byte[] orignTwo = Base64.encode(businessData.getBytes(),
                Base64.NO_WRAP);
        byte[] resultLot = DESCoder.encrypt(orignTwo, (salt + keySuffix)
                .getBytes());
        String cipherText = new String(android.util.Base64.encodeToString(
                resultLot, android.util.Base64.NO_WRAP));
        // md5签名
        String sign = MD5.md5Hex(encryptedKey + cipherText + signKey);

        if (isJsone) {
            JSONObject json = new JSONObject();
            json.put("one", encryptedKey);
            json.put("two", cipherText);
            json.put("three", sign);

            return json.toString();
        } else {
            return "one=" + encryptedKey + "&two=" + cipherText + "&three="
                    + sign;
        }
    }

	/**
	 * 按照加密协议解密
	 */
	public static String decrypt(String encrypt) throws Exception {
		JSONObject json = new JSONObject(encrypt);
		String salt = json.getString("one");
		String cipherText = json.getString("two");
		String sign = json.getString("three").replaceAll("-", "");
		String expectedSign = MD5.md5Hex(salt + cipherText + signKey);

		if(!expectedSign.equals(sign.toUpperCase()) && !expectedSign.equals(sign.toLowerCase())) {
			Log.e(tag, "第三部分MD5签名失败");
			return  null;
		}

		byte[] encryptLots = Base64.decode(cipherText.getBytes(), Base64.NO_WRAP);
		byte[] decryptLots = DESCoder.decrypt(encryptLots,
				(salt + keySuffix).getBytes());
		String decryptSrc = new String(Base64.decode(decryptLots, Base64.NO_WRAP), "UTF-8");
		return decryptSrc;
	}

	public static void demo(String[] args) throws Exception {
		String src = "";
        String url = new String(Base64.encode(src.getBytes(), Base64.NO_WRAP));
        Log.d(tag, url);

        String des = new String(Base64.decode(url.getBytes(),
                Base64.NO_WRAP));
        Log.d(tag, des);
	}
}
