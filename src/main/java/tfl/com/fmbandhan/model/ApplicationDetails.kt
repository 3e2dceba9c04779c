package tfl.com.fmbandhan.model

/**
 * appVersion and reqFrom start null and are set directly or through the write-through properties
 * below.
 */
class ApplicationDetails {

    var appVersion: String? = null
    var reqFrom: String? = null

    // Setter writes through to appVersion; the getter keeps the value captured at construction.
    var setappVersion: String? = appVersion
        set(value) {
            appVersion = value
        }

    // Setter writes through to reqFrom; the getter keeps the value captured at construction.
    var setreqFrom: String? = reqFrom
        set(value) {
            reqFrom = value
        }
}
