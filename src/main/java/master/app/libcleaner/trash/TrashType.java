/*
 * Used as EnumMap keys, so this declaration order sets the order in which TrashesData's maps
 * iterate and in which TrashHandler.clean visits types.
 */
package master.app.libcleaner.trash;

public enum TrashType {
    APP_MEM,
    APP_TRASH_FILE,
    APP_CACHE,
    APP_TRASH_REGULAR_FILE,
    THUMBNAIL,
    TEMP_FILE,
    LOG_FILE,
    EMPTY_FOLDER,
    APK_FILE,
    LARGE_FILE,
    IMAGE_FILE,
    VIDEO_FILE,
    UNINSTALLED_APP
}
