/*
 * Creates one share service per social network from a Context. Most factories pass the context's
 * Resources and PackageManager to the service. Instagram instead gets the PackageManager, the
 * given Picasso instance and an RxPermissions helper. @JvmStatic exposes each factory as a static
 * method to Java callers.
 */
package com.valvilio.room.services.social

import android.content.Context
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions

object SnsShareModule {
    @JvmStatic
    fun createTwitterService(context: Context): SnsShareService {
        val resources = context.resources
        val packageManager = context.packageManager
        return TwitterShareService(resources, packageManager)
    }

    @JvmStatic
    fun createInstagramService(context: Context, picasso: Picasso): SnsShareService {
        val packageManager = context.packageManager
        // The permission helper comes from the context passed in, and only the Instagram service
        // needs permissions.
        val rxPermissions = RxPermissions.getInstance(context)
        return InstagramShareService(packageManager, picasso, rxPermissions)
    }

    @JvmStatic
    fun createFacebookService(context: Context): SnsShareService {
        val resources = context.resources
        val packageManager = context.packageManager
        return FacebookShareService(resources, packageManager)
    }

    @JvmStatic
    fun createLineService(context: Context): SnsShareService {
        val resources = context.resources
        val packageManager = context.packageManager
        return LineShareService(resources, packageManager)
    }

    @JvmStatic
    fun createViberService(context: Context): SnsShareService {
        val resources = context.resources
        val packageManager = context.packageManager
        return ViberShareService(resources, packageManager)
    }
}
