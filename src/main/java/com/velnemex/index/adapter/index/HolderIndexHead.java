/*
 * Binds the home list's header row: a banner carousel plus one button area, chosen once in the
 * constructor from the AppName flags. That area is either a fixed row of four slots, a single
 * MultiGridView, or a ViewPager of inflated grid pages. Clicks from every area go to the shared
 * OnIndexHolderClickListener, with type 0 for banner items and type 1 for buttons. setBanner fills
 * the carousel, setButton feeds the four slots, and setNavData and setButton2 feed the grid and
 * the pager. The last two both rebuild mListButtonShow from scratch.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.custom.MultiGridView;
import com.velnemex.index.info.InfoIndexBanner;
import com.velnemex.index.info.InfoIndexButton;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

class HolderIndexHead extends RecyclerView.ViewHolder{

    /**
     * Index i of this array, itemImageIds and itemNameIds all describe the same slot, so the three
     * arrays must keep the length and order of items, itemsImage and itemsName.
     */
    private final int[] itemIds = new int[] {
            R.id.wannoo_list_index_head_item0,
            R.id.wannoo_list_index_head_item1,
            R.id.wannoo_list_index_head_item2,
            R.id.wannoo_list_index_head_item3,
    };

    private final int[] itemImageIds = new int[] {
            R.id.wannoo_list_index_head_item0_image,
            R.id.wannoo_list_index_head_item1_image,
            R.id.wannoo_list_index_head_item2_image,
            R.id.wannoo_list_index_head_item3_image,
    };

    private final int[] itemNameIds = new int[] {
            R.id.wannoo_list_index_head_item0_name,
            R.id.wannoo_list_index_head_item1_name,
            R.id.wannoo_list_index_head_item2_name,
            R.id.wannoo_list_index_head_item3_name,
    };

    private final View[] items = new View[4];
    private final ImageView[] itemsImage = new ImageView[4];
    private final TextView[] itemsName = new TextView[4];

    private final WBanner mBanner;              // 首页Banner轮播图
    private final ViewPager mViewPager;         // 首页按钮条数大于8 需要两页
    private final MultiGridView mMultiGridView; // 首页按钮

    private List<View> mViewPagerGridList = new ArrayList<>();
    /**
     * Buttons currently shown, filled by setNavData or setButton2; in setButton2 its size decides
     * the pager height and the page count.
     */
    private List<InfoIndexButton> mListButtonShow = new ArrayList<>();
    private final OnIndexHolderClickListener mListener;
    private Context mContext;

    private int[] imgList = new int[] {
            R.mipmap.wannoo_ic_launcher,
            R.mipmap.wannoo_ic_launcher,
            R.mipmap.wannoo_ic_launcher,
            R.mipmap.wannoo_ic_launcher,
    };

    /**
     * Looks up every child view once and wires the banner and slot clicks; li is dereferenced
     * without a null check inside those click callbacks.
     */
    HolderIndexHead(Context context, final View itemView, OnIndexHolderClickListener li) {
        super(itemView);

        mContext = context;

        mListener = li;

        mBanner = (WBanner) itemView.findViewById(R.id.wannoo_list_index_head_banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                mListener.onHeadClick(itemView.getContext(), 0, position);
            }
        });

        // For isWyc the banner uses style 1 and its height is forced to the screen_width_half
        // dimension, and the cast requires the banner to sit in a LinearLayout. Other apps use
        // style 5 and keep the layout height.
        if (AppName.isWyc()) {
            mBanner.setBannerStyle(1);
            LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
            layParam.height = (int) itemView.getContext().getResources().getDimension(R.dimen.screen_width_half);
            mBanner.setLayoutParams(layParam);
        } else {
            mBanner.setBannerStyle(5);
        }

        // Each slot's listener carries its own index 0..3, so a tap on the third slot reports
        // position 2.
        for (int i = 0; i < 4; i++) {
            items[i] = itemView.findViewById(itemIds[i]);
            setOnClickListener(items[i], i);

            itemsImage[i] = (ImageView) itemView.findViewById(itemImageIds[i]);
            itemsName[i] = (TextView) itemView.findViewById(itemNameIds[i]);
        }

        LinearLayout indexHeadItemParent = (LinearLayout) itemView.findViewById(R.id.ln_index_head_item_parent);

        mViewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        mMultiGridView = (MultiGridView) itemView.findViewById(R.id.multiGridView);

        // Exactly one button area stays visible: the pager for isHaitun or isBkd, the single grid
        // for isTCYP, and the four-slot parent otherwise.
        if (AppName.isHaitun() || AppName.isBkd()){
            mMultiGridView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            indexHeadItemParent.setVisibility(View.GONE);
        }else if (AppName.isTCYP()){
            mMultiGridView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            indexHeadItemParent.setVisibility(View.GONE);
        }else {
            mMultiGridView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            indexHeadItemParent.setVisibility(View.VISIBLE);
        }
    }

    // 设置 Banner 数据
    public void setBanner(ArrayList<InfoIndexBanner> banner){
        // A null or empty list hides the carousel and also stops auto play.
        if (null == banner || banner.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
            return;
        }

        mBanner.setVisibility(View.VISIBLE);

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        for (InfoIndexBanner item : banner) {
            images.add(item.getTbimage());
            titles.add(item.getTitle());
        }
        mBanner.setBannerTitles(titles);
        mBanner.setImagesAndStart(images);
    }

    // 设置按钮数据
    void setButton(ArrayList<InfoIndexButton> button) {
        // 初始化图标信息
        final int size = button.size();
        // button must be non-null. Slots past its size are hidden, so with three buttons slot 3
        // goes GONE, and entries past the fourth are ignored. A type 4 button stays visible but
        // disabled, so it does not react to taps.
        for (int i = 0; i < 4; i++) {
            if (i < size) {
                items[i].setVisibility(View.VISIBLE);

                InfoIndexButton btn = button.get(i);
                items[i].setEnabled(4 != btn.getType());

                ToolsImage.loader(btn.getIcon(), itemsImage[i]);
                itemsName[i].setText(btn.getText());
            } else {
                items[i].setVisibility(View.GONE);
            }
        }
    }

    void setNavData(ArrayList<InfoIndexButton> button) {
        // The list is refilled in place and a fresh adapter is built on every call with page index
        // 0; grid taps report type 1 with the position the adapter passes.
        mListButtonShow.clear();
        for (int i = 0; i < button.size(); i++) {
            mListButtonShow.add(button.get(i));
        }
        AdapterIndexHeadNav adapter = new AdapterIndexHeadNav(mContext, mListButtonShow, 0);
        mMultiGridView.setAdapter(adapter);
        adapter.setListener(new AdapterIndexHeadNav.ITHeadNavListner() {
            @Override
            public void itemClick(View v, int position) {
                mListener.onHeadClick(v.getContext(), 1, position);
            }
        });
    }

    void setButton2(ArrayList<InfoIndexButton> button) {
        // Both lists are reset first, so a repeated call replaces the pages instead of appending
        // to them.
        mViewPagerGridList.clear();

        mListButtonShow.clear();
        // For isHaitun or isBkd only buttons whose is_show equals "1" are kept, and a null is_show
        // counts as not shown. Other apps keep every button.
        if (AppName.isHaitun() || AppName.isBkd()){
            for (int i = 0; i < button.size(); i++) {
                if (TextUtils.equals("1", button.get(i).getIs_show())) {
                    mListButtonShow.add(button.get(i));
                }
            }
        }else {
            for (int i = 0; i < button.size(); i++) {
                mListButtonShow.add(button.get(i));
            }
        }

        // No buttons hides the pager, one to four buttons get 100dp for a single row, and five or
        // more get 190dp for two rows.
        if (mListButtonShow.size() == 0){
            mViewPager.setVisibility(View.GONE);
        }else if (mListButtonShow.size() <= 4){
            // 只显示一行
            mViewPager.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            linearParams.height = getHeigh(100.0F);
            mViewPager.setLayoutParams(linearParams);
        }else {
            mViewPager.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            linearParams.height = getHeigh(190.0F);
            mViewPager.setLayoutParams(linearParams);
        }

        // Page count is the button count over 8, rounded up. For example, 11 buttons give 1.375
        // and so 2 pages, 8 give 1, and 0 give 0 pages and an empty adapter.
        double res = Double.parseDouble("" +  mListButtonShow.size() * 1.0 / 8);

        // 每页8个按钮
        int page = (int) Math.ceil(res);

        for (int i = 0; i < page; i++) {
            // Pages are inflated without being attached, because the pager adapter adds them to
            // the container later; each page's adapter gets the whole list plus its page index i.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_nav_view_page, mViewPager, false);
            MultiGridView mul = (MultiGridView) view.findViewById(R.id.gridview);

            AdapterIndexHeadNav adapter = new AdapterIndexHeadNav(mContext, mListButtonShow, i);
            mul.setAdapter(adapter);
            adapter.setListener(new AdapterIndexHeadNav.ITHeadNavListner() {
                @Override
                public void itemClick(View v, int position) {
                    mListener.onHeadClick(v.getContext(), 1, position);
                }
            });
            mViewPagerGridList.add(view);
        }

        // A new adapter is set on every call. It copies the page list, so clearing
        // mViewPagerGridList on the next call leaves the installed adapter's pages untouched.
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(mViewPagerGridList);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to whole pixels by truncation; at density 2.0, 100dp gives 200 and 190dp gives
     * 380.
     */
    private int getHeigh(float hei) {
        DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
        float fpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hei, dm);
        return (int) fpx;
    }

    /**
     * The parameter shadows the holder's itemView, so the context comes from the slot view itself;
     * taps report type 1 and the slot index.
     */
    private void setOnClickListener(final View itemView, final int index) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onHeadClick(itemView.getContext(), 1, index);
            }
        });
    }

    /**
     * instantiateItem adds the prebuilt view at that position and returns the view itself as the
     * page key. isViewFromObject can therefore match by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList = new ArrayList<>();

        public MyViewPagerAdapter(List<View> views) {
            mViewList.clear();
            mViewList.addAll(views);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //page抽象方法需重写
            container.removeView(mViewList.get(position));   //删除page中时,将view从容器中删除
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));  //往容器中添加view
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            } else {
                return mViewList.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
