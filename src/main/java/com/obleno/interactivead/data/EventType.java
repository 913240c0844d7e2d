/*
 * Lists the events that can be reported, each tied to a fixed string such as "notDetected" or
 * "sendToSettings". They cover detection results, display and dismissal, ten numbered buttons, and
 * the outcomes of various actions.
 */
package com.obleno.interactivead.data;

public enum EventType {
    DETECTED("detected"),
    NOT_DETECTED("notDetected"),
    ERROR("error"),
    NO_SPEECH("noSpeech"),
    DISPLAYED("displayed"),
    DISMISSED("dismissed"),
    BUTTON1("button1"),
    BUTTON2("button2"),
    BUTTON3("button3"),
    BUTTON4("button4"),
    BUTTON5("button5"),
    BUTTON6("button6"),
    BUTTON7("button7"),
    BUTTON8("button8"),
    BUTTON9("button9"),
    BUTTON10("button10"),
    DIALED("dialed"),
    STARTED("started"),
    STOPPED("stopped"),
    FALLBACK("fallback"),
    DOWNLOADED("downloaded"),
    FAILED("failed"),
    PRESENTED("presented"),
    CANCELLED("cancelled"),
    SENT("sent"),
    SAVED("saved"),
    ADDED("added"),
    GRANTED("granted"),
    DENIED("denied"),
    SEND_TO_SETTINGS("sendToSettings"),
    SKIP("skip"),
    EXTENDED("extended"),
    STARTED_IOS("started_ios"),
    DETECTED_IOS("detected_ios");
    
    private final String rawValue;

    private EventType(String str) {
        this.rawValue = str;
    }

    /**
     * Returns the string given to the constructor, so STARTED_IOS yields "started_ios" rather than
     * a camelCase form.
     */
    public final String getRawValue() {
        return this.rawValue;
    }
}
