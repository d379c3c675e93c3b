/*
 * Shows a full-screen popup of new-item menu options at the bottom of a parent view and turns each
 * tap into an EventBus event. Construction inflates the layout, fills three option lists, measures
 * the container, and builds paired enter and exit animations from its measured height. show()
 * plays the enter animation. hide() is called by item taps, the plus button and outside touches;
 * it plays the exit animation, and this class, as that animation's listener, dismisses the window
 * when it ends. The dismissOnEnd flag links hide() to that end callback.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import com.valvilio.room.utils.eventbus.NewCollectEvent
import com.valvilio.room.utils.eventbus.NewCollectionEvent

@StabilityInferred(parameters = 0)
class PlusMenuPopup(private val context: Context, private var parent: ViewGroup) : PopupWindow(),
    Animator.AnimatorListener, Trackable {
    override fun getPgn(): String {
        return "plusmenu"
    }

    override fun getSsc(): String {
        return "plusmenu"
    }

    /**
     * Set by hide() and cleared by show(); onAnimationEnd dismisses only while it is true, so
     * calling show() during an exit animation keeps the window open.
     */
    private var dismissOnEnd: Boolean = false
    private lateinit var plusBtn: View
    private lateinit var exitAnimation: AnimatorSet
    private lateinit var enterAnimation: AnimatorSet
    /**
     * Measured once in initView; its measuredHeight sets the slide distance of both animations and
     * the height of the touch region.
     */
    private lateinit var container: View
    private lateinit var popupView: View

    private fun onMenuItemClick(entry: NewItemMenuEntry, view: View) {
        // Hides before posting, so the event goes out while the exit animation is still running,
        // not after dismissal.
        hide()
        // NEW_COORDINATE and NEW_COLLECTION post their own event types; every other entry posts
        // NewCollectEvent carrying the entry's name.
        when (entry) {
            NewItemMenuEntry.NEW_COORDINATE -> EventBus.getDefault().post(ComposeStabilityMarker2())
            NewItemMenuEntry.NEW_COLLECTION -> EventBus.getDefault().post(NewCollectionEvent())
            else -> EventBus.getDefault().post(NewCollectEvent(entry.name))
        }
    }

    private fun setupTouchInterceptor() {
        // The region spans the full parent width, from the container's top edge (raised by the
        // navigation bar height) down to the parent's bottom; e.g. parent 2000, container 600 and
        // bar 100 give a top of 1300. It is computed once and not updated afterwards.
        val top = parent.height - container.measuredHeight - context.getNavigationBarHeight()
        val rect: Rect = Rect(0, top, parent.width, parent.height)
        setTouchInterceptor { v, event ->
            if (rect.contains(
                    event.rawX.toInt(),
                    event.rawY.toInt()
                )
            ) {
                // Returning false lets touches inside the menu reach its option views normally.
                return@setTouchInterceptor false
            } else {
                // A touch outside the region starts the exit animation and is consumed by the true
                // below.
                hide()
            }
            true
        }
    }

    private fun onPlusClick(view: View) {
        hide()
    }

    private fun addMenuOption(layout: LinearLayout, entry: NewItemMenuEntry) {
        layout.addView(createMenuItemView(entry))
    }

    init {
        initView()
    }

    private fun initView() {
        setIsClippedToScreen(true)
        // -1 is MATCH_PARENT, so the window spans the whole area and taps beyond the menu still
        // reach the interceptor.
        width = -1
        height = -1
        isOutsideTouchable = true
        isFocusable = true

        val inflater = LayoutInflater.from(context)
        popupView = inflater.inflate(R.layout.plus_menu_popup, null, false)
        container = popupView.findViewById(R.id.popup_container)

        // Items must be added before the measure below so the measured height includes them.
        populateMenus()

        setContentView(popupView)
        // Measuring with unspecified specs gives the container a measuredHeight before any layout
        // pass, which the animations and the touch region rely on.
        container.measure(0, 0)
        container.post { setupTouchInterceptor() }

        plusBtn = popupView.findViewById(R.id.plus_btn)
        plusBtn.setOnClickListener { view -> onPlusClick(view) }

        // Must run after the measure and after plusBtn is found, since the animators target those
        // views and read measuredHeight.
        createAnimations()
    }

    fun populateMenus() {

        val collectMenuList = popupView.findViewById<LinearLayout>(R.id.collect_menu_list)
        val collectMenu = ArrayList<NewItemMenuEntry>()
        collectMenu.add(NewItemMenuEntry.NEW_COLLECT_FROM_PURCHASE_HISTORY)
        collectMenu.add(NewItemMenuEntry.NEW_COLLECT_FROM_BOOKMARK)
        collectMenu.add(NewItemMenuEntry.NEW_COLLECT_FROM_ICHIBA_SEARCH)
        bindMenuList(collectMenuList, collectMenu)

        val coordinateMenuList = popupView.findViewById<LinearLayout>(R.id.coordinate_menu_list)
        val coordinateMenu = ArrayList<NewItemMenuEntry>()
        coordinateMenu.add(NewItemMenuEntry.NEW_COORDINATE)
        bindMenuList(coordinateMenuList, coordinateMenu)

        val collectionMenuList = popupView.findViewById<LinearLayout>(R.id.collection_menu_list)
        val collectionMenu = ArrayList<NewItemMenuEntry>()
        collectionMenu.add(NewItemMenuEntry.NEW_COLLECTION)
        bindMenuList(collectionMenuList, collectionMenu)
    }

    fun bindMenuList(menuContainer: LinearLayout, menus: List<NewItemMenuEntry>) {
        // Adds one option view per entry, in list order.
        ListStreams.stream(menus)
            .forEach { menu ->
                addMenuOption(
                    menuContainer,
                    menu
                )
            }
    }

    fun createAnimations() {
        enterAnimation = AnimatorSet()
        // Slides the container up from one full measured height below its rest position (e.g. 600
        // to 0) while the plus button turns to -45 degrees.
        val containerSlideUp =
            ObjectAnimator.ofFloat(
                container,
                "translationY",
                container.measuredHeight.toFloat(), 0f
            )
        val plusRotate = ObjectAnimator.ofFloat(plusBtn, "rotation", 0f, -45f)
        enterAnimation.playTogether(containerSlideUp, plusRotate)
        enterAnimation.duration = 300

        exitAnimation = AnimatorSet()
        val containerSlideDown =
            ObjectAnimator.ofFloat(
                container,
                "translationY",
                0f,
                container.measuredHeight.toFloat()
            )
        val plusRotateUndo = ObjectAnimator.ofFloat(plusBtn, "rotation", -45f, 0f)
        exitAnimation.playTogether(containerSlideDown, plusRotateUndo)
        // Only the exit set has this listener, so onAnimationEnd reacts to the exit animation
        // alone and is what dismisses the window.
        exitAnimation.addListener(this)
        exitAnimation.duration = 300
    }

    fun show() {
        dismissOnEnd = false
        // Anchored to the bottom and raised by the navigation bar height so the menu sits above
        // the bar.
        showAtLocation(parent, Gravity.BOTTOM, 0, context.getNavigationBarHeight())
        enterAnimation.start()
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (dismissOnEnd) {
            dismiss()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    fun hide() {
        // The flag is set before the start so the end callback sees it.
        dismissOnEnd = true
        exitAnimation.start()
    }

    fun createMenuItemView(menuType: NewItemMenuEntry): View {
        val menuOptionItem =
            LayoutInflater.from(context).inflate(R.layout.plus_popup_menu_option, null, false)
        val ivIcon = menuOptionItem.findViewById<ImageView>(R.id.plus_menu_popup_option_icon)
        ivIcon.setImageResource(menuType.icon)
        val tvText = menuOptionItem.findViewById<TextView>(R.id.plus_menu_popup_option_name)
        tvText.setText(menuType.text)
        menuOptionItem.isClickable = true
        // Each option's click closure captures its own entry.
        menuOptionItem.setOnClickListener { v -> onMenuItemClick(menuType, v) }
        return menuOptionItem
    }

    companion object
}
