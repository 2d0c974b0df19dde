/*
 * Relays utterance progress to the TextToSpeechManager: onStart sets the speaking flag, and onDone
 * or onError clears it and speaks the next queued text, so a failed item doesn't stall the queue.
 */
package com.ai.face.base.utils;

import android.speech.tts.UtteranceProgressListener;

// 语音播放进度监听
public final class TtsProgressListener extends UtteranceProgressListener {
    public final TextToSpeechManager owner;

    public TtsProgressListener(TextToSpeechManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart(String utteranceId) {
        this.owner.speaking = true;
    }

    @Override
    public final void onDone(String utteranceId) {
        this.owner.speaking = false;
        this.owner.speakNext(); // 播放下一条
    }

    @Override
    public final void onError(String utteranceId) {
        this.owner.speaking = false;
        this.owner.speakNext(); // 播放下一条
    }
}
