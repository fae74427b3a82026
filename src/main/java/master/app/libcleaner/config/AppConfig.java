/*
 * Compile-time switches for the cleaner library; a constant false lets javac drop the guarded
 * code.
 */
package master.app.libcleaner.config;

public class AppConfig {
    /** Logs the scan's figures by type when true. */
    public static final boolean DEBUG = false;
}
