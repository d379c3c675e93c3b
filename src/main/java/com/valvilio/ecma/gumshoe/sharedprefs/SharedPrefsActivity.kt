/*
 * Hosts the shared-prefs navigation graph and ties the action bar's title and Up button to it. The
 * graph must be set before the app bar configuration is built, because that configuration reads
 * its top-level destinations from the graph.
 */
package com.valvilio.ecma.gumshoe.sharedprefs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import unnamed.ActivitySharedPrefsBinding
import unnamed.IdResources
import unnamed.NavigationResources

class SharedPrefsActivity : androidx.appcompat.app.AppCompatActivity() {
  lateinit var binding: ActivitySharedPrefsBinding
  lateinit var appBarConfiguration: androidx.navigation.ui.AppBarConfiguration
  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySharedPrefsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val navController = findNavController(IdResources.nav_host_fragment)
    navController.setGraph(NavigationResources.shared_prefs_nav_graph)

    // There is no drawer, and the fallback listener returns false, so Up at the start destination
    // reports unhandled.
    appBarConfiguration = AppBarConfiguration.Builder(
      navController.graph
    ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
    setupActionBarWithNavController(navController, appBarConfiguration)
  }

  override fun onSupportNavigateUp(): Boolean {
    val navController = findNavController(IdResources.nav_host_fragment)
    // If the controller cannot go up, the default activity handling is used.
    return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
  }
}
