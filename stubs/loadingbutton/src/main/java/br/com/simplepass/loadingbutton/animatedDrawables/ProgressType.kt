/*
 * Stand-in for br.com.simplepass:loading-button-android (ProgressType), which no registry here
 * serves: the kind of progress a CircularProgressButton shows. Only the kind the app uses.
 */
package br.com.simplepass.loadingbutton.animatedDrawables

enum class ProgressType {
    /** A spinning arc, for work of unknown length. */
    INDETERMINATE
}
