package com.fr.data.core.db.dialect.base;

/**
 * The parameter of keys that need none.
 */
public class DialectEmptyParameter {
}
