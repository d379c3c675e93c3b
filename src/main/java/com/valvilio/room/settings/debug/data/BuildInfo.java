/*
 * Plain holder for version, branch, commit hash and build type strings.
 */
package com.valvilio.room.settings.debug.data;

public class BuildInfo {
    public String version;
    public String branch;
    public String commitHash;
    public String buildType;

    public BuildInfo() {
    }
}
