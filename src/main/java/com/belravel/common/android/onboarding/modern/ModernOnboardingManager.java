/*
 * Loads the onboarding page list from resources and records in shared preferences which pages have
 * been shown. Each init call publishes a new manager on a BehaviorSubject, so a subscriber gets
 * the latest manager at once or waits until init runs. hasOnBoardingPagesToShow compares the
 * stored set with the page list, and markPagesShown stores the whole list.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.nfl.lions.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.subjects.BehaviorSubject;

/**
 * The onboarding pages of the app and which of them were shown. Published through getInstance()
 * once init has run; until then its value is null.
 */
public class ModernOnboardingManager implements OnboardingConfig {

    private static final String PREFERENCES = "Modern onboarding";
    private static final String KEY_SHOWN_PAGES = "shown pages";
    private static final BehaviorSubject<ModernOnboardingManager> INSTANCE = BehaviorSubject.create();

    private final SharedPreferences preferences;
    private final List<String> pages;

    private ModernOnboardingManager(Context context, String baseUrl) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.pages = Arrays.asList(context.getResources().getStringArray(R.array.onboarding_pages));
    }

    public static void init(Context context, String baseUrl) {
        INSTANCE.onNext(new ModernOnboardingManager(context, baseUrl));
    }

    public static BehaviorSubject<ModernOnboardingManager> getInstance() {
        return INSTANCE;
    }

    public List<String> getPages() {
        return pages;
    }

    @Override
    public boolean hasOnBoardingPagesToShow() {
        Set<String> shown = preferences.getStringSet(KEY_SHOWN_PAGES, new HashSet<>());
        // Stays true while any current page is missing from the stored set. A page added to the
        // resource array later shows as unshown again, and an empty page list gives false.
        return !shown.containsAll(pages);
    }

    public void markPagesShown() {
        preferences.edit().putStringSet(KEY_SHOWN_PAGES, new HashSet<>(pages)).apply();
    }
}
