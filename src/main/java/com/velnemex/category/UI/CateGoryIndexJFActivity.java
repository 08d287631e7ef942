/*
 * Hosts CateGoryIndexJfFragment: it sets the layout and a translucent status bar, then adds one
 * new fragment into the container with id category.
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
        // This layout must contain the category container that the fragment is added to.
        setContentView(R.layout.activity_cate_gory_index_jf);
        ToolsStatus.setStatusTranslucent(this);
        CateGoryIndexJfFragment fragment = new CateGoryIndexJfFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.category, fragment).commit();
    }


}
