package com.fr.event;

/**
 * Stand-in for the framework's event listener.
 */
public interface Listener<T> {

    void on(Event event, T param);
}
