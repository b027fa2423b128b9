/*
 * A singleton result key for asking a dialect for its Hibernate dialect class name; its own
 * execute returns null.
 */
package com.fr.data.core.db.dialect.base.key.hibernate;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectEmptyParameter;
import com.fr.data.core.db.dialect.base.DialectResultKey;

public class DialectHibernateDialectClassKey extends DialectResultKey<DialectEmptyParameter, String> {
    /**
     * The only instance; the private constructor below prevents any others.
     */
    public static final DialectHibernateDialectClassKey KEY = new DialectHibernateDialectClassKey();

    private DialectHibernateDialectClassKey() {
    }

    @Override
    public String execute(DialectEmptyParameter dialectEmptyParameter, Dialect current) {
        return null;
    }
}
