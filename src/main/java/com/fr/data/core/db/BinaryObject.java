package com.fr.data.core.db;

/**
 * The bytes of a binary column's value.
 */
public class BinaryObject {

	private byte[] bytes;

	/**
	 * The array itself is kept, not a copy, so later changes to it show through getBytes.
	 */
	public BinaryObject(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
