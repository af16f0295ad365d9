/*
 * Computes the SHA-1 digest of a string's ISO-8859-1 bytes and returns it as 40 lowercase hex
 * characters.
 */
package com.edu.dgdiary.FeeModule;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashShaClass {

    /**
     * The do-while runs exactly twice per byte, high nibble first. Example: byte 0xAF gives (b >>>
     * 4) & 0x0F = 10, written as 'a', then b & 0x0F = 15, written as 'f', producing "af"; the mask
     * drops the sign-extended bits.
     */
    private static String convertToHex(byte[] data) {

        StringBuilder buf = new StringBuilder();

        for (byte b : data) {

            int halfbyte = (b >>> 4) & 0x0F;

            int two_halfs = 0;

            do {

                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));

                halfbyte = b & 0x0F;

            } while (two_halfs++ < 1);

        }

        return buf.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest md = MessageDigest.getInstance("SHA-1");

        // Characters above U+00FF are not representable in ISO-8859-1 and are replaced by the
        // charset's default replacement byte before hashing.
        byte[] textBytes = text.getBytes("iso-8859-1");

        md.update(textBytes, 0, textBytes.length);

        byte[] sha1hash = md.digest();

        return convertToHex(sha1hash);

    }
}
