package com.valvilio.room.coordinate.create.brand

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.utils.ViewUtils
import java.util.Locale
import com.valvilio.room.databinding.ActivityBrandSelectBinding
import unnamed.BrandListAdapter
import unnamed.BrandListViewModel
import unnamed.SearchView2
import unnamed.ContentView
import unnamed.SearchViewHelper

class BrandSelectionActivity: CoreActivity<SearchView2, BrandListViewModel>(), ContentView {

    private lateinit var binding: ActivityBrandSelectBinding

    private lateinit var adapter: BrandListAdapter

    override fun contentViewCreated() {
        // With no brand passed in, the screen starts on the no-brand choice.
        val brand = intent.getParcelableExtra<BrandItemModel>("key-extra-selected-brand") ?: viewModel.noBrand
        showSelectedBrand(brand)
        presenter.init()
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_brand_select, null, false)
        return binding.root
    }

    override fun createPresenter(): BrandSelectPresenter {
        return BrandSelectPresenter(this)
    }

    override fun initView() {
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val searchBox = binding.brandSelectSearchView.searchView
        SearchViewHelper.setupSearchView(
                resources,
                searchBox,
                { presenter.search(it) },
                { ViewUtils.hideKeyboard(this, binding.root) },
                hintResId = R.string.brand_search_text)

        adapter = BrandListAdapter(this, { returnSelectedBrand(it) })
        adapter.selectedBrand = viewModel.selectedBrand

        binding.rvBrands.layoutManager = LinearLayoutManager(this)
        binding.rvBrands.adapter = adapter

        binding.btnUnselect.setOnClickListener {
            (binding.rvBrands.adapter as BrandListAdapter).selectedBrand = null
            showDefaultBrand()
        }
    }

    override fun onPageReady() {
        // Nothing is drawn until the brand list has loaded.
        viewModel.brands?.let { brandList ->
            (brandList.firstOrNull { it is BrandItemModel && it.id == viewModel.selectedBrand?.id } as BrandItemModel?)
                    ?.let { binding.tvSelectedBrandKatakana.text = it.katakanaName }

            val filterText = viewModel.selectedBrandName
            // A filter keeps only items whose name or katakana contains the text and drops
            // headings. With no filter, the full list is shown, headings included.
            val searchTargetList = if (!filterText.isNullOrEmpty()) {
                brandList.filterIsInstance<BrandItemModel>().filter {
                    it.name.containsIgnoreCase(filterText)
                            || it.katakanaName.containsIgnoreCase(filterText)
                }
            } else {
                brandList
            }

            adapter.setBrandList(searchTargetList)
            adapter.notifyDataSetChanged()

            // When nothing matches, the empty label replaces the list.
            val listEmpty = adapter.list.isEmpty()
            binding.tvNoItems.visibility = if (listEmpty) View.VISIBLE else View.GONE
            binding.rvBrands.visibility = if (listEmpty) View.GONE else View.VISIBLE
        }
    }

    fun showDefaultBrand() {
        binding.llSelectedBrand.visibility = View.GONE
        returnSelectedBrand(viewModel.noBrand)
    }

    private fun showSelectedBrand(brand: BrandItemModel) {
        viewModel.selectedBrand = brand
        binding.llSelectedBrand.visibility = View.VISIBLE
        binding.tvSelectedBrandName.text = brand.name

        // A blank id or "0" means no brand. It shows placeholder katakana and hides the clear
        // button.
        val isNoBrand = brand.id.isBlank() || brand.id == "0"
        binding.tvSelectedBrandKatakana.text = when {
            isNoBrand -> getString(R.string.selected_brand_no_katakana_name)
            brand.katakanaName.isNotEmpty() -> brand.katakanaName
            else -> ""
        }
        binding.btnUnselect.visibility = if (isNoBrand) View.GONE else View.VISIBLE
    }

    override fun getViewModelClass(): Class<BrandListViewModel> {
        return BrandListViewModel::class.java
    }

    override fun returnSelectedBrand(brandItemModel: BrandItemModel) {
        // The result is written onto the launching intent, so any other extras it carried go back
        // as well. It uses the same key that newIntent writes.
        intent.putExtra("key-extra-selected-brand", brandItemModel)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SuppressLint("DefaultLocale")
    fun String.containsIgnoreCase(other: String): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device locale. For example,
        // "Nike".containsIgnoreCase("NI") is true.
        return toLowerCase(Locale.ROOT).contains(other.toLowerCase(Locale.ROOT))
    }

    companion object {
        fun newIntent(context: Context, selectedBrand: BrandItemModel? = null): Intent {
            return Intent(context, BrandSelectionActivity::class.java).apply {
                // A null brand leaves the extra absent, so the screen falls back to no brand.
                selectedBrand?.let { putExtra("key-extra-selected-brand", it) }
            }
        }
    }
}
