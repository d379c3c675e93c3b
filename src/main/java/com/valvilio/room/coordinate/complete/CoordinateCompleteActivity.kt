package com.valvilio.room.coordinate.complete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.R
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity
import com.valvilio.room.model.coordinate.CoordinateModel
import unnamed.Trackable

/**
 * Shown once a coordinate is registered: offers sharing its page link and copying its HTML, and
 * returns RESULT_OK to the editor when closed.
 */
class CoordinateCompleteActivity : AppCompatActivity(), Trackable {

    override fun getPgn(): String = "coordinate_complete"
    override fun getSsc(): String = "coordinate"

    val viewModel: CoordinateCompleteViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CoordinateCompleteViewModel(application, this@CoordinateCompleteActivity) as T
        })[CoordinateCompleteViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadCoordinateFromIntent(intent)

        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(this).apply { setText(R.string.coordinate_complete_message) })
        content.addView(Button(this).apply {
            setText(R.string.coordinate_complete_share)
            setOnClickListener { viewModel.prepareSnsShare() }
        })
        content.addView(Button(this).apply {
            setText(R.string.coordinate_complete_copy_html)
            setOnClickListener { viewModel.shareHtmlCoordinate() }
        })
        content.addView(Button(this).apply {
            setText(R.string.coordinate_complete_close)
            setOnClickListener { close() }
        })
        setContentView(content)

        // The view model publishes a link only when the coordinate has one, so each value is a
        // share the user asked for.
        viewModel.shareUrl.observe(this) { url ->
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(send, null))
        }
        viewModel.completedCoordinate.observe(this) { coordinate ->
            coordinate?.let { startActivity(CoordinateHtmlCopyActivity.createIntent(this, it)) }
        }
        if (savedInstanceState == null) {
            viewModel.trackPageView()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun createIntent(context: Context, coordinate: CoordinateModel): Intent =
            Intent(context, CoordinateCompleteActivity::class.java).putExtra("coordinate", coordinate)
    }
}
