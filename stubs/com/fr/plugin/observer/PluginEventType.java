package com.fr.plugin.observer;

import com.fr.event.Event;
import com.fr.plugin.context.PluginContext;

/**
 * Stand-in for the plugin host's events, fired with the plugin's context.
 */
public enum PluginEventType implements Event<PluginContext> {
    AfterRun, BeforeStop
}
