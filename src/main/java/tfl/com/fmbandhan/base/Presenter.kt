package tfl.com.fmbandhan.base

/**
 * Generic presenter pattern.
 */
interface Presenter<T : Presenter.View> {

  /**
   * To be called as soon as the presenter is instantiated.
   */
  fun onCreate() { }

  /**
   * To be called when the screen is coming into view.
   */
  fun onStart() { }

  /**
   * To be called when the screen becomes active
   */
  fun onResume() { }

  /**
   * To be called when the screen is going out of view.
   */
  fun onPause() { }

  /**
   * To be called when the screen is being removed or destroyed.
   */
  fun onStop() { }

  /**
   * Marker type with no members that a screen implements to be paired with a presenter.
   */
  interface View

}
