/*
 * Converts many kinds of value to a byte array and binds it as a binary stream; a zero-length
 * array is bound as a zero-length stream. Reading depends on the column type: VARBINARY comes back
 * as a string and BLOB as a Blob. Other types are read fully into a BinaryObject, with a default
 * image returned if reading fails.
 */
package com.fr.data.core.db.handler;

import com.fr.cache.Attachment;
import com.fr.data.core.db.BinaryObject;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.Primitive;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BlobTypeHandler implements SQLTypeHandler{
	/**
	 * Loaded once per class from the classpath and returned by getValue whenever reading a binary
	 * column throws.
	 */
	private static final Image DEFAULT_IMAGE = IOUtils.readImage("/com/fr/base/images/image.png");
	/**
	 * Chunk size for stream reads: 32 * 1024 = 32768 bytes.
	 */
	private int defaultSize = 32 * 1024;

	public void setValue(PreparedStatement pstmt, int pos, Object pflValue, final int columnType) throws SQLException {
		// Starts empty, so a failure in the stream or image branch leaves it empty and leads to
		// the zero-length binding.
		byte[] value = new byte[0];
		if (pflValue instanceof byte[]) {
			value = (byte[])pflValue;
		} else if (pflValue instanceof Attachment) {
			value = ((Attachment)pflValue).getBytes();
		} else if (pflValue instanceof java.io.InputStream || pflValue instanceof java.sql.Blob) {
			InputStream is = null;
			// A Blob is reduced to its binary stream, closed once read. Both cases are then read
			// to the end in chunks of defaultSize bytes (32 KB).
			boolean fromBlob = pflValue instanceof java.sql.Blob;
			if (fromBlob){
				pflValue = ((java.sql.Blob) pflValue).getBinaryStream();
			}
				is = (InputStream)(pflValue);
			
			try {
				byte[] bb = new byte[this.defaultSize];
				int len = 0;
                
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
                

				// Appends each chunk until read returns -1; value is assigned only after the loop,
				// so an IOException part-way keeps it empty.
				while ((len = is.read(bb))!=-1) {
					bos.write(bb, 0, len);
				}
                
				value = bos.toByteArray();
			} catch (IOException e) {
				FineLoggerFactory.getLogger().error(e.getMessage(), e);
			} finally {
				// Only streams obtained from a Blob are closed here; an InputStream passed in by
				// the caller is left open.
				if (fromBlob) {
					try {
						is.close();
					} catch (IOException e) {
						FineLoggerFactory.getLogger().error(e.getMessage(), e);
					}
				}
			}
		} else if (pflValue instanceof BufferedImage) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			try {
				// Images are stored as PNG bytes.
				IOUtils.writeImage((BufferedImage)pflValue, "png", out);
				value = out.toByteArray();
				out.close();
			} catch (IOException e) {
				FineLoggerFactory.getLogger().error(e.getMessage(), e);
			}
		} else if (pflValue instanceof BinaryObject) {
			value = ((BinaryObject)pflValue).getBytes();
		} else if (pflValue instanceof BlobDelegate) {
			value = ((BlobDelegate)pflValue).getValue();
		} else {
			// Fallback is the text form in the platform charset, so a null value is stored as the
			// bytes of "null".
			value = ("" + pflValue).getBytes();
		}
        
		this.setBinaryStream(pstmt, pos, value);
	}

	protected void setBinaryStream(PreparedStatement pstmt, int pos, byte[] buf)throws SQLException {
		// Empty arrays go to setNullBinaryStream instead of wrapping a zero-length array.
		if (buf.length == 0) {
			setNullBinaryStream(pstmt,pos);
		} else {
			ByteArrayInputStream bis = new ByteArrayInputStream(buf);
			pstmt.setBinaryStream(pos, bis, buf.length);
		}
	}

	private void setNullBinaryStream(PreparedStatement pstmt,int pos)throws SQLException{
		// Passes a one-byte stream with declared length 0, so the driver reads nothing and the
		// parameter gets an empty binary value rather than SQL NULL.
		String str = " ";
		InputStream is = new ByteArrayInputStream(str.getBytes());
		pstmt.setBinaryStream(pos, is, 0);
	}

	public Object getValue(ResultSet resultSet, int index, final int columnType)throws SQLException {
		// The column's JDBC type code picks the read method.
		switch (columnType) {
		case java.sql.Types.VARBINARY:
			// VARBINARY columns are read as strings, not bytes.
			return resultSet.getString(index);
		case java.sql.Types.BLOB:
			return resultSet.getBlob(index);
		default:
			try {
				InputStream in = resultSet.getBinaryStream(index);
				// SQL NULL yields the Primitive.NULL marker instead of null.
				if (in == null) {
					return Primitive.NULL;
				}
                
				// Reads the whole stream into memory; any Throwable here returns DEFAULT_IMAGE
				// instead of propagating.
				return new BinaryObject(IOUtils.inputStream2Bytes(in));
			} catch (Throwable ioe) {
				// 读取失败时返回默认图片
				return DEFAULT_IMAGE;
			}
		}
	}

}
