/*
 * Single-line search screen that returns the entered query to the caller. onCreate wires the views
 * in initView, then prefills text and hint from the WannooSearchExtra in initData; initView must
 * come first because initData writes into mEdit. Typing toggles the clear icon and switches the
 * right button between search and cancel. Pressing that button, or the keyboard's search action,
 * runs btnSearch, which opens a URL directly or returns a changed query before closing.
 */
package com.velnemex.base.user.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebRoute;

public class WannooSearchActivity extends BaseActivity {

    /**
     * Query passed in by the caller, or null if none was passed; btnSearch compares against it so
     * an unchanged query returns no result.
     */
    private String strSearch;
    private EditText mEdit;

    private ToolsKeyboard keyboard;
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

        setContentView(R.layout.wannoo_activity_search);

        initView();
        initData();

        // Only used by hideKeyboard, which runs from a click, after onCreate has finished.
        keyboard=  new ToolsKeyboard(this);
    }

    private void initData() {
        Intent intent = getIntent();
        WannooSearchExtra data = intent.getParcelableExtra("wannooData");
        // Without an extra the box stays empty with the layout's own hint, and strSearch stays
        // null.
        if (null == data) {
            return;
        }

        strSearch = data.getSearchStr();
        if (!TextUtils.isEmpty(strSearch)) {
            mEdit.setText(strSearch);
        }

        String strHint = data.getSearchHint();
        if (!TextUtils.isEmpty(strHint)) {
            mEdit.setHint(strHint);
        }
    }

    private void initView() {
        mEdit = (EditText) findViewById(R.id.wannoo_search_edit);
        final View clear = findViewById(R.id.wannoo_search_clear);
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
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides the clear icon while keeping its space (INVISIBLE) and turns
                // the button into cancel; any text shows both again.
                boolean isHave = s.length() > 0;
                clear.setVisibility(isHave ? View.VISIBLE : View.INVISIBLE);
                btn.setText(isHave ? "搜索" : "取消");
            }
        });
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every action, so the editor never applies its default handling;
                // the search key on an empty query does nothing and the screen stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(getSearchStr())) {
                        btn.performClick();
                    }
                }
                return true;
            }
        });
    }

    private void btnSearch() {
        String search = getSearchStr();
        if (!TextUtils.isEmpty(search)) {
            // A URL is opened directly and no result is set, so the caller receives the default
            // cancelled result.
            if (WebRoute.isHttp(search)) {
                ToolsSkip.toActivityByUrl(context, search);
            } else if (!TextUtils.equals(search, strSearch)) {
                Intent intent = new Intent();
                intent.putExtra("wannooData", search);
                setResult(SkipResult.SUCCESS, intent);
            }
        }

        // The screen closes in every case, including empty input, which is how the button acts as
        // cancel.
        hideKeyboard();
        finish();
    }

    private String getSearchStr() {
        return mEdit.getText().toString().trim();
    }

    protected void hideKeyboard() {
        keyboard.hideKeyboard();
    }
}
