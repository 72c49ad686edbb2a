/*
 * Shows short, styled toasts near the top of the screen from any thread by routing each call
 * through the main looper before building the toast.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kirorogame.hexalink.HLApplication;

public class ToastUtil {
    public static final int toastOffsetY = 100;

    public static void show(final CharSequence charSequence) {
        if (charSequence == null) {
            return;
        }
        // Toasts are created on the main thread. From any other thread, the call is posted there
        // and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMainThread(charSequence);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showOnMainThread(charSequence);
                }
            });
        }
    }

    private static void showOnMainThread(CharSequence charSequence) {
        if (charSequence == null) {
            return;
        }
        Toast toast = Toast.makeText(HLApplication.getAppContext(), charSequence, Toast.LENGTH_SHORT);
        if (toast == null) {
            return;
        }
        // Top-centred, with a vertical offset of toastOffsetY pixels.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
        styleToast(toast);
        toast.show();
    }

    public static void showResource(int resId) {
        // The string is resolved on the calling thread before show hands it to the main thread.
        show(HLApplication.getAppContext().getString(resId));
    }

    private static void styleToast(Toast toast) {
        TextView textView;
        if (toast == null) {
            return;
        }
        View view = toast.getView();
        // getView can return null, for example for plain text toasts on newer Android versions. In
        // that case the default look is kept.
        if (view == null || (textView = (TextView) view.findViewById(android.R.id.message)) == null) {
            return;
        }
        // Clears the message's background and applies a fixed text colour.
        textView.setBackgroundResource(0);
        textView.setTextColor(-10656305);
    }
}
