/*
 * Hosts the category browser: it sets the layout, makes the status bar translucent through a
 * helper and places a CateGoryIndexJfFragment in the category container, which then does all
 * loading and display.
 */
package com.velnemex.category.UI;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsStatus;
import com.velnemex.category.R;

public class CateGoryIndexJFActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_gory_index_jf);
        ToolsStatus.setStatusTranslucent(this);
        if (getSupportFragmentManager().findFragmentById(R.id.category) == null) {
            CateGoryIndexJfFragment fragment = new CateGoryIndexJfFragment();
            // Added only when the container holds no fragment; on recreation the restored one is kept.
            getSupportFragmentManager().beginTransaction().add(R.id.category, fragment).commit();
        }
    }


}
