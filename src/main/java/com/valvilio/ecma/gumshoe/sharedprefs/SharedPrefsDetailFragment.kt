/*
 * Shows the details of one shared-preferences entry. onViewCreated reads a SharedPrefs parcelable
 * from the arguments under SHARED_PREFS_DETAIL and passes it to the view model's selectPrefs. It
 * then observes selectedPrefs to show the entry's key as the action bar title and bind the entry
 * to the layout. The binding is assigned in onCreateView, so it exists before onViewCreated uses
 * it.
 */
package com.valvilio.ecma.gumshoe.sharedprefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import unnamed.SharedPrefsDetailBinding
import unnamed.SharedPrefsRepository
import unnamed.SharedPrefsViewModel
import unnamed.ViewModelFactory

class SharedPrefsDetailFragment : Fragment() {

    lateinit var binding: SharedPrefsDetailBinding

    val viewModelFactory = ViewModelFactory { SharedPrefsViewModel(SharedPrefsRepository()) }

    /**
     * ViewModel scoped to this fragment, created through [viewModelFactory].
     */
    val viewModel: SharedPrefsViewModel by viewModels { viewModelFactory }

    companion object {
        const val SHARED_PREFS_DETAIL = "shared_prefs_detail"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SharedPrefsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments or no entry under this key, no selection is made here.
        arguments?.getParcelable<SharedPrefs>(SHARED_PREFS_DETAIL)?.let {
            viewModel.selectPrefs(it)
        }

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed; the
        // title is set only when the host is a SharedPrefsActivity.
        viewModel.selectedPrefs.observe(viewLifecycleOwner) { prefs ->
            (activity as? SharedPrefsActivity)?.supportActionBar?.title = prefs.key

            binding.sharedPrefs = prefs
        }
    }
}
