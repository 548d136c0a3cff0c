/*
 * Keeps separate quick and deep result maps so that each scan kind caches on its own. TrashManager
 * fills them and TrashHandler removes cleaned items. The query methods below flatten or sum
 * whatever the chosen map holds at the moment of the call.
 */
package master.app.libcleaner.trash;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.space.TrashViewItem;

/**
 * The items the quick and the deep scan found, by type.
 */
public class TrashesData {

    /**
     * An EnumMap iterates in TrashType order and has no key for a type that has not been scanned.
     */
    private final Map<TrashType, List<TrashViewItem>> trashQuick = new EnumMap<>(TrashType.class);
    private final Map<TrashType, List<TrashViewItem>> trashDeep = new EnumMap<>(TrashType.class);

    /**
     * Returns the live map, not a copy, so changes made through it affect later scans, replays and
     * cleans.
     */
    public Map<TrashType, List<TrashViewItem>> getTrashQuick() {
        return trashQuick;
    }

    public Map<TrashType, List<TrashViewItem>> getTrashDeep() {
        return trashDeep;
    }

    Map<TrashType, List<TrashViewItem>> getTrash(boolean deep) {
        return deep ? trashDeep : trashQuick;
    }

    /**
     * Builds a new flat list on each call. Setting flags on its items changes the stored items,
     * but changing the list itself does not change the map.
     */
    private List<TrashViewItem> getItems(boolean deep) {
        List<TrashViewItem> items = new ArrayList<>();
        for (List<TrashViewItem> typeItems : getTrash(deep).values()) {
            items.addAll(typeItems);
        }
        return items;
    }

    /** Everything a scan finds is checked by default. */
    public void loadCheckDefault(boolean deep) {
        // Items start unchecked, so call this after a scan has filled the lists. Items added later
        // stay unchecked.
        for (TrashViewItem item : getItems(deep)) {
            item.setChecked(true);
        }
    }

    /**
     * Only checked items count. This matches what TrashHandler.clean would try to remove.
     */
    public long getSelectedTrashSize(boolean deep) {
        long size = 0;
        for (TrashViewItem item : getItems(deep)) {
            if (item.isChecked()) {
                size += item.getSize();
            }
        }
        return size;
    }

    /**
     * Sums every item, checked or not, at its scan-time size.
     */
    public long getSize(boolean deep) {
        long size = 0;
        for (TrashViewItem item : getItems(deep)) {
            size += item.getSize();
        }
        return size;
    }

    public long getTrashSizeByType(TrashType type, boolean deep) {
        long size = 0;
        // null means the type was never scanned into this map, and the result is 0.
        List<TrashViewItem> items = getTrash(deep).get(type);
        if (items != null) {
            for (TrashViewItem item : items) {
                size += item.getSize();
            }
        }
        return size;
    }
}
