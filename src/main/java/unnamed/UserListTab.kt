/*
 * Each user-list tab holds the string resource id for its title; title is a var, so assigning it
 * changes that constant for the whole process.
 */
package unnamed

import com.valvilio.room.R

enum class UserListTab(var title: Int){
    FOLLOWERS(R.string.follower),
    FOLLOWING(R.string.title_following),
    PEOPLE_WHO_LIKED_IT(R.string.title_people_who_like_it),
    PEOPLE_WHO_COLLECT_IT(R.string.title_people_who_collect_it),
    BLOCK_USERS_LIST(R.string.block_user_list),
    USER_RECOMMEND(R.string.discover_recommended_users),
    USER_RANKING(R.string.discover_ranking_users),
    USER_OFFICIAL(R.string.discover_official_users),
    USER_SEARCH(R.string.search_result)
}
