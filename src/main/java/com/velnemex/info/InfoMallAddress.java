package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 收货地址列表（address/index）；一条地址可放进 Intent 交给编辑界面
 */
public class InfoMallAddress {

    private List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    /**
     * 一条收货地址；is_default_address 为 "1" 是默认地址
     */
    public static class AddressListBean implements Parcelable {

        private String address_id;
        private String name;
        private String mobile;
        private String zip;
        private String province;
        private String city;
        private String area;
        private String province_id;
        private String city_id;
        private String area_id;
        private String address;
        private String is_default_address;

        protected AddressListBean(Parcel in) {
            address_id = in.readString();
            name = in.readString();
            mobile = in.readString();
            zip = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            province_id = in.readString();
            city_id = in.readString();
            area_id = in.readString();
            address = in.readString();
            is_default_address = in.readString();
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getZip() {
            return zip;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default_address() {
            return is_default_address;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address_id);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(zip);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(province_id);
            dest.writeString(city_id);
            dest.writeString(area_id);
            dest.writeString(address);
            dest.writeString(is_default_address);
        }

        public static final Creator<AddressListBean> CREATOR = new Creator<AddressListBean>() {
            @Override
            public AddressListBean createFromParcel(Parcel in) {
                return new AddressListBean(in);
            }

            @Override
            public AddressListBean[] newArray(int size) {
                return new AddressListBean[size];
            }
        };
    }
}
