/*
 * Hashes bytes with MD5 and writes the digest as upper-case hexadecimal text.
 */
package com.example.library.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests.
 */
public class EncryptUtils {

    /** MD5 of the bytes as upper-case hex. */
    public static String encryptMD5ToString(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff keeps a negative byte from sign-extending, so -1 prints as FF; %02X
                // pads to two digits, giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
