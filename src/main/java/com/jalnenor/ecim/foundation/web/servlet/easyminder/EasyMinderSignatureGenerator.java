/*
 * Seals cookie values with AES/GCM under the key from EasyMinderKeyGenerator. encrypt puts a fresh
 * random IV in front of the cipher text and tag, then Base64url-encodes the result; decrypt splits
 * that layout apart again. Every failure, including a changed value or a wrong key, is raised as
 * EasyMinderException.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * <p>
 * Encrypts and signs cookie values (AES/GCM: a value that was changed or encrypted with another key does not
 * decrypt). The result is URL-safe Base64 of the random IV followed by the cipher text.
 * </p>
 */
public class EasyMinderSignatureGenerator {

	/**
	 * GCM's standard 96-bit nonce; decrypt treats exactly this many leading bytes as the IV.
	 */
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private final EasyMinderKeyGenerator keyGenerator;
	private final SecureRandom random = new SecureRandom();

	public EasyMinderSignatureGenerator(EasyMinderKeyGenerator keyGenerator) {
		this.keyGenerator = keyGenerator;
	}

	public String encrypt(String value) throws EasyMinderException {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new IV is drawn on every call, so the same value encrypts differently each time.
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, keyGenerator.getKey(), new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
			// A 5-byte value gives 5 cipher bytes plus the 16-byte tag, so the result is 12 + 21 =
			// 33 bytes, which encodes to 44 characters.
			byte[] result = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, result, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
			return Base64.getUrlEncoder().withoutPadding().encodeToString(result);
		}
		catch (Exception e) {
			throw new EasyMinderException("Failed to encrypt a value.", e);
		}
	}

	public String decrypt(String signature) throws EasyMinderException {
		try {
			byte[] data = Base64.getUrlDecoder().decode(signature);
			// Keeps the IV offsets below inside the array.
			if (data.length < IV_LENGTH) {
				throw new EasyMinderException("Signature too short.");
			}
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, keyGenerator.getKey(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
		}
		catch (Exception e) {
			throw new EasyMinderException("Failed to decrypt the signature '" + signature + "'.", e);
		}
	}
}
