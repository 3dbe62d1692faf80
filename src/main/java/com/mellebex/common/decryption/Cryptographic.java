package com.mellebex.common.decryption;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

public final class Cryptographic {

	/**
	 * 3DES.ECB.NoPadding.
	 * @param key
	 * @param data
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] decryptionBy3DesEcbNopading(byte[] key, byte[] data)
			throws Exception {
		return tripleDes(key, data, Cipher.DECRYPT_MODE, "ECB", "NoPadding",
				null);
	}

	/**
	 * 3DES.ECB.NoPadding.
	 * @param key
	 * @param data
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] encryptBy3DesEcbNopading(byte[] key, byte[] data)
			throws Exception {
		return tripleDes(key, data, Cipher.ENCRYPT_MODE, "ECB", "NoPadding",
				null);
	}

	/**
	 * 3DES.CBC.NoPadding.
	 * @param key
	 * @param data
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] encryptBy3DesCbcNopading(byte[] key, byte[] data,
			byte[] iv) throws Exception {
		return tripleDes(key, data, Cipher.ENCRYPT_MODE, "CBC", "NoPadding", iv);
	}

	/**
	 * 3DES. mode = CBC or ECB
	 * @param key
	 *            8, 16 or 24 bytes
	 * @param data
	 * @param cipherMode
	 *            ENCRYPT_MODE OR DECRYPT_MODE
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] tripleDes(byte[] key, byte[] data, int cipherMode,
			String mode, String padding, byte[] icv) throws Exception {
		try {
			if (key.length % 8 != 0 || key.length == 0) {
				throw new IllegalArgumentException(
						"Key and factor's length must be "
								+ "multiple of 8 and not equal 0! ");
			}
			byte[] _key = new byte[24];
			if (key.length == 8) {
				System.arraycopy(key, 0, _key, 0, 8);
				System.arraycopy(key, 0, _key, 8, 8);
				System.arraycopy(key, 0, _key, 16, 8);
			} else if (key.length == 16) {
				System.arraycopy(key, 0, _key, 0, 16);
				System.arraycopy(key, 0, _key, 16, 8);
			} else {
				System.arraycopy(key, 0, _key, 0, 24);
			}

			DESedeKeySpec _dskSpec = new DESedeKeySpec(_key);
			SecretKeyFactory _keyFactory = SecretKeyFactory
					.getInstance("DESede");
			SecretKey _sk = _keyFactory.generateSecret(_dskSpec);

			Cipher _cipher;
			String _transformation;
			if (mode != null && mode.equals("CBC")) {
				if (padding == null) {
					_transformation = "DESede/CBC/NoPadding";
				} else {
					_transformation = "DESede/CBC/" + padding;
				}

				_cipher = Cipher.getInstance(_transformation);
				_cipher.init(cipherMode, _sk, new IvParameterSpec(icv));
			} else {
				if (padding == null) {
					_transformation = "DESede/ECB/NoPadding";
				} else {
					_transformation = "DESede/ECB/" + padding;
				}

				_cipher = Cipher.getInstance(_transformation);
				_cipher.init(cipherMode, _sk);
			}

			return _cipher.doFinal(data);
		} catch (Exception e) {
			throw new Exception("tripleDes", e);
		}
	}

	/**
	 * DES-NoPadding-CBC
	 * @param key
	 * @param data
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] encryptByDesCBCNopading(byte[] key, byte[] data,
			byte[] icv) throws Exception {
		return des(key, data, Cipher.ENCRYPT_MODE, "CBC", "NoPadding", icv);
	}

	/**
	 * DES-NoPadding-ECB.
	 * @param key
	 * @param data
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] decryptByDesEcbNopading(byte[] key, byte[] data)
			throws Exception {
		return des(key, data, Cipher.DECRYPT_MODE, "ECB", "NoPadding", null);
	}

	/**
	 * DES. mode = CBC or ECB
	 * @param key
	 * @param data
	 * @param cipherMode
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] des(byte[] key, byte[] data, int cipherMode,
			String mode, String padding, byte[] icv) throws Exception {
		try {
			DESKeySpec _dks = new DESKeySpec(key);
			SecretKeyFactory _skFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey _sk = _skFactory.generateSecret(_dks);

			Cipher _cipher;
			String _transformation;
			if (mode != null && mode.equals("CBC")) {
				if (padding == null) {
					_transformation = "DES/CBC/NoPadding";
				} else {
					_transformation = "DES/CBC/" + padding;
				}

				_cipher = Cipher.getInstance(_transformation);
				_cipher.init(cipherMode, _sk, new IvParameterSpec(icv));
			} else {
				if (padding == null) {
					_transformation = "DES/ECB/NoPadding";
				} else {
					_transformation = "DES/ECB/" + padding;
				}

				_cipher = Cipher.getInstance(_transformation);
				_cipher.init(cipherMode, _sk);
			}

			return _cipher.doFinal(data);
		} catch (Exception e) {
			throw new Exception("des", e);
		}
	}

	/**
	 * PBOC session key derivation.
	 * @param factor
	 *            the factor the session key is derived from
	 * @param key
	 * @param padding
	 *            not used, the factor is always padded with 0x20
	 * @return 16 bytes length of session key
	 * @throws Exception
	 */
	public static byte[] pboc(byte[] key, byte[] factor, byte padding)
			throws Exception {
		try {
			byte[] _rt = new byte[16];
			byte[] _factor = CrbUtil.padding(factor, (byte) 0x20, (byte) 0x20,
					false);

			System.arraycopy(encryptBy3DesEcbNopading(key, _factor), 0, _rt, 0,
					8);

			for (int i = 0; i < 8; i++) {
				_factor[i] ^= 0xFFFFFFFF;
			}

			System.arraycopy(encryptBy3DesEcbNopading(key, _factor), 0, _rt, 8,
					8);

			return _rt;
		} catch (Exception e) {
			throw new Exception("pboc", e);
		}
	}

