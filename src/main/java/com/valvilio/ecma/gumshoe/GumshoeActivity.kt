package com.valvilio.ecma.gumshoe

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.ecma.gumshoe.cookie.CookieActivity
import com.valvilio.ecma.gumshoe.rat.RatPayloadActivity
import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefsActivity
import unnamed.GumshoeActivityBinding

/**
 * The entrance GumshoeEntrance opens (its GUMSHOE_ENTRANCE action): one button for each inspector.
 */
class GumshoeActivity : AppCompatActivity() {

    private lateinit var binding: GumshoeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GumshoeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.gumshoeCookie.setOnClickListener {
            // The cookie list reads the cookies of the URL typed above.
            startActivity(
                Intent(this, CookieActivity::class.java)
                    .putExtra(CookieActivity.COOKIE_URL, binding.gumshoeCookieUrl.text.toString())
            )
        }
        binding.gumshoeSharedPrefs.setOnClickListener {
            startActivity(Intent(this, SharedPrefsActivity::class.java))
        }
        binding.gumshoeRatPayload.setOnClickListener {
            startActivity(Intent(this, RatPayloadActivity::class.java))
        }
    }
}
