package jp.co.valvilio.api.rae.memberinformation.model;

import auto.parcelgson.AutoParcelGson;

import org.threeten.bp.LocalDate;

@AutoParcelGson
@SuppressWarnings("EqualsAndHashcode")
public abstract class LimitedTimePointExpiration {

    public abstract LocalDate getExpirationDate();

    public abstract int getPoints();

    public abstract static class Builder {
    }
}
