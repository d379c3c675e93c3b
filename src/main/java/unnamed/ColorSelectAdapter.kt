/*
 * Lists color choices in a RecyclerView, with each row inflated through data binding and filled
 * from the ColorAppModel at its position. The row whose model id equals selectedColorId gets the
 * pink name color and a visible check mark, and tapping any row passes its model to
 * onColorSelected. selectedColorId is fixed at construction, so the highlighted row only moves
 * with a new adapter.
 */
package unnamed

import com.valvilio.room.databinding.ListItemColorSelectBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.ColorAppModel

class ColorSelectAdapter(
    private val context: Context,
    private val colorList: List<ColorAppModel>,
    private val onColorSelected: (ColorAppModel) -> Unit,
    /**
     * Id of the currently selected color.
     */
    private val selectedColorId: Int
) : RecyclerView.Adapter<ColorSelectAdapter.ColorViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = DataBindingUtil.inflate<ListItemColorSelectBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_color_select, parent, false
        )
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val colorModel: ColorAppModel = colorList[position]
        // Ids decide the selection: with selectedColorId 3, only the row whose model id is 3 is
        // marked, and if no id matches, no row is marked.
        val isSelected = selectedColorId == colorModel.id
        holder.binding.apply {
            colorName.text = colorModel.name
            // Text color and check mark are both set on every bind, so a recycled holder never
            // keeps an earlier row's selected look.
            colorName.setTextColor(
                if (isSelected) {
                    context.resources.getColor(R.color.room_pink)
                } else {
                    context.resources.getColor(R.color.gray_33)
                }
            )

            colorItem.setOnClickListener { onColorSelected(colorModel) }
            colorImage.setImageDrawable(
                context.getDrawable(colorModel.imageResId)
            )

            checkMark.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount(): Int = colorList.size

    class ColorViewHolder(val binding: ListItemColorSelectBinding) :
        RecyclerView.ViewHolder(binding.root)
}
