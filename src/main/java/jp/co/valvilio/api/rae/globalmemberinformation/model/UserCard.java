package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.ZonedDateTime;

/**
 * Card information
 */
@AutoParcelGson
@Deprecated
public abstract class UserCard implements Parcelable {

    /**
     * Internal id
     */
    public abstract String getId();

    /**
     * Card number
     */
    public abstract String getNumber();

    /**
     * Name on card
     */
    public abstract String getHolderName();

    /**
     * Brand of card
     */
    public abstract String getBrand();

    /**
     * What month in the year the card expires.
     */
    public abstract Integer getExpiryMonth();

    /**
     * Year the card expires.
     */
    public abstract Integer getExpiryYear();

    // Get the payment token
    public abstract String getToken();

    /**
     * The status of the card
     */
    public abstract CardStatusType getStatus();

    /**
     * Whether the card is the user's default card
     */
    public abstract boolean isDefault();

    /**
     * Credit card type
     */
    public abstract String getType();

    /**
     * The date the card was updated
     */
    public abstract ZonedDateTime getUpdatedDatetime();

    /**
     * The date the card was registered
     */
    public abstract ZonedDateTime getRegisteredDatetime();

    /**
     * The Builder is deprecated along with the class. Expiry month and year are Integer, so
     * unboxing them without a null check can throw.
     */
    @Deprecated
    public abstract static class Builder {
    }

}
