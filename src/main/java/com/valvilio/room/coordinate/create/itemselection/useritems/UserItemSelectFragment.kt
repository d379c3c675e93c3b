/*
 * Shows a scrollable list of items the user can pick for a coordinate, loads pages through a
 * presenter, and hands the tapped item to the constructor's callback. setupData builds the
 * adapters and resets paging on a fresh start, and initView inflates the binding.
 * contentViewCreated then wires the list, footer and scroll paging onto both, so it needs them to
 * have run first. Items and loading flags live in the view model that subclasses supply, and
 * paging starts only once the auth manager's async fetch delivers a key.
 */
package com.valvilio.room.coordinate.create.itemselection.useritems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.core.CoreFragment
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import javax.inject.Inject
import unnamed.AuthManager
import unnamed.CoordinateIchibaItemAdapter
import unnamed.CoordinateViewModel
import unnamed.CoordinateViewModelPresenter
import unnamed.EndlessScrollHelper
import unnamed.FollowingView
import unnamed.HeaderFooterAdapter
import com.valvilio.room.databinding.FragmentItemSelectPurchaseHistoryBinding

abstract class UserItemSelectFragment(
        private val originalSelectKey: String?,
        private val selectedItemCallback: (CoordinateIchibaItemModel) -> Unit
) : CoreFragment(), FollowingView {

    @Inject
    internal lateinit var authManager: AuthManager
    private lateinit var binding: FragmentItemSelectPurchaseHistoryBinding
    private lateinit var itemSelectAdapter: CoordinateIchibaItemAdapter
    private lateinit var itemAdapter: HeaderFooterAdapter
    private lateinit var positionHelper: EndlessScrollHelper

    abstract override fun getFromService(): String

    abstract override fun getPgn(): String

    abstract override fun getSsc(): String

    private val presenter: CoordinateViewModelPresenter by lazy {
        CoordinateViewModelPresenter(this)
    }

    /**
     * Driven by loadingState: the footer shows while loading, and the no-items text is hidden then
     * so both never show at once. Hiding the footer leaves that text as updateItems set it.
     */
    private fun updateFooterVisibility(visible: Boolean) {
        footer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.tvNoItems.visibility = View.GONE
        }
    }

    private fun handleError(e: Exception) {
        // Errors are ignored here.
    }

    /**
     * A null key stops here so no refresh starts without one; otherwise the key is stored before
     * refreshAuth runs so the reload can use it.
     */
    private fun onSelectKeyChanged(key: String?) {
        key ?: return

        getViewModel().categoryKey = key
        presenter.refreshAuth()
    }

    private fun onItemSelected(item: CoordinateIchibaItemModel) {
        selectedItemCallback(item)
    }

    /**
     * Injection runs at construction, so authManager is set before any lifecycle callback reads
     * it.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    lateinit var footer: View

    override val layoutId: Int = R.layout.fragment_item_select_purchase_history

    override fun contentViewCreated() {
        binding.rvItems.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
            footer = layoutInflater.inflate(R.layout.footer_loading, this, false).apply {
                visibility = View.GONE
                setOnClickListener(null)
            }
            itemAdapter.setFooter(footer)
            positionHelper = EndlessScrollHelper(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val itemCount: Int = positionHelper.itemCount
                    // Loads the next page once the last visible row is within five of the end;
                    // e.g. with 20 items, last visible position 15 gives 15 + 5 >= 20. A null
                    // loading state counts as not loading. An empty adapter or a false hasMore
                    // stops the call, so the first page never comes from scrolling.
                    if (positionHelper.lastVisiblePosition + 5 >= itemCount) {
                        val isLoading = getViewModel().loadingState.value ?: false
                        if (!isLoading) {
                            if (itemSelectAdapter.itemCount != 0) {
                                if (getViewModel().hasMore) {
                                    presenter.loadMore()
                                }
                            }
                        }
                    }
                }
            })
            getViewModel().loadingState.observe(viewLifecycleOwner, Observer {
                updateFooterVisibility(it)
            })
            // The first load depends on this fetch: its key goes through onSelectKeyChanged, while
            // a failure goes to handleError and nothing is loaded.
            authManager.fetchAccessTokenAsync(
                lifecycleScope, { e -> handleError(e) },
                { key ->
                    onSelectKeyChanged(key)
                }
            )
        }
    }

    override fun initView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = inflateBinding(inflater, parent)
        return binding.root
    }

    override fun setupData(savedInstanceState: Bundle?) {
        itemSelectAdapter = CoordinateIchibaItemAdapter(
                requireContext(),
                emptyList<CoordinateIchibaItemModel>().toMutableList()
        ) { onItemSelected(it) }.apply {
            selectedItemKey = originalSelectKey
        }
        itemAdapter = HeaderFooterAdapter(itemSelectAdapter)

        // Only a fresh start resets to page 1 with no items and not loading; after a restore the
        // view model's items and page are kept.
        if (savedInstanceState == null) {
            getViewModel().page = 1
            getViewModel().items.clear()
            getViewModel().loading = false
            getViewModel().loadingState.value = false
        }
    }

    override fun updateItems() {
        val dataItems = getViewModel().items
        val isEmpty = dataItems.isEmpty()
        // An empty list hides the RecyclerView and shows the no-items text, then returns without
        // touching the adapter, which keeps its previous items.
        binding.rvItems.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        binding.tvNoItems.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) return
        itemSelectAdapter.items = dataItems
        itemSelectAdapter.notifyDataSetChanged()
    }

    abstract override fun getViewModel(): CoordinateViewModel
}
