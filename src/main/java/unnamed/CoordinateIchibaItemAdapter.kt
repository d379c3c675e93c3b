/*
 * Binds a list of item models to rows showing an image, shop name, item name, price, status label
 * and a select button. The caller supplies the list and a callback. Tapping select passes that
 * row's model to the callback and then rebinds every row, so a selectedItemKey changed inside the
 * callback shows at once.
 */
package unnamed

import com.valvilio.room.databinding.ListItemIchibaItemBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CoordinateIchibaItemAdapter(
  private val context: Context,
  itemList: List<CoordinateIchibaItemModel>,
  private val selectedItemCallback: (CoordinateIchibaItemModel) -> Unit
) : RecyclerView.Adapter<CoordinateIchibaItemAdapter.ItemViewHolder>() {
  /**
   * Lateinit field set by the inject call in init; reading it before injection throws.
   */
  @Inject
  lateinit var imageLoader: ImageLoader3

  var items: List<CoordinateIchibaItemModel> = itemList

  /**
   * Nothing in this class writes this; the caller sets it. Only the row whose item key equals it
   * is shown as selected.
   */
  var selectedItemKey: String? = null

  init {
    RoomApp.netComponent.inject(this)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = DataBindingUtil.inflate<ListItemIchibaItemBinding>(
      inflater,
      R.layout.list_item_ichiba_item,
      parent,
      false
    )!!
    return ItemViewHolder(binding)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    val model = items[position]
    val binding = holder.binding

    // A null or blank URL skips the loader entirely and sets the placeholder directly.
    if (model.itemModel.picture?.url.isNullOrBlank().not()) {
      imageLoader.with(context)
        .load(model.itemModel.picture?.url)
        .placeholder(R.drawable.common_no_image)
        .error(R.drawable.common_no_image)
        .into(binding.ivItemImage)
    } else {
      binding.ivItemImage.setImageResource(R.drawable.common_no_image)
    }

    // A null shop hides the label; its text then becomes null.
    binding.tvShopName.visibility = if (model.itemModel.shop == null) View.GONE else View.VISIBLE
    binding.tvShopName.text = model.itemModel.shop?.name
    binding.tvItemName.text = model.itemModel.name

    val priceText = AppUtils.formatPrice(context.resources, model.itemModel.price, model.itemModel.hasPriceRange)
    binding.tvItemPrice.text = priceText

    val itemCartStatus = AppUtils.getItemStatus(model.itemModel)
    // Only PurchaseStatusNow hides the label. Any other status, including null, shows it, and a
    // null status or resource id leaves it empty.
    if (itemCartStatus == AppUtils.ItemStatus.PurchaseStatusNow) {
      binding.tvItemStatus.visibility = View.GONE
    } else {
      binding.tvItemStatus.visibility = View.VISIBLE
      val cartStatusTextResId = itemCartStatus?.resourceId
      binding.tvItemStatus.text = if (cartStatusTextResId == null) {
        ""
      } else {
        context.resources.getString(cartStatusTextResId)
      }
    }

    // Deleted items get grey styling and a null click listener. The listener must be cleared
    // because a recycled holder would otherwise keep the previous row's listener.
    if (itemCartStatus == AppUtils.ItemStatus.ItemStatusDeleted) {
      binding.selectButtonContainer.background = context.getDrawable(R.drawable.bg_white_with_grey_round_border)
      binding.btnSelect.setTextColor(context.getColor(R.color.grey_d8_background))
      binding.btnSelect.setOnClickListener(null)
    } else {
      binding.selectButtonContainer.background =
        context.getDrawable(R.drawable.bg_white_with_pink_round_border_large_size)
      binding.btnSelect.setTextColor(context.getColor(R.color.room_pink))
      // The callback runs before notifyDataSetChanged, so any selection change it makes is drawn
      // in the rebind.
      binding.btnSelect.setOnClickListener {
        selectedItemCallback(model)
        notifyDataSetChanged()
      }
    }

    val isItemSelected = selectedItemKey == model.itemModel.key
    // Both views are set in each branch, because recycled holders carry the previous row's
    // visibility.
    if (isItemSelected) {
      binding.selectButtonContainer.visibility = View.GONE
      binding.selectedView.visibility = View.VISIBLE
    } else {
      binding.selectButtonContainer.visibility = View.VISIBLE
      binding.selectedView.visibility = View.GONE
    }
  }

  /**
   * Holds the inflated binding so onBindViewHolder can reach each view without looking it up.
   */
  @StabilityInferred(parameters = 0)
  class ItemViewHolder(val binding: ListItemIchibaItemBinding) :
    RecyclerView.ViewHolder(binding.root)
}
