/*
 * Adds has as another name for the inherited Commons Lang contains, an array membership check.
 */
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 数组帮助类
 *   1.判断数组是否包含某元素
 *
 */
public class ArrayUtil extends ArrayUtils {
    
    public static boolean has(Object[] array, Object element) {
        return contains(array, element);
    }
}
