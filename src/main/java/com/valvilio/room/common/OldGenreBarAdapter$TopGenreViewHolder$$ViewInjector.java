/*
 * Binds and unbinds the genre name TextView of a TopGenreViewHolder with ButterKnife. inject looks
 * the view up by id and fails if it is absent, and reset clears the field again.
 */
package com.valvilio.room.common;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class OldGenreBarAdapter$TopGenreViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final OldGenreBarAdapter.TopGenreViewHolder target, Object source) {
    target.genreName = (TextView) finder.findRequiredView(source, R.id.tv_genre_name, "field 'genreName'");
  }

  public static void reset(OldGenreBarAdapter.TopGenreViewHolder target) {
    target.genreName = null;
  }
}
