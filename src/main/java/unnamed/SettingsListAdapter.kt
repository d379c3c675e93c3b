/*
 * Settings list adapter that chooses a title cell or a badge cell for each row from the item's
 * type.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.BindAdapter

class SettingsListAdapter constructor(context: Context) :
    BindAdapter<Setting, BindAdapter.BindViewHolder>(context) {
    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder compares it with
     * TITLE.ordinal. Reordering the enum changes the numbers but keeps both sides in step.
     */
    override fun getItemViewType(position: Int): Int {
        val item: Setting = getItem(position)
        return item.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindAdapter.BindViewHolder {
        var binding: ViewDataBinding
        if (viewType == SettingItemType.TITLE.ordinal) {
            // With a null parent, the layout attributes on the XML root are not applied during
            // inflation.
            binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.cell_settings_list_section_title,
                null, false
            )!!
        } else {
            // Every type other than TITLE falls through to the badge layout, including any type
            // added later.
            binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.cell_settings_list_item_badge,
                null, false
            )!!
        }
        // Only the root view goes into the holder, and the binding object is not kept.
        return BindAdapter.BindViewHolder(binding.getRoot())
    }
}
