/*
 * Reads settings from the Spring Environment, and reads message texts from a classpath file that
 * is loaded once and then cached for the life of the class.
 */
package com.melritra.common.utils;

import cn.hutool.extra.spring.SpringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropertiesUtil {

    private static final String MESSAGE_FILE = "message.properties";

    /**
     * This field stays null until the first getMessage call. Because it is volatile, a thread that
     * sees it set also sees the fully loaded Properties.
     */
    private static volatile Properties messages;

    /**
     * A setting from the Spring Environment (application.yml and its profiles); null if unset.
     */
    public static String getConfig(String key) {
        return SpringUtil.getProperty(key);
    }

    /**
     * The text for a message code from classpath:message.properties (UTF-8); null if unknown.
     */
    public static String getMessage(String code) {
        return messages().getProperty(code);
    }

    /**
     * Uses double-checked locking. The unlocked read serves the common case, and the second read
     * inside the lock stops two threads from both loading the file.
     */
    private static Properties messages() {
        Properties loaded = messages;
        if (loaded == null) {
            synchronized (PropertiesUtil.class) {
                loaded = messages;
                if (loaded == null) {
                    loaded = new Properties();
                    try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(MESSAGE_FILE)) {
                        // A missing file is not an error: the empty Properties is cached, and
                        // every code then answers null.
                        if (in != null) {
                            // The file is read through a UTF-8 Reader because Properties.load on a
                            // raw stream reads ISO-8859-1 and would garble non-Latin text.
                            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                                loaded.load(reader);
                            }
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    messages = loaded;
                }
            }
        }
        return loaded;
    }
}
