/*
 * Builds Impala field messages. It ignores the schema argument and reads the current schema from
 * the connection itself, then hands off to the shared metadata lookup.
 */
package com.fr.data.core.db.dialect.base.key.fieldcomment;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.util.DialectSchemaUtils;
import com.fr.data.core.db.field.FieldMessage;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ImpalaDialectFetchTableFieldCommentExecutor extends AbstractDialectFetchTableFieldCommentExecutor{
    @Override
    public List<FieldMessage> execute(Connection conn, String tableName, String schema, String dbLink, Dialect current) {
        try {
            String newSchema = DialectSchemaUtils.getSchemaFromConnection(conn);
            return FetchTableFieldCommentUtils.getTableFieldsMessage(conn, tableName, newSchema);
        } catch (SQLException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        // This is reached only when the schema lookup or the field fetch throws SQLException, and
        // callers then get an empty list.
        return new ArrayList<FieldMessage>();
    }
}
