/*
 * Declares an empty module class with no providers or state.
 */
package com.valvilio.room.services.inject;

public class PicassoModule {
}
