// Stand-in for SnappyDB's exception (com.snappydb), whose native store only loads on Android.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }
}
