/*
 * Produces DATA in one build call that may throw EXCEPTION.
 */
package com.valvilio.room.services.advertising;

interface AsyncBuilder<DATA, SUCCESS_LISTENER, ERROR_LISTENER, EXCEPTION extends Exception>
{
    public abstract DATA build() throws EXCEPTION;
}
