// Stand-in for the Android support library AlertDialog: a platform android.app.AlertDialog, built by
// a Builder that collects its parts in a platform AlertDialog.Builder and applies them to it.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.internal.app.AlertController;

import java.lang.reflect.Field;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder mBuilder;
        private final Context mContext;

        public Builder(Context context) {
            mBuilder = new android.app.AlertDialog.Builder(context);
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            mBuilder.setTitle(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(int messageId) {
            mBuilder.setMessage(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mBuilder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setNeutralButton(textId, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setNeutralButton(text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mBuilder.setCancelable(cancelable);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mBuilder.setItems(items, listener);
            return this;
        }

        public Builder setView(int layoutResId) {
            mBuilder.setView(layoutResId);
            return this;
        }

        public Builder setView(View view) {
            mBuilder.setView(view);
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            AlertController.AlertParams params = (AlertController.AlertParams) field(
                    android.app.AlertDialog.Builder.class, "P", mBuilder);
            params.apply((AlertController) field(android.app.AlertDialog.class, "mAlert", dialog));
            dialog.setCancelable(params.mCancelable);
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private static Object field(Class<?> owner, String name, Object target) {
            try {
                Field f = owner.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
