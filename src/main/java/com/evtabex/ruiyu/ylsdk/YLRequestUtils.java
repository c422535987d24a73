/*
 * Encrypts and decrypts strings with AES in CBC mode and Base64 text, computes a Base64
 * HMAC-SHA256, and builds a default JSON parameter object. encryptAES and decryptAES rebuild both
 * the key and the IV from the mutable SecretKey field on every call. setToken must therefore run
 * before either of them, and text encrypted under one token only decrypts once that same token is
 * set again. Both directions swallow every exception and return null.
 */
package com.evtabex.ruiyu.ylsdk;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class YLRequestUtils {
    /**
     * Counted in characters, not bytes: an ASCII token padded or cut to 32 characters gives a
     * 32-byte key, which selects AES-256.
     */
    public int SecretKeySize = 32;
    /**
     * Shared source of both key and IV; setToken replaces it, so every later call uses the new
     * pair.
     */
    public String SecretKey = "";
    public String Encode = "UTF-8";
    public String EncryptAlg = "AES";//加密算法
    public String CipherMode = "AES/CBC/PKCS5Padding";//加密模式

    /**
     * Matches the 16-byte AES block; if the encoded IV is any other length, cipher.init throws and
     * the caller gets null.
     */
    public Integer IVSize = 16;//加密向量大小
    /**
     * Holds whatever map setHeaderMap last passed in; no method here reads it.
     */
    public Map<String, String> HEADER_MAP = new HashMap<String, String>();

    /**
     * The IV is the token's first 16 characters, padded with '0'; token "abc123" gives
     * "abc1230000000000".
     */
    private IvParameterSpec createIV() {//创建加密向量
        StringBuffer sb = new StringBuffer(IVSize);
        sb.append(SecretKey);

        // 如果长度超出向量
        if (sb.length() > IVSize) {
            // A token longer than 16 characters contributes only its first 16 to the IV.
            sb.setLength(IVSize);
        }

        // 如果长度不足16位，反复填充直到凑够16位
        if (sb.length() < IVSize) {
            // Right-pads short tokens so the IV reaches the required block length.
            while (sb.length() < IVSize) {
                sb.append("0");
            }
        }

        // If the charset lookup fails, b stays null and that null is handed to the IvParameterSpec
        // constructor.
        byte[] b = null;
        try {
            b = sb.toString().getBytes(Encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new IvParameterSpec(b);
    }

    /**
     * The key is the token cut or padded with spaces to 32 characters; a 40-character token keeps
     * its first 32, and "abc123" gets 26 trailing spaces.
     */
    private SecretKeySpec createKey() {//创建密钥

        // 限制密钥大小
        StringBuilder sb = new StringBuilder(SecretKeySize);
        sb.append(SecretKey);
        // 如果长度超出密钥限制

        if (sb.length() > SecretKeySize) {
            // Truncation means two tokens that share their first 32 characters produce the same
            // key.
            sb.setLength(SecretKeySize);
        }

        // 如果长度不足密钥限制，使用空格
        if (sb.length() < SecretKeySize) {
            // Space padding here differs from the '0' padding of the IV, so key and IV differ even
            // for short tokens.
            while (sb.length() < SecretKeySize) {
                sb.append(" ");
            }
        }
        // Encoding uses the Encode field, so key bytes depend on that charset as well as on the
        // token.
        byte[] b;
        try {
            b = sb.toString().getBytes(Encode);
            return new SecretKeySpec(b, EncryptAlg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; cipher.init then fails on the null key, and the caller
        // returns null.
        return null;
    }

    //解密
    public String decryptAES(String serr) {

        try {
            // Malformed Base64 makes the decoder throw, which the catch turns into null.
            byte[] byteMi = Base64.getDecoder().decode(serr);
            SecretKeySpec keySpec = createKey();
            // A fresh Cipher per call, so no cipher state is shared between calls or threads.
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, createIV());
            // With a wrong token, padding checks usually fail here and the method returns null
            // instead of garbage.
            byte[] decryptedData = cipher.doFinal(byteMi);
            return new String(decryptedData, Encode);
        } catch (Exception e) {
            return null;
        }

    }

    //加密
    public String encryptAES(String sStr) {
        try {
            // A null input throws here and is reported as null, like any other failure.
            byte[] byteStr = sStr.getBytes(Encode);
            SecretKeySpec keySpec = createKey();

            Cipher cipher = Cipher.getInstance(CipherMode);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, createIV());

            byte[] byteMi = cipher.doFinal(byteStr);
            // Returns Base64 text so the ciphertext can travel as a string; decryptAES reverses
            // exactly this step.
            return Base64.getEncoder().encodeToString(byteMi);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 初始参数
     */
    public JSONObject initParamJson() {
        JSONObject paramJson = new JSONObject();
        try {

            // Only these three keys carry fixed values; the rest exist with empty strings for
            // callers to overwrite with put.
            paramJson.put("udid", "123456789012345");
            paramJson.put("sver", "2019-05-01");
            paramJson.put("prid", "9");

            // Every call returns a new object, so changes a caller makes never leak into later
            // calls.
            paramJson.put("ip", "");
            paramJson.put("ver", "");
            paramJson.put("mac", "");
            paramJson.put("imei", "");
            paramJson.put("imeimd5", "");
            paramJson.put("model", "");
            paramJson.put("brand", "");
            paramJson.put("adid", "");
            paramJson.put("nt", "");
            paramJson.put("telecom", "");
            paramJson.put("os_ver", "");
            paramJson.put("idfa", "");
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return paramJson;
    }

    /**
     * The HMAC key is built from message and the MAC is computed over secret, both in the platform
     * default charset.
     */
    public String returnHMAC_SHA256(String message, String secret) {
        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // An empty message makes SecretKeySpec throw, which leaves hash empty.
            SecretKeySpec secret_key = new SecretKeySpec(message.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            hash = Base64.getEncoder().encodeToString(sha256_HMAC.doFinal(secret.getBytes()));
        } catch (Exception e) {
        }
        // Returns the empty string on any failure, so callers cannot tell an error apart from a
        // missing input.
        return hash;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to it stay
     * visible here.
     */
    public void setHeaderMap(Map<String, String> headerMap){
        this.HEADER_MAP = headerMap;
    }

    /**
     * Changes the key and the IV at once for every later encryptAES or decryptAES call.
     */
    public void setToken(String token){
        this.SecretKey = token;
    }

}
