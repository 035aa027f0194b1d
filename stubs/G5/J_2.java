// Stand-in for Guava's ImmutableList.Builder (obfuscated G5.J_2).
package G5;

import java.util.ArrayList;
import java.util.List;

public class J_2 {
    private final List<Object> items = new ArrayList<>();

    public J_2 a(Object element) {
        items.add(element);
        return this;
    }

    public n0_2 i() {
        return new n0_2(items.toArray());
    }
}
