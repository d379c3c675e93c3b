/*
 * A WebViewBinder subtype with the same configured WebView and no additions.
 */
package com.valvilio.gap.ads.mission_core.background

import android.content.Context

internal class DefaultWebViewBinder(context: Context) : WebViewBinder(context)
