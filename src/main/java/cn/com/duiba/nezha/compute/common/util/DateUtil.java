/*
 * Formats the current moment with a DateStyle pattern, building a fresh SimpleDateFormat per call,
 * so no formatter is shared.
 */
package cn.com.duiba.nezha.compute.common.util;

import cn.com.duiba.nezha.compute.common.enums.DateStyle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurrentTime(DateStyle dateStyle) {
        return new SimpleDateFormat(dateStyle.getValue()).format(new Date());
    }
}
