/*
 * Builds a list header made of several sections: an image banner, four fixed shortcut slots, a
 * points balance row, two rows that open other screens, and a paged grid of navigation buttons.
 * Banner taps report type 0 to the shared OnIndexJfHolderClickListener. Slot and grid taps report
 * type 1, each with the index that the tapped view carries. The constructor only finds views and
 * wires clicks. The adapter then supplies data through setBanner, setButton, setJfData and
 * setViewpagerNavData, and each of these hides its section, or its unused slots, when given no
 * data.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.adapter.index.AdapterIndexHeadNav;
import com.velnemex.index.custom.MultiGridView;
import com.velnemex.index.info.InfoIndexBanner;
import com.velnemex.index.info.InfoIndexButton;
import com.velnemex.index.sign.SignMallActivity;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class HolderIndexHeadjf extends RecyclerView.ViewHolder {

    /**
     * itemIds, itemImageIds and itemNameIds are parallel arrays: index i of each belongs to the
     * same shortcut slot. Their shared length of four fixes how many slots exist.
     */
    private final static int[] itemIds = new int[]{R.id.wannoo_list_index_head_item0, R.id.wannoo_list_index_head_item1,
            R.id.wannoo_list_index_head_item2, R.id.wannoo_list_index_head_item3};

    private final static int[] itemImageIds = new int[]{R.id.wannoo_list_index_head_item0_image, R.id.wannoo_list_index_head_item1_image,
            R.id.wannoo_list_index_head_item2_image, R.id.wannoo_list_index_head_item3_image};

    private final static int[] itemNameIds = new int[]{R.id.wannoo_list_index_head_item0_name, R.id.wannoo_list_index_head_item1_name,
            R.id.wannoo_list_index_head_item2_name, R.id.wannoo_list_index_head_item3_name};

    private final OnIndexJfHolderClickListener mListener;

    /**
     * These arrays are sized from itemIds, so all three view arrays always match the slot count.
     */
    private final View[] items = new View[itemIds.length];
    private final ImageView[] itemsImage = new ImageView[itemIds.length];
    private final TextView[] itemsName = new TextView[itemIds.length];
    private final WBanner mBanner;
    private final ViewPager mViewPager;
    private final LinearLayout mLnVp;


    /**
     * Both lists are rebuilt on every setViewpagerNavData call. One holds one inflated page per
     * eight buttons, the other a copy of the buttons themselves.
     */
    private List<View> mViewPagerGridList = new ArrayList<>();
    private List<InfoIndexButton> mListButtonShow = new ArrayList<>();

    private TextView mTvJf;
    private Context mContext;
    /**
     * mcontext is kept for inflating pages and starting activities; the click callbacks take their
     * context from the views instead.
     */
    HolderIndexHeadjf(Context mcontext, final View itemView, final OnIndexJfHolderClickListener listener) {
        super(itemView);

        this.mContext = mcontext;

        mListener = listener;

        mBanner = itemView.findViewById(R.id.wannoo_list_index_head_banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type 0 marks a banner tap, and position is the banner index as reported by the
                // banner widget.
                mListener.onHeadClick(itemView.getContext(), 0, position);
            }
        });
        mBanner.setBannerStyle(5);

        //初始化导航按钮
        for (int i = 0; i < itemIds.length; i++) {
            items[i] = itemView.findViewById(itemIds[i]);
            setOnClickListener(items[i], i);
            itemsImage[i] = itemView.findViewById(itemImageIds[i]);
            itemsName[i] = itemView.findViewById(itemNameIds[i]);
        }

        //初始化积分
        mTvJf = itemView.findViewById(R.id.tv_jf);
        itemView.findViewById(R.id.ln_jf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // This opens the activity by class name within the running application id, so this
                // module holds no compile-time reference to it. A name that does not resolve fails
                // only when startActivity runs.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mine.activity.integration.MineIntegrationMallActivity");
                mContext.startActivity(intent);

            }
        });

        //签到商城
        itemView.findViewById(R.id.ln_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(itemView.getContext(), SignMallActivity.class).putExtra("activity_id" ,"5"));
            }
        });


        LinearLayout ln_index_head_item_parent = itemView.findViewById(R.id.ln_index_head_item_parent);
        mViewPager = itemView.findViewById(R.id.viewPager);
        mLnVp = itemView.findViewById(R.id.ln_vp);

    }

    public void setBanner(final ArrayList<InfoIndexBanner> banners) {
        // Null or empty input hides the banner and stops autoplay, then returns before any loader
        // or image list is set.
        if (null == banners || banners.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        // The loader is replaced on each call. It stretches each image with FIT_XY and casts the
        // path to the String taken from getTbimage.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ToolsImage.loaderRectangle(context, (String) path, imageView);
            }
        });

        ArrayList<String> mTitles = new ArrayList<>();
        ArrayList<String> mPhotos = new ArrayList<>();
        // Titles and images are collected in the same order, so title i captions image i.
        for (final InfoIndexBanner info : banners) {
            mPhotos.add(info.getTbimage());
            mTitles.add(info.getTitle());
        }


        mBanner.setBannerTitles(mTitles);
        mBanner.setImagesAndStart(mPhotos);
    }

    /**
     * 积分信息
     */
    public void setJfData(String jfData) {
        // Null or empty input shows 0 instead of a blank field.
        if (TextUtils.isEmpty(jfData)){
            mTvJf.setText("0");
        }else {
            mTvJf.setText(jfData);
        }
    }


    /**
     * Fills slots in order, up to four. With 6 buttons the last 2 are ignored; with 2 buttons,
     * slots 2 and 3 are hidden.
     */
    void setButton(final ArrayList<InfoIndexButton> buttons) {

        final int size = buttons.size();
        for (int i = 0; i < itemIds.length; i++) {

            if (i < size) {
                items[i].setVisibility(View.VISIBLE);
                final InfoIndexButton info = buttons.get(i);
                //type == 4 时不可点击
                items[i].setEnabled(4 != info.getType());
                ToolsImage.loader(info.getIcon(), itemsImage[i]);
                itemsName[i].setText(info.getText());
            } else {
                items[i].setVisibility(View.GONE);
            }


        }
    }


    void setViewpagerNavData(ArrayList<InfoIndexButton> buttons) {

        mViewPagerGridList.clear();
        mListButtonShow.clear();

        for (int i = 0; i < buttons.size(); i++) {
            mListButtonShow.add(buttons.get(i));
        }

        // With zero buttons, the pager and its container are hidden. The page loop below then runs
        // zero times, and an empty adapter is installed.
        if (mListButtonShow.size() == 0) {

            mViewPager.setVisibility(View.GONE);
            mLnVp.setVisibility(View.GONE);

        } else if (mListButtonShow.size() <= 4) {

            // Up to four buttons get a 100dp pager, and more than four get 190dp. For example, 5
            // buttons take the taller height even though they still fit on one page.
            mViewPager.setVisibility(View.VISIBLE);
            mLnVp.setVisibility(View.VISIBLE);


            // The cast requires the pager's parent to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            linearParams.height = getHeigh(100);
            mViewPager.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        } else {

            mViewPager.setVisibility(View.VISIBLE);
            mLnVp.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            linearParams.height = getHeigh(190);
            mViewPager.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }


        // 计算出总共需要多少页, double运算，然后向上取整,每页8个
        int AllPage = (int) Math.ceil(Double.parseDouble(mListButtonShow.size() * 1.0 / 8 + ""));
        // For example, 8 buttons give 1 page, while 9 give 1.125, which rounds up to 2 pages.
        for (int i = 0; i < AllPage; i++) {

            View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_nav_view_page, mViewPager, false);
            MultiGridView mGridView = contentView.findViewById(R.id.gridview);
            // Each page's adapter gets the whole button list plus its page index i, so selecting
            // the buttons for each page is left to AdapterIndexHeadNav.
            AdapterIndexHeadNav adapter = new AdapterIndexHeadNav(mContext, mListButtonShow, i);
            mGridView.setAdapter(adapter);
            adapter.setListener(new AdapterIndexHeadNav.ITHeadNavListner() {
                @Override
                public void itemClick(View view, int i) {
                    // Grid taps report type 1, like the fixed slots, using the index the grid
                    // adapter passes.
                    mListener.onHeadClick(view.getContext(), 1, i);
                }
            });

            mViewPagerGridList.add(contentView);
        }

        // A new adapter is built on every call from a copy of the page list. Clearing
        // mViewPagerGridList on the next call therefore leaves the installed adapter unchanged
        // until it is replaced.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(mViewPagerGridList);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Serves prebuilt page views. Each page is added to or removed from the container when the
     * pager asks, and each view serves as its own key object.
     */
    public class MyViewPagerAdapter  extends PagerAdapter {

        private List<View> mViewList = new ArrayList<>();

        public MyViewPagerAdapter(List<View> viewlist) {
            mViewList.clear();
            mViewList.addAll(viewlist);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returning the view itself as the key is what lets the identity check in
            // isViewFromObject match.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Converts dp to pixels for the current display, truncating any fraction. For example, 100dp
     * at density 2.75 gives 275px, and 190dp at density 1.5 gives 285px.
     */
    private int getHeigh(float number) {
        Resources r = itemView.getContext().getResources();
        float height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, number, r.getDisplayMetrics());
        return (int) height;
    }

    /**
     * 设置监听
     */
    private void setOnClickListener(final View view, final int index) {
        // Reads the view's context at click time and reports type 1 with the slot index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onHeadClick(view.getContext(), 1, index);
            }
        });
    }
}
