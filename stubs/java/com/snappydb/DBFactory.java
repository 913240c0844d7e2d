// Stand-in for SnappyDB's DBFactory (com.snappydb): opens a key-value store kept in files under the app's files dir.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context, String dbName) throws SnappydbException {
        File dir = new File(context.getFilesDir(), dbName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Failed to open database " + dbName);
        }
        return new DB(dir);
    }
}
