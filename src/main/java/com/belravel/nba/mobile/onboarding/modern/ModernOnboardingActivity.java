/*
 * Builds a vertical layout in code with one TextView per page string and a Done button at the end.
 * If the manager is null, only the button is shown and Done just closes the screen; otherwise Done
 * marks the pages shown before finishing.
 */
package com.belravel.nba.mobile.onboarding.modern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.nfl.lions.R;

/**
 * Shows the onboarding pages; Done marks them shown and closes the screen.
 */
public class ModernOnboardingActivity extends AppCompatActivity {

    /**
     * An explicit intent for this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ModernOnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is read once here and can be null, which is checked both when pages are
        // added and again in the Done handler.
        ModernOnboardingManager manager = ModernOnboardingManager.getInstance().getValue();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (manager != null) {
            for (String page : manager.getPages()) {
                TextView text = new TextView(this);
                text.setText(page);
                layout.addView(text);
            }
        }
        Button done = new Button(this);
        done.setText(R.string.onboarding_done);
        done.setOnClickListener(view -> {
            if (manager != null) {
                manager.markPagesShown();
            }
            finish();
        });
        layout.addView(done);
        setContentView(layout);
    }
}
