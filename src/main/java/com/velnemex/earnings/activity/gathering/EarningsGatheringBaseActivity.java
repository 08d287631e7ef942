/*
 * Runs a two-stage screen for collecting a payment amount. First, a keypad view records an amount,
 * which is mirrored into the money label and into the shared `payInfo`. A subclass's `btnClick`
 * decides what happens next; `getList` then swaps the layout to a grid of pay types loaded from
 * the server. Tapping a type either opens the reward cash-out screen or has the server check the
 * amount, after which `EarningsGatheringChoiceActivity` is opened with `payInfo`. Back presses and
 * successful results return the layout from the grid stage to the input stage.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.GatheringInputView;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsGathering1;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.List;

abstract public class EarningsGatheringBaseActivity extends BaseActivity {
    private View layout;
    private TextView textMoney;
    public TextView hintTitle;
    public EditText hintEdit;
    private RecyclerView mRecycler;
    public GatheringInputView inputView;
    private View btn;
    private ImageView mImgIcon;
    private AdapterEarningsGathering1 mAdapter;

    /**
     * Created in `onCreate` before `initView`, so the background click handler can always reach it
     * when hiding the soft keyboard.
     */
    private ToolsKeyboard keyboard;

    /**
     * Shared request state. The amount is overwritten on every keypad change; name and type are
     * set only when a non-99 pay type is tapped. The whole object is then handed to the choice
     * screen.
     */
    public ExtraGathering payInfo = new ExtraGathering();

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
        setContentView(R.layout.wannoo_activity_earnings_gathering1);

        keyboard = new ToolsKeyboard(this);

        initView();
    }

    protected void initView() {
        layout = findViewById(R.id.wannoo_earnings_gathering1_layout);
        // Acts as the end-of-editing action. It hides the remark cursor and the keyboard only
        // while the cursor is showing. The submit button and `btnFinish` trigger it through
        // `performClick` to close the keyboard first.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hintEdit.isCursorVisible()) {
                    hintEdit.setCursorVisible(false);//不显示编辑时光标
                    if (keyboard != null) {
                        keyboard.hideKeyboard();
                    }
                }
            }
        });
        textMoney = (TextView) findViewById(R.id.wannoo_earnings_gathering1_money);
        hintTitle = (TextView) findViewById(R.id.wannoo_earnings_gathering1_hint_title);
        hintEdit = (EditText) findViewById(R.id.wannoo_earnings_gathering1_hint);
        hintEdit.setCursorVisible(false);//不显示编辑时光标
        hintEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintEdit.setCursorVisible(true);
            }
        });
        // Returns true for every editor action, so non-Done actions are consumed too; only Done
        // forwards to the submit button.
        hintEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn.performClick();
                }
                return true;
            }
        });
        btn = findViewById(R.id.wannoo_earnings_gathering1_btn);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        // Starts disabled, so the submit button can only be enabled by the keypad listener below
        // once an amount arrives.
        btn.setEnabled(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before the subclass handles the click, so any layout
                // change it makes happens with the keyboard already down.
                layout.performClick();
                btnClick(v);
            }
        });

        mRecycler = (RecyclerView) findViewById(R.id.wannoo_earnings_gathering1_recycler);
        // Pay types are laid out three per row.
        mRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        inputView = (GatheringInputView) findViewById(R.id.wannoo_earnings_gathering1_input);
        inputView.setOnInputListener(new GatheringInputView.OnInputListener() {
            @Override
            public void onInputChange(View view, String money) {
                payInfo.setPayMoney(money);

                textMoney.setText(money);

                // Re-evaluated on every keypad change, so the button always reflects the latest
                // amount rather than the first valid one.
                btn.setEnabled(ToolsText.isGreaterZero(money));//大于0可以点击
            }
        });
    }

    /**
     * Handles a tap on a pay type from the grid. An empty amount only shows a snackbar. Type 99
     * passes just the amount string to the cash screen and leaves `payInfo` untouched. Any other
     * type is stored in `payInfo`, and the choice screen opens only from the server's success
     * callback.
     */
    private void checkMoney(View v, InfoEarningsGatheringPayType data) {
        final String pay_money = payInfo.getPayMoney();
        if (TextUtils.isEmpty(pay_money)) {
            showSnackbar(v, "请输入正确的金额");
            return;
        }

        final int pay_type = data.getPay_type();

        if (99 == pay_type) {//奖励提现
            Intent cash = new Intent(context, EarningsGathering1CashActivity.class);
            cash.putExtra("wannooData", pay_money);
            startActivity(cash);

        } else {

            payInfo.setPayName(data.getWord());
            payInfo.setPayType(pay_type);

            ToolsHttpMap params = new ToolsHttpMap();
            params.put("amount", pay_money);
            ToolsHttp.post(context, "https://api.gathering.example/Api/channelpay/check_money", params, new HttpCallbackNull() {
                @Override
                public void onSuccess(int code, String msg, String wannooData) {
                    toChoice();//跳转到通道选择
                }
            });
        }
    }

    /**
     * The first call fetches the pay types and builds the adapter; later calls skip the request
     * because `mAdapter` is kept, and only switch the layout. On a null or empty list, a dialog
     * whose button finishes the activity is shown, but the adapter is still attached and the
     * layout still advances.
     */
    void getList() {
        if (mAdapter == null) {
            ToolsHttp.post(context, "https://api.gathering.example/Api/channel/get_paytype_new",
                    new HttpCallback<List<InfoEarningsGatheringPayType>>() {
                        @Override
                        public void onSuccess(int code, String msg, List<InfoEarningsGatheringPayType> wannooData) {
                            if (wannooData == null || wannooData.isEmpty())
                                ToolsDialog.showHintDialog(context, "没有可使用的支付方式，请返回重试！",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                            mAdapter = new AdapterEarningsGathering1(
                                    new OnItemListener<InfoEarningsGatheringPayType>() {
                                        @Override
                                        public void click(View v, int position, InfoEarningsGatheringPayType data) {
                                            checkMoney(v, data);//检查金额
                                        }
                                    });
                            mRecycler.setAdapter(mAdapter);
                            mAdapter.setData(wannooData);
                            advance();
                        }
                    });

        } else {
            advance();
        }
    }

    private void toChoice() {
        Intent intent = new Intent();
        intent.setClass(context, EarningsGatheringChoiceActivity.class);
        intent.putExtra("wannooData", payInfo);
        // Launches the choice screen for a result. `onActivityResult` does not look at the request
        // code, so results from the cash screen are treated the same way.
        startActivityForResult(intent, 299);
    }

    @Override
    public void btnFinish(View v) {
        layout.performClick();//先收键盘
        super.btnFinish(v);
    }

    abstract protected void btnClick(View v);

    /**
     * Moves to the pay type stage. `back` makes exactly the opposite visibility changes. The
     * keypad is set INVISIBLE rather than GONE, so it keeps its layout space while sliding out.
     */
    private void advance() {
        hintTitle.setText("选择收款方式");
        hintEdit.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        mRecycler.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.INVISIBLE);
        inputView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_bottom));
        mImgIcon.setVisibility(View.GONE);
    }

    private void back() {
        hintTitle.setText("收款备注：");
        hintEdit.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        inputView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_bottom));
        mImgIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Submit-button visibility tells the two stages apart: visible means the input stage, so
        // the activity closes; otherwise the grid stage is left for the input stage.
        if (btn.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else
            back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result clears the entered amount and returns to the input stage. A result
        // code of 999, which the choice screen sets from its "回到主页" action, also closes this
        // screen.
        if (SkipResult.isSuccess(resultCode)) {
            inputView.clearMoney();
            back();
        }
        if (resultCode == 999) {
            finish();
        }
    }
}
