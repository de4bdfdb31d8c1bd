// Stand-in for the remote-binder ObjectWrapper: only l1 names the type, and nothing calls it.
package lib.remote.binder.dynamic.wrapper;

public final class ObjectWrapper {
}
