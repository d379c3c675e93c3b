/*
 * Models one HTTP cookie as a name-value pair with an optional domain, expiry, path and secure
 * flag. parse turns a Set-Cookie style string into an instance, and toString builds the same kind
 * of string back. The Parcel path depends on both: it writes toString into a Bundle under "data"
 * and re-parses that text on read. equals and hashCode cover every field and compare the expiry by
 * its text.
 */
package com.valvilio.room.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BlankUrlChecker;

public class Cookie implements Parcelable {

    @SerializedName("name")
    String name;

    @SerializedName("value")
    String value;

    @SerializedName("domain")
    String domain;

    @SerializedName("expires")
    Date expires;

    @SerializedName("path")
    String path;

    @SerializedName("secure")
    boolean secure;

    /**
     * Starts with an empty, not null, name and value so that parse can return an instance even
     * when no pair is found; domain, expires and path stay null.
     */
    public Cookie() {
        this.name = "";
        this.value = "";
        this.secure = false;
    }

    public Cookie(String name, String value, String domain, Date expires, String path, boolean secure) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.expires = expires;
        this.path = path;
        this.secure = secure;
    }

    /**
     * The input must be non-null. For example, "sid=abc; Path=/; Secure" gives name "sid", value
     * "abc", path "/" and secure true.
     */
    public static Cookie parse(String cookie) {
        Cookie output = new Cookie();
        boolean isNameValueStored = false;

        // Each segment splits only on its first "=", so a value that contains "=" stays whole;
        // attribute names match case-insensitively, and unknown ones such as max-age are dropped.
        for (String item: cookie.split(";")) {
            String[] pair = item.split("=", 2);

            if (pair.length == 2) {
                String key = pair[0].trim();
                String value = pair[1].trim();
                // Only the first item may hold the cookie's name and value
                if (!isNameValueStored) {
                    output.setName(key);
                    output.setValue(value);
                } else if (key.equalsIgnoreCase("domain")) {
                    output.setDomain(value);
                } else if (key.equalsIgnoreCase("path")) {
                    output.setPath(value);
                } else if (key.equalsIgnoreCase("expires")) {
                    // Uses the same pattern that toString writes, so a cookie's own output can be
                    // parsed back.
                    output.setExpires(BlankUrlChecker.parseDate("EEEE, dd-MMM-yyyy HH:mm:ss z", value, null));
                }
            } else if (pair.length == 1) {
                String key = pair[0].trim();
                if (key.equalsIgnoreCase("secure")) {
                    output.setSecure(true);
                }
            }
            // Set after every segment, including one without "=", so when the first segment has no
            // "=" the name and value stay empty.
            isNameValueStored = true;
        }

        return output;
    }

    public boolean isSecure() {
        return secure;
    }

    public static final Creator<Cookie> CREATOR = new Creator<Cookie>() {
        @Override
        public Cookie createFromParcel(Parcel in) {
            // The Bundle holds the single "data" string from writeToParcel, and every field is
            // restored by re-parsing that text.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            return parse(bundle.getString("data"));
        }

        @Override
        public Cookie[] newArray(int size) {
            return new Cookie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cookie)) return false;

        Cookie cookie = (Cookie) o;

        if (isSecure() != cookie.isSecure()) return false;
        if (getName() != null ? !getName().equals(cookie.getName()) : cookie.getName() != null)
            return false;
        if (getValue() != null ? !getValue().equals(cookie.getValue()) : cookie.getValue() != null)
            return false;
        if (getDomain() != null ? !getDomain().equals(cookie.getDomain()) : cookie.getDomain() != null)
            return false;
        // Date.toString drops milliseconds, so expiries 200 ms apart count as equal; hashCode uses
        // the same text, which keeps equal cookies hashing alike.
        if (getExpires() != null ? !getExpires().toString().equals(cookie.getExpires() != null ? cookie.getExpires().toString() : null) : cookie.getExpires() != null)
            return false;
        return getPath() != null ? getPath().equals(cookie.getPath()) : cookie.getPath() == null;

    }

    public String getDomain() {
        return domain;
    }

    public Date getExpires() {
        return expires;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order and on the same terms as equals, multiplying the
        // running value by 31 before each step.
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        result = 31 * result + (getDomain() != null ? getDomain().hashCode() : 0);
        result = 31 * result + (getExpires() != null ? getExpires().toString().hashCode() : 0);
        result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
        result = 31 * result + (isSecure() ? 1 : 0);
        return result;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder cookie = new StringBuilder();
        cookie.append(name);
        cookie.append("=");
        cookie.append(value);

        if (domain != null) {
            cookie.append("; domain=");
            cookie.append(domain);
        }

        if (expires != null) {
            cookie.append("; expires=");
            // Locale.ENGLISH keeps day and month names independent of the device locale, and the
            // pattern keeps only whole seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH);
            cookie.append(sdf.format(expires));
        }

        if (path != null) {
            cookie.append("; path=");
            cookie.append(path);
        }

        if (secure) {
            cookie.append("; secure");
        }


        return cookie.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("data", toString());
        dest.writeBundle(bundle);
    }
}
