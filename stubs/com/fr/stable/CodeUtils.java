package com.fr.stable;

import com.fr.data.impl.Connection;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the framework's charset helpers.
 */
public class CodeUtils {

    /**
     * Text read from the database in the connection's original charset, decoded again in its new
     * charset; unchanged when either name is blank.
     */
    public static String processCharsetDB2Server(String text, Connection database) throws UnsupportedEncodingException {
        if (text == null || database == null
                || StringUtils.isBlank(database.getOriginalCharsetName()) || StringUtils.isBlank(database.getNewCharsetName())) {
            return text;
        }
        return new String(text.getBytes(database.getOriginalCharsetName()), database.getNewCharsetName());
    }
}
