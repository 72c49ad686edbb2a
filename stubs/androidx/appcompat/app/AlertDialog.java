// Stand-in for androidx.appcompat's AlertDialog and its Builder (ship only as .aar): the platform alert dialog
// built from the same message, buttons and cancel listener.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends AppCompatDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            this.context = context;
            this.builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog create() {
            final android.app.AlertDialog platform = builder.create();
            // Only show() and isShowing() reach the platform dialog; dismiss() and other calls act
            // on this empty wrapper, unlike androidx, whose AlertDialog is the dialog shown.
            return new AlertDialog(context) {
                @Override
                public void show() {
                    platform.show();
                }

                @Override
                public boolean isShowing() {
                    return platform.isShowing();
                }
            };
        }
    }
}
