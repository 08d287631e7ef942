/*
 * Groups crypto and formatting helpers: a static RSA payload builder, a public-key parser, hex
 * encoders for raw bytes and digests, and one shared instance that keeps a six-digit rolling
 * sequence plus the last time and date stamps. The constructor is private, so the stateful methods
 * are reached only through getInstance and all callers share one counter. encryptPayload pads or
 * trims pan to a fixed-width block, appends the text and a formatted time, and passes the whole
 * string to RSAHelper.
 */
package com.galsara.sdk.utils;

import android.util.Base64;

import com.galsara.sdk.utils.encrypt.RSAHelper;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CryptoUtils {
    // Empty static byte arrays
    private static final byte[] emptyBuffer = new byte[] { };
    private static final byte[] emptyBytes = new byte[] { };

    // Singleton instance
    private static CryptoUtils instance = null;

    /**
     * Counter behind nextSequence; it starts at 0, so the first call yields "000001".
     */
    private long sequence;
    private String dateStamp;
    private String timestamp;

    /**
     * When false, nextSequence keeps returning the current count without advancing it.
     */
    private boolean sequenceEnabled = true;

    // Constructors
    private CryptoUtils() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CryptoUtils getInstance() {
        if (instance == null) {
            instance = new CryptoUtils();
        }
        return instance;
    }

    public static String encryptPayload(String pan, String toSign){
        String result = "";
        RSAHelper rsaHelper = new RSAHelper();
        String panPrefix = "FFFFFFFF";
        String midStr;
        // With 16 or more characters only the last 16 are kept, so a 19-character pan loses its
        // first 3. A shorter pan gets zeros between the eight-F prefix and itself, so the block is
        // always 24 characters: "1234" becomes eight F, twelve zeros, then 1234. A null pan throws
        // NullPointerException here.
        if (pan.length()>=16) {
            midStr = panPrefix + pan.substring(pan.length() - 16, pan.length());
        } else {
            for (int i=0; i < (16 - pan.length()); i++) {
                panPrefix = panPrefix + "0";
            }
            midStr = panPrefix + pan;
        }

        // The encrypted text is the pan block, then toSign, then the formatted current time, in
        // that order.
        String signStr = midStr + toSign;

        SimpleDateFormat formatter = new SimpleDateFormat("");
        signStr = signStr + formatter.format(new Date());

        result = rsaHelper.encrypt(signStr, 2);

        return result;
    }

    public String updateTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("");
        timestamp = formatter.format(new Date());

        return timestamp;
    }

    public String updateDateStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("");
        dateStamp = formatter.format(new Date());

        return dateStamp;
    }

    /**
     * Advances the counter when enabled and returns exactly six digits. Shorter values get leading
     * zeros (42 gives "000042") and longer ones keep only their last six (1234567 gives "234567").
     */
    public String nextSequence() {
        if (sequenceEnabled) {
            sequence += 1;
            // Incrementing past Long.MAX_VALUE wraps to a negative value, and this branch flips
            // its sign.
            if (sequence < 0) {
                sequence = -sequence;
            }
        }

        String result = Long.toString(sequence);
        while (result.length() < 6) {
            result = "0" + result;
        }

        return result.substring(result.length() - 6, result.length());
    }

    /**
     * Hashes the whole array in one pass and returns the bytesToHexSeparated text in upper case.
     * It returns null instead of throwing when the runtime lacks the requested algorithm.
     */
    public String digestToHex(byte[] toDigest) {
        String result;

        try {
            MessageDigest digester = MessageDigest.getInstance("");
            digester.reset();
            digester.update(toDigest);

            result = bytesToHexSeparated(digester.digest(), "").toUpperCase();
        }
        catch (NoSuchAlgorithmException exNSA) {
            return null;
        }

        return result;
    }

    /**
     * Each byte becomes two lower-case hex digits followed by the separator, including after the
     * last byte: {0x0A, 0xFF} with ":" gives "0a:ff:". An empty array gives "".
     */
    public String bytesToHexSeparated(byte[] digest, String separator) {
        String result = "";
        for (int i=0; i<digest.length; ++i)
        {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 prints as ff rather than
            // ffffffff.
            String tmp = Integer.toHexString(digest[i] & 0xFF);
            if (tmp.length() == 1)
                result += "0";
            result += tmp;
            result += separator;
        }

        return result;
    }

    /**
     * Joins lower-case hex digits with no separator, so {1, -1} gives "01ff". Both a null array
     * and an empty array yield null.
     */
    public String bytesToHex(byte buffer[])
    {
        String result = null;

        StringBuilder stringBuffer = new StringBuilder("");

        if (buffer != null) {
            if (buffer.length > 0) {
                for (int i = 0; i < buffer.length; i++) {
                    String tmp = Integer.toHexString(buffer[i] & 0xff);
                    if (tmp.length() < 2) {
                        stringBuffer.append(0);
                    }
                    stringBuffer.append(tmp);
                }

                result = stringBuffer.toString();
            }
        }
        else {
            result = null;
        }

        return result;
    }

    /**
     * 解析公钥
     *
     * @param key base64的公钥
     */
    public static PublicKey parsePublicKey(String key) throws Exception {
        // Expects base64 of an X.509 SubjectPublicKeyInfo encoding. Malformed base64 or key bytes
        // surface as exceptions from decode or generatePublic.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key.getBytes(), Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Inner holder for the charset name and the AES and RSA cipher transformation strings, all
     * compile-time constants.
     */
    class ConfigureEncryptAndDecrypt {
        public static final String CHARSET = "UTF-8";
        public static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";
        public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    }
}
