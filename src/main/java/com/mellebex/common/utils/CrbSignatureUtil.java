package com.mellebex.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signatures of the wallet requests: SHA256withRSA of the UTF-8 text under a Base64 PKCS#8
 * private key, given as Base64.
 */
public class CrbSignatureUtil {

    public static String sign(String content, String base64PrivateKey) {
        try {
            byte[] der = Base64.decode(base64PrivateKey, Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot sign with this key", e);
        }
    }
}
