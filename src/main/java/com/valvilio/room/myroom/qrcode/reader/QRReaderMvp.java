/*
 * Contract for a QR scanner screen. The presenter starts the scanner, receives the scanned text,
 * and routes a deep link through a navigation listener. The view is itself such a listener, so it
 * can be passed to handleDeepLink.
 */
package com.valvilio.room.myroom.qrcode.reader;

import android.content.Context;
import android.net.Uri;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface QRReaderMvp {

    interface View extends CoreMvp.View, NavigationHelper.DeepLinkNavigationListener, RatSectionTrackable {
        void showScanner();

        void showDeepLink(Uri deepLink);
    }

    interface Presenter extends CoreMvp.Presenter {
        void startScanner();

        /**
         * The context and listener are supplied per call rather than held by the presenter.
         */
        void handleDeepLink(Context context, Uri deepLink, NavigationHelper.DeepLinkNavigationListener listener);

        void handleScanResult(String result);
    }
}
