package com.valvilio.ecma.gumshoe.rat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import unnamed.IdResources
import unnamed.NavigationResources
import unnamed.RatPayloadBinding

/** The RAT inspector: the queued payloads, then the fields of one. */
class RatPayloadActivity : AppCompatActivity() {

    private lateinit var binding: RatPayloadBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RatPayloadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navController = findNavController(IdResources.nav_host_fragment)
        navController.setGraph(NavigationResources.rat_payload_nav_graph)
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(IdResources.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
