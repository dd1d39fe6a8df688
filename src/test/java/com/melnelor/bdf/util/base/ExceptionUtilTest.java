/*
 * Fixes ExceptionUtil.getMessage's rules. For a RuntimeException it keeps the text after a leading
 * "ClassName: " and before the first line break. A plain Exception's message comes back unchanged,
 * and a missing message gives null.
 */
package com.melnelor.bdf.util.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import org.junit.Test;

public class ExceptionUtilTest {

    @Test
    public void shortMessageOfWrappedCause() {
        // The wrapping exception's message is the cause's toString(), "java.io.IOException: disk
        // full".
        assertEquals("disk full", ExceptionUtil.getMessage(new RuntimeException(new IOException("disk full"))));
    }

    @Test
    public void messageRules() {
        assertEquals("first", ExceptionUtil.getMessage(
                new RuntimeException("java.lang.IllegalStateException: first\r\n\tat second")));
        assertEquals("no prefix here", ExceptionUtil.getMessage(new RuntimeException("no prefix here")));
        assertEquals("java.io.IOException: checked", ExceptionUtil.getMessage(new Exception("java.io.IOException: checked")));
        assertNull(ExceptionUtil.getMessage(new RuntimeException()));
    }
}
