package com.galsara.sdk.blueswipe.base;

import com.galsara.sdk.AppService;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.SwiperAnf;
import com.galsara.sdk.blueswipe.SwiperDc;
import com.galsara.sdk.blueswipe.SwiperImpos;
import com.galsara.sdk.blueswipe.SwiperJhl;
import com.galsara.sdk.blueswipe.SwiperK205;
import com.galsara.sdk.blueswipe.SwiperN58;
import com.galsara.sdk.blueswipe.SwiperWP30;
import com.galsara.sdk.blueswipe.SwiperYH200;
import com.galsara.sdk.config.DataArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供当前使用的刷卡器；型号在刷卡器检测页面选择，并记住上次使用的型号(默认K205)
 */
public class SwiperFactory {
    private static final String KEY_SWIPER = "SWIPER_TYPE";
    private static AbsSwiper swiper;

    /**
     * @param caller 调用方
     * @return 当前使用的刷卡器
     */
    public static synchronized AbsSwiper getSwiper(Object caller) {
        if (swiper == null) {
            String last = AppService.getPreferenceManager().getPreferences().getString(KEY_SWIPER, Swiper.K205.name());
            swiper = create(Swiper.valueOf(last));
        }
        return swiper;
    }

    /**
     * 换用此型号的刷卡器，订单参数、监听与要做的事随之带上
     */
    public static synchronized AbsSwiper use(Swiper type) {
        AbsSwiper old = getSwiper(null);
        if (old.type != type) {
            old.close();
            swiper = create(type);
            swiper.takeOver(old);
            AppService.getPreferenceManager().getEditor().putString(KEY_SWIPER, type.name()).commit();
        }
        swiper.init();
        return swiper;
    }

    /** 可选的刷卡器型号 **/
    public static List<Swiper> types() {
        List<Swiper> list = new ArrayList<>();
        for (Swiper type : DataArray.getSwiperArray()) {
            if (create(type).isEnabled()) list.add(type);
        }
        return list;
    }

    private static AbsSwiper create(Swiper type) {
        AbsSwiper s;
        switch (type) {
            case G30:
            case Anf01:
                s = new SwiperAnf(type);
                break;
            case P27:
            case P8:
                s = new SwiperDc(type);
                break;
            case M60:
            case A80:
                s = new SwiperJhl(type);
                break;
            case N58:
                s = new SwiperN58(type);
                break;
            case Impos:
                s = new SwiperImpos(type);
                break;
            case WP30:
                s = new SwiperWP30(type);
                break;
            case YH200:
                s = new SwiperYH200(type);
                break;
            default:
                s = new SwiperK205(type);
                break;
        }
        s.type = type;
        return s;
    }
}
