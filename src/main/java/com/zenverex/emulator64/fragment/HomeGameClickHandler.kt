/*
 * Opens GameDetailsFragment for a clicked game id in the fragment's child manager.
 */
package com.zenverex.emulator64.fragment

class HomeGameClickHandler(val fragment: HomeFragment) : Function1<String, Unit> {

    override fun invoke(gameId: String) {
        GameDetailsFragment.show(fragment.childFragmentManager, gameId)
    }
}
