/*
 * Payment-collection screen. initData fetches tip texts, pay types and an industry category list,
 * and setListener fills two parallel category lists and wires the category picker, the pay-type
 * adapter and the submit button. commit then posts an order, and showDialog displays the returned
 * order number for copying. The submit button gets its listener only inside setListener, after a
 * successful fetch, so nothing can be committed before data arrives. mPayTypeId and mCateName are
 * shared state: adapter and picker callbacks write them and commit reads them.
 */
package com.velnemex.earnings.haitun;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.customview.FullyGridLayoutManager;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.haitun.AdapterPayType;
import com.velnemex.earnings.dialog.TipDialog;
import com.velnemex.earnings.info.haitun.InfoCommitHT;
import com.velnemex.earnings.info.haitun.InfoPayTypeHT;

import java.util.ArrayList;
import java.util.List;

public class EasyMoneyActivity extends BaseActivity{
    private TextView mTvTip;
    private TextView mTvRecommondTip;
    private TextView mTvCategory;
    private EditText mEditMoney;
    private EditText mEditName;
    private TextView mTvCommit;
    /**
     * cateNameList and cateChnList are parallel: index i in both comes from the same category
     * entry, and the picker position indexes both.
     */
    private List < String > cateNameList=new ArrayList<>();
    private List < String > cateChnList=new ArrayList<>();
    /**
     * Starts empty, is set by the adapter callback and is cleared on every category pick; commit
     * refuses to send while it is empty.
     */
    private String mPayTypeId="";
    private String mCateName="";
    /**
     * The use_chn value of the selected category, passed to the adapter's setChannel.
     */
    private String mCateChn;
    private AdapterPayType mAdapterPayType;//支付类型
    private TipDialog mTipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_money);
        initView();
        initData();
    }
    /**
     * Inputs are checked in a fixed order: amount, name, pay type, then category. The first empty
     * one shows its toast and stops, so one tap gives at most one message. Text is trimmed first,
     * so input made only of spaces counts as empty.
     */
    private void commit(){
        String money=mEditMoney.getText().toString().trim();
        if(TextUtils.isEmpty(money)){
            ToolsToast.showToast("请输入金额");
            return;
        }
        String name=mEditName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToolsToast.showToast("请输入持卡人姓名");
            return;
        }
        if(TextUtils.isEmpty(mPayTypeId)){
            ToolsToast.showToast("请选择支付方式");
            return;
        }
        if(TextUtils.isEmpty(mCateName)){
            ToolsToast.showToast("请选择行业");
            return;
        }
        // The amount goes to the server as the trimmed text typed, not as a number.
        ToolsHttpMap map=new ToolsHttpMap();
        map.put("channel_id",mPayTypeId);
        map.put("amount",money);
        map.put("category",mCateName);
        map.put("username",name);
        L.e("mPayTypeId+map"+map.toString());
        ToolsHttp.post(this,"http://mall.example/Api/channelpay/order",map,new HttpCallback < InfoCommitHT >(){
            @Override
            public void onSuccess(int code,String info,final InfoCommitHT data){
                // A successful order response goes straight to the dialog; this callback adds no
                // error branch of its own.
                showDialog(data);
            }
        });
    }
   private void showDialog(final InfoCommitHT data){
        //弹出对话框
       if(mTipDialog==null){
           mTipDialog=new TipDialog(this);
       }
       mTipDialog.setTitleAndDescribe("提示","单号:"+data.getOrder_no()+"\n点击复制，把订单号发送给客服","复制");
       mTipDialog.setConfirmListener(new TipDialog.onConfirmListener(){
           @Override
           public void confirm(){
           //点击复制事件;
               copy(data.getOrder_no());
               L.e("service" + data.getUrl());
               ToolsSkip.toActivityByUrl(EasyMoneyActivity.this, data.getUrl());
           }
       });
       mTipDialog.show();
   }
    /**
     * Replaces the current primary clip with content as plain text under the label "Label".
     */
    public  void copy(String content){
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));

    }
    /**
     * The request carries no parameters. On success it fills both tip views, gives the pay types
     * to the adapter and calls setListener. In onError only code 401001 is handled: a hint dialog
     * whose button finishes the activity. Other error codes get nothing from this override.
     */
    private void initData(){
        ToolsHttp.post(this,"http://mall.example/Api/channelpay/pay_thb_before",new HttpCallback < InfoPayTypeHT >(){
            @Override
            public void onSuccess(int code,String info,final InfoPayTypeHT data){
                mTvTip.setText(data.getTips());
                mTvRecommondTip.setText(data.getRecommond());
                mAdapterPayType.setData(data.getPay_type());
                setListener(data);
            }
            @Override
            public void onError(int code,String info,Throwable throwable){
                if(code == 401001){
                    ToolsDialog.showHintDialog(getContext(),  info, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        });
    }
    /**
     * Null data returns early and leaves commit unwired. Both lists are cleared before filling, so
     * a repeated call does not duplicate entries. The first category is preselected. For example,
     * categories A and B set the text and mCateName to A's category and the adapter channel to A's
     * use_chn.
     */
    private void setListener(InfoPayTypeHT data){
        if(data == null){
            return;
        }
        cateNameList.clear();
        cateChnList.clear();
        List < InfoPayTypeHT.CategoryListBean > category_list=data.getCategory_list();
        for(int i=0;i < category_list.size();i++){
            cateNameList.add(category_list.get(i).getCategory());
            cateChnList.add(category_list.get(i).getUse_chn());

        }
        if(cateNameList!=null&&cateNameList.size()>0){
            mTvCategory.setText(cateNameList.get(0));
            mCateName = cateNameList.get(0);
        }
        if(cateChnList!=null&&cateChnList.size()>0){
            mCateChn = cateChnList.get(0);
            mAdapterPayType.setChannel(mCateChn);
        }
        mTvCategory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
            showPickerView();
            }
        });
        // The adapter reports the tapped pay type's id through this callback, and that id is what
        // commit sends as channel_id.
        mAdapterPayType.setListener(new AdapterPayType.ITListener(){
            @Override
            public void itemListener(String payTypeId){
                mPayTypeId = payTypeId;
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
            commit();
            }
        });

    }

    /**
     * Builds a fresh one-level picker over cateNameList each time it opens. options1 is the chosen
     * index and is applied to both parallel lists; options2 and options3 are unused.
     */
    private void showPickerView(){
        //条件选择器
        OptionsPickerView.Builder builder =new OptionsPickerView.Builder(EasyMoneyActivity.this, new OptionsPickerView.OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1,int options2,int options3,View v){
                //返回的分别是三个级别的选中位置
                if(cateChnList!=null&&cateChnList.size()>0){
                    mCateChn = cateChnList.get(options1);
                    // The pay types shown depend on the channel, so the earlier choice is dropped
                    // and must be made again before commit will send.
                    mPayTypeId = "";
                    mAdapterPayType.setChannel(mCateChn);

                }
                if(cateNameList!=null&&cateNameList.size()>0){
                    mCateName = cateNameList.get(options1);
                    mTvCategory.setText(cateNameList.get(options1));
                }
            }
        });
        builder.setSubmitColor(getResources().getColor(R.color.purple))//确定按钮文字颜色
                .setSubmitText("确定")
                .setTextColorCenter(getResources().getColor(R.color.grey_33))
                .setCancelColor(getResources().getColor(R.color.grey_66))
        ;
        OptionsPickerView pvOptions = new OptionsPickerView(builder);//条件选择器
        pvOptions.setPicker(cateNameList);//一级选择器
        pvOptions.show();//弹出条件选择器

    }
    private void initView(){
        setTitleText("便捷收款");
        mTvTip=(TextView)findViewById(R.id.tv_tip);
        mTvRecommondTip=(TextView)findViewById(R.id.tv_recommond_tip);
        mTvCategory=(TextView)findViewById(R.id.tv_category);
        mEditMoney=(EditText)findViewById(R.id.edit_money);
        mEditName=(EditText)findViewById(R.id.edit_name);
        mTvCommit=(TextView)findViewById(R.id.tv_commit);
        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        // A three-column grid for the pay-type items.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this,3));
        mAdapterPayType=new AdapterPayType(this);
        recyclerView.setAdapter(mAdapterPayType);
   }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The keyboard is hidden after the default back handling runs.
        new ToolsKeyboard(EasyMoneyActivity.this).hideKeyboard();
     }
}
