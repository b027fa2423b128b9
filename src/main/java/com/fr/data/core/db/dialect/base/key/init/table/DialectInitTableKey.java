/*
 * Creates and fills a set of mapped tables on one connection as a single unit. All tables are
 * created first, then all foreign keys, then the foreign key update pass, then the initial data,
 * and finally a commit. Foreign keys come only after every table exists, so references between
 * tables can resolve. Any failure rolls back the connection and rethrows the original exception; a
 * failed rollback is only logged.
 */
package com.fr.data.core.db.dialect.base.key.init.table;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectVoidWithExceptionKey;
import com.fr.data.dao.JDBCDataAccessObjectOperator;
import com.fr.data.dao.ObjectMappingTable;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;

public class DialectInitTableKey  extends DialectVoidWithExceptionKey<DialectInitTableParameter, Exception> {
    public static final DialectInitTableKey KEY = new DialectInitTableKey();

    private DialectInitTableKey() {
    }

    @Override
    public void execute(DialectInitTableParameter dialectInitTableParameter, Dialect current) throws Exception {
        JDBCDataAccessObjectOperator manager = dialectInitTableParameter.getManager();
        Connection cn = dialectInitTableParameter.getCn();
        ObjectMappingTable[] tableObjs = dialectInitTableParameter.getTableObj();
        try {
            for(int i = 0; i < tableObjs.length; i++){
                tableObjs[i].createTable(cn);
            }
            for (int i = 0; i<tableObjs.length; i++) {
                tableObjs[i].createForeignKey(cn);
            }
            for (int i = 0; i < tableObjs.length; i++) {
                tableObjs[i].updateForeignKey(cn);
            }
            for (int i = 0; i<tableObjs.length; i++) {
                // Each table's data is written through a new session from the manager, not
                // directly through cn.
                tableObjs[i].initData(manager.startSession());
            }
            // Reached only when every step above succeeded.
            cn.commit();
        } catch (Exception e) {
            // The null check lets the original exception be rethrown instead of a
            // NullPointerException from rollback.
            if (cn != null) {
                try {
                    cn.rollback();
                } catch (SQLException e1) {
                    FineLoggerFactory.getLogger().error(e1.getMessage(), e1);
                }
            }
            throw e;
        }
    }
}
