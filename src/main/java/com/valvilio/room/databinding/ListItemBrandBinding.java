/*
 * Holds a brand list item's image, container, name and description as final fields set once by a
 * generated subclass, with zero observed fields. It also provides a static inflate that builds the
 * binding against a given parent without attaching it.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBrandBinding extends ViewDataBinding {

  public final ImageView brandImage;
  public final LinearLayout brandContainer;
  public final TextView brandName;
  public final TextView brandDescription;

  protected ListItemBrandBinding(Object bindingComponent, View root,
      ImageView brandImage, LinearLayout brandContainer, TextView brandName,
      TextView brandDescription) {
    super(bindingComponent, root, 0);
    this.brandImage = brandImage;
    this.brandContainer = brandContainer;
    this.brandName = brandName;
    this.brandDescription = brandDescription;
  }

  public static ListItemBrandBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // Because attach is false, root only supplies layout params and the caller adds the returned
    // view itself; with a null root the view gets no params from a parent.
    return (ListItemBrandBinding) ViewDataBinding.inflateInternal(inflater, 2131493096, root, false, DataBindingUtil.getDefaultComponent());
  }
}
