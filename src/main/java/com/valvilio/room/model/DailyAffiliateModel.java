/*
 * Jackson target for one day's entry: a day string plus the same count, amounts and fixed flag as
 * the aggregate model that lists these entries under "daily"; unknown keys are skipped.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DailyAffiliateModel {

    private int count;

    /**
     * Needed because the JSON key is lowercase "roompoint"; the other fields match the default
     * names taken from their setters.
     */
    @JsonProperty("roompoint")
    private long roomPoint;

    private long price;

    private long point;

    private boolean fixed;

    private String day;

    public int getCount() {
        return count;
    }

    public String getDay() {
        return day;
    }

    public long getPoint() {
        return point;
    }

    public long getPrice() {
        return price;
    }

    public long getRoomPoint() {
        return roomPoint;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRoomPoint(long roomPoint) {
        this.roomPoint = roomPoint;
    }
}
