/*
 * DASH manifest parser that replaces the reading of a ContentProtection element. It uses the
 * scheme URI to pick a DRM UUID or, for the generic mp4protection scheme, a scheme type. It then
 * reads child elements up to the closing ContentProtection tag, taking init data from the first
 * usable cenc:pssh box or from a PlayReady mspr:pro object. The result pairs the scheme type with
 * SchemeData, which is null when no UUID was found.
 */
package com.melvaria.tbxplayer.util

import android.util.Base64
import android.util.Log
import android.util.Pair

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.XmlPullParserUtil

import java.util.Locale
import java.util.UUID

import org.xmlpull.v1.XmlPullParser

class CustomDashManifestParser : DashManifestParser() {

    companion object {
        private const val TAG = "MpdCustomParser"
    }

    override fun parseContentProtection(xpp: XmlPullParser): Pair<String, DrmInitData.SchemeData> {
        var schemeType: String? = null
        var uuid: UUID? = null
        var drmInitData: ByteArray? = null
        // Lowercasing with Locale.US keeps matching independent of device locale and URI casing. A
        // missing attribute matches no branch.
        when (xpp.getAttributeValue(null, "schemeIdUri")?.lowercase(Locale.US)) {
            "urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed" -> {
                uuid = C.WIDEVINE_UUID
            }

            "urn:uuid:9a04f079-9840-4286-ab92-e65be0885f95" -> {
                uuid = C.PLAYREADY_UUID
            }

            "urn:mpeg:dash:mp4protection:2011" -> {
                // Only the generic scheme reads the value attribute, and uuid stays null here
                // unless a pssh box below supplies one.
                schemeType = xpp.getAttributeValue(null, "value")
            }
        }
        // The loop consumes every nested element, so the parser is left on the closing
        // ContentProtection tag.
        do {
            xpp.next()
            if (XmlPullParserUtil.isStartTag(xpp, "widevine:license")) {
                val robustnessLevelAttribute = xpp.getAttributeValue(null, "robustness_level")
                if (robustnessLevelAttribute != null && robustnessLevelAttribute.startsWith("HW")) {
                    // TODO: Consider adding this to widevine init data here.
                }
            } else if (drmInitData == null) {
                if (XmlPullParserUtil.isStartTag(xpp, "cenc:pssh") && xpp.next() == XmlPullParser.TEXT) {
                    val psshData: ByteArray = Base64.decode(xpp.text, Base64.DEFAULT)
                    // The system ID inside the box overrides the UUID taken from schemeIdUri. If
                    // the box cannot be parsed, uuid becomes null and the box data is not kept.
                    uuid = PsshAtomUtil.parseUuid(psshData)
                    if (uuid == null) {
                        Log.w(TAG, "Skipping malformed cenc:pssh data")
                    } else {
                        drmInitData = psshData
                    }
                } else if (uuid == C.PLAYREADY_UUID && XmlPullParserUtil.isStartTag(xpp, "mspr:pro") &&
                    xpp.next() == XmlPullParser.TEXT
                ) {
                    // This is reached only when schemeIdUri selected PlayReady and no pssh box was
                    // taken. The raw PlayReady object is wrapped in a pssh atom so it has the same
                    // form as cenc:pssh data.
                    drmInitData = PsshAtomUtil.buildPsshAtom(C.PLAYREADY_UUID, Base64.decode(xpp.text, Base64.DEFAULT))
                }
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "ContentProtection"))
        // Without a UUID no SchemeData is built, even when a scheme type was found.
        val drmInitDataReturn = if (uuid != null) DrmInitData.SchemeData(uuid, MimeTypes.VIDEO_MP4, drmInitData) else null
        // The pair's elements may be null at runtime despite the declared non-null types, hence
        // the unchecked cast.
        @Suppress("UNCHECKED_CAST") return Pair.create(schemeType, drmInitDataReturn) as Pair<String, DrmInitData.SchemeData>
    }
}
