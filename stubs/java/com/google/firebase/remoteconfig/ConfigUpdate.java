// Stand-in for Firebase Remote Config's ConfigUpdate (com.google.firebase.remoteconfig), which
// Maven Central does not serve. The app uses it as the parameter type of
// ConfigUpdateListener.onUpdate; this stand-in never delivers one.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
