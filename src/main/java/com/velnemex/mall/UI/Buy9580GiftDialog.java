/*
 * Shows the buy9580_dialog_gift layout as a full-width window pinned to the bottom of the screen;
 * its next button forwards the same goods bean to Buy9580SpecDialog.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;

public class Buy9580GiftDialog extends BaseActivity {

    private InfoGoodsDetail.GoodsBean goodsBeen;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy9580_dialog_gift);

        initView();
    }

    private void initView() {
        // Read once here and passed on unchanged under the same "goodsBeen" key.
        goodsBeen = getIntent().getParcelableExtra("goodsBeen");

        Window window = getWindow();
        // Width fills the screen and height wraps the content, which with bottom gravity makes the
        // window sit along the bottom edge like a sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        View next = findViewById(R.id.buy9580_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the spec dialog without finishing this one, so this one stays beneath it
                // in the back stack.
                Intent intent = new Intent(context, Buy9580SpecDialog.class);
                intent.putExtra("goodsBeen", goodsBeen);
                startActivity(intent);
            }
        });
    }

}
