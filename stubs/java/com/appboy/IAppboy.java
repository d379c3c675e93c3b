// Stand-in for the Appboy SDK's IAppboy interface (com.appboy): the Braze SDK that Maven Central
// serves (v30) no longer has it. The app names it only as a type, so it is empty.
package com.appboy;

public interface IAppboy {
}
