package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.DLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves app URLs of the form yc://action/NAME, yc://feature/NAME and yc://integration/NAME to
 * the resolver registered under that name for that kind.
 */
public class YCUrlResolver {

    private static final String TAG = "YCUrlResolver";
    private static final YCUrlResolver INSTANCE = new YCUrlResolver();

    private final Map<String, Resolver> actionResolvers = new HashMap<>();
    private final Map<String, Resolver> featureResolvers = new HashMap<>();
    private final Map<String, Resolver> integrationResolvers = new HashMap<>();

    /** Acts on the URLs whose last part is its name. */
    public abstract static class Resolver {

        private final String name;

        protected Resolver(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public abstract void resolve(Context context, Uri url);

        /** Starts the intent, in a new task when the context is not an activity. */
        protected static void start(Context context, Intent intent) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        protected static void view(Context context, String url) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static YCUrlResolver get() {
        return INSTANCE;
    }

    /** Keeps a resolver already registered under the same name. */
    public synchronized void addActionResolver(Resolver resolver) {
        actionResolvers.putIfAbsent(resolver.getName(), resolver);
    }

    /** Replaces a resolver already registered under the same name. */
    public synchronized void addOrOverrideFeatureResolver(Resolver resolver) {
        featureResolvers.put(resolver.getName(), resolver);
    }

    /** Keeps a resolver already registered under the same name. */
    public synchronized void addIntegrationResolver(Resolver resolver) {
        integrationResolvers.putIfAbsent(resolver.getName(), resolver);
    }

    public void resolveUrl(String url, Context context) {
        Uri uri = url == null ? Uri.EMPTY : Uri.parse(url);
        Resolver resolver = null;
        if ("yc".equals(uri.getScheme()) && uri.getPathSegments().size() == 1) {
            synchronized (this) {
                Map<String, Resolver> registry = "action".equals(uri.getHost()) ? actionResolvers
                        : "feature".equals(uri.getHost()) ? featureResolvers
                        : "integration".equals(uri.getHost()) ? integrationResolvers : null;
                if (registry != null) {
                    resolver = registry.get(uri.getLastPathSegment());
                }
            }
        }
        if (resolver == null) {
            DLog.v(TAG, "No resolver for " + url);
            return;
        }
        resolver.resolve(context, uri);
    }
}
