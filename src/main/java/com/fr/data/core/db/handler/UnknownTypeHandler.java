package com.fr.data.core.db.handler;

/**
 * The handler of types no handler is registered for: the value goes to and comes from the driver
 * as it is, as ObjectTypeHandler does.
 */
public class UnknownTypeHandler extends ObjectTypeHandler {
}
