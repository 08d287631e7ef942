// Stand-in for the Android support library ArrayMap: SimpleArrayMap seen as a java.util.Map.
package android.support.v4.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    public ArrayMap() {
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new View<>(i -> new AbstractMap.SimpleEntry<K, V>(keyAt(i), valueAt(i)) {
            @Override
            public V setValue(V value) {
                super.setValue(value);
                return setValueAt(indexOfKey(getKey()), value);
            }
        });
    }

    @Override
    public Set<K> keySet() {
        return new View<>(this::keyAt);
    }

    @Override
    public Collection<V> values() {
        return new View<>(this::valueAt);
    }

    /** A live view of the map's entries, keys or values, by index. */
    private class View<T> extends AbstractSet<T> {
        private final IntFunction<T> mAt;

        View(IntFunction<T> at) {
            mAt = at;
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Iterator<T> iterator() {
            return new Iterator<T>() {
                int next;

                @Override
                public boolean hasNext() {
                    return next < size();
                }

                @Override
                public T next() {
                    if (!hasNext()) {
                        throw new java.util.NoSuchElementException();
                    }
                    return mAt.apply(next++);
                }

                @Override
                public void remove() {
                    removeAt(--next);
                }
            };
        }
    }
}
