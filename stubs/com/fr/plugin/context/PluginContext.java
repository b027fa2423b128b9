package com.fr.plugin.context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the plugin host's context of one plugin: the names of what the plugin holds.
 */
public class PluginContext {

    private final Set<String> names;

    public PluginContext(String... names) {
        this.names = new HashSet<String>(Arrays.asList(names));
    }

    public boolean contain(String name) {
        return names.contains(name);
    }
}