	/**
	 * key padding with {@code (byte)0x20}
	 * @param key
	 * @param factor
	 *            the factor the session key is derived from
	 * @return
	 * @throws Exception
	 */
	public static byte[] pboc(byte[] key, byte[] factor) throws Exception {
		return pboc(key, factor, (byte) 0x20);
	}

	/**
	 * SHA-1 message digest with 160 bits (20 bytes) digest length.
	 * @param data
	 *            (cannot be null or 0-length)
	 * @return digest
	 * @throws Exception
	 */
	public static byte[] messageDigestBySHA1(byte[] data) throws Exception {
		try {
			if (data == null || data.length == 0) {
				throw new NullPointerException("data.");
			}

			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(data);

			return md.digest();
		} catch (Exception e) {
			throw new Exception("messageDigestBySHA1", e);
		}
	}

	/**
	 * SHA-256 message digest with 256 bits (32 bytes) digest length.
	 * @param data
	 *            (cannot be null or 0-length)
	 * @return digest
	 * @throws Exception
	 */
	public static byte[] messageDigestBy256(byte[] data) throws Exception {
		try {
			if (data == null || data.length == 0) {
				throw new NullPointerException("data.");
			}

			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(data);

			return md.digest();
		} catch (Exception e) {
			throw new Exception("messageDigestBySHA1", e);
		}
	}

	/**
	 * C[n] = E(K, C[n - 1] ⊕ P[n]).
	 * @param key
	 * @param data
	 * @param icv
	 * @return In most case, the length of the returned array matches 8
	 * @throws Exception
	 */
	public static byte[] fullTripleDes(byte[] key, byte[] data, byte[] icv)
			throws Exception {
		try {

			byte[] result = icv == null || icv.length == 0 ? new byte[8] : icv;
			byte[] temp = new byte[8];

			for (int i = 0, j = data.length >>> 3; i < j; i++) {
				System.arraycopy(data, i << 3, temp, 0, 8);
				result = encryptBy3DesCbcNopading(key, temp, result);
			}

			return result;
		} catch (Exception e) {
			throw new Exception("fullTripleDes", e);
		}
	}

