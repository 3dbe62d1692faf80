/*
 * Exercises SM2 signing and encryption with a key pair generated fresh for each test instance.
 * genKeyPair returns the public key as a string and the private key as hex, which is turned into
 * bytes for signing and decrypting.
 */
package com.mellebex.common.sm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mellebex.common.sun.misc.BASE64Decoder;
import com.mellebex.common.sun.misc.BASE64Encoder;

import java.util.Map;

import org.junit.Test;

public class SM2SMUtilTest {
    private final Map keys = SM2SMUtil.genKeyPair();
    private final String publicKey = (String) keys.get("publicKey");
    private final byte[] privateKey = Utils.bytesFromHexStringNoBlank((String) keys.get("privateKey"));

    @Test
    public void signatureHoldsOnlyForTheSignedContentAndSigner() throws Exception {
        // The first argument is the signer's ID; verification must fail if either the content or
        // that ID differs.
        String sign = SM2SMUtil.sign("1234567812345678", publicKey, privateKey, "order 42 paid");

        assertTrue(SM2SMUtil.verify("1234567812345678", publicKey, sign, "order 42 paid"));
        assertFalse(SM2SMUtil.verify("1234567812345678", publicKey, sign, "order 43 paid"));
        assertFalse(SM2SMUtil.verify("8765432187654321", publicKey, sign, "order 42 paid"));
    }

    @Test
    public void cipherTextOpensWithThePrivateKeyAndFailsTheC3CheckOnceAltered() throws Exception {
        String cipherText = SM2SMUtil.encryptBySM2(publicKey, "card key 0011");
        assertEquals("card key 0011", SM2SMUtil.decryptBySm2(privateKey, cipherText));

        // Flipping one bit of the ciphertext body must make decryption throw SM2Exception, because
        // the C3 digest no longer matches.
        byte[] altered = new BASE64Decoder().decodeBuffer(cipherText);
        altered[65] ^= 1; // first byte of C2
        try {
            SM2SMUtil.decryptBySm2(privateKey, new BASE64Encoder().encode(altered));
            fail();
        } catch (SM2Exception e) {
            assertEquals("未通过C3校验，解密失败", e.getMessage());
        }
    }
}
