/*
 * Sets up tables for the case where foreign keys are handled as unsupported. Tables are created
 * first, then each is filled with initial data through a fresh session from the manager, and only
 * then are foreign keys created. No foreign key update pass runs. Everything is committed at the
 * end; on any failure the connection is rolled back, a rollback error is logged, and the original
 * exception is rethrown.
 */
package com.fr.data.core.db.dialect.base.key.init.table;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.VoidExecutorWithException;
import com.fr.data.dao.JDBCDataAccessObjectOperator;
import com.fr.data.dao.ObjectMappingTable;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 不支持外键情况下的建表执行器
 */
public class DialectInitTableUnSupportForeignKeyExecutor implements VoidExecutorWithException<DialectInitTableParameter, Exception> {

    @Override
    public void execute(DialectInitTableParameter dialectInitTableParameter, Dialect current) throws Exception {
        JDBCDataAccessObjectOperator manager = dialectInitTableParameter.getManager();
        Connection cn = dialectInitTableParameter.getCn();
        ObjectMappingTable[] tableObjs = dialectInitTableParameter.getTableObj();

        try {
            for(int i = 0; i < tableObjs.length; i++){
                //创建表
                tableObjs[i].createTable(cn);
            }
            for (int i = 0; i<tableObjs.length; i++) {
                tableObjs[i].initData(manager.startSession());
            }
            // Foreign keys are created after the data load, so rows inserted above do not need to
            // follow the reference order between tables.
            for (int i = 0; i<tableObjs.length; i++) {
                //创建外键
                tableObjs[i].createForeignKey(cn);
            }
            cn.commit();
        } catch (Exception e) {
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
