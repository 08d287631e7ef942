/*
 * Shows the user's card screen. onCreate binds the views, posts a request to the card API and
 * wires the click handlers. The successful response fills the card number, a logo-centred QR code,
 * the credit, channel and deduction percentage, and decides whether the deduction row is shown.
 * Four child screens are opened with request codes 111 to 444, and onActivityResult uses each code
 * either to reload the card data or to apply the returned values. A switch stores a voice
 * preference in SPUtil. The storage-permission callback re-runs the save button's click.
 */
package com.velnemex.earnings.boss;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.QRCodeUtil;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsStatus;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.earnings.R;
import com.velnemex.earnings.activity.income.EarningsIncomeOffLineActivity;
import com.velnemex.earnings.dialog.BossCardDialog;
import com.velnemex.earnings.info.jfmall.InfoBossCard;
import com.velnemex.earnings.info.jfmall.InfoBossEdit;
import com.velnemex.earnings.info.jfmall.InfoJFTransfer;

/**
 * Holds the last card response and the last edit-screen selections as fields, so later clicks and
 * results can reuse them.
 */
public class BossCardActivity extends BaseActivity {

    private LinearLayout mLnChannelJF;/*BOSS卡，头像昵称，渠道*/
    private LinearLayout mLnDeductJf;/*有券积分抵扣*/
    private ImageView mImgQrcode;/*二维码*/
    private TextView mTvJf;/*优惠券积分*/
    private TextView mTvChannel;/*优惠券到账渠道*/
    private TextView mTvAboutBoss;/*关于BOSS卡*/
    private TextView mTvSaveImag;
    private TextView mTvCardNum;
    private TextView mTvDeductJf;
    /**
     * Stays null until the first successful load, so the save dialog returns early before then.
     */
    private InfoBossCard mBossData;
    /**
     * Passed as is into each new BossCardDialog; it is set in the same callback that attaches the
     * about-card click listener.
     */
    private InfoBossCard.AboutBean mAboutBoss;
    /**
     * Kept so showBossDialog can tell whether a dialog is already on screen.
     */
    private BossCardDialog mBossCardDialog;
    private Switch mSwitchButton;
    /**
     * This field and the next start as null and are only filled from a request-333 result. They
     * are sent back to the edit screen on its next launch, so it opens with the last choice.
     */
    private InfoBossEdit.DefaultBean mDefaultBean;
    private InfoBossEdit.UserAddBean mUserAddBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById. initView must run before
        // initData, because the network callback writes into these views. setListener needs
        // mTvSaveImag to be bound first.
        setContentView(R.layout.activity_boss_card);
        ToolsStatus.setStatusTranslucent(this);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mTvSaveImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsDialog.showSureDialog(BossCardActivity.this, "保存二维码图片到本地?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mBossData == null) {
                            return;
                        }
                        // Hands the card's QR URL to the popup screen under the key "link", the
                        // same URL that is encoded into the on-screen QR code.
                        startActivity(new Intent(BossCardActivity.this, BossCardPopActivity.class).putExtra("link", mBossData.getQrcode_url()));
                    }
                });
            }
        });
    }

    /**
     * Saves only once storage access is granted; otherwise the request is sent and the outcome
     * arrives in onRequestPermissionsResult.
     */
    private void saveBossCardPop() {
        if (!isGetPermission()) {
            return;
        }
        saveImage();
    }

    /**
     * Builds an ImageView with the popup background, draws it onto an ARGB_8888 bitmap through a
     * Canvas, and passes the bitmap to WannooShareHelper in OTHER mode.
     */
    private void saveImage() {
        ImageView view = new ImageView(this);
        view.setBackgroundResource(R.drawable.boss_qrcode_pop);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        WannooShareHelper.saveBitmap(context, "", bitmap, WannooShareMode.OTHER);
    }


    /**
     * Runtime permissions exist only from API 23, so older devices report true straight away.
     * Request code 123 must match the check in onRequestPermissionsResult.
     */
    private boolean isGetPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private void initData() {
        // Only onSuccess is overridden here. The same call is reused as a refresh after request
        // codes 111 and 444.
        ToolsHttp.post(BossCardActivity.this, "http://api.example/Api/card/index", new HttpCallback<InfoBossCard>() {
            @Override
            public void onSuccess(int code, String msg, InfoBossCard data) {
                mBossData = data;

                // A card_number of 8 shows as "NO.8".
                mTvCardNum.setText("NO." + data.getCard_number());
                // Encodes qrcode_url into a 500-size QR bitmap with the launcher icon as the
                // centre logo.
                Bitmap bitmap = QRCodeUtil.createQRCodeWithLogo(data.getQrcode_url(), 500, BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher));
                mImgQrcode.setImageBitmap(bitmap);

                mTvJf.setText(data.getCredit());
                mTvChannel.setText(data.getChannel());
                // A deduct value of 15 shows as "15%".
                mTvDeductJf.setText(data.getDeduct() + "%");

                mAboutBoss = data.getAbout();

                // Attached only after a successful load, so the about dialog always has mAboutBoss
                // from a response; before that, taps do nothing.
                mTvAboutBoss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBossDialog();
                    }
                });
                //1 则显示
                if (TextUtils.equals("1", data.getDeduct_flag())) {
                    mLnDeductJf.setVisibility(View.VISIBLE);
                } else {
                    mLnDeductJf.setVisibility(View.GONE);
                }
            }

        });
    }

    private void initView() {
        mTvSaveImag = findViewById(R.id.tv_save_img);
        mLnChannelJF = findViewById(R.id.ln_channel_jf);
        mTvCardNum = findViewById(R.id.tv_card_num);
        mImgQrcode = findViewById(R.id.img_qrcode);
        mTvJf = findViewById(R.id.tv_jf);
        mTvDeductJf = findViewById(R.id.tv_deduct_jf);
        mTvChannel = findViewById(R.id.tv_channel);
        mTvAboutBoss = findViewById(R.id.tv_about_boss);
        mSwitchButton = findViewById(R.id.switchButton);
        // This view and the three layouts below need only click listeners, so they stay local.
        TextView manager = findViewById(R.id.tv_manager_boss);

        LinearLayout channel = findViewById(R.id.ln_receipt_channel);
        LinearLayout transfer = findViewById(R.id.ln_transfer_jf);
        LinearLayout income = findViewById(R.id.ln_receipt_records);

        mLnDeductJf = findViewById(R.id.ln_deduct_jf);


        channel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result 111 triggers a full reload in onActivityResult, whatever the result code.
                startActivityForResult(new Intent(BossCardActivity.this, ReceiptchannelActivity.class), 111);
            }
        });

        transfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result 222 returns the chosen item, whose name replaces the credit text.
                startActivityForResult(new Intent(BossCardActivity.this, TransferJFActivity.class), 222);
            }
        });


        manager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both extras are null until the first request-333 result fills them.
                startActivityForResult(new Intent(BossCardActivity.this, BossCardEditActivity.class)
                        .putExtra("defaulPos", mDefaultBean)
                        .putExtra("userPos", mUserAddBean), 333);
            }
        });

        mLnDeductJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 444 reloads the card data so the new deduction percentage appears.
                startActivityForResult(new Intent(BossCardActivity.this, JfDeductionActivity.class), 444);

            }
        });

        income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without a request code, because this screen needs nothing back from it.
                startActivity(new Intent(context, EarningsIncomeOffLineActivity.class));
            }
        });

        // The default "000" leaves the switch off when nothing is stored. Only the exact value
        // "123" turns it on.
        if (TextUtils.equals("123", (String) SPUtil.get("voice", "000"))) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so restoring the state does not
        // write the preference back.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Must stay "123" to match the check above; any other stored value reads as
                    // off on the next launch.
                    SPUtil.put("voice", "123");
                } else {
                    SPUtil.put("voice", "456");
                }
            }
        });
    }

    private void showBossDialog() {

        // Prevents stacking a second dialog. Once the old one is dismissed, a fresh dialog is
        // built with the current mAboutBoss.
        if (mBossCardDialog != null && mBossCardDialog.isShowing()) {
            return;
        }
        mBossCardDialog = new BossCardDialog(this, mAboutBoss);
        L.e("showBossDialog" + mAboutBoss);
        mBossCardDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the null-data test, so the reload happens even when the child screen
        // closes without returning an Intent.
        if (requestCode == 111) {
            //到账渠道
            initData();
        }
        // The remaining codes read extras, so they are skipped when no Intent comes back.
        if (data != null) {


            if (requestCode == 222) {
                //优惠券积分
                InfoJFTransfer.ItemsBean mData = (InfoJFTransfer.ItemsBean) data.getSerializableExtra("wannooData");
                mTvJf.setText(mData.getName());

            } else if (requestCode == 333) {
                //boss卡编辑
                String flag = data.getStringExtra("flag");
                // Same keys as sent at launch, so the selections make the round trip between both
                // screens.
                mDefaultBean = (InfoBossEdit.DefaultBean) data.getSerializableExtra("defaulPos");
                mUserAddBean = (InfoBossEdit.UserAddBean) data.getSerializableExtra("userPos");
                // Only the flag "user" hides the section; any other value, including null, shows
                // it again.
                if (TextUtils.equals("user", flag)) {
                    //隐藏BOSS卡下的渠道和头像(用户自定义)
                    mLnChannelJF.setVisibility(View.GONE);
                } else {
                    mLnChannelJF.setVisibility(View.VISIBLE);

                }

            } else if (requestCode == 444) {
                //抵扣积分
                initData();

            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the code passed to requestPermissions in isGetPermission.
        if (123 == requestCode) {
            // grantResults may be empty if the request was interrupted, so its length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-runs the save button's click, which shows the confirmation dialog again now
                // that access is granted.
                mTvSaveImag.performClick();
            } else {
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设备的存储空间，无法保存图片。\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the app's permission settings through
                                // ToolsPermissionManagement so the user can grant storage access
                                // by hand.
                                ToolsPermissionManagement.toSetting(context);
                            }

                        });
            }
        }
    }
}
