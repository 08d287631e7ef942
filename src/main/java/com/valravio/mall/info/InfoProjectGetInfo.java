package com.valravio.mall.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目首页（Project/getInfo）：轮播图和筛选条件；每个条件有请求时用的 key 和可选的值
 */
public class InfoProjectGetInfo {

    private List<BannerBean> banner;
    private ArrayList<SearchBean> search;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public ArrayList<SearchBean> getSearch() {
        return search;
    }

    public static class BannerBean {

        private String tbimage;
        private String title;

        public String getTbimage() {
            return tbimage;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SearchBean implements Parcelable {

        private String title;
        private String key;
        private List<ListBean> list;

        protected SearchBean(Parcel in) {
            title = in.readString();
            key = in.readString();
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(key);
            dest.writeTypedList(list);
        }

        public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
            @Override
            public SearchBean createFromParcel(Parcel in) {
                return new SearchBean(in);
            }

            @Override
            public SearchBean[] newArray(int size) {
                return new SearchBean[size];
            }
        };

        /**
         * 条件的一个值；checkId 记着界面上选中的值
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String title;
            private String checkId;

            protected ListBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                checkId = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setCheckId(String checkId) {
                this.checkId = checkId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(checkId);
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
