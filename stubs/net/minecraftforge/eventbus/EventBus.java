// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (the IEventBus implementation).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {

    private final String name;
    // Kept sorted by priority; the sort is stable, so equal priorities keep registration order.
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // Methods of the other kind, static or instance, are skipped silently here, while
            // Forge's bus throws IllegalArgumentException for them.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(sub.priority(), false, m.getParameterTypes()[0], event -> invoke(m, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge resolves a lambda's event type when it is added; here a lambda gets a null type
        // and is matched against each posted event class in deliverUntyped.
        add(new Listener(EventPriority.NORMAL, false, declaredType(consumer), (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.consumer.accept(event);
            } else {
                deliverUntyped(l, event);
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }

    private void add(Listener l) {
        synchronized (this) {
            listeners.add(l);
            listeners.sort(Comparator.comparing(x -> x.priority));
        }
    }

    // A lambda's event type is erased and unreadable, so an untyped (lambda) listener is tried once per event class:
    // a ClassCastException from the lambda's own argument cast (its hidden frame leaves deliverUntyped on top of the
    // stack trace, before any listener code ran) means it does not take that class; the answer is cached per class.
    private static void deliverUntyped(Listener l, Event event) {
        Boolean accepts = l.accepts.get(event.getClass());
        if (accepts == Boolean.FALSE) return;
        try {
            l.consumer.accept(event);
            if (accepts == null) l.accepts.put(event.getClass(), Boolean.TRUE);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            boolean atBoundary = accepts == null && trace.length > 0
                    && trace[0].getClassName().equals(EventBus.class.getName())
                    && trace[0].getMethodName().equals("deliverUntyped");
            if (!atBoundary) throw e;
            l.accepts.put(event.getClass(), Boolean.FALSE);
        }
    }

    /** The event type of an ordinary Consumer class (its non-bridge accept method), or null for lambdas. */
    private static Class<?> declaredType(Consumer<?> consumer) {
        if (consumer.getClass().isSynthetic() || consumer.getClass().isHidden()) return null;
        for (Method m : consumer.getClass().getMethods()) {
            if (m.getName().equals("accept") && !m.isBridge() && m.getParameterCount() == 1) {
                return m.getParameterTypes()[0];
            }
        }
        return null;
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type; // null: untyped lambda, resolved per event class at post time
        final Consumer<Event> consumer;
        final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> consumer) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.consumer = consumer;
        }
    }
}
