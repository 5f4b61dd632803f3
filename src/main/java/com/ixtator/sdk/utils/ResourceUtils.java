/*
 * Static helpers, restricted to library use, that read compiled XML resources. getHashMapResource
 * walks the resource with the pull parser and collects each entry element's key attribute and text
 * into a map.
 */
package com.ixtator.sdk.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.XmlRes;

import com.ixtator.sdk.utils.logger.SdkLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Reads app resources into collections.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Reads an XML resource of the form &lt;map&gt;&lt;entry key="k"&gt;value&lt;/entry&gt;...&lt;/map&gt;
     * into a map; null when the resource cannot be read.
     */
    @Nullable
    public static HashMap<String, String> getHashMapResource(Context context, @XmlRes int xmlResId) {
        HashMap<String, String> map = new HashMap<>();
        // try-with-resources closes the parser on errors too.
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            // Holds the open entry's key between its start and end tags. It is null outside an
            // entry or when the key attribute is missing, so such text is skipped.
            String key = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    // For a duplicate key the later text replaces the earlier one; for example,
                    // two entries with key a and texts 1 then 2 give a=2.
                    map.put(key, parser.getText());
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    // An entry with no text, such as an empty element with key k, still maps k to
                    // an empty string; an existing value is kept.
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, "");
                    }
                    key = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any failure, whether a missing resource or bad XML, gives null rather than a partial
            // map.
            SdkLog.e("Map resource is not read", e);
            return null;
        }
        return map;
    }
}
