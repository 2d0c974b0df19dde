/*
 * Declares no methods; TextToSpeechManager.speak accepts one but never calls it.
 */
package com.ai.face.base.utils;

public interface SpeakCallback {
}
