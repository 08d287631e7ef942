/*
 * Builds and shows at once a full-width, non-cancelable dialog with a custom layout. It shows a
 * text wrapped in dashes and two buttons that each close it. Everything is done in the
 * constructor, so creating the object is enough to show it.
 */
package com.velnemex.mine.activity.grade;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnemex.mine.R;

public class DialogMineGradeUpgrade {

    private final Context context;
    private AlertDialog dialog;

    public DialogMineGradeUpgrade(Context context, String text) {
        this.context = context;
        initDialog(text);

    }

    private void initDialog(String text) {
        dialog = new AlertDialog.Builder(context).create();
        // With both the outside touch and the back key disabled, only the two buttons can close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is shown before its window is changed. A builder-made AlertDialog fills in
        // its own content when first shown, and that would replace the layout set below.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Widens the dialog to match its parent. The transparent background lets the custom layout
        // define its own visible shape.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.wannoo_tran_drawable);
        window.setWindowAnimations(R.style.WannooDialog);
        window.setContentView(R.layout.wannoo_dialog_mine_grade_upgrade);
        window.setGravity(Gravity.CENTER);

        ((TextView) window.findViewById(R.id.wannoo_dialog_mine_grade_upgrade_text)).setText("- " + text + " -");

        // Both buttons do the same thing, cancelling the dialog, so neither passes any result on.
        // The text above appears as, for example, "- Gold -" when given "Gold".
        window.findViewById(R.id.wannoo_dialog_mine_grade_upgrade_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        window.findViewById(R.id.wannoo_dialog_mine_grade_upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

}
