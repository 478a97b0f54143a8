// Stand-in for the B4A runtime's List, written from the app's call sites: a wrapper over a
// java.util.ArrayList of items.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    /** Wraps an existing java.util.List (copied into an ArrayList, so it can grow). */
    public void Initialize2(java.util.List<?> items) {
        // This copy is unlike B4A's List, where Initialize2 shares the given list rather than
        // copying it.
        setObject(new ArrayList<Object>(items));
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }
}