	/**
	 * Single DES with the left half key on all blocks but the last, 3DES on
	 * the last block.
	 * @param key
	 * @param data
	 * @param icv
	 * @return In most case, the length of the returned array matches 8
	 * @throws Exception
	 */
	public static byte[] singleDesPlusFinal3Des(byte[] key, byte[] data,
			byte[] icv) throws Exception {
		try {

			byte[] result = icv == null || icv.length == 0 ? new byte[8] : icv;
			byte[] leftHalfKey = new byte[8];
			System.arraycopy(key, 0, leftHalfKey, 0, 8);
			byte[] temp = new byte[8];

			for (int i = 0, j = (data.length >>> 3) - 1; i < j; i++) {
				System.arraycopy(data, i << 3, temp, 0, 8);
				result = encryptByDesCBCNopading(leftHalfKey, temp, result);
			}

			System.arraycopy(data, data.length - 8, temp, 0, 8);

			return encryptBy3DesCbcNopading(key, temp, result);
		} catch (Exception e) {
			throw new Exception("", e);
		}
	}

	/**
	 * The block type shall be 01. EM = 0x00 || 0x01 || PS || 0x00 || T.
	 * @param m
	 * @param emLen
	 *            length of the encoded message
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] rsa_pkcs1_v1_5_Padding(byte[] m, int emLen)
			throws Exception {
		/*
		 * DigestInfo ::= SEQUENCE {
		 * digestAlgorithm DigestAlgorithm, digest OCTET STRING }
		 */
		byte[] digestAlgorithmId = new byte[] { };
		byte[] h = messageDigestBySHA1(m);
		// PS is a string of octets of length emLen - 3 - || T || and each octet
		// have to equal FF(16) for the type 01
		int tLen = digestAlgorithmId.length + h.length;
		byte[] t = new byte[tLen];

		System.arraycopy(digestAlgorithmId, 0, t, 0, digestAlgorithmId.length);
		System.arraycopy(h, 0, t, digestAlgorithmId.length, h.length);

		if (emLen < tLen + 11) {
			throw new IllegalArgumentException("emLen.");
		}

		int psLen = emLen - tLen - 3;
		byte[] ps = new byte[psLen];
		for (int i = 0; i < ps.length; i++) {
			ps[i] = (byte) 0xff;
		}

		byte[] em = new byte[tLen + 3 + psLen];
		em[0] = 0x00;
		em[1] = 0x01;
		System.arraycopy(ps, 0, em, 2, psLen);
		System.arraycopy(t, 0, em, psLen + 3, tLen);

