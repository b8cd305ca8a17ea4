/*
 * Public entry point that passes the sink straight to StateFactoryImpl.create and returns whatever
 * source it builds.
 */
package app.state;

public abstract class StateFactory {
    public static final StateSource create(StateSink stateSink) {
        return StateFactoryImpl.create(stateSink);
    }
}
