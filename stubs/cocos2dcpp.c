/*
 * Stand-in for the native game library libcocos2dcpp: each native method that CardBattle calls logs its
 * name and arguments through android.util.Log.i under the tag "cocos2dcpp". It keeps no game state.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define GAME(name) JNIEXPORT void JNICALL Java_jp_norvavex_CardBattle_CardBattle_##name

/* Logs the name followed by count string arguments, "null" for a null one. */
static void say(JNIEnv *env, const char *name, int count, ...) {
	char text[4096];
	size_t len = snprintf(text, sizeof text, "%s", name);
	va_list args;
	va_start(args, count);
	for (int k = 0; k < count && len < sizeof text; k++) {
		jstring arg = va_arg(args, jstring);
		const char *chars = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : "null";
		len += snprintf(text + len, sizeof text - len, " %s", chars);
		if (arg) {
			(*env)->ReleaseStringUTFChars(env, arg, chars);
		}
	}
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

GAME(onSuccess)(JNIEnv *env, jclass cls, jstring result) { say(env, "onSuccess", 1, result); }

GAME(onCancel)(JNIEnv *env, jclass cls) { say(env, "onCancel", 0); }

GAME(setPoint)(JNIEnv *env, jclass cls, jstring kind, jstring message) { say(env, "setPoint", 2, kind, message); }

GAME(setReward)(JNIEnv *env, jclass cls) { say(env, "setReward", 0); }

GAME(setRewardNG)(JNIEnv *env, jclass cls) { say(env, "setRewardNG", 0); }

GAME(makeRewardInfoFile)(JNIEnv *env, jclass cls, jstring appId, jstring reward, jstring value, jstring limit) {
	say(env, "makeRewardInfoFile", 4, appId, reward, value, limit);
}

GAME(setMaioAvailable)(JNIEnv *env, jclass cls, jboolean flag) {
	say(env, flag ? "setMaioAvailable true" : "setMaioAvailable false", 0);
}

GAME(setReview)(JNIEnv *env, jclass cls) { say(env, "setReview", 0); }
