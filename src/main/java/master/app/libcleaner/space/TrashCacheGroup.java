package master.app.libcleaner.space;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.app.libcleaner.R;
import master.app.libcleaner.trash.TrashItem;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;

/** App caches: one child group per app, titled with its label, holding that app's cache files. */
public class TrashCacheGroup extends TrashGroup {
    private final Map<String, TrashGroup> mApps = new LinkedHashMap<>();

    public TrashCacheGroup() {
        super(R.string.trash_group_cache, R.drawable.trash_group_cache, TrashType.APP_TRASH_FILE);
    }

    @Override
    public void fillTrashes(Map<TrashType, List<TrashItem>> trashes) {
        mApps.clear();
        super.fillTrashes(trashes);
    }

    @Override
    void addItem(TrashItem item) {
        TrashGroup app = mApps.get(item.packageName);
        if (app == null) {
            app = new TrashGroup(TrashManager.getAppLabel(item.packageName), TrashManager.getAppIcon(item.packageName, getIcon()));
            mApps.put(item.packageName, app);
            addChild(app);
        }
        app.addItem(item);
        app.updateChecked();
    }
}
