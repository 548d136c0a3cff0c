/*
 * A value object for one scan result. TrashManager creates it, TrashesData sums its size, and
 * TrashHandler reads its checked flag, type, name and file to clean it.
 */
package master.app.libcleaner.space;

import java.io.File;

import master.app.libcleaner.trash.TrashType;

/**
 * One piece of junk found by a scan: a file, an empty folder, or a running app (file is null and
 * name is its package). Only checked items are cleaned.
 */
public class TrashViewItem {

    private final TrashType type;
    private final String name;
    /**
     * Bytes measured at scan time. Cleaning adds this recorded figure, not a fresh length.
     */
    private final long size;
    private final File file;
    /**
     * Starts false, so a new item is not cleaned until TrashesData.loadCheckDefault or setChecked
     * marks it.
     */
    private boolean checked;

    public TrashViewItem(TrashType type, String name, long size, File file) {
        this.type = type;
        this.name = name;
        this.size = size;
        this.file = file;
    }

    public TrashType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
