/*
 * Builds a shareable poster: it loads a title, a logo, a QR code and a list of gallery images from
 * the server, and shows the chosen image in a large preview inside a poster layout. Tapping a
 * thumbnail in the horizontal strip swaps the preview, and tapping the poster toggles a pair of
 * animations. The title-bar share button first makes sure storage write permission is granted,
 * then opens a three-item popup. From it the user can share the link, or render the poster view to
 * a bitmap and either share it or save it.
 */
package com.velnemex.mine.activity.account;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.mine.customviews.SpaceItemDecoration;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.wdb.AdapterShareGallery;
import com.velnemex.mine.info.InfoGrallary;
import com.velnemex.mine.info.InfoImage;

import java.util.ArrayList;
import java.util.List;

public class MineHaibaoActivity extends BaseActivity {
    /**
     * Server response; it stays null until the first successful load, so sharing the link is
     * ignored before then.
     */
    private InfoGrallary mData1;
    private View mSaveLayout;
    private ListPopupWindow mPopup;
    private ImageView mImgGallery, mImageLogo, mImageQr;
    private TextView mTvGoodsName;
    private ImageView mBtnRight;
    private List<InfoImage> mImageList = new ArrayList<>();
    private AdapterShareGallery mAdapterShareGallery;
    /**
     * URL of the image in the preview, set by the first loaded image or by a thumbnail tap.
     */
    private String mImageUrl;
    private View mLnGallery;
    /**
     * True means the next poster tap plays the "down"/"big" pair, and false means "up"/"small"; it
     * flips on every tap and starts true.
     */
    private boolean isTouch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_haibao);
        // initView must run first: the HTTP callback writes into these views, and initImageData
        // needs the adapter created in initRecycler.
        initView();
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        ToolsHttp.post(MineHaibaoActivity.this,
                "https://api.shop.example/Api/SpecialView/getPersonality",
                new HttpCallback<InfoGrallary>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoGrallary data) {
                        // Keep the whole response so the link-share option can read its title and
                        // QR URL later.
                        MineHaibaoActivity.this.mData1 = data;
                        mTvGoodsName.setText(data.getTitle());
                        ToolsImage.loaderRectangle(MineHaibaoActivity.this, data.getLogo(),
                                mImageLogo);
                        // The QR image is generated from the response's qrcode string, which is
                        // also the URL used when sharing the link.
                        ToolsQrcode.imageViewSetQRCodeNoPading(mImageQr, data.getQrcode());
                        initImageData(data);
                    }
                });
    }

    /**
     * Rebuilds the thumbnail list with every item unchecked, then marks the first one checked and
     * shows it in the preview; for example, three URLs give items [true, false, false].
     */
    private void initImageData(InfoGrallary data) {
        mImageList.clear();
        for (int i = 0; i < data.getImgs().size(); i++) {
            mImageList.add(new InfoImage(data.getImgs().get(i), false));
        }
        // With no images the adapter gets the empty list, while mImageUrl and the preview keep
        // whatever they showed before.
        if (mImageList.isEmpty()) {
            mAdapterShareGallery.setData(mImageList);
            return;
        }
        InfoImage infoImage = mImageList.get(0);
        infoImage.setCheck(true);
        mImageUrl = infoImage.getImageUrl();
        ToolsImage.loader(this, mImageUrl, mImgGallery);
        mAdapterShareGallery.setData(mImageList);
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitleText("推荐下载");
        mBtnRight = (ImageView) findViewById(R.id.wannoo_title_right_image);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setImageResource(R.drawable.title_share);

        mSaveLayout = findViewById(R.id.ln_picture);
        mImgGallery = (ImageView) findViewById(R.id.img_gallery);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mImageLogo = (ImageView) findViewById(R.id.image_logo);
        mImageQr = (ImageView) findViewById(R.id.image_qr);
        mLnGallery = findViewById(R.id.ln_gallery);

        initRecycler();
        setListener();
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_gallery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal strip of thumbnails with 15 spacing between items.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        // The adapter reports a tapped thumbnail's URL here, which replaces the preview image and
        // mImageUrl.
        mAdapterShareGallery = new AdapterShareGallery(this, new AdapterShareGallery.ITGallery() {
            @Override
            public void setImage(String url) {
                mImageUrl = url;
                ToolsImage.loader(MineHaibaoActivity.this, url, mImgGallery);
            }
        });
        recyclerView.setAdapter(mAdapterShareGallery);
    }

    /**
     * 初始化监听
     */
    private void setListener() {
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the request is started and the popup waits;
                // onRequestPermissionsResult re-clicks this button once it is granted.
                if (!isGetPermission()) {
                    return;
                }
                showPopup(context, v);
            }
        });
        mSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTouch) {
                    isTouch = false;
                    Animation up = AnimationUtils.loadAnimation(MineHaibaoActivity.this, R.anim.down);
                    mLnGallery.startAnimation(up);
                    Animation bigAnim = AnimationUtils.loadAnimation(MineHaibaoActivity.this, R.anim.big);
                    mSaveLayout.startAnimation(bigAnim);
                } else {
                    isTouch = true;
                    Animation up = AnimationUtils.loadAnimation(MineHaibaoActivity.this, R.anim.up);
                    mLnGallery.startAnimation(up);
                    Animation big = AnimationUtils.loadAnimation(MineHaibaoActivity.this, R.anim.small);
                    mSaveLayout.startAnimation(big);
                }
            }
        });
    }

    public void showPopup(Context context, View v) {
        // The popup is built once and reused, so its anchor stays the first view passed in.
        if (mPopup == null) {
            mPopup = new ListPopupWindow(this.context);
            mPopup.setAdapter(new ArrayAdapter<>(this.context,
                    android.R.layout.simple_list_item_1, new String[]{"分享链接", "分享图片", "保存图片"}));
            mPopup.setWidth(ToolsSize.getSize(128.0F));
            mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopup.setAnchorView(v);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Dismiss before acting so the popup is not drawn into the captured bitmap.
                    mPopup.dismiss();
                    toShareImage(i);
                }
            });
        }
        mPopup.show();
    }

    /**
     * Position 0 shares the link. Every other position renders mSaveLayout at its current size
     * into a bitmap: position 1 uses RGB_565 and shares a saved copy, and any other position uses
     * ARGB_8888 and saves it. The view must already be laid out, because createBitmap rejects a
     * zero width or height.
     */
    private void toShareImage(int position) {
        if (position == 0) {
            //分享链接
            if (mData1 == null) {
                return;
            }
            WannooShareHelper.toShare(context, getShareExtra());
            return;
        }
        View view = mSaveLayout;
        boolean isShare = 1 == position;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                isShare ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the poster view's current state, including the chosen preview image, onto the
        // bitmap.
        view.draw(canvas);
        if (!isShare) {
            //保存图片
            WannooShareHelper.saveBitmapBig(context, bitmap, true);
            return;
        }

        // The image share needs a file path, so the bitmap is written out first and its returned
        // path goes into the share extra.
        String imagePath = WannooShareHelper.saveBitmap(context, "", bitmap,
                WannooShareMode.OTHER);
        WannooShareExtra wannooShareExtra = new WannooShareExtra();
        wannooShareExtra.setShareImage(true);
        wannooShareExtra.setShareImagePath(imagePath);
        WannooShareHelper.toShare(context, wannooShareExtra);
    }


    /**
     * Needs mData1 to be non-null, which toShareImage checks before calling.
     */
    private WannooShareExtra getShareExtra() {
        WannooShareExtra extra = new WannooShareExtra();
        extra.setShareUrl(mData1.getQrcode());
        extra.setShareTitle(mData1.getTitle());
        return extra;
    }

    /**
     * 判断是否授权写入存储空间的权限，保存Bitmap需要
     *
     * @return 授权结果
     */
    private boolean isGetPermission() {
        // Below API 23 the permission is granted at install time, so only newer versions check at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
                // Request code 123 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode) {
            // performClick reruns the share button's listener, which now passes the permission
            // check and opens the popup.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mBtnRight.performClick();
            } else {
                // An empty or denied result offers to open the app's permission settings, since
                // the request dialog may not appear again.
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设备的存储空间，无法分享图片。\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToolsPermissionManagement.toSetting(MineHaibaoActivity.this.context);
                            }
                        });
            }
        }
    }
}
