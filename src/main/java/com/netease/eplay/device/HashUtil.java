package com.netease.eplay.device;

import android.graphics.Bitmap;
import android.net.Uri;

import com.netease.eplay.core.Logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests (hex MD5, safe in file names) and the ciphers of the main connection. Both ciphers are
 * AES-GCM keyed from the SHA-256 digest of the key text; a sealed message is a 12-byte random nonce
 * followed by the ciphertext and its tag, so a wrong key or altered bytes fail to open.
 */
public class HashUtil {

    private static final int NONCE_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * The digest of the file a file/content uri points at; the digest of the uri text when the file
     * cannot be read.
     */
    public static String hashUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            if ("file".equals(uri.getScheme())) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = ResourceUtil.getContext().getContentResolver().openInputStream(uri);
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Logger.logError(e);
            return hash(uri.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * The digest of the bitmap's size and pixels.
     */
    public static String hashBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            ByteBuffer buf = ByteBuffer.allocate(8 + pixels.length * 4);
            buf.putInt(w).putInt(h);
            buf.asIntBuffer().put(pixels);
            return toHex(MessageDigest.getInstance("MD5").digest(buf.array()));
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * Seals data with the shared key (the key exchange, opcode 1000). Null on failure.
     */
    public static byte[] encryptPrimary(String key, byte[] data) {
        return seal(key, data);
    }

    /**
     * Opens data sealed with the shared key. Null on failure (wrong key, altered data).
     */
    public static byte[] decryptPrimary(String key, byte[] data) {
        return open(key, data);
    }

    /**
     * Seals data with the session key the server handed out. Null on failure.
     */
    public static byte[] encryptSecondary(String key, byte[] data) {
        return seal(key, data);
    }

    /**
     * Opens data sealed with the session key. Null on failure (wrong key, altered data).
     */
    public static byte[] decryptSecondary(String key, byte[] data) {
        return open(key, data);
    }

    private static byte[] seal(String key, byte[] data) {
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(TAG_BITS, nonce));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
            return out;
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    private static byte[] open(String key, byte[] data) {
        try {
            if (data == null || data.length < NONCE_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(TAG_BITS, data, 0, NONCE_LENGTH));
            return cipher.doFinal(data, NONCE_LENGTH, data.length - NONCE_LENGTH);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
