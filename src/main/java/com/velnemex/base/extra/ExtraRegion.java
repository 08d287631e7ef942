package com.velnemex.base.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区选择的结果：省、市、区的ID和名称；sum 是要选的级数（默认3级：省市区）
 */
public class ExtraRegion implements Parcelable {

    private int sum = 3;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;

    public ExtraRegion() {
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setProvince(String id, String name) {
        provinceId = id;
        provinceName = name;
    }

    public void setCity(String id, String name) {
        cityId = id;
        cityName = name;
    }

    public void setArea(String id, String name) {
        areaId = id;
        areaName = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * 完整的地区名，如“福建省厦门市思明区”；没选的级别不显示
     */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String s : new String[]{provinceName, cityName, areaName}) {
            if (s != null) {
                name.append(s);
            }
        }
        return name.toString();
    }

    @Override
    public String toString() {
        return "ExtraRegion{" + provinceId + ":" + provinceName + ", " + cityId + ":" + cityName
                + ", " + areaId + ":" + areaName + ", sum=" + sum + "}";
    }

    protected ExtraRegion(Parcel in) {
        sum = in.readInt();
        provinceId = in.readString();
        provinceName = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        areaId = in.readString();
        areaName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sum);
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(areaId);
        dest.writeString(areaName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraRegion> CREATOR = new Creator<ExtraRegion>() {
        @Override
        public ExtraRegion createFromParcel(Parcel in) {
            return new ExtraRegion(in);
        }

        @Override
        public ExtraRegion[] newArray(int size) {
            return new ExtraRegion[size];
        }
    };
}
