/*
 * Lists the entries of one shared-preferences file in a RecyclerView. onViewCreated sets up the
 * adapter with vertical dividers and reads the file name from the SHARED_PREFS_FILE argument. It
 * shows that name as the action bar title and asks the view model to load the file. Each prefsList
 * value from the view model is submitted to the adapter, so the adapter must exist before the
 * observer is registered.
 */
package com.valvilio.ecma.gumshoe.sharedprefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import unnamed.SharedPrefsAdapter
import unnamed.SharedPrefsBinding
import unnamed.SharedPrefsRepository
import unnamed.SharedPrefsViewModel
import unnamed.ViewModelFactory

class SharedPrefsFragment : Fragment() {

    lateinit var binding: SharedPrefsBinding
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var adapter: SharedPrefsAdapter

    val viewModelFactory = ViewModelFactory { SharedPrefsViewModel(SharedPrefsRepository()) }

    /**
     * ViewModel scoped to this fragment, created through [viewModelFactory].
     */
    private val viewModel: SharedPrefsViewModel by viewModels { viewModelFactory }

    companion object {
        const val SHARED_PREFS_FILE = "shared_prefs_file"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SharedPrefsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerView
        adapter = SharedPrefsAdapter()
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Without a file name argument, no load starts and the title is left unchanged.
        arguments?.getString(SHARED_PREFS_FILE)?.let { file ->
            (activity as? SharedPrefsActivity)?.supportActionBar?.title = file

            // loadSharedPrefs needs a Context; while the fragment is detached, context is null and
            // the load is skipped.
            context?.let {
                viewModel.loadSharedPrefs(it, file)
            }
        }

        // binding.viewModel is set on every emission, so the layout gets the view model only once
        // the first list arrives.
        viewModel.prefsList.observe(viewLifecycleOwner) { prefsList ->
            binding.viewModel = viewModel

            adapter.submitList(prefsList)
        }
    }
}
