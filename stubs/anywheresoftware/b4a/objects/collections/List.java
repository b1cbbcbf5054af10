// Stands in for the B4A runtime (anywheresoftware.b4a.objects.collections.List): B4A's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
}
