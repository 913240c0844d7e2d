package pelvolor.com.sdk;

public interface STDetection {
    void toneReceived(STTone tone);
    void finishedFetchingTones();
    void toneErrorReceived(Exception exception);
}
