package com.mellebex.common.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the offline ride code: the app's private key (Base64 PKCS#8) opens the key pair the
 * server sends encrypted (Base64, RSA/PKCS#1 v1.5, block by block).
 */
public class RSAUtilQR {
    private static final RSAUtilQR INSTANCE = new RSAUtilQR();

    public static RSAUtilQR getInstance() {
        return INSTANCE;
    }

    public PrivateKey getPrivateKey(String base64Key) throws GeneralSecurityException {
        byte[] der = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /**
     * Null when the text does not open with this key.
     */
    public String decrypt(String base64Data, PrivateKey privateKey) {
        try {
            byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
            int block = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.IOException e) {
            return null;
        }
    }
}
