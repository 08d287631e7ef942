package com.galsara.sdk.utils.encrypt;

import android.util.Base64;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class PrivateKeySecurityUtil {
	public static final String tag = PrivateKeySecurityUtil.class.getName();
	public static final String reservedC = "";
	public static final String reservedD = "";

	public static String signKey = "";

	/**
	 * 1:随机生成4位DESkey salt<br>
	 * 2:明文,加密后BASE64加密<br>
	 * 3:MD5签名<br>
	 */

    public static String encrypt(String businessData, boolean isJsone)
            throws Exception {
        String salt = UUID.randomUUID().toString().substring(0, 4);
        byte[] resultLot = DESCoder
                .encrypt(Base64.encode(businessData.getBytes("UTF-8"), Base64.DEFAULT), (salt + "")
                        .getBytes());
        String cipherText = new String(Base64.encode(resultLot, Base64.DEFAULT));
        String sign = MD5.md5Hex(salt + cipherText + signKey);
        if (isJsone) {
            JSONObject json = new JSONObject();
            json.put("one", salt);
            json.put("two", cipherText);
            json.put("three", sign);
            Log.i(tag, json.toString());
            return json.toString();
        } else {
            return "one=" + salt + "&two=" + cipherText + "&three="
                    + sign;
        }

    }

	/**
	 * 按照加密协议解密
	 */
    public static String decrypt(String encrypt) throws Exception {
        JSONObject json = new JSONObject(encrypt);
        String encryptedKey = json.getString("one");
        String cipherText = json.getString("two");
        String sign = json.getString("three").replaceAll("-", "");
        Log.i(tag, "paramOne:" + encryptedKey);
        Log.i(tag, "paramTwo:" + cipherText);
        Log.i(tag, "paramThree:" + sign);
        String expectedSign = MD5.md5Hex(encryptedKey + cipherText + signKey);

        if (!expectedSign.equals(sign.toUpperCase())
                && !expectedSign.equals(sign.toLowerCase())) {
            Log.e(tag, "第三部分MD5签名失败");
            return null;
        }
        byte[] keylots = RSACoder.privateDecrypt(
                Base64.decode(encryptedKey, Base64.DEFAULT),
                reservedC);
        String desKey = new String(keylots, "UTF-8");
        byte[] encryptLots = Base64.decode(cipherText, Base64.DEFAULT);
        byte[] decryptLots = DESCoder.decrypt(encryptLots,
                (desKey + "").getBytes());
        String decryptSrc = new String(Base64.decode(decryptLots, Base64.DEFAULT), "UTF-8");
        return decryptSrc;
    }

	public static void demo(String[] args) throws Exception {
		String src = "";
		System.out.println(""
				+ PublicKeySecurityUtil.decrypt(src));
	}

}
