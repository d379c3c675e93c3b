package com.valvilio.ecma.gumshoe.rat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import unnamed.CoordinateAdapter
import unnamed.RatEventRepository
import unnamed.RatEventViewModel
import unnamed.RatPayloadFragmentBinding
import unnamed.ViewModelFactory

/** The RAT payloads the app queued; a row opens its fields (RatEventFragment). */
class RatPayloadFragment : Fragment() {

    private lateinit var binding: RatPayloadFragmentBinding
    private lateinit var payloadAdapter: CoordinateAdapter

    private val viewModelFactory = ViewModelFactory {
        RatEventViewModel(RatEventRepository(requireContext().applicationContext))
    }
    private val viewModel: RatEventViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RatPayloadFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            payloadAdapter = CoordinateAdapter()
            adapter = payloadAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        viewModel.loadJsonEvents()
        viewModel.jsonEvents.observe(viewLifecycleOwner) { events ->
            payloadAdapter.submitList(events)
        }
    }
}
