/*
 * Jackson target for an aggregate with a count, three long amounts, a fixed flag and a list of
 * per-day entries of the same shape; unknown keys are skipped.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AffiliateModel {

    private int count;

    /**
     * The JSON key is lowercase "roompoint", so without this mapping the value would stay 0.
     */
    @JsonProperty("roompoint")
    private long roomPoint;

    private long price;

    private long point;

    private boolean fixed;

    /**
     * Stays null when the JSON has no "daily" key; an empty array gives an empty list.
     */
    private List<DailyAffiliateModel> daily;

    public int getCount() {
        return count;
    }

    public List<DailyAffiliateModel> getDaily() {
        return daily;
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

    public void setDaily(List<DailyAffiliateModel> daily) {
        this.daily = daily;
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
