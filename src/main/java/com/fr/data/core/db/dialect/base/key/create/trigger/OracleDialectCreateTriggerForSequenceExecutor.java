/*
 * Builds and runs an Oracle trigger that fills a table's column from a sequence on every insert.
 * DBCreateUtils derives both the sequence name and the trigger name from the table name, so the
 * sequence must already exist under that derived name. execute assembles the statement text and
 * executeTrigger runs it on the caller's connection.
 */
package com.fr.data.core.db.dialect.base.key.create.trigger;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.VoidExecutor;
import com.fr.data.core.db.dialect.base.key.create.DBCreateUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class OracleDialectCreateTriggerForSequenceExecutor implements VoidExecutor<DialectCreateTriggerForSequenceParameter> {

	public void execute(DialectCreateTriggerForSequenceParameter dialectCreateTriggerForSequenceParameter, Dialect current) {
		String table = dialectCreateTriggerForSequenceParameter.getTable();
		Connection conn = dialectCreateTriggerForSequenceParameter.getConnection();
		String column = dialectCreateTriggerForSequenceParameter.getColumn();
		String sequenceName = DBCreateUtils.createSeqName(table);
		// A blank derived sequence name leaves nothing to read from, so no trigger is created.
		if (StringUtils.isBlank(sequenceName)) {
			return;
		}
		String tableTrigger = DBCreateUtils.createTgName(table);
		StringBuffer triggers = new StringBuffer();
		// For table T and column ID this yields: create or replace trigger <tg> before insert on T
		// for each row begin select <seq>.nextval into :new.ID from dual; end; "or replace" lets a
		// repeated call overwrite the same-named trigger.
		triggers.append("create or replace trigger ").append(tableTrigger)
			.append(" before insert on ").append(table)
			.append(" for each row begin select ").append(sequenceName)
			.append(".nextval into :new.").append(column).append(" from dual; end;");

		executeTrigger(conn, triggers);
	}

	/**
	 * SQL errors are logged, not thrown, so callers get no signal whether the trigger exists. The
	 * connection is left open for the caller.
	 */
	private void executeTrigger(Connection conn, StringBuffer triggers) {
		Statement statement = null;
		try {
			statement = conn.createStatement();
			statement.execute(triggers.toString());
			statement.close();
		} catch (SQLException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e1) {
					FineLoggerFactory.getLogger().error(e1.getMessage(), e1);
				}
			}

		}
	}
}
