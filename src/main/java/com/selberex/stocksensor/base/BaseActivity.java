package com.selberex.stocksensor.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens, which carry their own toolbar (toolbar_layout) under a theme
 * without action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Makes the screen's toolbar its action bar, so the options menu hangs on it. The toolbar
     * layout shows title and subtitle in its own views, so the action bar's title is off.
     */
    protected void setLogoInActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
}
