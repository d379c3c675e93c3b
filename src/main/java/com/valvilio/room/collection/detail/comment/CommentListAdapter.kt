package com.valvilio.room.collection.detail.comment

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.CellDetailCommentBinding
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.sso.AppUser
import unnamed.ImageLoader3

/**
 * The comments of a collection, newest first. A comment's delete button shows only on the signed-in
 * user's own comments; a tap on the commenter's image or name opens their room.
 */
class CommentListAdapter(
    private val context: Context,
    private val imageLoader: ImageLoader3,
    private val resources: Resources
) : RecyclerView.Adapter<CommentListAdapter.CommentViewHolder>() {

    interface OnClickListener {
        fun onDeleteClicked(comment: CommentModel)

        fun onUserClicked(user: UserModel)
    }

    class CommentViewHolder(val binding: CellDetailCommentBinding) : RecyclerView.ViewHolder(binding.root)

    private val comments = mutableListOf<CommentModel>()
    private var listener: OnClickListener? = null
    private var appUser: AppUser = AppUser.EMPTY

    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /** The signed-in user decides which comments can be deleted, so every row is bound again. */
    fun setAppUser(appUser: AppUser) {
        this.appUser = appUser
        notifyDataSetChanged()
    }

    /** A further page, added after what is shown. */
    fun appendComments(page: List<CommentModel>) {
        val start = comments.size
        comments.addAll(page)
        notifyItemRangeInserted(start, page.size)
    }

    /** A comment just posted goes on top. */
    fun addComment(comment: CommentModel) {
        comments.add(0, comment)
        notifyItemInserted(0)
    }

    /** Matched by id, as the server's answer to a delete is another object. */
    fun removeComment(comment: CommentModel) {
        val index = comments.indexOfFirst { it.id == comment.id }
        if (index >= 0) {
            comments.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clearComments() {
        comments.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
        CommentViewHolder(CellDetailCommentBinding.inflate(LayoutInflater.from(context), parent))

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        val user = comment.user
        val binding = holder.binding
        binding.commenterName.text = user?.fullname ?: user?.username
        binding.commentContent.text = comment.content

        val avatarUrl = user?.profile?.imageAvatar?.url
        val avatarSize = resources.getDimensionPixelSize(R.dimen.image_size_user_avatar)
        imageLoader.with(context)
            .load(avatarUrl ?: R.drawable.user_profile)
            .override(avatarSize, avatarSize)
            .circleCrop()
            .placeholder(R.drawable.user_profile)
            .error(R.drawable.user_profile)
            .into(binding.commenterImage)

        val isOwnComment = user?.id != null && user.id == appUser.userId
        binding.deleteCommentButton.visibility = if (isOwnComment) View.VISIBLE else View.GONE
        binding.deleteCommentButton.setOnClickListener { listener?.onDeleteClicked(comment) }

        val openUser = View.OnClickListener { user?.let { listener?.onUserClicked(it) } }
        binding.commenterImage.setOnClickListener(openUser)
        binding.commenterName.setOnClickListener(openUser)
    }
}
