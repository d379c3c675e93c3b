/*
 * Password field with a show-password checkbox that copies every edit into a base password
 * EditText in the enclosing layout. The text watcher and the checkbox listener work together:
 * clearing the field unchecks and hides the box, and unchecking brings back masking.
 */
package com.valvilio.room.login

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valvilio.room.R

internal class LoginPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.fragment_login_password, null, false)
        this.addView(layout)

        val password: EditText = layout.findViewById(R.id.login_password)
        val showPassword: CheckBox = layout.findViewById(R.id.login_show_password)

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // When the text becomes empty the box is unchecked and made invisible; unchecking
            // fires the checked listener below, so the field goes back to masked input.
            override fun afterTextChanged(editable: Editable) {
                var showPasswordVisibility = View.VISIBLE
                if (editable.isEmpty()) {
                    showPassword.isChecked = false
                    showPasswordVisibility = View.INVISIBLE
                }
                showPassword.visibility = showPasswordVisibility

                // Sync password with base password wrapper
                val parent = parent as LinearLayout
                // This needs the FrameLayout's own parent to be a LinearLayout holding an EditText
                // with id user__password; any other parent type makes the cast above throw.
                val basePassword: EditText = parent.findViewById(R.id.user__password)
                basePassword.setText(editable)
            }
        })

        // A null transformation method shows plain text, and a new PasswordTransformationMethod
        // masks it again.
        showPassword.setOnCheckedChangeListener { _, isChecked ->
            // Show password by removing @PasswordTransformationMethod
            password.transformationMethod = if (isChecked) null else PasswordTransformationMethod()
            // Need to re-put cursor at the end of available characters
            password.setSelection(password.text.length)
        }
    }
}
