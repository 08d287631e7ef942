/*
 * Reads the "wannooData" string extra as a DaxuecType name, picks one of three fragment classes
 * with a matching screen title, and adds that fragment to the frame unless the fragment manager
 * already restored one there. goods maps to IndexGoodsFragment and read maps to IndexReadFragment,
 * while every other constant gets IndexVideoFragment. Any exception on the way, including a
 * missing or unknown name, is logged and the screen is ended through showDataErrorMustFinish.
 */
package com.velnemex.index.daxuec;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.velnemex.base.BaseActivity;
import com.velnemex.index.R;

/**
 * 大学成片段
 */
public class IndexDaxuecActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_index_daxuec);

        // A null extra or a name that matches no constant makes valueOf throw, and the catch below
        // handles it.
        String dataStr = getIntent().getStringExtra("wannooData");
        IndexDaxuecFragment mFragment;
        try {
            DaxuecType type = DaxuecType.valueOf(dataStr);
            switch (type) {
                case goods:
                    mFragment = new IndexGoodsFragment();
                    setTitleText(getString(R.string.wannoo_index_courseware_title_name));
                    break;
                case read:
                    mFragment = new IndexReadFragment();
                    setTitleText(getString(R.string.wannoo_index_reading_title_name));
                    break;
                // Covers every DaxuecType constant other than goods and read.
                default:
                    mFragment = new IndexVideoFragment();
                    setTitleText(getString(R.string.wannoo_index_curriculum_title_name));
                    break;
            }
            mFragment.setHideTitle(true);
            // A recreated screen keeps the fragment it restored, with its title hidden again.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.wannoo_index_daxuec_frame);
            if (restored instanceof IndexDaxuecFragment) {
                ((IndexDaxuecFragment) restored).setHideTitle(true);
                return;
            }
            // Reached only when nothing was restored, so the frame never holds two stacked
            // fragments after recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wannoo_index_daxuec_frame, mFragment)
                    .commit();
        } catch (Exception e) {
            Log.e("wannoo", "大学成片段显示出错", e);
            showDataErrorMustFinish();
        }
    }
}
