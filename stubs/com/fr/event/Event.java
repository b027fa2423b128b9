package com.fr.event;

/**
 * Stand-in for the framework's event type.
 */
public interface Event<T> {
}
