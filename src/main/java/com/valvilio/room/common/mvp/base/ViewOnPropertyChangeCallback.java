/*
 * Abstract data-binding property-change callback type that adds no members.
 */
package com.valvilio.room.common.mvp.base;

import androidx.databinding.Observable;

public abstract class ViewOnPropertyChangeCallback extends Observable.OnPropertyChangedCallback {
}
