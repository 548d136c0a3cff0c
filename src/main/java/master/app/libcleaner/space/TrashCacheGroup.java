/*
 * Collects the scan's APP_TRASH_FILE items under the cache group title, through the types
 * TrashGroup.fillTrashes reads.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

public class TrashCacheGroup extends TrashGroup {

    @Override
    protected TrashType[] getTypes() {
        return new TrashType[]{TrashType.APP_TRASH_FILE};
    }

    @Override
    public int getNameRes() {
        return R.string.trash_group_cache;
    }
}
