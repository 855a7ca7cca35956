// Stand-in for jdaddressselector's SelectedListener: gets one pick per level after the last level.
package chihane.jdaddressselector;

import java.util.ArrayList;

public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selectAbles);
}
