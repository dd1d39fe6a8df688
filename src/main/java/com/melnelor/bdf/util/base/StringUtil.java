/*
 * Adds toUpperFirstChar as another name for the inherited Commons Lang capitalize.
 */
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串帮助类
 *   1.首字母大写
 *
 */
public class StringUtil extends StringUtils {
    
    public static String toUpperFirstChar(String str) {
        return capitalize(str);
    }
}
