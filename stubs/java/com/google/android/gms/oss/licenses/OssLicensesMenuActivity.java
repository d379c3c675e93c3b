// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity
// (com.google.android.gms.oss.licenses), which Maven Central does not serve. Members the app calls:
// the static setActivityTitle(String), and the activity itself started by an Intent. A plain
// Activity that shows the title; the licence list that the plugin would generate is not bundled.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        setContentView(titleView);
    }
}
