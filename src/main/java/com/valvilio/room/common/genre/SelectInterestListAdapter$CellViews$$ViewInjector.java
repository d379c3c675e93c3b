/*
 * Binds and unbinds the six view fields of a SelectInterestListAdapter cell holder. inject looks
 * each view up by id in source through the Finder and casts it to the field's type, and reset sets
 * all six to null so the holder no longer keeps any view.
 */
package com.valvilio.room.common.genre;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class SelectInterestListAdapter$CellViews$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final SelectInterestListAdapter.CellViews target, Object source) {
    // A view found with the wrong type throws ClassCastException at its cast.
    target.container = (RelativeLayout) finder.a(source, R.id.rl_cell_container, "field 'container'");
    target.interestImage = (ImageView) finder.a(source, R.id.iv_interest_image, "field 'interestImage'");
    target.checkIcon = (ImageView) finder.a(source, R.id.iv_check, "field 'checkIcon'");
    target.interestLabel = (TextView) finder.a(source, R.id.tv_interest_label, "field 'interestLabel'");
    target.triangle = (ImageView) finder.a(source, R.id.iv_corner_triangle, "field 'triangle'");
    target.redRectangleFrame = (ImageView) finder.a(source, R.id.iv_red_rectangle_frame, "field 'redRectangleFrame'");
  }

  public static void reset(SelectInterestListAdapter.CellViews target) {
    target.container = null;
    target.interestImage = null;
    target.checkIcon = null;
    target.interestLabel = null;
    target.triangle = null;
    target.redRectangleFrame = null;
  }
}
