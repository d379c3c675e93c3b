/*
 * Drives the interest selection screen. loadInterests fetches the list on an io thread and stores
 * it in the view's SelectInterestViewModel on the main thread; saveInterests copies the checked
 * items to the user and sends their ids; finishSelection tracks them and closes the screen. Which
 * save call runs and how its result is handled depend on the view model's isUpdateMode. Every
 * subscription is added to the disposables inherited from CorePresenter.
 */
package com.valvilio.room.common.genre;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.model.RoomCategoryModel;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectInterestFragmentPresenter extends CorePresenter<SelectInterestMVP.View>
        implements SelectInterestMVP.Presenter {

    RoomRatTracker ratTracker;
    InterestApi interestApi;


    public SelectInterestFragmentPresenter(SelectInterestMVP.View view) {
        super(view);
        // Fills ratTracker and interestApi through the network component; every public method uses
        // one of them, so this must run before any call.
        RoomApp.netComponent.inject(this);
    }


    @Override
    public final void loadInterests() {
        getView().setLoading(true);

        final Disposable disposable = interestApi.getInterestsObservable().map(response -> {
            return extractData(response);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) interests -> {
                    onInterestsLoaded(interests);
                }, (Consumer<Throwable>) e -> onLoadError(e));
        disposables.add(disposable);

        // The section is tracked right after subscribing, before the list arrives.
        ratTracker.trackSection(getView());
    }

    private static List extractData(ApiResponse response) throws Exception {
        // The cast is unchecked; a payload that is not a List throws ClassCastException inside
        // map, and the subscription routes it to onLoadError.
        return (List) response.data;
    }

    @Override
    public final void saveInterests() {
        // The same selected test runs twice: once for the models stored on the user and once for
        // the ids sent to the server.
        final List<RoomCategoryModel> checkedInterests =
                Stream.of(getView().getInterestViewModel().categories)
                        .filter((Predicate<RoomCategoryModel>) SelectInterestFragmentPresenter::isInterestSelected)
                        .collect(Collectors.toList());
        getView().getInterestViewModel().user.setInterests(checkedInterests);

        getView().setLoading(false);

        List<Long> checkedCategories =
                Stream.of(getView().getInterestViewModel().categories)
                        .filter((Predicate<RoomCategoryModel>) SelectInterestFragmentPresenter::isCategorySelected)
                        .map((Function<RoomCategoryModel, Long>) SelectInterestFragmentPresenter::getCategoryId)
                        .collect(Collectors.toList());

        Observable apiCall;
        Consumer<ApiResponse> success;
        Consumer<Throwable> failure;
        // In update mode the response is counted and shown; otherwise a successful save goes
        // straight to finishSelection.
        if (getView().getInterestViewModel().isUpdateMode) {
            apiCall = interestApi
                    .setUserInterestsObservable(StringUtils.join(checkedCategories, ","))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            success = response -> onSaveResponse(response);
            failure = e -> onError(e);
        } else {
            apiCall = interestApi
                    .updateUserInterests(StringUtils.join(checkedCategories, ","))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            success = response -> onSaveSuccess(response);
            failure = e -> onSaveError(e);
        }

        // The raw Observable makes this subscribe unchecked; the Consumer pair picked above
        // decides the follow-up.
        Disposable disposable = apiCall.subscribe(success, failure);
        disposables.add(disposable);
    }


    @Override
    public final void finishSelection() {
        // Tracks the interests saveInterests stored on the user, so calling this before any save
        // reports the earlier list.
        ratTracker.trackInterests(getView().getInterestViewModel().user.getInterests(),
                getView().getInterestViewModel().isUpdateMode);
        getView().closeScreen();
    }

    private void onLoadError(Throwable e) throws Exception {
        getView().refresh();
        handleError(e, 0);
    }

    private void onInterestsLoaded(List interests) throws Exception {
        getView().refresh();
        getView().getInterestViewModel().categories = interests;
        // categories is assigned as a field, bypassing its setter, so the property change is
        // signalled here by hand.
        getView().getInterestViewModel().notifyPropertyChanged(34);
    }

    private void onSaveResponse(ApiResponse response) throws Exception {
        getView().refresh();
        int count;
        // The count prefers the data list size, then the meta total, then -1. For example, no data
        // with a total of 5 gives 5, and no data with no total gives -1.
        if (response.data != null) {
            count = ((List) response.data).size();
        } else if (response.meta.getTotal() == null) {
            count = -1;
        } else {
            count = response.meta.getTotal().intValue();
        }
        // This is the value the view model's getTotalCount returns to the view.
        getView().getInterestViewModel().selectionCount = count;
        getView().showResult();
    }

    private void onSaveSuccess(ApiResponse response) throws Exception {

        getView().refresh();
        // Outside update mode the flow ends here, with tracking and closing done by
        // finishSelection.
        finishSelection();
    }

    private void onSaveError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
    }

    private void onError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
    }

    /**
     * isInterestSelected and isCategorySelected apply the same test, one for each filter in
     * saveInterests.
     */
    private static boolean isInterestSelected(RoomCategoryModel category) {
        return category.isSelected();
    }

    private static boolean isCategorySelected(RoomCategoryModel category) {
        return category.isSelected();
    }

    private static Long getCategoryId(RoomCategoryModel category) {
        return category.getId();
    }
}
