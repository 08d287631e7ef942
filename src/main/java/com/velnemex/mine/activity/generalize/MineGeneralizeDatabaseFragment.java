/*
 * Shows a paged list of promotional items in one tab of a host screen, but never fetches data
 * itself. It asks the listener to load a page, passing its index and page number. The host then
 * pushes results back through setInfo and setMoreMode. setIndex and setOnChangeListener must be
 * called before init runs, because init reads index and initData calls mListener. Tapping an item
 * either copies its text or saves its images one by one to external storage, after checking the
 * storage permission.
 */
package com.velnemex.mine.activity.generalize;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeDatabase;
import com.velnemex.mine.info.InfoMineGeneralizeDatabaseList;

import java.io.File;
import java.util.List;

public class MineGeneralizeDatabaseFragment extends BaseFragment {
    /**
     * Passed to the analytics start and end calls in onResume and onPause, so time on screen is
     * counted for this page.
     */
    private final String pageName = "营销推广";

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    private AdapterMineGeneralizeDatabase mAdapter;

    /**
     * One-based page number. refreshData resets it to 1 and the scroll listener advances it.
     */
    private int page = 1;//下拉页数

    private OnMineGeneralizeDatabaseFragmentChangeListener mListener;

    /**
     * This fragment's position among the host's tabs, set through setIndex and sent back with
     * every load request so the host knows which fragment to fill.
     */
    private int index;

