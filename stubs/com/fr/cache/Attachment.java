package com.fr.cache;

/**
 * Stand-in for the framework's attachment: an uploaded file's bytes.
 */
public class Attachment {

    private final byte[] bytes;

    public Attachment(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
