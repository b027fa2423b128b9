package com.fr.data.core.db.dialect;

/**
 * The dialect of databases with no dialect of their own: every key runs its own execute.
 */
public class DefaultDialect extends AbstractDialect {
}
