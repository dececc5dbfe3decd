package com.dev.proguap.Fragments.raspGuap.Obj;

import java.util.List;

/**
 * Every group of the schedule site as two parallel lists: the id at a position belongs to the name
 * at the same position.
 */
public class AllGroups {
    private List<String> ids;
    private List<String> names;

    public AllGroups(List<String> ids, List<String> names) {
        this.ids = ids;
        this.names = names;
    }

    public List<String> getIds() {
        return ids;
    }

    public List<String> getNames() {
        return names;
    }
}
