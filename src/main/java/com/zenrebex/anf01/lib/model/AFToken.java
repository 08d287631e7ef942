/*
 * Wraps a native token library: the constructor loads it, init hands it an Android Context,
 * getOrderParam checks and converts hex inputs and passes each byte buffer with its byte count to
 * the native token call, and free releases the native side. Parcel support goes through the shared
 * CREATOR.
 */
package com.zenrebex.anf01.lib.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.util.HashMap;
import java.util.Map;

public class AFToken implements Parcelable
{
  public static final String PARCEL_KEY = "com.zenrebex.anf01.lib.AFToken.serkey";
  private Context mContext;
  public static String TAG = "AFToken";

  public static final Parcelable.Creator<AFToken> CREATOR = new AFTokenCreator();
  private final Map<String, String> iccardinfo = new HashMap<String, String>();

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
  }

  public AFToken()
  {
    // This runs on every construction, and the native methods below can only be called once the
    // library has been loaded.
    System.loadLibrary("AFPosToken");
    Log.i(TAG, "loadLibrary(libAFPosToken.so)");
  }

  public AFToken(Parcel in)
  {
  }

  public long init(Context pe)
  {
    // The context is kept in mContext, and the returned long is the native init result, passed
    // back unchanged.
    mContext = pe;
    return AFToken_Init(mContext);
  }

  public void free()
  {
    AFToken_Free();
  }

  public String getOrderParam(String v0, String v1, String v2, String v3, String v4)
  {
    // all arguments are hex strings; the bytes of v4 are filled by the native call and returned as hex
    if(v0 == null || v0.length() != 32){ Log.e(TAG, "v0 == null || v0.length() != 32"); return null;}
    if(v1 == null || v1.length() != 24){ Log.e(TAG, "v1 == null || v1.length() != 24"); return null;}
    if(v2 == null || v2.length() != 6){ Log.e(TAG, "v2 == null || v1.length() != 6"); return null;}
    if(v3 == null || v3.length() == 0){ Log.e(TAG, "v3 == null || v3.length() == 0"); return null;}
    if(v4 == null || v4.length() != 16){ Log.e(TAG, "v4 == null || v4.length() != 16"); return null;}
    // Each hex string becomes half as many bytes, and the same length()/2 is passed as the count:
    // the 32-character v0 gives 16 bytes and the 16-character v4 gives 8.
    byte[] bv0 = CharUtils.hexToBytes(v0);
    byte[] bv1 = CharUtils.hexToBytes(v1);
    byte[] bv2 = CharUtils.hexToBytes(v2);
    byte[] bv3 = CharUtils.hexToBytes(v3);
    byte[] bv4 = CharUtils.hexToBytes(v4);
    long l = AFToken_GetTokenParam(bv0, v0.length()/2, bv1, v1.length()/2, bv2, v2.length()/2, bv3, v3.length()/2, bv4, v4.length()/2);
    Log.i(TAG, "AFToken_GetTokenParam return(data length): " + l);
    // Only a native result of 8, the size of the v4 buffer, counts as success; any other value
    // yields null, as the input checks above do.
    if(l != 8) return null;
    return CharUtils.bytesToHex(bv4);
  }

  private native long AFToken_GetTokenParam(byte[] v0, int v1, byte[] v2, int v3, byte[] v4, int v5, byte[] v6, int v7, byte[] v8, int v9);

  private native long AFToken_Init(Context pe);

  private native void AFToken_Free();
}
