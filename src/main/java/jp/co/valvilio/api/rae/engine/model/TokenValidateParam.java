/*
 * Declares the read-only shape of a token validation request: an access token and a scope set.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.Set;

@AutoParcelGson
public abstract class TokenValidateParam implements Parcelable {

    public abstract String getAccessToken();
    public abstract Set<String> getScopes();

    public abstract static class Builder {

    }

}
