package stub.handlers;

import stub.StubServer;

/** Registers every part's calls on the stand-in: one line a part. */
public final class Handlers {
    private Handlers() {}

    public static void registerAll(StubServer s) {
        FoundationHandlers.register(s);
        DriverHandlers.register(s);
        DriverServiceHandlers.register(s);
        ProviderHandlers.register(s);
        OilHandlers.register(s);
        MoneyHandlers.register(s);
        ServicesHandlers.register(s);
    }
}
