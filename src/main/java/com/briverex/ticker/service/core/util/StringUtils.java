/*
 * Small string helpers: random hex and UUID tokens, email matching, a two-unit width count for
 * characters above 0xFF, and a gzip round trip that carries the compressed bytes inside a String.
 */
package com.briverex.ticker.service.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringUtils {

    /**
     * isEmail matches this against the whole lowercased input, so any text around an address makes
     * the match fail.
     */
    private static Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static Pattern nonLatinPattern = Pattern.compile("[^\\x00-\\xff]");

    /**
     * The argument is a byte count, not a bit count. The bytes are read as a positive number, so
     * leading zero bytes vanish: bytes 0x00 0x0f give just "f".
     */
    public static String randomHex(int bits) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[bits];
        random.nextBytes(bytes);
        return new BigInteger(1, bytes).toString(16);
    }


    public static int countDoubleBytes(String str) {
        Matcher m = nonLatinPattern.matcher(str);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /**
     * Counts each character above 0xFF as two and every other character as one: "ab" plus one CJK
     * character gives 2 + 2 = 4.
     */
    public static int byteLength(String str) {
        int d = countDoubleBytes(str);
        return (str.length() - d) + 2 * d;
    }

    public static String decompress(String data) throws IOException {
        if (data != null && data.length() > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // ISO-8859-1 maps each char back to the single byte that compress stored in it, which
            // reverses the encoding compress used.
            ByteArrayInputStream in = new ByteArrayInputStream(data.getBytes("ISO-8859-1"));
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buf = new byte[256];
            int readBytes = 0;
            while ((readBytes = gunzip.read(buf)) >= 0) {
                out.write(buf, 0, readBytes);
            }
            data = out.toString("utf-8");
        }
        return data;
    }


    public static boolean isEmail(CharSequence input) {
        if (input != null && !"".equals(input)) {
            String str = input.toString().toLowerCase();
            return emailPattern.matcher(str).matches();
        } else {
            return false;
        }
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String compress(String data) throws IOException {
        if (data != null && data.length() > 0) {
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(fos);
            gzip.write(data.getBytes("utf-8"));
            // Closing writes the gzip trailer, so reading the buffer before this line would give a
            // truncated stream.
            gzip.close();
            data = fos.toString("ISO-8859-1");
        }
        return data;
    }

}
