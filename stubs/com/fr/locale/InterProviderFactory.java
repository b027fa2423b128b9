package com.fr.locale;

/**
 * Stand-in for the framework's locale text provider. No translations ship here, so a text is its
 * key.
 */
public class InterProviderFactory {

    private static final InterProviderFactory PROVIDER = new InterProviderFactory();

    public static InterProviderFactory getProvider() {
        return PROVIDER;
    }

    public String getLocText(String key) {
        return key;
    }
}
