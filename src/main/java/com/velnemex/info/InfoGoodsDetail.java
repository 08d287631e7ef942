/*
 * Holds the goods-detail data: a goods record with its images, service entries, SKUs and spec
 * groups, the seller's company record, a cart count and a list of comments. The goods and company
 * records and the nested service, SKU and spec classes implement Parcelable. Each writes its
 * fields to a Parcel in a fixed order, and its protected Parcel constructor reads them back in
 * that same order. The outer holder and the comment records are not Parcelable, so only the
 * Parcelable parts can travel in a Parcel. Most members are plain accessors; two getters derive
 * values, turning the stored type string into an int and formatting the old price with a currency
 * prefix.
 */
package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder with no Parcel support of its own; to move its data through a Parcel, the goods
 * or company record has to be sent on its own.
 */
public class InfoGoodsDetail {

    private GoodsBean goods;
    private CompanyBean company;
    /**
     * Plain int, so it reads 0 until set.
     */
    private int cart_num;
    private List<CommentListBean> comment_list;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Goods record that mixes raw strings with three int fields; its Parcel layout has 28 values
     * in the same order as the field declarations, from dbgd_id through minapp.
     */
    public static class GoodsBean implements Parcelable {

        private String dbgd_id;
        /**
         * Kept as the raw string; only getDbgd_type converts it, while the setter and the Parcel
         * keep the text as it came.
         */
        private String dbgd_type;
        private String small_type_id;
        private String dbgd_name;
        private String dbgd_tbimage;
        private String dbgd_old_price;
        private String dbgd_price;
        private String dbgd_num;
        private String sold_num;
        private int view_count;
        private String collect_count;
        private String dbgd_content;
        private int is_follow;
        private String dbgd_total_brokerage;
        private int goods_grounding;
        private String ft_name;
        private String share_url;
        private String dbgd_profit;
        private String comment_num;
        private ArrayList<String> dbgd_images;
        private ArrayList<ServerBean> server;
        private ArrayList<SkuBean> sku;
        private ArrayList<SpecTextBean> spec_text;
        /**
         * Read by getDbgd_old_price only in the branch where AppName.isHaitun() is true.
         */
        private String currency;
        private String dbgd_jf_price;
        private String price;
        private String dbgd_credit;
        private MinApp minapp;

        public String getDbgd_credit() {
            return dbgd_credit;
        }

