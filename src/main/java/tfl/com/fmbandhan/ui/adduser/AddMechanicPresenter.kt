package tfl.com.fmbandhan.ui.adduser

import javax.inject.Inject

import tfl.com.fmbandhan.base.Presenter

/**
 * The steps' fragments have presenters of their own, so the host's presenter only holds the view.
 */
class AddMechanicPresenter @Inject
constructor() : Presenter<AddMEchanicView> {

    private lateinit var view: AddMEchanicView

    fun attachView(view: AddMEchanicView) {
        this.view = view
    }
}
