package com.belravel.nba.mobile.util.urlresolver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belravel.lava.LavaPassActivity;
import com.belravel.lava.LavaResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import io.rover.core.Rover;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlResolverTest {

    /**
     * No test adds a resolver before the Lava url resolves, so setting up home is expected to
     * register the built-in ones.
     */
    private final NBAHomeActivity home = Robolectric.setupActivity(NBAHomeActivity.class);
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private Intent resolve(String url) {
        while (app.getNextStartedActivity() != null) ;
        shadowOf(home).clearNextStartedActivities();
        YCUrlResolver.get().resolveUrl(url, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        return started != null ? started : app.getNextStartedActivity();
    }

    @Test
    public void homeRegistersResolversAndLavaUrlOpensThePass() {
        Intent pass = resolve("yc://action/" + LavaResolver.NAME);
        assertEquals(LavaPassActivity.class.getName(), pass.getComponent().getClassName());
    }

    @Test
    public void registryRulesAndPageResolvers() {
        List<String> resolved = new ArrayList<>();
        // Each entry is category/name, and split keeps the name, e.g. LAVA_PASS.
        for (String name : new String[]{"action/LAVA_PASS", "integration/APPETIZE_VENUES", "feature/TICKETS"}) {
            YCUrlResolver.Resolver recorder = new YCUrlResolver.Resolver(name.split("/")[1]) {
                @Override
                public void resolve(Context context, Uri url) {
                    resolved.add(url.toString());
                }
            };
            // The asserts below expect existing action and integration names to keep their
            // built-in handling after these adds. Only the feature resolver is overridden.
            if (name.startsWith("action")) {
                YCUrlResolver.get().addActionResolver(recorder);
            } else if (name.startsWith("integration")) {
                YCUrlResolver.get().addIntegrationResolver(recorder);
            } else {
                assertTrue(resolve("yc://feature/TICKETS").getDataString().startsWith(
                        "http://127.0.0.1:8080/config/ticketmaster/tickets?config=http%3A%2F%2F127.0.0.1%3A8080%2Fconfig%2Fticketmaster.json"));
                YCUrlResolver.get().addOrOverrideFeatureResolver(recorder);
            }
        }
        assertEquals(LavaPassActivity.class.getName(), resolve("yc://action/LAVA_PASS").getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/appetize/venues", resolve("yc://integration/APPETIZE_VENUES").getDataString());
        assertEquals("http://127.0.0.1:8080/appetize/orders", resolve("yc://integration/APPETIZE_ORDER_HISTORY").getDataString());
        // Each starts nothing and must not throw. The overridden feature runs the recorder; the
        // unknown name, unknown category, non-url and null resolve to no activity.
        for (String url : new String[]{"yc://feature/TICKETS", "yc://feature/UNKNOWN", "yc://other/TICKETS", "not a url", null}) {
            assertNull(resolve(url));
        }
        // Only the feature recorder ran, once.
        assertEquals(List.of("yc://feature/TICKETS"), resolved);
    }

    @Test
    public void permissionResultReachesRover() {
        // Both permissions are granted, but only the location one is expected in the map.
        home.onRequestPermissionsResult(7, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Boolean.TRUE, Rover.getLocationPermissions().get(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(1, Rover.getLocationPermissions().size());
    }
}
