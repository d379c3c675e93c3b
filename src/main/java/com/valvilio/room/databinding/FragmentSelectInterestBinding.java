/*
 * Base for the interest selection screen binding: it exposes the complete button, the check box,
 * the interest grid, the footer and the two header texts, and holds the SelectInterestViewModel
 * that setViewModel fills. The super call reserves one observable field slot, which the subclass
 * uses for the view model.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.genre.SelectInterestViewModel;

public abstract class FragmentSelectInterestBinding extends ViewDataBinding {
  public final Button completeButton;

  public final CheckBox checkBox;

  public final GridView interestGrid;

  public final LinearLayout footerLayout;

  public final TextView headerLabel;

  public final TextView headerNotice;

  protected SelectInterestViewModel mViewModel;

  protected FragmentSelectInterestBinding(Object _bindingComponent, View _root,
      Button completeButton, CheckBox checkBox, GridView interestGrid, LinearLayout footerLayout,
      TextView headerLabel, TextView headerNotice) {
    // One slot, index 0, is the view model registered through updateRegistration in the subclass.
    super(_bindingComponent, _root, 1);
    this.completeButton = completeButton;
    this.checkBox = checkBox;
    this.interestGrid = interestGrid;
    this.footerLayout = footerLayout;
    this.headerLabel = headerLabel;
    this.headerNotice = headerNotice;
  }

  public abstract void setViewModel(SelectInterestViewModel viewModel);
}
