// Stand-in for Baidu's location SDK (com.baidu.location), which Maven Central doesn't serve. A
// location service is not rebuilt: this client reports the device's own last known location
// (android.location.LocationManager) through its listeners on the main thread, with the address
// that android.location.Geocoder gives for it, once or every scan span while started. Without a
// known location it reports TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    /** The device's geocoder, one for the process. */
    private static Geocoder geocoder;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        BDLocation bd = new BDLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return bd;
        }
        if (best == null) return bd;
        bd.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        bd.latitude = best.getLatitude();
        bd.longitude = best.getLongitude();
        if (option.needAddress) {
            try {
                if (geocoder == null) geocoder = new Geocoder(context, Locale.CHINA);
                List<Address> found = geocoder.getFromLocation(bd.latitude, bd.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    bd.province = a.getAdminArea();
                    bd.city = a.getLocality();
                    bd.district = a.getSubLocality();
                    bd.addrStr = a.getAddressLine(0);
                }
            } catch (Exception ignored) {
            }
        }
        return bd;
    }
}
