package com.valvilio.room.myroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import unnamed.ActivityResultDispatcher

/**
 * Another member's room: hosts MyRoomFragment for the user named by the intent, either as a
 * whole model, by id, or by user name (from a link).
 */
class MyRoomActivity : AppCompatActivity() {

    @Inject
    lateinit var androidResource: AndroidResource

    override fun onCreate(savedInstanceState: Bundle?) {
        RoomApp.netComponent.inject(this)
        super.onCreate(savedInstanceState)
        // The room needs no frame of its own, so it fills the content view. On re-creation the
        // fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val user: UserModel? = intent.getParcelableExtra(EXTRA_USER)
            val userId = user?.id ?: intent.getLongExtra(EXTRA_USER_ID, -1L)
            val userName = user?.username ?: intent.getStringExtra(EXTRA_USER_NAME).orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MyRoomFragmentBuilder(RoomType.MEMBER_ROOM, userId, userName).build())
                .commit()
        }
    }

    companion object {
        private const val EXTRA_USER = "MyRoomActivity.user"
        private const val EXTRA_USER_ID = "MyRoomActivity.userId"
        private const val EXTRA_USER_NAME = "MyRoomActivity.userName"

        /**
         * Screens open a room with request code MyRoomFragment.VIEW_PAGE; a RESULT_OK from it
         * means the follow state changed there.
         */
        @JvmField
        val FOLLOW_HANDLER: ActivityResultDispatcher<Intent> =
            ActivityResultDispatcher.forRequestCode(MyRoomFragment.VIEW_PAGE)

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            user: UserModel? = null,
            userId: Long? = null,
            userName: String? = null
        ): Intent {
            val intent = Intent(context, MyRoomActivity::class.java)
            user?.let { intent.putExtra(EXTRA_USER, it) }
            userId?.let { intent.putExtra(EXTRA_USER_ID, it) }
            userName?.let { intent.putExtra(EXTRA_USER_NAME, it) }
            return intent
        }

        /** The Java callers' name for [createIntent]. */
        @JvmStatic
        fun newIntent(context: Context, user: UserModel?, userId: Long?, userName: String?): Intent =
            createIntent(context, user, userId, userName)
    }
}
