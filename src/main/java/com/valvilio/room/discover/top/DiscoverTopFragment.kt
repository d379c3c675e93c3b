package com.valvilio.room.discover.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import javax.inject.Inject
import unnamed.BrazeService
import unnamed.DiscoverTopRepository
import unnamed.DiscoverTopScreen
import unnamed.DiscoverTopViewModel
import unnamed.RoomApiService
import unnamed.RoomRatTracker
import unnamed.RoomTheme

/**
 * The top page of the discover tab: banners, featured items, hot keywords and search widgets, drawn
 * by DiscoverTopScreen. The page opens what its view model asks for.
 */
class DiscoverTopFragment : Fragment() {

    @Inject
    lateinit var discoverTopRepository: DiscoverTopRepository

    @Inject
    lateinit var roomApiService: RoomApiService

    @Inject
    lateinit var brazeService: BrazeService

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    /** Built on first use, after init has injected what it takes. */
    private val viewModel: DiscoverTopViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DiscoverTopViewModel(discoverTopRepository, roomApiService, brazeService, roomRatTracker) as T
        }
    }

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // A recreated view builds a fresh composition over the same view model.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RoomTheme {
                    DiscoverTopScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An id that is not a number opens nothing, as for collect links elsewhere. Discover
        // shows other users' items, so the detail opens as not the viewer's own.
        viewModel.getCollectIdEvent().observe(viewLifecycleOwner) { collectId ->
            collectId.toLongOrNull()?.let { id ->
                startActivity(CollectDetailActivity.createIntent(requireContext(), id, false))
            }
        }
        viewModel.getCoordinateUuidEvent().observe(viewLifecycleOwner) { uuid ->
            startActivity(CoordinateDetailActivity.createLaunchIntent(requireContext(), uuid))
        }
        viewModel.getUrlEvent().observe(viewLifecycleOwner) { url ->
            startActivity(WebViewLauncher(requireContext(), url).intent)
        }
    }

    // Each time the page shows: a page view, and the banners and widgets when none are held yet.
    override fun onResume() {
        super.onResume()
        viewModel.refreshAll()
    }
}
