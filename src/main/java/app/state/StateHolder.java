/*
 * Turns any value into a StateSink by handing it to StateImpl, replacing null first so StateImpl
 * always receives a non-null object; the two LoadState constants are built once, when the class
 * loads.
 */
package app.state;

import statecore.NullSentinel;
import stateinternal.LoadState;

public abstract class StateHolder {
    private static final LoadState NONE_STATE = new LoadState("NONE");
    private static final LoadState PENDING_STATE = new LoadState("PENDING");

    public static final StateSink wrap(Object obj) {
        // null is stored as a sentinel value
        if (obj == null) {
            obj = NullSentinel.INSTANCE;
        }

        return new StateImpl(obj);
    }
}