		return em;
	}

	/**
	 * RSA signature with the private key. NOTE:asymmetric
	 * @param message
	 *            byte[]
	 * @param privateExponent
	 *            String
	 * @param modulus
	 *            String
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] signatue(byte[] message, String privateExponent,
			String modulus) throws Exception {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(new RSAPrivateKeySpec(new BigInteger(modulus, 16),
					new BigInteger(privateExponent, 16)));

			Signature signatue = Signature.getInstance("");
			signatue.initSign(privateKey);
			signatue.update(message);

			return signatue.sign();
		} catch (Exception e) {
			throw new Exception("signatue", e);
		}
	}

	/**
	 * RSA signature verification with the public key. NOTE:asymmetric
	 * @param message
	 * @param signature
	 * @param modulus
	 *            String
	 * @param publicExponent
	 *            String
	 * @return boolean
	 * @throws Exception
	 */
	public static boolean verify(byte[] message, byte[] signature,
			String modulus, String publicExponent) throws Exception {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey publicKey = keyFactory.generatePublic(new RSAPublicKeySpec(new BigInteger(modulus, 16),
					new BigInteger(publicExponent, 16)));
			Signature sign = Signature.getInstance("");
			sign.initVerify(publicKey);
			sign.update(message);

			return sign.verify(signature);
		} catch (Exception e) {
			throw new Exception("verify", e);
		}
	}

	/**
	 * DES-MAC.ANSI X9.19
	 * @param data
	 * @param key
	 * @return byte[] in length of 8
	 * @throws Exception
	 */
	public static byte[] macForAnsix919(byte[] key, byte[] data)
			throws Exception {
		byte[] k = key;
		byte[] d = data;
		byte[] kl = new byte[8];
		byte[] kr = new byte[8];

		System.arraycopy(k, 0, kl, 0, 8);
		System.arraycopy(k, 8, kr, 0, 8);

		byte[] temp;
		int pd = d.length % 8;
		if (pd != 0) {
			temp = new byte[d.length + 8 - pd];
			System.arraycopy(d, 0, temp, 0, d.length);
		} else {
			temp = d;
		}

		byte[] t = new byte[8];
		byte[] t1 = new byte[8];
		for (int i = 0; i < temp.length; i += 8) {
			System.arraycopy(temp, i, t, 0, 8);
			if (i == 0) {
				t1 = des(kl, t, Cipher.ENCRYPT_MODE, "ECB", null, null);
			} else {
				t1 = xor(t1, t);
				t1 = des(kl, t1, Cipher.ENCRYPT_MODE, "ECB", null, null);
			}
		}

		t1 = des(kr, t1, Cipher.DECRYPT_MODE, "ECB", null, null);
		t1 = des(kl, t1, Cipher.ENCRYPT_MODE, "ECB", null, null);

		return t1;
	}

	/**
	 * xor, the result is written into v1
	 * @param v1
	 * @param v2
	 * @return byte[]
	 */
	public static byte[] xor(byte[] v1, byte[] v2) {
		for (int i = 0; i < v1.length; i++) {
			v1[i] ^= v2[i];
		}

		return v1;
	}

	/**
	 * 3DES -MAC.PBOC.
	 * @param key
	 *            (cannot be null)
	 * @param data
	 *            (cannot be null)
	 * @return byte[] encrypted value
	 * @throws Exception
	 */
	public static byte[] macForPboc3Des(byte[] key, byte[] data)
			throws Exception {
		byte[] rlt = macForPboc3Des(key, data, new byte[8]);

		return rlt;
	}

	/**
	 * 3DES -MAC.PBOC.
	 * @param key
	 *            (cannot be null)
	 * @param data
	 *            (cannot be null)
	 * @param icv
	 * @return byte[] encrypted value
	 * @throws Exception
	 */
	public static byte[] macForPboc3Des(byte[] key, byte[] data, byte[] icv)
			throws Exception {
		if (key == null) {
			throw new NullPointerException("key.");
		} else if (data == null) {
			throw new NullPointerException("data.");
		}

		byte[] rlt = singleDesPlusFinal3Des(key,
				CrbUtil.padding(data, (byte) 0x80, (byte) 0x00, true), icv);

		return rlt;
	}

	/**
	 * AES/ECB/NoPadding Encryption.
	 * @param data
	 *            (cannot be null)
	 * @param key
	 *            128bits or 192bits or 256bits (16 or 24 or 32 bytes) key
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] encryptByAesEcbNopading(byte[] data, byte[] key,
			byte[] iv) throws Exception {
		return aes(data, key, Cipher.ENCRYPT_MODE, "ECB", null, iv);
	}

	/**
	 * AES/CBC/NoPadding Encryption
	 * @param data
	 *            (cannot be null)
	 * @param key
	 *            128bits or 192bits or 256bits (16 or 24 or 32 bytes) key
	 * @param iv
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] encryptByAesCbcNopading(byte[] data, byte[] key,
			byte[] iv) throws Exception {
		return aes(data, key, Cipher.ENCRYPT_MODE, "CBC", null, iv);
	}

	/**
	 * AES/CBC or AES/ECB Encryptioion or Decryption.
	 * @param data
	 * @param cipherMode
	 *            ENCRYPT_MODE OR DECRYPT_MODE
	 * @param mode
	 *            CBC or ECB
	 * @param padding
	 *            padding name, NoPadding when null
	 * @param iv
	 *            the iv need when mode is CBC, if mode is ECB,the iv can use
	 *            null replaced
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] aes(byte[] data, byte[] key, int cipherMode,
			String mode, String padding, byte[] iv) throws Exception {

		try {
			if (data == null) {
				throw new NullPointerException("data.");
			} else if (key.length != 16 && key.length != 24 && key.length != 32) {
				throw new IllegalArgumentException(
						"Key and factor's length must be 16 or 24 or 32 bytes! ");
			}

			SecretKey sk = new SecretKeySpec(key, "AES");

			Cipher cipher;
			String _transformation;
			if (mode != null && mode.equals("CBC")) {
				if (padding == null) {
					_transformation = "AES/CBC/NoPadding";
				} else {
					_transformation = "AES/CBC/" + padding;
				}

				cipher = Cipher.getInstance(_transformation);
				cipher.init(cipherMode, sk, new IvParameterSpec(iv));
			} else {
				if (padding == null) {
					_transformation = "AES/ECB/NoPadding";
				} else {
					_transformation = "AES/ECB/" + padding;
				}

				cipher = Cipher.getInstance(_transformation);
				cipher.init(cipherMode, sk);
			}

			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new Exception("encryptByAES().", e);
		}

	}

	/**
	 * AES/ECB/NoPadding Encryption.
	 * @param data
	 *            (cannot be null)
	 * @param key
	 *            128bits or 192bits or 256bits (16 or 24 or 32 bytes) key
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] encryptByAesEcbNopading(byte[] data, byte[] key)
			throws Exception {
		return aes(data, key, Cipher.ENCRYPT_MODE, "ECB", null, null);
	}

	/**
	 * AES-CMAC.
	 * @param keybytes
	 *            AES key.
	 * @param msg
	 *            message to authenticate.
	 * @param lengthBits
	 *            length of the mac value.
	 * @return byte[]
	 */
	public static byte[] calculateCMAC(byte[] keybytes, byte[] msg,
			int lengthBits) {

		BlockCipher cipher = new AESEngine();
		CMac cmac = new CMac(cipher);

		cmac.init(new KeyParameter(keybytes));

		cmac.update(msg, 0, msg.length);

		byte[] out = new byte[cmac.getMacSize()];

		cmac.doFinal(out, 0);

		return Arrays.copyOf(out, lengthBits / 8);
	}

	/**
	 * CRC-16 (16-bit, ITU-T)
	 * X^16 + X^12 + X^5 + 1
	 * @param data
	 * @return String Hex
	 */
	public static String crc16Calcu(byte[] data) {
		long crc = 0;
		long ulTable = 0x11021;

		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < 8; j++) {
				if ((((data[i] >> (7 - j)) & 1) == 1)) {
					crc |= 1L;
				}
				
				if (crc >= 0x10000) {
					crc ^= ulTable;
				}
				
				crc <<= 1;
			}
		}
		
		for (int i = 0; i < 16; i++) {
			if (crc >= 0x10000) {
				crc ^= ulTable;
			}
			crc <<= 1;
		}
		
		return CrbUtil.long2HexString(crc >> 1, 2);
	}

	/**
	 * test.
	 * @param args
	 */
	public static void main(String[] args) {
		try {

			CrbUtil.hexString2Ba("");
			byte[] key = CrbUtil.hexString2Ba("");
			byte[] counter = CrbUtil.padding(CrbUtil.hexString2Ba(""),(byte)0x80, (byte)0x00, 0x10, false);		
			byte[] result = Cryptographic.encryptByAesEcbNopading(counter, key, new byte[16]);
			System.out.println("" + CrbUtil.ba2HexString(result));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
