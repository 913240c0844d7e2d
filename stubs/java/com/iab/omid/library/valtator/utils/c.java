/* Stand-in for the OM SDK inside the Nimbus ads SDK (an ad service, not rebuilt): its JSON helpers. */
package com.iab.omid.library.valtator.utils;

import org.json.JSONObject;

public class c {
    /** Whether two view-state trees are the same. */
    public static boolean h(JSONObject first, JSONObject second) {
        return first != null && second != null && first.toString().equals(second.toString());
    }
}
