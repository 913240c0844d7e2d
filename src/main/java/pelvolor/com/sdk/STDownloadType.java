package pelvolor.com.sdk;

enum STDownloadType {
    IMAGE, ZIP
}
