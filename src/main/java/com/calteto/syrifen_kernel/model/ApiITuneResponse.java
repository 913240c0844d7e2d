/*
 * Plain Gson target for a search reply. resultCount and results are copied from the JSON as given,
 * so the count is never checked against, or derived from, the size of the results list.
 */
package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiITuneResponse {

    @SerializedName("resultCount")
    @Expose
    private int resultCount;

    @SerializedName("results")
    @Expose
    private List<MusicVideo> results;

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<MusicVideo> getResults() {
        return results;
    }

    public void setResults(List<MusicVideo> results) {
        this.results = results;
    }
}
