package com.valvilio.room.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.valvilio.room.BR
import com.valvilio.room.R
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valvilio.room.AppTestRunner

/**
 * Every *BindingImpl compiled into the app inflates its layout and finds all its views: a layout
 * whose tags, ids or view classes drift from its binding breaks that screen. The app mapper
 * (DataBinderMapperImpl) is not in the build yet, so each Impl is built over the root that
 * LayoutInflater makes, as DataBindingUtil would after the mapper's root-tag check, done here too.
 * A layout with includes binds them through DataBindingUtil, i.e. the mapper: those wait for it.
 */
@RunWith(AppTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayoutWithAllItsViews() {
        // An activity host: FragmentContainerView (the navigation hosts) inflates only in one.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val context = controller.setup().get()
        val inflater = context.layoutInflater
        // The main navigation's nav host starts the tab fragments themselves: MainNaviActivity's own start covers it.
        // The mapper builds unnamed.DebugMenuBinding and PostImageWarningBinding over the debug and crop
        // layouts (their screens cast to those): the older Impls of these layouts fit them no longer.
        val older = setOf("DebugSettingActivityBindingImpl", "ActivityFixedRatioCropBindingImpl")
        val impls = implClasses().filter { includes(it) == null && it.simpleName != "ActivityMainNaviBindingImpl" && it.simpleName !in older }
        assertTrue("no *BindingImpl found", impls.size > 50)

        val failures = impls.mapNotNull { impl ->
            val layout = layoutName(impl)
            runCatching {
                val id = R.layout::class.java.getField(layout).getInt(null)
                val root = inflater.inflate(id, FrameLayout(context), false)
                // DataBindingUtil picks the binding by this tag: without it the screen gets none.
                assertEquals("root tag", "layout/${layout}_0", root.tag)
                val binding = impl.getConstructor(DataBindingComponent::class.java, View::class.java)
                    .newInstance(null, root) as ViewDataBinding
                val missing = viewFields(impl).filter { it.get(binding) == null }.map { it.name }
                check(missing.isEmpty()) { "null views $missing" }
            }.exceptionOrNull()?.let { "${impl.simpleName} ($layout): ${it.cause ?: it}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private fun inflate(layout: Int): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).get().apply { setTheme(R.style.AppTheme) }
        return activity.layoutInflater.inflate(layout, FrameLayout(activity), false)
    }

    @Test
    fun couponCellRefusesAnotherVariable() {
        // A row adapter sets viewModel on every row binding: one without it says false.
        assertFalse(CellCouponBindingImpl(null, inflate(R.layout.cell_coupon)).setVariable(BR.viewModel, "row"))
    }

    @Test
    fun brandRowNameFieldIsTheNameView() {
        val binding = ListItemBrandBindingImpl(null, inflate(R.layout.list_item_brand))
        assertEquals(R.id.tv_brand_name, binding.brandName.id)
        assertEquals(R.id.tv_brand_katakana, binding.brandDescription.id)
    }

    /** The Impl classes beside ActivityCollectBindingImpl in the app's compiled classes. */
    private fun implClasses(): List<Class<*>> {
        // The sandbox class loader gives no code source: the system one finds the class file.
        val dir = File(ClassLoader.getSystemResource("com/valvilio/room/databinding/ActivityCollectBindingImpl.class").toURI()).parentFile
        return dir.list()!!.filter { it.endsWith("BindingImpl.class") }.sorted()
            .map { Class.forName("com.valvilio.room.databinding." + it.removeSuffix(".class")) }
    }

    /** The Impl's generated sIncludes, set only where its layout has included bindings. */
    private fun includes(impl: Class<*>) = impl.declaredFields
        .firstOrNull { Modifier.isStatic(it.modifiers) && it.type.simpleName == "IncludedLayouts" }
        ?.apply { isAccessible = true }?.get(null)

    /** ActivityCollectBindingImpl -> activity_collect, the generator's naming in reverse. */
    private fun layoutName(impl: Class<*>) = impl.simpleName.removeSuffix("BindingImpl")
        .replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "_").lowercase()

    /** Public view and included-binding fields of the binding, down to ViewDataBinding. */
    private fun viewFields(impl: Class<*>) = generateSequence(impl.superclass) { it.superclass }
        .takeWhile { it != ViewDataBinding::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
        .filter { View::class.java.isAssignableFrom(it.type) || ViewDataBinding::class.java.isAssignableFrom(it.type) }
        .toList()
}
