/*
 * Queues text and speaks it one item at a time on a lazily created Android TextToSpeech engine.
 * onInit sets the language, marks the engine ready and replays text that arrived earlier. speak
 * queues text and starts speakNext only when nothing is playing. The TtsProgressListener
 * registered in onInit shares the public speaking flag and calls speakNext after each utterance,
 * so the queue drains in order.
 */
package com.ai.face.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.LinkedList;
import java.util.Locale;

public class TextToSpeechManager implements TextToSpeech.OnInitListener {

    public TextToSpeech tts;
    public boolean initializing;// tts正在初始化标识
    public final Context context;// 上下文引用
    public boolean ready = false;// tts 是否准备就绪标识
    public final Locale locale; // 要设置的语言区域
    public final LinkedList<String> queue = new LinkedList<>();// 待播放的文本队列
    public String pendingText; // 待初始化完成后播放的文本
    public boolean speaking = false; // 当前是否正在播放语音标识

    public TextToSpeechManager(Context context, Locale locale) {
        this.context = context;
        this.initializing = false;
        this.locale = locale;
        // 延迟初始化 tts
        new Handler().postDelayed(this::initTts, 200);
    }

    // tts 是否初始化
    public final boolean isTTSReady() {
        return ready;
    }

    public final void initTts() {
        // Prevents a second engine while one is pending; onInit clears the flag on every outcome,
        // which allows a retry.
        if (initializing) return;
        initializing = true;
        // An engine whose initialization failed is shut down before a new one is created.
        shutdown();
        tts = new TextToSpeech(context, this);
    }

    // 播放队列中的下一句语音
    public final void speakNext() {
        if (queue.isEmpty() || !ready) {// 队列为空或tts未初始化
            return;
        }

        String text = queue.poll();// 取出队列头部文本
        // The text doubles as the utterance id reported to TtsProgressListener.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);// 朗读，清空当前播放并播放新文本
    }

    public final void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
            ready = false;
            speaking = false;
        }
    }

    public final void speak(String text) {
        speak(text, null);
    }

    public final void stop() {
        if (!ready) {
            return;
        }
        if (tts == null) {
            return;
        }

        // The queue is kept, so the next speak call plays older queued texts before the new one.
        speaking = false;
        tts.stop();
    }

    public final void speak(final String text, final SpeakCallback speakCallback) {
        // While the engine isn't ready, only the latest text is kept, replacing any earlier one.
        // It is checked for blank only when onInit replays it through this method.
        if (tts == null || !ready) {// tts未初始化或未就绪
            initTts(); // 初始化
            pendingText = text;// 暂存待播放文本
            return;
        }
        if (text == null || text.trim().isEmpty() || text.trim().equalsIgnoreCase("null")) {
            return; // 跳过空文本
        }

        queue.add(text); // 添加文本到播放队列

        // Since ready is already true here, playback starts only when nothing is playing;
        // otherwise the listener picks the text up when the current utterance ends.
        if (!(speaking || !ready)) {
            speaking = true;
            speakNext();
        }
    }

    public final void setOnInitializationCompletedListener(OnInitializationCompletedListener onInitializationCompletedListener) {

    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) { // TTS引擎初始化成功
            int languageSupport = tts.setLanguage(locale);// 获取语言支持状态
            if (languageSupport == TextToSpeech.LANG_MISSING_DATA || languageSupport == TextToSpeech.LANG_NOT_SUPPORTED) {// 语言不支持或缺少数据
                Log.e("TextToSpeechManager", "Language not supported or missing data.");
                initializing = false;
                ready = false;
                Log.e("TextToSpeechManager", "TTS Initialization failed: Language not supported or missing data.");
                // 引导用户安装语音包
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. ready stays
                // false, so the next speak call initializes again.
                context.startActivity(installIntent);
                return;
            }

            // 初始化成功
            ready = true;
            initializing = false;
            // Replayed now that ready is true, so the text is queued and played like any other.
            if (pendingText != null) {
                speak(pendingText, null);
                pendingText = null;
            }
            tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
        } else {// 初始化失败
            Log.e("TextToSpeechManager", "Initialization failed with status: " + status);
            String message = "Initialization failed with status: " + status;
            // Clearing both flags lets the next speak call run a fresh initTts, which shuts this
            // engine down first.
            initializing = false;
            ready = false;
            Log.e("TextToSpeechManager", "TTS Initialization failed: " + message);
            // 引导用户安装语音包
            if (message.contains("missing data")) {
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
            }
        }
    }


}
