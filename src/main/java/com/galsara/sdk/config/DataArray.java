/*
 * Supplies lookup lists for pickers: every swiper enum value, plus provinces and cities parsed
 * from two JSON files bundled as raw resources. Both parsers read their file through getContent,
 * which decodes the raw bytes with a given charset, then walk one top-level array. Each parser
 * catches every exception, prints it and still returns a list, so callers never get null, only a
 * possibly empty or partial list. Nothing is cached, so each call reads and parses its file again.
 */
package com.galsara.sdk.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Keep;

import com.galsara.sdk.R;
import com.galsara.sdk.bean.City;
import com.galsara.sdk.bean.Province;
import com.galsara.sdk.bean.Swiper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class DataArray {
    //获取所有刷卡器类型
    @Keep
    public static List<Swiper> getSwiperArray() {

        List<Swiper> swiperBeans = new ArrayList<>();
        // Copies the enum constants in declaration order into a new ArrayList, so each call
        // returns a fresh list that the caller may change freely.
        for (Swiper swiperBean : Swiper.values()) {
            swiperBeans.add(swiperBean);
        }
        return swiperBeans;
    }

    //获取省份信息
    @Keep
    public static List<Province> getProvinceData(Context context) {
        JSONArray provinceId;
        JSONObject provinceIdItem;
        ArrayList<Province> provinces = new ArrayList<>();
        try {
            // The province file is decoded as GBK, unlike the city file below, which is read as
            // UTF-8. If parsing fails partway, the provinces added before the failure are still
            // returned.
            JSONObject jsonObject = new JSONObject(getContent(R.raw.province, "GBK", context));
            provinceId = jsonObject.getJSONArray("provinces");
            for (int i = 0; i < provinceId.length(); i++) {
                provinceIdItem = provinceId.getJSONObject(i);
                provinces.add(new Province(provinceIdItem.getString("id"), provinceIdItem.getString("name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    //获取省份下辖城市
    @Keep
    public static List<City> getCityData(Context context, String provinceId) {
        JSONArray cityList;
        JSONObject cityListItem;
        ArrayList<City> citys = new ArrayList<>();
        ArrayList<City> tempCitys = new ArrayList<>();
        try {
            // The whole city file is parsed on every call, and only then filtered. So a parse
            // error leaves tempCitys empty, even if some cities were read.
            JSONObject jsonObject = new JSONObject(getContent(R.raw.city, "UTF-8", context));
            cityList = jsonObject.getJSONArray("cities");
            for (int i = 0; i < cityList.length(); i++) {
                cityListItem = cityList.getJSONObject(i);
                City city = new City();
                city.setId(cityListItem.getString("id"));
                city.setName(cityListItem.getString("name"));
                city.setPid(cityListItem.getString("pid"));
                citys.add(city);
            }
            // Keeps only the cities whose pid string equals provinceId exactly. For example, with
            // provinceId "11", only entries with "pid":"11" pass. A null provinceId matches
            // nothing and gives an empty list.
            for (int i = 0; i < citys.size(); i++) {
                if (citys.get(i).getPid().equals(provinceId)) {
                    tempCitys.add(citys.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempCitys;
    }

    //读取文件 获取文件中的文本String值
    @Keep
    private static String getContent(int ResId, String encode, Context context) {
        Resources resources = context.getResources();
        InputStream in = null;
        String content = null;
        try {
            in = resources.openRawResource(ResId);
            // Sizes the buffer from available() and fills it with one read() call. The raw bytes
            // are then decoded with the given charset name.
            byte[] get = new byte[in.available()];
            in.read(get);
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it lands in the catch below and null is returned. The callers' JSON
            // parsing then fails and is caught there.
            content = new String(get, encode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
