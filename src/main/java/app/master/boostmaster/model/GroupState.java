/*
 * Plain mutable holder, one per group row; the adapter shows its size instead of sizeHistory once
 * scanned is true. It starts as false and 0.
 */
package app.master.boostmaster.model;

/** One group row of the scan screen: whether its types are scanned, and the size they found. */
public class GroupState {
    private boolean scanned;
    private long size;

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
