/*
 * Search screen with a stored keyword history that opens a results screen instead of returning to
 * the caller. The history lives in SPUtil under "SEARCH_KER": initData redraws it as clickable
 * labels, saveHistory moves each keyboard-submitted keyword to the front, and the delete icon
 * empties it. Keyboard submission and label taps start one of two results screens, chosen by the
 * "AC_TYPE" extra, with request code 999. When that screen returns, onActivityResult rebuilds the
 * labels so the newest keyword shows. The right button instead returns the query to the caller or
 * opens a URL, like the simpler search screen.
 */
package com.velnemex.base.user.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.customview.FlowLayout;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebRoute;

import java.util.ArrayList;
import java.util.List;

public class WannooSearchActivity2 extends BaseActivity {

    private String strSearch;
    private EditText mEdit;
    private ImageView mImgDelete;
    private FlowLayout mHistoryFlow;

    private ToolsKeyboard keyboard;
    /**
     * Value of the "AC_TYPE" extra; only the literal checked in the listeners selects the coupon
     * search list screen, and any other value, including null, selects the goods list screen.
     */
    private String mActype;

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

        setContentView(R.layout.wannoo_activity_search2);
        mActype = getIntent().getStringExtra("AC_TYPE");
        initView();
        initData();

        keyboard = new ToolsKeyboard(this);
    }

    /**
     * Scratch list reused by saveHistory to build the new history order; it is cleared and
     * refilled on each save.
     */
    private List<String> keyList = new ArrayList<>();
    private FlowLayout mHotFlow;

    private void initData() {
        mHistoryFlow.removeAllViews();
        // The cast assumes a list of strings under this key, which is the only kind saveHistory
        // and the delete icon write in this class.
        List<String> searchList = (List<String>) SPUtil.getDataList("SEARCH_KER");
        // With no stored history the flow stays empty, since removeAllViews has already run.
        if (searchList == null) {
            return;
        }
        for (int i = 0; i < searchList.size(); i++) {
            TextView label = buildLabel(searchList.get(i));
            mHistoryFlow.addView(label);
        }
    }


    private void initView() {
        mEdit = (EditText) findViewById(R.id.wannoo_search_edit);
        mImgDelete = (ImageView) findViewById(R.id.img_delete);
        final View clear = findViewById(R.id.wannoo_search_clear);
        mHistoryFlow = (FlowLayout) findViewById(R.id.history_flowlayout);
        mHotFlow = (FlowLayout) findViewById(R.id.hot_flowlayout);

        mHistoryFlow.setFlow(true);
        mHotFlow.setFlow(true);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdit.setText("");
            }
        });
        final TextView btn = (TextView) findViewById(R.id.wannoo_search__right);
        btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnSearch();
                    }
                }
        );
        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty list rather than deleting the key, then clears the labels
                // directly without reloading.
                List<String> searchList = (List<String>) SPUtil.getDataList("SEARCH_KER");
                if (searchList == null) {
                    searchList = new ArrayList<>();
                }
                searchList.clear();
                SPUtil.setDataList("SEARCH_KER", searchList);
                mHistoryFlow.removeAllViews();
            }
        });

        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on any editor action, not only search; returning false for empty input lets
                // the system handle the key as usual.
                String inputContent = mEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inputContent)) {
                    return false;
                }
                // History is saved before the results screen starts, so the reload in
                // onActivityResult shows this keyword first.
                saveHistory(inputContent);
                Intent intent = new Intent();
                intent.putExtra("SEARCH_KER", inputContent);
                if (TextUtils.equals(mActype, "taobao")) {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.index.coupon.TaobaoSearchListActivity");
                    // 999 is the code onActivityResult matches to reload the history; both
                    // branches use it.
                    startActivityForResult(intent, 999);
                } else {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    startActivityForResult(intent, 999);
                }
                return true;
            }
        });
    }

    private void saveHistory(String searchKey) {
        keyList.clear();
        // A missing list is treated as empty, so the first save falls into the else branch below.
        List<String> searchList = (List<String>) SPUtil.getDataList("SEARCH_KER");
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        keyList.addAll(searchList);

        // keyList is still an exact copy of searchList here, so index i names the same keyword in
        // both and the earlier copy is dropped by index. Example: history [a, b, c] with key b
        // becomes [b, a, c]; key d becomes [d, a, b, c].
        if (searchList.size() > 0) {
            for (int i = 0; i < searchList.size(); i++) {
                // Only an entry equal to the key is removed, and no entry is trimmed, so the
                // history grows by one for every new keyword.
                if (!TextUtils.isEmpty(searchKey)) {
                    if (TextUtils.equals(searchList.get(i), searchKey)) {
                        keyList.remove(i);
                        break;
                    }
                }
            }
            keyList.add(0, searchKey);
        } else {
            if (!TextUtils.isEmpty(searchKey)) {
                keyList.add(0, searchKey);
            }
        }
        SPUtil.setDataList("SEARCH_KER", keyList);
    }


    private void btnSearch() {
        String search = getSearchStr();
        // Unlike keyboard submission, this path neither saves history nor opens a results screen;
        // it returns the query to the caller and closes.
        if (WebRoute.isHttp(search)) {
            ToolsSkip.toActivityByUrl(context, search);
        } else if (!TextUtils.equals(search, strSearch)) {
            Intent intent = new Intent();
            intent.putExtra("wannooData", search);
            setResult(SkipResult.SUCCESS, intent);
        }
        hideKeyboard();
        finish();
    }

    private String getSearchStr() {
        return mEdit.getText().toString().trim();
    }

    protected void hideKeyboard() {
        keyboard.hideKeyboard();
    }

    private TextView buildLabel(final String text) {

        TextView label = new TextView(this);

        label.setText(text);
        // Text in sp and padding in dp keep labels the same physical size across densities; for
        // example, 12 dp becomes 36 px at density 3.0 via dpToPx.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        int paddingLeftRight = (int) dpToPx(12f);
        int paddingTopBottom = (int) dpToPx(4f);
        label.setPadding(
                paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        label.setBackgroundResource(R.drawable.wannoo_circle_stroke_grey);

        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the box and opens the results screen with a fixed title, but does not move
                // the keyword to the front of the history.
                mEdit.setText(text);
                Intent intent = new Intent();
                intent.putExtra("SEARCH_KER", text);
                intent.putExtra("title", "更多商品");
                if (TextUtils.equals(mActype, "taobao")) {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.index.coupon.TaobaoSearchListActivity");
                    startActivityForResult(intent, 999);
                } else {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    startActivityForResult(intent, 999);
                }
            }
        });

        return label;
    }


    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("initData" + data);
        // Reloads for request 999 whatever the result code, even with a null data intent, because
        // history was written before the results screen opened.
        if (requestCode == 999) {
            initData();
        }
    }
}
