/*
 * Runs the feedback form screen, with an optional rate-app mode. createContentView injects
 * dependencies and inflates the binding, then contentViewCreated fills the header, hint and
 * contact link from the view model and the intent, and pre-fills the name for a signed-in user.
 * The send menu item checks that name, email and comment all have text, disables itself and hands
 * the four values to the presenter. The presenter then drives the screen through setEmailId,
 * setSendEnabled, resetForm and showPostSuccessDialog.
 */
package com.valvilio.room.misc.feedback

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivityFeedbackBinding
import java.util.Locale
import javax.inject.Inject
import com.annimon.stream.Optional
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.BlankUrlChecker
import unnamed.InquiryContract
import unnamed.InquiryPresenter
import unnamed.InquiryView
import unnamed.ProductDetails
import unnamed.SessionManager

class AppFeedbackActivity : CoreActivity<InquiryContract, ProductDetails>(), InquiryView {
    lateinit var binding: ActivityFeedbackBinding
    /**
     * Holds the item last tapped in onOptionsItemSelected and stays null until then, so
     * setSendEnabled and resetForm do nothing before the first tap.
     */
    private var menuItem: MenuItem? = null

    @Inject
    lateinit var authManager: SessionManager

    override fun contentViewCreated() {
        presenter.onViewAttached()
        // Rate-app mode applies only when the extra is both present and true. It changes the title
        // and header, selects the spinner entry at index 1 and makes links in the hint text
        // tappable.
        if (intent.hasExtra("tag_rate_dialog")
            && intent.getBooleanExtra("tag_rate_dialog", false)) {
            Optional.ofNullable<ActionBar>(supportActionBar).ifPresent {
                it.setTitle(R.string.rate_app_feedback)
            }
            binding.tvFeedbackHeader.setText(R.string.rate_app_feedback_text)
            binding.spnFeedbackCategory.setSelection(1)
            binding.etFeedbackComment.setHint(R.string.feedback_place_holder)
            binding.tvFeedbackHint.setClickable(true)
            binding.tvFeedbackHint.setAutoLinkMask(Linkify.ALL)
            binding.tvFeedbackHint.setMovementMethod(LinkMovementMethod.getInstance())
        }
        binding.run {
            // Uses the view model description when it is non-empty and the feedback_hint string
            // otherwise. In rate-app mode, the autolink and movement settings made above apply to
            // this text.
            tvFeedbackHint.text = BlankUrlChecker
                .fromHtml(
                    if (!viewModel.description.isNullOrEmpty()) viewModel.description
                    else resources.getString(R.string.feedback_hint)
                )

            tvContactUs.setClickable(true)
            // The contact link is shown only when imageUrl is non-empty. It displays the view
            // model label and opens imageUrl in an ACTION_VIEW intent; otherwise the view is
            // hidden.
            if (!viewModel.imageUrl.isNullOrEmpty()) {
                tvContactUs.text = BlankUrlChecker.fromHtml(viewModel.label)
                tvContactUs.setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(viewModel.imageUrl)
                        )
                    )
                }
            } else {
                tvContactUs.visibility = View.GONE
            }

            // Pre-filling the name and loading notification settings happen only for an
            // authenticated session.
            if (authManager.isAuthenticated()) {
                etFeedbackName.setText(authManager.getCurrentUser()?.fullname)
                presenter.loadNotificationSettings()
            }
            etFeedbackComment.addTextChangedListener(textWatcher)
            // The watcher reads this value on each edit, so it is set here before the user can
            // type.
            commentMaxLength = resources.getInteger(R.integer.comment_max_length)
        }
    }

    /**
     * Shows the comment length against the maximum, formatted with Locale.JAPAN. For example, 12
     * typed characters with a maximum of 500 pass 12 and 500 as the format arguments. Clearing the
     * text blanks the counter.
     */
    private var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                binding.tvFeedbackCharCount.text = String.format(
                    Locale.JAPAN,
                    getString(R.string.feedback_current_char_count),
                    s.length,
                    commentMaxLength
                )
            } else {
                binding.tvFeedbackCharCount.text = ""
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    override fun createContentView(): View {
        // Injection fills authManager, which contentViewCreated reads.
        RoomApp.netComponent
            .inject(this)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_feedback,
            null,
            false
        )
        return binding.root
    }

    override fun getViewModelClass() = ProductDetails::class.java
    override fun createPresenter(): InquiryContract = InquiryPresenter(this)

    override fun setSendEnabled(enabled: Boolean) {
        menuItem?.isEnabled = enabled
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feedback, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun setEmailId(emailId: String) {
        binding.etFeedbackEmail.setText(emailId)
    }

    /**
     * Keeps the name and email, clears the comment and its counter, returns the spinner to index 0
     * and re-enables send.
     */
    override fun resetForm() {
        binding.etFeedbackComment.setText("")
        binding.tvFeedbackCharCount.text = ""
        binding.spnFeedbackCategory.setSelection(0)
        menuItem?.isEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Stores the tapped item so that later presenter callbacks can enable or disable it.
        menuItem = item
        if (item.itemId == R.id.action_send) {
            if (BlankUrlChecker.hasText(binding.etFeedbackName.text.toString())
                && BlankUrlChecker.hasText(binding.etFeedbackComment.text.toString())
                && BlankUrlChecker.hasText(binding.etFeedbackEmail.text.toString())
            ) {
                // Send stays disabled until the presenter calls setSendEnabled or resetForm, which
                // blocks repeat submissions.
                item.isEnabled = false
                Toast.makeText(this, R.string.feedback_toast_message, Toast.LENGTH_SHORT).show()
                presenter.submitInquiry(
                    binding.etFeedbackName.text.toString(),
                    binding.etFeedbackEmail.text.toString(),
                    binding.spnFeedbackCategory.selectedItem.toString(),
                    binding.etFeedbackComment.text.toString()
                )
            } else {
                showErrorDialog(R.string.feedback_error_empty_field)
            }
            // The send item is consumed even when validation fails and only the error dialog is
            // shown.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showPostSuccessDialog() {
        RoomDialogBuilder(this)
            .setMessage(R.string.feedback_post_success)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }
            .show()
    }

    companion object {
        /**
         * This value lives in the companion object, so every instance of the screen shares it.
         */
        private var commentMaxLength = 0
    }
}
