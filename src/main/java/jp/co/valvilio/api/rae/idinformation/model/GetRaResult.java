package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Model object of GetRa API result.
 */
@AutoParcelGson
public abstract class GetRaResult implements Parcelable {

    /**
     * Never null on the implementing class, whose constructor rejects null.
     */
    public abstract String getRa();

    public abstract static class Builder {
    }

}
