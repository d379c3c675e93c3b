/*
 * Hosts the cookie navigation graph. It reads the URL extra from the launching intent and passes
 * it as the graph's start arguments. It also ties the action bar and its Up button to the same
 * navigation controller.
 */
package com.valvilio.ecma.gumshoe.cookie

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import unnamed.CookieActivityBinding
import unnamed.IdResources
import unnamed.NavigationResources

class CookieActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CookieActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navController = findNavController(IdResources.nav_host_fragment)
        // A missing extra puts a null URL in the bundle, and the start list screen then loads
        // nothing.
        val bundle = bundleOf(COOKIE_URL to intent?.getStringExtra(COOKIE_URL))
        navController.setGraph(NavigationResources.cookie_nav_graph, bundle)
        // Top-level destinations come from the graph and no drawer is attached. The fallback
        // listener returns false, so Up at a top-level destination is not handled here.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(IdResources.nav_host_fragment)
        // When the controller cannot go up, the activity's default Up handling runs instead.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private lateinit var binding: CookieActivityBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    companion object {
        const val COOKIE_URL = "cookie_url"
    }
}
