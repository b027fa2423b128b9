/*
 * Pairs a Clob with text that has already been read from it. Equality and hashCode both go by that
 * text alone, so two delegates over different Clob objects with the same text are equal.
 */
package com.fr.data.core.db.handler;

import com.fr.general.ComparatorUtils;

import java.sql.Clob;

/**
 * 封装数据库 Clob 对象及其文本内容，toString 返回文本内容。
 */

public class ClobDelegate {

    private Clob clob;
    private String reader;

    public ClobDelegate(Clob clob, String reader) {
        this.clob = clob;
        this.reader = reader;
    }

	public String getReader() {
		return reader;
	}

	public void setReader(String reader) {
		this.reader = reader;
	}

	public void setClob(Clob clob) {
		this.clob = clob;
	}

	public String toString() {
        return reader;
    }

	public Clob getClob() {
		return clob;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// The Clob itself takes no part in the comparison.
		return object instanceof ClobDelegate && ComparatorUtils.equals(reader, ((ClobDelegate) object).reader);
	}

	@Override
	public int hashCode() {
		// Hashes the same text that equals compares, keeping the two consistent.
		return toString().hashCode();
	}
}
