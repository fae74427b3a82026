/*
 * Carries one scan result: fields fixed at construction, plus a checked flag that TrashesData sets
 * from the type's default and adds into the selected size.
 */
package master.app.libcleaner.trash;

/** One thing the scan found: a file, an empty folder (path set) or a running app (path null). */
public class TrashItem {
    public final TrashType type;
    public final String title;
    public final String path;
    public final String packageName;
    public final long size;
    public boolean checked;

    public TrashItem(TrashType type, String title, String path, String packageName, long size) {
        this.type = type;
        this.title = title;
        this.path = path;
        this.packageName = packageName;
        this.size = size;
    }

    /**
     * Null for running-app items, whose path is always null.
     */
    public String getTrashDesc() {
        return path;
    }
}
