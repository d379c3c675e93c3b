/*
 * Holds settings for a paged user list. By default it targets the User type and the USER_SEARCH
 * tab, with ranking and user search both off.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class UserPagedAdapterConfig(
  val userType: UserListEvent.UserType = UserListEvent.UserType.User,
  val contentType: UserListTab = UserListTab.USER_SEARCH,
  val showRanking: Boolean = false,
  val isUserSearch: Boolean = false
)
