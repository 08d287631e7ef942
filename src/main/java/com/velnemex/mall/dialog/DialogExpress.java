/*
 * Shows a dialog where the user picks an express carrier from a spinner and fills a text field
 * with a scanned code. The constructor copies the carrier beans and builds two lists from them,
 * names and codes, at matching indices. onCreate then inflates the layout, looks up the views and
 * binds the name list to the spinner. Scanning is handed to the caller: tapping the scan label
 * calls ITListener.toScanCode, and the caller later passes the result back through setScanData,
 * which writes it into the text field.
 */
package com.velnemex.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.velnemex.base.info.InfoBaseParam;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.zxing.ExtraScan;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.List;

public class DialogExpress extends Dialog {

    private Context mContext;
    private AppCompatSpinner mSpinner;
    private EditText mEdScan;
    private ITListener mListener;
    private List<InfoBaseParam.ListBean.EXPRESSBean> mExpressBeanList = new ArrayList<>();
    private List<String> mExpressNameList = new ArrayList<>();
    private List<String> mExpressCodeList = new ArrayList<>();
    private List<String> listExpress = new ArrayList<>();
    private ArrayAdapter mAdapter;
    private ExtraScan mExtraScan;

    /**
     * The given list is copied rather than kept, so later changes by the caller do not reach the
     * spinner; a null list fails at addAll. Names and codes are filled in the same order, so
     * spinner position i matches mExpressCodeList index i.
     */
    public DialogExpress(@NonNull Context context, List<InfoBaseParam.ListBean.EXPRESSBean> expressBeanList) {
        super(context, R.style.WannooDialog);

        this.mContext = context;
        mExpressBeanList.clear();
        mExpressBeanList.addAll(expressBeanList);
        mExpressNameList.clear();
        mExpressCodeList.clear();

        L.e("mExpressBeanList" + mExpressBeanList.size());
        for (int i = 0; i < mExpressBeanList.size(); i++) {
            mExpressNameList.add(mExpressBeanList.get(i).getExpr_express_company());
        }
        for (int i = 0; i < mExpressBeanList.size(); i++) {
            mExpressCodeList.add(mExpressBeanList.get(i).getExpr_express_code());
        }
    }

    public void setListener(ITListener listener) {
        this.mListener = listener;
    }

    /**
     * mEdScan is only assigned in onCreate, so this must be called after the dialog has been
     * created.
     */
    public void setScanData(ExtraScan scan) {
        this.mExtraScan = scan;
        mEdScan.setText(mExtraScan.getScanStr());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_express);

        setExpressData();

        mSpinner = findViewById(R.id.spinner);
        mEdScan = findViewById(R.id.edit_scan_str);

        showSpinnerView();

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setListener before the user can tap this label.
                mListener.toScanCode();
            }
        });
    }

    private void setExpressData() {
        // Cleared first, so a repeated onCreate does not append the five entries twice.
        listExpress.clear();
        listExpress.add("顺丰");
        listExpress.add("圆通");
        listExpress.add("申通");
        listExpress.add("韵达");
        listExpress.add("EMS");
    }

    private void showSpinnerView() {
        //将可选内容与ArrayAdapter连接起来
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mExpressNameList);

        //设置下拉列表的风格
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //将adapter 添加到spinner中
        mSpinner.setAdapter(mAdapter);

        //添加事件Spinner事件监听
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //id:选择的项目index
                L.e("您选择的是：" + mAdapter.getItem(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                L.e("Nothing");
            }
        });
    }

    public interface ITListener {
        void toScanCode();

    }
}
