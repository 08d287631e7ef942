/*
 * Shows a list of menu entries from the index data, each as a row with an icon, a title and a
 * button. setData replaces the adapter's own list and refreshes it, and each bind reads the entry
 * at its position. A button press opens the entry's link, launching a WeChat mini program when the
 * link's route identifier is "flmminapp". When the entry is disabled, the press shows the entry's
 * tips instead.
 */
package com.velnemex.fulinm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.fulinm.R;
import com.velnemex.fulinm.info.InfoPosIndex;

import java.util.ArrayList;
import java.util.List;

public class AdapterDeviceList extends RecyclerView.Adapter<AdapterDeviceList.ViewHolder> {


    private Context mContext;
    /**
     * Owned by the adapter. setData copies entries into it rather than keeping the caller's list,
     * so later edits to that list are not seen here.
     */
    private List<InfoPosIndex.Page2Bean.MenusBeanX> mMenusBeanList = new ArrayList<>();

    public AdapterDeviceList(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows. Passing null makes addAll throw before notify runs, leaving the list
     * already cleared.
     */
    public void setData(List<InfoPosIndex.Page2Bean.MenusBeanX> menusBeanList) {
        mMenusBeanList.clear();
        mMenusBeanList.addAll(menusBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row has the same layout, so viewType is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mTvTitle.setText(mMenusBeanList.get(position).getTitle());
        holder.mButton.setText(mMenusBeanList.get(position).getBtnword());
        ToolsImage.loader(mContext, mMenusBeanList.get(position).getIcon(), holder.mImgIcon);
        // Read once at bind time, so the listener acts on the values this holder was bound with.
        final int disable = mMenusBeanList.get(position).getDisable();
        final String tips = mMenusBeanList.get(position).getTips();
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means enabled. Any other value only shows the tips text as a toast.
                if (disable == 0) {
                    // Only a route identifier of exactly "flmminapp" goes to the mini program.
                    // Every other link, including one with no identifier, goes through the
                    // URL-based activity jump.
                    if (TextUtils.equals("flmminapp", WebRoute.getRouteIdentify(mMenusBeanList.get(position).getLink_url()))) {//小程序
                        launchMiniApp(mContext);
                    } else {
                        ToolsSkip.toActivityByUrl(mContext, mMenusBeanList.get(position).getLink_url());
                    }
                } else {
                    ToolsToast.showToast(tips);
                }
            }
        });
        // Both branches are needed because holders are recycled. A row hidden for one entry would
        // otherwise stay gone when reused for a visible one.
        if (mMenusBeanList.get(position).getHidden() == 1) {
            holder.parent.setVisibility(View.GONE);
        } else {
            holder.parent.setVisibility(View.VISIBLE);
        }
    }

    /** Launches the WeChat mini program of a "flmminapp" link. */
    public static void launchMiniApp(Context context) {
        //判断跳转微信app类型

        String mWxAppId = "";
        // Checks run in order, and the first matching app name picks the id. If none matches, the
        // id comes from the string resource.
        if (AppName.isWyc()) {
            mWxAppId = "YOUR_WX_APP_ID_1";
        } else if (AppName.isMiaotong()) {
            mWxAppId = "YOUR_WX_APP_ID_2";
        } else if (AppName.isWuJiuBa()) {
            mWxAppId = "YOUR_WX_APP_ID_3";
        } else {
            mWxAppId = context.getResources().getString(R.string.wannoo_scheme_wepay);
        }

        // A new api object is made on each call from the chosen id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, mWxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "";// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);
    }

    @Override
    public int getItemCount() {
        return mMenusBeanList.size();
    }

    /**
     * Looks up the row views once per holder, so each bind only sets values on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgIcon;
        private final TextView mTvTitle;
        private final Button mButton;
        private final LinearLayout parent;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mButton = (Button) itemView.findViewById(R.id.button);
            parent = (LinearLayout) itemView.findViewById(R.id.ln_parent);
        }
    }
}
