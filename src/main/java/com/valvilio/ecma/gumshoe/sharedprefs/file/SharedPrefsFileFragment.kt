/*
 * Shows a vertical list with dividers in a RecyclerView, filled from a view model that the factory
 * builds with a new repository. onCreateView inflates the binding, which onViewCreated then uses:
 * it attaches the adapter, asks the view model to load files with the current context, and passes
 * each emitted list to the adapter.
 */
package com.valvilio.ecma.gumshoe.sharedprefs.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import unnamed.SharedPrefsFileAdapter
import unnamed.SharedPrefsFileBinding
import unnamed.SharedPrefsRepository
import unnamed.SharedPrefsViewModel
import unnamed.ViewModelFactory

class SharedPrefsFileFragment : Fragment() {

    lateinit var binding: SharedPrefsFileBinding

    lateinit var sharedPrefsFileAdapter: SharedPrefsFileAdapter

    val viewModelFactory = ViewModelFactory {
        SharedPrefsViewModel(
            SharedPrefsRepository()
        )
    }
    /**
     * Created lazily through the factory on first access, so the same view model is reused while
     * the fragment's scope lives.
     */
    private val viewModel: SharedPrefsViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SharedPrefsFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // The adapter is assigned before observing starts, so the observer below always has an
            // adapter to submit to.
            sharedPrefsFileAdapter = SharedPrefsFileAdapter()
            adapter = sharedPrefsFileAdapter
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }

        // Loading is skipped when the fragment has no context at this point.
        context?.also{
            viewModel.loadFiles(it)
        }

        // Observing with the view lifecycle owner stops deliveries once the view is destroyed.
        viewModel.files.observe(viewLifecycleOwner){ files ->
            sharedPrefsFileAdapter.submitList(files)
        }
    }
}
