/*
 * Pairs a nullable id and name with an isChecked flag defaulting false.
 */
package tfl.com.fmbandhan.model

class Deals {
    var id: Long? = null
    var name: String? = null
    var isChecked = false
}
