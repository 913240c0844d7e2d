package pelvolor.com.sdk;

class STAnalyticsController {

    private String tag = "STAnalyticsController";

    protected void sendAnalyticsEvent(STEvent event) {
        Log.i(tag, event.type + " tone " + event.toneID);
    }
}
