// Stand-in for the data store's cached state (type of I0.S_2.H; its name is not fixed by callers): keeps the last state.
package I0;

public class StateCache {
    public Object state;

    public void n(Object newState) {
        state = newState;
    }
}
