/*
 * Shows a list of date models with a header row inserted wherever the year changes, using two
 * data-bound view holders. The init block builds items once from dateModels, so a later change to
 * dateModels does not change items. A year of 0 marks a header: getItemViewType uses it to choose
 * the layout in onCreateViewHolder and the binding path in onBindViewHolder. In the cell path, the
 * model equal to currentDateModel is colored red and the rest gray, and a tap passes the model to
 * itemClickListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.affiliate.list.AffiliateItemClickListener
import com.valvilio.room.model.AffiliateDateModel

class AffiliateDateAdapter(var dateModels: List<AffiliateDateModel>,
                           var inflater: LayoutInflater,
                           var currentDateModel: AffiliateDateModel,
                           val itemClickListener: AffiliateItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ItemType {
        HEADER,
        CELL
    }

    val items: List<AffiliateDateModel>

    /*a year header (year 0) before the first date of each year*/
    init {
        // Example: models in years A, A, B give [header, A, A, header, B], and each header copies
        // displayYearMonth from the first model of its year.
        val outList: MutableList<AffiliateDateModel> = mutableListOf()
        dateModels.forEachIndexed { index, affiliateDateModel ->
            if (index == 0 || (affiliateDateModel.year != (dateModels[index - 1].year))) {
                outList.add(AffiliateDateModel(0, 0, affiliateDateModel.displayYearMonth))
            }
            outList.add(affiliateDateModel)
        }

        items = outList.toList()

    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(pos: Int): Int {
        // Any real model whose year is 0 would also be shown as a header.
        return if(items[pos].year == 0) {
            ItemType.HEADER.ordinal
        }else{
            ItemType.CELL.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val item = items[pos]
        if (holder is BindingViewHolder) {
            // A header shows only the first five characters of displayYearMonth, so a string
            // shorter than five characters throws here.
            holder.binding.yearText.text=item.displayYearMonth.substring(0, 5)
        } else if (holder is AffiliateCellViewHolder) {
            holder.binding.dateText.apply {
                text = item.displayYearMonth
                // Models are matched by their toString output, not by reference or equals.
                setTextColor(
                    if (item.toString() == currentDateModel.toString())
                        ResourcesCompat.getColor(holder.binding.dateText.context.resources, R.color.rakuten_red, null)
                    else
                        ResourcesCompat.getColor(holder.binding.dateText.context.resources, R.color.gray_33, null))
            }
            // The listener reads items at the pos captured when the row was bound.
            holder.binding.container.setOnClickListener({view: View -> itemClickListener.onItemClick(items[pos]) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == ItemType.HEADER.ordinal){
            // attachToRoot is false because RecyclerView attaches the view to its parent itself.
            BindingViewHolder(DataBindingUtil.inflate(
                inflater,
                R.layout.header_affiliate_date,
                parent,
                false))
        }else{
            AffiliateCellViewHolder(DataBindingUtil.inflate(
                inflater,
                R.layout.affiliate_list_cell,
                parent,
                false))
        }
    }

}
