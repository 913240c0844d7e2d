/*
 * Stand-in for the OM SDK inside the Nimbus ads SDK (an ad service, not rebuilt): the base of its tree walker's
 * publishing tasks, which hands each task the walker's state (b_2) and does nothing more once a task is done.
 */
package com.iab.omid.library.valtator.walking.async;

import android.os.AsyncTask;

import org.json.JSONObject;

public abstract class b extends AsyncTask<Object, Void, String> {

    /** The tree walker's state: the last published tree. */
    public interface b_2 {
        JSONObject a();

        void a(JSONObject json);
    }

    protected final b_2 b;

    public b(b_2 callback) {
        this.b = callback;
    }

    @Override
    protected void onPostExecute(String contents) {
    }
}
