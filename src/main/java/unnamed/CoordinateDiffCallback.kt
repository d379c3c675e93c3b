/*
 * Tells DiffUtil which section items are the same across list updates and whether they changed.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import unnamed.SectionItem.CoordinateSectionItem
import unnamed.SectionItem.LoginSectionItem
import unnamed.SectionItem.PickUpSectionItem
import unnamed.SectionItem.TitleSectionItem

internal object CoordinateDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
    /**
     * Pick-up and coordinate items match by coordinate uuid, title items by title text, and any
     * two login items match. Different subtypes never match, e.g. a PickUpSectionItem and a
     * CoordinateSectionItem with the same uuid.
     */
    override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean {
        return oldItem is PickUpSectionItem && newItem is PickUpSectionItem && oldItem.coordinate.uuid == newItem.coordinate.uuid ||
                oldItem is CoordinateSectionItem && newItem is CoordinateSectionItem && oldItem.coordinate.uuid == newItem.coordinate.uuid ||
                oldItem is TitleSectionItem && newItem is TitleSectionItem && oldItem.title == newItem.title ||
                oldItem is LoginSectionItem && newItem is LoginSectionItem
    }

    override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean {
        // Coordinates are compared whole with ==, so a change in any field used by their equals
        // triggers a rebind.
        return oldItem is PickUpSectionItem && newItem is PickUpSectionItem && oldItem.coordinate == newItem.coordinate ||
                oldItem is CoordinateSectionItem && newItem is CoordinateSectionItem && oldItem.coordinate == newItem.coordinate ||
                oldItem is TitleSectionItem && newItem is TitleSectionItem && oldItem.title == newItem.title ||
                oldItem is LoginSectionItem && newItem is LoginSectionItem
    }
}
