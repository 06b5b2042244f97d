/*
 * Shows Lava's in-app pass for a ticketing id held in a static field. If the last sign-in allowed
 * the pass and an id is already set, it opens the pass and finishes at once. Otherwise it
 * subscribes to LaunchLavaEvent, showing the consent pop-up first when the pass is not allowed,
 * and opens the pass when the event arrives. onDestroy drops the subscription.
 */
package com.belravel.lava;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lava.lavasdk.Lava;
import com.belravel.common.android.bus.events.LaunchLavaEvent;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.util.RxBus;

import rx.Subscription;

public class LavaPassActivity extends AppCompatActivity {

    private Subscription launchLava;

    /**
     * Static and set through setTicketingID by LavaIntegration, so it is shared by every instance
     * of this activity.
     */
    private static String tmId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        this.context = this;
        boolean allowUserPass = LavaIntegration.getInstance().getAllowUserPass();
        if (allowUserPass) {
            if (tmId != null) {
                Lava.instance.showInAppPass(this, tmId);
                finish();
            } else {
                // The event is posted only after LavaIntegration has stored a new ticketing id, so
                // tmId is set when this runs.
                launchLava = RxBus.getInstance().register(LaunchLavaEvent.class, r -> {
                    if (context != null) {
                        Lava.instance.showInAppPass(context, tmId);
                        finish();
                    }
                });
            }
        } else {
            YCConsentManager.getInstance(this.context).showPopUp(this.context);

            launchLava = RxBus.getInstance().register(LaunchLavaEvent.class, r -> {
                if (context != null) {
                    Lava.instance.showInAppPass(context, tmId);
                    finish();
                }
            });
        }



    }

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, LavaPassActivity.class);
        // SINGLE_TOP reuses this activity if it is already on top instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void setTicketingID(String id) {
        tmId = id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is null when the pass opened immediately, hence the check.
        if(launchLava != null) launchLava.unsubscribe();
    }
}
