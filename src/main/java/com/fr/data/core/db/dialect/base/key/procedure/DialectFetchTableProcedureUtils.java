package com.fr.data.core.db.dialect.base.key.procedure;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DialectFetchTableProcedureUtils {

	/**
	 * The stored procedures that the connection's metadata lists; an overload's ";" suffix is cut,
	 * and with withPackage a procedure's package, reported as its catalog, is joined on in front.
	 * On a failure, the procedures read so far.
	 */
	public static TableProcedure[] getTableProcedureOfStoreProcedure(Connection connection, String catalog, String schema,
																	 boolean withPackage, Dialect current) {
		List<TableProcedure> list = new ArrayList<TableProcedure>();
		ResultSet rs = null;
		try {
			// "%" lists every procedure name.
			rs = connection.getMetaData().getProcedures(catalog, schema, "%");
			while (rs.next()) {
				// Column 3 is PROCEDURE_NAME, column 1 PROCEDURE_CAT and column 2 PROCEDURE_SCHEM.
				String name = rs.getString(3);
				int cIndex = name.lastIndexOf(";");
				// Only a ';' after the first character cuts: "P;1" becomes "P", while ";1" stays
				// as it is.
				if (cIndex > 0) {
					name = name.substring(0, cIndex);
				}
				String packageName = rs.getString(1);
				if (withPackage && StringUtils.isNotBlank(packageName)) {
					// With package PKG, "P" becomes "PKG.P".
					name = packageName + "." + name;
				}
				list.add(new TableProcedure(rs.getString(2), name, "PROCEDURE", current));
			}
		} catch (SQLException e) {
			// The error is logged, not thrown, so the procedures read before it are still
			// returned.
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		} finally {
			DBUtils.close(rs);
		}
		return list.toArray(new TableProcedure[list.size()]);
	}
}
