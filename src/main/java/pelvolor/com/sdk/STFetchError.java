package pelvolor.com.sdk;

enum STFetchError {

    FETCH_URL_INVALID,  // Reported when fetching tones from the API fails

    DB_ERR_GENERAL,                // A database error was thrown in snappy db
    /**
     * Reading a tone by ID or by fingerprint from the database threw.
     */
    DB_ERR_NOT_FOUND,
    DB_FAILED_TO_SAVE_TONE,        // An issue occured when trying to write/save tone in DB

    JSON_ERR_GENERAL,              // Invalid JSON somewhere in the fetching chain
    /**
     * A stored tone read by ID or by fingerprint held invalid JSON.
     */
    JSON_ERR_NOT_FOUND_IN_DB,
    JSON_FROM_SERVER_INVALID,      // Invalid JSON was returned from server
}
