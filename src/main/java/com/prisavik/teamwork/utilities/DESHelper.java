package com.prisavik.teamwork.utilities;

import android.text.TextUtils;
import android.util.Base64;

import org.apache.log4j.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * At-rest encryption of the credentials kept in USER_INFO (user name, password, tokens).
 * Current scheme: AES-GCM with a fresh 12-byte IV, stored as Base64(IV + ciphertext + tag).
 * Databases of schema version 1 hold values of the legacy DES scheme; recryptNew moves them over.
 */
public class DESHelper {
    private static Logger log = Logger.getLogger(DESHelper.class);

    private static final byte[] PASS_PHRASE = "teamwork.credentials.at-rest".getBytes(StandardCharsets.UTF_8);
    private static final int IV_LENGTH = 12;
    private static final SecureRandom random = new SecureRandom();

    /** Encrypts a value for storage. Null and "" are stored as they are. */
    public static String encryptIt(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            log.error("encryptIt failed", e);
            return null;
        }
    }

    /**
     * Decrypts a stored value. Null and "" (cleared tokens) come back unchanged; a value that
     * does not decrypt gives "".
     */
    public static String decryptIt(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            log.error("decryptIt failed", e);
            return "";
        }
    }

    /**
     * Re-encrypts a value written by the legacy DES scheme with the current one. A value the
     * legacy scheme cannot read is taken as plain text.
     */
    public static String recryptNew(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(PASS_PHRASE, 8), "DES"));
            plain = new String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            log.debug("recryptNew: value is not DES encrypted");
            plain = value;
        }
        return encryptIt(plain);
    }

    private static SecretKeySpec aesKey() throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(PASS_PHRASE), "AES");
    }
}
