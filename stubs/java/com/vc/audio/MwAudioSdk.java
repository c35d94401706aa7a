// Stand-in for the vendor audio engine (com.vc.audio), which no registry serves.
package com.vc.audio;

import android.content.Context;

public class MwAudioSdk {
    private static final int MAX_VOLUME = 10;
    private static Context context;
    private static boolean speakerOn = true;
    private static int volume = MAX_VOLUME / 2;

    public static void sdkInit(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setPlayoutSpeaker(boolean on) {
        speakerOn = on;
    }

    /**
     * JSON naming the talk recordings to upload; this engine keeps none, so it is empty.
     */
    public static String getUploadFiles() {
        return "";
    }

    public static void addAudioVolume() {
        if (volume < MAX_VOLUME) volume++;
    }

    public static void downAudioVolume() {
        if (volume > 0) volume--;
    }
}
