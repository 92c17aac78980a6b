package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Debugger;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * Supplies the AES key for the signature cookie. All EasyMinder servers that serve the same cookie domains need
 * the same key: it is derived (SHA-256) from the passphrase <b>EasyMinder.SignatureKey</b>. Without that setting
 * a random key is created, valid for the lifetime of this JVM.
 * </p>
 */
public class EasyMinderKeyGenerator {

	private final SecretKey key;

	public EasyMinderKeyGenerator() throws EasyMinderException {
		try {
			// 16 bytes give an AES-128 key.
			byte[] keyBytes = new byte[16];
			String passphrase = (String) ConfigMap.get().get("EasyMinder.SignatureKey");
			if (passphrase != null && passphrase.length() > 0) {
				byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes("UTF-8"));
				// Only the first 16 of the 32 SHA-256 bytes are used. The same passphrase always
				// gives the same key, which lets several servers read each other's cookies.
				System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
			}
			else {
				EC.println(Debugger.WARNING, this, "No 'EasyMinder.SignatureKey' defined: using a random key, signatures are valid for this JVM only.");
				// With a random key, cookies signed before a restart or by another server no
				// longer decrypt.
				new SecureRandom().nextBytes(keyBytes);
			}
			this.key = new SecretKeySpec(keyBytes, "AES");
		}
		catch (Exception e) {
			// Covers a missing digest algorithm and a missing UTF-8 encoding alike.
			throw new EasyMinderException("Failed to create the signature key.", e);
		}
	}

	public SecretKey getKey() {
		return key;
	}
}
