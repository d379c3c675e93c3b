/*
 * Hosts a horizontal genre bar inside a RecyclerView row and fills a GenreBarAdapter from a
 * ContentTypeAware contract on each bind. A bind reconfigures the inner list and restores the
 * layout state that the scroll listener last saved into savedLayoutState. It then reloads the
 * genres and selects the contract's current genre. Genre clicks go to the contract and smoothly
 * scroll to the tapped item. While data is loading, clicks are refused and the contract's
 * selection is applied again.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.SmoothScrollToCenterLayoutManager

internal class GenreBarViewHolder(
  val binding: GenreBarBinding
) : RecyclerView.ViewHolder(binding.root) {

  private val context: Context = binding.root.context
  private val genreAdapter = GenreBarAdapter()
  private val itemTouchListener = HorizontalSwipeListener()
  /**
   * Layout manager state captured by saveScrollState; it stays null until the first capture.
   */
  private var savedLayoutState: Parcelable? = null

  companion object {
    fun saveScrollState(
      holder: GenreBarViewHolder,
      manager: LinearLayoutManager,
      view: View?,
      previousScrollX: Int, previousScrollY: Int,
      scrollX: Int, scrollY: Int
    ) {
      // Remember the layout state so that the next bind can restore it
      if (scrollY == 0) {
        // Only calls reporting a scrollY of 0 save the state; other calls leave the previous state
        // in place.
        holder.savedLayoutState = manager.onSaveInstanceState()
      }
    }

    private fun scrollToMatchingGenre(
      contract: ContentTypeAware<*>,
      type: Any?,
      holder: GenreBarViewHolder,
      position: Int
    ) {
      try {
        // The scroll runs only when the bar's type matches the contract's current content type.
        // Posting runs it on a later main-loop turn, and any exception from the check or the post
        // is swallowed.
        if (contract.currentContentType == type) {
          holder.binding.recycler.root.post {
            smoothScrollToGenre(holder, position)
          }
        }
      } catch (ignored: Exception) {
      }
    }

    private fun smoothScrollToGenre(holder: GenreBarViewHolder, position: Int) {
      holder.binding.recycler.root.smoothScrollToPosition(position)
    }
  }

  fun bind(contract: ContentTypeAware<*>, type: Any?) {
    val holder = this
    binding.recycler.root.apply {
      // Removing before adding keeps a single swipe listener when the holder is bound again.
      removeOnItemTouchListener(itemTouchListener)
      addOnItemTouchListener(itemTouchListener)
      setHasFixedSize(true)
      // Each bind creates a new layout manager, so the scroll position survives only through
      // savedLayoutState.
      val manager = SmoothScrollToCenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      itemAnimator = DefaultItemAnimator()
      layoutManager = manager

      // Set up our spacing only if necessary
      if (itemDecorationCount < 1) {
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_small)
        addItemDecoration(
          SpacingItemDecoration(spacing)
        )
      }

      setOnScrollChangeListener { view, scrollX, scrollY,
                                  previousScrollX, previousScrollY ->
        GenreBarViewHolder.saveScrollState(
          this@GenreBarViewHolder,
          manager,
          view,
          previousScrollX,
          previousScrollY,
          scrollX,
          scrollY
        )
      }

      // Restore the saved scroll position
      manager.onRestoreInstanceState(savedLayoutState)

      adapter = genreAdapter
    }

    genreAdapter.apply {
      // Genres are cleared and reinserted so that a rebound holder shows only the contract's
      // current list.
      genres.clear()
      contract.genreList.forEach { insertGenre(it) }
      // The index i that selectGenre passes to the lambda becomes the scroll target.
      selectGenre(contract.selectedGenre) { i ->
        scrollToMatchingGenre(
          contract,
          type,
          holder,
          i
        )
      }
      setOnGenreItemClickListener(object : GenreBarAdapter.OnGenreItemClickListener {
        override fun onGenreItemClicked(position: Int) {
          // While loading, the click is rejected and the contract's selected genre is reselected
          // in the adapter.
          if (!contract.isLoadingData) {
            // A null from getGenreAt makes the click do nothing.
            getGenreAt(position)?.run {
              contract.handleGenre(this)
              holder.binding.recycler.root.post {
                smoothScrollToGenre(holder, position)
              }
            }
          } else {
            selectGenre(contract.selectedGenre)
          }
        }
      })
    }
  }
}
