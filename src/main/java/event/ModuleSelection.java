package event;

import java.util.List;

/**
 * Asks the course tab to show a module: the last id of modules is the one to show, the others are
 * modules whose pages changed; needRefresh reloads all pages first.
 */
public class ModuleSelection {
    private final List<Integer> modules;
    private final boolean needRefresh;

    public ModuleSelection(List<Integer> modules, boolean needRefresh) {
        this.modules = modules;
        this.needRefresh = needRefresh;
    }

    /**
     * The last element is the module to show. An empty list names none.
     */
    public List<Integer> getModules() {
        return modules;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
