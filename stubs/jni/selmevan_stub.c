/* Stand-in for the product's native library: DatabaseManger.getDatabasePassword (com.ai.face.core.db).
 * Built by pom.xml with gcc against the JDK's JNI headers into target/classes/com/ndk/face/, and
 * loaded by the stand-in com.ndk.face.SelmeVanModelInterface when that class initialises.
 * The password is the stand-in's own (the SQLCipher stand-in opens plain SQLite anyway). */
#include <jni.h>
#include <string.h>

static const char PASSWORD[] = "svstub face_db password";

JNIEXPORT jbyteArray JNICALL
Java_com_ai_face_core_db_DatabaseManger_00024Companion_getDatabasePassword(JNIEnv *env, jobject companion) {
    (void) companion;
    jsize n = (jsize) strlen(PASSWORD);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) PASSWORD);
    return out;
}
