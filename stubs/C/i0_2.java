// Stand-in for CameraX's metadata image reader (obfuscated C.i0_2): c counts images not yet acquired; f acquires and queues one.
package C;

import java.util.ArrayList;
import java.util.List;

public class i0_2 {
    public final Object a = new Object();
    public int c;
    public final List<d0_2> queue = new ArrayList<>();

    public void f(E.i0_2 reader) {
        d0_2 image = reader.acquireLatestImage();
        synchronized (a) {
            if (image != null) {
                c--;
                queue.add(image);
            }
        }
    }
}
