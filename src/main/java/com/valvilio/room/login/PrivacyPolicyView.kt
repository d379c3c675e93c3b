/*
 * Shows the privacy policy notice and turns the first occurrence of the link text inside it into
 * an underlined, dark grey link that opens the default privacy policy URL. If the notice text is
 * null or lacks the link text, it stays plain and cannot be tapped. openUrl shows a short toast
 * instead of opening anything when no app can handle the URL.
 */
package com.valvilio.room.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.valvilio.room.R

internal class PrivacyPolicyView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.fragment_privacy_policy, null, false)
        addView(layout)

        val privacyPolicyText: TextView = layout.findViewById(R.id.privacy_policy_notice)
        val linkText = context.getString(R.string.privacy_policy_link_text)
        val text = privacyPolicyText.text
        if (text != null && text.contains(linkText)) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val url = context.getString(R.string.privacy_policy_default_url)
                    openUrl(this@PrivacyPolicyView, url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The colour is read from the user module's R, not from this app's R.
                    ds.color = context.resources.getColor(jp.co.valvilio.sdtd.user.R.color.user__dark_grey)
                    ds.isUnderlineText = true
                }
            }
            // For a notice reading "Read our Privacy Policy" with the link text "Privacy Policy",
            // startIdx is 9 and stopIdx is 23, an exclusive end that covers exactly the link text.
            val startIdx = text.indexOf(linkText)
            val stopIdx = linkText.length + startIdx
            val spannableString = SpannableString(text)
            // This makes the clickableSpan span over the desired portion of the text
            spannableString.setSpan(clickableSpan, startIdx, stopIdx, 0)
            privacyPolicyText.text = spannableString
            // LinkMovementMethod routes taps to the ClickableSpan; without it onClick is never
            // called.
            privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        @JvmStatic
        fun openUrl(view: PrivacyPolicyView, url: String) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // startActivity throws ActivityNotFoundException when no installed app handles
            // ACTION_VIEW for this URL, and the catch turns that into a toast.
            try {
                view.context.startActivity(webIntent)
            } catch (e: ActivityNotFoundException) {
                val label = view.context.getString(R.string.result_no_browser)
                Toast.makeText(view.context, label, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
