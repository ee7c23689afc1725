package com.amazon.ember.android.oem;

import java.security.GeneralSecurityException;

/**
 * Decryption of the hidden associates tag. No decoder is included in these sources: decryptHex
 * always throws, and AssociatesTagProvider then provides no tag, as on any decryption error.
 */
public class SecurityUtil {

    /**
     * Never returns, for any input including null or empty; callers must handle the exception.
     */
    public static String decryptHex(String encryptedHex) throws GeneralSecurityException {
        throw new GeneralSecurityException("Associates tag decryption is not available");
    }
}
