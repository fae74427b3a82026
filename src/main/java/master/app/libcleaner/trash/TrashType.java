/*
 * Names every kind of trash and says whether its items start selected; TrashManager.scan fills
 * only the types listed in QUICK.
 */
package master.app.libcleaner.trash;

public enum TrashType {
    APP_MEM(true),
    APP_CACHE(true),
    APP_TRASH_FILE(true),
    APP_TRASH_REGULAR_FILE(true),
    THUMBNAIL(true),
    TEMP_FILE(true),
    LOG_FILE(true),
    EMPTY_FOLDER(true),
    APK_FILE(true),
    LARGE_FILE(false),
    IMAGE_FILE(false),
    VIDEO_FILE(false),
    /**
     * Selected by default like the quick types, though it is not in QUICK.
     */
    UNINSTALLED_APP(true);

    /** The types the quick scan looks for, in the order it scans them. */
    public static final TrashType[] QUICK = {APP_MEM, APP_TRASH_FILE, THUMBNAIL, TEMP_FILE, LOG_FILE, EMPTY_FOLDER, APK_FILE};

    /** Whether loadCheckDefault selects this type's items: not the user's own large files, images and videos. */
    public final boolean checkedByDefault;

    TrashType(boolean checkedByDefault) {
        this.checkedByDefault = checkedByDefault;
    }
}
