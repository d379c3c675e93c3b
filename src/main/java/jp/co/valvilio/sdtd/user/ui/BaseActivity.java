/*
 * Sets a shared base layout in onCreate; subclasses then inflate their own content into its
 * ViewStub, so onCreate must run before inflateContentStub.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.valvilio.sdtd.user.R;

abstract class BaseActivity extends AppCompatActivity {

    protected final void inflateContentStub(int layoutResId) {
        final ViewStub stub = (ViewStub) findViewById(R.id.user__main_view_stub);
        stub.setLayoutResource(layoutResId);
        stub.inflate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user__base_activity);
    }

}
