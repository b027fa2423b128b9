package com.fr.stable;

/**
 * Stand-in for the framework's filter: tells whether an object is accepted.
 */
public interface Filter<T> {

    boolean accept(T t);
}
