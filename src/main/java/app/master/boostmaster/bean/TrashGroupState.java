/*
 * Holds one list group's scan state for TrashListAdapter: once selected is set, the stored size
 * replaces the running sizes as the group's row size.
 */
package app.master.boostmaster.bean;

/**
 * A list group's scan state: selected once its types finished scanning, with their size.
 */
public class TrashGroupState {

    private boolean selected;
    private long size;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
