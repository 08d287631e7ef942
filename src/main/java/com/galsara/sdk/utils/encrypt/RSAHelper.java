package com.galsara.sdk.utils.encrypt;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAHelper {
    // 替代后台(stubs/backend/PaysdkApi)的RSA公钥
    private static final String publicExponentHex = "10001";
    private static final String reservedHex = "";
    private static final String modulusHex = "d4238b36148225c4e796964ffa775bb9cd234555efa866f41ac8f9336bbce9828b4ebd938cbe90c37d6979350a9b57d826c6826c2896e408ab227d25ca60397fdc15a0590f8342f9c536bedd96b18f0286b513b3ce2b81c12bb78dfa90eb17f0135947674bf82e73fb67574f3c6da109a1d6fbc84c69e820ad9559f64eff2653";
    private static final String secondModulusHex = modulusHex;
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
