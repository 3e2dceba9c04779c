package tfl.com.fmbandhan.ui.adduser

import javax.inject.Inject

import tfl.com.fmbandhan.base.Presenter

/**
 * The steps' fragments have presenters of their own, so the host's presenter only holds the view.
 */
class AddMechanicPresenter @Inject
constructor() : Presenter<AddMechanicView> {

    // Using the view before attachView throws UninitializedPropertyAccessException.
    private lateinit var view: AddMechanicView

    fun attachView(view: AddMechanicView) {
        this.view = view
    }
}
