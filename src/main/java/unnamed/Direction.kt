/*
 * Names the two directions a message can travel: request or response.
 */
package unnamed

enum class Direction {
    REQUEST,
    RESPONSE,
}