    /**
     * Set by setInfo when page 1 arrives; setPageChange reads it so a tab is not reloaded after
     * its first page has loaded.
     */
    private boolean isSuccess;//是否获取成功数据

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_generalize_database;
    }

    @Override
    protected void init() {
        initView();
        // Only the tab at index 0 loads when it is created; the other tabs wait until the host
        // calls setPageChange.
        if (0 == index) {
            refreshData();
        }
    }

    private void refreshData() {
        page = 1;
        initData(page);
    }

    private void initData(int page) {
        // No request is made here; the listener does the loading and is expected to answer with
        // setInfo(info, page) for the same page.
        mListener.onDataLoad(this, index, page);
    }

    private void initView() {
        SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_mine_generalize_database_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The spinner stops at once rather than when the data arrives, because the load
                // happens outside this fragment.
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView view = (RecyclerView) inflate.findViewById(R.id.wannoo_mine_generalize_database_recycler);
        mAdapter = new AdapterMineGeneralizeDatabase(new AdapterMineGeneralizeDatabase.OnDatabaseListener() {
            @Override
            public void click(View v, int type, int position, InfoMineGeneralizeDatabaseList data) {
                // A position of -1 asks for the current page number again without advancing it.
                if (-1 == position) {
                    initData(page);
                } else {
                    // Type 0 saves all of the item's images, and any other type hands its text
                    // content to ToolsText.copyText.
                    if (0 == type) {
                        // If the permission is missing, a request is started and this tap is
                        // dropped, so the user must tap again after granting it.
                        if (!isGetPermission()) {
                            return;
                        }
                        toDownLoad(data.getImgs(), 0);
                    } else {
                        ToolsText.copyText(context, data.getText_content());
                    }
                }
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        view.setLayoutManager(manager);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = manager.findLastVisibleItemPosition();
                // Assumes pages of 10 items: on page 1, once the last visible position reaches 10
                // (the 11th row), page becomes 2 and that page is requested.
                if (page * 10 <= position) {
                    page++;
                    initData(page);
                }
            }
        });
        view.setAdapter(mAdapter);
    }

    private boolean isGetPermission() {
        // Below API 23 the permission is granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("下载图片，需要授权应用使用设备的存储功能，请点击允许");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (123 == requestCode) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial;
            // the dialog then offers to open the app's settings screen.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                ToolsDialog.showSureDialogCancelableTrue(context,
                        "您未授权应用使用设备的存储功能，无法正常下载图片。" +
                                "\n是否跳转应用权限设置界面进行修改？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }

    /**
     * One dialog is shared by the whole download chain. It is created at index 0 and dismissed
     * after the last image.
     */
    private ProgressDialog show; //提示框
    /**
     * Saves the images one at a time by recursion. Each step either skips a blank or non-http URL
     * at once, or starts an asynchronous download whose finish or error callback moves on to index
     * + 1; the last index dismisses the dialog. For example, with three URLs where the middle one
     * is empty: 0 downloads, its finish skips 1, then 2 downloads and finishes the chain. imgs
     * must not be empty, since imgs.get(0) runs first.
     */
    private void toDownLoad(final List<String> imgs, final int index) {
        if (0 == index) show = ProgressDialog.show(context, "", "下载中…");

        String url = imgs.get(index);
        if (TextUtils.isEmpty(url) || !WebRoute.isHttp(url)) {
            if (imgs.size() - 1 == index) {
                if (show != null) {
                    show.dismiss();
                    ToolsToast.showToast("下载完成！");
                }
            } else {
                toDownLoad(imgs, index + 1);
            }
            return;
        }

        String fileDir;
        // If the string resource lookup throws, the folder name falls back to "wannoo".
        try{
            fileDir = context.getString(R.string.wannoo_app_save_name);
        } catch (Exception e) {
            fileDir = "wannoo";
        }
        String filePath = Environment.getExternalStorageDirectory()
                + "/" + fileDir + "/";
        String[] urlParts = url.split("/");
        // The file name is the last path segment of the URL; "XXX" is used only when splitting on
        // "/" yields a single part.
        String fileName = urlParts.length > 1 ? urlParts[urlParts.length - 1] : "XXX";

        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(filePath, fileName) {
                    // Latch so that only the first of onFinish or onError moves the chain on; if
                    // both fire for one request, the next image is still requested only once.
                    private boolean b;

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        if (b) return;
                        b = true;
                        if (imgs.size() - 1 == index) {
                            if (show != null) {
                                show.dismiss();
                                ToolsToast.showToast("下载完成！");
                            }
                        } else {
                            toDownLoad(imgs, index + 1);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);

                        if (b) return;
                        b = true;
                        // A failed image still moves the chain forward, and the last step shows
                        // the same completion toast either way.
                        if (imgs.size() - 1 == index) {
                            if (show != null) {
                                show.dismiss();
                                ToolsToast.showToast("下载完成！");
                            }
                        } else {
                            toDownLoad(imgs, index + 1);
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        try{
                            // Asks the media scanner to index the saved file so it shows up in
                            // galleries; any failure here is ignored.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + response.body())));
                        }catch (Exception e){}
                    }
                });
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnChangeListener(OnMineGeneralizeDatabaseFragmentChangeListener listener) {
        mListener = listener;
    }

    /**
     * Called by the host when this tab becomes active. It reloads from page 1 unless page 1 has
     * already loaded.
     */
    public void setPageChange() {
        if (isSuccess) return;
        refreshData();
    }

    public int getIndex() {
        return index;
    }

    /**
     * mAdapter is created in initView, so this only works after init has run.
     */
    public void setMoreMode(EnumListMore mode) {
        mAdapter.setMoreMode(mode);
    }

    /**
     * Page 1 replaces the list and sets OTHER when it is empty, otherwise HIDE. Later pages are
     * appended and set NONE when fewer than 10 rows arrive, otherwise SUCCEED; for example, a page
     * 3 with 4 rows gives NONE.
     */
    public void setInfo(InfoMineGeneralizeDatabase info, int page) {
        if (1 == page) isSuccess = true;

        List<InfoMineGeneralizeDatabaseList> data = info.getList();
        if (1 == page) {
            mAdapter.setData(data);
            mAdapter.setMoreMode(data.size() == 0 ? EnumListMore.OTHER : EnumListMore.HIDE);
        } else {
            mAdapter.addData(data);
            mAdapter.setMoreMode(data.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
        }
    }

}
