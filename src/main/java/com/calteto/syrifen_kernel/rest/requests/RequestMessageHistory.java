package com.calteto.syrifen_kernel.rest.requests;

public class RequestMessageHistory {

    String roomId;

    String before;

    /**
     * A primitive int: the single-argument constructor leaves it 0, and Gson still writes that
     * value rather than omitting it.
     */
    int limit;

    /**
     * Initialize {@link RequestMessageHistory} object
     * for a room, with a "before" value and a limit of 20
     */
    public RequestMessageHistory(String myRoomId, String myBefore) {
        roomId = myRoomId;
        before = myBefore;
        limit = 20;
    }

    /**
     * Initialize {@link RequestMessageHistory} object
     * for a room, without a "before" value or limit
     */
    public RequestMessageHistory(String myRoomId) {
        roomId = myRoomId;
    }

}
