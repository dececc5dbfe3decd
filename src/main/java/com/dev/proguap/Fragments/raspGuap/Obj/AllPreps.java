package com.dev.proguap.Fragments.raspGuap.Obj;

import java.util.List;

/**
 * Every teacher of the schedule site as two parallel lists: the id at a position belongs to the
 * name at the same position.
 */
public class AllPreps {
    private List<String> ids;
    private List<String> names;

    public AllPreps(List<String> ids, List<String> names) {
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
