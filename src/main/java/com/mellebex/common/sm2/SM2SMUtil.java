/*
 * Exposes SM2 key generation, signing, verification, encryption and decryption over the engine
 * from SM2.getInstance(), plus reading a public key out of a certificate file. Public keys are
 * passed as one string whose first half is X and second half Y. Each String overload splits that
 * string, converts both halves to bytes and delegates to its byte[] overload. Signing and
 * verifying both pass content, user ID and both coordinates to getHash, so the two sides must use
 * identical inputs. Ciphertext is C1 (a 65-byte point), then C2 (the same length as the
 * plaintext), then C3 (32 bytes), and the String methods Base64-encode it.
 */
package com.mellebex.common.sm2;

import com.mellebex.common.sun.misc.BASE64Decoder;
import com.mellebex.common.sun.misc.BASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;

public class SM2SMUtil {

    /**
     * Only genKeyPair uses this field; the other methods fetch SM2.getInstance() locally.
     */
    private static SM2 sm2 = SM2.getInstance();

    public static String parsing(){
        File file = new File("C:\\Users\\Administrator\\Desktop\\国密\\SM2.cer");
        byte[] encodedPublicKey;
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[fis.available()];
            fis.read(buf);
            fis.close();

            String strBuf = new String(buf);
            // Drops 27 characters from each end. "-----BEGIN CERTIFICATE-----" is 27 characters
            // long, and so is CRLF followed by "-----END CERTIFICATE-----".
            String strCertSub = strBuf.substring(27, strBuf.length() - 27);

            BASE64Decoder decoder = new BASE64Decoder();
            byte[] byteCert = decoder.decodeBuffer(strCertSub);
            BASE64Encoder encoder = new BASE64Encoder();
            String strCert = encoder.encode(byteCert);

            // Round-trip test: if decoding and re-encoding reproduces the stripped text (ignoring
            // CRLF and case), the file was Base64 and the decoded bytes replace buf; otherwise the
            // raw bytes are parsed as DER.
            if(strCertSub.replaceAll("\r\n", "").equalsIgnoreCase(strCert.replaceAll("\r\n", ""))){ // encoded string
                buf = byteCert;
            }

            InputStream inStream = new ByteArrayInputStream(buf);
            ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(inStream).readObject();
            byte[] publicKey = new X509CertificateStructure(seq).getSubjectPublicKeyInfo().getPublicKeyData().getEncoded();

            // The DER bit string is 68 bytes: a tag, a length, an unused-bits count and the 0x04
            // uncompressed marker, followed by the 64 bytes of X and Y.
            if (publicKey.length != 68) // it is not a SM2 certificate
            {
                throw new SM2Exception("非SM2证书");
            }

            encodedPublicKey = publicKey;

            byte[] eP = new byte[64];
            // Offset 4 skips those four prefix bytes, leaving X then Y, 32 bytes each.
            System.arraycopy(encodedPublicKey, 4, eP, 0, eP.length);

            return Utils.toHexStringNoBlank(eP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成SM2的密钥对
     */
    public static Map genKeyPair() {
        // 生成密钥对
        String keypair = Utils.toHexStringNoBlank(sm2.genSM2KeyPair());
        // Slices the string into 64-character fields: characters 0-63 are the private key, and
        // 64-191 form the public key in the same X-then-Y layout that the String methods split in
        // half.
        String d = keypair.substring(0, 64);
        String x = keypair.substring(64, 128);
        String y = keypair.substring(128, 192);
        Map map = new HashMap();
        map.put("privateKey", d);
        map.put("publicKey", x + y);
        return map;
    }

    public static String sign(String userid, String pubkey, byte[] prvKey, String content) throws SM2Exception {
        if (userid == null) {
            throw new SM2Exception("用户身份标示不能为空");
        }
        if (content == null) {
            throw new SM2Exception("待签名消息不能为空");
        }
        // The key is halved by length; a 128-character key gives X from characters 0-63 and Y from
        // 64-127.
        int index = pubkey.length();
        byte[] x = Utils.bytesFromHexStringNoBlank(pubkey.substring(0, index / 2));
        byte[] y = Utils.bytesFromHexStringNoBlank(pubkey.substring(index / 2, index));
        // Unlike pubkey, prvKey arrives as raw bytes; getBytes uses the platform default charset,
        // so signer and verifier must share it.
        return Utils.toHexStringNoBlank(sign(userid.getBytes(), x, y, prvKey, content.getBytes()));
    }

    public static byte[] sign(byte[] userid, byte[] x, byte[] y, byte[] prvKey, byte[] content) {
        SM2 sm2 = SM2.getInstance();
        // The digest depends on userid, x and y as well as content, so verify must receive the
        // same ID and key to reproduce it.
        byte[] hash = sm2.getHash(content, userid, x, y);
        return sm2.sm2Sign(hash, prvKey);
    }

    public static byte[] testSM2SignWithID_byte(byte[] ID, byte[] priKeybytes, byte[] sourcebytes, byte[] x, byte[] y){
        // Builds the digest inline instead of calling getHash: SM3 over Z (from SM2.getZ) followed
        // by the message bytes.
        byte[] userZa = SM2.getZ(ID, x, y);
        SM3Digest sm3 = new SM3Digest();
        sm3.update(userZa, 0, userZa.length);
        sm3.update(sourcebytes, 0, sourcebytes.length);
        // SM3 yields a 32-byte digest.
        byte[] dg = new byte[32];
        sm3.doFinal(dg, 0);
        SM2 sm2 = SM2.getInstance();
        byte[] signature = sm2.sm2Sign(dg, priKeybytes);
        return signature;
    }

    /**
     * 使用SM2验证签名
     *
     * @param userid  用户ID
     * @param sign    签名密文
     * @param content 签名明文
     * @throws SM2Exception
     */
    public static boolean verify(String userid, String pubkey, String sign, String content) throws SM2Exception {
        if (userid == null) {
            throw new SM2Exception("用户身份标示不能为空");
        }
        if (content == null) {
            throw new SM2Exception("待签名消息不能为空");
        }
        if (sign == null) {
            throw new SM2Exception("签名值不能为空");
        }
        int index = pubkey.length();
        byte[] x = Utils.bytesFromHexStringNoBlank(pubkey.substring(0, index / 2));
        byte[] y = Utils.bytesFromHexStringNoBlank(pubkey.substring(index / 2, index));
        return verify(userid.getBytes(), x, y, sign, content.getBytes());
    }

    public static boolean verify(byte[] userid, byte[] x, byte[] y, String sign, byte[] content) throws SM2Exception {
        SM2 sm2 = SM2.getInstance();
        byte[] hash = sm2.getHash(content, userid, x, y);
        byte[] byteSign = Utils.bytesFromHexStringNoBlank(sign);
        // The hex signature splits into equal halves r and s; for example, 128 hex characters give
        // 64 bytes, so r and s are 32 bytes each.
        int len = byteSign.length / 2;
        byte[] _r = new byte[len];
        System.arraycopy(byteSign, 0, _r, 0, len);
        byte[] _s = new byte[len];
        System.arraycopy(byteSign, len, _s, 0, len);
        return sm2.sm2Verify(hash, x, y, _r, _s);
    }

    /**
     * 使用SM2加密
     *
     * @param pubKey    公钥
     * @param plaintext 待加密信息
     * @throws SM2Exception
     */

    public static String encryptBySM2(String pubKey, String plaintext) throws SM2Exception {
        if (plaintext == null) {
            throw new SM2Exception("待加密信息不能为空");
        }
        int index = pubKey.length();
        byte[] x = Utils.bytesFromHexStringNoBlank(pubKey.substring(0, index / 2));
        byte[] y = Utils.bytesFromHexStringNoBlank(pubKey.substring(index / 2, index));
        // The plaintext goes through the platform default charset, and decryptBySm2 rebuilds the
        // String the same way.
        byte[] ciphertext = encryptBySM2(x, y, plaintext.getBytes());
        BASE64Encoder be = new BASE64Encoder();
        return be.encode(ciphertext);
    }

    public static byte[] encryptBySM2(byte[] x, byte[] y, byte[] data) {
        SM2 sm2 = SM2.getInstance();
        Cipher cipher = new Cipher();
        ECPoint userKey = sm2.getUserKey(x, y);
        // init_enc returns the C1 point that must be sent with the ciphertext.
        ECPoint c1 = cipher.init_enc(sm2, userKey);
        cipher.encrypt(data);
        byte[] c3 = new byte[32];
        // doFinal writes the 32-byte C3 digest after the data has been processed.
        cipher.doFinal(c3);
        int datalen = data.length;
        byte[] enCode = c1.getEncoded(false);
        // 97 is 65 bytes of uncompressed C1 (marker plus two 32-byte coordinates) plus 32 bytes of
        // C3; a 10-byte plaintext gives 107 bytes, with C1 at 0-64, C2 at 65-74 and C3 at 75-106.
        byte[] ciphertext = new byte[datalen + 97];
        System.arraycopy(enCode, 0, ciphertext, 0, 65);
        // What is stored as C2 is the data array itself, after cipher.encrypt has processed it.
        System.arraycopy(data, 0, ciphertext, 65, data.length);
        System.arraycopy(c3, 0, ciphertext, datalen + 65, c3.length);
        return ciphertext;
    }

    /**
     * 使用sm2解密
     *
     * @param prikey     私钥
     * @param ciphertext 待解密信息
     * @return 返回解密后的信息
     * @throws SM2Exception
     */
    public static String decryptBySm2(byte[] prikey, String ciphertext) throws SM2Exception {
        if (ciphertext == null) {
            throw new SM2Exception("加密信息不能为空");
        }
        // Signum 1 reads the key bytes as an unsigned positive integer.
        BigInteger priKey = new BigInteger(1, prikey);
        BASE64Decoder bd = new BASE64Decoder();
        byte[] cipherCode = null;
        try {
            cipherCode = bd.decodeBuffer(ciphertext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reverses the encryption layout: C2 is whatever lies between the 65-byte C1 and the
        // trailing 32-byte C3; input shorter than 97 bytes gives a negative size here.
        int cipherlen = cipherCode.length - 97;
        byte[] purecipher = new byte[cipherlen];
        System.arraycopy(cipherCode, 65, purecipher, 0, cipherlen);
        Cipher cipher = new Cipher();
        byte[] c1 = new byte[65];
        System.arraycopy(cipherCode, 0, c1, 0, 65);
        // Rebuilds the C1 point on the engine's curve, which init_dec combines with the private
        // key.
        ECPoint point = SM2.getInstance().ecc_curve.decodePoint(c1);
        cipher.init_dec(priKey, point);
        cipher.decrypt(purecipher);
        byte[] c3 = new byte[32];
        System.arraycopy(cipherCode, cipherlen + 65, c3, 0, 32);
        byte[] c3_ = new byte[32];
        // Recomputes C3 after decryption and compares it with the stored C3 as hex; a mismatch
        // throws instead of returning the text.
        cipher.doFinal(c3_);
        String C3_ = Utils.toHexStringNoBlank(c3_);
        String C3 = Utils.toHexStringNoBlank(c3);
        if (!C3_.equals(C3)) {
            throw new SM2Exception("未通过C3校验，解密失败");
        }
        // The plaintext is taken from purecipher after cipher.decrypt has processed it.
        return new String(purecipher);
    }


}
