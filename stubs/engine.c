/*
 * Stands in for the app's native engine (the "C part"), which can't be had here. It implements only
 * the native methods of garlera.applications.allmakers.MainGarleRaClass: plain values for
 * libGetDirectCData, and a printed line for each command and dialog close that it is handed.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL
Java_garlera_applications_allmakers_MainGarleRaClass_libGetDirectCData(JNIEnv *env, jclass cls, jint which)
{
    /* 0 is the build type and 1 the debug flags, both 0; 2 is the data value. */
    return which == 2 ? 1 : 0;
}

static void print(JNIEnv *env, const char *what, jobject values)
{
    jstring text = NULL;
    if (values != NULL)
    {
        jmethodID toString = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, values), "toString", "()Ljava/lang/String;");
        text = (jstring) (*env)->CallObjectMethod(env, values, toString);
    }
    const char *chars = text != NULL ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    fprintf(stderr, "engine stand-in: %s %s\n", what, chars != NULL ? chars : "no values");
    fflush(stderr);
    if (chars != NULL)
        (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL
Java_garlera_applications_allmakers_MainGarleRaClass_libCommand(JNIEnv *env, jclass cls, jint command, jobject values)
{
    char what[32];
    snprintf(what, sizeof what, "command %d", (int) command);
    print(env, what, values);
}

JNIEXPORT void JNICALL
Java_garlera_applications_allmakers_MainGarleRaClass_libDialogClosed(JNIEnv *env, jclass cls, jobject values, jboolean cancelled)
{
    print(env, cancelled ? "dialog closed, cancelled" : "dialog closed", values);
}
