/*
 * Lists URLs in a bottom sheet and hands the tapped one back to the caller. initViewModel copies
 * the constructor's urls into ExternalLinkListViewModel. contentViewCreated then builds the
 * RecyclerView, submits a snapshot of the view model's list to ExternalLinkListAdapter, and maps
 * each tapped position back to that same list. Only a URL beginning with https reaches
 * onClickCallback, after which the sheet dismisses itself.
 */
package com.valvilio.room.myroom.external_link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.common.mvvm.core.CoreBottomSheetDialog
import com.valvilio.room.databinding.DialogExternalLinkListBinding

/**
 * onClickCallback receives the full URL, not the shortened text shown in the row.
 */
class ExternalLinkListBottomSheetDialog(
    private val urls: List<String>,
    private val onClickCallback: (String) -> Unit
) : CoreBottomSheetDialog() {

    private lateinit var binding: DialogExternalLinkListBinding

    private val listViewModel by viewModels<ExternalLinkListViewModel>()
    override val viewModel: BaseAndroidViewModel
        get() = listViewModel

    override fun getTheme(): Int = R.style.RoomTheme_Base_BottomSheetDialog

    override fun getPgn(): String = ""

    override fun getSsc(): String = ""

    override val layoutId: Int
        get() = R.layout.dialog_external_link_list

    override val viewModelFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {}

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The container is not passed on, and the cast binding is kept because contentViewCreated
        // reads its recyclerView.
        binding = inflateBinding(LayoutInflater.from(context), null) as DialogExternalLinkListBinding
        return binding.root
    }

    override fun initViewModel() {
        listViewModel.addUrls(urls = urls)
    }

    override fun setupData(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        // The row click listener is set on the adapter, which contentViewCreated creates after
        // this runs, so there is nothing to wire here.
    }

    override fun contentViewCreated() {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        val adapter = ExternalLinkListAdapter()
        binding.recyclerView.adapter = adapter
        adapter.submitList(listViewModel.getUrls())
        adapter.setOnItemClickListener(object : ExternalLinkListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val url = listViewModel.getUrls()[position]
                // Only https links are passed on
                if (!url.lowercase().startsWith(HTTPS_SCHEMA)) return
                onClickCallback(url)
                // Dismissal comes after the callback, so the callback runs while the sheet is
                // still showing.
                dismiss()
            }
        })
    }

    companion object {
        const val HTTPS_SCHEMA = "https"
    }
}
