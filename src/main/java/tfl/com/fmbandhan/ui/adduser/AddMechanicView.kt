/*
 * View contract that adds a close hook and Context access to Presenter.View.
 */
package tfl.com.fmbandhan.ui.adduser

import android.content.Context

import tfl.com.fmbandhan.base.Presenter

interface AddMechanicView : Presenter.View {
 fun finishView()
 fun getContext(): Context
}
