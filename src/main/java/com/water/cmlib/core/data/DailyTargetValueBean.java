/*
 * ObjectBox entity holding one day's intake target, looked up by a yyyy-MM-dd day string, with a
 * plain getter and setter per field.
 */
package com.water.cmlib.core.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 某一天的饮水目标，按 "yyyy-MM-dd" 日期字符串查找。
 */
@Entity
public class DailyTargetValueBean {
    /**
     * ObjectBox treats zero as a new object and assigns the id when the object is put.
     */
    @Id
    long id;
    /**
     * Lookups compare this string directly, so it must be written in the same yyyy-MM-dd form the
     * lookup uses.
     */
    String dayString;
    int targetValue;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDayString() {
        return dayString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }
}
