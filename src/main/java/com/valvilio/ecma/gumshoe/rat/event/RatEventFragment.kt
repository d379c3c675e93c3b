/*
 * Shows a list of events that a view model parses from a string passed in the fragment's
 * arguments. On view creation it sets up the adapter with vertical dividers, asks the view model
 * to parse the argument string, then observes the resulting list. Each emission sets the host
 * activity's action bar title and submits the list to the adapter.
 */
package com.valvilio.ecma.gumshoe.rat.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.valvilio.ecma.gumshoe.rat.RatPayload
import com.valvilio.ecma.gumshoe.rat.RatPayloadActivity
import unnamed.FragmentRatEventBinding
import unnamed.RatEventAdapter
import unnamed.RatEventRepository
import unnamed.RatEventViewModel
import unnamed.ViewModelFactory

class RatEventFragment : Fragment() {

    companion object {
        /**
         * Argument keys read in onViewCreated: a parcelable RatPayload, a fallback title string,
         * and the raw string given to the view model to parse.
         */
        const val RAT_PAYLOAD = "rat_payload"
        const val RAT_PAYLOAD_KEY = "rat_payload_key"
        const val RAT_PAYLOAD_VALUE = "rat_payload_value"
    }
  private lateinit var binding: FragmentRatEventBinding
    private lateinit var ratEventAdapter: RatEventAdapter

    /**
     * viewModels keeps the stored view model across configuration changes, so this lambda only
     * runs when none exists yet.
     */
    private val viewModelFactory = ViewModelFactory { RatEventViewModel(RatEventRepository()) }
    private val viewModel: RatEventViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRatEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            ratEventAdapter = RatEventAdapter()
            adapter = ratEventAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // Parsing is skipped when the value argument is absent, and runs again each time the view
        // is recreated.
        arguments?.getString(RAT_PAYLOAD_VALUE)?.let {
            viewModel.parseRatPayload(it)
        }
        // Scoped to the view lifecycle so observers stop with the view and don't pile up when it
        // is recreated.
        viewModel.ratEvents.observe(viewLifecycleOwner) { list ->
            val ratPayload: RatPayload? = arguments?.getParcelable(RAT_PAYLOAD)
            val key: String? = arguments?.getString(RAT_PAYLOAD_KEY)

            // A safe cast, so any other host activity simply keeps its title.
            val activity: RatPayloadActivity? = activity as? RatPayloadActivity
            activity?.supportActionBar?.apply {
                // The payload's etype wins; with no payload the key string is used, and with
                // neither the title becomes null.
                title = ratPayload?.etype ?: key
            }
            ratEventAdapter.submitList(list)
        }
    }
}
