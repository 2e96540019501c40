package state;

import app.delegate.DelegatingHelper;

/** Holds the helper that made it. */
public class StateHolder {
    public final DelegatingHelper helper;

    public StateHolder(DelegatingHelper helper) {
        this.helper = helper;
    }
}
