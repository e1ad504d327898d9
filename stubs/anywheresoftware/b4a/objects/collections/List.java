// Stand-in for the B4A runtime: B4A's List over a java.util.List; Initialize makes a new backing list.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class List implements BA.IterableList {
    private java.util.List<Object> list;

    public void Initialize() {
        list = new ArrayList<>();
    }

    public boolean IsInitialized() {
        return list != null;
    }

    public void Clear() {
        list.clear();
    }

    public void Add(Object item) {
        list.add(item);
    }

    public int getSize() {
        return list.size();
    }

    public int IndexOf(Object item) {
        return list.indexOf(item);
    }

    public void RemoveAt(int index) {
        list.remove(index);
    }

    public Object Get(int index) {
        return list.get(index);
    }

    @SuppressWarnings("unchecked")
    public void setObject(java.util.List list) {
        this.list = list;
    }

    public java.util.List<Object> getObject() {
        return list;
    }
}
