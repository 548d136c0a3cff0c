/*
 * Collects the scan's APP_MEM items under the memory group title, through the types
 * TrashGroup.fillTrashes reads.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

public class TrashMemGroup extends TrashGroup {

    @Override
    protected TrashType[] getTypes() {
        return new TrashType[]{TrashType.APP_MEM};
    }

    @Override
    public int getNameRes() {
        return R.string.trash_group_memory;
    }
}
