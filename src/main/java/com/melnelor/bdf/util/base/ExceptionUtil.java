/*
 * Shortens an exception message. For a RuntimeException whose message contains "Exception: ", it
 * returns the text after that marker up to the first line break, dropping a trailing carriage
 * return; other messages are returned whole, and null stays null.
 */
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * 异常帮助类
 *   1.获取异常信息
 *
 */
public class ExceptionUtil extends ExceptionUtils {
    private static final String EXCEPTION_STRING = "Exception: ";
    
    public static String getMessage(Exception e) {
        String msg = e.getMessage();
        if (msg == null) {
            return msg;
        }
        if (e instanceof RuntimeException) {
            int beginIndex = msg.indexOf(EXCEPTION_STRING);
            if (beginIndex < 0) {
                return msg;
            } else {
                beginIndex += EXCEPTION_STRING.length();
                // The break is searched from the start, so in "x\nFooException: y" it lies before
                // the marker and the rest, "y", is returned.
                int endIndex = msg.indexOf("\n");
                if (endIndex > 0 && msg.charAt(endIndex - 1) == '\r') {
                    endIndex--;
                }
                
                if (endIndex > beginIndex) {
                    return msg.substring(beginIndex, endIndex);
                } else {
                    return msg.substring(beginIndex);
                }
            }
        } else {
            return msg;
        }
    }
}
