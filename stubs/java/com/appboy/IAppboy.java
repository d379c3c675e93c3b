// Stand-in for the Appboy SDK's IAppboy interface (com.appboy): the Braze SDK that Maven Central
// serves (v30) no longer has it. It holds the one member the app calls; AppboyModule backs it with
// Braze.logCustomEvent.
package com.appboy;

public interface IAppboy {
    void logCustomEvent(String eventName);
}
