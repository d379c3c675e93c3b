/*
 * Holds a year and a month together with a preformatted label and carries all three through a
 * Parcel; toString returns the label, so anything that prints the object shows that text.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AffiliateDateModel implements Parcelable {

    public String displayYearMonth;

    public int year;

    public int month;

    public AffiliateDateModel() { }

    /**
     * The label is stored as given and is never derived from year or month, so the caller keeps
     * the three consistent.
     */
    public AffiliateDateModel(int year, int month, String displayYearMonth) {
        this.year = year;
        this.month = month;
        this.displayYearMonth= displayYearMonth;
    }

    /**
     * Reads year, month and then the label in writeToParcel's order; swapping the two int reads
     * would silently exchange year and month.
     */
    public AffiliateDateModel(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        displayYearMonth = in.readString();
    }

    public static final Creator<AffiliateDateModel> CREATOR = new Creator<AffiliateDateModel>() {
        @Override
        public AffiliateDateModel createFromParcel(Parcel in) {
            return new AffiliateDateModel(in);
        }

        @Override
        public AffiliateDateModel[] newArray(int size) {
            return new AffiliateDateModel[size];
        }
    };

    public String getDisplayYearMonth() {
        return displayYearMonth;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Gives null when the no-arg constructor was used and no label was assigned.
     */
    @Override
    public String toString() {
        return displayYearMonth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeString(displayYearMonth);
    }
}