        public void setDbgd_credit(String dbgd_credit) {
            this.dbgd_credit = dbgd_credit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDbgd_id() {
            return dbgd_id;
        }

        public void setDbgd_id(String dbgd_id) {
            this.dbgd_id = dbgd_id;
        }

        /**
         * Converts the stored string through ToolsText.getInt on every call, so callers get an int
         * while the record itself keeps the string; what a null or non-numeric value becomes is
         * decided by ToolsText.
         */
        public int getDbgd_type() {
            return ToolsText.getInt(dbgd_type);
        }

        public void setDbgd_type(String dbgd_type) {
            this.dbgd_type = dbgd_type;
        }

        public String getSmall_type_id() {
            return small_type_id;
        }

        public void setSmall_type_id(String small_type_id) {
            this.small_type_id = small_type_id;
        }

        public String getDbgd_name() {
            return dbgd_name;
        }

        public void setDbgd_name(String dbgd_name) {
            this.dbgd_name = dbgd_name;
        }

        public String getDbgd_tbimage() {
            return dbgd_tbimage;
        }

        public void setDbgd_tbimage(String dbgd_tbimage) {
            this.dbgd_tbimage = dbgd_tbimage;
        }

        // Formatted old price prefixed with the goods' currency (Haitun) or the app-wide one
        public String getDbgd_old_price() {
            // The number is formatted by ToolsNum.toWan before the prefix is added. The flag is
            // checked on every call, so the prefix follows the current app setting. When the
            // currency branch is taken and currency is null, string concatenation puts the text
            // "null" in front of the number. The setter and the Parcel keep the raw, unformatted
            // string.
            String wan = ToolsNum.toWan(dbgd_old_price);
            return (AppName.isHaitun() ? currency : BaseApplication.CURRENCY) + wan;
        }

        public void setDbgd_old_price(String dbgd_old_price) {
            this.dbgd_old_price = dbgd_old_price;
        }

        /**
         * Unlike the old price, the current price is returned raw, with no formatting and no
         * currency prefix.
         */
        public String getDbgd_price() {
            return dbgd_price;
        }

        public void setDbgd_price(String dbgd_price) {
            this.dbgd_price = dbgd_price;
        }

        public String getDbgd_num() {
            return dbgd_num;
        }

        public void setDbgd_num(String dbgd_num) {
            this.dbgd_num = dbgd_num;
        }

        public String getSold_num() {
            return sold_num;
        }

        public void setSold_num(String sold_num) {
            this.sold_num = sold_num;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }

        public String getDbgd_content() {
            return dbgd_content;
        }

        public void setDbgd_content(String dbgd_content) {
            this.dbgd_content = dbgd_content;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getDbgd_total_brokerage() {
            return dbgd_total_brokerage;
        }

        public void setDbgd_total_brokerage(String dbgd_total_brokerage) {
            this.dbgd_total_brokerage = dbgd_total_brokerage;
        }

        public int getGoods_grounding() {
            return goods_grounding;
        }

        public void setGoods_grounding(int goods_grounding) {
            this.goods_grounding = goods_grounding;
        }

        public String getFt_name() {
            return ft_name;
        }

        public void setFt_name(String ft_name) {
            this.ft_name = ft_name;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getDbgd_profit() {
            return dbgd_profit;
        }

        public void setDbgd_profit(String dbgd_profit) {
            this.dbgd_profit = dbgd_profit;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public ArrayList<String> getDbgd_images() {
            return dbgd_images;
        }

        public void setDbgd_images(ArrayList<String> dbgd_images) {
            this.dbgd_images = dbgd_images;
        }

        public ArrayList<ServerBean> getServer() {
            return server;
        }

        public void setServer(ArrayList<ServerBean> server) {
            this.server = server;
        }

        /**
         * Exposes the list as List while the field and setter use ArrayList; it hands back the
         * field itself, so changes made by the caller show up in this record.
         */
        public List<SkuBean> getSku() {
            return sku;
        }

        public void setSku(ArrayList<SkuBean> sku) {
            this.sku = sku;
        }

        public ArrayList<SpecTextBean> getSpec_text() {
            return spec_text;
        }

        public void setSpec_text(ArrayList<SpecTextBean> spec_text) {
            this.spec_text = spec_text;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getDbgd_jf_price() {
            return dbgd_jf_price;
        }

        public void setDbgd_jf_price(String dbgd_jf_price) {
            this.dbgd_jf_price = dbgd_jf_price;
        }

        public MinApp getMinapp() {
            return minapp;
        }

        public void setMinapp(MinApp minapp) {
            this.minapp = minapp;
        }

        /**
         * One spec group with its selectable values. isChecked is selection state that
         * writeToParcel does not write, so a copy rebuilt from a Parcel always starts with it
         * false.
         */
        public static class SpecTextBean implements Parcelable {

            private String spec_id;
            private String spec_name;
            private ArrayList<ValuesBean> values;
            private boolean isChecked;

            /**
             * Reads spec_id, spec_name and then values, the same order writeToParcel writes them;
             * reordering one side without the other would hand each field the wrong data.
             */
            protected SpecTextBean(Parcel in) {
                spec_id = in.readString();
                spec_name = in.readString();
                // Each element is rebuilt through ValuesBean.CREATOR; a list that was null when
                // written comes back null, not empty.
                values = in.createTypedArrayList(ValuesBean.CREATOR);
            }

            public String getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            /**
             * Returns the stored list itself as a List, so the caller can read and change the same
             * values this group holds.
             */
            public List<ValuesBean> getValues() {
                return values;
            }

            public void setValues(ArrayList<ValuesBean> values) {
                this.values = values;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            /**
             * Returning 0 declares that the flattened data carries no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(spec_id);
                parcel.writeString(spec_name);
                // writeTypedList calls each ValuesBean's own writeToParcel, so the values are
                // nested inside this group's data.
                parcel.writeTypedList(values);
            }

            /**
             * Parcel looks up this static field to rebuild instances; newArray gives it arrays of
             * the right size when a whole array of these is read.
             */
            public static final Creator<SpecTextBean> CREATOR = new Creator<SpecTextBean>() {
                @Override
                public SpecTextBean createFromParcel(Parcel parcel) {
                    return new SpecTextBean(parcel);
                }

                @Override
                public SpecTextBean[] newArray(int i) {
                    return new SpecTextBean[i];
                }
            };

            @Override
            public String toString() {
                // The values part prints each element through ValuesBean.toString, so one call
                // shows the group and all of its values.
                return "SpecTextBean{" +
                        "spec_id='" + spec_id + '\'' +
                        ", spec_name='" + spec_name + '\'' +
                        ", values=" + values +
                        ", isChecked=" + isChecked +
                        '}';
            }

            /**
             * One selectable value inside a spec group. Only the id and text go into the Parcel;
             * the isCheck flag does not.
             */
            public static class ValuesBean implements Parcelable {

                private String spec_val_id;
                private String spec_val_text;

                protected ValuesBean(Parcel in) {
                    spec_val_id = in.readString();
                    spec_val_text = in.readString();
                }

                /**
                 * Declared after the constructor but still starts false, both for a new object and
                 * for one rebuilt from a Parcel, because the constructor never sets it.
                 */
                private boolean isCheck;

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public String getSpec_val_id() {
                    return spec_val_id;
                }

                public void setSpec_val_id(String spec_val_id) {
                    this.spec_val_id = spec_val_id;
                }

                public String getSpec_val_text() {
                    return spec_val_text;
                }

                public void setSpec_val_text(String spec_val_text) {
                    this.spec_val_text = spec_val_text;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeString(spec_val_id);
                    parcel.writeString(spec_val_text);
                }

                public static final Creator<ValuesBean> CREATOR = new Creator<ValuesBean>() {
                    @Override
                    public ValuesBean createFromParcel(Parcel parcel) {
                        return new ValuesBean(parcel);
                    }

                    @Override
                    public ValuesBean[] newArray(int i) {
                        return new ValuesBean[i];
                    }
                };

                @Override
                public String toString() {
                    return "ValuesBean{" +
                            "spec_val_id='" + spec_val_id + '\'' +
                            ", spec_val_text='" + spec_val_text + '\'' +
                            ", isCheck=" + isCheck +
                            '}';
                }
            }
        }

        /**
         * One SKU row whose six fields, price and stock included, are all strings, so any numeric
         * use has to parse them first. sku_id, stock and skupic have getters but no setters in
         * this class.
         */
        public static class SkuBean implements Parcelable {

            private String sku_id;
            private String price;
            private String is_show;
            private String key_val;
            private String stock;
            private String skupic;

            /**
             * Reads the six strings in the exact order writeToParcel writes them; both methods
             * must change together.
             */
            protected SkuBean(Parcel in) {
                sku_id = in.readString();
                price = in.readString();
                is_show = in.readString();
                key_val = in.readString();
                stock = in.readString();
                skupic = in.readString();
            }

            @Override
            public String toString() {
                return "SkuBean{" +
                        "sku_id='" + sku_id + '\'' +
                        ", price='" + price + '\'' +
                        ", is_show='" + is_show + '\'' +
                        ", key_val='" + key_val + '\'' +
                        ", stock='" + stock + '\'' +
                        ", skupic='" + skupic + '\'' +
                        '}';
            }

            public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
                @Override
                public SkuBean createFromParcel(Parcel in) {
                    return new SkuBean(in);
                }

                @Override
                public SkuBean[] newArray(int size) {
                    return new SkuBean[size];
                }
            };

            public String getSku_id() {
                return sku_id;
            }

            public String getStock() {
                return stock;
            }

            public String getSkupic() {
                return skupic;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getKey_val() {
                return key_val;
            }

            public void setKey_val(String key_val) {
                this.key_val = key_val;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(sku_id);
                parcel.writeString(price);
                parcel.writeString(is_show);
                parcel.writeString(key_val);
                parcel.writeString(stock);
                parcel.writeString(skupic);
            }
        }

        /**
         * Service entry with the same two-string Parcel layout as InfoMallGoodsService: title
         * first, then remark.
         */
        public static class ServerBean implements Parcelable {

            /**
             * Assigns fields that are declared further down; Java allows this because field order
             * does not affect the constructor.
             */
            protected ServerBean(Parcel in) {
                title = in.readString();
                remark = in.readString();
            }

            public static final Creator<ServerBean> CREATOR = new Creator<ServerBean>() {
                @Override
                public ServerBean createFromParcel(Parcel in) {
                    return new ServerBean(in);
                }

                @Override
                public ServerBean[] newArray(int size) {
                    return new ServerBean[size];
                }
            };

            private String title;
            private String remark;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(title);
                parcel.writeString(remark);
            }
        }


        /**
         * Reads back in exactly the order writeToParcel writes. view_count, is_follow and
         * goods_grounding are read as ints and the rest as strings or lists. A mismatch in order
         * or type shifts every later value; for example, reading an int where a string was written
         * misaligns everything after it.
         */
        protected GoodsBean(Parcel in) {
            dbgd_id = in.readString();
            dbgd_type = in.readString();
            small_type_id = in.readString();
            dbgd_name = in.readString();
            dbgd_tbimage = in.readString();
            dbgd_old_price = in.readString();
            dbgd_price = in.readString();
            dbgd_num = in.readString();
            sold_num = in.readString();
            view_count = in.readInt();
            collect_count = in.readString();
            dbgd_content = in.readString();
            is_follow = in.readInt();
            dbgd_total_brokerage = in.readString();
            goods_grounding = in.readInt();
            ft_name = in.readString();
            share_url = in.readString();
            dbgd_profit = in.readString();
            comment_num = in.readString();
            // A list that was null when written comes back null here.
            dbgd_images = in.createStringArrayList();
            // The three nested lists are rebuilt through each class's CREATOR, in the order
            // server, sku, spec_text; each list that was null when written comes back null.
            server = in.createTypedArrayList(ServerBean.CREATOR);
            sku = in.createTypedArrayList(SkuBean.CREATOR);
            spec_text = in.createTypedArrayList(SpecTextBean.CREATOR);
            currency = in.readString();
            dbgd_jf_price = in.readString();
            price = in.readString();
            dbgd_credit = in.readString();
            // Uses MinApp's class loader so the Parcel can find the class when unflattening; a
            // null minapp written by writeParcelable comes back null.
            minapp = in.readParcelable(MinApp.class.getClassLoader());
        }

        /**
         * Among the Parcelable classes in this file, only GoodsBean has a public no-arg
         * constructor; it leaves every String and list null and every int 0.
         */
        public GoodsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dbgd_id);
            dest.writeString(dbgd_type);
            dest.writeString(small_type_id);
            dest.writeString(dbgd_name);
            dest.writeString(dbgd_tbimage);
            dest.writeString(dbgd_old_price);
            dest.writeString(dbgd_price);
            dest.writeString(dbgd_num);
            dest.writeString(sold_num);
            dest.writeInt(view_count);
            dest.writeString(collect_count);
            dest.writeString(dbgd_content);
            dest.writeInt(is_follow);
            dest.writeString(dbgd_total_brokerage);
            dest.writeInt(goods_grounding);
            dest.writeString(ft_name);
            dest.writeString(share_url);
            dest.writeString(dbgd_profit);
            dest.writeString(comment_num);
            dest.writeStringList(dbgd_images);
            dest.writeTypedList(server);
            dest.writeTypedList(sku);
            dest.writeTypedList(spec_text);
            dest.writeString(currency);
            dest.writeString(dbgd_jf_price);
            dest.writeString(price);
            dest.writeString(dbgd_credit);
            // The flags received here are passed on to the nested MinApp write.
            dest.writeParcelable(minapp, flags);
        }

        /**
         * Lets a GoodsBean be rebuilt from a Parcel, for example when it is sent as a single
         * Parcelable extra.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };
    }

    /**
     * Seller record whose Parcel layout does not follow the field declarations: company_service is
     * written and read before is_follow.
     */
    public static class CompanyBean implements Parcelable {

        private String company_name;
        private String company_tbimage;
        private String company_province;
        private String company_city;
        private String company_phone;
        private String company_qq;
        private int is_follow;
        private String company_service;

        protected CompanyBean(Parcel in) {
            company_name = in.readString();
            company_tbimage = in.readString();
            company_province = in.readString();
            company_city = in.readString();
            company_phone = in.readString();
            company_qq = in.readString();
            // Read before is_follow because writeToParcel writes it in that position; the two
            // methods must keep this same order.
            company_service = in.readString();
            is_follow = in.readInt();
        }

        public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
            @Override
            public CompanyBean createFromParcel(Parcel in) {
                return new CompanyBean(in);
            }

            @Override
            public CompanyBean[] newArray(int size) {
                return new CompanyBean[size];
            }
        };

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_tbimage() {
            return company_tbimage;
        }

        public void setCompany_tbimage(String company_tbimage) {
            this.company_tbimage = company_tbimage;
        }

        public String getCompany_province() {
            return company_province;
        }

        public void setCompany_province(String company_province) {
            this.company_province = company_province;
        }

        public String getCompany_city() {
            return company_city;
        }

        public void setCompany_city(String company_city) {
            this.company_city = company_city;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public void setCompany_phone(String company_phone) {
            this.company_phone = company_phone;
        }

        public String getCompany_qq() {
            return company_qq;
        }

        public void setCompany_qq(String company_qq) {
            this.company_qq = company_qq;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getCompany_service() {
            return company_service;
        }

        public void setCompany_service(String company_service) {
            this.company_service = company_service;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(company_name);
            parcel.writeString(company_tbimage);
            parcel.writeString(company_province);
            parcel.writeString(company_city);
            parcel.writeString(company_phone);
            parcel.writeString(company_qq);
            parcel.writeString(company_service);
            parcel.writeInt(is_follow);
        }
    }


    /**
     * Comment entry with no Parcel support, so comments can't be sent in a Parcel the way the
     * goods and company records can.
     */
    public static class CommentListBean {

        private String user_nickname;
        private String user_headimgurl;
        private String gdc_contents;
        private String gdc_reply;
        private String gdc_spec_str;
        private String gdc_create_date;
        /**
         * Typed List<?>, so the element type isn't fixed here and each reader has to check or cast
         * the elements itself.
         */
        private List<?> gdc_images;

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_headimgurl() {
            return user_headimgurl;
        }

        public void setUser_headimgurl(String user_headimgurl) {
            this.user_headimgurl = user_headimgurl;
        }

        public String getGdc_contents() {
            return gdc_contents;
        }

        public void setGdc_contents(String gdc_contents) {
            this.gdc_contents = gdc_contents;
        }

        public String getGdc_reply() {
            return gdc_reply;
        }

        public void setGdc_reply(String gdc_reply) {
            this.gdc_reply = gdc_reply;
        }

        public String getGdc_spec_str() {
            return gdc_spec_str;
        }

        public void setGdc_spec_str(String gdc_spec_str) {
            this.gdc_spec_str = gdc_spec_str;
        }

        public String getGdc_create_date() {
            return gdc_create_date;
        }

        public void setGdc_create_date(String gdc_create_date) {
            this.gdc_create_date = gdc_create_date;
        }

        public List<?> getGdc_images() {
            return gdc_images;
        }

        public void setGdc_images(List<?> gdc_images) {
            this.gdc_images = gdc_images;
        }
    }
}
