/* Stand-in for the game's native (C++) side: it reports each call that the
 * game receives from Java, with its arguments, through android.util.Log
 * under the tag "Game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, call));
}

JNIEXPORT void JNICALL Java_com_weltevio_link2017_AppActivity_jniPayCallback(JNIEnv *env, jclass cls, jint payid, jint state) {
    char call[64];
    snprintf(call, sizeof call, "jniPayCallback(%d, %d)", payid, state);
    report(env, call);
}

JNIEXPORT void JNICALL Java_com_weltevio_jni_ADController_jniVideoCallback(JNIEnv *env, jclass cls, jint id) {
    char call[64];
    snprintf(call, sizeof call, "jniVideoCallback(%d)", id);
    report(env, call);
}
