/*
 * Wraps a single nullable ad image name, null until assigned.
 */
package tfl.com.fmbandhan.model

class AdRotator {
    var adImageName:String?=null
}
