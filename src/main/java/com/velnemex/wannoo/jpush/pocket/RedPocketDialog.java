package com.velnemex.wannoo.jpush.pocket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.R;

/**
 * 红包弹窗：推送的收款金额（参数 "amount"）
 */
public class RedPocketDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_dialog_red_pocket);
        ((TextView) findViewById(R.id.wannoo_red_pocket_amount))
                .setText(getIntent().getStringExtra("amount") + "元");
        findViewById(R.id.wannoo_red_pocket_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
