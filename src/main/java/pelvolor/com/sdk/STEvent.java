package pelvolor.com.sdk;

class STEvent {

    protected String type;
    protected long toneID;

    protected STEvent(String type) {
        this.type = type;
    }
}
