// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

/** Computes the reply for one request; registered with {@link StubServer#route}. */
public interface Handler {
    Reply handle(Request r) throws Exception;
}
