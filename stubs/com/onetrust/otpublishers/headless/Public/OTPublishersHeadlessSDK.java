/* Stand-in for the OneTrust headless SDK, which no registry serves: only the members this app calls. */
package com.onetrust.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

/**
 * Plays the published configuration of consent groups C0001 to C0005. Each id keeps one status,
 * saved on the device: -1 until collected, 0 denied, 1 allowed. Each answer the user gives is
 * stored and announced with the app-internal broadcast OTConsentUpdated.
 */
public class OTPublishersHeadlessSDK {

    static final String[] GROUPS = {"C0001", "C0002", "C0003", "C0004", "C0005"};
    private static final String CONSENT_UPDATED = "OTConsentUpdated";

    private final Context context;
    private final SharedPreferences statuses;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
        this.statuses = context.getSharedPreferences("OneTrust consent", Context.MODE_PRIVATE);
    }

    /** Loads the configuration of the domain and reports back on the main thread. */
    public void startSDK(String domainIdentifier, String languageCode, String displayLanguage, Object params, OTCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(domainIdentifier)) {
                callback.onFailure(new OTResponse("failure", 400, "No domain identifier", null));
            } else {
                callback.onSuccess(new OTResponse("success", 200, "Loaded", domainIdentifier));
            }
        });
    }

    public int getConsentStatusForGroupId(String groupId) {
        return statuses.getInt(groupId, -1);
    }

    public int getConsentStatusForSDKId(String sdkId) {
        return statuses.getInt(sdkId, -1);
    }

    /** The banner: allow or reject every group at once. */
    public void setupUI(AppCompatActivity activity, int uiType) {
        new AlertDialog.Builder(activity)
                .setMessage("This app uses your data as set out in its privacy notice.")
                .setPositiveButton("Allow all", (dialog, which) -> save(new boolean[]{true, true, true, true, true}))
                .setNegativeButton("Reject all", (dialog, which) -> save(new boolean[]{true, false, false, false, false}))
                .show();
    }

    /** The preference centre: one choice per group, then Save. */
    public void showPreferenceCenterUI(AppCompatActivity activity) {
        final boolean[] allowed = new boolean[GROUPS.length];
        for (int i = 0; i < GROUPS.length; i++) {
            allowed[i] = getConsentStatusForGroupId(GROUPS[i]) == 1;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preferences")
                .setMultiChoiceItems(GROUPS, allowed, (dialog, which, checked) -> allowed[which] = checked)
                .setPositiveButton("Save", (dialog, which) -> save(allowed))
                .show();
    }

    private void save(boolean[] allowed) {
        SharedPreferences.Editor editor = statuses.edit();
        for (int i = 0; i < GROUPS.length; i++) {
            editor.putInt(GROUPS[i], allowed[i] ? 1 : 0);
        }
        editor.apply();
        context.sendBroadcast(new Intent(CONSENT_UPDATED).setPackage(context.getPackageName()));
    }
}
