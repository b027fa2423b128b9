package com.fr.general;

import com.fr.stable.StringUtils;

import javax.imageio.ImageIO;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the framework's I/O helpers.
 */
public class IOUtils {

    /**
     * The image at a class path resource; null when it is missing or unreadable.
     */
    public static Image readImage(String resource) {
        InputStream in = IOUtils.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static void writeImage(BufferedImage image, String format, OutputStream out) throws IOException {
        ImageIO.write(image, format, out);
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] inputStream2Bytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            close(in);
        }
        return out.toByteArray();
    }

    /**
     * The stream's text in the given charset, UTF-8 when it is blank.
     */
    public static String inputStream2String(InputStream in, String charsetName) throws UnsupportedEncodingException {
        return new String(inputStream2Bytes(in), StringUtils.isBlank(charsetName) ? "UTF-8" : charsetName);
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
