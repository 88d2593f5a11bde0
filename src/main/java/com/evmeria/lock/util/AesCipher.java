/*
 * Encrypts and decrypts strings with AES under a key derived from a password string, passing
 * ciphertext around as uppercase hex. Both public methods derive a 128-bit key by seeding a
 * SHA1PRNG generator from the provider named "Crypto" with the password bytes and letting a
 * KeyGenerator draw from it. encrypt then encrypts the text bytes and hex-encodes them; decrypt
 * hex-decodes and decrypts. Decryption depends on the derivation giving the same key for the same
 * password. Every checked failure is thrown to the caller.
 */
package com.evmeria.lock.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

// aes加解密算法
public class AesCipher {
    /**
     * Writes the high nibble, then the low nibble. The mask matters because bytes are signed: for
     * 0xFF, b >> 4 is -1, and & 0x0F turns it into 15, giving "FF".
     */
    private static void appendHexByte(StringBuffer sb, byte b) {
        sb.append("0123456789ABCDEF".charAt(b >> 4 & 0x0F)).append("0123456789ABCDEF".charAt(b & 0x0F));
    }

    /**
     * Reads the text two characters at a time, so an odd final character is ignored. "7F" gives
     * 127, and "FF" parses to 255, which the cast turns into byte -1. A non-hex pair throws
     * NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++)
            result[i] = (byte) Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).intValue();
        return result;
    }

    /**
     * The key depends only on the seed passed to the seeded generator. If the "Crypto" provider is
     * absent, getInstance throws NoSuchProviderException.
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] encryptBytes(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare name "AES" leaves mode and padding to the provider's defaults. decryptBytes
        // asks for the same name, so the two sides match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * Each byte becomes exactly two characters, so the output length is twice the input. A null
     * array yields an empty string.
     */
    private static String bytesToHex(byte[] data) {
        if (data != null) {
            StringBuffer sb = new StringBuffer(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                appendHexByte(sb, data[i]);
            }
            return sb.toString();
        }
        return "";
    }
    /**
     * 加密函数
     * @param seed 密码
     * @param cleartext 要加密的内容
     * @return 加密后的秘文
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encrypt(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes uses the platform default charset, and decrypt rebuilds the text with the same
        // default.
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = encryptBytes(rawKey, cleartext.getBytes());
        return bytesToHex(result);
    }

    /**
     * 解密函数
     * @param seed 密码
     * @param encrypted 要解密的加密内容
     * @return 解密后的原文
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decrypt(String seed, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = deriveKey(seed.getBytes());
        // Expects the uppercase or lowercase hex produced by encrypt. Text that is not valid
        // ciphertext fails in doFinal with a padding or block-size exception.
        byte[] enc = hexToBytes(encrypted);
        byte[] result = decryptBytes(rawKey, enc);

        return new String(result);
    }
}
