/*
 * Drives the app screen by screen under Robolectric. launch idles the main looper, sets up three
 * app activities, then fills two host activities through LaunchG38Kt, and passes each one to show.
 * show idles the looper again and gathers texts through collectTexts, which also adds Compose
 * texts from composeTexts. It folds in any dialog that is showing, prints the texts and renders
 * the decor view to a PNG. The idle in show must come before any text is read, so that posted work
 * has already run.
 */
package com.belravel.nba.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.belravel.lava.LavaPassActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.LaunchG38Kt;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=LaunchApp`. Robolectric
 * creates LionsApplication from the manifest; each screen's visible texts are printed and a PNG
 * of it is written under target/screens. As the home feed would, it also shows one survey card
 * of each kind (after a click on its first row) and one feedback card of each type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws IOException {
        // Runs work already queued on the main looper before the first activity is built.
        ShadowLooper.idleMainLooper();
        show("home", Robolectric.setupActivity(NBAHomeActivity.class));
        show("hidden-settings", Robolectric.setupActivity(HiddenSettingsActivity.class));
        show("lava-pass", Robolectric.setupActivity(LavaPassActivity.class));

        // A plain Activity is enough here because the survey cards are classic views stacked in a
        // vertical LinearLayout.
        Activity cards = Robolectric.setupActivity(Activity.class);
        LinearLayout feed = new LinearLayout(cards);
        feed.setOrientation(LinearLayout.VERTICAL);
        LaunchG38Kt.surveyCards(feed);
        cards.setContentView(feed);
        show("survey-cards", cards);

        // This is a ComponentActivity rather than a plain Activity because feedbackCards calls the
        // Compose setContent extension, which needs one.
        ComponentActivity feedback = Robolectric.setupActivity(ComponentActivity.class);
        LaunchG38Kt.feedbackCards(feedback);
        show("feedback-cards", feedback);
    }

    static void show(String name, Activity activity) throws IOException {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // The dialog is dismissed after it is read. A later show call then sees isShowing as false
        // and does not print it again under another screen's name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts.append("  [dialog]\n"));
            dialog.dismiss();
        }
        System.out.println("== " + name + "\n" + texts);
        // Only the activity's decor view is drawn, so a dialog's texts are printed but the dialog
        // is not in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE, or a TextView with empty text, adds no line. The loop below
        // also stops at a non-VISIBLE view, so a hidden subtree is never walked.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        out.append(LaunchG38Kt.composeTexts(view));
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
