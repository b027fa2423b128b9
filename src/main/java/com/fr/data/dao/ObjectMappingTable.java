/*
 * Turns one table definition into DDL and inserts. createTable builds CREATE TABLE from the column
 * definitions, and createForeignKey adds each foreign key with ALTER TABLE. updateForeignKey reads
 * the database's imported keys and drops those the definition no longer lists, and initData
 * inserts the initial rows through one prepared statement. Names and definitions are joined into
 * the SQL text as given, while row values are bound as parameters. A foreign key can only
 * reference a table that already exists, so the referenced tables must be created before
 * createForeignKey runs.
 */
package com.fr.data.dao;

import com.fr.data.core.db.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A table the server keeps its own objects in: its name, its column definitions (as "ID INT"),
 * its foreign keys (as {column, referenced table, referenced column}) and its initial rows.
 */
public class ObjectMappingTable {

    private String name;
    private String[] columns;
    private String[][] foreignKeys;
    private Object[][] rows;

    public ObjectMappingTable(String name, String[] columns, String[][] foreignKeys, Object[][] rows) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.rows = rows;
    }

    public void createTable(Connection cn) throws SQLException {
        // Name "T" with columns {"ID INT", "NAME VARCHAR(10)"} gives "CREATE TABLE T (ID INT, NAME
        // VARCHAR(10))"; an empty array gives "CREATE TABLE T ()".
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(name).append(" (");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(columns[i]);
        }
        execute(cn, sql.append(")").toString());
    }

    public void createForeignKey(Connection cn) throws SQLException {
        for (String[] foreignKey : foreignKeys) {
            // Each entry needs at least three parts; {"DEPT_ID", "DEPT", "ID"} on table EMP gives
            // "ALTER TABLE EMP ADD FOREIGN KEY (DEPT_ID) REFERENCES DEPT (ID)".
            execute(cn, "ALTER TABLE " + name + " ADD FOREIGN KEY (" + foreignKey[0] + ") REFERENCES "
                    + foreignKey[1] + " (" + foreignKey[2] + ")");
        }
    }

    /**
     * Drops the foreign keys the database holds on this table that its definition no longer has;
     * a table just created holds none of those.
     */
    public void updateForeignKey(Connection cn) throws SQLException {
        List<String> staleKeys = new ArrayList<String>();
        ResultSet importedKeys = null;
        try {
            // The table name is passed exactly as stored with no schema filter, and each returned
            // row is one column pair of a key.
            importedKeys = cn.getMetaData().getImportedKeys(cn.getCatalog(), null, name);
            while (importedKeys.next()) {
                // A key is kept when some definition matches its column, referenced table and
                // referenced column; otherwise its constraint name is marked stale.
                if (!isDefined(importedKeys.getString("FKCOLUMN_NAME"), importedKeys.getString("PKTABLE_NAME"),
                        importedKeys.getString("PKCOLUMN_NAME"))) {
                    staleKeys.add(importedKeys.getString("FK_NAME"));
                }
            }
        } finally {
            DBUtils.close(importedKeys);
        }
        // Drops happen only after the metadata cursor is closed, so the table is not altered while
        // its keys are being read.
        for (String staleKey : staleKeys) {
            execute(cn, "ALTER TABLE " + name + " DROP CONSTRAINT " + staleKey);
        }
    }

    /**
     * Inserts the initial rows through the session, each value as a parameter.
     */
    public void initData(Connection session) throws SQLException {
        // With no rows there is nothing to insert, and returning here also avoids reading rows[0].
        if (rows.length == 0) {
            return;
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(name).append(" VALUES (");
        // The first row sets the placeholder count; three values give "VALUES (?, ?, ?)".
        for (int i = 0; i < rows[0].length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        PreparedStatement statement = session.prepareStatement(sql.append(")").toString());
        try {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    // JDBC parameters count from 1, hence i + 1.
                    statement.setObject(i + 1, row[i]);
                }
                statement.executeUpdate();
            }
        } finally {
            // The statement is closed even when an insert throws; rows inserted before the failure
            // are not undone here.
            DBUtils.close(statement);
        }
    }

    private boolean isDefined(String column, String referencedTable, String referencedColumn) {
        for (String[] foreignKey : foreignKeys) {
            // All three parts must match, with case ignored, to count as defined.
            if (foreignKey[0].equalsIgnoreCase(column) && foreignKey[1].equalsIgnoreCase(referencedTable)
                    && foreignKey[2].equalsIgnoreCase(referencedColumn)) {
                return true;
            }
        }
        return false;
    }

    private static void execute(Connection cn, String sql) throws SQLException {
        Statement statement = cn.createStatement();
        try {
            statement.execute(sql);
        } finally {
            // The statement is closed whether or not the SQL succeeds.
            DBUtils.close(statement);
        }
    }
}
