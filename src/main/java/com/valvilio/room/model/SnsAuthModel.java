/*
 * Holds one StatusModel per social service (facebook, mixi, twitter) for Jackson binding, with
 * unknown keys ignored. Callers either use the per-service getters or pick one by name through
 * getStatus.
 */
package com.valvilio.room.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SnsAuthModel {

    StatusModel facebook;

    StatusModel mixi;

    StatusModel twitter;

    public SnsAuthModel() {
    }

    public StatusModel getFacebook() {
        return facebook;
    }

    public StatusModel getMixi() {
        return mixi;
    }

    /**
     * Matches the name without regard to case, so "Twitter" returns the twitter status. Any other
     * name returns null. A null service throws NullPointerException, because equalsIgnoreCase is
     * called on it.
     */
    @Nullable
    public StatusModel getStatus(@NonNull String service) {
        if (service.equalsIgnoreCase("facebook")) {
            return facebook;
        } else if (service.equalsIgnoreCase("twitter")) {
            return twitter;
        } else if (service.equalsIgnoreCase("mixi")) {
            return mixi;
        }
        return null;
    }

    public StatusModel getTwitter() {
        return twitter;
    }

    public void setFacebook(StatusModel facebook) {
        this.facebook = facebook;
    }

    public void setMixi(StatusModel mixi) {
        this.mixi = mixi;
    }

    public void setTwitter(StatusModel twitter) {
        this.twitter = twitter;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing SnsAuthModel instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class StatusModel {

        /**
         * Boxed, so it stays null when no status was given.
         */
        Integer status;

        @JsonProperty("ticket_url")
        String ticketUrl;

        public StatusModel() {
        }

        public Integer getStatus() {
            return status;
        }

        public String getTicketUrl() {
            return ticketUrl;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTicketUrl(String ticketUrl) {
            this.ticketUrl = ticketUrl;
        }

    }

}
