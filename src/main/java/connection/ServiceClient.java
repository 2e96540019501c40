package connection;

import java.util.Set;

/** A client of a service with a set of scopes; records the service it requested. */
public class ServiceClient {
    public FailureListener failureListener;
    /** The last request's account and scopes; null until requestService is called. */
    public Object requestedAccount;
    public Set requestedScopes;
    private final Set scopes;

    public ServiceClient(Set scopes) {
        this.scopes = scopes;
    }

    public Set scopes() {
        return scopes;
    }

    public void requestService(Object account, Set scopes) {
        requestedAccount = account;
        requestedScopes = scopes;
    }
}
