package unnamed

import com.valvilio.room.common.collect.CollectViewModel
import com.valvilio.room.model.UserModel

/**
 * The collect card (CollectView) as its presenter drives it.
 */
interface CollectContract : CoreView2 {

    val viewModel: CollectViewModel

    fun setupView()

    fun clearBundleUsers()

    fun showDeleteConfirmDialog()

    fun showBundleUsers(bundleUsers: List<UserModel>)
}
