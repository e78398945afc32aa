/*
 * Supplies the three pages of a game's detail pager: introduction, comments and shared archives.
 * Each page is built fresh from the same GameInfo.
 */
package com.zenverex.emulator64.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valranex.common.entities.GameInfo
import com.zenverex.emulator64.fragment.ArchiveShareFragment
import com.zenverex.emulator64.fragment.GameCommentFragment
import com.zenverex.emulator64.fragment.GameDetailsFragment
import com.zenverex.emulator64.fragment.GameIntroductionFragment

class GameDetailsStateAdapter(private val gameInfo: GameInfo, fragment: GameDetailsFragment) :
    FragmentStateAdapter(fragment) {

    /**
     * This count must match the branches in createFragment, which handles positions 0 and 1 and
     * sends every other position to the archive page.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> GameIntroductionFragment().apply {
                arguments = Bundle().apply {
                    // Puts the whole GameInfo under "game_info", so GameInfo must be Serializable
                    // for the bundle to be saved.
                    putSerializable("game_info", this@GameDetailsStateAdapter.gameInfo)
                }
            }
            1 -> GameCommentFragment().apply {
                arguments = Bundle().apply {
                    // The comment page gets only the id, under the key "gameId", and not the full
                    // GameInfo.
                    putSerializable("gameId", gameInfo.gameId)
                }
            }
            else -> ArchiveShareFragment.newInstance(gameInfo.gameId, null)
        }
    }
}
