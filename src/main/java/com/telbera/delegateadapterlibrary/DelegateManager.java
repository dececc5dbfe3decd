package com.telbera.delegateadapterlibrary;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registry read by AdapterDelegate. Each addHolder puts the holder's class, layout id and item Type
 * at the same index of viewHolders, idsLayout and types; that index is the view type.
 * data is the caller's own list, not a copy, so changes made through either are seen by both.
 */
public class DelegateManager {
    public List<Object> data;
    public List<Object> viewHolders = new ArrayList<>();
    public List<Object> idsLayout = new ArrayList<>();
    public List<Type> types = new ArrayList<>();

    public <T> DelegateManager(List<T> data) {
        setData(data);
    }

    /**
     * The holder's layoutId and classObject must be set.
     */
    public DelegateManager addHolder(DelegateHolder holder) {
        viewHolders.add(holder.getClass());
        idsLayout.add(holder.requireLayoutId());
        types.add(holder.getTypeItem());
        return this;
    }

    public AdapterDelegate build() {
        return new AdapterDelegate(this);
    }

    /**
     * Replaces the list the adapter shows; the caller notifies the adapter.
     */
    @SuppressWarnings("unchecked")
    public <T> void setData(List<T> data) {
        this.data = (List<Object>) (List<?>) data;
    }
}
