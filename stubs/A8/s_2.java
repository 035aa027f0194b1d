// Stand-in for CameraX's capture node (obfuscated A8.s_2): current request b; images go to u, errors to A.
package A8;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    public Object b;
    public final List<C.d0_2> images = new ArrayList<>();
    public final List<D.e_2> errors = new ArrayList<>();

    public void u(C.d0_2 image) {
        images.add(image);
    }

    public void A(D.e_2 error) {
        errors.add(error);
    }
}
