package com.belravel.nba.mobile.accounts.cms;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the CMS sign-in screen, which is not rebuilt here: asked to sign out, it
 * answers RESULT_OK at once.
 */
public class CMSAuthActivity extends Activity {

    public static final String EXTRA_CMS_AUTH_RESPONSE = "cms_auth_response";
    public static final String ACTION_LOGOUT = "com.belravel.nba.mobile.accounts.cms.LOGOUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(ACTION_LOGOUT.equals(getIntent().getAction()) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
