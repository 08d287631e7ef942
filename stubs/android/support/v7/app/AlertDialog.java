// Stand-in for the Android support library AlertDialog: a platform android.app.AlertDialog, built by
// a Builder that collects its parts in a platform AlertDialog.Builder and applies them to it.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import com.android.internal.app.AlertController;

import java.lang.reflect.Field;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder mBuilder;
        private final Context mContext;
        private final int mTheme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mBuilder = new android.app.AlertDialog.Builder(context, themeResId);
            mContext = context;
            mTheme = themeResId;
        }

        public Context getContext() {
            return mBuilder.getContext();
        }

        public Builder setTitle(int titleId) {
            mBuilder.setTitle(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            mBuilder.setCustomTitle(customTitleView);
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

        public Builder setIcon(int iconId) {
            mBuilder.setIcon(iconId);
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mBuilder.setIcon(icon);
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

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mBuilder.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mBuilder.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            mBuilder.setOnKeyListener(onKeyListener);
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            mBuilder.setItems(itemsId, listener);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mBuilder.setItems(items, listener);
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mBuilder.setAdapter(adapter, listener);
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            mBuilder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            mBuilder.setMultiChoiceItems(items, checkedItems, listener);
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
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            AlertController.AlertParams params = (AlertController.AlertParams) field(
                    android.app.AlertDialog.Builder.class, "P", mBuilder);
            params.apply((AlertController) field(android.app.AlertDialog.class, "mAlert", dialog));
            dialog.setCancelable(params.mCancelable);
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.mOnCancelListener);
            dialog.setOnDismissListener(params.mOnDismissListener);
            if (params.mOnKeyListener != null) {
                dialog.setOnKeyListener(params.mOnKeyListener);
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
