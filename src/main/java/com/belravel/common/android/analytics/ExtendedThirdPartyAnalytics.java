package com.belravel.common.android.analytics;

import java.util.Map;

/**
 * Page-view analytics that YinzActivity drives: the extras for a page come from assembleExtras,
 * then startPageView and endPageView frame the visit.
 */
public interface ExtendedThirdPartyAnalytics {

    String getIdentifier();

    void startPageView(String pageName, Map<String, String> dims);

    void endPageView(String pageName, Map<String, String> params);

    Map<String, String> assembleExtras(Object ob);
}
