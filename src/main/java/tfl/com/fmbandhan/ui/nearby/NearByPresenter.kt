package tfl.com.fmbandhan.ui.nearby

import javax.inject.Inject

import tfl.com.fmbandhan.base.Presenter

/**
 * The near-by list comes in with the screen's intent, so the presenter only holds the view.
 */
class NearByPresenter @Inject
constructor() : Presenter<NearByView> {

    // Using the view before attachView throws UninitializedPropertyAccessException.
    private lateinit var view: NearByView

    fun attachView(view: NearByView) {
        this.view = view
    }
}
