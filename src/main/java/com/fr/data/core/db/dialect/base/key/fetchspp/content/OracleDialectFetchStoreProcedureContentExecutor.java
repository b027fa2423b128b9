/*
 * Oracle variant of the template: it gathers a procedure's source line by line from Oracle's
 * source dictionary views, reading the TEXT column. A three-part dotted name is treated as
 * owner.package.procedure, so the whole package body is read and then cut down to that procedure.
 * Other names query user_source directly. If that yields nothing, getByAnotherWay looks up the
 * owner in all_objects and reads all_source for that owner.
 */
package com.fr.data.core.db.dialect.base.key.fetchspp.content;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class OracleDialectFetchStoreProcedureContentExecutor extends AbstractDialectFetchStoreProcedureContentExecutor{

    @Override
    protected String dealWithShowText(String[] nameAddress, String originalText){
        // Only three-part names went through the package query, so only they need trimming.
        if(nameAddress.length == 3){
            return dealWithOraclePackage(originalText, nameAddress);
        }
        return originalText;    
    }    

    @Override
    protected String getProcedureSql(String[] nameAddress) {
        String query = "";
        // For "HR.PKG.P", nameAddress[1] ("PKG") selects the package body; "HR.P" or "P" queries
        // "P".
        boolean isPackageProcedure = nameAddress.length == 3;
        if(isPackageProcedure){
            query = getPackageProcedureSql(nameAddress[nameAddress.length - 2]);
        }else{
            query = getProcedureSql(nameAddress[nameAddress.length - 1]);
        }
        return query;
    }
    
    @Override
    protected String getByAnotherWay(Connection conn, Dialect current, String[] nameAddress){
        Statement stat = null;
        ResultSet queryResultSet = null;
        ResultSet resultSet = null;
        StringBuilder content = new StringBuilder();
        try {
            stat = conn.createStatement();
            String ownerQuery = getOwner(nameAddress[nameAddress.length - 1]);
            queryResultSet = stat.executeQuery(ownerQuery);
            String owner = "";
            while(queryResultSet.next()){
                owner = queryResultSet.getString("OWNER");
            }
            String query = getProcedureSql(owner, "", nameAddress[nameAddress.length - 1]);
            // Running a new query on stat closes queryResultSet under JDBC rules, which is why the
            // owner is read out fully first.
            resultSet = stat.executeQuery(query);
            while (resultSet.next()) {
                String line = resultSet.getString(getValueName());
                content.append(line);
            }
        }catch(SQLException e){
            return "ERROR FETCHING...";
        }finally{
            DBUtils.closeResultSet(queryResultSet);
            DBUtils.closeResultSet(resultSet);
            DBUtils.closeStatement(stat);
        }
        return content.toString();
    }

    @Override
    protected String getProcedureSql(String procedureName) {
        // ORDER BY LINE keeps rows in source order, so appending them rebuilds the text.
        return "SELECT * FROM SYS.user_source WHERE NAME = '" + quote(procedureName) + "' AND TYPE = 'PROCEDURE' ORDER BY NAME, LINE";
    }
    
    private String getOwner(String procedureName){
        return "SELECT OWNER FROM all_objects WHERE OBJECT_TYPE = 'PROCEDURE' AND OBJECT_NAME = '" + quote(procedureName) + "'";
    }
    
    private String getProcedureSql(String owner, String packge, String procedureName){
        return "SELECT * FROM all_source WHERE OWNER = '" + quote(owner) + "' AND NAME = '" + quote(procedureName) + "' AND TYPE = 'PROCEDURE' ORDER BY NAME, LINE";
    }

    private String getPackageProcedureSql(String packge) {
        // The package body is read whole; dealWithOraclePackage later extracts the one procedure.
        return "SELECT * FROM SYS.user_source WHERE NAME = '" + quote(packge) + "' AND TYPE = 'PACKAGE BODY' ORDER BY LINE";
    }

    // doubles single quotes so a value stays inside its SQL string literal
    private String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected String getValueName() {
        return "TEXT";
    }
    
    private String dealWithOraclePackage(String text, String[] nameAddress){
        // Both searches ignore case and need exactly one space after PROCEDURE or END.
        int startindex = text.toLowerCase().indexOf(("PROCEDURE " + nameAddress[nameAddress.length -1]).toLowerCase());
        int endindex = text.toLowerCase().indexOf(("END " +nameAddress[nameAddress.length -1]).toLowerCase());
        if(startindex == -1) {
            return text;
        }
        if (endindex != -1) {
            // Cuts from "PROCEDURE P" through "END" and adds ";". For "procedure p is begin null;
            // end p;" this gives "procedure p is begin null; end;".
            return text.substring(startindex, endindex + "END".length()) + ";";
        }
        // Without an "END P", the slice runs to the next "procedure" after this one, or to the
        // last "end" when none follows.
        try{
           //没有END PROCEDURE_NAME的情况
           String procedureText = "";
           String afterKeyword = text.substring(startindex + "PROCEDURE".length());
           int nextProcedureIndex = afterKeyword.toLowerCase().indexOf("procedure");
           if(nextProcedureIndex == -1){
                endindex = text.toLowerCase().lastIndexOf("end");
                procedureText = text.substring(startindex, endindex);
           }else{
               // afterKeyword starts just past the keyword, so the keyword is put back in upper
               // case.
               procedureText = "PROCEDURE" + afterKeyword.substring(0, nextProcedureIndex);
           }
           return procedureText;    
        }catch(Exception e){
            return "";
        }
    }

}
