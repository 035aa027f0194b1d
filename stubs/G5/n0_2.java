// Stand-in for Guava's array-backed immutable list (obfuscated G5.n0_2).
package G5;

public class n0_2 extends N_2 {
    private final Object[] items;

    n0_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
