/*
 * Contract for a screen that lists coordinate models through a CoordinateListViewModel, with setup
 * steps, a paging check, user binding, list updates and navigation.
 */
package unnamed

import android.content.Intent
import com.valvilio.room.search.coodinate.CoordinateListViewModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel

interface CoordinateView4: CoreView2, Trackable {
    val viewModel: CoordinateListViewModel

    fun initViewModel()

    fun initView()

    fun initData()

    fun hasMore(): Boolean

    fun bindUser(userModel: UserModel)

    fun appendItems(newItems: MutableList<CoordinateModel>, append: Boolean)

    /**
     * The request code defaults to null.
     */
    fun navigateTo(intent: Intent, requestCode: Int? = null)
}
