/*
 * Holds date patterns as SimpleDateFormat strings; the single constant includes milliseconds.
 */
package cn.com.duiba.nezha.compute.common.enums;

public enum DateStyle {
    YYYY_MM_DD_HH_MM_SS_SSS("yyyy-MM-dd HH:mm:ss.SSS");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
