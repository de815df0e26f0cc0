// Stand-in for Orbit's event bus: hands each posted event to the subscribers' @EventHandler methods.
package meteordevelopment.orbit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private final List<String> packages = new ArrayList<>();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    /** Admits subscribers from this package and the packages below it. */
    public void registerPackage(String name) {
        packages.add(name);
    }

    /** Refuses a subscriber outside the registered packages. */
    public void subscribe(Object subscriber) {
        String name = subscriber.getClass().getName();
        if (packages.stream().noneMatch(p -> name.startsWith(p + ".")))
            throw new IllegalStateException("No package is registered for " + name);
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Calls each subscriber's @EventHandler methods, private ones too, whose one parameter takes the event. */
    public void post(Object event) {
        // Subscribers run in the order they subscribed, with no priorities, unlike Orbit, which
        // sorts listeners by their handler's priority.
        for (Object s : subscribers) {
            for (Class<?> c = s.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(EventHandler.class) || m.getParameterCount() != 1
                        || !m.getParameterTypes()[0].isInstance(event)) continue;
                    m.setAccessible(true);
                    try {
                        m.invoke(s, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
