/*
 * Pager adapter that shows one top-cropped guide image per drawable id in imageResIds, with the
 * page count following that list's size, or 0 when it is null.
 */
package com.valvilio.room.guidance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import butterknife.ButterKnife
import com.valvilio.room.R
import com.valvilio.room.ui.ImageTopCropView

class GuideImagePagerAdapter(private val context: Context) : PagerAdapter() {

    var imageResIds: MutableList<Int>? = mutableListOf()
    /**
     * Per-position cache of inflated pages: instantiateItem inflates and binds a page only when
     * its slot is empty, and otherwise re-adds the cached view.
     */
    var views: Array<View?>? = null

    override fun getCount(): Int {
        return imageResIds?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (views?.get(position) == null) {
            val inflater = LayoutInflater.from(context)
            views?.set(position, inflater.inflate(R.layout.item_guide_image, null))

            val img: ImageTopCropView = ButterKnife.findById(views?.get(position), R.id.iv_guidance_crop)
            img.setImageResource(imageResIds?.get(position)!!)
        }

        container.addView(views?.get(position))
        return views?.get(position)!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Pages are matched to their keys by identity because instantiateItem returns the page view
     * itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
