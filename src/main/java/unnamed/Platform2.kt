/*
 * Names four platform kinds as plain enum constants with no data.
 */
package unnamed

public enum class Platform2 {
    Jvm,
    Native,
    Browser,
    Node
}
