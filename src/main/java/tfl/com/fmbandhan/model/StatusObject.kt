/*
 * Carries a code and an entity uid like Status, but has no message.
 */
package tfl.com.fmbandhan.model

class StatusObject {
    var code: Int? = null
    var entityUid: String? = null
}
