// Stand-in for the host app's recycler creators: creators registered by name.
package com.sydator.tech.recycler_creator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewCreatorFactory {
    private static final Map<String, ViewCreator> creators = new ConcurrentHashMap<>();

    public static void register(String name, ViewCreator creator) {
        creators.put(name, creator);
    }

    public static void unregister(String name) {
        creators.remove(name);
    }

    public static ViewCreator get(String name) {
        return creators.get(name);
    }
}
