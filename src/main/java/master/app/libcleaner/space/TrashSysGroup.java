/*
 * Groups thumbnails, temp files, log files and empty folders into one list under the misc name
 * string. Like other TrashGroup subclasses, it supplies only its types and its name.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashType;

public class TrashSysGroup extends TrashGroup {

    @Override
    protected TrashType[] getTypes() {
        return new TrashType[]{TrashType.THUMBNAIL, TrashType.TEMP_FILE, TrashType.LOG_FILE, TrashType.EMPTY_FOLDER};
    }

    @Override
    public int getNameRes() {
        return R.string.trash_group_misc;
    }
}
