package com.android.qzs.voiceannouncementlibrary;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Stand-in for the voice announcement library: it speaks a received amount ("收款 N 元") through the
 * platform's TextToSpeech instead of the library's recorded digit clips.
 */
public class VoiceUtils {

    private static VoiceUtils instance;
    private final TextToSpeech speech;
    private String pending;

    private VoiceUtils(Context context) {
        speech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    speech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    if (null != pending) {
                        speak(pending);
                    }
                }
            }
        });
    }

    public static synchronized VoiceUtils with(Context context) {
        if (null == instance) {
            instance = new VoiceUtils(context);
        }
        return instance;
    }

    /**
     * @param amount  the amount to announce
     * @param collect true for money received
     */
    public void Play(String amount, boolean collect) {
        String text = (collect ? "收款" : "") + amount + "元";
        pending = text;
        speak(text);
    }

    private void speak(String text) {
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
}
