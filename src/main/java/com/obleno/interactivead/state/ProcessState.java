/*
 * Three states: initialized, or done with a false or true outcome.
 */
package com.obleno.interactivead.state;

public enum ProcessState {
    INITIALIZED,
    DONE_FALSE,
    DONE_TRUE
}
