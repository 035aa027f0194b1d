package app.api;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class SizeReorderer {
    public final Size size;

    public SizeReorderer(Size size) {
        this.size = size;
    }

    // Moves the stored size to the head of the list when present.
    public final List moveToFront(ArrayList list) {
        Size size = this.size;
        // Matches by equals; only the first occurrence moves, and the passed list itself is
        // modified and returned.
        int indexOf = list.indexOf(size);
        if (indexOf > -1) {
            list.remove(indexOf);
            list.add(0, size);
        }
        return list;
    }
}
