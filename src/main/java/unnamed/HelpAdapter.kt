package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.BindAdapter
import com.valvilio.room.databinding.CellHelpListItemAppVersionBinding
import com.valvilio.room.settings.support.help.HelpChildMenu
import com.valvilio.room.utils.RoomCommonUtil

/**
 * Help menu rows: each [HelpChildMenu] shows its text through the cell binding, and APP_VERSION
 * also shows the installed version.
 */
class HelpAdapter(context: Context, menuItems: List<HelpChildMenu>) :
    BindAdapter<HelpChildMenu, BindAdapter.BindViewHolder>(context) {

    init {
        setItems(menuItems)
    }

    /**
     * The ordinal is the view type, so onCreateViewHolder can tell the version row apart.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindAdapter.BindViewHolder {
        val binding: ViewDataBinding
        if (viewType == HelpChildMenu.APP_VERSION.ordinal) {
            val versionBinding = DataBindingUtil.inflate<CellHelpListItemAppVersionBinding>(
                LayoutInflater.from(context),
                R.layout.cell_help_list_item_app_version,
                parent, false
            )
            // Set once per holder: the version does not change with the row it shows.
            versionBinding.versionNumber.text = RoomCommonUtil.getAppVersionName(context)
            binding = versionBinding
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.cell_help_list_item,
                parent, false
            )
        }
        return BindAdapter.BindViewHolder(binding.root)
    }
}
