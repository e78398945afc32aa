/*
 * Drives a home feed that mixes a banner of ads, emulator entries, section titles, horizontal game
 * rows, game or link ads shown as video or image, and plain game items. getItemViewType maps each
 * item's runtime type, and for Android64Ad its action and extAction, to an integer code.
 * onCreateViewHolder turns that code into a HomeHolder subclass, and onBindViewHolder calls its
 * bind or, when payloads arrive, bindPayloads. Video holders and the banner's page listener record
 * their players in playerMap by adapter position. Each click is wrapped in a HomeItemClickListener
 * that gets this adapter and a small integer that differs by item kind.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.Emu
import com.valranex.common.entities.Android64Ad
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.Events
import com.valranex.common.utils.toImageUrl
import com.ruffian.library.widget.RTextView
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R
import com.zenverex.emulator64.ad.AdBanner
import com.zenverex.emulator64.ad.Players
import com.zenverex.emulator64.databinding.ItemEmulatorTypeBinding
import com.zenverex.emulator64.databinding.ItemGame2Binding
import com.zenverex.emulator64.databinding.ItemGameAdBinding
import com.zenverex.emulator64.databinding.ItemHomeTitleBinding
import com.zenverex.emulator64.databinding.ItemRecyclerViewBinding
import com.zenverex.emulator64.databinding.ItemUrlAdBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.utils.XJUtils
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

class HomeAdapter(
    val onItemClick: (Any) -> Unit,
    val onAdClick: (String) -> Unit,
) : RecyclerView.Adapter<HomeAdapter.HomeHolder>() {
    /**
     * Computed once on first use as Constant.count * 40, the same height BannerVH sets in its
     * init, so a count of 3 gives 120. BannerVH.bind switches between this height and 0.
     */
    private val bannerHeight by lazy {
        Constant.count * 40
    }

    // Players currently bound, keyed by adapter position (0 is the banner)
    val playerMap: MutableMap<Int, Player?> by lazy {
        mutableMapOf<Int, Player?>()
    }

    /**
     * Walks Players.players rather than playerMap, so it also reaches players that are not
     * recorded by position. Only those currently playing are paused, and none is released.
     */
    fun pauseAllPlayers() {
        Players.players.filter {
            it.isPlaying
        }.forEach {
            it.pause()
        }
    }

    /**
     * Codes match getItemViewType: 0 emulator, 1 title, 2 nested row, 4 and 5 game video and image
     * ads, 6 and 7 link video and image ads, 8 banner. Code 3 and any other value fall to Game2VH.
     * The banner is built in code rather than inflated, and it gets this adapter so its listener
     * can route clicks here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHolder {
        val context = parent.context
        return when (viewType) {
            0 -> {
                EmuVH(ItemEmulatorTypeBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            1 -> {
                TitleVH(ItemHomeTitleBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false)))
            }

            2 -> {
                RcVH(ItemRecyclerViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_recycler_view, parent, false)))
            }

            4 -> {
                GameVideoAdVH(ItemGameAdBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            5 -> {
                GameImageAdVH(ItemGameAdBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            6 -> {
                UrlVideoAdVH(ItemUrlAdBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            7 -> {
                UrlImageAdVH(ItemUrlAdBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            8 -> {
                BannerVH(
                    AdBanner(context = context),
                    this
                )
            }

            else -> {
                Game2VH(ItemGame2Binding.inflate(LayoutInflater.from(context), parent, false))
            }
        }
    }

    // Attaches a player to the item; the cover image is shown while it is not playing
    private fun initPlayer(v: View) {
        val context = v.context
        // The three lookups use !!, so a layout without image, exoplayer or volume ids throws
        // here.
        val imageView = v.findViewById<ImageView>(R.id.image)!!
        val view = v.findViewById<PlayerView>(R.id.exoplayer)!!
        val rTextView = v.findViewById<RTextView>(R.id.volume)!!
        imageView.visibility = View.VISIBLE
        view.visibility = View.GONE
        // Each call makes a new player. The listener keeps exactly one of the cover and the player
        // view visible, and it follows the playing state.
        val player = Players.createPlayer(context)
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                imageView.visibility = if (isPlaying) View.GONE else View.VISIBLE
                view.visibility = if (isPlaying) View.VISIBLE else View.GONE
            }
        })

        view.player = player
        rTextView.isSelected = true
        // The volume view starts selected. Its click handler gets the PlayerView itself, not the
        // player, so it sees whichever player is attached at click time.
        rTextView.setOnClickListener(CheckToggleOrVolumeClickListener(1, view))
    }

    /**
     * Base holder for ads whose action is "game". It shows the ad as a game entry with a download
     * button, and subclasses add either a video player or a static image.
     */
    open inner class GameAdVH(val binding: ItemGameAdBinding) : HomeHolder(binding.root) {
        init {
            binding.root.setRadius(Constant.count * 3)
        }

        override fun bind(position: Int, item: Any) {
            (item as? Android64Ad)?.let { android64Ad ->
                val gi = XJUtils.toGameInfo(android64Ad)
                with(binding) {
                    root.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 2))
                    XJUtils.bindGameItem(gameInfo.root, gi, null)
                    DlHelper.bindButton(button, gi)
                    with(image) {
                        // The image area stays visible if there is an icon or a video target. A
                        // video ad with a target but no icon still keeps the area, which the
                        // player listener then toggles.
                        visibility =
                            if (android64Ad.icon.isNotBlank() || android64Ad.extTarget.isNotBlank())
                                View.VISIBLE
                            else
                                View.GONE
                        if (android64Ad.icon.isNotBlank()) {
                            loadImage(toImageUrl(android64Ad.icon),
                                R.mipmap.placeholder_loading_dark_horizontal
                            )
                        }
                    }
                }
            }
        }

        /**
         * Only the first payload is examined. The button is rebuilt only when the removed
         * download's gameId matches this ad's game.
         */
        override fun bindPayloads(item: Any, payloads: List<Any>) {
            (item as? Android64Ad)?.let {
                (payloads[0] as? Events.DlGameRemoved)?.let { dgr ->
                    val gi = XJUtils.toGameInfo(it)
                    if (dgr.gameId == gi.gameId) {
                        DlHelper.bindButton(binding.button, gi)
                    }
                }
            }
        }
    }

    inner class GameVideoAdVH(binding: ItemGameAdBinding) : GameAdVH(binding) {
        init {
            initPlayer(binding.root)
        }

        override fun bind(position: Int, item: Any) {
            super.bind(position, item)
            // A direct cast, which relies on getItemViewType giving code 4 only to Android64Ad
            // items.
            val android64Ad = item as Android64Ad
            val v = binding.root
            bindVideoPlayer(android64Ad, v, position)
        }
    }

    inner class GameImageAdVH(binding: ItemGameAdBinding) : GameAdVH(binding) {
        override fun bind(position: Int, item: Any) {
            super.bind(position, item)
            with(binding) {
                // INVISIBLE rather than GONE keeps the player's space, so image ads keep the same
                // size as video ads.
                this.exoplayer.root.visibility = View.INVISIBLE
                this.image.visibility = View.VISIBLE
            }
        }
    }

    inner class Game2VH(val binding: ItemGame2Binding) : HomeHolder(binding.root) {
        override fun bind(position: Int, item: Any) {
            (item as? IGameInfo)?.let { gi ->
                XJUtils.bindGameItem(itemView, gi, null)
                with(binding.gameInfo) {
                    // Bundles the button and the info views so DlHelper can update them for this
                    // game's download state.
                    val vs = DlHelper.DlViews(
                        binding.button,
                        developer,
                        size,
                        null,
                        releaseDate,
                        listOf(rating),
                        listOf(infoContainer)
                    )
                    DlHelper.setupListener(vs, gi)
                }
                // The long-click listener is given the item and the integer 1. The tap uses code 1
                // as well.
                itemView.setOnLongClickListener(GameLongClickListener(1, item))
                itemView.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 1))
            }
        }

        override fun bindPayloads(item: Any, payloads: List<Any>) {
            (payloads[0] as? Events.DlGameRemoved)?.let { dgr ->
                (item as? IGameInfo)?.let { gi ->
                    if (dgr.gameId == gi.gameId)
                        // Only the matching game's button is refreshed. Any other removal event
                        // leaves this row untouched.
                        DlHelper.bindButton(binding.button, gi)
                }
            }
        }
    }

    /**
     * Base for ads whose action is not "game". It is not inner, so it cannot reach playerMap. Its
     * own bind does nothing, and the subclasses fill the views.
     */
    open class UrlAdVh(val binding: ItemUrlAdBinding) : HomeHolder(binding.root) {
        init {
            binding.root.setRadius(Constant.count * 3)
        }

        override fun bind(position: Int, item: Any) {
        }
    }

    inner class UrlVideoAdVH(binding: ItemUrlAdBinding) : UrlAdVh(binding) {
        init {
            initPlayer(binding.root)
        }

        override fun bind(position: Int, item: Any) {
            (item as? Android64Ad)?.let { android64Ad ->
                bindVideoPlayer(android64Ad, itemView, position)
                // The icon is loaded even when blank, unlike GameAdVH, which checks first. It
                // serves as the cover shown while the video is not playing.
                binding.image.loadImage(toImageUrl(android64Ad.icon), R.mipmap.placeholder_loading_dark_horizontal)
                binding.root.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 6))
            }
        }
    }

    inner class UrlImageAdVH(binding: ItemUrlAdBinding) : UrlAdVh(binding) {
        override fun bind(position: Int, item: Any) {
            (item as? Android64Ad)?.let { android64Ad ->
                binding.exoplayer.root.visibility = View.INVISIBLE
                binding.image.visibility = View.VISIBLE
                binding.image.loadImage(toImageUrl(android64Ad.icon), R.mipmap.placeholder_loading_dark_horizontal)
                // This image ad uses click code 5, and the video variant above uses 6.
                binding.root.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 5))
            }
        }
    }

    inner class TitleVH(val binding: ItemHomeTitleBinding) : HomeHolder(binding.root) {
        override fun bind(position: Int, item: Any) {
            (item as? Pair<*, *>)?.let {
                with(binding) {
                    // The pair's first value must be a String, or this cast throws. The second
                    // value is not read here, but the whole pair goes to the "more" click handler.
                    title.text = it.first as String
                    more.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 4))
                }
            }
        }

    }

    inner class EmuVH(val binding: ItemEmulatorTypeBinding) : HomeHolder(binding.root) {
        override fun bind(position: Int, item: Any) {
            (item as? Emu)?.let {
                with(binding) {
                    icon.setImageResource(it.iconRes)
                    label.text = it.displayName()
                    // The whole row is clickable, with code 0.
                    itemView.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 0))
                }
            }
        }
    }

    inner class RcVH(val binding: ItemRecyclerViewBinding) : HomeHolder(binding.root) {
        init {
            with(binding) {
                // The nested list scrolls sideways and gets one Game1Adapter per holder. That
                // adapter is reused as the holder is recycled.
                val layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val adp = Game1Adapter()
                adp.setOnItemClickListener(HomeAdapterListener(this@HomeAdapter))
                with(recyclerView) {
                    this.layoutManager = layoutManager
                    adapter = adp
                    setHasFixedSize(true)
                }
            }
        }

        override fun bind(position: Int, item: Any) {
            (item as? List<*>)?.let {
                // Every element must be an IGameInfo, or the map throws. A copy is submitted, so
                // later changes to the feed's list do not reach the inner adapter.
                val list = it.map { game -> game as IGameInfo }.toMutableList()
                with(binding) {
                    (recyclerView.adapter as Game1Adapter).submitList(list)
                    itemView.setDebouncedClickListener(HomeItemClickListener(this@HomeAdapter, item, 3))
                }
            }
        }

        override fun bindPayloads(item: Any, payloads: List<Any>) {
            (payloads[0] as? Events.DlGameRemoved)?.let {
                with(binding) {
                    val adapter = recyclerView.adapter as Game1Adapter
                    // The event is passed on as a payload to every inner row. Each inner item can
                    // then decide whether the removed game is its own, because this row does not
                    // know which child matches.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, it)
                }
            }
        }
    }

    /**
     * Replacing this list does not notify RecyclerView. Whoever assigns it has to trigger the
     * refresh.
     */
    var items: List<Any> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    // Position 0 always holds the banner
    override fun getItemViewType(position: Int): Int {
        return when {
            // items[0] is never inspected for its type, so it must be a List of Android64Ad for
            // BannerVH.bind to show anything.
            position == 0 -> 8
            else -> when (items[position]) {
                is Emu -> 0
                is Pair<*, *> -> 1
                is List<*> -> 2
                is Android64Ad -> (items[position] as Android64Ad).let {
                    // For example, action "game" with extAction "video" gives 4, and action "game"
                    // with any other extAction gives 5. Any other action gives 6 for "video" and 7
                    // otherwise.
                    if (it.action == "game") {
                        if (it.extAction == "video") 4 else 5
                    } else {
                        if (it.extAction == "video") 6 else 7
                    }
                }

                else -> 3
            }
        }
    }

    override fun onBindViewHolder(holder: HomeHolder, position: Int) {
        holder.bind(position, items[position])
    }

    override fun onBindViewHolder(holder: HomeHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Otherwise only the payload path runs, so
        // holders can refresh just their download button.
        if (payloads.isEmpty())
            holder.bind(position, items[position])
        else
            holder.bindPayloads(items[position], payloads)
    }

    abstract class HomeHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
        val context:Context = itemView.context
        abstract fun bind(position: Int, item: Any)

        /**
         * The default ignores payloads, so targeted updates have no effect on titles, emulator
         * entries, link ads and the banner.
         */
        open fun bindPayloads(item:Any,payloads:List<Any>) {

        }
    }

    inner class BannerVH(val banner:AdBanner,val adapter:HomeAdapter): HomeHolder(banner) {
        init {
            context.let {
                banner.apply {
                    val margin = Constant.count
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Constant.count * 40
                    ).apply {
                        setMargins(margin * 4, 0, margin * 4, margin*2)
                    }
                    // This cast throws unless the view's context resolves to a FragmentActivity.
                    val activity = ActivityUtils.getActivityByContext(it) as FragmentActivity
                    // The banner is tied to the activity's lifecycle, with auto-looping off and
                    // rounded corners. It starts with an empty AdAdapter that bind fills later.
                    addBannerLifecycleObserver(activity).apply {
                        isAutoLoop(false)
                        setBannerRound2(margin * 3f)
                        setAdapter(AdAdapter(listOf()))
                        setOnBannerListener(
                            HomeAdapterListener(this@BannerVH.adapter)
                        )
                        addOnPageChangeListener(object : OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageSelected(position: Int) {
                                val viewHolder = (getAdapter() as AdAdapter).viewHolder
                                // The entry is cleared first, so a page that is not a video leaves
                                // no stale player for position 0.
                                playerMap[0] = null
                                if (viewHolder is AdAdapter.VideoVH) {
                                    playerMap[0] = viewHolder.binding.player.player
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {

                            }
                        })
                        setIndicator(RectangleIndicator(activity))
                    }
                }
            }
        }

        override fun bind(position: Int, item: Any) {
            (item as? List<*>)?.let {
                // An empty list collapses the banner to zero height instead of removing the item,
                // so position 0 stays the banner.
                banner.layoutParams.height = if(it.isEmpty()) 0 else bannerHeight
                banner.adapter.setDatas(it.map { ad -> ad as Android64Ad })
                if(it.isEmpty())
                    // The early return skips setting currentItem when there are no pages.
                    return
                // Moves to page index 1 each time the banner rebinds with a non-empty list.
                banner.currentItem = 1
            }
        }

    }

    companion object

    /**
     * Called from both video holders' bind with the adapter position.
     */
    private fun bindVideoPlayer(it: Android64Ad, itemView: View,position: Int) {
        // The entry is cleared up front, so an ad without a target never leaves a player recorded
        // for this position.
        playerMap[position] = null
        val view = itemView.findViewById<PlayerView>(R.id.exoplayer)!!
        if(it.extTarget.isEmpty()) {
            // With no target, the player is released and detached. At position 5, for example,
            // playerMap[5] ends as null and the view has no player.
            view.player?.release()
            view.player = null
            return
        }
        // A player detached by an earlier empty target is recreated here. That also resets the
        // cover to visible.
        if (view.player == null) initPlayer(itemView)
        view.player?.setMediaItem(MediaItem.fromUri(it.extTarget))
        // The player is prepared but not started. Playback is left to whatever later reads
        // playerMap.
        view.player?.prepare()
        playerMap[position] = view.player
    }
}
