/*
 * Builds each StateSource as a new StateValue over the given sink, with null as its second
 * argument.
 */
package app.state;

abstract class StateFactoryImpl {
    public static final StateSource create(StateSink stateSink) {
        return new StateValue(stateSink, null);
    }
}
