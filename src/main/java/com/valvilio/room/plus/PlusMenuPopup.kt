/*
 * Shows a full-screen dimmed popup with two rows of menu chips. One row holds the collect actions
 * and the other holds a new-collection action. Tapping a chip dismisses the popup and posts an
 * event on the default EventBus. All setup happens in init: it inflates the layout, fills each row
 * through addMenuChips, which calls createChip once per MenuType, and then measures the container
 * so that touches outside it close the popup. It also reports the same fixed tracking name through
 * both RatSectionTrackable methods.
 */
package com.valvilio.room.plus

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.annimon.stream.Stream
import com.valvilio.room.R
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import com.valvilio.room.utils.eventbus.NewCollectEvent
import com.valvilio.room.utils.eventbus.NewCollectionEvent
import org.greenrobot.eventbus.EventBus

class PlusMenuPopup(
    val context: Context,
    var parent: ViewGroup
) : PopupWindow(), RatSectionTrackable {
    // View's
    private lateinit var popupView: View
    /**
     * Assigned in init after contentView is set, and the outside-touch bounds are measured from
     * this view.
     */
    lateinit var container: View

    init {

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.plus_menu_popup_dim_background)))

        popupView = LayoutInflater.from(context)
                .inflate(R.layout.plus_menu_popup, null, false)

        val collectMenuList = popupView.findViewById<LinearLayout>(R.id.collect_menu_list)
        // The list order is the order in which the chips appear in the row.
        addMenuChips(collectMenuList, listOf(

                MenuType.NEW_COLLECT_FROM_PURCHASE_HISTORY,
                MenuType.NEW_COLLECT_FROM_BOOKMARK,
                MenuType.NEW_COLLECT_FROM_ICHIBA_SEARCH
        ))

        val collectionMenuList = popupView.findViewById<LinearLayout>(R.id.collection_menu_list)
        addMenuChips(collectionMenuList, listOf(
                MenuType.NEW_COLLECTION

        ))

        contentView = popupView
        container = popupView.findViewById(R.id.popup_container)

        // Setting dimiss when clicked outside of the popup
        container.post {
            // Runs in a post so the container is measured after it is attached and laid out, not
            // during construction when its width and height are still 0. The bounds are captured
            // once.
            val locations = IntArray(2)
            container.getLocationOnScreen(locations)
            val bounds = Rect(locations[0], locations[1],
                    locations[0] + container.width, locations[1] + container.height)
            // Touches outside the container dismiss the popup and are consumed, while touches
            // inside return false so the chips still get them. For example, with the container at
            // (0,800) and 1080x600 in size, a touch at y=500 dismisses.
            setTouchInterceptor { v, event ->
                if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    dismiss()
                    return@setTouchInterceptor true
                }
                false
            }
        }
    }

    /**
     * Each chip is added in list order and receives its equal-share layout params in createChip.
     */
    private fun addMenuChips(layout: LinearLayout, list: List<MenuType>) {
        Stream.of(list).forEach { menu ->
            val view = createChip(this, menu)
            layout.addView(view)
        }
    }



    companion object {

        /**
         * Create a chip and bind its click to the event of the given menu type
         */
        fun createChip(parent: PlusMenuPopup, menuType: MenuType): View {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated with a null root, so the chip has no layout params until they are set
            // below.
            val view = inflater.inflate(R.layout.plus_menu_chip, null, false)
            val imageView = view.findViewById<View>(R.id.new_option_image) as ImageView
            imageView.setImageResource(menuType.iconRes)
            val textView = view.findViewById<View>(R.id.new_option_name) as TextView
            textView.setText(menuType.titleRes)
            view.isClickable = true
            // The popup is dismissed before the event is posted.
            view.setOnClickListener {
                parent.dismiss()
                // NEW_COLLECTION posts NewCollectionEvent. Every other type posts NewCollectEvent
                // carrying the enum constant name, for example "NEW_COLLECT_FROM_BOOKMARK".
                if (menuType == MenuType.NEW_COLLECTION) {
                    EventBus.getDefault().post(NewCollectionEvent())
                } else {
                    EventBus.getDefault().post(NewCollectEvent(menuType.name))
                }
            }

            // Zero width with weight 1 makes the chips share the row equally: three chips take a
            // third each, and a single chip fills the row.
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1F
            view.layoutParams = layoutParams
            return view
        }
    }

    /**
     * getSsc and getPgn both return "plusmenu".
     */
    override fun getSsc(): String {
        return "plusmenu"
    }

    override fun getPgn(): String {
        return "plusmenu"
    }

}
