/*
 * Binds values as year text produced by DateUtils.date2Year and reads them back with getDate.
 */
package com.fr.data.core.db.handler;

import com.fr.general.DateUtils;
import com.fr.stable.date.YearDate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class MysqlYearTypeHandler implements SQLTypeHandler{

    @Override
    public Object getValue(ResultSet resultSet, int index, int columnType) throws SQLException {
        return resultSet.getDate(index);
    }

    @Override
    public void setValue(PreparedStatement pstmt, int pos, Object pflValue, int columnType) throws SQLException {

        YearDate date = DateUtils.date2Year(pflValue);

        if(date == null || date.toString() == null){
            //为空返回null
            pstmt.setNull(pos, columnType == 10091 ? Types.DATE : columnType);
            return;
        }
        // The year is bound with setString, not as a date.
        pstmt.setString(pos, date.toString());
    }
}
