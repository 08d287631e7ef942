/*
 * Shows a centred, non-cancelable dialog listing a channel's settlement-card rebind history. The
 * constructor does all the work: it builds the dialog, fills a RecyclerView from the given list
 * and wires a close button.
 */
package com.velnemex.mine.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineAccountHistory;
import com.velnemex.mine.info.InfoMineAccountHistory;

import java.util.List;

/**
 * 结算换绑历史窗口
 */

public class DialogMineAccountHistory {

    public DialogMineAccountHistory( Context context,List<InfoMineAccountHistory>list) {
        //创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before the window is customised because AlertDialog sets up its own content
        // when first shown, which would replace a layout set earlier.
        dialog.show();

        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.AnimScale);
        //设置背景透明
        window.setBackgroundDrawableResource(R.drawable.wannoo_tran_drawable);

        window.setContentView(R.layout.wannoo_dialog_mine_account_history);

        window.setGravity(Gravity.CENTER);

        RecyclerView recycler = window.findViewById(R.id.wannoo_dialog_gathering_account_history_recycler);

        recycler.setLayoutManager(new LinearLayoutManager(context));
        AdapterMineAccountHistory mAdapter=new AdapterMineAccountHistory(list);
        recycler.setAdapter(mAdapter);

        window.findViewById(R.id.wannoo_dialog_gathering_account_history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With back and outside taps disabled, this button is the dialog's way to close.
                dialog.cancel();
            }
        });
    }
}
