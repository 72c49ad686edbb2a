package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;

/** The device's vibrator as the game asks for it: one buzz, a pattern of on/off times, or stop. */
public class VibrateUtil {

    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void cancelVibration(Context context) {
        // Stops any one-shot or pattern this app started.
        vibrator(context).cancel();
    }

    public static void vibrateOneShot(Context context, int milliseconds, int amplitude) {
        // VibrationEffect exists from API 26; older devices get the duration only, and the
        // amplitude is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createOneShot throws when milliseconds is not positive or when amplitude is outside
            // 1..255 and not DEFAULT_AMPLITUDE; nothing here catches it.
            vibrator(context).vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        } else {
            vibrator(context).vibrate(milliseconds);
        }
    }

    /** The pattern is a JSON array of milliseconds, off and on in turn; repeat is the index to repeat from, -1 for none. */
    public static void vibratePatternJson(Context context, String patternJson, int repeat) {
        try {
            // Any parse or vibrator error below is caught, so a bad pattern means no vibration at
            // all, not part of one.
            JSONArray array = new JSONArray(patternJson);
            long[] pattern = new long[array.length()];
            for (int i = 0; i < pattern.length; i++) {
                // getLong throws for an entry that is not a number. Example: [0, 200, 100, 200]
                // waits 0 ms, buzzes 200, pauses 100, buzzes 200.
                pattern[i] = array.getLong(i);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // repeat must be -1 or a valid index into the pattern; otherwise this throws and
                // the catch below swallows it.
                vibrator(context).vibrate(VibrationEffect.createWaveform(pattern, repeat));
            } else {
                vibrator(context).vibrate(pattern, repeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
