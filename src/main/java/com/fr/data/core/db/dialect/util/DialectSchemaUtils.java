/*
 * Takes the last path segment of a JDBC URL, after dropping any query string, as the schema name.
 */
package com.fr.data.core.db.dialect.util;

import java.sql.Connection;
import java.sql.SQLException;

public class DialectSchemaUtils {

    public static String getSchemaFromConnection(Connection con) throws SQLException {
        String url = con.getMetaData().getURL();
        return getSchemaFromUrl(url);
    }

    public static String getSchemaFromUrl(String url) throws SQLException {
        String urlWithoutParam = getUrlWithoutParam(url);
        return urlWithoutParam.substring(urlWithoutParam.lastIndexOf("/") + 1);
    }


    private static String getUrlWithoutParam(String url) {
        String paraSplit = "?";
        if (hasPara(url, paraSplit)) {
            // Cuts at the first "?", treating everything after it as parameters.
            return url.substring(0, url.indexOf(paraSplit));
        }
        return url;
    }

    private static boolean hasPara(String url, String paraSplit) {
        return url.contains(paraSplit);
    }

}
