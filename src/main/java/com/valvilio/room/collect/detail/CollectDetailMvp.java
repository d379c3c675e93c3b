/*
 * Defines the presenter and view contract for the collect detail screen. The presenter handles
 * loading, paging, refresh, liking, search, recommendations, edit, delete, report and share. The
 * view renders the collect, comments, text, confirmations and loading state, and exposes its
 * CollectDetailViewModel. DefaultImpls fills in refresh arguments from a bit mask.
 */
package com.valvilio.room.collect.detail;

import android.content.Intent;

import com.annimon.stream.function.Consumer;
import com.valvilio.room.common.mvp.core.Action0;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.model.RecommendItemModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CollectDetailMvp {

  interface Presenter extends CoreMvp.Presenter {
    void goBack();

    /**
     * Both outcomes arrive as Kotlin Function0 callbacks, so Java lambdas must return
     * Unit.INSTANCE.
     */
    void cancelDelete(Function0<Unit> onSuccess, Function0<Unit> onError);

    void confirmDelete(Function0<Unit> onSuccess, Function0<Unit> onError);

    void searchKeyword(String keyword);

    /**
     * The parameter is a boxed Long, so callers can pass null.
     */
    void likeCollect(Long collectId);

    void loadCollect(Long collectId);

    void onRecommendClick(RecommendItemModel item);

    void refresh(boolean reload, boolean showLoading, Action0 onComplete);

    void start();

    void onEdit();

    void onDelete();

    void onLoadMore();

    void onReport();

    void onResume();

    void onRefresh();

    void onShare();

    final class DefaultImpls {
      // Calls refresh with true, true and null for each argument whose bit is set in mask.
      public static void refresh(Presenter presenter, boolean reload, boolean showLoading,
          Action0 onComplete, int mask) {
        // Example: mask 5 sets bits 1 and 4, so the call becomes refresh(true, showLoading, null).
        // Mask 0 passes all three arguments unchanged, and bits above 4 have no effect.
        presenter.refresh((mask & 1) != 0 ? true : reload, (mask & 2) != 0 ? true : showLoading,
            (mask & 4) != 0 ? null : onComplete);
      }
    }
  }

  interface View extends CoreMvp.View, RatSectionTrackable {
    void addComment(CommentModel comment);

    /**
     * The result is delivered through an annimon stream Consumer rather than returned.
     */
    void fetchCollect(long collectId, Consumer<Long> result);

    boolean isLoggedIn();

    void openCollect(long collectId);

    void showCollect(CollectModel collect, boolean following);

    void showText(String text);

    void showConfirm(int messageRes, Action0 listener);

    void startActivityForResult(Intent intent, int requestCode);

    void hideLoading();

    void refreshView();

    void showLoading();

    CollectDetailViewModel getDetailViewModel();
  }
}
