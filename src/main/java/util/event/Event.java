package util.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-shot wrapper for a value posted through LiveData: the content is handed out once, so an
 * observer that is attached again does not act on it a second time.
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content and marks it handled; null once it has been handled.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T getContent() {
        return getContentIfNotHandled();
    }

    public T get() {
        return getContentIfNotHandled();
    }

    /**
     * Returns the content even if it has already been handled.
     */
    public T peekContent() {
        return content;
    }

    /**
     * Runs block with the content if it has not been handled yet.
     */
    public void handle(Function1<? super T, Unit> block) {
        T value = getContentIfNotHandled();
        if (value != null) {
            block.invoke(value);
        }
    }

    public void consume(Function1<? super T, Unit> block) {
        handle(block);
    }

    public void ifNotHandled(Function1<? super T, Unit> block) {
        handle(block);
    }
}
