package com.fr.stable.xml;

/**
 * Stand-in for the framework's file value: a file's bytes.
 */
public class FRFile {

    private final byte[] bytes;

    public FRFile(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
