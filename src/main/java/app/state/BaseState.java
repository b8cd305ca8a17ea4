/*
 * Package-private abstract base that adds nothing to BaseSource, so subclasses inherit its
 * behaviour unchanged.
 */
package app.state;

import statecore.BaseSource;

abstract class BaseState extends BaseSource {
}
