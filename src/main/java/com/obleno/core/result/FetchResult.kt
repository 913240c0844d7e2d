package com.obleno.core.result

import com.ad.core.adFetcher.model.Ad

// Result held by a VAST node: either the parsed ad or the errors listed in the VAST response
sealed class FetchResult(var ad: Ad?, var errors: List<String>?)
