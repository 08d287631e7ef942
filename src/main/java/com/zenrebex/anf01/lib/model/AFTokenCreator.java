/*
 * Rebuilds AFToken instances from a Parcel through the AFToken(Parcel) constructor and allocates
 * arrays for Android's Parcelable machinery; AFToken exposes it as CREATOR.
 */
package com.zenrebex.anf01.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AFTokenCreator implements Parcelable.Creator
{
  private static AFToken parcelToToken(Parcel parcel)
  {
    AFToken token = new AFToken(parcel);
    return token;
  }

  private static AFToken[] newTokenArray(int size)
  {
    AFToken[] tokens = new AFToken[size];
    return tokens;
  }

  @Override
  public final Object[] newArray(int size)
  {
    // The array is typed AFToken[] even though the declared return type is Object[].
    AFToken[] tokens = new AFToken[size];
    return tokens;
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    AFToken token = new AFToken(parcel);
    return token;
  }
}
