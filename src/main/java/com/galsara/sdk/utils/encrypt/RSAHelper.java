package com.galsara.sdk.utils.encrypt;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAHelper {
    private static final String publicExponentHex = "";
    private static final String reservedHex = "";
    private static final String modulusHex = "";
    private static final String secondModulusHex = "";
    private static final String separator = "";

    private PublicKey buildPublicKey(int d) throws Exception {
        BigInteger publicExponent = new BigInteger(publicExponentHex,16); // 公钥指数 public exponent
        BigInteger modulus;
        if (d == 1){
            modulus = new BigInteger(modulusHex, 16); // 模的16进制字符串 Modulus
        } else {
            modulus = new BigInteger(secondModulusHex, 16); // 模的16进制字符串 Modulus
        }
        RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
        return publicKey;
    }

    public String encrypt(String plaintext, int d) {
        Cipher cipher = null;
        String rs = "";
        try {
            // 使用默认RSA
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            byte[] plaintextBytes = plaintext.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, buildPublicKey(d));
            byte[] enBuff = cipher.doFinal(plaintextBytes);
            rs = toHex(enBuff, separator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    private String toHex(byte[] res, String spare) {
        String rs = "";
        for (int i = 0; i < res.length; i++) {
            String tmp = Integer.toHexString(res[i] & 0XFF);
            if (tmp.length() == 1) {
                rs += "0";
            }
            rs += tmp;
            rs += spare;

        }
        return rs;
    }
}
