/*
 * Singleton wrapper over the system TextToSpeech. The engine is created on the first speek call,
 * and text requested before initialization finishes waits in pending until onInit succeeds. Later
 * calls speak at once and cut off any speech in progress.
 */
package com.rennovia.zhendidriver.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Function: 语音播报(系统 TextToSpeech)
 */
public class TextToSpeechUtil {

    private static TextToSpeechUtil instance;

    private TextToSpeech textToSpeech;
    private boolean ready;
    private String pending;//引擎初始化前要播报的内容

    public static synchronized TextToSpeechUtil getInstance() {
        if (instance == null) {
            instance = new TextToSpeechUtil();
        }
        return instance;
    }

    public void speek(Context context, String text) {
        if (textToSpeech == null) {
            pending = text;
            // Uses the application context so the engine does not hold the caller's Activity.
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // If initialization fails, ready stays false and later texts only overwrite
                    // pending, so nothing is spoken.
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(Locale.CHINA);
                        ready = true;
                        if (pending != null) {
                            textToSpeech.speak(pending, TextToSpeech.QUEUE_FLUSH, null, null);
                            pending = null;
                        }
                    }
                }
            });
        } else if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            // Only the latest text survives; earlier texts sent before init are dropped.
            pending = text;
        }
    }
}
