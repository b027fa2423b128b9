package com.fr.stable;

/**
 * Stand-in for the framework's primitive values: the marker for an SQL NULL.
 */
public class Primitive {

    public static final Primitive NULL = new Primitive();

    private Primitive() {
    }
}
