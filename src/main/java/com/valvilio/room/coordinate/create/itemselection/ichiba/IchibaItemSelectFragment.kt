package com.valvilio.room.coordinate.create.itemselection.ichiba

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreEventHandler
import com.valvilio.room.common.mvvm.CoreFragment
import com.valvilio.room.coordinate.create.itemselection.ItemSelectRecyclerAdapter
import com.valvilio.room.databinding.FragmentItemSelectIchibaBinding
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel

/**
 * Marketplace search tab of the coordinate item picker. title is the key of the item already
 * chosen, which the list marks; keyword is the search the tab starts with. Each loaded page is
 * reported through itemLoadedCallback with the keyword, the items and the result count.
 */
class IchibaItemSelectFragment(
    private val title: String?,
    private val itemLoadedCallback: (String?, List<CoordinateIchibaItemModel>, Int) -> Unit,
    private val itemSelectedCallback: (CoordinateIchibaItemModel?) -> Unit,
    private val keyword: String?
) : CoreFragment(), IchibaItemSelectMVP.View {

    private lateinit var binding: FragmentItemSelectIchibaBinding
    private lateinit var itemsViewModel: IchibaItemSelectViewModel
    private lateinit var presenter: IchibaItemSelectPresenter
    private lateinit var adapter: ItemSelectRecyclerAdapter

    /**
     * Cleared when a search fails or is empty, so scrolling does not ask for more pages until the
     * next search succeeds.
     */
    private var pagingEnabled = false

    override fun getLayoutId(): Int = R.layout.fragment_item_select_ichiba

    override fun getViewModelFactory(): ViewModelProvider.Factory =
        ViewModelProvider.NewInstanceFactory()

    override fun injectDependencies() {
        coreEventHandler = CoreEventHandler(requireContext())
        presenter = IchibaItemSelectPresenter(this)
    }

    override fun initArguments(bundle: Bundle?) {
        itemsViewModel =
            ViewModelProvider(this, getViewModelFactory())[IchibaItemSelectViewModel::class.java]
        // A recreated tab keeps the keyword it last searched.
        if (itemsViewModel.keyword == null) {
            itemsViewModel.keyword = keyword
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        binding = inflateBinding(inflater ?: layoutInflater, container)
        adapter = ItemSelectRecyclerAdapter(requireContext(), itemsViewModel.items) { item ->
            itemSelectedCallback(item)
        }
        adapter.selectedItemKey = title
        binding.rvIchibaItems.layoutManager = LinearLayoutManager(requireContext())
        binding.rvIchibaItems.adapter = adapter
        binding.rvIchibaItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The next page is asked for once the last row shows and the server has more.
                val atEnd = layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                val moreOnServer = itemsViewModel.items.size < itemsViewModel.pageCount
                if (atEnd && pagingEnabled && moreOnServer) {
                    pagingEnabled = false
                    itemsViewModel.hasMore = true
                    itemsViewModel.page += 1
                    presenter.loadItems()
                }
            }
        })
        binding.edSearchItem.setText(itemsViewModel.keyword)
        binding.edSearchItem.setOnEditorActionListener { view, actionId, event ->
            val search = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event?.keyCode == KeyEvent.KEYCODE_ENTER
            if (search) {
                search(view.text?.toString())
            }
            search
        }
        binding.ivClearKeyword.setOnClickListener {
            binding.edSearchItem.setText("")
            search(null)
        }
        return binding.root
    }

    /**
     * A new keyword starts again from page 1 and replaces the list.
     */
    private fun search(text: String?) {
        itemsViewModel.keyword = text
        itemsViewModel.page = 1
        itemsViewModel.hasMore = false
        presenter.loadItems()
    }

    override fun observeViewModel() {
        // The first page loads once the view exists, for the keyword the tab started with.
        presenter.loadItems()
    }

    override fun getViewModel(): IchibaItemSelectViewModel = itemsViewModel

    override fun showItems() {
        val items = itemsViewModel.items
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        binding.rvIchibaItems.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.tvNoItems.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        itemLoadedCallback(itemsViewModel.keyword, items, itemsViewModel.pageCount)
    }

    override fun hideItems() {
        itemsViewModel.items.clear()
        adapter.setItems(itemsViewModel.items)
        adapter.notifyDataSetChanged()
        // Without a keyword there is no search, so neither the list nor the empty label shows.
        binding.rvIchibaItems.visibility = View.GONE
        binding.tvNoItems.visibility = View.GONE
    }

    /**
     * The presenter passes true after a page arrived and false when a search failed or was
     * empty; only the former lets scrolling load the next page.
     */
    override fun showLoading(visible: Boolean) {
        pagingEnabled = visible
    }

    override fun getSsc(): String = "coordinate"

    override fun getPgn(): String = "coordinate_item_search"
}
