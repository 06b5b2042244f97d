/*
 * Launcher screen whose onCreate runs the integration set-up unless IntegrationInitializer's
 * static flag says it already ran, shows a single message-center button, starts onboarding when
 * the application provides and requests it, and passes the launch intent to the third-party
 * integration manager. onNewIntent does the same for intents that arrive later. Permission results
 * go to this activity's initializer.
 */
package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nfl.lions.R;

/**
 * The launcher screen: sets up the integrations once, shows onboarding when it is due, and opens
 * the message center.
 */
public class NBAHomeActivity extends YinzActivity {

    /**
     * Permission results are passed to this instance even when its init was skipped because set-up
     * already ran elsewhere.
     */
    private final IntegrationInitializer integrationInitializer = new IntegrationInitializer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isInitialized is static, so a recreated or second home activity does not set up the
        // integrations again.
        if (!IntegrationInitializer.isInitialized) {
            integrationInitializer.init(this);
        }

        Button messageCenter = new Button(this);
        messageCenter.setText(R.string.message_center);
        // Casts to NBAMobileApplication, so the button requires the application to be that
        // subclass, which supplies the message-center intent.
        messageCenter.setOnClickListener(view -> ((NBAMobileApplication) getApplication()).openMessageCenter(this));
        setContentView(messageCenter);

        // Onboarding only applies when the application class implements ProvideOnboardingConfig.
        if (getApplication() instanceof ProvideOnboardingConfig) {
            ProvideOnboardingConfig onboarding = (ProvideOnboardingConfig) getApplication();
            if (onboarding.onboardingNeedsShown()) {
                startActivity(onboarding.getOnboardingIntent(this));
            }
        }
        // Runs after onboarding may have been started, on the intent that launched this activity.
        YinzThirdPartyIntegrationManager.getInstance().handleThirdPartyIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the original launch
        // intent.
        setIntent(intent);
        YinzThirdPartyIntegrationManager.getInstance().handleThirdPartyIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        integrationInitializer.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getAnalyticsMajorString() {
        return "Home";
    }
}
