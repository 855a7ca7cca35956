// Stand-in for jdaddressselector's DataProvider: the Selector asks it for each level's items.
package chihane.jdaddressselector;

import java.util.List;

public interface DataProvider {
    /** preId is the id of the item picked at the level above (0 for the first level). */
    void provideData(int currentDeep, long preId, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
