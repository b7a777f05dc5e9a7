/*
 * ObjectBox entity for one drink record: the drink time in milliseconds and the amount in
 * milliliters, with a getter and setter for each field.
 */
package com.water.cmlib.core.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 一条饮水记录：饮水时间（毫秒）与饮用量（毫升）。
 */
@Entity
public class RecordBean {
    /**
     * Zero on a new record. ObjectBox assigns the id on put.
     */
    @Id
    long id;
    /**
     * Epoch milliseconds, as the tests set it from System.currentTimeMillis.
     */
    long time;
    float amount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
