/*
 * Handles one VAST response for a node of the ad tree. It records the response time, then either
 * stores an error on the node or parses the XML. Parsing puts the response's error list in the
 * node's slot and creates a child node for each ad, fetching each child with a context that adds
 * that ad's wrapper categories. Child fetches start before this handler deregisters from the
 * shared Phaser in finally.
 */
package com.obleno.core.result

import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.adFetcher.model.Wrapper
import com.ad.core.macro.MacroContext
import com.ad.core.utils.phone.ResultIO
import com.obleno.common.SDKError
import java.util.concurrent.Phaser

// Handles the result of a VAST request: parses the response and fetches each ad it contains
internal class ResponseHandler(
    private val connection: AdRequestConnection,
    private val startTimeMillis: Long,
    private val node: VastNode,
    private val context: MacroContext,
    private val phaser: Phaser,
    private val categoryContext: MacroContext,
    private val price: Double
) : Function1<ResultIO<*, *>, Unit> {

    override fun invoke(result: ResultIO<*, *>) {
        // Set on every call, success or failure, overwriting the connection's previous value.
        connection.responseTime = System.currentTimeMillis() - startTimeMillis
        try {
            when (result) {
                is ResultIO.Failure -> {
                    // A failure that is not an SDKError is reported as UNDEFINED.
                    val err: SDKError = (result.failure as? SDKError)
                        ?: SDKError.buildSdkError(SDKError.SDKErrorCode.UNDEFINED)
                    node.error = err
                    connection.handleError(err, context)
                }
                else -> {
                    // Unchecked cast; a null value or a null first element ends in
                    // BAD_DATA_FROM_REMOTE below.
                    val content = result.success as Pair<String, Any>?
                    if (content?.first != null) {
                        val parsedVast: VastContainer? = VastContainer.Builder()
                            .vastXMLContentString(content.first).build()
                        // The raw pair is kept on the node even when parsing fails.
                        node.pair = result.success as Pair<String, Any>
                        if (parsedVast == null) {
                            val err: SDKError = SDKError.buildSdkError(SDKError.SDKErrorCode.PARSING_ERROR)
                            node.error = err
                            connection.handleError(err, context)
                        } else {
                            val errs: List<String>? = parsedVast.errorList
                            val xmlAds: List<Ad>? = parsedVast.ads

                            // A slot already filled by the parent's parse, such as an AdResult,
                            // keeps its ad and only gets the errors; otherwise an ErrorResult is
                            // created.
                            if (errs != null) {
                                node.slot?.let {
                                    it.errors = errs
                                } ?: kotlin.run {
                                    node.slot = ErrorResult(errs)
                                }
                            }

                            // Errors and ads are handled independently, so one response can both
                            // record errors and add children.
                            if (xmlAds != null) {
                                node.children = xmlAds.map { ad ->
                                    VastNode().also {
                                        it.parent = node
                                        it.slot = AdResult(ad)
                                    }
                                }

                                @Suppress("UNCHECKED_CAST")
                                connection.updateXPaidValue(node.children, node.pair as Pair<Any?, Map<String, List<String>>?>?)

                                // Each child derives its context from categoryContext plus only
                                // its own wrapper, so sibling wrappers' categories never mix.
                                node.children?.forEach {
                                    val wrapper: Wrapper? = it.slot?.ad?.wrapper
                                    connection.fetchVastAd(
                                        it,
                                        price,
                                        phaser,
                                        connection.blockedCategoryMerger.addBlockedAdCategories(categoryContext, wrapper)
                                    )
                                }
                            }

                            // Only a response with neither list counts as this failure; empty
                            // lists do not.
                            if (errs == null && xmlAds == null) {
                                val err: SDKError = SDKError.buildSdkError(SDKError.SDKErrorCode.NO_ADS_OR_ERRORS_IN_VAST)
                                node.error = err
                                connection.handleError(err, context)
                            }
                        }
                    } else {
                        val err: SDKError = SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE)
                        node.error = err
                        connection.handleError(err, context)
                    }
                }
            }
        }
        finally {
            // Runs even if parsing throws, so the phaser never waits on this handler.
            phaser.arriveAndDeregister()
        }
    }
}
