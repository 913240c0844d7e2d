/* Stand-in for the nortaren audio-identification native library (libnative-lib), which is not to be had.
 * It implements the JNI functions that License and SearchController declare. No licence is valid here:
 * registration reports every product's licence invalid, so no product can be added and every
 * identification is refused. Built by the Maven build with gcc (target/native). */
#include <jni.h>
#include <stdio.h>

static const char *PRODUCTS[] = {"audioid-in-app-sdk", "audioid-server-sdk", "audioid-cds-sdk", "audioid-extractor-sdk"};

static void fail(JNIEnv *env, const char *message, jstring product) {
    char text[256];
    const char *name = product ? (*env)->GetStringUTFChars(env, product, NULL) : NULL;
    snprintf(text, sizeof text, "%s%s%s", message, name ? ": " : "", name ? name : "");
    if (name) (*env)->ReleaseStringUTFChars(env, product, name);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "com/nortaren/audioid/framework/AudioidException"), text);
}

static int readable(JNIEnv *env, jstring path) {
    const char *name = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    FILE *f = name ? fopen(name, "rb") : NULL;
    if (name) (*env)->ReleaseStringUTFChars(env, path, name);
    if (f) fclose(f);
    return f != NULL;
}

JNIEXPORT jint JNICALL Java_com_nortaren_audioid_framework_License_RegisterJNI(
        JNIEnv *env, jclass license, jobject ctx, jstring cert, jstring package, jstring licenseFile) {
    jmethodID changed = (*env)->GetStaticMethodID(env, license, "onLicenseStateChangedInternal", "(Ljava/lang/String;Z)V");
    for (int i = 0; i < 4; i++) {
        (*env)->CallStaticVoidMethod(env, license, changed, (*env)->NewStringUTF(env, PRODUCTS[i]), JNI_FALSE);
    }
    return readable(env, cert) && readable(env, licenseFile) ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_setupSearchControllerJNI(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_destroyJNI(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_resetJNI(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_pushSamplesJNI(JNIEnv *env, jobject self, jshortArray data) {
    fail(env, "no licensed product added", NULL);
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_addFingerprintToRefDbJNI(
        JNIEnv *env, jobject self, jstring product, jstring fp, jint duration) {
    fail(env, "product not added", product);
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_removeFingerprintFromRefDbJNI(
        JNIEnv *env, jobject self, jstring product, jint index) {
    fail(env, "product not added", product);
}

JNIEXPORT jint JNICALL Java_com_nortaren_audioid_framework_SearchController_getRefDbCountJNI(JNIEnv *env, jobject self, jstring product) {
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_nortaren_audioid_framework_SearchController_getFingerprintDurationJNI(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_addLocalProductJNI(
        JNIEnv *env, jobject self, jstring product, jboolean benchmark) {
    fail(env, "license not valid", product);
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_addRemoteProductJNI(
        JNIEnv *env, jobject self, jstring product, jstring url, jboolean survey, jboolean benchmark) {
    fail(env, "license not valid", product);
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_addExtractorProductJNI(
        JNIEnv *env, jobject self, jstring product, jfloat duration, jstring path) {
    fail(env, "license not valid", product);
}

JNIEXPORT void JNICALL Java_com_nortaren_audioid_framework_SearchController_removeProductJNI(JNIEnv *env, jobject self, jstring product) {
    fail(env, "product not added", product);
}

JNIEXPORT jboolean JNICALL Java_com_nortaren_audioid_framework_SearchController_hasProductJNI(JNIEnv *env, jobject self, jobjectArray products) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_nortaren_audioid_framework_SearchController_validJNI(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}
