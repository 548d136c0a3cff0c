/*
 * Gathers a list group's items from the scan result by the types each subclass names, and keeps
 * them in one list. The adapter reads that list and sets check flags on its items. A group with no
 * items reports that it should not be shown.
 */
package master.app.libcleaner.space;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.trash.TrashType;

/**
 * A list group of the clean screen: the scan's items of the group's types.
 */
public abstract class TrashGroup {

    private final List<TrashViewItem> childItems = new ArrayList<>();

    protected abstract TrashType[] getTypes();

    /** The group's title, a string resource of this library. */
    public abstract int getNameRes();

    public void fillTrashes(Map<TrashType, List<TrashViewItem>> trashes) {
        // Cleared first, so refilling after a new scan replaces the items rather than adding to
        // them.
        childItems.clear();
        for (TrashType type : getTypes()) {
            // Types missing from the scan result add nothing, so a group can end up empty.
            if (trashes.containsKey(type)) {
                childItems.addAll(trashes.get(type));
            }
        }
    }

    public boolean shouldBeDisplayed() {
        return !childItems.isEmpty();
    }

    public List<TrashViewItem> getChildItems() {
        // The live list: changes made through it, such as check flags, are what the group holds.
        return childItems;
    }
}
