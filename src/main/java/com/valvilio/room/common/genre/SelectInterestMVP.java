/*
 * Contract for the interest selection screen: the presenter loads, saves and finishes the
 * selection, and the view exposes its SelectInterestViewModel, shows results and loading, and
 * closes the screen.
 */
package com.valvilio.room.common.genre;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface SelectInterestMVP {
  interface Presenter extends CoreMvp.Presenter {
    void loadInterests();

    void saveInterests();

    void finishSelection();
  }

  interface View extends CoreMvp.View, RatSectionTrackable {
    SelectInterestViewModel getInterestViewModel();

    void showResult();

    void setLoading(boolean cancelable);

    void closeScreen();
  }
}
