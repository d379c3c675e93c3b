package com.valvilio.room.common.collect

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class CollectPresenterTest {

    @Test
    fun likingACollectWhileSignedOutAsksForLoginWithTheCollect() {
        val activity = Robolectric.buildActivity(
            SearchActivity::class.java, SearchActivity.createIntent(ApplicationProvider.getApplicationContext(), "discover")).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(activity).clearNextStartedActivities()
        // A collect card of a list, with its like button.
        val adapter = CollectAdapter(activity, null, null, null, null, null, null, null, null, null, null,
            false, false, false, false, false, false, false, true, false, true)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        activity.addContentView(holder.itemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        adapter.setItems(mutableListOf(CollectModel(_id = 9L)))
        adapter.onBindViewHolder(holder, 0)
        ShadowLooper.idleMainLooper()

        holder.itemView.findViewById<View>(R.id.iv_like_button).performClick()

        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(9L, login.getParcelableExtra<CollectModel>("collect")!!.id)
    }
}
