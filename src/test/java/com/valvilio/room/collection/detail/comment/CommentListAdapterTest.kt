package com.valvilio.room.collection.detail.comment

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import com.valvilio.room.databinding.CellDetailCommentBindingImpl
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.sso.AppUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ImageLoader3

/** The comment list of a collection: who may delete which comment, and removal after a delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentListAdapterTest {

    private fun comment(id: Long, userId: Long) = CommentModel().apply {
        setId(id)
        content = "comment $id"
        user = UserModel().apply { setId(userId) }
    }

    @Test
    fun onlyOwnCommentsCanBeDeletedAndADeleteRemovesTheRowById() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val adapter = CommentListAdapter(context, ImageLoader3(), context.resources)
        var deleted: CommentModel? = null
        adapter.setListener(object : CommentListAdapter.OnClickListener {
            override fun onDeleteClicked(comment: CommentModel) { deleted = comment }
            override fun onUserClicked(user: UserModel) {}
        })
        val own = comment(1L, userId = 5L)
        adapter.appendComments(listOf(own, comment(2L, userId = 7L)))
        adapter.setAppUser(AppUser(5L, true))

        // The app's binding mapper is not built yet, so rows are made from the generated binding.
        val parent = FrameLayout(context)
        fun row(position: Int) = CommentListAdapter.CommentViewHolder(CellDetailCommentBindingImpl(null,
            LayoutInflater.from(context).inflate(R.layout.cell_detail_comment, parent, false)))
            .also { adapter.onBindViewHolder(it, position) }
        val ownRow = row(0)
        val otherRow = row(1)
        assertEquals(View.VISIBLE, ownRow.binding.deleteCommentButton.visibility)
        assertEquals(View.GONE, otherRow.binding.deleteCommentButton.visibility)

        ownRow.binding.deleteCommentButton.performClick()
        assertSame(own, deleted)

        // The server's answer is another object with the same id.
        adapter.removeComment(comment(1L, userId = 5L))
        assertEquals(1, adapter.itemCount)
    }
}
