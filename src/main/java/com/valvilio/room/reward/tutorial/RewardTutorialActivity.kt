/*
 * Shows the reward tutorial as swipeable pages with tab indicators and a call-to-action button,
 * all driven by RewardTutorialViewModel. createView inflates the binding and sets the action bar
 * title, and the binding must exist before contentViewCreated uses it. contentViewCreated then
 * builds the pager and its adapter, starts observing pages, wires the button, loads the pages and
 * tracks the screen view. The adapter is created before observation starts, so delivered pages
 * always have somewhere to go.
 */
package com.valvilio.room.reward.tutorial

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.common.mvvm.core.CoreActivity
import javax.inject.Inject
import unnamed.RewardTutorialBinding

class RewardTutorialActivity : CoreActivity() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel: RewardTutorialViewModel by viewModels { factory }
    private lateinit var binding: RewardTutorialBinding
    private lateinit var rewardTutorialPageAdapter: RewardTutorialPageAdapter

    init {
        // Injecting at construction sets factory before the lazy viewModels delegate first reads
        // it.
        RoomApp.netComponent.inject(this)
    }

    override fun getViewModel(): BaseAndroidViewModel = this.viewModel
    override fun getSsc(): String = "reward"
    override fun getPgn(): String = "rewardtutorial"

    override fun contentViewCreated() {
        setupViewPager()
        observeRewards()
        bindClickListeners()
        viewModel.loadPages()
        // This must come before trackScreenView, which reads the view model's lateinit trackable.
        viewModel.setTrackable(this)
        viewModel.trackScreenView()
    }

    override fun initData() {
    }

    private fun bindClickListeners() {
        binding.ctaButton.setOnClickListener {
            viewModel.onCtaClick()
        }
    }

    private fun observeRewards() {
        super.observeViewModel()

        // Null emissions are ignored, so the adapter keeps its previous pages.
        viewModel.getPages().observe(this@RewardTutorialActivity, Observer { rewardTutorialPages ->
            rewardTutorialPages?.let { pages ->
                rewardTutorialPageAdapter.setPages(pages)
            }
        })
    }

    fun setupViewPager() {
        rewardTutorialPageAdapter = RewardTutorialPageAdapter(this@RewardTutorialActivity)
        // ViewPager2 holds its RecyclerView as child 0, and the cast assumes that. Turning off its
        // overscroll removes the edge effect when swiping past the first or last page.
        binding.viewPager.apply {
            adapter = rewardTutorialPageAdapter
            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        }
        // The empty configurator gives tabs no text, so they serve only as page position dots.
        // attach keeps the tab count in step with the adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
    }

    override fun createView(inflater: LayoutInflater): View {
        supportActionBar?.title = resources.getString(R.string.reward_tutorial_screen_title)
        binding = RewardTutorialBinding.inflate(inflater)
        return binding.root
    }

    companion object {
        /**
         * Intent creator
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, RewardTutorialActivity::class.java)
        }
    }
}
