/*
 * Drives the interest-selection screen. setupView loads categories from the API into the view
 * model. saveSelectedInterests copies the selected categories onto the user, then saveInterests
 * sends the selected IDs to one of two endpoints. The endpoint depends on the auto-follow flag. A
 * plain save finishes by tracking and opening the room. An auto-follow save updates the following
 * count and shows a success message. Requests run on the IO scheduler, deliver on the main thread,
 * and are added to the shared subscription collection.
 */
package unnamed;

import com.valvilio.room.RoomApp;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

public class InterestsPresenter extends ApiPresenter<InterestsView> implements InterestsContract {

    public SessionManager userSession;
    public RoomRatTracker navigator;
    public BrazeService selectionHelper;
    public InterestApi apiService;

    public InterestsPresenter(InterestsView view) {
        super(view);
        // The four service fields are assigned nowhere else in this class, so every method that
        // uses them depends on this injection.
        RoomApp.netComponent.inject(this);
    }

    private void startNavigation(){
        navigator.trackPageViewWithStatus(getView());
    }

    @Override
    public void saveSelectedInterests() {
        List<RoomCategoryModel> selectedInterests = new ArrayList<>();

        // With null categories the list stays empty, and the user's interests are then set to an
        // empty list.
        if (getView().getInterestsViewModel().getCategories() != null) {
            selectedInterests = Stream.of(getView().getInterestsViewModel().getCategories()).filter(roomCategoryModel -> roomCategoryModel.isSelected()).collect(Collectors.toList());

        }

        // If neither the view model nor the session has a user, nothing is stored and no request
        // is sent.
        if (getView().getInterestsViewModel().getUser() == null) {
            UserModel userModel = userSession.getCurrentUser();
            if (userModel != null) {
                getView().getInterestsViewModel().setUser(userModel);
                applyInterests(selectedInterests);
            }
        } else {
            applyInterests(selectedInterests);
        }
    }

    /**
     * Requires a user in the view model. saveSelectedInterests ensures one before calling.
     */
    public final void applyInterests(List<RoomCategoryModel> interests) {
        getView().getInterestsViewModel().getUser().setInterests(interests);
        saveInterests();
    }

    @Override
    public void finish() {
        navigator.trackSignupInterests(getView().getInterestsViewModel().getUser().getInterests(), getView().getInterestsViewModel().isAutoFollow());
        getView().goToRoom();
    }

    @Override
    public void setupView() {
        getView().showLoadingDialog(true);
        // The response payload is cast to a raw List of categories. Failures hide the loader and
        // go to handleThrowable.
        Disposable subscription = apiService.getInterestsObservable().map(response -> (List) response.data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCategoriesLoaded, this::onCategoriesError);
        getSubscriptions().add(subscription);
        startNavigation();
    }

    public final void onCategoriesLoaded(List data) throws Exception {
        getView().hideLoadingDialog();
        getView().getInterestsViewModel().setCategories(data);
    }

    public final void onCategoriesError(Throwable e) throws Exception {
        getView().hideLoadingDialog();
        handleThrowable(e, 0);
    }

    public final void saveInterests() {
        getView().showLoadingDialog(false);

        List selectedInterests = new ArrayList<>();
        if (getView().getInterestsViewModel().getCategories() != null) {
            // Sends only the IDs of selected categories, joined with a comma separator, rather
            // than whole models.
            selectedInterests = Stream.of(getView().getInterestsViewModel().getCategories()).filter(roomCategoryModel -> roomCategoryModel.isSelected()).map(roomCategoryModel -> roomCategoryModel.getId()).collect(Collectors.toList());
        }
        // The lambdas below need an effectively final copy.
        List savedInterests = selectedInterests;
        Disposable subscription;
        // The auto-follow flag picks the endpoint and the success path. Only the plain save calls
        // finish.
        if (getView().getInterestsViewModel().isAutoFollow()) {
            subscription = apiService.updateInterestsAndAutoFollow(BlankUrlChecker.join(selectedInterests, ",")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onAutoFollowSuccess(savedInterests, response), throwable -> onAutoFollowError(throwable));
        } else {
            subscription = apiService.setUserInterestsObservable(BlankUrlChecker.join(selectedInterests, ",")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onInterestsSaved(savedInterests, response), throwable -> onInterestsError(throwable));
        }
        getSubscriptions().add(subscription);
    }

    public final void onInterestsSaved(List selectedInterests, ApiResponse response) throws Exception {
        selectionHelper.setInterests(selectedInterests, true);
        getView().hideLoadingDialog();
        finish();
    }

    public final void onInterestsError(Throwable e) throws Exception {
        handleThrowable(e, 0);
    }


    public final void onAutoFollowSuccess(List selectedInterests, ApiResponse response) throws Exception {
        selectionHelper.setInterests(selectedInterests, true);
        getView().hideLoadingDialog();
        int currentFollower = getView().getInterestsViewModel().getUser().getFollowingUsers();
        // Adds the number of followed users to the current count. Example: following 5 with a data
        // list of 3 gives 8. With null data and a meta total of 4 it gives 9. With both null it
        // adds -1, giving 4.
        int totalFollowers = response.data != null ? ((List) response.data).size()
                : response.meta.getTotal() == null ? -1 : response.meta.getTotal();
        currentFollower += totalFollowers;
        getView().getInterestsViewModel().setFollowingUsers(currentFollower);

        getView().displayAutoFollowSuccess();
    }



    public final void onAutoFollowError(Throwable e) throws Exception {
        handleThrowable(e, 0);
    }
}
