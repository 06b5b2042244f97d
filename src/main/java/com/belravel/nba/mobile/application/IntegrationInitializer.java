/*
 * Registers URL resolvers with the shared YCUrlResolver singleton and starts onboarding when an
 * activity calls init, and forwards permission results for location handling. init first sets the
 * static flag, then adds the Lava action resolver, four Ticketmaster feature resolvers, and two
 * Appetize integration resolvers, with onboarding configured from the config base URL in between.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.integrations.appetize2_5.AppetizeOrderHistoryUrlResolver;
import com.belravel.integrations.appetize2_5.AppetizeVenuesUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.lava.LavaResolver;
import com.belravel.nba.mobile.home.OnRequestPermissionResult;
import com.belravel.nba.mobile.util.PermissionUtil;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.lions.R;

public class IntegrationInitializer implements OnRequestPermissionResult {

    /**
     * Set at the very start of init, before any resolver is registered. Nothing in this class
     * clears it.
     */
    public static boolean isInitialized;

    public void init(Activity activity) {
        isInitialized = true;
        Application application = activity.getApplication();
        YCUrlResolver.get().addActionResolver(new LavaResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
        ModernOnboardingManager.init(application.getApplicationContext(), application.getString(R.string.config_base_url));

        // Both Appetize resolvers get the same false flag and the same overlay background view id.
        YCUrlResolver.get().addIntegrationResolver(new AppetizeVenuesUrlResolver(false, R.id.yinz_menu_activity_overlay_background));
        YCUrlResolver.get().addIntegrationResolver(new AppetizeOrderHistoryUrlResolver(false, R.id.yinz_menu_activity_overlay_background));
    }


    @Override
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission names and grant results go to PermissionUtil regardless of the request
        // code or activity.
        PermissionUtil.propagateLocationPermsToRover(permissions, grantResults);
    }
}
