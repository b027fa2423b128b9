package com.fr.event;

import com.fr.stable.Filter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the framework's event dispatcher: keeps the listeners of each event and fires an
 * event to those whose filter accepts the param.
 */
public class EventDispatcher {

    private static final Map<Event, List<Object[]>> LISTENERS = new ConcurrentHashMap<Event, List<Object[]>>();

    public static <T> void listen(Event<T> event, Listener<T> listener, Filter<T> filter) {
        List<Object[]> list = LISTENERS.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<Object[]>();
            LISTENERS.put(event, list);
        }
        list.add(new Object[]{listener, filter});
    }

    @SuppressWarnings("unchecked")
    public static <T> void fire(Event<T> event, T param) {
        List<Object[]> list = LISTENERS.get(event);
        if (list == null) {
            return;
        }
        for (Object[] entry : list) {
            Filter<T> filter = (Filter<T>) entry[1];
            if (filter == null || filter.accept(param)) {
                ((Listener<T>) entry[0]).on(event, param);
            }
        }
    }
}
