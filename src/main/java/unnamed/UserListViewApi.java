package unnamed;

import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.valvilio.room.model.UserModel;

import java.util.List;

/**
 * The list part of the legacy user list screen, as its presenter drives it.
 */
public interface UserListViewApi {

    void updateList(@NonNull List<UserModel> users, boolean isAddMore, boolean isFullLoaded);

    void removeFooter();

    List<UserModel> getUsers();

    void refresh();

    boolean hasAdapterData();

    int getLastVisiblePosition();

    void addHeader(@NonNull AppUser user);

    int getCount();

    long getItemId(int position);

    void removeUser(Long userId);

    void setup(@NonNull AbsListView.OnScrollListener onScrollListener, @NonNull AppUser userId);

    void loadMore();

    void clearAdapter();

    void replaceUser(UserModel followModel);
}
