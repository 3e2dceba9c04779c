/*
 * An empty singleton object that declares no members.
 */
package tfl.com.fmbandhan.database

import javax.inject.Singleton

@Singleton
object DBManager {

}
