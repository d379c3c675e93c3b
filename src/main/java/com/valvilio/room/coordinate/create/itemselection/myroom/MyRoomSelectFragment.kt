package com.valvilio.room.coordinate.create.itemselection.myroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreEventHandler
import com.valvilio.room.common.mvvm.CoreFragment
import com.valvilio.room.coordinate.create.itemselection.ItemSelectRecyclerAdapter
import com.valvilio.room.databinding.FragmentItemSelectMyRoomBinding
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel

/**
 * My room tab of the coordinate item picker: the items of the user's own collects, page after
 * page. title is the key of the item already chosen, which the list marks.
 */
class MyRoomSelectFragment(
    private val title: String?,
    private val itemSelectedCallback: (CoordinateIchibaItemModel?) -> Unit
) : CoreFragment(), MyRoomItemSelectMVP.View {

    private lateinit var binding: FragmentItemSelectMyRoomBinding
    private lateinit var itemsViewModel: MyRoomItemSelectViewModel
    private lateinit var presenter: MyRoomSelectPresenter
    private lateinit var adapter: ItemSelectRecyclerAdapter

    override fun getLayoutId(): Int = R.layout.fragment_item_select_my_room

    override fun getViewModelFactory(): ViewModelProvider.Factory =
        ViewModelProvider.NewInstanceFactory()

    override fun injectDependencies() {
        coreEventHandler = CoreEventHandler(requireContext())
        presenter = MyRoomSelectPresenter(this)
    }

    override fun initArguments(bundle: Bundle?) {
        itemsViewModel =
            ViewModelProvider(this, getViewModelFactory())[MyRoomItemSelectViewModel::class.java]
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        binding = inflateBinding(inflater ?: layoutInflater, container)
        adapter = ItemSelectRecyclerAdapter(requireContext(), itemsViewModel.items) { item ->
            itemSelectedCallback(item)
        }
        adapter.selectedItemKey = title
        binding.rvItems.layoutManager = LinearLayoutManager(requireContext())
        binding.rvItems.adapter = adapter
        binding.rvItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The last page came back empty when enabled is false, so scrolling stops there.
                val atEnd = layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                if (atEnd && itemsViewModel.enabled && adapter.itemCount > 0) {
                    itemsViewModel.hasMore = true
                    presenter.loadData()
                }
            }
        })
        return binding.root
    }

    override fun observeViewModel() {
        // The presenter clears loading once a page arrived or the collects ran out, before it adds
        // the page to the view model; the list is redrawn from the view model after that.
        itemsViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == false) {
                binding.rvItems.post { showItems() }
            }
        }
        itemsViewModel.hasMore = false
        presenter.loadData()
    }

    private fun showItems() {
        val items = itemsViewModel.items
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        binding.rvItems.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.tvNoItems.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun getViewModel(): MyRoomItemSelectViewModel = itemsViewModel

    override fun getSsc(): String = "coordinate"

    override fun getPgn(): String = "coordinate_item_myroom"
}
