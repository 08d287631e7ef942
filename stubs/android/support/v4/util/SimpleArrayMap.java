// Stand-in for the Android support library SimpleArrayMap: a small map kept in two parallel lists,
// in insertion order, with index access (keyAt / valueAt / setValueAt / removeAt).
package android.support.v4.util;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class SimpleArrayMap<K, V> {
    final ArrayList<K> mKeys = new ArrayList<>();
    final ArrayList<V> mValues = new ArrayList<>();

    public int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        for (int i = 0; i < mKeys.size(); i++) {
            K k = mKeys.get(i);
            if ((k == null ? 0 : k.hashCode()) == hash && Objects.equals(k, key)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return mValues.contains(value);
    }

    public V get(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? mValues.get(i) : null;
    }

    public K keyAt(int index) {
        return mKeys.get(index);
    }

    public V valueAt(int index) {
        return mValues.get(index);
    }

    public V setValueAt(int index, V value) {
        return mValues.set(index, value);
    }

    public V put(K key, V value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            return mValues.set(i, value);
        }
        mKeys.add(key);
        mValues.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        for (int i = 0; i < map.size(); i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }

    public V remove(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? removeAt(i) : null;
    }

    public V removeAt(int index) {
        mKeys.remove(index);
        return mValues.remove(index);
    }

    public void clear() {
        mKeys.clear();
        mValues.clear();
    }

    public boolean isEmpty() {
        return mKeys.isEmpty();
    }

    public int size() {
        return mKeys.size();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        int size = size();
        if (object instanceof SimpleArrayMap) {
            SimpleArrayMap<?, ?> other = (SimpleArrayMap<?, ?>) object;
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                int j = other.indexOfKey(keyAt(i));
                if (j < 0 || !Objects.equals(valueAt(i), other.valueAt(j))) {
                    return false;
                }
            }
            return true;
        }
        if (object instanceof Map) {
            Map<?, ?> other = (Map<?, ?>) object;
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (!other.containsKey(keyAt(i)) || !Objects.equals(valueAt(i), other.get(keyAt(i)))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size(); i++) {
            result += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            b.append(i > 0 ? ", " : "").append(keyAt(i)).append('=').append(valueAt(i));
        }
        return b.append('}').toString();
    }
}
