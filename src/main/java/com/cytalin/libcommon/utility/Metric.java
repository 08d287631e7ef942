/*
 * Collects debug values in a static two-level map of domain to key to string value, shared by
 * every caller in the process. insert overwrites a value, addAsDouble accumulates a running
 * numeric total, getDomainInfo renders one domain as sorted text and reset drops everything. All
 * four methods synchronize on the class, so a domain's check-then-create and a key's
 * read-modify-write happen as one step.
 */
package com.cytalin.libcommon.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A tool for debug info,support single metric and double metric
 *
 */
public class Metric {

  private static final String TAG = "YituMetric";

  /**
   * ConcurrentHashMap rejects null keys and values, so a null domain, key or value makes a call
   * throw; the methods catch this and only log it.
   */
  static Map<String, Map<String, String>> caches =
      new ConcurrentHashMap<String, Map<String, String>>();
  /**
   * Domain name under which verification debug values can be grouped.
   */
  public static final String VERIFY_DEBUG_INFO = "verify_debug_info";

  public static synchronized void insert(String domain, String key, String value) {
    try {
      if (!caches.containsKey(domain)) {
        caches.put(domain, new ConcurrentHashMap<String, String>());
      }
      caches.get(domain).put(key, value);
    } catch (Exception e) {
      LogUtil.e(TAG, "insert error ", e);
    }
  }

  public static synchronized void addAsDouble(String domain, String key, double value) {
    try {
      if (!caches.containsKey(domain)) {
        caches.put(domain, new ConcurrentHashMap<String, String>());
      }
      Map<String, String> cur = caches.get(domain);
      // A missing key starts from 0, and a stored value that is not a number is logged and also
      // treated as 0; for a stored "1.5" and value 2 the key becomes "3.5".
      double oldValue = 0;
      String oldstr = cur.get(key);
      if (oldstr != null) {
        try {
          oldValue = Double.parseDouble(oldstr);
        } catch (Exception e) {
          LogUtil.e(TAG, "invalid double string", e);
        }
      }
      double newValue = oldValue + value;
      LogUtil.i(TAG, "update " + key + " from " + oldValue + " to " + newValue);
      cur.put(key, Double.toString(newValue));
    } catch (Exception e) {
      LogUtil.e(TAG, "add counter ", e);
    }
  }

  public static synchronized String getDomainInfo(String domain) {
    try {
      // An unknown domain, or any failure while rendering, yields an empty string rather than
      // null.
      if (caches.get(domain) == null) return "";
      Map<String, String> cur = caches.get(domain);
      List<String> keyValue = new ArrayList<String>();
      for (Map.Entry<String, String> entry : cur.entrySet()) {
        keyValue.add(entry.getKey() + " : " + entry.getValue() + "\n");
      }
      // Sorting whole "key : value" lines orders the output by key, since keys in one domain are
      // unique.
      Collections.sort(keyValue);
      StringBuffer result = new StringBuffer();
      for (String kv : keyValue) {
        result.append(kv);
      }
      return result.toString();
    } catch (Exception e) {
      LogUtil.e(TAG, "invalid debug info ", e);
      return "";
    }
  }

  public static synchronized void reset() {
    // Replaces the map instead of clearing it, so later calls start from an empty set of domains.
    caches = new ConcurrentHashMap<String, Map<String, String>>();
  }
}
