/*
 * Response status with a numeric code, a message and an entity uid, all nullable.
 */
package tfl.com.fmbandhan.model

class Status {
    var code: Int? = null
    var message: String? = null
    var entityUid: String? = null
}
