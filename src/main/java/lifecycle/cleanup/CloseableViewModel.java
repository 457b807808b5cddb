/*
 * Holds an IntMap of entries; a() throws an exception built from the first stored value whenever
 * the map has entries, and otherwise sets the map's size to zero.
 */
package lifecycle.cleanup;

import androidx.lifecycle.k0_2;

import animation.Easing;
import collection.IntMap;

public class CloseableViewModel extends k0_2 {
    public final IntMap closeables = new IntMap();

    @Override
    public final void a() {
        IntMap closeables = this.closeables;
        int size = closeables.size;
        Object[] values = closeables.values;
        if (size > 0) {
            throw Easing.toException(values[0]);
        }
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        closeables.size = 0;
    }
}
