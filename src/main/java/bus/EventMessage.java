package bus;

/**
 * An event on the MessageBus with its data.
 */
public class EventMessage<T> {
    /**
     * The posted object; MessageBus wraps it anew for each receiver.
     */
    public final T data;

    public EventMessage(T data) {
        this.data = data;
    }
}
