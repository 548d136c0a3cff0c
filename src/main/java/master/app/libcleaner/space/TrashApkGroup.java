/*
 * Collects the scan's APK_FILE items under the APK group title, through the types
 * TrashGroup.fillTrashes reads.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

public class TrashApkGroup extends TrashGroup {

    @Override
    protected TrashType[] getTypes() {
        return new TrashType[]{TrashType.APK_FILE};
    }

    @Override
    public int getNameRes() {
        return R.string.trash_group_apk;
    }
}
