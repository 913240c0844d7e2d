/*
 * Callbacks for identification outcomes per product; the result and closed-result handlers default
 * to no-ops, so implementers must supply only the failure handler.
 */
package com.nortaren.audioid.framework.listener;

import com.nortaren.audioid.framework.ProductType;
import com.nortaren.audioid.framework.SearchResult;

import java.util.ArrayList;

public interface IdentificationListener {
    default public void identifiedResult(ProductType product, ArrayList<SearchResult> identificationResults, long searchId)  {}
    default public void closedResult(ProductType product, SearchResult closeResult) {}
    public void identificationDidFail(ProductType product, String errorMessage, Integer errorCode);
}
