package a.a.a;

import de.greenrobot.event.EventBus;

/**
 * greenrobot's EventBus 2 ({@link EventBus}, the one the wearable stack's readable classes use,
 * with onEvent* handler methods) under the name the obfuscated classes call it by. Every instance
 * works on the default bus, so events reach subscribers of either name.
 */
public class c {
    private static final c DEFAULT = new c();

    private c() {
    }

    /** getDefault */
    public static c a() {
        return DEFAULT;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** post */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
