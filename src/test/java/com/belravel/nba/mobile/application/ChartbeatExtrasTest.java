/*
 * Checks how the application builds Chartbeat extras maps for each kind of screen object: a plain
 * string, media items, news, photo galleries, cheerleader photos, named values, null and
 * unsupported input. The view id is the path of a URL, picked from the object's URL fields in a
 * fixed order of preference, and the section, title and author come from the type and its fields.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.*;

import android.net.Uri;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.NamedValue;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.news.NewsData;
import com.belravel.nba.mobile.media.photos.data.PhotoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChartbeatExtrasTest {

    private final LionsApplication app = (LionsApplication) RuntimeEnvironment.getApplication();

    @Test
    public void extrasFollowEachTypesRules() {
        // For the string Roster, the view id is /Roster and the title is
        // lions:roster:roster:landing.
        Map<String, String> landing = app.assembleExtras("Roster");
        assertEquals("/Roster", landing.get("CHARTBEAT_VIEWID"));
        assertEquals("lions:roster:roster:landing", landing.get("CHARTBEAT_TITLE"));

        MediaItem media = new MediaItem();
        media.type = MediaItem.Type.VIDEO;
        media.chartbeatMediaUrl = Uri.parse("http://127.0.0.1/media/1");
        // With only the media URL set, its path is the view id; once a website URL is also set it
        // takes over, and a media item with neither gets no view id key at all.
        assertEquals("/media/1", app.assembleExtras(media).get("CHARTBEAT_VIEWID"));
        media.chartbeatWebsiteUrl = Uri.parse("http://127.0.0.1/web/1");
        Map<String, String> mediaExtras = app.assembleExtras(media);
        assertEquals("/web/1", mediaExtras.get("CHARTBEAT_VIEWID"));
        assertEquals("Video", mediaExtras.get("CHARTBEAT_SECTION"));
        assertFalse(app.assembleExtras(new MediaItem()).containsKey("CHARTBEAT_VIEWID"));

        SerializableMediaItem serializable = new SerializableMediaItem();
        serializable.chartbeatMediaUrl = Uri.parse("http://127.0.0.1/clip");
        // Serializable media items use the same media-URL path rule.
        assertEquals("/clip", app.assembleExtras(serializable).get("CHARTBEAT_VIEWID"));

        NewsData news = new NewsData();
        news.chartbeatStoryUrl = Uri.parse("http://127.0.0.1/story");
        // News takes its view id from the story URL until a social URL is set, which then wins;
        // the author key is absent until an author is set.
        Map<String, String> newsExtras = app.assembleExtras(news);
        assertEquals("/story", newsExtras.get("CHARTBEAT_VIEWID"));
        assertEquals("NEWS", newsExtras.get("CHARTBEAT_SECTION"));
        assertFalse(newsExtras.containsKey("CHARTBEAT_AUTHOR"));
        news.chartbeatSocialUrl = Uri.parse("http://127.0.0.1/social");
        news.author = "Reporter";
        newsExtras = app.assembleExtras(news);
        assertEquals("/social", newsExtras.get("CHARTBEAT_VIEWID"));
        assertEquals("Reporter", newsExtras.get("CHARTBEAT_AUTHOR"));

        PhotoData photos = new PhotoData();
        photos.title = "Training camp";
        // A gallery title is the photo set's title prefixed with Gallery:.
        assertEquals("Gallery: Training camp", app.assembleExtras(photos).get("CHARTBEAT_TITLE"));

        CheerleaderRosterPhoto cheerleader = new CheerleaderRosterPhoto();
        // A cheerleader photo with no fields set still yields exactly one entry.
        assertEquals(1, app.assembleExtras(cheerleader).size());

        // A NamedValue's first part becomes the view id and its second the title.
        Map<String, String> named = app.assembleExtras(new NamedValue("/schedule", "Schedule"));
        assertEquals("/schedule", named.get("CHARTBEAT_VIEWID"));
        assertEquals("Schedule", named.get("CHARTBEAT_TITLE"));

        // Null input returns null rather than a map, while an unsupported type such as an Integer
        // returns an empty map.
        assertNull(app.assembleExtras(null));
        assertTrue(app.assembleExtras(42).isEmpty());
    }
}
