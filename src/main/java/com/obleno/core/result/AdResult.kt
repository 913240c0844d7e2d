/*
 * Fetch result that holds a parsed ad and no error list.
 */
package com.obleno.core.result

import com.ad.core.adFetcher.model.Ad

class AdResult(ad: Ad) : FetchResult(ad, null)
