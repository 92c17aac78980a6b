package com.jalnenor.ecim.foundation.basic;

import java.nio.charset.StandardCharsets;

/**
 * A Base64 text: built by encoding bytes or a string, or from an encoded text to decode it.
 */
public class Base64 {

	/**
	 * Kept as given, so a bad text fails in decode(), not in the constructor.
	 */
	private final String cEncoded;

	/** Wraps an encoded text. */
	public Base64(String pEncoded) {
		cEncoded = pEncoded;
	}

	/** Encodes the given bytes. */
	public static Base64 encode(byte[] pData) {
		// The basic encoder adds no line breaks; decode() accepts them anyway.
		return new Base64(java.util.Base64.getEncoder().encodeToString(pData));
	}

	/** Encodes the UTF-8 bytes of the given string. */
	public static Base64 encode(String pData) {
		// UTF-8 is fixed on both sides, so the round trip does not depend on the platform charset.
		return encode(pData.getBytes(StandardCharsets.UTF_8));
	}

	/** Decodes the text; line breaks and other characters outside the Base64 alphabet are skipped. */
	public byte[] decode() {
		return java.util.Base64.getMimeDecoder().decode(cEncoded);
	}

	/** Decodes the text into a UTF-8 string. */
	public String decodeAsString() {
		return new String(decode(), StandardCharsets.UTF_8);
	}

	/** Returns the encoded text. */
	@Override
	public String toString() {
		return cEncoded;
	}
}
