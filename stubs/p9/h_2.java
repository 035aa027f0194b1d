// Stand-in for a coroutine deferred (obfuscated p9.h_2): b() completes it.
package p9;

public class h_2 {
    public boolean completed;

    public void b() {
        completed = true;
    }
}
